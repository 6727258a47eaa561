/*
 * Phone login screen. It checks that both fields are filled, shows a progress dialog and sends the
 * login through AccountApi with a LoginSuccessCallback that holds this activity. saveLoginInfo and
 * dismissDialog are package-private, so the callbacks in this package can reach them. The register
 * and forgot-password links open the same RegisterActivity and differ only in the type extra.
 */
package org.pelsaria.beautydetec.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.pelsaria.beautydetec.BaseActivity;
import org.pelsaria.beautydetec.api.AccountApi;
import org.pelsaria.beautydetec.bean.UserInfo;
import org.pelsaria.beautydetec.utils.ProgressDialogs;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetec.utils.ToastUtils;
import org.pelsaria.beautydetecpro.R;

/**
 * 手机号登录界面。成功后 LoginSuccessCallback 以 setResult(1) 结束本界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneEdit;
    private EditText passwordEdit;
    private Button loginButton;
    private TextView registerView;
    private TextView forgetView;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.login);
        setLeftImage(R.drawable.arrow_left);
        setContentLayout(R.layout.activity_login);
    }

    @Override
    protected void initViews(View contentView) {
        phoneEdit = (EditText) contentView.findViewById(R.id.login_et_phone);
        passwordEdit = (EditText) contentView.findViewById(R.id.login_et_password);
        loginButton = (Button) contentView.findViewById(R.id.login_btn_login);
        registerView = (TextView) contentView.findViewById(R.id.login_tv_register);
        forgetView = (TextView) contentView.findViewById(R.id.login_tv_forget);
    }

    @Override
    protected void setListeners() {
        loginButton.setOnClickListener(this);
        registerView.setOnClickListener(this);
        forgetView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both links open RegisterActivity; the type constant decides which flow it shows.
        switch (v.getId()) {
            case R.id.login_btn_login:
                login();
                break;
            case R.id.login_tv_register://注册
                openRegister(RegisterActivity.TYPE_REGISTER);
                break;
            case R.id.login_tv_forget://忘记密码
                openRegister(RegisterActivity.TYPE_RESET_PASSWORD);
                break;
            default:
                break;
        }
    }

    private void login() {
        // The phone is trimmed but the password is taken as typed, so a password of two spaces
        // counts as filled and is sent.
        String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        // Only emptiness is checked here: a phone of "  " trims to "" and is refused, while any
        // non-empty text is sent without a format check.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            ToastUtils.getInstance().showToastRes(this, R.string.input_empty);
            return;
        }
        // The dialog is kept in a field so that dismissDialog can close it when the reply arrives.
        // Each login attempt replaces it.
        dialog = ProgressDialogs.showProgressById(this, R.string.logining);
        dialog.show();
        // The success text is resolved now and handed to the callback together with this activity.
        AccountApi.getInstance(this).login(phone, password,
                new LoginSuccessCallback(this, getString(R.string.login_success)));
    }

    /**
     * RegisterActivity reads the type extra in onCreate and falls back to TYPE_REGISTER when it is
     * missing.
     */
    private void openRegister(int type) {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
        // The right-in, left-out slide is reversed by the left-in, right-out slide in onBackClick.
        overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    /**
     * 保存登录信息：用户id、登录返回的token和登录方式
     */
    void saveLoginInfo(String userId) {
        SharedPrefsUtils.putValue(this, "user_id", userId);
        // The token and nick come from the UserInfo singleton, so it must already hold the login
        // reply when this is called.
        SharedPrefsUtils.putValue(this, "token", UserInfo.getInstance().getToken());
        SharedPrefsUtils.putValue(this, "nick", UserInfo.getInstance().getNick_name());
        SharedPrefsUtils.putValue(this, "logintype", "phonelogin");
    }

    void dismissDialog() {
        // The null check covers a call before any login attempt, and isShowing avoids dismissing a
        // dialog that is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onBackClick(View v) {
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }
}
