/*
 * Connects SetPwdActivity to its layout. It looks up each view by id, assigns it straight into the
 * activity's package-private fields, and attaches debounced click handlers. Clicks on the root
 * layout go to cancelKeyBoard and clicks on the submit view go to submitPwd. unbind reverses this:
 * it nulls the fields, removes both listeners, and refuses a second call.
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

public class SetPwdActivity_ViewBinding implements Unbinder {
  private SetPwdActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners after the activity
   * fields are nulled.
   */
  private View layoutClickView;
  private View submitClickView;

  @UiThread
  public SetPwdActivity_ViewBinding(SetPwdActivity target) {
    // Searches the whole window's decor view, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPwdActivity_ViewBinding(final SetPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string is used only in that
    // error message.
    view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'cancelKeyBoard'");
    target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", LinearLayout.class);
    layoutClickView = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so a double tap runs
    // cancelKeyBoard once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelKeyBoard();
      }
    });
    target.mOrangeEdit = Utils.findRequiredViewAsType(source, R.id.orange_pwd_edit, "field 'mOrangeEdit'", EditText.class);
    target.mOrangeImg = Utils.findRequiredViewAsType(source, R.id.orange_pwd_delete_img, "field 'mOrangeImg'", ImageView.class);
    target.mNewEdit = Utils.findRequiredViewAsType(source, R.id.new_pwd_edit, "field 'mNewEdit'", EditText.class);
    target.mNewImg = Utils.findRequiredViewAsType(source, R.id.new_pwd_delete_img, "field 'mNewImg'", ImageView.class);
    target.mSureEdit = Utils.findRequiredViewAsType(source, R.id.sure_pwd_edit, "field 'mSureEdit'", EditText.class);
    target.mSureImg = Utils.findRequiredViewAsType(source, R.id.sure_pwd_delete_img, "field 'mSureImg'", ImageView.class);
    // The submit view serves both as the mSubmitTxt field and as the trigger for submitPwd.
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmitTxt' and method 'submitPwd'");
    target.mSubmitTxt = Utils.castView(view, R.id.submit, "field 'mSubmitTxt'", TextView.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitPwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPwdActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a failure below cannot leave the binding half-live.
    this.target = null;

    target.mLayout = null;
    target.mOrangeEdit = null;
    target.mOrangeImg = null;
    target.mNewEdit = null;
    target.mNewImg = null;
    target.mSureEdit = null;
    target.mSureImg = null;
    target.mSubmitTxt = null;

    layoutClickView.setOnClickListener(null);
    layoutClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
