/*
 * Binds an OAExpenseActivity's views to its fields with ButterKnife's Utils lookups, attaches
 * debounced click handlers to three of those views, and undoes all of it in unbind. The
 * constructor finds each view under the source view by id and casts it, and the lookup fails when
 * a required view is missing or has the wrong type. The three clickable views are kept in fields
 * so unbind can detach their listeners. unbind clears target before anything else, so a second
 * call throws instead of running twice.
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

public class OAExpenseActivity_ViewBinding implements Unbinder {
  private OAExpenseActivity target;

  /**
   * Holds the root layout view that got a click listener, so unbind can remove that listener.
   */
  private View view2131231019;

  private View view2131231301;

  private View view2131231315;

  /**
   * Uses the window's decor view as the search root, so ids are looked up across the whole
   * activity window.
   */
  public OAExpenseActivity_ViewBinding(OAExpenseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OAExpenseActivity_ViewBinding(final OAExpenseActivity target, View source) {
    this.target = target;

    View view;
    // The root layout fills mLayout and also gets a click handler that calls
    // target.cancelKeyBoard().
    view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'cancelKeyBoard'");
    target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", RelativeLayout.class);
    view2131231019 = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a fast double tap
    // runs the handler once.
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
    // Bindings follow the ids, not the field names: mMoneyEdit takes type_edit, and mTypeEdit and
    // mTypeDeleteImg take the start_time views.
    target.mMoneyEdit = Utils.findRequiredViewAsType(source, R.id.type_edit, "field 'mMoneyEdit'", EditText.class);
    target.mMoneyDeleteImg = Utils.findRequiredViewAsType(source, R.id.type_delete_img, "field 'mMoneyDeleteImg'", ImageView.class);
    // The start_time_edit view is both stored in mTypeEdit and made clickable, and a click calls
    // target.startTime().
    view = Utils.findRequiredView(source, R.id.start_time_edit, "field 'mTypeEdit' and method 'startTime'");
    target.mTypeEdit = Utils.castView(view, R.id.start_time_edit, "field 'mTypeEdit'", EditText.class);
    view2131231301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startTime();
      }
    });
    target.mTypeDeleteImg = Utils.findRequiredViewAsType(source, R.id.start_time_delete_img, "field 'mTypeDeleteImg'", ImageView.class);
    target.mReasonEdit = Utils.findRequiredViewAsType(source, R.id.reason_edit, "field 'mReasonEdit'", EditText.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", MyGridView.class);
    // A click on submit_txt calls target.submit().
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
    OAExpenseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call fail the guard above.
    this.target = null;

    target.mLayout = null;
    target.mNameEdit = null;
    target.mNameDeleteImg = null;
    target.mPhoneEdit = null;
    target.mPhoneDeleteImg = null;
    target.mCompanyEdit = null;
    target.mCompanyDeleteImg = null;
    target.mMoneyEdit = null;
    target.mMoneyDeleteImg = null;
    target.mTypeEdit = null;
    target.mTypeDeleteImg = null;
    target.mReasonEdit = null;
    target.mGridView = null;
    target.mSubmitTxt = null;

    // The anonymous listeners capture target, so they are removed here along with the stored
    // views.
    view2131231019.setOnClickListener(null);
    view2131231019 = null;
    view2131231301.setOnClickListener(null);
    view2131231301 = null;
    view2131231315.setOnClickListener(null);
    view2131231315 = null;
  }
}
