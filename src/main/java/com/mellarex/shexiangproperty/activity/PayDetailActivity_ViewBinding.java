/*
 * Binds PayDetailActivity's thirteen view fields from a root view, which defaults to the
 * activity's decor view, and makes a click on pay_txt call the activity's pay method. unbind
 * reverses this. It nulls every field, removes the click listener and drops its reference to the
 * activity, so a second unbind throws IllegalStateException.
 */
package com.mellarex.shexiangproperty.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellarex.shexiangproperty.R;

/**
 * @ 欠费信息
 */

public class PayDetailActivity_ViewBinding implements Unbinder {
    private PayDetailActivity target;

    /**
     * Kept so that unbind can detach the click listener after the target's fields have been
     * cleared.
     */
    private View payTxtView;

    public PayDetailActivity_ViewBinding(PayDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The target is final so the anonymous click listener can call pay on it. Each lookup throws
     * if its id is missing or the view has the wrong type.
     */
    public PayDetailActivity_ViewBinding(final PayDetailActivity target, View source) {
        this.target = target;

        target.mEmptyImg = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyImg'", ImageView.class);
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.base_layout, "field 'mRootLayout'", LinearLayout.class);
        target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'mHeadImg'", ImageView.class);
        target.mNameTxt = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTxt'", TextView.class);
        target.mPhoneTxt = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhoneTxt'", TextView.class);
        target.mAddressTxt = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddressTxt'", TextView.class);
        target.mYearTxt = Utils.findRequiredViewAsType(source, R.id.year, "field 'mYearTxt'", TextView.class);
        target.mMonthTxt = Utils.findRequiredViewAsType(source, R.id.month, "field 'mMonthTxt'", TextView.class);
        target.mMonthPriceTxt = Utils.findRequiredViewAsType(source, R.id.month_price, "field 'mMonthPriceTxt'", TextView.class);
        target.mOnePriceTxt = Utils.findRequiredViewAsType(source, R.id.one_price, "field 'mOnePriceTxt'", TextView.class);
        target.mTotalPriceTxt = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPriceTxt'", TextView.class);
        target.mClearImg = Utils.findRequiredViewAsType(source, R.id.clear_img, "field 'mClearImg'", ImageView.class);
        View view;
        // pay_txt is looked up once as a plain View. It is then cast for the mPayTxt field and
        // also used to attach the listener.
        view = Utils.findRequiredView(source, R.id.pay_txt, "field 'mPayTxt' and method 'pay'");
        target.mPayTxt = Utils.castView(view, R.id.pay_txt, "field 'mPayTxt'", TextView.class);
        payTxtView = view;
        // The debouncing listener drops a click that arrives before the previous one is handled,
        // so a double tap does not open two payment dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pay();
            }
        });
    }

    @Override
    public void unbind() {
        PayDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmptyImg = null;
        target.mRootLayout = null;
        target.mHeadImg = null;
        target.mNameTxt = null;
        target.mPhoneTxt = null;
        target.mAddressTxt = null;
        target.mYearTxt = null;
        target.mMonthTxt = null;
        target.mMonthPriceTxt = null;
        target.mOnePriceTxt = null;
        target.mTotalPriceTxt = null;
        target.mClearImg = null;
        target.mPayTxt = null;

        // Detaching the listener stops the view from keeping a reference to the activity through
        // the anonymous class.
        payTxtView.setOnClickListener(null);
        payTxtView = null;
    }
}
