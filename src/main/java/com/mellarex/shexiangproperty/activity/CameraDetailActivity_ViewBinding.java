/*
 * Binds the camera detail screen's bar layout field and sends clicks on the root layout to
 * rootLayout, undoing both in unbind.
 */
package com.mellarex.shexiangproperty.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellarex.shexiangproperty.R;

public class CameraDetailActivity_ViewBinding implements Unbinder {
  private CameraDetailActivity target;

  private View rootLayoutView;

  public CameraDetailActivity_ViewBinding(CameraDetailActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public CameraDetailActivity_ViewBinding(final CameraDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mBarLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'mBarLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.root_layout, "method 'rootLayout'");
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rootLayout();
      }
    });
  }

  @Override
  public void unbind() {
    CameraDetailActivity target = this.target;
    // target is nulled right after this check, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBarLayout = null;

    // Clearing the listener drops the view's reference to the activity held by the anonymous
    // listener.
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
  }
}
