/*
 * Connects OALeaveActivity's fields to the views of its layout and sends clicks to its methods.
 * The constructor looks up each required view under the given root and stores it in the matching
 * activity field. Five of those views (layout, type, start time, end time, submit) are also kept
 * in fields of this class and given a debounced click listener that calls cancelKeyBoard,
 * selectType, startTime, endTime or submit. unbind may run only once: it clears the activity's
 * fields and detaches those five listeners.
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

public class OALeaveActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private OALeaveActivity target;

  /**
   * This and the four View fields below each keep one clicked view, only so unbind can remove its
   * listener.
   */
  private View view2131231019;

  private View view2131231363;

  private View view2131231301;

  private View view2131230890;

  private View view2131231315;

  public OALeaveActivity_ViewBinding(OALeaveActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public OALeaveActivity_ViewBinding(final OALeaveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if the id is not found,
    // so a layout missing any of these views fails at bind time rather than later with a
    // NullPointerException.
    view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'cancelKeyBoard'");
    // castView checks that the found view is a RelativeLayout and throws with the field
    // description if it is not.
    target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", RelativeLayout.class);
    view2131231019 = view;
    // The debounced listener drops a click that arrives before the main thread re-enables clicks,
    // so a fast double tap runs cancelKeyBoard once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelKeyBoard();
      }
    });
    // Views with no click handler are found and type-checked in one call and are not kept by this
    // class.
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'mNameEdit'", EditText.class);
    target.mNameDeleteImg = Utils.findRequiredViewAsType(source, R.id.name_delete_img, "field 'mNameDeleteImg'", ImageView.class);
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
    target.mPhoneDeleteImg = Utils.findRequiredViewAsType(source, R.id.phone_delete_img, "field 'mPhoneDeleteImg'", ImageView.class);
    target.mCompanyEdit = Utils.findRequiredViewAsType(source, R.id.company_edit, "field 'mCompanyEdit'", EditText.class);
    target.mCompanyDeleteImg = Utils.findRequiredViewAsType(source, R.id.company_delete_img, "field 'mCompanyDeleteImg'", ImageView.class);
    // The type field is bound as an EditText but also gets a click handler, so tapping it calls
    // selectType.
    view = Utils.findRequiredView(source, R.id.type_edit, "field 'mTypeEdit' and method 'selectType'");
    target.mTypeEdit = Utils.castView(view, R.id.type_edit, "field 'mTypeEdit'", EditText.class);
    view2131231363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectType();
      }
    });
    target.mTypeDeleteImg = Utils.findRequiredViewAsType(source, R.id.type_delete_img, "field 'mTypeDeleteImg'", ImageView.class);
    // Same pattern as the type field: a tap on the start time field calls startTime.
    view = Utils.findRequiredView(source, R.id.start_time_edit, "field 'mStartTimeEdit' and method 'startTime'");
    target.mStartTimeEdit = Utils.castView(view, R.id.start_time_edit, "field 'mStartTimeEdit'", EditText.class);
    view2131231301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startTime();
      }
    });
    target.mStartTimeDeleteImg = Utils.findRequiredViewAsType(source, R.id.start_time_delete_img, "field 'mStartTimeDeleteImg'", ImageView.class);
    // A tap on the end time field calls endTime.
    view = Utils.findRequiredView(source, R.id.end_time_edit, "field 'mEndTimeEdit' and method 'endTime'");
    target.mEndTimeEdit = Utils.castView(view, R.id.end_time_edit, "field 'mEndTimeEdit'", EditText.class);
    view2131230890 = view;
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
    // The grid must be a MyGridView; a view of another class at this id fails the type check.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", MyGridView.class);
    // The submit text is both stored in the activity and wired to submit.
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
  public void unbind() {
    OALeaveActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the bound views.
    target.mLayout = null;
    target.mNameEdit = null;
    target.mNameDeleteImg = null;
    target.mPhoneEdit = null;
    target.mPhoneDeleteImg = null;
    target.mCompanyEdit = null;
    target.mCompanyDeleteImg = null;
    target.mTypeEdit = null;
    target.mTypeDeleteImg = null;
    target.mStartTimeEdit = null;
    target.mStartTimeDeleteImg = null;
    target.mEndTimeEdit = null;
    target.mEndTimeDeleteImg = null;
    target.mDayEdit = null;
    target.mDayDeleteImg = null;
    target.mReasonEdit = null;
    target.mGridView = null;
    target.mSubmitTxt = null;

    // Each anonymous listener captures the activity, so removing them stops a view that outlives
    // the activity from keeping it reachable; the stored view is then dropped.
    view2131231019.setOnClickListener(null);
    view2131231019 = null;
    view2131231363.setOnClickListener(null);
    view2131231363 = null;
    view2131231301.setOnClickListener(null);
    view2131231301 = null;
    view2131230890.setOnClickListener(null);
    view2131230890 = null;
    view2131231315.setOnClickListener(null);
    view2131231315 = null;
  }
}
