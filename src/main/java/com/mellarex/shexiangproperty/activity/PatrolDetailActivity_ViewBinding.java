/*
 * Binds PatrolDetailActivity's empty placeholder, content layout, header texts and checkpoint
 * container by view id, and wires the patrol image's click to the activity's sign method. A lookup
 * fails during binding if its view is absent or of the wrong type. unbind nulls the fields,
 * detaches the click listener and throws if the bindings were already cleared.
 */
package com.mellarex.shexiangproperty.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellarex.shexiangproperty.R;

public class PatrolDetailActivity_ViewBinding implements Unbinder {
  private PatrolDetailActivity target;

  private View view2131231132;

  public PatrolDetailActivity_ViewBinding(PatrolDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PatrolDetailActivity_ViewBinding(final PatrolDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", ImageView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.base_layout, "field 'mRootLayout'", LinearLayout.class);
    target.mWeekTxt = Utils.findRequiredViewAsType(source, R.id.week, "field 'mWeekTxt'", TextView.class);
    target.mTimeTxt = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeTxt'", TextView.class);
    target.mNameTxt = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTxt'", TextView.class);
    target.mPointLayout = Utils.findRequiredViewAsType(source, R.id.point_layout, "field 'mPointLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.patrol_img, "method 'sign'");
    // The clicked view is kept so unbind can remove its listener; otherwise the listener would
    // still hold the activity.
    view2131231132 = view;
    // Debounced so closely spaced taps are collapsed rather than each calling sign.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sign();
      }
    });
  }

  @Override
  public void unbind() {
    PatrolDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.mRootLayout = null;
    target.mWeekTxt = null;
    target.mTimeTxt = null;
    target.mNameTxt = null;
    target.mPointLayout = null;

    view2131231132.setOnClickListener(null);
    view2131231132 = null;
  }
}
