/*
 * Connects ExpressTakeActivity's fields to the views of its layout and sends clicks on the submit
 * view to the activity's take method. The constructor looks up each required view by id and class
 * and writes it straight into the activity's fields, so those fields must be visible from this
 * package. unbind undoes both the field writes and the click listener, and it may run only once
 * per binding.
 */
package com.mellarex.shexiangproperty.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellarex.shexiangproperty.R;

public class ExpressTakeActivity_ViewBinding implements Unbinder {
  private ExpressTakeActivity target;

  /**
   * Kept only so unbind can detach the click listener installed on it.
   */
  private View submitView;

  public ExpressTakeActivity_ViewBinding(ExpressTakeActivity target) {
    // Binds against the window's decor view, so the activity must have called setContentView first
    // or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public ExpressTakeActivity_ViewBinding(final ExpressTakeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class; the quoted text names the field in that error.
    target.mBaseLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mBaseLayout'", LinearLayout.class);
    target.mEmptyImg = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'mEmptyImg'", ImageView.class);
    target.mExpressNoEdit = Utils.findRequiredViewAsType(source, R.id.express_no_edit, "field 'mExpressNoEdit'", EditText.class);
    target.mExpressNameEdit = Utils.findRequiredViewAsType(source, R.id.express_name_edit, "field 'mExpressNameEdit'", EditText.class);
    target.mExpressPhoneEdit = Utils.findRequiredViewAsType(source, R.id.express_phone_edit, "field 'mExpressPhoneEdit'", EditText.class);
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'mNameEdit'", EditText.class);
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
    target.mAboutEdit = Utils.findRequiredViewAsType(source, R.id.about_edit, "field 'mAboutEdit'", EditText.class);
    target.mPicLayout = Utils.findRequiredViewAsType(source, R.id.grid_layout, "field 'mPicLayout'", GridLayout.class);
    view = Utils.findRequiredView(source, R.id.submit_txt, "method 'take'");
    submitView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // calls take once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.take();
      }
    });
  }

  @Override
  public void unbind() {
    ExpressTakeActivity target = this.target;
    // Clearing target marks the binding as spent, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBaseLayout = null;
    target.mEmptyImg = null;
    target.mExpressNoEdit = null;
    target.mExpressNameEdit = null;
    target.mExpressPhoneEdit = null;
    target.mNameEdit = null;
    target.mPhoneEdit = null;
    target.mAboutEdit = null;
    target.mPicLayout = null;

    // Removing the listener drops the reference the anonymous listener holds to the activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
