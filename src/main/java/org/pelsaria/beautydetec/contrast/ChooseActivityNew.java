/*
 * Shows three before/after pairs whose image views carry the numbers 1 to 6 as tags. A tap on a
 * slot goes to FirstSlotClickListener or SecondSlotClickListener. The gallery or camera result
 * that comes back is cropped into temp plus currentSlot and shown in the view with that tag.
 * Contrast uploads pairs one after another from pairIndex, chained through ContrastBatchCallback,
 * and release hands pairIndex to ChooseNewHandler.
 */
package org.pelsaria.beautydetec.contrast;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.beautydetec.BaseActivity;
import org.pelsaria.beautydetec.bean.ExifInfo;
import org.pelsaria.beautydetec.bean.ImgGroup;
import org.pelsaria.beautydetec.network.PhotoUploader;
import org.pelsaria.beautydetec.utils.photo.CameraHelper;
import org.pelsaria.beautydetec.utils.photo.ImagePicker;
import org.pelsaria.beautydetecpro.R;

/**
 * 多组照片的对比界面：每组前后两张（temp(2n-1) / temp(2n)），批量对比或全部发布给专家
 */
public class ChooseActivityNew extends BaseActivity implements View.OnClickListener {
	/**
	 * This sets how many rows are built and so the highest tag, 2 * PAIR_COUNT, which is 6.
	 */
	private static final int PAIR_COUNT = 3;
	/**
	 * Must differ from ImagePicker.REQUEST_GALLERY and REQUEST_CAMERA, because all three are cases
	 * of one switch.
	 */
	private static final int REQUEST_CROP = 103;
	/** 正在取照片的位置（图片的 tag） */
	static int currentSlot;
	/** 选择照片来源（相册或相机） */
	ImagePicker imagePicker;
	Handler handler;
	/** 已选照片的张数 */
	int totalCount;
	/** 下一组要上传的序号，从1开始 */
	int pairIndex = 1;
	String typeCode;
	/** 上传后的 key，按组的顺序 */
	ArrayList<String> imageKeys = new ArrayList<String>();
	ArrayList<ExifInfo> exifInfos = new ArrayList<ExifInfo>();
	List<ImgGroup> imgGroups = new ArrayList<ImgGroup>();
	private LinearLayout pairContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(R.string.beauty_contrast);
		setLeftImage(R.drawable.arrow_left);
		setContentLayout(R.layout.activity_choose_new);
	}

	@Override
	protected void initViews(View view) {
		pairContainer = (LinearLayout) view.findViewById(R.id.choosenew_ll_pairs);
		// Pair n holds the photos 2n-1 and 2n, the numbers ChooseNewHandler uploads.
		for (int n = 1; n <= PAIR_COUNT; n++) {
			View row = getLayoutInflater().inflate(R.layout.view_choose_pair_item, pairContainer, false);
			ImageView first = (ImageView) row.findViewById(R.id.choosepair_iv_first);
			ImageView second = (ImageView) row.findViewById(R.id.choosepair_iv_second);
			// Tags are boxed Integers. findViewWithTag(currentSlot) boxes the int again and
			// matches by equals, so the views of pair 2 are found by 3 and 4.
			first.setTag(2 * n - 1);
			second.setTag(2 * n);
			first.setOnClickListener(new FirstSlotClickListener(this, first));
			second.setOnClickListener(new SecondSlotClickListener(this, second));
			pairContainer.addView(row);
		}
	}

	@Override
	protected void initData() {
		typeCode = getIntent().getStringExtra("typeCode");
		imagePicker = ImagePicker.getInstance(this);
		handler = new ChooseNewHandler(this);
	}

	@Override
	protected void setListeners() {
		findViewById(R.id.choosenew_btn_contrast).setOnClickListener(this);
		findViewById(R.id.choosenew_btn_release).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choosenew_btn_contrast:
			uploadBatchPair();
			break;
		case R.id.choosenew_btn_release:
			// The handler receives the next pair number still to upload, which is 1 on a fresh
			// screen.
			handler.sendEmptyMessage(pairIndex);
			break;
		default:
			break;
		}
	}

	/**
	 * 上传第 pairIndex 组；ContrastBatchCallback 接着上传下一组，最后一组把所有组送去对比
	 */
	void uploadBatchPair() {
		// Pair p maps to photos 2p-1 and 2p. With pairIndex 2, that gives (2 - 1) * 2 + 1 = 3 and
		// then 4.
		PhotoUploader.uploadPhotos(this, (pairIndex - 1) * 2 + 1, (pairIndex - 1) * 2 + 2,
				new ContrastBatchCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			return;
		}
		String filePath = null;
		switch (requestCode) {
		case REQUEST_CROP:
			ImageView slotView = (ImageView) pairContainer.findViewWithTag(currentSlot);
			// Only a slot that had no photo yet adds to the count.
			if (slotView.getDrawable() == null) {
				totalCount++;
			}
			slotView.setImageBitmap(BitmapFactory.decodeFile(data.getStringExtra("CropFile")));
			// Returns here so that a crop result is not sent to cropping again by the code after
			// the switch.
			return;
		case ImagePicker.REQUEST_GALLERY:
			// 相册选取
			if (data != null)
				filePath = imagePicker.getImagePath(data);
			break;
		case ImagePicker.REQUEST_CAMERA:
			// 相机拍照
			filePath = CameraHelper.getPhotoPath();
			break;
		}
		// Gallery and camera results both reach this point. The crop output is named after the
		// tapped slot, for example temp3 for the first photo of pair 2.
		Intent intent = new Intent(this, CropActivity.class);
		intent.putExtra("FilePath", filePath);
		intent.putExtra("OutName", "temp" + currentSlot);
		startActivityForResult(intent, REQUEST_CROP);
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
