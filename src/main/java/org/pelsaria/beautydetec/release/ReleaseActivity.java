package org.pelsaria.beautydetec.release;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

import org.pelsaria.beautydetec.BaseActivity;
import org.pelsaria.beautydetec.api.UserApi;
import org.pelsaria.beautydetec.api.PostApi;
import org.pelsaria.beautydetec.bean.ExifInfo;
import org.pelsaria.beautydetec.release.adapter.ReleaseImageAdapter;
import org.pelsaria.beautydetec.utils.ActivityStack;
import org.pelsaria.beautydetec.utils.DensityUtil;
import org.pelsaria.beautydetec.utils.MenuResources;
import org.pelsaria.beautydetec.utils.ProgressDialogs;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetec.utils.ToastUtils;
import org.pelsaria.beautydetecpro.R;

/**
 * 发布通知Activity
 */
public class ReleaseActivity extends BaseActivity implements View.OnClickListener {
    /** 专家人数 */
    TextView expertNumView;
    /**专家信息的描述*/
    private EditText describeEdit;
    /**接收传过来的图片路径*/
    private ArrayList<String> imagePaths;
    /**图片适配器（展示上传的图片）*/
    private ReleaseImageAdapter imageAdapter;
    /**显示图片*/
    private GridView imageGrid;
    /**图片对应的metaData信息*/
    private ArrayList<ExifInfo> exifInfos;
    private ExifInfo exifInfoSecond;
    private ExifInfo exifInfo;
    /** Dialog */
    private AlertDialog.Builder dialogBuilder;
    /**数据确认对话框*/
    AlertDialog tipDialog;
    private Dialog loadingDialog;

    /**发布的description描述*/
    private String describeText;
    /**发布的测试分类id*/
    private String typeCode;
    /**发布测试分类的名称*/
    private String categoryName;
    /**服务的区域*/
    private String areaName;
    /**服务区域id*/
    private String judgeType;
    /**
     * Held as text and parsed as an integer in showTipDialog.
     */
    private String ticket;
    private String ticketToken;
    private String ticketUserId;

    private int countryId;
    private int provinceId;
    private int cityId;

