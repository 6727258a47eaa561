package org.pelsaria.beautydetec.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.utils.LogUtils;

class ScoreParseCallback implements ResponseCallback {
    private final FaceApi.DetectCallback listener;
    final FaceApi owner;

    ScoreParseCallback(FaceApi faceApi, FaceApi.DetectCallback detectCallback) {
        owner = faceApi;
        listener = detectCallback;
    }

    @Override
    public void onResponse(String str) {
        // The dialog closes first, so it is dismissed whether parsing succeeds or fails.
        FaceApi.progressDialog.dismiss();
        try {
            // A missing data, score, similarity or img_id key jumps to the catch, and the listener
            // is not called at all.
            JSONObject jSONObject = new JSONObject(str).getJSONObject("data");
            LogUtils.log(jSONObject.toString());
            String string = jSONObject.getString("score");
            String string2 = jSONObject.getString("similarity");
            // The img_id entries are copied in order into a plain string array of the same length.
            JSONArray jSONArray = jSONObject.getJSONArray("img_id");
            String[] strArr = new String[jSONArray.length()];
            for (int i = 0; i < jSONArray.length(); i++) {
                strArr[i] = jSONArray.getString(i);
            }
            listener.onDetectResult(string, string2, strArr);
        } catch (JSONException e) {
            FaceApi.progressDialog.dismiss();
            e.printStackTrace();
        }
    }
}
