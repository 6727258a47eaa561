/*
 * Runs a simple capture screen on the android.hardware.Camera API. The camera opens once the
 * preview surface exists and is released when the surface goes away. A shutter tap takes a
 * picture; CameraPictureCallback leaves the bytes in pictureData, PictureSaveTask writes them to
 * filePath, and FinishCaptureTask completes the capture. filePath and pictureData are the state
 * these helpers share with the activity.
 */
package org.pelsaria.beautydetec.contrast;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.File;
import java.io.IOException;

import org.pelsaria.beautydetec.utils.FileUtils;
import org.pelsaria.beautydetecpro.R;

/**
 * 自定义相机：预览、拍照，照片写入 filePath 后返回给调用者（结果 "filePath"）
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback,
		View.OnClickListener {
	Camera camera;
	/** 拍照回调得到的图片数据 */
	byte[] pictureData;
	/** 照片保存的路径 */
	String filePath;
	View previewImage;
	View previewFrame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);
		previewImage = findViewById(R.id.camera_iv_preview);
		previewFrame = findViewById(R.id.camera_fl_frame);
		// Saved beside the crop files: .detec on the sdcard, else in the app's files dir.
		String root = FileUtils.getSdcardPath();
		if (root == null) {
			root = getFilesDir().getAbsolutePath();
		}
		// Every capture overwrites the same camera.jpg.
		filePath = new File(root, ".detec/camera.jpg").getAbsolutePath();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.camera_sv_preview);
		surfaceView.getHolder().addCallback(this);
		findViewById(R.id.camera_btn_take).setOnClickListener(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Opened only once the surface exists, and released in surfaceDestroyed, so the camera is
		// held only while the preview can show.
		camera = Camera.open();
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		camera.startPreview();
		// ShowPreviewViewsTask runs on the UI thread after the preview has started.
		runOnUiThread(new ShowPreviewViewsTask(this));
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			// Cleared so that a shutter tap after the surface is gone does nothing instead of
			// reaching a released camera.
			camera = null;
		}
	}

	/**
	 * 拍照，CameraPictureCallback 拿到图片数据后由 PictureSaveTask 保存并完成
	 */
	@Override
	public void onClick(View v) {
		if (camera != null) {
			camera.takePicture(null, null, new CameraPictureCallback(this));
		}
	}
}
