/*
 * Builds a new set of display options on each call and hands the load to the library's singleton;
 * the three-argument form passes a null listener.
 */
package org.pelsaria.beautydetec.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * @Description：图片显示工具类。Shows an image by URI (http://, file:///) in an ImageView through
 * Universal Image Loader, which MyApplication.initImageLoader sets up. placeholderRes (a drawable
 * or a colour) is shown while loading, for an empty URI and on failure. Images are cached in
 * memory and on disk.
 */
public class ImageLoader {

    public static void displayImage(String uri, ImageView imageView, int placeholderRes) {
        displayImage(uri, imageView, placeholderRes, null);
    }

    public static void displayImage(String uri, ImageView imageView, int placeholderRes,
            ImageLoadingListener listener) {
        // The same placeholder is used for the loading, empty and failed states.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // The fully qualified name is needed because this class is also named ImageLoader.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .displayImage(uri, imageView, options, listener);
    }
}
