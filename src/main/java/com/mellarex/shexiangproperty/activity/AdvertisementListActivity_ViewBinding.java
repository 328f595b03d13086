/*
 * Wires AdvertisementListActivity to its layout. The constructor looks up the edit box, select
 * layout and list view by id, assigns them to the activity's fields, and makes a tap on the edit
 * box call changeRegion. The one-argument constructor uses the window's decor view as the search
 * root, and unbind reverses all of this and may run only once.
 */
package com.mellarex.shexiangproperty.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.pulltorefresh.PullToRefreshListView;

import com.mellarex.shexiangproperty.R;

public class AdvertisementListActivity_ViewBinding implements Unbinder {
  private AdvertisementListActivity target;

  private View editView;

  @UiThread
  public AdvertisementListActivity_ViewBinding(AdvertisementListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvertisementListActivity_ViewBinding(final AdvertisementListActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a wrong type fails here at bind time, not later as a null field.
    view = Utils.findRequiredView(source, R.id.edit, "field 'mRegionEdit' and method 'changeRegion'");
    target.mRegionEdit = Utils.castView(view, R.id.edit, "field 'mRegionEdit'", EditText.class);
    editView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap opens one picker
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeRegion();
      }
    });
    target.mSelectLayout = Utils.findRequiredViewAsType(source, R.id.select_layout, "field 'mSelectLayout'", RelativeLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertisementListActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRegionEdit = null;
    target.mSelectLayout = null;
    target.mListView = null;

    // The listener is removed so the edit view no longer holds a reference to the activity.
    editView.setOnClickListener(null);
    editView = null;
  }
}
