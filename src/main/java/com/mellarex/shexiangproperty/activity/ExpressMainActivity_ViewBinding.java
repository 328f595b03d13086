/*
 * Connects the receive_img and take_img views of an ExpressMainActivity layout to its mReceiveImg
 * and mTakeImg fields, and makes clicks on them call receive and take. Each clickable view is kept
 * in its own field so that unbind can remove its listener. unbind also nulls both activity fields
 * and throws if it is called a second time.
 */
package com.mellarex.shexiangproperty.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellarex.shexiangproperty.R;

public class ExpressMainActivity_ViewBinding implements Unbinder {
  private ExpressMainActivity target;

  private View view2131231190;

  private View view2131231322;

  public ExpressMainActivity_ViewBinding(ExpressMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Both views are required, so a layout missing either id fails here instead of leaving a field
   * null.
   */
  public ExpressMainActivity_ViewBinding(final ExpressMainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.receive_img, "field 'mReceiveImg' and method 'receive'");
    target.mReceiveImg = Utils.castView(view, R.id.receive_img, "field 'mReceiveImg'", ImageView.class);
    view2131231190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.receive();
      }
    });
    view = Utils.findRequiredView(source, R.id.take_img, "field 'mTakeImg' and method 'take'");
    target.mTakeImg = Utils.castView(view, R.id.take_img, "field 'mTakeImg'", ImageView.class);
    view2131231322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.take();
      }
    });
  }

  @Override
  public void unbind() {
    ExpressMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReceiveImg = null;
    target.mTakeImg = null;

    // The listeners are cleared because they capture the activity and would keep it reachable from
    // the views.
    view2131231190.setOnClickListener(null);
    view2131231190 = null;
    view2131231322.setOnClickListener(null);
    view2131231322 = null;
  }
}
