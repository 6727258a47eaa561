package org.pelsaria.beautydetec.contrast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.pelsaria.backend.StandInServer;
import org.pelsaria.beautydetec.api.AccountApi;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetecpro.R;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Shared steps of the contrast and release tests: photos the test makes, the way a photo gets into
 * a slot (camera or gallery, then the crop screen), users of the stand-in backend, and waits that
 * idle the main looper while the network answers on other threads.
 */
public abstract class ContrastTestSupport {
    private static int phones = 0;

    @BeforeClass
    public static void startBackend() {
        // Before ConstantUrls is loaded, which reads the server setting once.
        StandInServer.start();
    }

    /** A reply body. */
    public static class Answer implements ResponseCallback {
        public String body;

        @Override
        public void onResponse(String response) {
            body = response;
        }
    }

    /** A small JPEG, different for each seed. */
    public static byte[] jpeg(int seed) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                bitmap.setPixel(x, y, Color.rgb((x * 6 * seed) % 256, (y * 8 + seed * 40) % 256, (x * y) % 256));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    public static File jpegFile(String name, int seed) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(jpeg(seed));
        out.close();
        return file;
    }

    public static JSONObject reply(Answer answer) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (answer.body == null && System.currentTimeMillis() < end) {
            idle();
        }
        assertNotNull("no answer", answer.body);
        return new JSONObject(answer.body);
    }

    /** Registers and logs in a new user; returns data.info of the login. */
    public static JSONObject newUser() throws Exception {
        String phone = "1366" + String.format("%07d", ++phones);
        AccountApi api = AccountApi.getInstance(Robolectric.buildActivity(Activity.class).setup().get());
        Answer sent = new Answer();
        api.requestCaptcha(phone, sent);
        reply(sent);
        Answer registered = new Answer();
        api.register(phone, StandInServer.lastCaptcha(phone), "secret", "", 1, 1, 1, registered);
        assertEquals(2000, reply(registered).getInt("code"));
        Answer login = new Answer();
        api.login(phone, "secret", login);
        return reply(login).getJSONObject("data").getJSONObject("info");
    }

    /** Stores the login as the login screen does. */
    public static void signIn(JSONObject info) throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        SharedPrefsUtils.putValue(app, "token", info.getString("token"));
        SharedPrefsUtils.putValue(app, "user_id", info.getString("user_id"));
        SharedPrefsUtils.putValue(app, "nick", info.getString("nick_name"));
        SharedPrefsUtils.putValue(app, "ticket", info.getString("ticket"));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets posted work, animations and layout passes run. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** Waits up to 10 s for the next started activity. */
    public static Intent next() {
        long end = System.currentTimeMillis() + 10000;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null
                && System.currentTimeMillis() < end) {
            idle();
        }
        assertNotNull("nothing started", intent);
        return intent;
    }

    /** The next started activity, which must be of that class. */
    public static Intent next(Class<?> activityClass) {
        Intent intent = next();
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        settle();
        return activity;
    }

    /** Hands what the child finished with back to the activity that started it. */
    public static void returnResult(Activity parent, Intent request, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /** The crop screen the parent opened: confirmed with the title bar's right button. */
    public static void crop(Activity parent) {
        Intent request = next(CropActivity.class);
        CropActivity crop = open(CropActivity.class, request);
        crop.findViewById(R.id.base_tv_right).performClick();
        returnResult(parent, request, crop);
    }

    /** A photo taken with the camera for the slot, then cropped. */
    public static void takePhoto(Activity parent, View slot, int seed) {
        slot.performClick();
        Intent request = next(CameraActivity.class);
        CameraActivity camera = open(CameraActivity.class, request);
        // The device creates the preview surface.
        SurfaceView surface = (SurfaceView) camera.findViewById(R.id.camera_sv_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow
                .extract(surface)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        PhotoCamera.picture = jpeg(seed);
        camera.findViewById(R.id.camera_btn_take).performClick();
        settle();
        returnResult(parent, request, camera);
        crop(parent);
    }

    /** A photo chosen from the gallery for the slot, then cropped. */
    public static void choosePhoto(Activity parent, View slot, int seed) throws Exception {
        slot.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent request = next();
        assertEquals(Intent.ACTION_PICK, request.getAction());
        shadowOf(parent).receiveResult(request, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(jpegFile("gallery" + seed + ".jpg", seed))));
        settle();
        crop(parent);
    }
}
