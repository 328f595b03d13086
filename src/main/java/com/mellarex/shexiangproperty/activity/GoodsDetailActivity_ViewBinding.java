/*
 * Wires GoodsDetailActivity's view fields to the ids of its detail layout and clears them again on
 * unbind. It only assigns fields and sets no listeners, so unbind has nothing else to undo.
 */
package com.mellarex.shexiangproperty.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellarex.shexiangproperty.R;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  private GoodsDetailActivity target;

  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    // Uses the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the stated class; the quoted
    // text names the field in that error. The empty_view and base_layout views are the placeholder
    // and content the activity switches between.
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", ImageView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.base_layout, "field 'mRootLayout'", LinearLayout.class);
    target.mGoodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'mGoodsImg'", ImageView.class);
    target.mGoodsNameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'mGoodsNameTxt'", TextView.class);
    target.mGoodsNoTxt = Utils.findRequiredViewAsType(source, R.id.no_txt, "field 'mGoodsNoTxt'", TextView.class);
    target.mGoodsSizeTxt = Utils.findRequiredViewAsType(source, R.id.size_txt, "field 'mGoodsSizeTxt'", TextView.class);
    target.mRegionTxt = Utils.findRequiredViewAsType(source, R.id.region_txt, "field 'mRegionTxt'", TextView.class);
    target.mHouseLayout = Utils.findRequiredViewAsType(source, R.id.house_layout, "field 'mHouseLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // A cleared target marks the binding as spent, so a second call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its view tree.
    target.mEmptyView = null;
    target.mRootLayout = null;
    target.mGoodsImg = null;
    target.mGoodsNameTxt = null;
    target.mGoodsNoTxt = null;
    target.mGoodsSizeTxt = null;
    target.mRegionTxt = null;
    target.mHouseLayout = null;
  }
}
