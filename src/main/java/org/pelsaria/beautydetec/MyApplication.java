/*
 * Application class that runs setup in each process start: debug logging, the image loader, push,
 * and the chat SDK through hxHelper and EMChat. It keeps static handles to itself and its context
 * for code that has no Context of its own. Chat account id, password and logout all pass straight
 * through to the shared DemoHXSDKHelper.
 */
package org.pelsaria.beautydetec;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;

import java.util.Iterator;
import java.util.List;

import org.pelsaria.beautydetec.utils.LogUtils;
import org.pelsaria.chatuidemo.DemoHXSDKHelper;

public class MyApplication extends Application {
    private static MyApplication instance;
    public static String currentUser = "";
    public static Context appContext;

    /**
     * Created when the class loads, but initialized only by onInit in onCreate.
     */
    public static DemoHXSDKHelper hxHelper = new DemoHXSDKHelper();
    public final String usernameKey = "username";

    private String TAG="DemoApplication";

    /**
     * 在Application中完成推送、环信IM等的初始化
     */
    @Override
    public void onCreate() {
        super.onCreate();

		/*
         * 开启日志输出
		 */
        LogUtils.enabled = true;

        //初始化配置ImageLoader
        initImageLoader(this.getApplicationContext());
        // Push debug mode is set before init.
        cn.jpush.android.api.JPushInterface.setDebugMode(true);
        cn.jpush.android.api.JPushInterface.init(this);
        // Assigned before the chat SDK setup below, so getInstance and appContext are non-null
        // from this point.
        appContext = this;
        instance = this;

        // HXSDKHelper初始化SDK
        hxHelper.onInit(appContext);

        // 初始化环信
        EMChat.getInstance().init(appContext);
        //debugmode设为true后，就能看到sdk打印的log了
        EMChat.getInstance().setDebugMode(false);

        // Everything above runs in every process of the app, including service processes. Only
        // code placed after this check is limited to the main process named
        // org.pelsaria.beautydetec.
        String processAppName = getProcessName(android.os.Process.myPid());
        //判断是否是在主进程中运行的
        if (processAppName == null ||!processAppName.equalsIgnoreCase("org.pelsaria.beautydetec")) {
            Log.e(TAG, "enter the service process!");
            return;// 则此application::onCreate 是被service调用的，直接返回
        }

    }

    /**
     * Must run before ImageLoader.getInstance() loads images. The disk cache holds 50 * 1024 *
     * 1024 = 52,428,800 bytes under MD5-hashed file names, and LIFO order loads the most recently
     * requested images first.
     */
    public static void initImageLoader(Context context) {
        //配置并初始化图片加载
        com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
    }

    /**
     * Walks the running processes for the given pid. getApplicationInfo throws for a process name
     * that is not an installed package name, such as the package name plus a ':' suffix; the
     * exception is caught, the search goes on, and with no other match null is returned. The label
     * itself is not used.
     */
    private String getProcessName(int pid) {
        ActivityManager mActivityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List l = mActivityManager.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pid) {
                    pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
                    return info.processName;
                }
            } catch (Exception e) {
                //获取应用信息失败时继续查找下一个进程
            }
        }
        return null;
    }


    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * This method, the three below and logout pass through to hxHelper unchanged.
     */
    public String getHXId() {
        return hxHelper.getHXId();
    }

    public String getPassword() {
        return hxHelper.getPassword();
    }

    public void setHXId(String hxId) {
        hxHelper.setHXId(hxId);
    }

    public void setPassword(String pwd) {
        hxHelper.setPassword(pwd);
    }

    public void logout(boolean isGCM, final EMCallBack emCallBack) {
        hxHelper.logout(isGCM, emCallBack);
    }
}
