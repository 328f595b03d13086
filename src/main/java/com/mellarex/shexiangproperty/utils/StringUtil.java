/*
 * Static helpers: a check for null or "null" text, formatting of an amount in hundredths as a "¥"
 * string, phone-number masking, app and platform version lookups, and Base64 encoding of image
 * bytes.
 */
package com.mellarex.shexiangproperty.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;

import com.mellarex.shexiangproperty.model.CutHeadImgModel;

/**
 * 字符串工具类
 */
public class StringUtil {
    /**
     * 是否为null
     */
    public static boolean isNull(String str) {
        // True for null, for an empty string, or for any text that trims to "null" in any case,
        // such as " NULL ". A blank string like "  " returns false.
        if (str == null || str.length() == 0 || str.trim().equalsIgnoreCase("null")) {
            return true;
        }
        return false;
    }

    /**
     * 把单位为分的金额转换为格式化的金额
     *
     * @param source 单位为分的long型金额
     * @return 格式化的金额
     */
    public static String formatMoney(long source) {
        String left = String.valueOf(source / 100);
        long temp = source % 100;
        // Pads the remainder to two digits. For 1205, left is "12", temp is 5, right is "05", and
        // the result is "¥12.05". For 12345 the result is "¥123.45".
        String right = (temp > 9) ? String.valueOf(temp) : ("0" + temp);
        return "¥" + left + "." + right;
    }

    /**
     * 把11位电话号码，前2后4做星显示
     *
     * @param input 原始的电话号码
     * @return new string
     */
    public static String formatPhone(String input) {
        if (input != null && input.length() == 11) {
            // Keeps characters 0-1 and 7-10 and puts five stars over the middle five, so
            // 13812345678 becomes 13*****5678. Null and other lengths are returned unchanged.
            return input.substring(0, 2) + "*****" + input.substring(7, 11);
        }

        return input;
    }


    /**
     * 获取app版本号xx.xx.xx
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm
                    .getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            // A null or empty versionName, or any exception thrown in the try block, yields "".
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * 获取本地app的版本
     **/
    public static String getAppVersion(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo.versionName;
    }

    /**
     * 返回Android版本
     **/
    public static int getAndroidVersion() {
        int version = Build.VERSION.SDK_INT;
        return version;
    }

    /**
     * 图像转base64
     */
    public static String getImageStr(String path) {
        // Base64.DEFAULT wraps long output into lines, so the returned string can contain newline
        // characters.
        return Base64.encodeToString(CutHeadImgModel.getSmallBitmapByte(path), Base64.DEFAULT);
    }
}
