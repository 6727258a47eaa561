package org.pelsaria.beautydetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsaria.backend.StandInServer;
import org.pelsaria.beautydetec.login.LoginActivity;
import org.pelsaria.beautydetec.login.RegisterActivity;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetecpro.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in, registering and resetting the password, from the home screen of a logged-out user.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest extends AppTestSupport {

    private HomeActivity home;
    private ShadowActivity.IntentForResult loginRequest;

    /** The logged-out home screen with the "me" tab tapped, which opens the login screen. */
    private LoginActivity openLogin() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_ll_me).performClick();
        loginRequest = shadowOf(home).getNextStartedActivityForResult();
        return Robolectric.buildActivity(LoginActivity.class, loginRequest.intent).setup().get();
    }

    /** Taps the link of the login screen and opens the account screen it starts. */
    private static RegisterActivity openAccountScreen(LoginActivity login, int linkId) {
        login.findViewById(linkId).performClick();
        return open(RegisterActivity.class, started(RegisterActivity.class));
    }

    /** Sends the code to the phone and types in the one the stand-in "texted". */
    private static void sendCode(RegisterActivity screen, String phone) {
        type(screen, R.id.register_et_phone, phone);
        Button sendCode = (Button) screen.findViewById(R.id.register_btn_code);
        sendCode.performClick();
        awaitToast("Captcha sent");
        assertTrue(sendCode.getText().toString().startsWith(screen.getString(R.string.get_code) + "("));
        assertFalse(sendCode.isClickable());
        type(screen, R.id.register_et_code, StandInServer.lastCaptcha(phone));
    }

    @Test
    public void logInWithARegisteredPhoneAndWithAWrongPassword() throws Exception {
        JSONObject info = newUser(1, 1);
        LoginActivity login = openLogin();
        logIn(login, info.getString("phone"), "guess");
        awaitToast("Wrong phone number or password");
        assertFalse(login.isFinishing());
        assertEquals("", SharedPrefsUtils.getValue(login, "token", ""));
        assertEquals("", SharedPrefsUtils.getValue(login, "user_id", ""));

        logIn(login, info.getString("phone"), "secret");
        awaitFinished(login);
        assertFalse("".equals(SharedPrefsUtils.getValue(login, "token", "")));
        assertEquals(info.getString("user_id"), SharedPrefsUtils.getValue(login, "user_id", ""));
        assertEquals("phonelogin", SharedPrefsUtils.getValue(login, "logintype", ""));
        returnResult(home, loginRequest.intent, login);
        assertEquals(home.getString(R.string.beauty_ask), title(home));
    }

    @Test
    public void registerWithTheSentCaptchaThenLogIn() {
        String phone = newPhone();
        LoginActivity login = openLogin();
        RegisterActivity register = openAccountScreen(login, R.id.login_tv_register);
        assertEquals(login.getString(R.string.register), title(register));
        type(register, R.id.register_et_phone, phone);
        register.findViewById(R.id.register_btn_submit).performClick();
        assertEquals(register.getString(R.string.input_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());

        sendCode(register, phone);
        type(register, R.id.register_et_password, "first");
        register.findViewById(R.id.register_btn_submit).performClick();
        awaitFinished(register);
        assertEquals("Registered", ShadowToast.getTextOfLatestToast());

        logIn(login, phone, "first");
        awaitFinished(login);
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
        awaitFinished(reset);
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());

        logIn(login, phone, "renewed");
        awaitFinished(login);
        assertFalse("".equals(SharedPrefsUtils.getValue(login, "token", "")));
    }
}
