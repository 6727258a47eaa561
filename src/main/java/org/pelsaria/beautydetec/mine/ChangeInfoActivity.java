/*
 * Edits the signed-in user's profile. initData fills the form from the UserInfo singleton, and the
 * avatar, gender and area fields open a picker or dialog. Image selection runs from gallery or
 * camera through CropActivity and back with a cropped file path. The check button captures and
 * validates the form. It then either starts AvatarUploadThread for a new crop or calls submitInfo,
 * which sends every field plus an area code through UserApi to InfoUpdateCallback. Both back paths
 * finish with RESULT_OK.
 */
package org.pelsaria.beautydetec.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelsaria.beautydetec.BaseActivity;
import org.pelsaria.beautydetec.api.UserApi;
import org.pelsaria.beautydetec.bean.ConstantUrls;
import org.pelsaria.beautydetec.bean.UserInfo;
import org.pelsaria.beautydetec.contrast.CropActivity;
import org.pelsaria.beautydetec.utils.ActivityStack;
import org.pelsaria.beautydetec.utils.ImageLoader;
import org.pelsaria.beautydetec.utils.LogUtils;
import org.pelsaria.beautydetec.utils.MenuResources;
import org.pelsaria.beautydetec.utils.ProgressDialogs;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetec.utils.ToastUtils;
import org.pelsaria.beautydetec.utils.ValidateUtils;
import org.pelsaria.beautydetec.utils.photo.CameraHelper;
import org.pelsaria.beautydetec.utils.photo.ImagePicker;
import org.pelsaria.beautydetecpro.R;

/**
 * 主页-我的-更新个人资料
 */
