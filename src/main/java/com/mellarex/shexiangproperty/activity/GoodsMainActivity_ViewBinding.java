/*
 * Connects a GoodsMainActivity to the views in its window and later detaches it. Four fields are
 * filled: the two animated images and the two count labels. Eight layouts get debouncing click
 * listeners, each calling one activity method: todayIn, todayOut, addHouse, addGoods, newIn,
 * newOut, selectGoods or history. The clickable layouts are not stored on the activity; the
 * binding keeps them itself so that unbind can remove their listeners after nulling the four
 * fields. Calling unbind twice throws an IllegalStateException.
 */
package com.mellarex.shexiangproperty.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellarex.shexiangproperty.R;

public class GoodsMainActivity_ViewBinding implements Unbinder {
  private GoodsMainActivity target;

  /**
   * One field per clickable layout, kept only so unbind can clear its listener.
   */
  private View view2131231343;

  private View view2131231345;

  private View view2131230750;

  private View view2131230749;

  private View view2131230994;

  private View view2131231125;

  private View view2131231248;

  private View view2131230970;

  public GoodsMainActivity_ViewBinding(GoodsMainActivity target) {
    // Uses the decor view as the root, so the lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsMainActivity_ViewBinding(final GoodsMainActivity target, View source) {
    this.target = target;

    View view;
    // Views that are only displayed are looked up and cast in one call and receive no listener.
    target.mTodayInImg = Utils.findRequiredViewAsType(source, R.id.today_in_img, "field 'mTodayInImg'", ImageView.class);
    target.mTodayOutImg = Utils.findRequiredViewAsType(source, R.id.today_out_img, "field 'mTodayOutImg'", ImageView.class);
    target.mInTxt = Utils.findRequiredViewAsType(source, R.id.in_num_txt, "field 'mInTxt'", TextView.class);
    target.mOutTxt = Utils.findRequiredViewAsType(source, R.id.out_num_txt, "field 'mOutTxt'", TextView.class);
    // This lookup has a method but no field, so the view is kept only in the binding and not on
    // the activity.
    view = Utils.findRequiredView(source, R.id.today_in_layout, "method 'todayIn'");
    view2131231343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.todayIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.today_out_layout, "method 'todayOut'");
    view2131231345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.todayOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_house_layout, "method 'addHouse'");
    view2131230750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addHouse();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_goods_layout, "method 'addGoods'");
    view2131230749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addGoods();
      }
    });
    view = Utils.findRequiredView(source, R.id.in_layout, "method 'newIn'");
    view2131230994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.out_layout, "method 'newOut'");
    view2131231125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newOut();
      }
    });
    // The view with id select_layout opens the goods search through selectGoods, which first
    // fetches the region list.
    view = Utils.findRequiredView(source, R.id.select_layout, "method 'selectGoods'");
    view2131231248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGoods();
      }
    });
    view = Utils.findRequiredView(source, R.id.history_layout, "method 'history'");
    view2131230970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.history();
      }
    });
  }

  @Override
  public void unbind() {
    GoodsMainActivity target = this.target;
    // target is nulled right after this check, which makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTodayInImg = null;
    target.mTodayOutImg = null;
    target.mInTxt = null;
    target.mOutTxt = null;

    // Each listener is removed before its view reference is dropped, so no layout keeps a path
    // back to the activity.
    view2131231343.setOnClickListener(null);
    view2131231343 = null;
    view2131231345.setOnClickListener(null);
    view2131231345 = null;
    view2131230750.setOnClickListener(null);
    view2131230750 = null;
    view2131230749.setOnClickListener(null);
    view2131230749 = null;
    view2131230994.setOnClickListener(null);
    view2131230994 = null;
    view2131231125.setOnClickListener(null);
    view2131231125 = null;
    view2131231248.setOnClickListener(null);
    view2131231248 = null;
    view2131230970.setOnClickListener(null);
    view2131230970 = null;
  }
}
