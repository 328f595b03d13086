/*
 * Sets NewEquipmentActivity's mListView when ButterKnife.bind runs and clears it in unbind;
 * binding throws if the layout has no view with the ID equipment_view.
 */
package com.mellarex.shexiangproperty.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.pulltorefresh.PullToRefreshListView;

import com.mellarex.shexiangproperty.R;

public class NewEquipmentActivity_ViewBinding implements Unbinder {
  private NewEquipmentActivity target;

  @UiThread
  public NewEquipmentActivity_ViewBinding(NewEquipmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewEquipmentActivity_ViewBinding(NewEquipmentActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.equipment_view, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewEquipmentActivity target = this.target;
    // Unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
