/*
 * Connects a LoginActivity to its layout. Clicks on the outer layout call cancelKeyBoard and
 * clicks on the login text call login. Those two views are kept so unbind can detach their
 * listeners. The edit fields, clear icons and verification-code view are bound without handlers,
 * because the activity sets their listeners itself. unbind nulls every bound field and throws if
 * called a second time.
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
import com.mellarex.shexiangproperty.widget.verifyCode.VerifyCodeView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131231050;

  private View view2131231051;

  /**
   * Uses the window's decor view as the lookup root, so setContentView must come first.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Tapping the outer layout hides the keyboard through the activity.
    view = Utils.findRequiredView(source, R.id.login_layout, "field 'mLayout' and method 'cancelKeyBoard'");
    target.mLayout = Utils.castView(view, R.id.login_layout, "field 'mLayout'", RelativeLayout.class);
    view2131231050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelKeyBoard();
      }
    });
    // The six input and icon lookups fail at once if an id is missing or has the wrong type.
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'mNameEdit'", EditText.class);
    target.mNameDeleteImg = Utils.findRequiredViewAsType(source, R.id.name_delete_img, "field 'mNameDeleteImg'", ImageView.class);
    target.mPwdEdit = Utils.findRequiredViewAsType(source, R.id.pwd_edit, "field 'mPwdEdit'", EditText.class);
    target.mPwdDeleteImg = Utils.findRequiredViewAsType(source, R.id.pwd_delete_img, "field 'mPwdDeleteImg'", ImageView.class);
    target.mVerifyCodeEdit = Utils.findRequiredViewAsType(source, R.id.verify_code_edit, "field 'mVerifyCodeEdit'", EditText.class);
    target.mVerifyCodeDeleteImg = Utils.findRequiredViewAsType(source, R.id.verify_code_delete_img, "field 'mVerifyCodeDeleteImg'", ImageView.class);
    // Found as a View first so the same reference serves the listener, the cast and unbind.
    view = Utils.findRequiredView(source, R.id.login_txt, "field 'mLoginTxt' and method 'login'");
    target.mLoginTxt = Utils.castView(view, R.id.login_txt, "field 'mLoginTxt'", TextView.class);
    view2131231051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
    // The verification-code view must be of the custom VerifyCodeView type for login's
    // case-insensitive comparison.
    target.mVerifyCodeView = Utils.findRequiredViewAsType(source, R.id.login_verify_code_view, "field 'mVerifyCodeView'", VerifyCodeView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Copying target to a local and nulling the field first turns any repeat call into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mNameEdit = null;
    target.mNameDeleteImg = null;
    target.mPwdEdit = null;
    target.mPwdDeleteImg = null;
    target.mVerifyCodeEdit = null;
    target.mVerifyCodeDeleteImg = null;
    target.mLoginTxt = null;
    target.mVerifyCodeView = null;

    // Detaches the listeners, which hold the activity, then drops the view references.
    view2131231050.setOnClickListener(null);
    view2131231050 = null;
    view2131231051.setOnClickListener(null);
    view2131231051 = null;
  }
}
