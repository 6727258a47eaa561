/*
 * Screen for publishing a community post with text and optional photos. Photos come from the
 * gallery or the camera through onActivityResult and are added to the grid through
 * PostPictureAdapter; the preview screen's result replaces the grid's set. Pressing the right
 * button with non-empty text either passes photoPaths to PhotoUploader.uploadBatch with a
 * PostImageUploadCallback, or calls submitPost straight away. submitPost sends the text and
 * uploadedImageUrls, and PostSubmitCallback finishes the screen with RESULT_CODE_POST and the new
 * post.
 */
package org.pelsaria.beautydetec.community;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.pelsaria.beautydetec.BaseActivity;
import org.pelsaria.beautydetec.api.PostApi;
import org.pelsaria.beautydetec.community.feed.PostPictureAdapter;
import org.pelsaria.beautydetec.contrast.CropActivity;
import org.pelsaria.beautydetec.network.PhotoUploader;
import org.pelsaria.beautydetec.utils.ActivityStack;
import org.pelsaria.beautydetec.utils.ProgressDialogs;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetec.utils.ToastUtils;
import org.pelsaria.beautydetec.utils.photo.CameraHelper;
import org.pelsaria.beautydetec.utils.photo.ImagePicker;
import org.pelsaria.beautydetecpro.R;

/**
 * 社区
 * **/
public class CommunityPostActivity extends BaseActivity {

	private EditText		contentEt;
	private ImagePicker	photoPicker;
	private GridView		photoGrid;
	private Dialog			progressDialog;
	private PostPictureAdapter	photoAdapter;
	/**
	 * Local file paths of the chosen photos, handed to PostPictureAdapter in initData;
	 * onRightClick uses its size to choose between uploading and posting directly.
	 */
	private ArrayList<String>	photoPaths;
	/**
	 * Filled by PostImageUploadCallback after the batch upload; stays null when the post has no
	 * photos.
	 */
	String[]	uploadedImageUrls;
	/**
	 * CommunityCommentListActivity checks for this result code to store the returned post.
	 */
	public static final int	RESULT_CODE_POST	= 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(R.string.community);
		setLeftImage(R.drawable.arrow_left);
		setRightText(R.string.post);
		setRightTextColor(R.color.title_text_selectior);
		setContentLayout(R.layout.activity_community_post);
		ActivityStack.getInstance().push(this);
	}

	@Override
	protected void initViews(View root) {
		contentEt = (EditText) findViewById(R.id.communitypost_et_content);
		photoGrid = (GridView) findViewById(R.id.communitypost_gv_photo);
	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected void initData() {
		photoPaths = new ArrayList<String>();
		photoPicker = ImagePicker.getInstance(this);
		photoAdapter = new PostPictureAdapter(this, photoPaths);
		photoGrid.setAdapter(photoAdapter);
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

	@Override
	protected void onRightClick(View v) {
		// Text is required even when photos are chosen, and text that is only whitespace counts as
		// empty.
		if (TextUtils.isEmpty(contentEt.getText().toString().trim())) {
			ToastUtils.getInstance().showToastRes(CommunityPostActivity.this, R.string.post_empty);
		}
		else {
			// On the upload path no progress dialog is shown yet; submitPost creates and shows it
			// when it runs.
			if (photoPaths.size() > 0) {
				PhotoUploader.uploadBatch(this, photoPaths, new PostImageUploadCallback(this));
			}
			else {
				submitPost();
			}
		}
	}

	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Also called by PostImageUploadCallback. PostSubmitCallback dismisses the dialog and finishes
	 * with RESULT_CODE_POST.
	 */
	final void submitPost() {
		// A new dialog is created on every submit, and dismissProgress closes the one stored here.
		progressDialog = ProgressDialogs.showProgressById(this, R.string.posting);
		progressDialog.show();
		String token = (String) SharedPrefsUtils.getValue(this, "token", "");
		String content = contentEt.getText().toString().trim();
		PostApi.getInstance(this).publishCommunityPost(token, content, uploadedImageUrls, new PostSubmitCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not RESULT_OK, such as a cancelled picker, are ignored.
		if (resultCode == Activity.RESULT_OK) {
			String path = null;
			switch (requestCode) {
				// the preview screen returns the remaining photos
				case PostPictureAdapter.REQUEST_CODE_PICTURE:
					ArrayList<String> hasList = data.getStringArrayListExtra("hasList");
					if (hasList != null) {
						photoAdapter.setPictures(hasList);
					}
					// Returns early so the shared addPicture below does not run for preview results.
					return;
				// picked from the gallery
				case ImagePicker.REQUEST_GALLERY:
					if (data != null) {
						path = photoPicker.getImagePath(data);
					}
					break;
				// taken with the camera
				case ImagePicker.REQUEST_CAMERA:
					// The camera path is taken from CameraHelper rather than from the result
					// intent.
					path = CameraHelper.getPhotoPath();
					// 拍照返回时，不进行图片的裁剪，直接加入已选集合
					Bitmap bm = BitmapFactory.decodeFile(path);
					// The decoded bitmap is rotated by the angle readExifRotation reads from the
					// file. It is then written back over the same path as a JPEG at quality 100,
					// so the stored file carries the rotation.
					bm = CropActivity.rotateBitmap(CropActivity.readExifRotation(path), bm);
					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(new File(path));
						bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					finally {
						// fos is null when the file could not be opened, so only a stream that was
						// opened is closed, and it is closed even if writing fails.
						if (fos != null) {
							try {
								fos.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}

					break;
			}
			// Gallery and camera results both end at this single add; preview results return
			// before reaching it.
			photoAdapter.addPicture(path);
		}
	}

}
