/*
 * Covers the Me tab and the settings screen for a fresh user: reading the user behind a loading
 * dialog, the person-info and edit screens, the avatar upload, coupons, the update check, the
 * features web page, the photo-tip switch, cache clearing and logging out. Before each test a user
 * is registered and logged in through LoginActivity, which leaves the token and user id in
 * SharedPrefsUtils for the screens to read. Server answers arrive off the main thread, so tests
 * poll with idle until a deadline, and some checks ask the server through UserApi what it stored.
 */
package org.pelsaria.beautydetec.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsaria.backend.StandInServer;
import org.pelsaria.beautydetec.AppTestSupport;
import org.pelsaria.beautydetec.ExpertWebActivity;
import org.pelsaria.beautydetec.HomeActivity;
import org.pelsaria.beautydetec.api.UserApi;
import org.pelsaria.beautydetec.bean.ConstantUrls;
import org.pelsaria.beautydetec.bean.UserInfo;
import org.pelsaria.beautydetec.login.LoginActivity;
import org.pelsaria.beautydetec.utils.FileUtils;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetecpro.R;
import org.pelsaria.chatuidemo.DemoHXSDKHelper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Me tab and the settings, for a user registered with the stand-in backend and logged in on
 * the login screen. Volley and the avatar upload answer on their own threads, so waits idle the
 * main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest extends AppTestSupport {
    /**
     * The application context, used to read and write the same prefs the screens use.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private String phone;
    private String userId;

    @Before
    public void registerAndLogIn() throws Exception {
        phone = newUser(2, 3).getString("phone");
        logIn("secret");
        // The user id is read back from the prefs, where the login screen stored it, not from the
        // registration reply.
        userId = (String) SharedPrefsUtils.getValue(app, "user_id", "");
    }

    /** Logs in on the login screen, which stores the account as the app keeps it. */
    private void logIn(String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, phone, password);
        awaitFinished(login);
        // Result code 1 is the code the login screen sets after logging in; a failed login makes
        // this check or the wait before it fail.
        assertEquals(1, shadowOf(login).getResultCode());
    }

    private static String tip(Dialog dialog) {
        // Reads the tip line of the app's progress dialogs, such as loading and clearing.
        return ((TextView) dialog.findViewById(R.id.pbd_tip)).getText().toString();
    }

    private static SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void meTabFetchesTheUserBehindALoadingDialog() {
        // As after a restart: the login is stored but the user not read yet.
        UserInfo.parse("null");
        // With the user unread, opening the Me tab has to fetch it, so the latest dialog is the
        // loading one.
        HomeActivity home = home(R.id.tab_ll_me);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.loading), tip(loading));
        // The uid appears only once the fetch returns; by then the dialog is closed and UserInfo
        // holds the phone, which is also the shown name.
        awaitText(home, R.id.mine_tv_uid, "ID:" + userId);
        assertEquals(phone, text(home, R.id.mine_tv_name));
        assertFalse(loading.isShowing());
        assertEquals(phone, UserInfo.getInstance().getPhone());
    }

    @Test
    public void personInfoShowsTheUserFields() {
        HomeActivity home = home(R.id.tab_ll_me);
        assertEquals("ID:" + userId, text(home, R.id.mine_tv_uid));
        // The settings icon has no text over it.
        assertEquals("", text(home, R.id.base_tv_right));
        home.findViewById(R.id.mine_rl_personinfo).performClick();
        PersonInfoActivity info = open(PersonInfoActivity.class, started(PersonInfoActivity.class));
        assertEquals("ID:" + userId, text(info, R.id.person_tv_id));
        assertEquals(userId, text(info, R.id.personl_info_tv_userid));
        assertEquals(phone, text(info, R.id.personl_info_tv_phone));
        assertEquals(phone, text(info, R.id.person_tv_uname));
        assertEquals(info.getString(R.string.area_1and2), text(info, R.id.personl_info_tv_experarea));
    }

    @Test
    public void editedProfileIsSavedAndShownButAnEmptyNickIsRefused() {
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        info.findViewById(R.id.personinfo_btnchange).performClick();
        Intent request = started(ChangeInfoActivity.class);
        ChangeInfoActivity edit = open(ChangeInfoActivity.class, request);
        // An empty nickname is refused with a toast and the edit screen stays open.
        type(edit, R.id.changeinfo_et_nickname, "");
        edit.findViewById(R.id.changeinfo_btn_check).performClick();
        assertEquals(edit.getString(R.string.input_nicknaem_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        type(edit, R.id.changeinfo_et_nickname, "Lily");
        type(edit, R.id.changeinfo_et_title, "Dermatologist");
        type(edit, R.id.changeinfo_et_mechanism, "City Clinic");
        String newPhone = newPhone();
        type(edit, R.id.changeinfo_et_phone, newPhone);
        edit.findViewById(R.id.changeinfo_et_sex).performClick();
        settle();
        // The sex field opens a list dialog; item 1 is the second entry of R.array.gender, which
        // is read back below as the shown gender.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        edit.findViewById(R.id.changeinfo_et_experarea).performClick();
        settle();
        // Item 0 of the area list puts area_1 into the area field.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(edit.getString(R.string.area_1), text(edit, R.id.changeinfo_et_experarea));
        edit.findViewById(R.id.changeinfo_btn_check).performClick();
        awaitFinished(edit);
        assertEquals("Profile saved", ShadowToast.getTextOfLatestToast());

        // Returning the edit screen's result makes person-info reload; the name row still shows
        // the registration phone while the phone row shows the new number.
        returnResult(info, request, edit);
        String female = edit.getResources().getStringArray(R.array.gender)[1];
        assertEquals("Lily", text(info, R.id.person_tv_uname));
        assertEquals("Lily", text(info, R.id.personinfo_tv_nickname));
        assertEquals(phone, text(info, R.id.personl_info_tv_name));
        assertEquals(newPhone, text(info, R.id.personl_info_tv_phone));
        assertEquals(female, text(info, R.id.personinfo_tv_gender));
        assertEquals("Dermatologist", text(info, R.id.personl_info_tv_title));
        assertEquals("City Clinic", text(info, R.id.personl_info_tv_mechanism));
        assertEquals(edit.getString(R.string.area_1), text(info, R.id.personl_info_tv_experarea));
        assertEquals("Lily", SharedPrefsUtils.getValue(app, "nick", ""));
    }

    @Test
    public void avatarFromAPhotoIsUploadedSavedAndShownFromTheServer() throws Exception {
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        info.findViewById(R.id.personinfo_btnchange).performClick();
        Intent request = started(ChangeInfoActivity.class);
        ChangeInfoActivity edit = open(ChangeInfoActivity.class, request);

        // The picker's gallery entry, answered with a photo the test makes.
        File photo = photo("photo.jpg", 1);
        // The picker is answered from the gallery with a generated photo; the crop request then
        // carries its path and the output name headPic, and the cropped file is cropPath, named
        // headPic.jpg.
        fromGallery(edit, edit.findViewById(R.id.changeinfo_img_photo), photo);
        Intent cropRequest = crop(edit);
        assertEquals(photo.getPath(), cropRequest.getStringExtra("FilePath"));
        assertEquals("headPic", cropRequest.getStringExtra("OutName"));
        File cropped = new File(edit.cropPath);
        assertEquals("headPic.jpg", cropped.getName());

        type(edit, R.id.changeinfo_et_title, "Dermatologist");
        type(edit, R.id.changeinfo_et_mechanism, "City Clinic");
        edit.findViewById(R.id.changeinfo_btn_check).performClick();
        awaitFinished(edit);
        String face = UserInfo.getInstance().getUser_face();
        // The server answers with a path under /uploads/; fetching SERVER plus that path must
        // return exactly the cropped bytes, and that full URL is what is stored as user_face.
        assertTrue(face, face.startsWith("/uploads/"));
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), fetch(ConstantUrls.SERVER + face));
        assertEquals(ConstantUrls.SERVER + face, SharedPrefsUtils.getValue(app, "user_face", ""));

        // Profile screen reloads and its avatar comes from the stand-in into the image cache.
        returnResult(info, request, edit);
        String shown = ConstantUrls.SERVER + face;
        // The avatar URL must lie under the address StandInServer.start() returns.
        assertTrue(shown.startsWith(StandInServer.start()));
        com.nostra13.universalimageloader.core.ImageLoader loader =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        boolean cached = false;
        // Universal Image Loader keys its memory cache by URL, then an underscore and the size, so
        // a key starting with shown plus "_" means the avatar was loaded; the loop idles until
        // such a key appears or time runs out.
        for (long end = deadline(); !cached && System.currentTimeMillis() < end; ) {
            idle();
            for (String key : loader.getMemoryCache().keys()) {
                cached |= key.startsWith(shown + "_");
            }
        }
        assertTrue("avatar not loaded from " + shown, cached);
    }

    @Test
    public void couponsShowTheStoredCountAndTheServerRules() {
        HomeActivity home = home(R.id.tab_ll_me);
        home.findViewById(R.id.mine_rl_coupon).performClick();
        CouponActivity coupons = open(CouponActivity.class, started(CouponActivity.class));
        // The stored count is shown at once; the rules come from the server, and once they arrive
        // the progress bar is set invisible.
        assertEquals(":10张", text(coupons, R.id.coupon_tv_num));
        awaitText(coupons, R.id.coupon_rule, "Registration: 10 tickets\n");
        assertEquals(View.INVISIBLE, coupons.findViewById(R.id.common_rl_progressbar).getVisibility());
    }

    @Test
    public void updateCheckTellsNoUpdate() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.set_update).performClick();
        // The update check answers through the looper; settle lets the no-update toast appear.
        settle();
        assertEquals(settings.getString(R.string.noupdate), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void featuresPageOpensInTheWebScreen() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.set_fuction).performClick();
        Intent intent = started(ExpertWebActivity.class);
        // The features address is the server base plus the features path, and the web screen takes
        // the settings entry's label as its title.
        assertEquals(StandInServer.start() + "/index.php/main/features/2", intent.getStringExtra("url"));
        ExpertWebActivity web = open(ExpertWebActivity.class, intent);
        assertEquals(settings.getString(R.string.fuction), text(web, R.id.base_tv_title));
    }

    @Test
    public void photoTipSwitchIsStored() {
        SettingActivity settings = settings();
        View photoSwitch = settings.findViewById(R.id.set_photo_slideSwitch);
        // Each click flips the stored photoTip; each read uses the default opposite to the
        // expected value, so a value that was never stored fails the check.
        photoSwitch.performClick();
        assertEquals(false, SharedPrefsUtils.getValue(app, "photoTip", true));
        photoSwitch.performClick();
        assertEquals(true, SharedPrefsUtils.getValue(app, "photoTip", false));
    }

    @Test
    public void cacheSizeIsShownAndCleared() throws Exception {
        // A 4096-byte cached file, so the shown size is not empty and clearing has something to
        // delete.
        File cached = file("cached.bin", new byte[4096]);
        SettingActivity settings = settings();
        assertEquals(FileUtils.formatSize(FileUtils.getCacheSize(app)), text(settings, R.id.set_clear_tv_cache));
        assertFalse(text(settings, R.id.set_clear_tv_cache).isEmpty());

        // Clearing shows the clearing dialog and blanks the size at once; after about two seconds
        // the file is gone and the dialog is closed.
        settings.findViewById(R.id.set_clear).performClick();
        Dialog clearing = ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.clearing), tip(clearing));
        assertEquals("", text(settings, R.id.set_clear_tv_cache));
        settle(2100);
        assertFalse(cached.exists());
        assertFalse(clearing.isShowing());
    }

    @Test
    public void logOutClearsTheLoginAndTellsTheServer() throws Exception {
        String token = (String) SharedPrefsUtils.getValue(app, "token", "");
        HomeActivity home = home(R.id.tab_ll_me);
        // On the Me tab the title's right view opens settings.
        home.getTitleRightView().performClick();
        SettingActivity settings = open(SettingActivity.class, started(SettingActivity.class));
        settings.findViewById(R.id.set_exit).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(settings.getString(R.string.confirm_logout), shadowOf(confirm).getMessage());
        // Confirming finishes settings, clears token and user_id, stores isFirst as false and logs
        // out of chat.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitFinished(settings);
        assertEquals("", SharedPrefsUtils.getValue(app, "token", ""));
        assertEquals("", SharedPrefsUtils.getValue(app, "user_id", ""));
        assertEquals(false, SharedPrefsUtils.getValue(app, "isFirst", true));
        assertFalse(DemoHXSDKHelper.getInstance().isLogined());
        // The server was told the user went offline (state 1).
        Answer user = new Answer();
        UserApi.getInstance(app).fetchUserInfoById(token, userId, user);
        assertEquals(1, reply(user).getJSONObject("data").getJSONObject("info").getInt("online"));
    }
}
