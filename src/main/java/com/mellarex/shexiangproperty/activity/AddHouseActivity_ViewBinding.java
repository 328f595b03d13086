/*
 * Connects AddHouseActivity's view fields to the views in its layout and routes clicks to its
 * methods: the root layout to cancelKeyBoard, the region field to selectRegion2, the region row to
 * selectRegion and the submit text to submit. Each view that gets a listener is also kept in a
 * field so unbind can detach it. unbind clears both the activity's view fields and these
 * listeners, and it works only once.
 */
package com.mellarex.shexiangproperty.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.widget.gridView.MyGridView;

public class AddHouseActivity_ViewBinding implements Unbinder {
  private AddHouseActivity target;

  private View view2131231019;

  private View view2131231197;

  private View view2131231315;

  private View view2131231198;

  @UiThread
  public AddHouseActivity_ViewBinding(AddHouseActivity target) {
    // With only the activity given, the window's decor view is the root that is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddHouseActivity_ViewBinding(final AddHouseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description names the field and method
    // in that error; castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'cancelKeyBoard'");
    target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", LinearLayout.class);
    view2131231019 = view;
    // DebouncingOnClickListener keeps a click that follows right after another from being handled
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelKeyBoard();
      }
    });
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'mNameEdit'", EditText.class);
    target.mNameDeleteImg = Utils.findRequiredViewAsType(source, R.id.name_delete_img, "field 'mNameDeleteImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.region_edit, "field 'mRegionEdit' and method 'selectRegion2'");
    target.mRegionEdit = Utils.castView(view, R.id.region_edit, "field 'mRegionEdit'", EditText.class);
    view2131231197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectRegion2();
      }
    });
    target.mRegionDeleteImg = Utils.findRequiredViewAsType(source, R.id.region_delete_img, "field 'mRegionDeleteImg'", ImageView.class);
    target.mAreaEdit = Utils.findRequiredViewAsType(source, R.id.area_edit, "field 'mAreaEdit'", EditText.class);
    target.mAreaDeleteImg = Utils.findRequiredViewAsType(source, R.id.area_delete_img, "field 'mAreaDeleteImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.submit_txt, "field 'mSubmitTxt' and method 'submit'");
    target.mSubmitTxt = Utils.castView(view, R.id.submit_txt, "field 'mSubmitTxt'", TextView.class);
    view2131231315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", MyGridView.class);
    // region_layout gets only a click binding and no field on the activity.
    view = Utils.findRequiredView(source, R.id.region_layout, "method 'selectRegion'");
    view2131231198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectRegion();
      }
    });
  }

  @Override
  public void unbind() {
    AddHouseActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mNameEdit = null;
    target.mNameDeleteImg = null;
    target.mRegionEdit = null;
    target.mRegionDeleteImg = null;
    target.mAreaEdit = null;
    target.mAreaDeleteImg = null;
    target.mSubmitTxt = null;
    target.mGridView = null;

    // Removing the listeners drops their reference to the activity.
    view2131231019.setOnClickListener(null);
    view2131231019 = null;
    view2131231197.setOnClickListener(null);
    view2131231197 = null;
    view2131231315.setOnClickListener(null);
    view2131231315 = null;
    view2131231198.setOnClickListener(null);
    view2131231198 = null;
  }
}
