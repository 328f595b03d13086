/*
 * Collects one piece of free text in a centred dialog and returns it through SubmitTxtListener.
 * The constructor sets the theme before building the layout, then fills both the heading and the
 * input hint from the one title argument. The OK row passes the current text to the listener, if
 * one is set, and cancels; the cancel row only cancels.
 */
package com.mellarex.shexiangproperty.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellarex.shexiangproperty.R;

/**
 * 填写文字（原因、回复）对话框
 */
public class SubmitTxtDialog extends Dialog {

    private Context mContext;
    private TextView mTitleTxt;
    private EditText mContentEdit;
    private LinearLayout mCancelLayout;
    private LinearLayout mOkLayout;
    private SubmitTxtListener mListener;

    public void setListener(SubmitTxtListener listener) {
        mListener = listener;
    }

    /**
     * title是标题，也是输入框的提示
     */
    public SubmitTxtDialog(Context context, String title) {
        super(context);
        mContext = context;
        setDialogTheme();
        getWindow().setWindowAnimations(R.style.dialog_common);
        initDialog(title);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        //获取屏幕宽高
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 78% of the screen width, truncated.
        params.width = (int) (dm.widthPixels * 0.78f);
        window.setAttributes(params);
    }

    /**
     * 描述：设置dialog主题
     */
    private void setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // An outside tap cancels without calling the listener.
        setCanceledOnTouchOutside(true);
    }

    /**
     * 描述：初始化dialog
     */
    private void initDialog(String title) {
        setContentView(R.layout.dialog_submit_txt);
        mTitleTxt = (TextView) findViewById(R.id.title_txt);
        mContentEdit = (EditText) findViewById(R.id.content_edit);
        mCancelLayout = (LinearLayout) findViewById(R.id.cancel_layout);
        mOkLayout = (LinearLayout) findViewById(R.id.ok_layout);
        mTitleTxt.setText(title);
        // The same title doubles as the hint, so an empty field shows it until the user types.
        mContentEdit.setHint(title);
        //设置监听器
        mCancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        mOkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // The text goes out exactly as typed, empty or whitespace-only included; any
                    // check for a blank entry is left to the listener.
                    mListener.onSubmit(mContentEdit.getText().toString());
                }
                // The dialog closes after every OK tap, so a listener that rejects empty text
                // cannot keep it open.
                cancel();
            }
        });
    }

    /**
     * 描述：提交接口
     */
    public interface SubmitTxtListener {
        void onSubmit(String content);
    }

}
