/*
 * Saves bitmaps as JPEG at quality 100, either to internal files storage or to a directory under
 * external storage. It also totals sizes and deletes files recursively over the app's four cache
 * and files directories, and formats a byte count for display. clearCache shows a progress dialog
 * and posts a ClearCacheTask to a Handler with a two-second delay; that task calls deleteRecursive
 * here for each directory and then dismisses the dialog. Failures are printed, not thrown, and
 * only the external-storage savers report them, by returning false.
 */
package org.pelsaria.beautydetec.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateFormat;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Date;

import org.pelsaria.beautydetecpro.R;

/**
 * 文件操作工具类  外部存储
 */
public class FileUtils {
	
	/**
	 * True only when the state is exactly MEDIA_MOUNTED, so a read-only mount counts as not
	 * mounted.
	 */
	public static boolean isSdcardMounted(){
		String storageState = Environment.getExternalStorageState();
		if(storageState.equals(Environment.MEDIA_MOUNTED)){
			return true;
		}else{
			return false;
		}
	}
	
	public static String getSdcardPath(){
		// Returns the external storage root with a trailing separator, or null when it is not
		// mounted.
		String sdcardPath = null;
		if (isSdcardMounted()){
			sdcardPath = Environment.getExternalStorageDirectory().toString() + File.separator;
		}
		return sdcardPath;
	}
	
	/**保存图片到内存 */
	public static void saveBitmapToFilesDir(Context context, String fileName, Bitmap bitmap){
		// Any existing file with this name is overwritten. If an exception occurs while opening,
		// compressing or closing, its trace is printed and the caller is not told.
		File file = new File(context.getFilesDir(), fileName);
		try {
			OutputStream stream = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	/**保存图片到内存 */
	public static void saveBitmapToFilesDirAlt(Context context, String fileName, Bitmap bitmap){
		// Follows the same steps as saveBitmapToFilesDir.
		File file = new File(context.getFilesDir(), fileName);
		try {
			OutputStream stream = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * mkdirs also creates missing parents. Its result is not checked, so a failure shows up when
	 * the output stream cannot be opened.
	 */
	private static String createDirIfAbsent(String dirPath){
		File saveDir = new File(dirPath);
		if(!saveDir.exists()){
			saveDir.mkdirs();
		}
		return dirPath;
	}
	
	/**保存图片到sdcard */
	public static boolean saveBitmapToSdcard(Context context, Bitmap bitmap, String dirPath){
		boolean status = false;
		// getSdcardPath is read before the mount check, so when storage is absent this begins with
		// the text null; the path is used only in the mounted branch.
		String picDirPath = getSdcardPath() + dirPath;
		StringBuilder fileNameSb = new StringBuilder();
		if(!isSdcardMounted()){
			Toast.makeText(context, context.getResources().getString(R.string.without_sdcard), Toast.LENGTH_SHORT).show();
		}else{
			createDirIfAbsent(picDirPath);
			// HH is the 24-hour field, so a save at 14:05:09 ends in -14-05-09.jpg.
			fileNameSb.append(DateFormat.format("yyyy-MM-dd-HH-mm-ss", new Date())).append(".jpg");
			File savePicFile = new File(picDirPath, fileNameSb.toString());
			FileOutputStream fos;
			try {
				// A FileNotFoundException, which is a subclass of IOException, lands in the catch
				// below; status stays false and no success toast is shown.
				fos = new FileOutputStream(savePicFile);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.close();
				// Set once the stream opens and closes, whatever compress() returns.
				status = true;
				// 通知系统图库更新
				// 4.4 之前发送媒体挂载广播
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					// Before KitKat the whole external storage root is announced as mounted so
					// that it is rescanned; later versions ask for a scan of just the new file.
					Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
					intent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
					context.sendBroadcast(intent);
				} else {
					// 发送媒体扫描文件广播
					context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
							Uri.parse("file://" + savePicFile.getAbsolutePath())));
				}
				// Reached only when the file could be opened and closed.
				ToastUtils.getInstance().showToast(context, context.getResources().getString(R.string.save_picture_success));
			} catch (IOException e) {
				e.printStackTrace();
			} 
		}
		return status;
	}
	
	/**保存图片到sdcard */
	public static boolean saveBitmapToSdcardNamed(Context context, Bitmap bitmap, String dirPath, String fileName){
		boolean status = false;
		String picDirPath = getSdcardPath() + dirPath;
		StringBuilder fileNameSb = new StringBuilder();
		if(!isSdcardMounted()){
			Toast.makeText(context, context.getResources().getString(R.string.without_sdcard), Toast.LENGTH_SHORT).show();
		}else{
			createDirIfAbsent(picDirPath);
			// The caller's name gets .jpg appended, so saving the same name twice overwrites the
			// earlier file. Unlike saveBitmapToSdcard, no media scan or success toast follows.
			fileNameSb.append(fileName).append(".jpg");
			File savePicFile = new File(picDirPath, fileNameSb.toString());
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(savePicFile);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.close();
				status = true;
			} catch (IOException e) {
				e.printStackTrace();
			} 
		}
		return status;
	}
		
