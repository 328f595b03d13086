/*
 * Binds PatrolDetailActivity2's header text views and pull-to-refresh list to the activity's
 * fields by view id, failing during binding if any view is missing or of the wrong type. The
 * one-argument constructor binds against the window's decor view; unbind nulls the fields and
 * throws if called twice.
 */
package com.mellarex.shexiangproperty.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.pulltorefresh.PullToRefreshListView;

import com.mellarex.shexiangproperty.R;

public class PatrolDetailActivity2_ViewBinding implements Unbinder {
  private PatrolDetailActivity2 target;

  public PatrolDetailActivity2_ViewBinding(PatrolDetailActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public PatrolDetailActivity2_ViewBinding(PatrolDetailActivity2 target, View source) {
    this.target = target;

    target.mWeekTxt = Utils.findRequiredViewAsType(source, R.id.week, "field 'mWeekTxt'", TextView.class);
    target.mTimeTxt = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeTxt'", TextView.class);
    target.mNameTxt = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTxt'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    PatrolDetailActivity2 target = this.target;
    // Clearing target before nulling the fields makes a second unbind fail instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeekTxt = null;
    target.mTimeTxt = null;
    target.mNameTxt = null;
    target.mListView = null;
  }
}
