/*
 * Chains the parts of a batch so they upload strictly one after another. Each step is the callback
 * for part index; on success it asks PhotoUploader.uploadPart to send part index+1 with a new
 * step, and the last step hands off to the final callback. paths, names and the final callback are
 * passed unchanged from step to step.
 */
package org.pelsaria.beautydetec.network;

import java.util.List;

import org.pelsaria.beautydetec.utils.LogUtils;

// 一部分上传成功后继续上传下一部分,全部完成后回调
class BatchUploadStep extends QiniuUploader.UploadCallback {
    private final int index;
    private final List<String> paths;
    private final QiniuUploader uploader;
    private final String[] names;
    private final QiniuUploader.UploadCallback callback;

    BatchUploadStep(int index, List<String> paths, QiniuUploader uploader, String[] names, QiniuUploader.UploadCallback callback){
        super();
        this.index = index;
        this.paths = paths;
        this.uploader = uploader;
        this.names = names;
        this.callback = callback;
    }
    @Override
    public void onSuccess() {
        // With three paths, steps 0 and 1 start the next part and step 2 (index == size-1)
        // finishes; a one-element list goes straight to the final callback.
        if(index<paths.size()-1) {
            LogUtils.log("upload","succeed:"+index);
            PhotoUploader.uploadPart(index+1,uploader,paths,names,callback);
        }else{
            LogUtils.log("upload","part:over");
            callback.onSuccess();
        }
    }

    /**
     * A failed part ends the chain here. Later parts are not sent, and the final callback is told
     * of the failure.
     */
    @Override
    public void onFailure() {
        callback.onFailure();
    }
}
