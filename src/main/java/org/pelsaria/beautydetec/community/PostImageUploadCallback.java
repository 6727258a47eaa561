/*
 * Links the batch photo upload to the post screen. When every upload has finished, it stores the
 * URLs on the activity first and only then calls submitPost, so submitPost sees the new URLs.
 */
package org.pelsaria.beautydetec.community;

import org.pelsaria.beautydetec.network.PhotoUploader;
import org.pelsaria.beautydetec.network.QiniuUploader;

class PostImageUploadCallback extends PhotoUploader.BatchUploadCallback {
    final CommunityPostActivity activity;

    PostImageUploadCallback(CommunityPostActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs after every photo has uploaded; urls become the images sent with the post.
     */
    @Override
    public void onSuccess(QiniuUploader task, String[] urls) {
        activity.uploadedImageUrls = urls;
        activity.submitPost();
    }
}
