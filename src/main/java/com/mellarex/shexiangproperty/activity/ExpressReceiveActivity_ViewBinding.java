/*
 * Connects the receive screen's layout to its package-visible view fields and attaches two click
 * handlers: tapping the root layout hides the keyboard, and tapping submit_txt runs submit. The
 * one-argument constructor reads views from the window's decor view, so it only works after
 * setContentView. The two clickable views are kept in fields so that unbind can detach their
 * listeners after clearing every view field on the activity.
 */
package com.mellarex.shexiangproperty.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.widget.gridView.MyGridView;

public class ExpressReceiveActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value marks the bindings as already cleared.
   */
  private ExpressReceiveActivity target;

  /**
   * Kept only so unbind can remove the click listener attached in the constructor.
   */
  private View view2131231019;

  private View view2131231315;

  @UiThread
  public ExpressReceiveActivity_ViewBinding(ExpressReceiveActivity target) {
    // Uses the whole window as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressReceiveActivity_ViewBinding(final ExpressReceiveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent. castView then checks that
    // the view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'cancelKeyBoard'");
    target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", LinearLayout.class);
    view2131231019 = view;
    // The debouncing listener drops rapid repeated clicks before calling cancelKeyBoard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelKeyBoard();
      }
    });
    // Combines lookup and type check. A missing id or wrong view class fails here rather than
    // later.
    target.mExpressNoEdit = Utils.findRequiredViewAsType(source, R.id.express_no_edit, "field 'mExpressNoEdit'", EditText.class);
    target.mExpressNoImg = Utils.findRequiredViewAsType(source, R.id.express_no_img, "field 'mExpressNoImg'", ImageView.class);
    target.mExpressNameEdit = Utils.findRequiredViewAsType(source, R.id.express_name_edit, "field 'mExpressNameEdit'", EditText.class);
    target.mExpressNameImg = Utils.findRequiredViewAsType(source, R.id.express_name_img, "field 'mExpressNameImg'", ImageView.class);
    target.mExpressPhoneEdit = Utils.findRequiredViewAsType(source, R.id.express_phone_edit, "field 'mExpressPhoneEdit'", EditText.class);
    target.mExpressPhoneImg = Utils.findRequiredViewAsType(source, R.id.express_phone_img, "field 'mExpressPhoneImg'", ImageView.class);
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'mNameEdit'", EditText.class);
    target.mNameImg = Utils.findRequiredViewAsType(source, R.id.name_img, "field 'mNameImg'", ImageView.class);
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
    target.mPhoneImg = Utils.findRequiredViewAsType(source, R.id.phone_img, "field 'mPhoneImg'", ImageView.class);
    target.mAboutEdit = Utils.findRequiredViewAsType(source, R.id.about_edit, "field 'mAboutEdit'", EditText.class);
    target.mAboutImg = Utils.findRequiredViewAsType(source, R.id.about_img, "field 'mAboutImg'", ImageView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", MyGridView.class);
    // This click runs submit only when the view is clickable, and initBtn in the activity toggles
    // that.
    view = Utils.findRequiredView(source, R.id.submit_txt, "field 'mSubmitTxt' and method 'submit'");
    target.mSubmitTxt = Utils.castView(view, R.id.submit_txt, "field 'mSubmitTxt'", TextView.class);
    view2131231315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressReceiveActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mExpressNoEdit = null;
    target.mExpressNoImg = null;
    target.mExpressNameEdit = null;
    target.mExpressNameImg = null;
    target.mExpressPhoneEdit = null;
    target.mExpressPhoneImg = null;
    target.mNameEdit = null;
    target.mNameImg = null;
    target.mPhoneEdit = null;
    target.mPhoneImg = null;
    target.mAboutEdit = null;
    target.mAboutImg = null;
    target.mGridView = null;
    target.mSubmitTxt = null;

    // Detaching the listeners stops the views from keeping references to the activity.
    view2131231019.setOnClickListener(null);
    view2131231019 = null;
    view2131231315.setOnClickListener(null);
    view2131231315 = null;
  }
}
