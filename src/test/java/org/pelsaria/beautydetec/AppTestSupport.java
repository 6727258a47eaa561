/*
 * Gives the test classes the steps they share against the StandInServer backend. Requests through
 * the app's APIs, Volley or the uploader run on other threads but deliver on the main looper. So
 * every wait loops idle() until its condition holds or deadline() passes, then asserts the
 * condition so that a timeout fails the test. Answer collects whichever callback fires. newUser,
 * signIn and logIn set up an account, and the photo helpers make files and drive the gallery and
 * crop screens. finishRequests drains pending requests after each test so the next test starts
 * with an empty queue.
 */
package org.pelsaria.beautydetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.pelsaria.backend.StandInServer;
import org.pelsaria.beautydetec.api.AccountApi;
import org.pelsaria.beautydetec.api.FaceApi;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.contrast.CropActivity;
import org.pelsaria.beautydetec.login.LoginActivity;
import org.pelsaria.beautydetec.network.QiniuUploader;
import org.pelsaria.beautydetec.network.RequestHelper;
import org.pelsaria.beautydetec.network.StringResponseListener;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetecpro.R;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared steps of the tests that drive the app: users of the stand-in backend, photos the test
 * makes, the screens they open, and bounded waits (10 s) that idle the main looper while Volley and
 * the uploads answer on their own threads. All test classes of the JVM share it, so phones are
 * counted once for all of them.
 */
public abstract class AppTestSupport {
    /**
     * Upper bound of every wait, in milliseconds.
     */
    private static final long WAIT_MILLIS = 10000;
    /**
     * Static and only ever increased, so each newPhone call in the JVM gets a fresh number.
     */
    private static int phones = 0;

    @BeforeClass
    public static void startBackend() {
        // Before ConstantUrls is loaded, which reads the server setting once per sandbox. Each test
        // class points the setting (again) at the stand-in of its own sandbox.
        StandInServer.start();
    }

    /**
     * Lets the requests of the test finish. Volley hands answers over on the main looper, which
     * Robolectric empties after each test; a request whose answer is dropped there never finishes,
     * and Volley then holds back every later request to the same URL for the rest of the run.
     */
    @After
    public void finishRequests() throws Exception {
        // The api calls' queue, and HomeActivity's own for the user info.
        for (Class<?> owner : new Class<?>[] {RequestHelper.class, HomeActivity.class}) {
            // requestQueue is a static field in both classes, so it is read by reflection with a
            // null receiver.
            Field queueField = owner.getDeclaredField("requestQueue");
            queueField.setAccessible(true);
            RequestQueue queue = (RequestQueue) queueField.get(null);
            // A class that has made no request yet has no queue, so there is nothing to wait for.
            if (queue == null) {
                continue;
            }
            // mCurrentRequests is Volley's set of requests still in flight. It is read under its
            // own lock because Volley's threads change it.
            Field requestsField = RequestQueue.class.getDeclaredField("mCurrentRequests");
            requestsField.setAccessible(true);
            Set<?> requests = (Set<?>) requestsField.get(queue);
            for (long end = deadline(); System.currentTimeMillis() < end; ) {
                synchronized (requests) {
                    if (requests.isEmpty()) {
                        break;
                    }
                }
                // Idles outside the lock so delivery on the main looper can remove finished
                // requests from the set.
                idle();
            }
        }
    }

    /** Whatever answer a call gives: a reply body, face figures or an upload result. */
    public static class Answer extends QiniuUploader.UploadCallback
            implements ResponseCallback, StringResponseListener, FaceApi.DetectCallback {
        /**
         * Each field stays null until its callback fires, which is how done() tells whether any
         * answer arrived.
         */
        public String body;
        public String[] detected;
        public Boolean uploaded;

        @Override
        public void onResponse(String response) {
            body = response;
        }

        @Override
        public void onDetectResult(String score, String similarity, String[] imgId) {
            // Flattens the answer into score, similarity, then the image ids in order. For
            // example, "80", "0.5" and two ids give a four-element array.
            List<String> all = new ArrayList<String>();
            all.add(score);
            all.add(similarity);
            for (String id : imgId) {
                all.add(id);
            }
            detected = all.toArray(new String[0]);
        }

        @Override
        public void onSuccess() {
            uploaded = true;
        }

        /**
         * false records a failed upload, as distinct from null, which means no answer yet.
         */
        @Override
        public void onFailure() {
            uploaded = false;
        }

        boolean done() {
            return body != null || detected != null || uploaded != null;
        }
    }