    /**
     * Taken from the leading digits of the chosen expert label.
     */
    private int expertNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.release_expert_contrast);
        setLeftImage(R.drawable.arrow_left);
        setContentLayout(R.layout.activity_release);

        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void initViews(View v) {
        expertNumView = (TextView) findViewById(R.id.release_tv_expertnum);
        describeEdit = (EditText) findViewById(R.id.release_et_describe);
        imageGrid = (GridView) findViewById(R.id.release_gradview);

    }

    @Override
    protected void initData() {
        // typeCode is dereferenced below, so this extra must be present.
        typeCode = getIntent().getStringExtra("typeCode");
        imagePaths = getIntent().getStringArrayListExtra("files");
        exifInfos = (ArrayList<ExifInfo>) getIntent().getSerializableExtra("exifs");

        imageAdapter = new ReleaseImageAdapter(this, imagePaths);
        imageGrid.setAdapter(imageAdapter);

        categoryName = MenuResources.findNameByCode(this, typeCode);
        // Codes starting with "1" get judgeType "1" and area_2. All other codes get "2" and
        // area_1.
        if (typeCode.startsWith("1")) {
            judgeType = "1";
            areaName = getResources().getString(R.string.area_2);
            describeEdit.setHint(R.string.describe_tips);
        } else {
            judgeType = "2";
            areaName = getResources().getString(R.string.area_1);
            describeEdit.setHint(R.string.describe_tip);
        }
        // "104" also starts with "1". It keeps that branch's hint, but judgeType becomes "3" and
        // the area becomes area_1and2.
        if (typeCode.equals("104")) {
            judgeType = "3";
            areaName = getResources().getString(R.string.area_1and2);
        }
    }

    @Override
    protected void setListeners() {
        findViewById(R.id.release_btn_sure).setOnClickListener(this);
        expertNumView.setOnClickListener(this);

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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // ///////////////选择专家人数////////////////////
            case R.id.release_tv_expertnum:
                showExpertNumDialog();
                break;
            case R.id.release_btn_sure:
                // Re-read on every confirm, so the balance saved by TicketResponseCallback after a
                // post is used.
                ticket = (String) SharedPrefsUtils.getValue(this, "ticket", "");
                String expertPerson = expertNumView.getText().toString();
                // Labels longer than two characters must start with two digits ("10xx" gives 10).
                // Shorter labels must start with one digit ("5x" gives 5). Otherwise
                // Integer.valueOf throws NumberFormatException.
                if (expertPerson.length() > 2)
                    expertNum = Integer.valueOf(expertPerson.substring(0, 2));
                else
                    expertNum = Integer.valueOf(expertPerson.substring(0, 1));
                // Trimmed, so input made only of whitespace counts as empty.
                describeText = describeEdit.getText().toString().trim();
                //输入的信息不能为空
                if(TextUtils.isEmpty(describeText))
                    ToastUtils.getInstance().showToastRes(this,R.string.describe_empty);
                else
                    showTipDialog();
                break;
            default:
                break;
        }

    }
    /**
     * 提交申请数据确认的对话框
     */
    private void showTipDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.alterdialog_tip, null);
        TextView field = (TextView) layout.findViewById(R.id.tip_tv_field);
        TextView typeTV = (TextView) layout.findViewById(R.id.tip_tv_type);
        TextView need = (TextView) layout.findViewById(R.id.tip_tv_need);
        TextView number = (TextView) layout.findViewById(R.id.tip_tv_num);
        TextView confirmBt = (TextView) layout.findViewById(R.id.tip_text_btn);
        TextView choose = (TextView) layout.findViewById(R.id.tip_tv_choose);
        TextView tvDeduction = (TextView) layout.findViewById(R.id.tip_tv_deduction);//ticket不够扣除时显示
        // ticket must hold an integer string here. When it is below expertNum, the deduction note
        // shows and confirm is disabled.
        if (Integer.valueOf(ticket)<expertNum){
            tvDeduction.setVisibility(View.VISIBLE);
            confirmBt.setBackgroundResource(R.drawable.shape_gray);
            confirmBt.setEnabled(false);
        }else{
            tvDeduction.setVisibility(View.GONE);
            confirmBt.setEnabled(true);
        }
        String needStr = getResources().getString(R.string.need_tip);
        needStr = String.format(needStr, expertNum);
        need.setText(needStr);
        String chooseStr = getResources().getString(R.string.choose_expert);
        chooseStr = String.format(chooseStr, expertNum);
        choose.setText(chooseStr);
        field.setText(areaName);
        typeTV.setText(categoryName);
        number.setText(ticket);
        // Confirming dismisses this dialog and starts submitPost.
        confirmBt.setOnClickListener(new ConfirmClickListener(this));
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(layout, InputMethodManager.SHOW_FORCED);
        dialogBuilder = new AlertDialog.Builder(ReleaseActivity.this, R.style.loading_dialog);
        tipDialog = dialogBuilder.setView(layout).create();
        // Zero spacing lets the custom layout fill the dialog without the default padding.
        tipDialog.setView(layout, 0, 0, 0, 0);
        tipDialog.show();
    }
    /**
     * 上传图片和专家信息描述;
     */
     final void submitPost() {
        // This dialog is dismissed only from TicketResponseCallback, after the refreshed ticket is
        // parsed.
        loadingDialog = ProgressDialogs.showProgressById(this, R.string.posting);
        loadingDialog.show();
        String token = (String) SharedPrefsUtils.getValue(ReleaseActivity.this, "token", "");
        // Region ids default to 1 when not stored. Stored values must be Integers, or the cast
        // throws ClassCastException.
        countryId = (Integer) SharedPrefsUtils.getValue(this, "country_id", 1);
        provinceId = (Integer) SharedPrefsUtils.getValue(this, "province_id", 1);
        cityId = (Integer) SharedPrefsUtils.getValue(this, "city_id", 1);
        // The server response goes to ExpertMessageCallback, which continues with requestTicket.
        PostApi.getInstance(this).publishPostWithPictures(token, describeText, expertNum + "", 
        		typeCode, judgeType, countryId, provinceId, cityId, imagePaths,exifInfos, new ExpertMessageCallback(this));
    }

    /**
     * 发布成功后刷新ticket并跳转
     *
     * @param message 发布结果提示信息
     */
    public void requestTicket(String message) {
        // After a successful post, the user info is fetched so the stored ticket balance is
        // updated before the result list opens.
        String getTicketToken = (String) SharedPrefsUtils.getValue(ReleaseActivity.this, "token", "");
        String getTicketUserId = (String) SharedPrefsUtils.getValue(ReleaseActivity.this, "user_id", "");
        UserApi.getInstance(this).fetchUserInfoById(getTicketToken, getTicketUserId, new TicketResponseCallback(this,message));
    }
    /**
     * 关闭发布中的加载对话框
     */
    final void dismissLoading() {
        // Guarded because loadingDialog exists only after submitPost.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * 显示选择专家人数的对话框
     */
    private void showExpertNumDialog() {
        // The same array backs the dialog items, so the chosen index maps to the label shown.
        final String[] expert = getResources().getStringArray(R.array.expertnum);
        AlertDialog dialog = new AlertDialog.Builder(this).setItems(R.array.expertnum,
                new ExpertChoiceListener(this,expert)).show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width and a fixed 300dp height.
        params.height = DensityUtil.dpToPx(ReleaseActivity.this, 300);
        dialog.getWindow().setAttributes(params);

    }


}
