/*
 * Connects AgreementDetailActivity's ten text fields to the views with matching ids in its layout,
 * and releases them again. The constructor casts each found view to TextView and stores it on the
 * activity, while the one-argument form searches from the window's decor view. No listeners are
 * set, so unbind only has to null the fields.
 */
package com.mellarex.shexiangproperty.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellarex.shexiangproperty.R;

public class AgreementDetailActivity_ViewBinding implements Unbinder {
  private AgreementDetailActivity target;

  @UiThread
  public AgreementDetailActivity_ViewBinding(AgreementDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementDetailActivity_ViewBinding(AgreementDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails immediately if its id is missing or is not a TextView, so initUI never
    // meets a null field after a successful bind.
    target.mANameTxt = Utils.findRequiredViewAsType(source, R.id.a_name_txt, "field 'mANameTxt'", TextView.class);
    target.mBNameTxt = Utils.findRequiredViewAsType(source, R.id.b_name_txt, "field 'mBNameTxt'", TextView.class);
    target.mAgreementNameTxt = Utils.findRequiredViewAsType(source, R.id.agreement_name_txt, "field 'mAgreementNameTxt'", TextView.class);
    target.mRegionTxt = Utils.findRequiredViewAsType(source, R.id.region_txt, "field 'mRegionTxt'", TextView.class);
    target.mTypeTxt = Utils.findRequiredViewAsType(source, R.id.type_txt, "field 'mTypeTxt'", TextView.class);
    target.mStatusTxt = Utils.findRequiredViewAsType(source, R.id.status_txt, "field 'mStatusTxt'", TextView.class);
    target.mFeeTxt = Utils.findRequiredViewAsType(source, R.id.fee_txt, "field 'mFeeTxt'", TextView.class);
    target.mSignTimeTxt = Utils.findRequiredViewAsType(source, R.id.sign_time_txt, "field 'mSignTimeTxt'", TextView.class);
    target.mStartTimeTxt = Utils.findRequiredViewAsType(source, R.id.start_time_txt, "field 'mStartTimeTxt'", TextView.class);
    target.mEndTimeTxt = Utils.findRequiredViewAsType(source, R.id.end_time_txt, "field 'mEndTimeTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementDetailActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound field on the activity is null, so initUI must not run again on this
    // instance.
    target.mANameTxt = null;
    target.mBNameTxt = null;
    target.mAgreementNameTxt = null;
    target.mRegionTxt = null;
    target.mTypeTxt = null;
    target.mStatusTxt = null;
    target.mFeeTxt = null;
    target.mSignTimeTxt = null;
    target.mStartTimeTxt = null;
    target.mEndTimeTxt = null;
  }
}
