/*
 * Drives the app's start-up screens under Robolectric: the welcome screen's timed hand-off to the
 * guide or to home, the home tabs and title, the status popup whose choice is read back from the
 * server, the start-up token check, the location pickup and the opened-notification path to a
 * post. Each test builds its activity, acts on its views, then either advances the main looper
 * with settle or polls with idle until deadline() passes, because server answers arrive on other
 * threads. State carried between steps lives in SharedPrefsUtils and in singletons such as
 * LocationHolder and DemoHXSDKHelper, so what a test stores first decides which path the screens
 * take.
 */
package org.pelsaria.beautydetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.easemob.chat.EMChatManager;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsaria.beautydetec.api.PostApi;
import org.pelsaria.beautydetec.api.UserApi;
import org.pelsaria.beautydetec.bean.ExifInfo;
import org.pelsaria.beautydetec.homepage.HomepageDetailActivity;
import org.pelsaria.beautydetec.login.LoginActivity;
import org.pelsaria.beautydetec.utils.LocationHolder;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetecpro.R;
import org.pelsaria.chatuidemo.DemoHXSDKHelper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: splash, first-run guide, the home screen's tabs and status popup, the token check, the
 * location and the push path, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest extends AppTestSupport {

    @Test
    public void firstRunShowsTheGuideOnceThenHome() {
        // The welcome screen hands off after a delay; settle(2000) advances time past it, and on a
        // first run the next screen is the guide rather than home.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        settle(2000);
        assertTrue(welcome.isFinishing());
        GuideActivity guide = open(GuideActivity.class, started(GuideActivity.class));
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_vp);
        // The guide has three pages, so the start button is only looked for after moving to the
        // last one, index 2.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        settle();
        // The pager can keep several page views attached, each with its own start button; the loop
        // keeps the visible one, so the click hits the last page's button, and if none is visible
        // startButton stays null and the click throws.
        View startButton = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.guide_btn_start);
            if (button.getVisibility() == View.VISIBLE) {
                startButton = button;
            }
        }
        startButton.performClick();
        // Pressing start finishes the guide and starts home, whose title is the contrast tab's
        // label.
        assertTrue(guide.isFinishing());
        HomeActivity home = open(HomeActivity.class, started(HomeActivity.class));
        assertEquals(home.getString(R.string.beauty_contrast), title(home));

        // The second start goes straight home.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        settle(2000);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aTabThatNeedsLoginOpensLogin() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With no signed-in user, the community tab starts login for a result with REQUEST_LOGIN
        // instead of switching pages, so the title stays on the contrast tab.
        home.findViewById(R.id.tab_ll_community).performClick();
        ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(HomeActivity.REQUEST_LOGIN, login.requestCode);
        assertEquals(home.getString(R.string.beauty_contrast), title(home));
    }

    @Test
    public void statusPopupSendsBusyAndShowsIt() throws Exception {
        JSONObject info = newUser(1, 1);
        signIn(info);
        HomeActivity home = home(R.id.tab_ll_message);
        TextView right = (TextView) home.getTitleRightView();
        assertEquals(home.getString(R.string.online), right.getText().toString());
        // The title's right view opens statePopup; choosing busy changes the text, dismisses the
        // popup and stores the busy label under "online" in the prefs.
        right.performClick();
        home.statePopup.getContentView().findViewById(R.id.busy).performClick();
        assertEquals(home.getString(R.string.busy), right.getText().toString());
        assertFalse(home.statePopup.isShowing());
        assertEquals(home.getString(R.string.busy), SharedPrefsUtils.getValue(home, "online", ""));
        // The server holds state 2 for the user.
        int online = 0;
        for (long end = deadline(); online != 2 && System.currentTimeMillis() < end; ) {
            Answer user = new Answer();
            UserApi.getInstance(home).fetchUserInfoById(info.getString("token"), info.getString("user_id"), user);
            online = reply(user).getJSONObject("data").getJSONObject("info").getInt("online");
        }
        assertEquals(2, online);
    }

    @Test
    public void aRecreatedHomeShowsOneTabPage() throws Exception {
        signIn(newUser(1, 1));
        // After recreate the restored home must still hold two page views in home_fl_content with
        // exactly one visible, not both shown over each other.
        ActivityController<HomeActivity> home = homeController(R.id.tab_ll_homepage);
        home.recreate();
        settle();
        ViewGroup pages = (ViewGroup) home.get().findViewById(R.id.home_fl_content);
        int shown = 0;
        for (int i = 0; i < pages.getChildCount(); i++) {
            shown += pages.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, shown);
        assertEquals(2, pages.getChildCount());
    }

    @Test
    public void aStaleTokenIsClearedAtStart() {
        // A token the server does not know, together with a chat login, so the start-up check can
        // be seen clearing both.
        SharedPrefsUtils.putValue(RuntimeEnvironment.getApplication(), "token", "stale-token");
        SharedPrefsUtils.putValue(RuntimeEnvironment.getApplication(), "user_id", "1");
        EMChatManager.getInstance().login("1", "pw", null);
        assertTrue(DemoHXSDKHelper.getInstance().isLogined());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The token check answers asynchronously; the loop idles the main looper until the stored
        // token is empty or time runs out.
        for (long end = deadline(); !"".equals(SharedPrefsUtils.getValue(home, "token", ""))
                && System.currentTimeMillis() < end; ) {
            idle();
        }
        assertEquals("", SharedPrefsUtils.getValue(home, "token", ""));
        assertFalse(DemoHXSDKHelper.getInstance().isLogined());
    }

    @Test
    public void homeTakesAndroidsLastKnownLocation() {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // Robolectric's location service returns this fix as the network provider's last known
        // location; home reads it during setup into LocationHolder, checked to within 1e-9.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        assertEquals(31.23, LocationHolder.getLatitude(), 1e-9);
        assertEquals(121.47, LocationHolder.getLongitude(), 1e-9);
    }

    @Test
    public void anOpenedPushShowsThePost() throws Exception {
        JSONObject info = newUser(1, 1);
        signIn(info);
        String token = info.getString("token");
        Answer published = new Answer();
        // A post is published for the user and then read back as the first of the user's own
        // posts, which gives its id.
        PostApi.getInstance(context()).publishPostWithPictures(token, "pushed post", "1", "1", "1", 1, 1, 1,
                new ArrayList<String>(), new ArrayList<ExifInfo>(), published);
        reply(published);
        Answer own = new Answer();
        PostApi.getInstance(context()).getPersonalPosts(token, 0, own);
        String postId = reply(own).getJSONObject("data").getJSONArray("posts").getJSONObject(0).getString("post_id");

        // Broadcasting the push library's opened-notification action with post_id in the JSON
        // extras must start the post detail screen with way set to push.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, new JSONObject().put("post_id", postId).toString()));
        settle();
        Intent detail = started(HomepageDetailActivity.class);
        assertEquals("push", detail.getStringExtra("way"));
        // Built from that intent, the detail screen loads the post by id; awaitText waits until
        // its description arrives.
        HomepageDetailActivity screen = Robolectric.buildActivity(HomepageDetailActivity.class, detail).setup().get();
        awaitText(screen, R.id.homepageDetail_tv_desc, "pushed post");
    }
}
