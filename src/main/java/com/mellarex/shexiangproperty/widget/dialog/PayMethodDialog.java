/*
 * Offers four payment choices in a full-width sheet anchored to the bottom of the screen and
 * reports the choice through PayMethodListener. The constructor applies the theme, bottom gravity
 * and slide animation before initDialog sets the content view and wires five rows. Each of the
 * four payment rows calls its own listener method and then cancels, while the cancel row only
 * cancels. Because the listener is read when a row is tapped, it can be set after construction.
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
 * 支付方式对话框
 */
public class PayMethodDialog extends Dialog {

    private Context mContext;
    private LinearLayout mWechatLayout;
    private LinearLayout mAlipayLayout;
    private LinearLayout mCardLayout;
    private LinearLayout mCashLayout;
    private LinearLayout mCancelLayout;
    private PayMethodListener mListener;

    public void setListener(PayMethodListener listener) {
        mListener = listener;
    }

    public PayMethodDialog(Context context) {
        super(context);
        mContext = context;
        setDialogTheme();
        // Bottom gravity, together with the full screen width set in onAttachedToWindow, makes the
        // dialog sit as a sheet along the bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.dialog_bottom);
        initDialog();
    }

    /**
     * 描述：设置dialog主题
     */
    private void setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets only the layout's own background show, with the dim
        // behind it.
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
        // Full screen width, unlike the 78% used by the centred dialogs.
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }

    /**
     * 描述：初始化dialog
     */
    private void initDialog() {
        setContentView(R.layout.dialog_pay_method);
        mWechatLayout = (LinearLayout) findViewById(R.id.wechat_layout);
        mAlipayLayout = (LinearLayout) findViewById(R.id.alipay_layout);
        mCardLayout = (LinearLayout) findViewById(R.id.card_layout);
        mCashLayout = (LinearLayout) findViewById(R.id.cash_layout);
        mCancelLayout = (LinearLayout) findViewById(R.id.cancel_layout);
        //设置监听器
        mWechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // The row layouts map one to one to interface methods: wechat_layout to
                    // onWechatSelect, alipay_layout to onAlipaySelect, card_layout to onCardSelect
                    // and cash_layout to onCashSelect.
                    mListener.onWechatSelect();
                }
                // Cancel runs even with no listener set, so a tap on a payment row always closes
                // the sheet.
                cancel();
            }
        });
        mAlipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onAlipaySelect();
                }
                cancel();
            }
        });
        mCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onCardSelect();
                }
                cancel();
            }
        });
        mCashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onCashSelect();
                }
                cancel();
            }
        });
        mCancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel row, an outside tap and the back key all close the sheet without any
                // listener call.
                cancel();
            }
        });
    }

    /**
     * 描述：支付方式选择接口
     */
    public interface PayMethodListener {
        /**
         * 描述：刷卡
         */
        void onCardSelect();

        /**
         * 描述：现金
         */
        void onCashSelect();

        /**
         * 描述：微信扫码
         */
        void onWechatSelect();

        /**
         * 描述：支付宝扫码
         */
        void onAlipaySelect();
    }

}
