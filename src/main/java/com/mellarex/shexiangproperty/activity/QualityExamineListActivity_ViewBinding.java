/*
 * Binds the pull-to-refresh list of QualityExamineListActivity into its mListView field and clears
 * that field on unbind. The one-argument constructor searches the window's decor view, and a
 * second unbind throws because the target is already null.
 */
package com.mellarex.shexiangproperty.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.pulltorefresh.PullToRefreshListView;

import com.mellarex.shexiangproperty.R;

public class QualityExamineListActivity_ViewBinding implements Unbinder {
  private QualityExamineListActivity target;

  public QualityExamineListActivity_ViewBinding(QualityExamineListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QualityExamineListActivity_ViewBinding(QualityExamineListActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.quality_list_view, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    QualityExamineListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
