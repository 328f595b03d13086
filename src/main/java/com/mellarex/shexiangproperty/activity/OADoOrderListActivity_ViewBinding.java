/*
 * Binds OADoOrderListActivity's list view from its layout when ButterKnife.bind is called, and
 * releases it again in unbind.
 */
package com.mellarex.shexiangproperty.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.pulltorefresh.PullToRefreshListView;

import com.mellarex.shexiangproperty.R;

public class OADoOrderListActivity_ViewBinding implements Unbinder {
  private OADoOrderListActivity target;

  public OADoOrderListActivity_ViewBinding(OADoOrderListActivity target) {
    // With no source view given, it looks the list up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OADoOrderListActivity_ViewBinding(OADoOrderListActivity target, View source) {
    this.target = target;

    // Throws at bind time if the layout has no list_view of that type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    OADoOrderListActivity target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
