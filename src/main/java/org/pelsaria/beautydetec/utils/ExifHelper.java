/*
 * Writes a photo's GPS position, device model, UTC time and a user id into its EXIF tags, and
 * reads them back into an ExifInfo. writeExifInfo turns decimal degrees into EXIF rational strings
 * through toDmsString. readExifInfo returns the stored strings unchanged, with null for absent
 * tags.
 */
package org.pelsaria.beautydetec.utils;

import android.content.Context;
import android.location.Location;
import android.media.ExifInterface;
import android.os.Build;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.pelsaria.beautydetec.bean.ExifInfo;

public class ExifHelper {

	private static String TAG = "ExifImage";

	/**
	 * The sign of each coordinate is dropped, so the hemisphere must come from the Ref arguments.
	 * userId goes into TAG_MAKE and the current UTC time as HH:mm:ss, the form ExifInterface takes
	 * for TAG_GPS_TIMESTAMP, and readExifInfo reads them back from the same tags. Any failure is
	 * only printed.
	 */
	public static void writeExifInfo(Context ctx, String imagePath, String userId , String mGPSLongitudeRef,
			double mGPSLongitude, String mGPSLatitudeRef, double mGPSLatitude) {
		try {
			ExifInterface exif = new ExifInterface(imagePath);
			exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, mGPSLongitudeRef);
			exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, toDmsString(mGPSLongitude));
			exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, mGPSLatitudeRef);
			exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, toDmsString(mGPSLatitude));
			exif.setAttribute(ExifInterface.TAG_MODEL, Build.MODEL);
			// The pattern has no date part, so only the time of day is stored.
			SimpleDateFormat utcTime = new SimpleDateFormat("HH:mm:ss");
			utcTime.setTimeZone(TimeZone.getTimeZone("UTC"));
			exif.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP , utcTime.format(new Date()));
			exif.setAttribute(ExifInterface.TAG_MAKE ,userId);
			exif.saveAttributes();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Location.convert with FORMAT_SECONDS gives degrees:minutes:seconds, and the seconds are
	 * scaled by 10000 and truncated. Example: 30.25 gives 30:15:0, so the result is
	 * 30/1,15/1,0/10000; seconds of 12.3456 would become 123456/10000.
	 */
	private static String toDmsString(double fv) {
		String dms[] = Location.convert(Math.abs(fv), Location.FORMAT_SECONDS).split(":");
		String sec = String.valueOf((int) (Double.valueOf(dms[2]) * 10000));
		return dms[0] + "/1," + dms[1] + "/1," + sec + "/" + 10000;
	}

	/**
	 * The result is never null. An IOException leaves the returned ExifInfo with none of its
	 * setters called.
	 */
	public static ExifInfo readExifInfo(Context ctx , String imagePath) {
		ExifInfo exifInfo = new ExifInfo();
		try {
			ExifInterface exif = new ExifInterface(imagePath);
			// Date, time and image size come from whatever the camera wrote. Only the GPS fields,
			// model, time stamp and make are set by writeExifInfo.
			String dateTime = exif.getAttribute(ExifInterface.TAG_DATETIME);
			String length = exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);//长度
			String width = exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
			String model = exif.getAttribute(ExifInterface.TAG_MODEL);
			String GPSLongitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
			String GPSLongitude = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
			String GPSLatitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
			String GPSLatitude = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
			String GPSTimeStamp = exif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP);
			// TAG_MAKE holds the user id stored by writeExifInfo, not a maker name.
			String userId = exif.getAttribute(ExifInterface.TAG_MAKE);

			exifInfo.setDateTime(dateTime);
			exifInfo.setImageLength(length);
			exifInfo.setImageWidth(width);
			exifInfo.setModel(model);
			exifInfo.setMake(userId);
			exifInfo.setGPSLongitudeRef(GPSLongitudeRef);
			exifInfo.setGPSLongitude(GPSLongitude);
			exifInfo.setGPSLatitudeRef(GPSLatitudeRef);
			exifInfo.setGPSLatitude(GPSLatitude);
			exifInfo.setGPSTimeStamp(GPSTimeStamp);
			String info = "DATETIME:" + dateTime + "userId:" + userId + " model:" + model + " longitude latitude:" + GPSLongitudeRef + " "
					+ GPSLongitude + " , " + GPSLatitudeRef + " " + GPSLatitude + " with=" + width + " ,heigth=" + length + " timeStamp=" + GPSTimeStamp ;
			LogUtils.info(TAG, info);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return exifInfo;
	}

}
