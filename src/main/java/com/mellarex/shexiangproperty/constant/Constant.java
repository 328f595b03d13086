package com.mellarex.shexiangproperty.constant;

import android.os.Environment;

/**
 * 常量
 */
public class Constant {
    /**
     * 拍照、裁剪图片的保存目录
     */
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/shexiangproperty";
}
