package org.pelsaria.beautydetec.api;

import org.json.JSONObject;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.utils.LogUtils;

/**
 * Step 5 result: stores the right landmark data and always posts step 6, the left analysis.
 */
class AfterDetailCallback implements ResponseCallback {
    final FaceDetectHandler owner;

    AfterDetailCallback(FaceDetectHandler faceDetectHandler) {
        owner = faceDetectHandler;
    }

    @Override // org.pelsaria.beautydetec.callback.ResponseCallback
    public void onResponse(String str) {
        JSONObject parseData = FaceApi.parseData(str);
        LogUtils.log("After_d:" + parseData);
        owner.owner.rightInfo.setFaceDataDetail(parseData);
        owner.owner.handler.sendEmptyMessage(6);
    }
}
