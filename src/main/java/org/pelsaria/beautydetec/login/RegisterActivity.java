/*
 * One screen for registration, password reset and password change, chosen by the type extra.
 * initData sets the title and hides the invite field for every type but register. The code button
 * requests a captcha and starts a 60-second countdown. Submit checks the phone, code and password,
 * then calls AccountApi with a different callback for each type, and registration also looks up
 * province and city ids from the located city. sendCodeButton is package-private, where
 * CodeCountDownTimer, which is handed this activity, can reach it.
 */
package org.pelsaria.beautydetec.login;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.pelsaria.beautydetec.BaseActivity;
import org.pelsaria.beautydetec.api.AccountApi;
import org.pelsaria.beautydetec.utils.AreaDbHelper;
import org.pelsaria.beautydetec.utils.LocationHolder;
import org.pelsaria.beautydetec.utils.ProgressDialogs;
import org.pelsaria.beautydetec.utils.ToastUtils;
import org.pelsaria.beautydetecpro.R;

/**
 * 注册、找回密码和修改密码共用的界面，由int型extra "type"区分
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /** 注册 */
    public static final int TYPE_REGISTER = 1;
    /** 忘记密码，用验证码重置 */
    public static final int TYPE_RESET_PASSWORD = 2;
    /** 设置界面中修改密码 */
    public static final int TYPE_CHANGE_PASSWORD = 3;

    private int type;
    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText passwordEdit;
    private EditText inviteEdit;
    Button sendCodeButton;
    private Button submitButton;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any other value, such as 7, keeps the register title but hides the invite field, and on
        // submit it takes the final else branch with ChangePasswordCallback.
        type = getIntent().getIntExtra("type", TYPE_REGISTER);
        setLeftImage(R.drawable.arrow_left);
        setContentLayout(R.layout.activity_register);
    }

    @Override
    protected void initViews(View contentView) {
        phoneEdit = (EditText) contentView.findViewById(R.id.register_et_phone);
        codeEdit = (EditText) contentView.findViewById(R.id.register_et_code);
        passwordEdit = (EditText) contentView.findViewById(R.id.register_et_password);
        inviteEdit = (EditText) contentView.findViewById(R.id.register_et_invite);
        sendCodeButton = (Button) contentView.findViewById(R.id.register_btn_code);
        submitButton = (Button) contentView.findViewById(R.id.register_btn_submit);
    }

    @Override
    protected void initData() {
        // The same string resource serves as both the title and the submit button text.
        int title = R.string.register;
        if (type == TYPE_RESET_PASSWORD) {
            title = R.string.forget_password;
        } else if (type == TYPE_CHANGE_PASSWORD) {
            title = R.string.change_password;
        }
        setTitleText(title);
        submitButton.setText(title);
        // 只有注册时填写邀请码
        if (type != TYPE_REGISTER) {
            inviteEdit.setVisibility(View.GONE);
            passwordEdit.setHint(R.string.new_password);
        }
    }

    @Override
    protected void setListeners() {
        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_btn_code://获取验证码
                sendCode();
                break;
            case R.id.register_btn_submit:
                submit();
                break;
            default:
                break;
        }
    }

    private void sendCode() {
        // Only emptiness is checked before the captcha request; the format is left to the server.
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.getInstance().showToastRes(this, R.string.input_phone_error);
            return;
        }
        AccountApi.getInstance(this).requestCaptcha(phone, new SendCodeCallback(this));
        // The countdown starts as soon as the request is queued, without waiting for the reply:
        // 60000 ms in 1000 ms ticks, so 60 ticks.
        new CodeCountDownTimer(this, 60 * 1000, 1000).start();
    }

    private void submit() {
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces become part of it.
        String password = passwordEdit.getText().toString();
        // The invite code is not part of this check, so it may be left empty.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
            ToastUtils.getInstance().showToastRes(this, R.string.input_empty);
            return;
        }
        AccountApi api = AccountApi.getInstance(this);
        if (type == TYPE_REGISTER) {
            showProgress(R.string.registering);
            // 地区取定位到的城市，查不到时为1
            int provinceId = 1;
            int cityId = 1;
            // With no located city, the ids stay at 1.
            String city = LocationHolder.getCity();
            if (city != null) {
                // The city is looked up by name under "china"; a name that is not in the table
                // also leaves both ids at 1.
                AreaDbHelper.AreaRecord record = AreaDbHelper.getInstance(this).queryByName("china", city);
                if (record != null) {
                    provinceId = record.proId;
                    cityId = record.cityId;
                }
            }
            api.register(phone, code, password, inviteEdit.getText().toString().trim(), 1,
                    provinceId, cityId, new RegisterCallback(this));
        } else if (type == TYPE_RESET_PASSWORD) {
            showProgress(R.string.changing);
            // Reset and change call the same changePassword with the captcha and differ only in
            // their callback.
            api.changePassword(phone, code, password, new ResetPasswordCallback(this));
        } else {
            showProgress(R.string.changing);
            api.changePassword(phone, code, password, new ChangePasswordCallback(this));
        }
    }

    private void showProgress(int tipRes) {
        // Each submit replaces the dialog field, so dismissDialog closes only the latest dialog.
        dialog = ProgressDialogs.showProgressById(this, tipRes);
        dialog.show();
    }

    void dismissDialog() {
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
