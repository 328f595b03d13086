/*
 * Bottom sheet offering three choices: take a photo, pick from the gallery or cancel. It reports
 * the first two through ShotHeadIconListener. The constructor makes a dim-backed window with no
 * title, pinned to the bottom and given its own animation, then wires the three rows. Once the
 * dialog is attached, its width is set to the full screen. Every row closes the dialog, and the
 * shot and gallery rows call the listener first when one is set.
 */
package com.mellarex.shexiangproperty.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.mellarex.shexiangproperty.R;

/**
 * 拍摄对话框
 */
public class CameraDialog extends Dialog {

    private Context mContext;
    private LinearLayout mShotLayout;
    private LinearLayout mGalleryLayout;
    private LinearLayout mCancelLayout;
    /**
     * Optional; when it is null, the shot and gallery rows only close the dialog.
     */
    private ShotHeadIconListener mListener;

    public void setListener(ShotHeadIconListener listener) {
        mListener = listener;
    }

    public CameraDialog(Context context) {
        super(context);
        mContext = context;
        setDialogTheme();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.dialog_bottom);
        initDialog();
    }

    /**
     * 描述：设置dialog主题
     */
    private void setDialogTheme() {
        // Must run before setContentView in initDialog, because Android requires window features
        // to be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        //获取屏幕宽高
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Only the width is changed, so the height stays as the window already had it.
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }

    /**
     * 描述：初始化dialog
     */
    private void initDialog() {
        setContentView(R.layout.dialog_camera);
        mShotLayout = (LinearLayout) findViewById(R.id.shot_layout);
        mGalleryLayout = (LinearLayout) findViewById(R.id.galley_layout);
        mCancelLayout = (LinearLayout) findViewById(R.id.cancel_layout);
        //设置监听器
        mShotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before cancel, so its code executes while the dialog is still
                // showing; cancel then closes it and fires any cancel listener.
                if (mListener != null) {
                    mListener.onShot();
                }
                cancel();
            }
        });
        mGalleryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onGallery();
                }
                cancel();
            }
        });
        mCancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
    }

    /**
     * 描述：对话框点击接口
     */
    public interface ShotHeadIconListener {
        /**
         * 描述：拍摄
         */
        void onShot();

        /**
         * 描述：从图库中选择
         */
        void onGallery();
    }

}
