/*
 * First reply of the FaceDetectHandler chain: parses the face id for the left image. When an id is
 * found, it stores the data and the id in leftInfo and posts message 2 to detect the right image.
 */
package org.pelsaria.beautydetec.api;

import org.json.JSONObject;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.utils.LogUtils;
import org.pelsaria.beautydetec.utils.ToastUtils;
import org.pelsaria.beautydetecpro.R;

class BeforeFaceIdCallback implements ResponseCallback {
    final FaceDetectHandler handler;

    BeforeFaceIdCallback(FaceDetectHandler faceDetectHandler) {
        handler = faceDetectHandler;
    }

    @Override // org.pelsaria.beautydetec.callback.ResponseCallback
    public void onResponse(String response) {
        JSONObject data = FaceApi.parseData(response);
        String faceId = FaceApi.parseFaceId(data);
        // A null id ends the chain: the dialog is closed, the no_face_before toast is shown and
        // leftInfo is left unchanged.
        if (faceId == null) {
            FaceApi.progressDialog.dismiss();
            ToastUtils.getInstance().showToastRes(handler.faceApi.context, R.string.no_face_before);
            return;
        }
        handler.faceApi.leftInfo.setFaceDataBase(data);
        handler.faceApi.leftInfo.setFaceId(faceId);
        LogUtils.log("before:" + faceId);
        handler.faceApi.handler.sendEmptyMessage(2);
    }
}
