/*
 * Binds views of EquipmentDetailActivity with Butter Knife: the constructor finds five views by
 * resource id under a root view and stores them in the activity's fields, and unbind sets those
 * fields back to null.
 */
package com.mellarex.shexiangproperty.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.pulltorefresh.PullToRefreshListView;

import com.mellarex.shexiangproperty.R;

public class EquipmentDetailActivity_ViewBinding implements Unbinder {
  private EquipmentDetailActivity target;

  public EquipmentDetailActivity_ViewBinding(EquipmentDetailActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EquipmentDetailActivity_ViewBinding(EquipmentDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted name goes
    // into that error.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.equipmentdetail_list_view, "field 'mListView'", PullToRefreshListView.class);
    target.mNametv = Utils.findRequiredViewAsType(source, R.id.equipmentdetail_name, "field 'mNametv'", TextView.class);
    target.mLinkTxt = Utils.findRequiredViewAsType(source, R.id.devicelink, "field 'mLinkTxt'", TextView.class);
    target.mWeektv = Utils.findRequiredViewAsType(source, R.id.equipmentdetail_week, "field 'mWeektv'", TextView.class);
    target.mTimetv = Utils.findRequiredViewAsType(source, R.id.equipmentdetail_time, "field 'mTimetv'", TextView.class);
  }

  @Override
  public void unbind() {
    EquipmentDetailActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mNametv = null;
    target.mLinkTxt = null;
    target.mWeektv = null;
    target.mTimetv = null;
  }
}
