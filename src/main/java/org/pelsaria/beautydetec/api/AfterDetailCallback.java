/*
 * Stores the parsed reply of the right face's detail request in rightInfo, then posts message 6,
 * which makes FaceDetectHandler start the result request for the left image.
 */
package org.pelsaria.beautydetec.api;

import org.json.JSONObject;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.utils.LogUtils;

class AfterDetailCallback implements ResponseCallback {
    final FaceDetectHandler handler;

    AfterDetailCallback(FaceDetectHandler faceDetectHandler) {
        handler = faceDetectHandler;
    }

    @Override // org.pelsaria.beautydetec.callback.ResponseCallback
    public void onResponse(String response) {
        JSONObject data = FaceApi.parseData(response);
        LogUtils.log("After_d:" + data);
        handler.faceApi.rightInfo.setFaceDataDetail(data);
        handler.faceApi.handler.sendEmptyMessage(6);
    }
}
