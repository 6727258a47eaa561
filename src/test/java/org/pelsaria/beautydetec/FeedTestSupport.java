package org.pelsaria.beautydetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.pelsaria.backend.StandInServer;
import org.pelsaria.beautydetec.api.AccountApi;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.network.QiniuUploader;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared steps of the homepage, community and message tests: users, posts and pictures made
 * through the stand-in backend, the app's home screen, and waits that idle the main looper while
 * Volley answers on its own threads.
 */
public abstract class FeedTestSupport {
    private static int phones = 0;

    @BeforeClass
    public static void startBackend() {
        // Before ConstantUrls is loaded, which reads the server setting once.
        StandInServer.start();
    }

    /** A reply body. */
    static class Answer extends QiniuUploader.UploadCallback implements ResponseCallback {
        String body;
        boolean uploaded;

        @Override
        public void onResponse(String response) {
            body = response;
        }

        @Override
        public void onSuccess() {
            uploaded = true;
        }
    }

    static Activity context() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static JSONObject reply(Answer answer) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (answer.body == null && System.currentTimeMillis() < end) {
            idle();
        }
        assertNotNull("no answer", answer.body);
        return new JSONObject(answer.body);
    }

    /** Registers and logs in a new user of that region; returns data.info of the login. */
    static JSONObject newUser(int provinceId, int cityId) throws Exception {
        String phone = "1397" + String.format("%07d", ++phones);
        AccountApi api = AccountApi.getInstance(context());
        Answer sent = new Answer();
        api.requestCaptcha(phone, sent);
        reply(sent);
        Answer registered = new Answer();
        api.register(phone, StandInServer.lastCaptcha(phone), "secret", "", 1, provinceId, cityId, registered);
        assertEquals(2000, reply(registered).getInt("code"));
        Answer login = new Answer();
        api.login(phone, "secret", login);
        return reply(login).getJSONObject("data").getJSONObject("info");
    }

    /** Stores the login as the app does, so the screens send this user's token. */
    static void signIn(JSONObject info, int provinceId, int cityId) throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        SharedPrefsUtils.putValue(app, "token", info.getString("token"));
        SharedPrefsUtils.putValue(app, "user_id", info.getString("user_id"));
        SharedPrefsUtils.putValue(app, "country_id", 1);
        SharedPrefsUtils.putValue(app, "province_id", provinceId);
        SharedPrefsUtils.putValue(app, "city_id", cityId);
    }

    /** A small PNG picture in the app's cache, one colour per seed. */
    static File picture(String name, int seed) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF000000 | seed * 0x30507);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** Puts a picture into the stand-in's storage through Qiniu and returns its key. */
    static String upload(String key, int seed) throws Exception {
        Answer done = new Answer();
        QiniuUploader.getInstance(context()).uploadFile(picture(key, seed), key, done);
        long end = System.currentTimeMillis() + 10000;
        while (!done.uploaded && System.currentTimeMillis() < end) {
            idle();
        }
        return key;
    }

    /** The home screen of a signed-in user, with the tab of that id tapped. */
    static HomeActivity home(int tabId) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(tabId).performClick();
        settle();
        return home;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets posted work and layout passes run. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Waits until the list shows that many rows. */
    static void awaitRows(ListView list, int rows) {
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getCount() != rows && System.currentTimeMillis() < end) {
            idle();
        }
        settle();
        assertEquals(rows, list.getAdapter().getCount());
    }

    /** Waits until the list shows more than that many rows. */
    static void awaitMoreRows(ListView list, int rows) {
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getCount() <= rows && System.currentTimeMillis() < end) {
            idle();
        }
        settle();
        assertTrue(list.getAdapter().getCount() > rows);
    }

    /** Waits until the latest toast reads that text. */
    static void awaitToast(String text) {
        long end = System.currentTimeMillis() + 10000;
        while (!text.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            idle();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    static void awaitFinished(Activity activity) {
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            idle();
        }
        assertEquals(true, activity.isFinishing());
    }

    static void awaitGone(View view) {
        long end = System.currentTimeMillis() + 10000;
        while (view.getVisibility() != View.GONE && System.currentTimeMillis() < end) {
            idle();
        }
        assertEquals(View.GONE, view.getVisibility());
    }

    /** The next activity started (skipping others), which must be of that class. */
    static Intent started(Class<?> activityClass) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(activityClass.getName())) {
                return intent;
            }
        }
        fail("not started: " + activityClass.getName());
        return null;
    }

    /** Hands what the child finished with back to the activity that started it. */
    static void returnResult(Activity parent, Intent request, Activity child) {
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /** A drag on the list: down from the top pulls to refresh, up from the end loads more. */
    static void pull(PullToRefreshListView view, boolean down) {
        ListView list = view.getRefreshableView();
        list.setSelection(down ? 0 : list.getAdapter().getCount() - 1);
        settle();
        float fromY = down ? 100 : 300;
        float toY = down ? 300 : 100;
        long start = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 100, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 200, MotionEvent.ACTION_MOVE, 50, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 300, MotionEvent.ACTION_UP, 50, toY, 0));
        settle();
    }
}
