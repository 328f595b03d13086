/*
 * Binds OAOutActivity's annotated fields and click handlers to views found under a root view, then
 * undoes it in unbind. The constructor looks up each view by id, casts it to the field's type and
 * stores it on the target, and for the root layout, the two time fields and the submit text it
 * also installs click listeners that call cancelKeyBoard, startTime, endTime and submit. Those
 * four views are kept in fields so unbind can detach their listeners after clearing every bound
 * field.
 */
package com.mellarex.shexiangproperty.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.widget.gridView.MyGridView;

public class OAOutActivity_ViewBinding implements Unbinder {
  private OAOutActivity target;

  private View layoutView;
  private View startTimeEditView;
  private View endTimeEditView;
  private View submitTxtView;

  /**
   * Uses the activity window's decor view as the root for all lookups.
   */
  public OAOutActivity_ViewBinding(OAOutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws when the id is missing or has the wrong type; the description
   * string names the field and method in that error.
   */
  public OAOutActivity_ViewBinding(final OAOutActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'cancelKeyBoard'");
    target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", RelativeLayout.class);
    // Kept so unbind can remove this listener later.
    layoutView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the first one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelKeyBoard();
      }
    });
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'mNameEdit'", EditText.class);
    target.mNameDeleteImg = Utils.findRequiredViewAsType(source, R.id.name_delete_img, "field 'mNameDeleteImg'", ImageView.class);
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
    target.mPhoneDeleteImg = Utils.findRequiredViewAsType(source, R.id.phone_delete_img, "field 'mPhoneDeleteImg'", ImageView.class);
    target.mCompanyEdit = Utils.findRequiredViewAsType(source, R.id.company_edit, "field 'mCompanyEdit'", EditText.class);
    target.mCompanyDeleteImg = Utils.findRequiredViewAsType(source, R.id.company_delete_img, "field 'mCompanyDeleteImg'", ImageView.class);
    target.mAreaEdit = Utils.findRequiredViewAsType(source, R.id.type_edit, "field 'mAreaEdit'", EditText.class);
    target.mAreaDeleteImg = Utils.findRequiredViewAsType(source, R.id.type_delete_img, "field 'mAreaDeleteImg'", ImageView.class);
    // The start time field gets both a field binding and a click handler, so tapping it opens the
    // picker.
    view = Utils.findRequiredView(source, R.id.start_time_edit, "field 'mStartTimeEdit' and method 'startTime'");
    target.mStartTimeEdit = Utils.castView(view, R.id.start_time_edit, "field 'mStartTimeEdit'", EditText.class);
    startTimeEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startTime();
      }
    });
    target.mStartTimeDeleteImg = Utils.findRequiredViewAsType(source, R.id.start_time_delete_img, "field 'mStartTimeDeleteImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.end_time_edit, "field 'mEndTimeEdit' and method 'endTime'");
    target.mEndTimeEdit = Utils.castView(view, R.id.end_time_edit, "field 'mEndTimeEdit'", EditText.class);
    endTimeEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endTime();
      }
    });
    target.mEndTimeDeleteImg = Utils.findRequiredViewAsType(source, R.id.end_time_delete_img, "field 'mEndTimeDeleteImg'", ImageView.class);
    target.mDayEdit = Utils.findRequiredViewAsType(source, R.id.day_edit, "field 'mDayEdit'", EditText.class);
    target.mDayDeleteImg = Utils.findRequiredViewAsType(source, R.id.day_delete_img, "field 'mDayDeleteImg'", ImageView.class);
    target.mReasonEdit = Utils.findRequiredViewAsType(source, R.id.reason_edit, "field 'mReasonEdit'", EditText.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", MyGridView.class);
    // The submit text calls submit on each click; whether a request is sent depends on that
    // method's own checks.
    view = Utils.findRequiredView(source, R.id.submit_txt, "field 'mSubmitTxt' and method 'submit'");
    target.mSubmitTxt = Utils.castView(view, R.id.submit_txt, "field 'mSubmitTxt'", TextView.class);
    submitTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    OAOutActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, which is what makes a repeat call fail at the check
    // above.
    this.target = null;

    target.mLayout = null;
    target.mNameEdit = null;
    target.mNameDeleteImg = null;
    target.mPhoneEdit = null;
    target.mPhoneDeleteImg = null;
    target.mCompanyEdit = null;
    target.mCompanyDeleteImg = null;
    target.mAreaEdit = null;
    target.mAreaDeleteImg = null;
    target.mStartTimeEdit = null;
    target.mStartTimeDeleteImg = null;
    target.mEndTimeEdit = null;
    target.mEndTimeDeleteImg = null;
    target.mDayEdit = null;
    target.mDayDeleteImg = null;
    target.mReasonEdit = null;
    target.mGridView = null;
    target.mSubmitTxt = null;

    // Removing the listeners drops the anonymous listeners that hold the activity, then the view
    // references themselves are released.
    layoutView.setOnClickListener(null);
    layoutView = null;
    startTimeEditView.setOnClickListener(null);
    startTimeEditView = null;
    endTimeEditView.setOnClickListener(null);
    endTimeEditView = null;
    submitTxtView.setOnClickListener(null);
    submitTxtView = null;
  }
}
