/*
 * Wires GoodsHistoryDetailActivity's ten view fields to their layout ids and clears them on
 * unbind. No listeners are set, so unbinding only needs to null the fields.
 */
package com.mellarex.shexiangproperty.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellarex.shexiangproperty.R;

public class GoodsHistoryDetailActivity_ViewBinding implements Unbinder {
  private GoodsHistoryDetailActivity target;

  public GoodsHistoryDetailActivity_ViewBinding(GoodsHistoryDetailActivity target) {
    // Uses the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsHistoryDetailActivity_ViewBinding(GoodsHistoryDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another class; the quoted text
    // names the field in that error.
    target.mGoodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'mGoodsImg'", ImageView.class);
    target.mTypeTxt = Utils.findRequiredViewAsType(source, R.id.type_txt, "field 'mTypeTxt'", TextView.class);
    target.mNameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'mNameTxt'", TextView.class);
    target.mNoTxt = Utils.findRequiredViewAsType(source, R.id.no_txt, "field 'mNoTxt'", TextView.class);
    target.mSizeTxt = Utils.findRequiredViewAsType(source, R.id.size_txt, "field 'mSizeTxt'", TextView.class);
    target.mPersonTxt = Utils.findRequiredViewAsType(source, R.id.person_txt, "field 'mPersonTxt'", TextView.class);
    // type_type is the caption in front of the amount, which the activity switches between inbound
    // and outbound wording.
    target.mTypeTypeTxt = Utils.findRequiredViewAsType(source, R.id.type_type, "field 'mTypeTypeTxt'", TextView.class);
    target.mAmountTxt = Utils.findRequiredViewAsType(source, R.id.amount_txt, "field 'mAmountTxt'", TextView.class);
    target.mHouseTxt = Utils.findRequiredViewAsType(source, R.id.house_txt, "field 'mHouseTxt'", TextView.class);
    target.mAboutTxt = Utils.findRequiredViewAsType(source, R.id.about_txt, "field 'mAboutTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodsHistoryDetailActivity target = this.target;
    // A cleared target marks the binding as spent, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mGoodsImg = null;
    target.mTypeTxt = null;
    target.mNameTxt = null;
    target.mNoTxt = null;
    target.mSizeTxt = null;
    target.mPersonTxt = null;
    target.mTypeTypeTxt = null;
    target.mAmountTxt = null;
    target.mHouseTxt = null;
    target.mAboutTxt = null;
  }
}
