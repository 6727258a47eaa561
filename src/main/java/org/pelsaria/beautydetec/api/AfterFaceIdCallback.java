/*
 * Handles the face-detection reply for the right image, which is the second step of the
 * FaceDetectHandler chain. When a face id is found, it stores the data and the id in rightInfo and
 * posts message 3 to compare both faces.
 */
package org.pelsaria.beautydetec.api;

import org.json.JSONObject;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.utils.LogUtils;
import org.pelsaria.beautydetec.utils.ToastUtils;
import org.pelsaria.beautydetecpro.R;

class AfterFaceIdCallback implements ResponseCallback {
    final FaceDetectHandler handler;

    AfterFaceIdCallback(FaceDetectHandler faceDetectHandler) {
        handler = faceDetectHandler;
    }

    @Override // org.pelsaria.beautydetec.callback.ResponseCallback
    public void onResponse(String response) {
        JSONObject data = FaceApi.parseData(response);
        String faceId = FaceApi.parseFaceId(data);
        // When no face is found, the shared progress dialog is closed and a toast is shown, and no
        // further message is posted, so the chain stops here.
        if (faceId == null) {
            FaceApi.progressDialog.dismiss();
            ToastUtils.getInstance().showToastRes(handler.faceApi.context, R.string.no_face_after);
            return;
        }
        handler.faceApi.rightInfo.setFaceDataBase(data);
        handler.faceApi.rightInfo.setFaceId(faceId);
        LogUtils.log("before:" + faceId);
        handler.faceApi.handler.sendEmptyMessage(3);
    }
}
