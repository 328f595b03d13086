/*
 * Holds three amounts in static fields with plain getters and setters. Any caller in the same
 * process reads back the last value set, and each field starts at 0.0 in a new process.
 */
package com.mellarex.shexiangproperty.utils;

public class PayInfoUtil {

    private static double yingfu;
    private static double yifu;
    private static double weifu;

    public static double getYingfu() {
        return yingfu;
    }

    public static void setYingfu(double args) {
        yingfu = args;
    }

    public static double getYifu() {
        return yifu;
    }

    public static void setYifu(double args) {
        yifu = args;
    }

    public static double getWeifu() {
        return weifu;
    }

    public static void setWeifu(double args) {
        weifu = args;
    }
}
