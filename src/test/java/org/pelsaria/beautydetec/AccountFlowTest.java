/*
 * Drives the login, register and password-reset screens as a user would. Each test taps the me tab
 * so HomeActivity starts LoginActivity for a result, then opens the login screen from that intent.
 * It types into fields, taps buttons, and waits with the AppTestSupport helpers until a toast, a
 * finished screen or a stored preference shows the outcome. Users come from newUser with the
 * password "secret", and codes come from StandInServer.lastCaptcha.
 */
package org.pelsaria.beautydetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.Button;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsaria.backend.StandInServer;
import org.pelsaria.beautydetec.api.PostApi;
import org.pelsaria.beautydetec.login.LoginActivity;
import org.pelsaria.beautydetec.login.RegisterActivity;
import org.pelsaria.beautydetec.mine.SettingActivity;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetecpro.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in, registering and resetting the password, from the home screen of a logged-out user.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest extends AppTestSupport {

    /**
     * The home screen the login was opened from, paired with its pending request; returnResult
     * needs both to hand the login's result back.
     */
    private HomeActivity home;
    private ShadowActivity.IntentForResult loginRequest;

    /** The logged-out home screen with the "me" tab tapped, which opens the login screen. */
    private LoginActivity openLogin() {
        return openLogin(Robolectric.buildActivity(HomeActivity.class).setup().get());
    }

    private LoginActivity openLogin(HomeActivity home) {
        this.home = home;
        home.findViewById(R.id.tab_ll_me).performClick();
        // The me tab of a logged-out user starts the login for a result; this takes that request
        // from the home screen's queue.
        loginRequest = shadowOf(home).getNextStartedActivityForResult();
        return Robolectric.buildActivity(LoginActivity.class, loginRequest.intent).setup().get();
    }

    /** Taps the link of the login screen and opens the account screen it starts. */
    private static RegisterActivity openAccountScreen(LoginActivity login, int linkId) {
        login.findViewById(linkId).performClick();
        // started skips other queued activities until a RegisterActivity appears. Register and
        // reset both use that screen, told apart by their titles.
        return open(RegisterActivity.class, started(RegisterActivity.class));
    }

    /** Sends the code to the phone and types in the one the stand-in "texted". */
    private static void sendCode(RegisterActivity screen, String phone) {
        type(screen, R.id.register_et_phone, phone);
        Button sendCode = (Button) screen.findViewById(R.id.register_btn_code);
        sendCode.performClick();
        // Waits up to 10 s for the toast before checking the button.
        awaitToast("Captcha sent");
        // While counting down, the button shows the get_code text followed by "(" and takes no
        // taps.
        assertTrue(sendCode.getText().toString().startsWith(screen.getString(R.string.get_code) + "("));
        assertFalse(sendCode.isClickable());
        // The code is read only after sending, so it is the one this send produced.
        type(screen, R.id.register_et_code, StandInServer.lastCaptcha(phone));
    }

    @Test
    public void logInWithARegisteredPhoneAndWithAWrongPassword() throws Exception {
        // Province and city 1; the password is "secret".
        JSONObject info = newUser(1, 1);
        LoginActivity login = openLogin();
        logIn(login, info.getString("phone"), "guess");
        // A refused login only takes the progress dialog away.
        Dialog progress = ShadowDialog.getLatestDialog();
        for (long end = deadline(); progress.isShowing() && System.currentTimeMillis() < end; ) {
            idle();
        }
        assertFalse(progress.isShowing());
        assertFalse(login.isFinishing());
        // Nothing is stored on a refused login, so both preferences still read their "" default.
        assertEquals("", SharedPrefsUtils.getValue(login, "token", ""));
        assertEquals("", SharedPrefsUtils.getValue(login, "user_id", ""));

        logIn(login, info.getString("phone"), "secret");
        awaitFinished(login);
        assertFalse("".equals(SharedPrefsUtils.getValue(login, "token", "")));
        assertEquals(info.getString("user_id"), SharedPrefsUtils.getValue(login, "user_id", ""));
        assertEquals("phonelogin", SharedPrefsUtils.getValue(login, "logintype", ""));
        assertEquals(info.getString("nick_name"), SharedPrefsUtils.getValue(login, "nick", ""));
        // Hands the login's result to HomeActivity, which then shows the beauty_ask title.
        returnResult(home, loginRequest.intent, login);
        assertEquals(home.getString(R.string.beauty_ask), title(home));

        // The community feed shows the same posts after logging out and in again in this home screen.
        Answer posted = new Answer();
        // Posted directly through PostApi with the registered user's token, so the feed has a
        // known first row.
        PostApi.getInstance(home).publishCommunityPost(info.getString("token"), "before logout", null, posted);
        reply(posted);
        home.findViewById(R.id.tab_ll_community).performClick();
        settle();
        ListView feed = ((PullToRefreshListView) home.findViewById(R.id.community_lv_content)).getRefreshableView();
        // A count of 0 waits for at least one row.
        awaitMoreRows(feed, 0);
        assertEquals("before logout", row(feed, 0, R.id.communityitem_tv_desc));
        home.findViewById(R.id.tab_ll_me).performClick();
        home.getTitleRightView().performClick();
        SettingActivity settings = open(SettingActivity.class, started(SettingActivity.class));
        settings.findViewById(R.id.set_exit).performClick();
        // Confirms the exit dialog, after which the settings screen finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitFinished(settings);
        // The same HomeActivity reopens the login, so the feed read below is the list that was
        // shown before logout.
        login = openLogin(home);
        logIn(login, info.getString("phone"), "secret");
        awaitFinished(login);
        returnResult(home, loginRequest.intent, login);
        awaitMoreRows(feed, 0);
        assertEquals("before logout", row(feed, 0, R.id.communityitem_tv_desc));
    }

    @Test
    public void registerWithTheSentCaptchaThenLogIn() {
        String phone = newPhone();
        LoginActivity login = openLogin();
        RegisterActivity register = openAccountScreen(login, R.id.login_tv_register);
        assertEquals(login.getString(R.string.register), title(register));
        type(register, R.id.register_et_phone, phone);
        register.findViewById(R.id.register_btn_submit).performClick();
        // With the code and password missing, submit only shows input_empty and the screen stays
        // open.
        assertEquals(register.getString(R.string.input_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());

        sendCode(register, phone);
        type(register, R.id.register_et_password, "first");
        register.findViewById(R.id.register_btn_submit).performClick();
        awaitFinished(register);
        assertEquals("Registered", ShadowToast.getTextOfLatestToast());

        // The first login screen is still open beneath the register screen, so it is reused here.
        logIn(login, phone, "first");
        awaitFinished(login);
        // The login screen finishes with result code 1 after a successful login.
        assertEquals(1, shadowOf(login).getResultCode());
    }

    @Test
    public void resetThePasswordThenLogInWithTheNewOne() throws Exception {
        String phone = newUser(1, 1).getString("phone");
        LoginActivity login = openLogin();
        RegisterActivity reset = openAccountScreen(login, R.id.login_tv_forget);
        assertEquals(login.getString(R.string.forget_password), title(reset));
        sendCode(reset, phone);
        type(reset, R.id.register_et_password, "renewed");
        reset.findViewById(R.id.register_btn_submit).performClick();
        // The reset screen finishes with the "Password changed" toast once the new password is
        // accepted.
        awaitFinished(reset);
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());

        // A stored token afterwards shows that the login with the new password succeeded.
        logIn(login, phone, "renewed");
        awaitFinished(login);
        assertFalse("".equals(SharedPrefsUtils.getValue(login, "token", "")));
    }
}
