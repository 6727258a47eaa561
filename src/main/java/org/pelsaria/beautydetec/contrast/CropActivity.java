/*
 * Lets the user crop a photo named by the FilePath extra. initViews reads its EXIF rotation,
 * decodes it downsampled toward screen size, turns it upright and shows it in ClipImageView. The
 * right button saves the clipped bitmap as OutName plus .jpg in a .detec folder and returns that
 * path as the CropFile extra with RESULT_OK. Leaving by the back arrow, or with no path, clears
 * PhotoUploader.uploadInProgress, the flag ChooseHandler checks before sending groups.
 */
package org.pelsaria.beautydetec.contrast;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.IOException;

import org.pelsaria.beautydetec.BaseActivity;
import org.pelsaria.beautydetec.network.PhotoUploader;
import org.pelsaria.beautydetec.utils.DensityUtil;
import org.pelsaria.beautydetec.utils.FileUtils;
import org.pelsaria.beautydetec.utils.LogUtils;
import org.pelsaria.beautydetec.utils.ToastUtils;
import org.pelsaria.beautydetec.view.ClipImageView;
import org.pelsaria.beautydetecpro.R;

public class CropActivity extends BaseActivity {
	private ClipImageView clipImageView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setTitleText(R.string.crop_image);
		setLeftImage(R.drawable.arrow_left);
		setRightText(R.string.sure);
		setContentLayout(R.layout.activity_crop_photo);
		
	}
	

	@Override
	protected void initViews(View view) {
		// 图片资源
		clipImageView = (ClipImageView) view.findViewById(R.id.src_pic);
		String imgPath = getIntent().getStringExtra("FilePath");
		
		
		// A null, empty or blank path closes the screen before any decoding.
		if (null == imgPath || imgPath.trim().length() == 0) {
			LogUtils.logError("\u83b7\u53d6\u56fe\u7247\u5931\u8d25\uff01\u56fe\u7247\u8def\u5f84\u4e3a\u7a7a\uff01\uff01");
			finish();
			// finish() only schedules the close, so this line still runs and clears the upload
			// flag.
			PhotoUploader.uploadInProgress = false;
			return;
		}
		
		// Rotation comes from the file's EXIF, read before decoding because the decoded Bitmap
		// holds no EXIF data.
		int degree = readExifRotation(imgPath);

		Bitmap bitmap = decodeSampledBitmap(imgPath);

		// decodeFile gives null when the file is missing or is not a decodable image.
		if (bitmap == null) {
			ToastUtils.getInstance().showToast(CropActivity.this, "图片数据异常或图片不存在");
			finish();
		} else {
			
			Bitmap rotatedBitmap = rotateBitmap(degree,bitmap);
			clipImageView.setImageBitmap(rotatedBitmap);

		}

	}

	@Override
	protected void initData() {		
	}

	@Override
	protected void setListeners() {		
	}
	@Override
	protected void onRightClick(View v){

		Bitmap clippedBitmap = clipImageView.getClippedBitmap();
		String imageName = getIntent().getStringExtra("OutName");
		String outputPath = "";
		// Either branch first deletes an earlier file of the same name. The returned path is built
		// from the same folder string and name plus .jpg.
		if (FileUtils.isSdcardMounted()) {
			outputPath = Environment.getExternalStorageDirectory()
					.toString() + File.separator + ".detec" + File.separator;
			File noMedia = new File(outputPath,".nomedia");
			if(!noMedia.exists())
			  noMedia.mkdir();
			File file = new File(outputPath,imageName+".jpg");
			if(file.exists())
				file.delete();			
			FileUtils.saveBitmapToSdcardNamed(this, clippedBitmap,".detec",imageName);
		} else {
			// Without mounted external storage, the crop goes under the app's private files
			// folder.
			outputPath = this.getFilesDir().getAbsolutePath() + File.separator + ".detec" + File.separator;
			File noMedia = new File(outputPath,".nomedia");
			if(!noMedia.exists())
				  noMedia.mkdirs();
				File file = new File(outputPath,imageName+".jpg");
				if(file.exists())
					file.delete();		
			FileUtils.saveBitmapToFilesDir(this, ".detec/" + imageName + ".jpg", clippedBitmap);
		}
		Intent intent = new Intent();
		intent.putExtra("CropFile", outputPath + imageName+".jpg");
		// The caller reads the saved path from the CropFile extra.
		setResult(RESULT_OK, intent);
		finish();
	}
	@Override
	protected void onBackClick(View v) {
		finish();
		overridePendingTransition(R.anim.anim_slider_left_in,
				R.anim.anim_slider_right_out);
		PhotoUploader.uploadInProgress=false;
	}

	/**
	 * 对图片进行适应屏幕的缩放处理
	 * 
	 * @param pathName 图片路径
	 * @return 缩放后的图片
	 */
	protected Bitmap decodeSampledBitmap(String pathName) {
		// The first pass sets inJustDecodeBounds, so only the size is read and no pixels are
		// allocated.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);
		int w = options.outWidth;
		int h = options.outHeight;
		int x = DensityUtil.getScreenSize(this).x;
		int y = DensityUtil.getScreenSize(this).y;
		int scale = 1;
		// The longer side is divided by the screen's width or height using integer division. A
		// 4000x3000 photo on a 1080-wide screen gives 4000 / 1080 = 3 as inSampleSize. A photo
		// that fits within the screen keeps 1.
		if (w > h) {
			if (w > x) {
				scale = w / x;
			}
		} else {
			if (h > y) {
				scale = h / y;
			}
		}
		options.inSampleSize = scale;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(pathName, options);
	}
	/**
	 * 获取图片旋转的角度
	 * 
	 * @param filepath 图片路径
	 * @return 旋转角度
	 */
	public static int readExifRotation(String filepath) {
		// 旋转角度
		int degree = 0;
		// 读取当前图片的方向信息
		try {
			// Only the three rotate orientations give a degree. Normal, mirrored or transposed
			// ones, a missing tag and an unreadable file all give 0.
			ExifInterface exif = new ExifInterface(filepath);
			// 获取图片的旋转信息
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}
	/**
	 * 旋转图片
	 * 
	 * @param angle 旋转角度
	 * @param bitmap 原图片
	 * @return Bitmap
	 */
	public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
		// Always returns a new bitmap sized to hold the turned image, so width and height swap for
		// 90 and 270. Filtering smooths the rotated pixels. An image that could not be decoded
		// stays null, for the caller to skip.
		if (bitmap == null) return null;
		// 旋转图片 动作
		Matrix matrix = new Matrix();
			matrix.postRotate(angle);
			System.out.println("angle=" + angle);
			// 新建一个新的图片
			return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(), matrix, true);
	}
}
