package org.pelsaria.beautydetec.api;

import org.json.JSONObject;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.utils.LogUtils;

/**
 * Step 4 result: stores the left landmark data and always posts step 5, whatever the response
 * held.
 */
class BeforeDetailCallback implements ResponseCallback {
    final FaceDetectHandler handler;

    BeforeDetailCallback(FaceDetectHandler faceDetectHandler) {
        handler = faceDetectHandler;
    }

    @Override // org.pelsaria.beautydetec.callback.ResponseCallback
    public void onResponse(String str) {
        JSONObject parseData = FaceApi.parseData(str);
        LogUtils.log("Before_d:" + parseData);
        handler.faceApi.leftInfo.setFaceDataDetail(parseData);
        handler.faceApi.handler.sendEmptyMessage(5);
    }
}
