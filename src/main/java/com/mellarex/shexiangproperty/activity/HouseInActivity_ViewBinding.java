/*
 * Wires HouseInActivity to its layout. It looks up each view by id inside source, stores it in the
 * activity's field, and gives the clickable ones listeners that call cancelKeyBoard, selectRegion,
 * selectGoods, selectHouse or submit. Region, goods and house can each be chosen from either the
 * edit or its surrounding row layout. Every view that gets a listener is kept in its own field so
 * that unbind can detach it and null the activity's view fields, exactly once.
 */
package com.mellarex.shexiangproperty.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellarex.shexiangproperty.R;

public class HouseInActivity_ViewBinding implements Unbinder {
  private HouseInActivity target;

  /**
   * Only views that receive a listener are kept here; views that are only stored in a field need
   * nothing at unbind.
   */
  private View viewLayout;

  private View viewRegionEdit;

  private View viewNameEdit;

  private View viewHouseEdit;

  private View viewSubmitTxt;

  private View viewRegionLayout;

  private View viewNameLayout;

  private View viewHouseLayout;

  /**
   * Searches the window's decor view, so the activity must have called setContentView first, as
   * onCreate does before binding.
   */
  public HouseInActivity_ViewBinding(HouseInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HouseInActivity_ViewBinding(final HouseInActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup raises an error quoting this description when the id is missing from the layout,
    // and castView does so when the view has another type.
    view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'cancelKeyBoard'");
    target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", LinearLayout.class);
    viewLayout = view;
    // DebouncingOnClickListener drops a click that arrives before clicks are re-enabled after the
    // previous one, which limits double firing such as opening two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelKeyBoard();
      }
    });
    // The edit and region_layout, bound further down, both call selectRegion, so a tap anywhere on
    // the row opens the picker.
    view = Utils.findRequiredView(source, R.id.region_edit, "field 'mRegionEdit' and method 'selectRegion'");
    target.mRegionEdit = Utils.castView(view, R.id.region_edit, "field 'mRegionEdit'", EditText.class);
    viewRegionEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectRegion();
      }
    });
    target.mRegionDeleteImg = Utils.findRequiredViewAsType(source, R.id.region_delete_img, "field 'mRegionDeleteImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.name_edit, "field 'mNameEdit' and method 'selectGoods'");
    target.mNameEdit = Utils.castView(view, R.id.name_edit, "field 'mNameEdit'", EditText.class);
    viewNameEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGoods();
      }
    });
    target.mNameDeleteImg = Utils.findRequiredViewAsType(source, R.id.name_delete_img, "field 'mNameDeleteImg'", ImageView.class);
    target.mNoEdit = Utils.findRequiredViewAsType(source, R.id.no_edit, "field 'mNoEdit'", EditText.class);
    target.mNoDeleteImg = Utils.findRequiredViewAsType(source, R.id.no_delete_img, "field 'mNoDeleteImg'", ImageView.class);
    // Field names and ids differ here: mTypeEdit binds to size_edit, and further down mCountEdit
    // binds to out_no_edit. Match on the id when changing the layout.
    target.mTypeEdit = Utils.findRequiredViewAsType(source, R.id.size_edit, "field 'mTypeEdit'", EditText.class);
    target.mTypeDeleteImg = Utils.findRequiredViewAsType(source, R.id.size_delete_img, "field 'mTypeDeleteImg'", ImageView.class);
    target.mGoodsImg = Utils.findRequiredViewAsType(source, R.id.pic_img, "field 'mGoodsImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.house_edit, "field 'mHouseEdit' and method 'selectHouse'");
    target.mHouseEdit = Utils.castView(view, R.id.house_edit, "field 'mHouseEdit'", EditText.class);
    viewHouseEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectHouse();
      }
    });
    target.mHouseDeleteImg = Utils.findRequiredViewAsType(source, R.id.house_delete_img, "field 'mHouseDeleteImg'", ImageView.class);
    target.mCountEdit = Utils.findRequiredViewAsType(source, R.id.out_no_edit, "field 'mCountEdit'", EditText.class);
    target.mCountDeleteImg = Utils.findRequiredViewAsType(source, R.id.out_no_delete_img, "field 'mCountDeleteImg'", ImageView.class);
    target.mPriceEdit = Utils.findRequiredViewAsType(source, R.id.price_edit, "field 'mPriceEdit'", EditText.class);
    target.mPriceDeleteImg = Utils.findRequiredViewAsType(source, R.id.price_delete_img, "field 'mPriceDeleteImg'", ImageView.class);
    target.mDoEdit = Utils.findRequiredViewAsType(source, R.id.do_edit, "field 'mDoEdit'", EditText.class);
    target.mDoDeleteImg = Utils.findRequiredViewAsType(source, R.id.do_delete_img, "field 'mDoDeleteImg'", ImageView.class);
    target.mAboutEdit = Utils.findRequiredViewAsType(source, R.id.about_edit, "field 'mAboutEdit'", EditText.class);
    target.mAboutDeleteImg = Utils.findRequiredViewAsType(source, R.id.about_delete_img, "field 'mAboutDeleteImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.submit_txt, "field 'mSubmitTxt' and method 'submit'");
    target.mSubmitTxt = Utils.castView(view, R.id.submit_txt, "field 'mSubmitTxt'", TextView.class);
    viewSubmitTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // Row layouts get a listener but no field, so they are tracked only so that unbind can clear
    // them.
    view = Utils.findRequiredView(source, R.id.region_layout, "method 'selectRegion'");
    viewRegionLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectRegion();
      }
    });
    view = Utils.findRequiredView(source, R.id.name_layout, "method 'selectGoods'");
    viewNameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGoods();
      }
    });
    view = Utils.findRequiredView(source, R.id.house_layout, "method 'selectHouse'");
    viewHouseLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectHouse();
      }
    });
  }

  @Override
  public void unbind() {
    HouseInActivity target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views.
    target.mLayout = null;
    target.mRegionEdit = null;
    target.mRegionDeleteImg = null;
    target.mNameEdit = null;
    target.mNameDeleteImg = null;
    target.mNoEdit = null;
    target.mNoDeleteImg = null;
    target.mTypeEdit = null;
    target.mTypeDeleteImg = null;
    target.mGoodsImg = null;
    target.mHouseEdit = null;
    target.mHouseDeleteImg = null;
    target.mCountEdit = null;
    target.mCountDeleteImg = null;
    target.mPriceEdit = null;
    target.mPriceDeleteImg = null;
    target.mDoEdit = null;
    target.mDoDeleteImg = null;
    target.mAboutEdit = null;
    target.mAboutDeleteImg = null;
    target.mSubmitTxt = null;

    // Clearing the listeners lets the views stop holding the anonymous listeners, which capture
    // the activity as target.
    viewLayout.setOnClickListener(null);
    viewLayout = null;
    viewRegionEdit.setOnClickListener(null);
    viewRegionEdit = null;
    viewNameEdit.setOnClickListener(null);
    viewNameEdit = null;
    viewHouseEdit.setOnClickListener(null);
    viewHouseEdit = null;
    viewSubmitTxt.setOnClickListener(null);
    viewSubmitTxt = null;
    viewRegionLayout.setOnClickListener(null);
    viewRegionLayout = null;
    viewNameLayout.setOnClickListener(null);
    viewNameLayout = null;
    viewHouseLayout.setOnClickListener(null);
    viewHouseLayout = null;
  }
}
