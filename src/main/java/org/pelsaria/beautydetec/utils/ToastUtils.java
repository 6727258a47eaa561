/*
 * Keeps one shared ToastUtils that holds the most recent Toast, so each new message cancels the
 * previous one instead of queuing behind it. The two OnUiThread methods wrap the text or resource
 * call in a Runnable handed to Activity.runOnUiThread, so they can be called from other threads.
 */
package org.pelsaria.beautydetec.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * @Description：Toast显示工具类
 */
public class ToastUtils {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private volatile static ToastUtils instance = null;

    private Toast toast = null;

    private ToastUtils() {
    }

    public static ToastUtils getInstance() {
        if (instance == null) {
            synchronized (ToastUtils.class) {
                if (instance == null) {
                    instance = new ToastUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Toast 显示信息
     *
     * @param context Context对象
     * @param text    显示文本
     */
    public void showToast(Context context, String text) {
        // Null or empty text is ignored, and any toast already on screen stays.
        if (TextUtils.isEmpty(text))
        {
            return;
        }

        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Toast 显示信息
     *
     * @param context Context对象
     * @param resId   资源id
     */
    public void showToastRes(Context context, int resId) {
        if (toast != null) {
            toast.cancel();
        }
        // Concatenating with an empty string turns the resource's CharSequence into a String,
        // which drops styling spans.
        toast = Toast.makeText(context, "" + context.getResources().getText(resId), Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 在主Ui线程中用Toast显示信息
     *
     * @param activity Activity对象
     * @param resId    资源id
     */
    public void showToastOnUiThread(Activity activity, int resId) {
        activity.runOnUiThread(new ShowResToastTask(this, activity, resId));
    }

    /**
     * 在主Ui线程中用Toast显示信息
     *
     * @param activity Activity对象
     * @param text   显示文本
     */
    public void showTextOnUiThread(Activity activity, String text) {
        activity.runOnUiThread(new ShowTextToastTask(this, activity, text));
    }

}
