/*
 * Connects NFCActivity's @BindView fields and @OnClick methods to the views in its layout when
 * ButterKnife.bind runs, and undoes this in unbind. The constructor looks up each view by ID and
 * stores it on the activity. It also keeps the two clickable views in its own fields so that
 * unbind can remove their click listeners.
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

public class NFCActivity_ViewBinding implements Unbinder {
  private NFCActivity target;

  private View view2131231019;

  private View view2131231315;

  @UiThread
  public NFCActivity_ViewBinding(NFCActivity target) {
    // The one-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NFCActivity_ViewBinding(final NFCActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if this ID is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'cancelKeyBoard'");
    target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", LinearLayout.class);
    // Kept so unbind can detach the listener later.
    view2131231019 = view;
    // The debounced listener passes taps on the root layout to cancelKeyBoard; the submit view
    // below is wired the same way to submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelKeyBoard();
      }
    });
    target.mNFCEdit = Utils.findRequiredViewAsType(source, R.id.nfc_edit, "field 'mNFCEdit'", EditText.class);
    target.mNFCDeleteImg = Utils.findRequiredViewAsType(source, R.id.nfc_delete_img, "field 'mNFCDeleteImg'", ImageView.class);
    target.mPointEdit = Utils.findRequiredViewAsType(source, R.id.point_edit, "field 'mPointEdit'", EditText.class);
    target.mPointDeleteImg = Utils.findRequiredViewAsType(source, R.id.point_delete_img, "field 'mPointDeleteImg'", ImageView.class);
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
    NFCActivity target = this.target;
    // Nulling target on the first call makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mNFCEdit = null;
    target.mNFCDeleteImg = null;
    target.mPointEdit = null;
    target.mPointDeleteImg = null;
    target.mSubmitTxt = null;

    // Removing the listeners drops the references they hold to the activity.
    view2131231019.setOnClickListener(null);
    view2131231019 = null;
    view2131231315.setOnClickListener(null);
    view2131231315 = null;
  }
}
