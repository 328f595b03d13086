/*
 * Confirmation dialog with a message plus OK and cancel buttons, which vibrates briefly each time
 * it is shown. The constructor themes the window and binds the views, so setContent works on a new
 * instance even before show. Once the dialog is attached, its width becomes 78% of the screen. A
 * button tap calls ClickListener and closes the dialog only when a listener has been set.
 */
package com.mellarex.shexiangproperty.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellarex.shexiangproperty.R;

/**
 * 公共对话框
 */
public class CommonDialog extends Dialog {

    private Context mContext;
    private LinearLayout mCancelLayout;
    private LinearLayout mOkLayout;
    private ClickListener mListener;
    private TextView mContentTxt;

    public void setListener(ClickListener listener) {
        mListener = listener;
    }

    public void setContent(String content) {
        // The text is applied at once, so the message can be changed before or while the dialog is
        // showing.
        if (mContentTxt != null) {
            mContentTxt.setText(content);
        }
    }

    public CommonDialog(Context context) {
        super(context);
        mContext = context;
        setDialogTheme();
        getWindow().setWindowAnimations(R.style.dialog_common);
        initDialog();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        //获取屏幕宽高
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Example: a screen 1080 pixels wide gives a window 842 pixels wide, with 842.4 truncated
        // by the cast.
        params.width = (int) (dm.widthPixels * 0.78f);
        window.setAttributes(params);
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
    public void show() {
        super.show();
        //震动
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100L);
    }

    /**
     * 描述：初始化dialog
     */
    private void initDialog() {
        setContentView(R.layout.dialog_common);
        mCancelLayout = (LinearLayout) findViewById(R.id.cancel_layout);
        mOkLayout = (LinearLayout) findViewById(R.id.ok_layout);
        mContentTxt = (TextView) findViewById(R.id.content_txt);
        //设置监听器
        mCancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before cancel, so it executes while the dialog is still
                // showing; cancel then closes the dialog.
                if (mListener != null) {
                    mListener.onCancel();
                    cancel();
                }
            }
        });
        mOkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onOk();
                    cancel();
                }
            }
        });
    }

    /**
     * 描述：对话框点击接口
     */
    public interface ClickListener {
        /**
         * 描述：取消
         */
        void onCancel();

        /**
         * 描述：确定
         */
        void onOk();
    }

}
