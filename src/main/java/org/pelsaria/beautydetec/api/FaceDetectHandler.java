/*
 * Drives the two-image face comparison as a chain of messages: each case starts one FaceApi
 * request, and that request's callback posts the next message number back to faceApi.handler. The
 * order is 1 detect left, 2 detect right, 3 compare ids, 4 and 5 detail for left and right, then 6
 * and 7 result for left and right. A callback that rejects a reply posts nothing, which ends the
 * chain.
 */
package org.pelsaria.beautydetec.api;

import android.os.Handler;
import android.os.Message;

class FaceDetectHandler extends Handler {
    final FaceApi faceApi;

    FaceDetectHandler(FaceApi faceApi) {
        this.faceApi = faceApi;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Any other what value falls through to default and is ignored.
        switch (message.what) {
            case 1:
                FaceApi.detectFace(faceApi.context, faceApi.leftInfo.getImgUrl(), new BeforeFaceIdCallback(this));
                return;
            case 2:
                FaceApi.detectFace(faceApi.context, faceApi.rightInfo.getImgUrl(), new AfterFaceIdCallback(this));
                return;
            case 3:
                FaceApi.compareFaces(faceApi.context, faceApi.leftInfo.getFaceId(), faceApi.rightInfo.getFaceId(), new SimilarityCallback(this));
                return;
            case 4:
                FaceApi.detectLandmarks(faceApi.context, faceApi.leftInfo.getFaceId(), new BeforeDetailCallback(this));
                return;
            case 5:
                FaceApi.detectLandmarks(faceApi.context, faceApi.rightInfo.getFaceId(), new AfterDetailCallback(this));
                return;
            case 6:
                FaceApi.autoDetect(faceApi.context, faceApi.leftInfo.getFaceDataBase(), faceApi.leftInfo.getFaceDataDetail(), faceApi.leftInfo.getDetectType(), new BeforeResultCallback(this));
                return;
            case 7:
                FaceApi.autoDetect(faceApi.context, faceApi.rightInfo.getFaceDataBase(), faceApi.rightInfo.getFaceDataDetail(), faceApi.rightInfo.getDetectType(), new AfterResultCallback(this));
                return;
            default:
                return;
        }
    }
}