    protected static Activity context() {
        // A fresh plain Activity that serves as the Context for the API singletons.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    protected static void idle() {
        // Runs whatever is queued now, then sleeps 5 ms so background threads can post more work
        // before the next pass.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets posted work, animations and layout passes run. */
    protected static void settle() {
        settle(1000);
    }

    protected static void settle(long millis) {
        // Advances the looper's clock, so delayed posts that fall within that time also run,
        // unlike with idle().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static long deadline() {
        return System.currentTimeMillis() + WAIT_MILLIS;
    }

    /**
     * Returns the same Answer whether or not it arrived; callers check the field they need.
     */
    protected static Answer await(Answer answer) {
        for (long end = deadline(); !answer.done() && System.currentTimeMillis() < end; ) {
            idle();
        }
        return answer;
    }

    protected static JSONObject reply(Answer answer) throws Exception {
        // Fails with "no answer" when the body is still null after the wait, for example on a
        // timeout or when a different callback fired.
        assertNotNull("no answer", await(answer).body);
        return new JSONObject(answer.body);
    }

    /** Waits until the list shows that many rows. */
    protected static void awaitRows(ListView list, int rows) {
        for (long end = deadline(); list.getAdapter().getCount() != rows && System.currentTimeMillis() < end; ) {
            idle();
        }
        // settle lets the list lay out its rows before the count is checked.
        settle();
        assertEquals(rows, list.getAdapter().getCount());
    }

    /** Waits until the list shows more than that many rows. */
    protected static void awaitMoreRows(ListView list, int rows) {
        for (long end = deadline(); list.getAdapter().getCount() <= rows && System.currentTimeMillis() < end; ) {
            idle();
        }
        settle();
        assertTrue(list.getAdapter().getCount() > rows);
    }

    /** Waits until the latest toast reads that text. */
    protected static void awaitToast(String text) {
        // There is no toast text before the first toast, which never equals the expected text, so
        // the loop keeps waiting.
        for (long end = deadline(); !text.equals(ShadowToast.getTextOfLatestToast())
                && System.currentTimeMillis() < end; ) {
            idle();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    protected static void awaitText(Activity activity, int id, String text) {
        for (long end = deadline(); !text.equals(text(activity, id)) && System.currentTimeMillis() < end; ) {
            idle();
        }
        assertEquals(text, text(activity, id));
    }

    protected static void awaitVisibility(View view, int visibility) {
        for (long end = deadline(); view.getVisibility() != visibility && System.currentTimeMillis() < end; ) {
            idle();
        }
        assertEquals(visibility, view.getVisibility());
    }

    protected static void awaitFinished(Activity activity) {
        for (long end = deadline(); !activity.isFinishing() && System.currentTimeMillis() < end; ) {
            idle();
        }
        assertTrue(activity.getLocalClassName() + " still open", activity.isFinishing());
    }

    /** A phone number not registered yet. */
    protected static String newPhone() {
        // Zero-padded to seven digits after the prefix; the third call gives 13970000003.
        return "1397" + String.format("%07d", ++phones);
    }

    /** Registers a new user of that region with the captcha the stand-in "texted" and logs in; returns data.info. */
    protected static JSONObject newUser(int provinceId, int cityId) throws Exception {
        String phone = newPhone();
        AccountApi api = AccountApi.getInstance(context());
        Answer sent = new Answer();
        // The captcha is requested first so that lastCaptcha has a code for this phone.
        api.requestCaptcha(phone, sent);
        reply(sent);
        Answer registered = new Answer();
        api.register(phone, StandInServer.lastCaptcha(phone), "secret", "", 1, provinceId, cityId, registered);
        // The register reply must carry code 2000 before the login is attempted.
        assertEquals(2000, reply(registered).getInt("code"));
        Answer login = new Answer();
        api.login(phone, "secret", login);
        // Returns data.info of the login reply, which is the object signIn expects.
        return reply(login).getJSONObject("data").getJSONObject("info");
    }

    /** Stores the login (data.info) as the login screen does, so the screens send this user's token. */
    protected static void signIn(JSONObject info) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Written to the application's preferences under the keys the screens read, such as token
        // and user_id.
        SharedPrefsUtils.putValue(app, "token", info.getString("token"));
        SharedPrefsUtils.putValue(app, "user_id", info.getString("user_id"));
        SharedPrefsUtils.putValue(app, "nick", info.getString("nick_name"));
        SharedPrefsUtils.putValue(app, "ticket", info.getString("ticket"));
        // Region ids are stored as ints, unlike the string fields above.
        SharedPrefsUtils.putValue(app, "country_id", info.getInt("country_id"));
        SharedPrefsUtils.putValue(app, "province_id", info.getInt("province_id"));
        SharedPrefsUtils.putValue(app, "city_id", info.getInt("city_id"));
    }

    /** Types the phone and password into the login screen and taps login. */
    protected static void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.login_et_phone, phone);
        type(login, R.id.login_et_password, password);
        login.findViewById(R.id.login_btn_login).performClick();
    }

