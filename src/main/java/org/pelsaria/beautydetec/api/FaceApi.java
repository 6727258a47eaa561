/*
 * Sends face analysis requests through RequestHelper. uploadImageGroups posts the groups with a
 * type code, and the reply comes back through ScoreParseCallback to a DetectCallback.
 * detectAndCompare stores two FaceInfo records and a CompareCallback in the singleton and starts
 * FaceDetectHandler. The static request and parse helpers are package-private for classes in this
 * package. Both flows first show the shared static progressDialog. Only one comparison's state is
 * kept, so a second detectAndCompare replaces the records and callback of the first.
 */
package org.pelsaria.beautydetec.api;

import android.app.Dialog;
import android.content.Context;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.beautydetec.bean.ConstantUrls;
import org.pelsaria.beautydetec.bean.ImgGroup;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.network.RequestHelper;
import org.pelsaria.beautydetec.utils.ProgressDialogs;
import org.pelsaria.beautydetecpro.R;

/**
 * Singleton for the face analysis calls. Each getInstance call keeps its Context, because the
 * progress dialog is shown on it.
 */
public class FaceApi {
    private static FaceApi instance;
    /**
     * Shown by uploadImageGroups and detectAndCompare; the reply callbacks dismiss it.
     */
    public static Dialog progressDialog;
    /**
     * Replaced on every getInstance call, unlike the other API singletons. Example: if A and then
     * B call getInstance, the next uploadImageGroups shows its dialog on B.
     */
    Context context;
    /**
     * Both records are created anew by each detectAndCompare; the FaceInfo setters hold each
     * side's results.
     */
    FaceInfo leftInfo;
    FaceInfo rightInfo;
    /**
     * Created once in the constructor and given this instance.
     */
    FaceDetectHandler handler;
    CompareCallback callback;

    private FaceApi(Context context) {
        this.context = context;
        handler = new FaceDetectHandler(this);
    }

    public static FaceApi getInstance(Context context) {
        // The check outside the lock skips locking once the instance exists; the check inside it
        // stops two threads from each creating one.
        if (instance == null) {
            synchronized (FaceApi.class) {
                if (instance == null) {
                    instance = new FaceApi(context);
                }
            }
        }
        instance.context = context;
        return instance;
    }

    /**
     * Static, so it leaves the singleton's Context and dialog alone.
     */
    public static void unlockDetection(Context context, int type, ResponseCallback callback) {
        //获取已解锁的智能对比项目
        String url = ConstantUrls.UNLOCK_DETECTION + "?type=" + type;
        // The type goes in the query string; for example, type 2 gives ?type=2.
        RequestHelper.get(context, "YOUR_API_KEY", url, new JsonDataArrayHandler(callback));
    }