	/**
	 * The size comes from FileInputStream.available() as an int; a null or missing file gives 0.
	 */
	private static int getFileSize(File file) {
        FileInputStream fis = null;
        int fileSize = 0;
        if (file != null && file.exists()) {
            try {
                fis = new FileInputStream(file);
                fileSize = fis.available();
                fis.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return fileSize;
        }
        return fileSize;
    }
	
	/**
	 * Adds up file sizes depth-first through subdirectories; a null or missing directory gives 0.
	 */
	private static int getDirSize(File dir) {
        int dirSize = 0;
        if (dir != null && dir.exists()) {
            File[] fileList = dir.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                File file = fileList[i];
                if (file.exists()) {
                    if (file.isFile()) {
                        dirSize = dirSize + getFileSize(file);
                    } else if (file.isDirectory()) {
                        dirSize = dirSize + getDirSize(file);
                    }
                }
            }
            return dirSize;
        }
        return dirSize;
    }

	/**获取应用程序全部缓存文件夹的大小 */
    public static int getCacheSize(Context context) {
        // 缓存目录一  内部 cache 目录
        File internalCacheDir = context.getCacheDir();
        // 缓存目录二 外部 cache 目录
        File externalCacheDir = context.getExternalCacheDir();
        // 缓存目录三 内部 files 目录
        File internalFilesDir = context.getFilesDir();
        // 缓存目录四 外部 files 目录
        File externalFilesDir = context.getExternalFilesDir(null);

        // Any of the four directories may be null, for example getExternalCacheDir when external
        // storage is unavailable, and getDirSize counts null as 0.
        return getDirSize(internalCacheDir) + getDirSize(externalCacheDir)
                + getDirSize(internalFilesDir) + getDirSize(externalFilesDir);
    }

    /**格式化缓存文件大小 */
    public static String formatSize(int size) {
        // Under 512 bytes the raw count is shown; under 512 KB the size is shown in KB, otherwise
        // in MB, with one decimal. For example, 600 gives 0.6KB and 1,048,576 gives 1.0MB.
        DecimalFormat formater = new DecimalFormat("0.0");
        if (size < 512) return size + "Byte";
        else if (size < 512 * 1024) return formater.format(size / 1024.0f) + "KB";
        else return formater.format((size / 1024.0f) / 1024.0f) + "MB";
    }

    /**递归删除指定文件夹及其下所有文件 */
    static void deleteRecursive(File dir) {
        // A null directory, or one whose listing returns null, is left alone. Otherwise children
        // go first, because File.delete fails on a non-empty directory, and the directory itself
        // is deleted last.
        if (dir == null) return;
        File[] fileList = dir.listFiles();
        if (fileList == null) return;
        if (fileList.length != 0) {
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    deleteRecursive(fileList[i]);
                } else {
                    fileList[i].delete();
                }
            }
            dir.delete();
        } else {
            dir.delete();
        }
    }
    
	/**清空缓存文件夹 */
	public static void clearCache(Activity activity) {
		// 缓存目录一  内部 cache 目录
		File internalCacheDir = activity.getCacheDir();
		// 缓存目录二 外部 cache 目录
		File externalCacheDir = activity.getExternalCacheDir();
		// 缓存目录三 内部 files 目录
		File internalFilesDir = activity.getFilesDir();
		// 缓存目录四 外部 files 目录
		File externalFilesDir = activity.getExternalFilesDir(null);
		// 显示等待框
		Dialog progressDialog = ProgressDialogs.showProgressById(activity,R.string.clearing);
		progressDialog.show();
		// The Handler is bound to the calling thread's looper, so the deletions run on that thread
		// 2000 ms after the dialog appears.
		Handler handler = new Handler();
		handler.postDelayed(new ClearCacheTask(internalCacheDir, externalCacheDir, internalFilesDir, externalFilesDir, progressDialog), 2000);
	}
	
}
