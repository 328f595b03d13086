/*
 * Binds EquipmentActivity's mListView to the equipment_view widget in the view tree, and clears it
 * again on unbind.
 */
package com.mellarex.shexiangproperty.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.pulltorefresh.PullToRefreshListView;

import com.mellarex.shexiangproperty.R;

public class EquipmentActivity_ViewBinding implements Unbinder {
  private EquipmentActivity target;

  @UiThread
  public EquipmentActivity_ViewBinding(EquipmentActivity target) {
    // Defaults the search root to the window's decor view, so the whole activity layout is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EquipmentActivity_ViewBinding(EquipmentActivity target, View source) {
    this.target = target;

    // Throws if equipment_view is missing or is not a PullToRefreshListView, rather than leaving
    // the field null.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.equipment_view, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquipmentActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