    public void uploadImageGroups(List<ImgGroup> groups, int typeCode, DetectCallback detectCallback) {
        //上传图片组, 返回评分、相似度和结果图片
        progressDialog = ProgressDialogs.showProgressById(context, R.string.loading);
        progressDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("type", typeCode);
        try {
            // Gson writes each ImgGroup as an object keyed by its field names. If that text does
            // not parse as a JSON array, the stack trace is printed and the request still goes
            // out, without "groups".
            params.put("groups", new JSONArray(new Gson().toJson(groups)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject json = new JSONObject(params);
        RequestHelper.postJson(context, ConstantUrls.IMAGE_GROUPS, "YOUR_API_KEY", json,
                new LoggingResponseHandler(new ScoreParseCallback(this, detectCallback)));
    }

    /**
     * Compares the faces of two image URLs in the seven steps of FaceDetectHandler; the result
     * reaches compareCallback.
     */
    public void detectAndCompare(String leftUrl, String rightUrl, String detectType, CompareCallback compareCallback) {
        // The records and the callback are set before the message is sent, so they belong to this
        // call when the handler runs.
        leftInfo = new FaceInfo(leftUrl, detectType);
        rightInfo = new FaceInfo(rightUrl, detectType);
        callback = compareCallback;
        progressDialog = ProgressDialogs.showProgressById(context, R.string.loading);
        progressDialog.show();
        // Only message code 1 is sent; what each code does is up to FaceDetectHandler.
        handler.sendEmptyMessage(1);
    }

    static void detectFace(Context context, String imgUrl, ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("img_url", imgUrl);
        RequestHelper.postJson(context, ConstantUrls.FACE_DETECT, "YOUR_API_KEY", new JSONObject(params),
                new ForwardingResponseHandler(callback));
    }

    static void compareFaces(Context context, String faceId1, String faceId2, ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("face_id1", faceId1);
        params.put("face_id2", faceId2);
        RequestHelper.postJson(context, ConstantUrls.FACE_COMPARE, "YOUR_API_KEY", new JSONObject(params),
                new FaceCompareRelay(callback));
    }

    static void detectLandmarks(Context context, String faceId, ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("face_id", faceId);
        RequestHelper.postJson(context, ConstantUrls.FACE_LANDMARK, "YOUR_API_KEY", new JSONObject(params),
                new LandmarkRelay(callback));
    }

    static void autoDetect(Context context, JSONObject faceDataBase, JSONObject faceDataDetail, String detectType,
                           ResponseCallback callback) {
        // Object values let the two JSON objects nest in the body as objects rather than as
        // strings.
        Map<String, Object> params = new HashMap<>();
        params.put("base", faceDataBase);
        params.put("detail", faceDataDetail);
        params.put("type", detectType);
        RequestHelper.postJson(context, ConstantUrls.FACE_AUTODETECT, "YOUR_API_KEY", new JSONObject(params),
                new AutoDetectRelay(callback));
    }

    /**
     * The reply's data object, or null when the reply has none.
     */
    static JSONObject parseData(String response) {
        try {
            // Gives null both for a reply without a data object and for text that is not JSON, so
            // one null check covers both. Example: {"data":{"face_id":"x"}} gives the inner
            // object, and {"code":1} gives null.
            return new JSONObject(response).optJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null when no face was found.
     */
    static String parseFaceId(JSONObject data) {
        return data == null ? null : data.optString("face_id", null);
    }

    static double parseSimilarity(JSONObject data) {
        // Missing data and a missing similarity both give 0; {"similarity":0.83} gives 0.83.
        return data == null ? 0 : data.optDouble("similarity", 0);
    }

    public interface DetectCallback {
        void onDetectResult(String score, String similarity, String[] imgId);
    }

    public interface CompareCallback {
        void onCompareResult(FaceInfo leftInfo, FaceInfo rightInfo);
    }

    /**
     * One side of a face comparison: the image and what each step found.
     */
    public static class FaceInfo {
        /**
         * Fixed at construction; the other four fields start null and are filled only through the
         * setters.
         */
        private final String imgUrl;
        private final String detectType;
        private String faceId;
        private JSONObject faceDataBase;
        private JSONObject faceDataDetail;
        private JSONObject result;

        FaceInfo(String imgUrl, String detectType) {
            this.imgUrl = imgUrl;
            this.detectType = detectType;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getDetectType() {
            return detectType;
        }

        public String getFaceId() {
            return faceId;
        }

        public void setFaceId(String faceId) {
            this.faceId = faceId;
        }

        public JSONObject getFaceDataBase() {
            return faceDataBase;
        }

        public void setFaceDataBase(JSONObject faceDataBase) {
            this.faceDataBase = faceDataBase;
        }

        public JSONObject getFaceDataDetail() {
            return faceDataDetail;
        }

        public void setFaceDataDetail(JSONObject faceDataDetail) {
            this.faceDataDetail = faceDataDetail;
        }

        public JSONObject getResult() {
            return result;
        }

        public void setResult(JSONObject result) {
            this.result = result;
        }
    }
}
