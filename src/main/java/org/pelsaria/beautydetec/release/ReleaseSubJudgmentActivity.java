/*
 * Form for sending a subjective evaluation of a post, opened with the post id under "postid". The
 * user picks an appraisal from a list dialog, handled by ReleaseSubJudgmentDialogClickListener,
 * and types a remark. The finish button sends the post id, the appraisal label text and the
 * trimmed remark through PostApi, and ReleaseSubJudgmentCallback handles the reply. submitDialog
 * is shown while the request runs, and dismissSubmitDialog closes it.
 */
package org.pelsaria.beautydetec.release;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import org.pelsaria.beautydetec.BaseActivity;
import org.pelsaria.beautydetec.api.PostApi;
import org.pelsaria.beautydetec.utils.ActivityStack;
import org.pelsaria.beautydetec.utils.DensityUtil;
import org.pelsaria.beautydetec.utils.ProgressDialogs;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetec.utils.ToastUtils;
import org.pelsaria.beautydetecpro.R;

/**
 * 进入发布的主观性评价界面
 * 
 */
public class ReleaseSubJudgmentActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Package-visible. Its text at submit time is sent as the appraisal, exactly as shown.
     */
    TextView appraiseView;
    private EditText remarkEdit;
    /**
     * Null when the extra is absent. It is passed on to the request unchanged.
     */
    private String postId;
    private Dialog submitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.subjective_improvement_effect_evaluation);
        setLeftImage(R.drawable.arrow_left);
        setContentLayout(R.layout.activity_releasesubjudgment);

        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void initViews(View v) {
        appraiseView = (TextView) findViewById(R.id.subjectivity_tv_appraise);
        remarkEdit = (EditText) findViewById(R.id.subjectivity_et_remark);
        appraiseView.setOnClickListener(this);
        findViewById(R.id.subjectivity_btn_ok).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        postId = getIntent().getStringExtra("postid");
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void onBackClick(View v) {
        finish();
        this.overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

    @Override
    public void onBackPressed() {
        finish();
        this.overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

    final void dismissSubmitDialog() {
        // submitDialog is null until submit first runs.
        if (submitDialog != null)
            submitDialog.dismiss();
    }
//onCLick监听器响应事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
          // 评价
            case R.id.subjectivity_tv_appraise:
                showAppraiseDialog();
                break;
            // 完成
            case R.id.subjectivity_btn_ok:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * 点击完成后，向服务器提交数据
     */
    private void submit() {
        // A new dialog is created on every press, before the remark is checked. It is shown only
        // when a request is actually sent.
        submitDialog = ProgressDialogs.showProgressById(this, R.string.submiting);
        String token = (String) SharedPrefsUtils.getValue(this, "token", "");
        // Trimmed, so a remark of only spaces counts as empty.
        String remark = remarkEdit.getText().toString().trim();
        String appraise = appraiseView.getText().toString();
        // An empty remark only shows the remark_empty toast, and no request is sent.
        if (TextUtils.isEmpty(remark))
            ToastUtils.getInstance().showToastRes(this, R.string.remark_empty);
        else {
            submitDialog.show();
            PostApi.getInstance(this).submitSubjectiveComment(token, postId, appraise,
                    remark, new ReleaseSubJudgmentCallback(this));
        }
    }

    /**
     * 点击评价后出现的dialog
     */
    private void showAppraiseDialog() {

        // The same array fills the list and the click listener, so the chosen index maps back to
        // its label text.
        final String[] appraises = getResources().getStringArray(R.array.appraise);
        AlertDialog dialog = new AlertDialog.Builder(this).setItems(R.array.appraise,
                new ReleaseSubJudgmentDialogClickListener(this,appraises)).show();
        // The window attributes are changed after show(), so they apply to the created window. The
        // width fills the screen and the height is 300dp converted to pixels.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DensityUtil.dpToPx(this, 300);
        dialog.getWindow().setAttributes(params);
    }


}
