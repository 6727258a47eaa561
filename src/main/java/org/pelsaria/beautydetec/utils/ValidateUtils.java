/*
 * Null-safe checks of a phone number and an email address against patterns compiled once.
 */
package org.pelsaria.beautydetec.utils;

import java.util.regex.Pattern;

/**
 * @Description：输入校验工具类
 */
public class ValidateUtils {

    /** 中国大陆手机号：1 开头的 11 位数字 */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * The local part allows word characters, dots, plus and minus signs; after the @ come labels
     * of letters, digits and hyphens separated by dots, and the last label must be at least two
     * letters.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isPhoneNumber(String phone) {
        // matches() must cover the whole string, so surrounding spaces fail and callers should
        // trim first; a string of 10 digits, or one that starts with 12, also fails.
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
