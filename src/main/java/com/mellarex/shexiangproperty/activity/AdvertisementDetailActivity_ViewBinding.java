/*
 * Connects AdvertisementDetailActivity to its layout. The constructor looks up each bound view
 * under the source view, stores it in the activity's field, and attaches debounced click listeners
 * that call the five @OnClick methods. The one-argument constructor searches the window's decor
 * view, so setContentView must have run first. unbind reverses this once by nulling the activity's
 * fields and detaching the listeners, and a second call throws.
 */
package com.mellarex.shexiangproperty.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellarex.shexiangproperty.R;

/**
 * Holds the target and the five clickable views so that unbind can detach their listeners.
 */
public class AdvertisementDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null marks the bindings as cleared.
   */
  private AdvertisementDetailActivity target;

  /**
   * Submit view, kept so unbind can remove its listener.
   */
  private View view2131231315;

  /**
   * End-date input.
   */
  private View view2131230887;

  /**
   * Outer layout.
   */
  private View view2131231019;

  /**
   * Start-date input.
   */
  private View view2131231298;

  /**
   * History trigger, which has no matching field in the activity.
   */
  private View view2131230971;

  /**
   * Binds against the activity's whole window content.
   */
  public AdvertisementDetailActivity_ViewBinding(AdvertisementDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups throw if a required view is missing or has the wrong type, so a layout that loses an
   * id fails here at bind time rather than later.
   */
  public AdvertisementDetailActivity_ViewBinding(final AdvertisementDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The layout view is both mLayout and the click target for cancelKeyBoard, so it is found once
    // and then cast for the field.
    view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'cancelKeyBoard'");
    target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", LinearLayout.class);
    view2131231019 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelKeyBoard();
      }
    });
    // Plain fields are looked up and type-checked in one call.
    target.info1 = Utils.findRequiredViewAsType(source, R.id.info1, "field 'info1'", TextView.class);
    target.info2 = Utils.findRequiredViewAsType(source, R.id.info2, "field 'info2'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name_name, "field 'name'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location_location, "field 'location'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status_status, "field 'status'", TextView.class);
    target.fee = Utils.findRequiredViewAsType(source, R.id.fee_fee, "field 'fee'", TextView.class);
    target.history = Utils.findRequiredViewAsType(source, R.id.history_history, "field 'history'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'title'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone_phone, "field 'phone'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc_desc, "field 'desc'", TextView.class);
    target.mNameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'mNameTxt'", TextView.class);
    target.mLocationTxt = Utils.findRequiredViewAsType(source, R.id.location_txt, "field 'mLocationTxt'", TextView.class);
    target.mStatusTxt = Utils.findRequiredViewAsType(source, R.id.status_txt, "field 'mStatusTxt'", TextView.class);
    target.mFeeTxt = Utils.findRequiredViewAsType(source, R.id.fee_txt, "field 'mFeeTxt'", TextView.class);
    target.mTitleEdit = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleEdit'", EditText.class);
    target.mTitleDeleteImg = Utils.findRequiredViewAsType(source, R.id.title_delete, "field 'mTitleDeleteImg'", ImageView.class);
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameEdit'", EditText.class);
    target.mNameDeleteImg = Utils.findRequiredViewAsType(source, R.id.name_delete, "field 'mNameDeleteImg'", ImageView.class);
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhoneEdit'", EditText.class);
    target.mPhoneDeleteImg = Utils.findRequiredViewAsType(source, R.id.phone_delete, "field 'mPhoneDeleteImg'", ImageView.class);
    // The date inputs are fields and also click targets that open the pickers.
    view = Utils.findRequiredView(source, R.id.start_time, "field 'mStartTimeEdit' and method 'startTime'");
    target.mStartTimeEdit = Utils.castView(view, R.id.start_time, "field 'mStartTimeEdit'", EditText.class);
    view2131231298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startTime();
      }
    });
    target.mStartTimeDeleteImg = Utils.findRequiredViewAsType(source, R.id.start_time_delete, "field 'mStartTimeDeleteImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.end_time, "field 'mEndTimeEdit' and method 'endTime'");
    target.mEndTimeEdit = Utils.castView(view, R.id.end_time, "field 'mEndTimeEdit'", EditText.class);
    view2131230887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endTime();
      }
    });
    target.mEndTimeDeleteImg = Utils.findRequiredViewAsType(source, R.id.end_time_delete, "field 'mEndTimeDeleteImg'", ImageView.class);
    target.mDescEdit = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDescEdit'", EditText.class);
    target.mDescDeleteImg = Utils.findRequiredViewAsType(source, R.id.desc_delete, "field 'mDescDeleteImg'", ImageView.class);
    // The submit view gets a listener here, and initBtn later only changes its clickable state and
    // background.
    view = Utils.findRequiredView(source, R.id.submit_txt, "field 'mSubmitTxt' and method 'submit'");
    target.mSubmitTxt = Utils.castView(view, R.id.submit_txt, "field 'mSubmitTxt'", TextView.class);
    view2131231315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // history_txt has no activity field, only the requestList click handler.
    view = Utils.findRequiredView(source, R.id.history_txt, "method 'requestList'");
    view2131230971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestList();
      }
    });
  }

  /**
   * Runs at most once: the target is cleared first, so a repeated call hits the exception.
   */
  @Override
  public void unbind() {
    AdvertisementDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to all bound views.
    target.mLayout = null;
    target.info1 = null;
    target.info2 = null;
    target.name = null;
    target.location = null;
    target.status = null;
    target.fee = null;
    target.history = null;
    target.title = null;
    target.userName = null;
    target.phone = null;
    target.desc = null;
    target.mNameTxt = null;
    target.mLocationTxt = null;
    target.mStatusTxt = null;
    target.mFeeTxt = null;
    target.mTitleEdit = null;
    target.mTitleDeleteImg = null;
    target.mNameEdit = null;
    target.mNameDeleteImg = null;
    target.mPhoneEdit = null;
    target.mPhoneDeleteImg = null;
    target.mStartTimeEdit = null;
    target.mStartTimeDeleteImg = null;
    target.mEndTimeEdit = null;
    target.mEndTimeDeleteImg = null;
    target.mDescEdit = null;
    target.mDescDeleteImg = null;
    target.mSubmitTxt = null;

    // Detaching each listener removes the views' references back to the activity held by the
    // anonymous listeners.
    view2131231019.setOnClickListener(null);
    view2131231019 = null;
    view2131231298.setOnClickListener(null);
    view2131231298 = null;
    view2131230887.setOnClickListener(null);
    view2131230887 = null;
    view2131231315.setOnClickListener(null);
    view2131231315 = null;
    view2131230971.setOnClickListener(null);
    view2131230971 = null;
  }
}
