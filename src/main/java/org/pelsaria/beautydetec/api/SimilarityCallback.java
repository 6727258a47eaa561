/*
 * Gates the comparison chain on the similarity between the two face ids. A value of at least 90.0
 * posts message 4 to fetch the details, and anything lower stops the chain with the no_same toast.
 */
package org.pelsaria.beautydetec.api;

import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.utils.LogUtils;
import org.pelsaria.beautydetec.utils.ToastUtils;
import org.pelsaria.beautydetecpro.R;

class SimilarityCallback implements ResponseCallback {
    final FaceDetectHandler handler;

    SimilarityCallback(FaceDetectHandler faceDetectHandler) {
        handler = faceDetectHandler;
    }

    @Override // org.pelsaria.beautydetec.callback.ResponseCallback
    public void onResponse(String response) {
        double similarity = FaceApi.parseSimilarity(FaceApi.parseData(response));
        LogUtils.log("similarity:" + similarity);
        // Threshold check: a similarity of 89.9 stops here with the dialog closed, while 90.0
        // passes on to message 4.
        if (similarity < 90.0d) {
            FaceApi.progressDialog.dismiss();
            ToastUtils.getInstance().showToastRes(handler.faceApi.context, R.string.no_same);
            return;
        }
        handler.faceApi.handler.sendEmptyMessage(4);
    }
}
