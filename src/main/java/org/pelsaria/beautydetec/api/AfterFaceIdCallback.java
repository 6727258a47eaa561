package org.pelsaria.beautydetec.api;

import org.json.JSONObject;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.utils.LogUtils;
import org.pelsaria.beautydetec.utils.ToastUtils;
import org.pelsaria.beautydetecpro.R;

/**
 * Step 2 result: stores the right image's parsed data and face id, then posts step 3.
 */
class AfterFaceIdCallback implements ResponseCallback {
    final FaceDetectHandler handler;

    AfterFaceIdCallback(FaceDetectHandler faceDetectHandler) {
        handler = faceDetectHandler;
    }

    @Override // org.pelsaria.beautydetec.callback.ResponseCallback
    public void onResponse(String str) {
        JSONObject parseData = FaceApi.parseData(str);
        String parseFaceId = FaceApi.parseFaceId(parseData);
        // With no face id the chain stops here: the dialog is dismissed, a toast is shown and step
        // 3 is never sent.
        if (parseFaceId == null) {
            FaceApi.progressDialog.dismiss();
            ToastUtils.getInstance().showToastRes(handler.faceApi.context, R.string.no_face_after);
            return;
        }
        handler.faceApi.rightInfo.setFaceDataBase(parseData);
        handler.faceApi.rightInfo.setFaceId(parseFaceId);
        LogUtils.log("before:" + parseFaceId);
        handler.faceApi.handler.sendEmptyMessage(3);
    }
}
