/*
 * Last step of the FaceDetectHandler chain: stores the right image's result in rightInfo, closes
 * the progress dialog and passes both leftInfo and rightInfo to faceApi.callback.onCompareResult.
 */
package org.pelsaria.beautydetec.api;

import org.json.JSONObject;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.utils.LogUtils;

class AfterResultCallback implements ResponseCallback {
    final FaceDetectHandler handler;

    AfterResultCallback(FaceDetectHandler faceDetectHandler) {
        handler = faceDetectHandler;
    }

    @Override // org.pelsaria.beautydetec.callback.ResponseCallback
    public void onResponse(String response) {
        JSONObject data = FaceApi.parseData(response);
        LogUtils.log("After_r:" + data);
        handler.faceApi.rightInfo.setResult(data);
        // The dialog is dismissed before the listener runs, so it is already closed when
        // onCompareResult is called.
        FaceApi.progressDialog.dismiss();
        handler.faceApi.callback.onCompareResult(handler.faceApi.leftInfo, handler.faceApi.rightInfo);
    }
}
