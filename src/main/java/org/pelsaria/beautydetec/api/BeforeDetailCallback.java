package org.pelsaria.beautydetec.api;

import org.json.JSONObject;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.utils.LogUtils;

/**
 * Step 4 result: stores the left landmark data and always posts step 5, whatever the response
 * held.
 */
class BeforeDetailCallback implements ResponseCallback {
    final FaceDetectHandler owner;

    BeforeDetailCallback(FaceDetectHandler faceDetectHandler) {
        owner = faceDetectHandler;
    }

    @Override // org.pelsaria.beautydetec.callback.ResponseCallback
    public void onResponse(String str) {
        JSONObject parseData = FaceApi.parseData(str);
        LogUtils.log("Before_d:" + parseData);
        owner.owner.leftInfo.setFaceDataDetail(parseData);
        owner.owner.handler.sendEmptyMessage(5);
    }
}
