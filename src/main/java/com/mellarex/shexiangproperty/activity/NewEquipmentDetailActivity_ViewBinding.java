/*
 * Sets the activity's five annotated view fields by id, searching the window's decor view or a
 * given root view. Utils.findRequiredViewAsType throws if any view is missing or has the wrong
 * type. unbind nulls those fields, and calling it a second time throws IllegalStateException.
 */
package com.mellarex.shexiangproperty.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.pulltorefresh.PullToRefreshListView;

import com.mellarex.shexiangproperty.R;

public class NewEquipmentDetailActivity_ViewBinding implements Unbinder {
  private NewEquipmentDetailActivity target;

  public NewEquipmentDetailActivity_ViewBinding(NewEquipmentDetailActivity target) {
    // Without an explicit root, the search covers the whole window, so it must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public NewEquipmentDetailActivity_ViewBinding(NewEquipmentDetailActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.equipmentdetail_list_view, "field 'mListView'", PullToRefreshListView.class);
    target.mNametv = Utils.findRequiredViewAsType(source, R.id.equipmentdetail_name, "field 'mNametv'", TextView.class);
    target.mLinkTxt = Utils.findRequiredViewAsType(source, R.id.devicelink, "field 'mLinkTxt'", TextView.class);
    target.mWeektv = Utils.findRequiredViewAsType(source, R.id.equipmentdetail_week, "field 'mWeektv'", TextView.class);
    target.mTimetv = Utils.findRequiredViewAsType(source, R.id.equipmentdetail_time, "field 'mTimetv'", TextView.class);
  }

  @Override
  public void unbind() {
    NewEquipmentDetailActivity target = this.target;
    // The target is cleared on the first unbind, so this check rejects any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once the bindings are
    // released.
    target.mListView = null;
    target.mNametv = null;
    target.mLinkTxt = null;
    target.mWeektv = null;
    target.mTimetv = null;
  }
}
