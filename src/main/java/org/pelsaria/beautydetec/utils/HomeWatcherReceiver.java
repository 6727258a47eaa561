package org.pelsaria.beautydetec.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

//监听系统广播
public class HomeWatcherReceiver extends BroadcastReceiver
{

	private static final String LOG_TAG = "HomeReceiver";
    //关闭系统对话框广播中原因的key
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    //最近应用列表
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    //点击Home键
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    //锁屏
    private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";
    //语音助手
    private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";
    
	 private static HomeWatcherReceiver instance = null;
	 
	/**
	 * Hides the overlay when the system closes its dialogs for the home key, the recent-apps list,
	 * locking or the assistant. Any other reason or action is only logged.
	 * OverlayHelper.showOverlay must have run first, and hideOverlay not since, because overlayView
	 * is used here without a null check.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		 String action = intent.getAction();  
	     LogUtils.debug(LOG_TAG, "onReceive: action: " + action);
	     //点了关闭
	     if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) 
	     {  
	      //关闭系统对话框事件  
	      String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);  
	      LogUtils.debug(LOG_TAG, "reason: " + reason);  
	      //点击home
	      if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) 
	      {  
	       LogUtils.debug(LOG_TAG, "homekey");  
	       //隐藏悬浮view
	       OverlayHelper.overlayView.setVisibility(View.GONE);
	      } 
	      //最近应用列表
	      else if (SYSTEM_DIALOG_REASON_RECENT_APPS
	       .equals(reason)) {  
	       LogUtils.debug(LOG_TAG, "long press home key or activity switch");  
	       //隐藏悬浮view
       	   OverlayHelper.overlayView.setVisibility(View.GONE);
	      } 
	      //锁屏
	      else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {  
	       LogUtils.debug(LOG_TAG, "lock");  
	       //隐藏悬浮view
	       OverlayHelper.overlayView.setVisibility(View.GONE);
	      } 
	      //语音助手
	      else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {  
	       LogUtils.debug(LOG_TAG, "assist");  
	       //隐藏悬浮view
	       OverlayHelper.overlayView.setVisibility(View.GONE);
	      }  
	     }  
		
	}
	
  /**
   * Each call creates a new receiver and overwrites instance. Pair it with
   * unregisterHomeKeyReceiver on the same Context.
   */
  public static void registerHomeKeyReceiver(Context context) {  
   LogUtils.debug(LOG_TAG, "registerHomeKeyReceiver");  
   instance = new HomeWatcherReceiver();  
   //监听的Intent
   final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);  
  
   //注册广播，不注册是无法监听的。
   context.registerReceiver(instance, homeFilter);  
  }   
  
  public static void unregisterHomeKeyReceiver(Context context) {  
   LogUtils.debug(LOG_TAG, "unregisterHomeKeyReceiver");  
   // There is nothing to unregister if register was never called.
   if (null != instance) {  
    context.unregisterReceiver(instance);  
    instance = null;
   }  
  }   
}
