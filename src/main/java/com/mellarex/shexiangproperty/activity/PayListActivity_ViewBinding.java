/*
 * Connects PayListActivity's annotated fields and tab-click methods to views found under a source
 * view, and reverses that in unbind. The constructor looks up each required view by id, casts it
 * to the field's type and assigns it; the three tab views also get click listeners that call
 * nameTab, phoneTab or codeTab. unbind may run only once: it nulls the fields and detaches those
 * listeners.
 */
package com.mellarex.shexiangproperty.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellarex.shexiangproperty.R;

public class PayListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which clears it and uses it to detect a repeated call.
   */
  private PayListActivity target;

  /**
   * The tab views are kept only so that unbind can remove their click listeners.
   */
  private View nameTabView;

  private View phoneTabView;

  private View codeTabView;

  @UiThread
  public PayListActivity_ViewBinding(PayListActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayListActivity_ViewBinding(final PayListActivity target, View source) {
    this.target = target;

    View view;
    // The text names the field and method, and is used in the error if no view with this id
    // exists.
    view = Utils.findRequiredView(source, R.id.name_tab, "field 'mNameTab' and method 'nameTab'");
    target.mNameTab = Utils.castView(view, R.id.name_tab, "field 'mNameTab'", TextView.class);
    nameTabView = view;
    // Rapid repeated clicks are filtered before the click is forwarded to the activity's tab
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nameTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_tab, "field 'mPhoneTab' and method 'phoneTab'");
    target.mPhoneTab = Utils.castView(view, R.id.phone_tab, "field 'mPhoneTab'", TextView.class);
    phoneTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.code_tab, "field 'mCodeTab' and method 'codeTab'");
    target.mCodeTab = Utils.castView(view, R.id.code_tab, "field 'mCodeTab'", TextView.class);
    codeTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.codeTab();
      }
    });
    // The non-clickable views are found and cast in one step, since no listener needs the raw
    // view.
    target.mYinfu = Utils.findRequiredViewAsType(source, R.id.yingfu_txt, "field 'mYinfu'", TextView.class);
    target.mYifu = Utils.findRequiredViewAsType(source, R.id.yifu_txt, "field 'mYifu'", TextView.class);
    target.mWeifu = Utils.findRequiredViewAsType(source, R.id.weifu_txt, "field 'mWeifu'", TextView.class);
    target.mCursor = Utils.findRequiredViewAsType(source, R.id.cursor, "field 'mCursor'", LinearLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.page, "field 'mPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTab = null;
    target.mPhoneTab = null;
    target.mCodeTab = null;
    target.mYinfu = null;
    target.mYifu = null;
    target.mWeifu = null;
    target.mCursor = null;
    target.mPager = null;

    // Detaching the listeners stops the views from holding references back to the activity.
    nameTabView.setOnClickListener(null);
    nameTabView = null;
    phoneTabView.setOnClickListener(null);
    phoneTabView = null;
    codeTabView.setOnClickListener(null);
    codeTabView = null;
  }
}
