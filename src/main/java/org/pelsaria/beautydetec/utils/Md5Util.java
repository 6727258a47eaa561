/*
 * Returns the lowercase hex MD5 of a string's UTF-8 bytes, or null for null.
 */
package org.pelsaria.beautydetec.utils;

import java.security.MessageDigest;

public class Md5Util {
	public static String md5(String str) throws Exception {
		if (str == null) {
			return null;
		}
		MessageDigest messageDigest = MessageDigest.getInstance("MD5");
		messageDigest.update(str.getBytes("utf-8"));
		byte[] result = messageDigest.digest();
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < result.length; i++) {
			// OR with 0xFFFFFF00 forces eight hex digits, so byte 0x0A gives ffffff0a and
			// substring(6) keeps 0a.
			buffer.append(Integer.toHexString(0xFFFFFF00 | result[i]).substring(6));
		}
		return buffer.toString();
	}
}