public class ChangeInfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView avatarView;
    private ImagePicker photoPicker;
    private TextView idView, usernameView;
    /**
     * Package-visible, like areaChecked, cropPath, faceUrl and progressDialog, so other classes in
     * this package that receive the activity can reach them.
     */
    TextView expertAreaView, sexView;
    private EditText nameEdit, nicknameEdit, phoneEdit, emailEdit, degreeEdit,
            mechanismEdit, titleEdit;
    /**
     * Trimmed form values captured on each check-button press before validation. submitInfo reads
     * them, so it needs at least one capture first.
     */
    private String name, sex, nickname, degree, title, expertArea, mechanism, phone, email;
    /**
     * Area code sent to the server, chosen in submitInfo from the area label.
     */
    private int areaIndex;
    private UserInfo userInfo;
    /**
     * Checked states for the two choices in showAreaDialog, indexed in that dialog's item order.
     * initData recreates it with nothing checked.
     */
    boolean[] areaChecked;
    /**
     * Downsampled preview of the crop; it is only shown in avatarView.
     */
    private Bitmap photoBitmap;
    /**
     * File path of the cropped avatar from CropActivity. When it is non-empty, the check button
     * starts uploadCrop instead of calling submitInfo directly.
     */
    String cropPath;
    /**
     * onActivityResult tells the crop result apart from the picker results by this code.
     */
    private static final int CROP_REQUEST_CODE = 1;
    /**
     * Avatar value sent with the profile. If it is still empty when submitInfo runs, the current
     * user_face from UserInfo is used.
     */
    String faceUrl;
    /**
     * Created on every check-button press, but show() is called only after validation passes.
     */
    Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_change_info);
        setTitleText(getString(R.string.update_person_info));
        setLeftImage(R.drawable.arrow_left);
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onBackClick(View pView) {
        // Reports RESULT_OK on every back exit, whether or not anything was saved.
        setResult(Activity.RESULT_OK);
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

    @Override
    protected void initViews(View pRootView) {
        avatarView = (ImageView) findViewById(R.id.changeinfo_img_photo);
        photoPicker = ImagePicker.getInstance(this);
        idView = (TextView) findViewById(R.id.changeinfo_tv_id);
        usernameView = (TextView) findViewById(R.id.changeinfo_tv_uname);
        nameEdit = (EditText) findViewById(R.id.changeinfo_et_name);
        sexView = (TextView) findViewById(R.id.changeinfo_et_sex);
        nicknameEdit = (EditText) findViewById(R.id.changeinfo_et_nickname);
        phoneEdit = (EditText) findViewById(R.id.changeinfo_et_phone);
        emailEdit = (EditText) findViewById(R.id.changeinfo_et_email);
        degreeEdit = (EditText) findViewById(R.id.changeinfo_et_degree);
        titleEdit = (EditText) findViewById(R.id.changeinfo_et_title);
        expertAreaView = (TextView) findViewById(R.id.changeinfo_et_experarea);
        mechanismEdit = (EditText) findViewById(R.id.changeinfo_et_mechanism);

    }

    @Override
    protected void initData() {
        userInfo = UserInfo.getInstance();
        // UserInfo holds the face as a path, so it is prefixed with MEDIA_HOST for display.
        ImageLoader.displayImage(ConstantUrls.MEDIA_HOST + userInfo.getUser_face(), avatarView,
                R.drawable.icon_head);
        usernameView.setText(userInfo.getUser_name());
        idView.setText("ID:" + userInfo.getUser_id());
        nameEdit.setText(userInfo.getUser_name());
        sexView.setText(userInfo.getGender());
        nicknameEdit.setText(userInfo.getNick_name());
        phoneEdit.setText(userInfo.getPhone());
        emailEdit.setText(userInfo.getEmial());
        degreeEdit.setText(userInfo.getEducation());
        titleEdit.setText(userInfo.getTitle());
        // The stored field id is turned back into its display label by MenuResources.
        String area = MenuResources.getAreaLabel(this, userInfo.getField_id());
        expertAreaView.setText(area);
        mechanismEdit.setText(userInfo.getService_mechanism());
        areaChecked = new boolean[2];
    }

    @Override
    protected void setListeners() {
        avatarView.setOnClickListener(this);
        findViewById(R.id.changeinfo_btn_check).setOnClickListener(this);
        sexView.setOnClickListener(this);
        expertAreaView.setOnClickListener(this);

    }

    @Override
    public void onClick(View pView) {
        switch (pView.getId()) {
            case R.id.changeinfo_img_photo:
                // The chosen image comes back in onActivityResult under REQUEST_GALLERY or
                // REQUEST_CAMERA.
                photoPicker.showPicker(this);
                break;
            case R.id.changeinfo_et_sex:
                showGenderDialog();
                break;
            case R.id.changeinfo_et_experarea:
                showAreaDialog();
                break;
            case R.id.changeinfo_btn_check:
                progressDialog = ProgressDialogs.showProgressById(this, R.string.changing);
                name = nameEdit.getText().toString().trim();
                sex = sexView.getText().toString().trim();
                nickname = nicknameEdit.getText().toString().trim();
                phone = phoneEdit.getText().toString().trim();
                email = emailEdit.getText().toString().trim();
                degree = degreeEdit.getText().toString().trim();
                title = titleEdit.getText().toString().trim();
                expertArea = expertAreaView.getText().toString().trim();
                mechanism = mechanismEdit.getText().toString().trim();

                // Rules are checked in order, and only the first failure is reported. With an
                // empty nickname and a bad phone, only the nickname toast appears. Name, gender
                // and degree are not checked.
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtils.getInstance().showToast(this,
                            getResources().getString(R.string.input_nicknaem_empty));
                } else if (TextUtils.isEmpty(title)) {
                    ToastUtils.getInstance().showToast(this,
                            getResources().getString(R.string.input_title_empty));
                } else if (TextUtils.isEmpty(expertArea)) {
                    ToastUtils.getInstance().showToast(this,
                            getResources().getString(R.string.input_area_empty));
                } else if (TextUtils.isEmpty(mechanism)) {
                    ToastUtils.getInstance().showToast(this,
                            getResources().getString(R.string.input_mechanism_empty));
                } else if (!ValidateUtils.isPhoneNumber(phone) || TextUtils.isEmpty(phone)) {
                    ToastUtils.getInstance().showToast(this,
                            getResources().getString(R.string.input_phone_error));
                } else if (!TextUtils.isEmpty(email) && !ValidateUtils.isEmail(email)) {
                    ToastUtils.getInstance().showToast(this,
                            getResources().getString(R.string.input_email_error));
                } else {
                    progressDialog.show();
                    // With a new crop, uploadCrop runs and submitInfo is not called from here.
                    if (!TextUtils.isEmpty(cropPath)) {
                        uploadCrop();
                    } else {
                        submitInfo();
                    }
                }
            default:
                break;
        }
    }

    /**
     * The dialog needs one checked flag per label, two here, which matches the length initData
     * gives areaChecked. InfoMultiChoiceListener gets the same label array, so the indices line
     * up.
     */
    private void showAreaDialog() {
        String[] areas = new String[] {
                getString(R.string.area_1), getString(R.string.area_2)
        };

        new AlertDialog.Builder(this)
                .setMultiChoiceItems(areas, areaChecked, new InfoMultiChoiceListener(this, areas))
                .setTitle(R.string.experarea).create().show();
    }

    private void uploadCrop() {
        LogUtils.log("cropPath", cropPath);
        // The upload runs on its own thread rather than the UI thread, and it is given this
        // activity.
        AvatarUploadThread uploadThread = new AvatarUploadThread(this);
        uploadThread.start();
    }

    /**
     * Package-visible. It reads the values captured at the last check press; with none captured,
     * expertArea is null and the comparison below throws.
     */
    final void submitInfo() {
        if (TextUtils.isEmpty(faceUrl)) {
            faceUrl = userInfo.getUser_face();
        }
        // The label is matched back to a code: the area_1 text sends 2, the area_2 text sends 1,
        // and any other text sends 3.
        if (expertArea.equals(getResources().getString(R.string.area_1))) {
            areaIndex = 2;

        } else if (expertArea.equals(getResources().getString(R.string.area_2))) {
            areaIndex = 1;

        } else {
            areaIndex = 3;
        }
        // user_id and token default to empty strings when nothing is stored.
        String userId = (String) SharedPrefsUtils.getValue(this, "user_id", "");
        String token = (String) SharedPrefsUtils.getValue(this, "token", "");
        UserApi.getInstance(this).updateProfile(token, userId, faceUrl, name, sex, nickname, degree,
                title, areaIndex, mechanism, phone, email,
                new InfoUpdateCallback(this));
    }

    /**
     * Package-level entry to the private reloadUserInfo, taking the update message.
     */
    static void showMessage(ChangeInfoActivity activity, String message) {
        activity.reloadUserInfo(message);
    }

    /**
     * Fetches the profile by stored user_id and passes the message on to UserInfoCallback.
     */
    private void reloadUserInfo(String message) {
        String token = (String) SharedPrefsUtils.getValue(this, "token", "");
        String userId = (String) SharedPrefsUtils.getValue(this, "user_id", "");
        UserApi.getInstance(this).fetchUserInfoById(token, userId,
                new UserInfoCallback(this, message));
    }

    private void showGenderDialog() {
        // The same array resource feeds both the dialog items and the listener, so a chosen index
        // maps to the label shown.
        String[] genders = getResources().getStringArray(R.array.gender);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.gender);
        builder.setItems(R.array.gender, new ItemChoiceListener(this, genders)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled picker or crop, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            String filePath = null;
            switch (requestCode) {
                case CROP_REQUEST_CODE:
                    // The crop screen returns its output file under the extra CropFile.
                    cropPath = data.getStringExtra("CropFile");
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The decoder rounds 6 down to the power of two 4, so a 2000-pixel-wide crop
                    // previews about 500 wide. The full file stays at cropPath for the upload.
                    options.inSampleSize = 6;
                    photoBitmap = BitmapFactory.decodeFile(cropPath, options);
                    avatarView.setImageBitmap(photoBitmap);
                    // Returning here stops the crop result from launching another crop below.
                    return;
                case ImagePicker.REQUEST_GALLERY: {
                    // If gallery data is null, filePath stays null and is passed on as it is.
                    if (data != null)
                        filePath = photoPicker.getImagePath(data);
                }
                    break;
                case ImagePicker.REQUEST_CAMERA: {
                    // For the camera, the path comes from CameraHelper rather than from the result
                    // Intent.
                    filePath = CameraHelper.getPhotoPath();
                }
                    break;
            }
            // Every OK result except the crop's reaches this point and starts CropActivity, whose
            // result returns under CROP_REQUEST_CODE.
            Intent intent = new Intent(this, CropActivity.class);
            intent.putExtra("FilePath", filePath);
            intent.putExtra("OutName", "headPic");
            startActivityForResult(intent, CROP_REQUEST_CODE);
        }
    }
}
