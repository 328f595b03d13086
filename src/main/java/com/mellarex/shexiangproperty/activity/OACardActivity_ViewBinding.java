/*
 * Connects OACardActivity's view fields to the views in its layout by id. Taps on four of those
 * views are forwarded to cancelKeyBoard, startTime, endTime and submit. Each lookup fails with the
 * quoted field description if the id is missing or the view has the wrong type. The one-argument
 * constructor searches the activity's decor view, and unbind clears every field and listener and
 * may run only once.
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

public class OACardActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks that the bindings are gone.
   */
  private OACardActivity target;

  /**
   * Kept so that unbind can remove the listeners set on these views.
   */
  private View layoutClickView;
  private View startTimeClickView;
  private View endTimeClickView;
  private View submitClickView;

  public OACardActivity_ViewBinding(OACardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OACardActivity_ViewBinding(final OACardActivity target, View source) {
    this.target = target;

    View view;
    // The root layout is both a field and a click target; a tap on it hides the keyboard.
    view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'cancelKeyBoard'");
    target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", RelativeLayout.class);
    layoutClickView = view;
    // The debouncing listener ignores further taps until the main thread has handled the current
    // one, so a quick double tap does not run the action twice.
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
    // The date and type fields are click targets that open the picker dialogs, rather than being
    // filled only by typing.
    view = Utils.findRequiredView(source, R.id.start_time_edit, "field 'mCardTimeEdit' and method 'startTime'");
    target.mCardTimeEdit = Utils.castView(view, R.id.start_time_edit, "field 'mCardTimeEdit'", EditText.class);
    startTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startTime();
      }
    });
    target.mCardTimeDeleteImg = Utils.findRequiredViewAsType(source, R.id.start_time_delete_img, "field 'mCardTimeDeleteImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.end_time_edit, "field 'mCardTypeEdit' and method 'endTime'");
    target.mCardTypeEdit = Utils.castView(view, R.id.end_time_edit, "field 'mCardTypeEdit'", EditText.class);
    endTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endTime();
      }
    });
    target.mCardTypeDeleteImg = Utils.findRequiredViewAsType(source, R.id.end_time_delete_img, "field 'mCardTypeDeleteImg'", ImageView.class);
    target.mReasonEdit = Utils.findRequiredViewAsType(source, R.id.reason_edit, "field 'mReasonEdit'", EditText.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.submit_txt, "field 'mSubmitTxt' and method 'submit'");
    target.mSubmitTxt = Utils.castView(view, R.id.submit_txt, "field 'mSubmitTxt'", TextView.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    OACardActivity target = this.target;
    // A second unbind throws rather than clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mNameEdit = null;
    target.mNameDeleteImg = null;
    target.mPhoneEdit = null;
    target.mPhoneDeleteImg = null;
    target.mCompanyEdit = null;
    target.mCompanyDeleteImg = null;
    target.mCardTimeEdit = null;
    target.mCardTimeDeleteImg = null;
    target.mCardTypeEdit = null;
    target.mCardTypeDeleteImg = null;
    target.mReasonEdit = null;
    target.mGridView = null;
    target.mSubmitTxt = null;

    // Detaching the listeners drops their references to the target activity.
    layoutClickView.setOnClickListener(null);
    layoutClickView = null;
    startTimeClickView.setOnClickListener(null);
    startTimeClickView = null;
    endTimeClickView.setOnClickListener(null);
    endTimeClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
