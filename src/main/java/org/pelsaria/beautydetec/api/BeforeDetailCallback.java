/*
 * Stores the parsed reply of the left face's detail request in leftInfo, then posts message 5,
 * which makes FaceDetectHandler request the same detail for the right face.
 */
package org.pelsaria.beautydetec.api;

import org.json.JSONObject;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.utils.LogUtils;

class BeforeDetailCallback implements ResponseCallback {
    final FaceDetectHandler handler;

    BeforeDetailCallback(FaceDetectHandler faceDetectHandler) {
        handler = faceDetectHandler;
    }

    @Override // org.pelsaria.beautydetec.callback.ResponseCallback
    public void onResponse(String response) {
        JSONObject data = FaceApi.parseData(response);
        LogUtils.log("Before_d:" + data);
        handler.faceApi.leftInfo.setFaceDataDetail(data);
        handler.faceApi.handler.sendEmptyMessage(5);
    }
}
