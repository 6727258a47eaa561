package org.pelsaria.beautydetec.api;

import org.json.JSONObject;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.utils.LogUtils;

/**
 * Last step: stores the right result, closes the dialog, then passes both sides to the comparison
 * callback.
 */
class AfterResultCallback implements ResponseCallback {
    final FaceDetectHandler owner;

    AfterResultCallback(FaceDetectHandler faceDetectHandler) {
        owner = faceDetectHandler;
    }

    @Override // org.pelsaria.beautydetec.callback.ResponseCallback
    public void onResponse(String str) {
        JSONObject parseData = FaceApi.parseData(str);
        LogUtils.log("After_r:" + parseData);
        owner.owner.rightInfo.setResult(parseData);
        FaceApi.progressDialog.dismiss();
        owner.owner.callback.onCompareResult(owner.owner.leftInfo, owner.owner.rightInfo);
    }
}
