/*
 * Connects a KeyListActivity to its layout. Clicks on the outer layout, the region field and the
 * search layout call cancelKeyBoard, changeRegion and search. Those three views are kept here so
 * unbind can remove their listeners. The search text field and the list view are bound with no
 * click handler. unbind clears every bound field and may run only once.
 */
package com.mellarex.shexiangproperty.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.pulltorefresh.PullToRefreshListView;

import com.mellarex.shexiangproperty.R;

public class KeyListActivity_ViewBinding implements Unbinder {
  private KeyListActivity target;

  private View view2131231019;

  private View view2131231197;

  private View view2131231248;

  /**
   * Looks up views under the window's decor view, so the content view must be set first.
   */
  public KeyListActivity_ViewBinding(KeyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KeyListActivity_ViewBinding(final KeyListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'cancelKeyBoard'");
    target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", LinearLayout.class);
    view2131231019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelKeyBoard();
      }
    });
    view = Utils.findRequiredView(source, R.id.region_edit, "field 'mRegionEdit' and method 'changeRegion'");
    target.mRegionEdit = Utils.castView(view, R.id.region_edit, "field 'mRegionEdit'", EditText.class);
    view2131231197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeRegion();
      }
    });
    // The search text field is found by the goods_edit id and gets no click handler here. The
    // activity's TextWatcher drives its behaviour.
    target.mSelectEdit = Utils.findRequiredViewAsType(source, R.id.goods_edit, "field 'mSelectEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.select_layout, "field 'mSelectLayout' and method 'search'");
    target.mSelectLayout = Utils.castView(view, R.id.select_layout, "field 'mSelectLayout'", RelativeLayout.class);
    view2131231248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
    // The list view needs the pull-to-refresh type; any other view type at this id fails the
    // lookup.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    KeyListActivity target = this.target;
    // Nulling target after the check makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mRegionEdit = null;
    target.mSelectEdit = null;
    target.mSelectLayout = null;
    target.mListView = null;

    // Removes the listeners, which capture the activity, before dropping the view references.
    view2131231019.setOnClickListener(null);
    view2131231019 = null;
    view2131231197.setOnClickListener(null);
    view2131231197 = null;
    view2131231248.setOnClickListener(null);
    view2131231248 = null;
  }
}
