/*
 * A modal progress dialog with no title bar, a transparent window background and the
 * dialog_loading layout.
 */
package com.mellarex.shexiangproperty.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.mellarex.shexiangproperty.R;

/**
 * 加载中对话框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only taps outside the dialog are ignored; setCancelable keeps its default, so the back
        // key can still close it.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_loading);
    }
}
