/*
 * Stores the left image's result data in leftInfo, then posts message 7 so FaceDetectHandler
 * requests the right image's result, whose callback finally reports both sides.
 */
package org.pelsaria.beautydetec.api;

import org.json.JSONObject;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.utils.LogUtils;

class BeforeResultCallback implements ResponseCallback {
    final FaceDetectHandler handler;

    BeforeResultCallback(FaceDetectHandler faceDetectHandler) {
        handler = faceDetectHandler;
    }

    @Override // org.pelsaria.beautydetec.callback.ResponseCallback
    public void onResponse(String response) {
        JSONObject data = FaceApi.parseData(response);
        LogUtils.log("Before_r:" + data);
        handler.faceApi.leftInfo.setResult(data);
        handler.faceApi.handler.sendEmptyMessage(7);
    }
}
