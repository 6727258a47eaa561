/*
 * Adds a full-screen overlay view to the window manager and removes it again, keeping the single
 * view in the static overlayView. showOverlay removes any earlier view through hideOverlay before
 * adding a new one. Both methods use the application context's window manager, so the same manager
 * adds and removes the view.
 */
package org.pelsaria.beautydetec.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

/*悬浮的view
*/
public class OverlayHelper {
    /**
     * Set by showOverlay and hidden by HomeWatcherReceiver. hideOverlay removes the view from the
     * window and clears this reference; showOverlay first removes an earlier view still shown.
     */
    public static View overlayView;
    //添加悬浮view（初始隐藏）
    public static void showOverlay(Context context,int id) {
        hideOverlay(context);
        //把需要显示的 view inflat成view,传给wm显示
        overlayView=LayoutInflater.from(context).inflate(id, null);
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        LayoutParams layoutParams = new LayoutParams();
        //不获取焦点、不拦截触摸事件，触摸事件穿透到下层
        layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE |
                                             LayoutParams.FLAG_NOT_TOUCH_MODAL|
                                             LayoutParams.FLAG_NOT_TOUCHABLE;
        // TYPE_PHONE places the window above applications, which needs the overlay permission.
        layoutParams.type = LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.width = DensityUtil.getScreenSize(context).x;
        layoutParams.height = DensityUtil.getScreenSize(context).y;
        overlayView.setVisibility(View.GONE);
        wm.addView(overlayView, layoutParams);

    }
    //关闭view
    public static   void hideOverlay(Context context) {
        if (overlayView != null) {
            WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(overlayView);
            overlayView = null;
        }
    }
}
