/*
 * Lets the user fill two slots, before and after. Each slot is filled by taking a picture with
 * CameraActivity and cropping it with CropActivity into temp0 or temp1. currentSlot remembers
 * which slot began this chain, so the crop lands in the right view. PhotoUploader's static flags
 * record which files are ready and whether the pair must be uploaded again. ChooseHandler carries
 * out the intelligent contrast on message 1, and ReleaseLaunchCallback follows the release upload.
 */
package org.pelsaria.beautydetec.contrast;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.beautydetec.BaseActivity;
import org.pelsaria.beautydetec.api.FaceApi;
import org.pelsaria.beautydetec.bean.ExifInfo;
import org.pelsaria.beautydetec.bean.ImgGroup;
import org.pelsaria.beautydetec.network.PhotoUploader;
import org.pelsaria.beautydetecpro.R;

/**
 * 两张照片（前 / 后）的对比界面：拍照、裁剪为 temp0 / temp1，智能对比或发布给专家
 */
public class ChooseActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * These request codes let onActivityResult tell the camera result apart from the crop result.
	 */
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_CROP = 2;
	/** 图片类型 */
	String typeCode;
	Handler handler;
	List<ImgGroup> imgGroups = new ArrayList<ImgGroup>();
	/** 上传后的两个 key */
	String[] imageKeys = new String[2];
	ExifInfo[] exifInfos = new ExifInfo[2];
	private ImageView[] slotViews = new ImageView[2];
	/** 正在取照片的位置，0 或 1 */
	private int currentSlot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(R.string.beauty_contrast);
		setLeftImage(R.drawable.arrow_left);
		setContentLayout(R.layout.activity_choose);
	}

	@Override
	protected void initViews(View view) {
		slotViews[0] = (ImageView) view.findViewById(R.id.choose_iv_before);
		slotViews[1] = (ImageView) view.findViewById(R.id.choose_iv_after);
	}

	@Override
	protected void initData() {
		typeCode = getIntent().getStringExtra("typeCode");
		handler = new ChooseHandler(this);
		// The intelligent contrast button shows only for the unlocked types.
		FaceApi.unlockDetection(this, 1, new IntelligentButtonVisibility(this));
	}

	@Override
	protected void setListeners() {
		slotViews[0].setOnClickListener(this);
		slotViews[1].setOnClickListener(this);
		findViewById(R.id.choose_btn_intelligentcontrast).setOnClickListener(this);
		findViewById(R.id.choose_btn_release).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose_iv_before:
			currentSlot = 0;
			startActivityForResult(new Intent(this, CameraActivity.class), REQUEST_CAMERA);
			break;
		case R.id.choose_iv_after:
			currentSlot = 1;
			startActivityForResult(new Intent(this, CameraActivity.class), REQUEST_CAMERA);
			break;
		case R.id.choose_btn_intelligentcontrast:
			// Message 1 starts ChooseHandler's contrast work; the click itself uploads nothing.
			handler.sendEmptyMessage(1);
			break;
		case R.id.choose_btn_release:
			// The pair is uploaded again, also after the intelligent contrast has uploaded it.
			PhotoUploader.uploadInProgress = true;
			PhotoUploader.uploadPair(this, new ReleaseLaunchCallback(this));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled camera or crop leaves the slot and the ready flags unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_CAMERA) {
			// A new photo is on its way, so the pair has to be uploaded again.
			PhotoUploader.uploadInProgress = true;
			Intent intent = new Intent(this, CropActivity.class);
			// CameraActivity returns the saved path under filePath, and CropActivity takes it as
			// FilePath.
			intent.putExtra("FilePath", data.getStringExtra("filePath"));
			// The output name is temp plus the slot index, so slot 0 asks for temp0 and slot 1
			// asks for temp1.
			intent.putExtra("OutName", "temp" + currentSlot);
			startActivityForResult(intent, REQUEST_CROP);
		} else if (requestCode == REQUEST_CROP) {
			// currentSlot still holds the slot chosen on the click, because nothing changes it
			// between the camera result and the crop result.
			slotViews[currentSlot].setImageBitmap(BitmapFactory.decodeFile(data.getStringExtra("CropFile")));
			if (currentSlot == 0) {
				// Each flag marks its file as cropped. The flags are static, so they stay set
				// across instances of this screen.
				PhotoUploader.fileOneReady = true;
			} else {
				PhotoUploader.fileTwoReady = true;
			}
		}
	}

	@Override
	protected void onBackClick(View v) {
		finish();
		overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
	}
}
