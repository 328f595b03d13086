/*
 * Connects a GoodsListActivity's fields and click handlers to the views in its window, and clears
 * them on unbind. Three views get debouncing click listeners. The outer layout calls
 * cancelKeyBoard, the region box calls changeRegion and the search layout calls select. The goods
 * edit box and the list view are only bound to fields. unbind nulls all five fields and detaches
 * the three listeners, and a second call throws.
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

public class GoodsListActivity_ViewBinding implements Unbinder {
  private GoodsListActivity target;

  /**
   * Each of these holds one clickable view, kept so unbind can set its listener back to null.
   */
  private View view2131231019;

  private View view2131231197;

  private View view2131231248;

  public GoodsListActivity_ViewBinding(GoodsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsListActivity_ViewBinding(final GoodsListActivity target, View source) {
    this.target = target;

    View view;
    // The same view serves as a field and as a click source, so it is looked up once and then cast
    // to its field type.
    view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'cancelKeyBoard'");
    target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", LinearLayout.class);
    view2131231019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelKeyBoard();
      }
    });
    view = Utils.findRequiredView(source, R.id.region_edit, "field 'mRegionEdit' and method 'changeRegion'");
    target.mRegionEdit = Utils.castView(view, R.id.region_edit, "field 'mRegionEdit'", EditText.class);
    view2131231197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeRegion();
      }
    });
    // findRequiredViewAsType does the lookup and cast in one step, for views that need no
    // listener.
    target.mGoodsEdit = Utils.findRequiredViewAsType(source, R.id.goods_edit, "field 'mGoodsEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.select_layout, "field 'mSelectLayout' and method 'select'");
    target.mSelectLayout = Utils.castView(view, R.id.select_layout, "field 'mSelectLayout'", RelativeLayout.class);
    view2131231248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    GoodsListActivity target = this.target;
    // A null target means this binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mRegionEdit = null;
    target.mGoodsEdit = null;
    target.mSelectLayout = null;
    target.mListView = null;

    // Detaching the listeners drops their references to the activity held through the captured
    // target.
    view2131231019.setOnClickListener(null);
    view2131231019 = null;
    view2131231197.setOnClickListener(null);
    view2131231197 = null;
    view2131231248.setOnClickListener(null);
    view2131231248 = null;
  }
}