    /** A small JPEG, different for each seed. */
    protected static byte[] jpeg(int seed) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                // Each channel is reduced mod 256 to a valid colour value. The seed changes red
                // and green, so pixel (1,0) is red 6 with seed 1 and red 12 with seed 2.
                bitmap.setPixel(x, y, Color.rgb((x * 6 * seed) % 256, (y * 8 + seed * 40) % 256, (x * y) % 256));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 90; the bytes differ per seed because the pixels do.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** A file of these bytes in the app's cache. */
    protected static File file(String name, byte[] bytes) throws Exception {
        // Overwrites any file of the same name in the cache directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        return file;
    }

    protected static File photo(String name, int seed) throws Exception {
        return file(name, jpeg(seed));
    }

    /** Puts the bytes into the stand-in's storage through Qiniu and returns their key. */
    protected static String upload(String key, byte[] bytes) throws Exception {
        Answer done = new Answer();
        // The key names both the cache file and the storage key.
        QiniuUploader.getInstance(context()).uploadFile(file(key, bytes), key, done);
        // Fails when the upload reports failure or when no callback arrives within 10 s.
        assertEquals(Boolean.TRUE, await(done).uploaded);
        return key;
    }

    protected static byte[] fetch(String url) throws Exception {
        // Reads the whole response body into memory.
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** The home screen of a signed-in user, with the tab of that id tapped. */
    protected static HomeActivity home(int tabId) {
        return homeController(tabId).get();
    }

    protected static ActivityController<HomeActivity> homeController(int tabId) {
        // setup runs the full create-to-resume cycle before the tab is tapped.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(tabId).performClick();
        // settle gives the tab's posted work a second to run.
        settle();
        return home;
    }

    protected static <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        settle();
        return activity;
    }

    /** Waits for an activity of that class to be started (skipping others) and returns its intent. */
    protected static Intent started(Class<?> activityClass) {
        // Each getNextStartedActivity call removes the intent from the queue, so intents that
        // don't match are dropped for good.
        for (long end = deadline(); System.currentTimeMillis() < end; ) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                // An empty queue idles the looper so the app gets a chance to start the activity.
                idle();
            } else if (intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(activityClass.getName())) {
                return intent;
            }
        }
        // fail throws, so the return after it is never reached.
        fail("not started: " + activityClass.getName());
        return null;
    }

    /** Hands what the child finished with back to the activity that started it. */
    protected static void returnResult(Activity parent, Intent request, Activity child) {
        // Only a finished child has a result to return.
        assertTrue(child.isFinishing());
        // receiveResult delivers the child's result code and data to the parent's onActivityResult
        // for that request.
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /** Taps the button, picks the gallery in the picker and answers with the photo; returns the gallery request. */
    protected static ShadowActivity.IntentForResult fromGallery(Activity parent, View button, File photo) {
        button.performClick();
        settle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult gallery = shadowOf(parent).getNextStartedActivityForResult();
        // The gallery is opened with ACTION_PICK, and its answer carries the photo file's Uri as
        // data.
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(parent).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();
        return gallery;
    }

    /** The crop screen the parent opened, confirmed with the title bar's right button; returns its request. */
    protected static Intent crop(Activity parent) {
        // Waits for the CropActivity the parent started once the photo was chosen.
        Intent request = started(CropActivity.class);
        CropActivity crop = open(CropActivity.class, request);
        crop.getTitleRightView().performClick();
        returnResult(parent, request, crop);
        return request;
    }

    /** A photo chosen from the gallery for the slot, then cropped. */
    protected static void choosePhoto(Activity parent, View slot, int seed) throws Exception {
        // The file name carries the seed, so each seed gets its own cache file.
        fromGallery(parent, slot, photo("gallery" + seed + ".jpg", seed));
        crop(parent);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String title(Activity activity) {
        return text(activity, R.id.base_tv_title);
    }

    /** The text of that view in the list's row. */
    protected static String row(ListView list, int position, int id) {
        // Builds the row with no view to reuse, so it reflects the adapter's current data even
        // when the row is off screen.
        return text(list.getAdapter().getView(position, null, list), id);
    }

    /** A drag on the list: down from the top pulls to refresh, up from the end loads more. */
    protected static void pull(PullToRefreshListView view, boolean down) {
        ListView list = view.getRefreshableView();
        // Selecting the first or last row puts the list at the edge where the drag starts.
        list.setSelection(down ? 0 : list.getAdapter().getCount() - 1);
        settle();
        // A downward drag goes from y 100 to 300, an upward one from 300 to 100.
        drag(view, down ? 100 : 300, down ? 300 : 100);
    }

    protected static void drag(PullToRefreshListView view, float fromY, float toY) {
        // All four events share the down time. The moves and the up follow 100 ms apart, at x 50.
        long start = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        // The midpoint move, 200 for a drag from 100 to 300, gives the list two steps of motion
        // before release.
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 100, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 200, MotionEvent.ACTION_MOVE, 50, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 300, MotionEvent.ACTION_UP, 50, toY, 0));
        settle();
    }
}
