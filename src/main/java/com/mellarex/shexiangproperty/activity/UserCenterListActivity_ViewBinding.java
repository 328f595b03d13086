/*
 * Connects UserCenterListActivity to its layout by finding the pull-to-refresh list, the total bar
 * and its text by id under a root view. The one-argument form searches the window's decor view, so
 * the content view must be set first. unbind clears the same three fields and throws if it is
 * called a second time.
 */
package com.mellarex.shexiangproperty.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.pulltorefresh.PullToRefreshListView;

import com.mellarex.shexiangproperty.R;

public class UserCenterListActivity_ViewBinding implements Unbinder {
  private UserCenterListActivity target;

  @UiThread
  public UserCenterListActivity_ViewBinding(UserCenterListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterListActivity_ViewBinding(UserCenterListActivity target, View source) {
    this.target = target;

    // Each lookup fails at once, naming the field, if the id is absent or the view is not of the
    // expected type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullToRefreshListView.class);
    target.mTotalLayout = Utils.findRequiredViewAsType(source, R.id.total_layout, "field 'mTotalLayout'", RelativeLayout.class);
    target.mTotalTxt = Utils.findRequiredViewAsType(source, R.id.total_txt, "field 'mTotalTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    UserCenterListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mTotalLayout = null;
    target.mTotalTxt = null;
  }
}
