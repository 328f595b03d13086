/*
 * Connects SetPhoneActivity's layout to its fields and click handlers. The constructor looks up
 * every required view, stores it on the activity, and attaches debouncing listeners. Those
 * listeners send layout clicks to cancelKeyBoard, send-code clicks to sendVerifyCode and submit
 * clicks to submitPhone. The root source view also gets a listener that calls submit. Each view
 * with a listener is kept in a field, so unbind can detach all four listeners after clearing the
 * activity's seven view fields.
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

public class SetPhoneActivity_ViewBinding implements Unbinder {
  private SetPhoneActivity target;

  private View layoutView;

  private View sendCodeView;

  private View submitPhoneView;

  /**
   * Holds the root view that received the submit listener, so unbind can remove that listener as
   * well.
   */
  private View viewSource;

  public SetPhoneActivity_ViewBinding(SetPhoneActivity target) {
    // The one-argument form uses the decor view as the lookup root, which also makes the decor
    // view the view that gets the submit listener.
    this(target, target.getWindow().getDecorView());
  }

  public SetPhoneActivity_ViewBinding(final SetPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Any missing id makes the constructor throw before later lookups run, so the layout must
    // contain every id bound here.
    view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'cancelKeyBoard'");
    target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", LinearLayout.class);
    layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelKeyBoard();
      }
    });
    // These four views get no click handler here; the activity's initEditText adds their focus,
    // text and click listeners.
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
    target.mDeletePhoneImg = Utils.findRequiredViewAsType(source, R.id.phone_delete_img, "field 'mDeletePhoneImg'", ImageView.class);
    target.mVerifyEdit = Utils.findRequiredViewAsType(source, R.id.verify_code_edit, "field 'mVerifyEdit'", EditText.class);
    target.mVerify_delete_img = Utils.findRequiredViewAsType(source, R.id.verify_code_delete_img, "field 'mVerify_delete_img'", ImageView.class);
    // The send button is bound to login_verify_code_txt, and its listener calls sendVerifyCode,
    // which checks the phone number again before asking the presenter.
    view = Utils.findRequiredView(source, R.id.login_verify_code_txt, "field 'mSendCodeTxt' and method 'sendVerifyCode'");
    target.mSendCodeTxt = Utils.castView(view, R.id.login_verify_code_txt, "field 'mSendCodeTxt'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendVerifyCode();
      }
    });
    // The submit button's id is submitPhone; its click calls submitPhone, not submit.
    view = Utils.findRequiredView(source, R.id.submitPhone, "field 'mSubmitTxt' and method 'submitPhone'");
    target.mSubmitTxt = Utils.castView(view, R.id.submitPhone, "field 'mSubmitTxt'", TextView.class);
    submitPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitPhone();
      }
    });
    // clicks on the root view go to submit()
    viewSource = source;
    // Setting a click listener here makes the source view clickable.
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    SetPhoneActivity target = this.target;
    // A second unbind throws, because target is set to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mPhoneEdit = null;
    target.mDeletePhoneImg = null;
    target.mVerifyEdit = null;
    target.mVerify_delete_img = null;
    target.mSendCodeTxt = null;
    target.mSubmitTxt = null;

    layoutView.setOnClickListener(null);
    layoutView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    submitPhoneView.setOnClickListener(null);
    submitPhoneView = null;
    // The root listener is removed too, so the source view stops holding a reference to the
    // activity.
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
