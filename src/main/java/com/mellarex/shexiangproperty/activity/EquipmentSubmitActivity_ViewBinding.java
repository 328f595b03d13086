/*
 * Wires the views of an EquipmentSubmitActivity layout into the activity's fields and sends clicks
 * on seven of them to activity methods. The two-argument constructor looks up each view under the
 * given source view, casts it to its declared widget type and stores it on the target. For each
 * clickable view it also keeps its own reference, so that unbind can detach the listener later.
 * The one-argument constructor uses the activity window's decor view as that source. unbind is
 * meant to be called once after construction; it nulls every bound field and clears all seven
 * listeners.
 */
package com.mellarex.shexiangproperty.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellarex.shexiangproperty.R;

public class EquipmentSubmitActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bindings; unbind sets it to null, and a second unbind call is
   * detected and rejected through that null.
   */
  private EquipmentSubmitActivity target;

  /**
   * Clickable views are held here only so unbind can remove their listeners. Each one is assigned
   * in the constructor right after its lookup.
   */
  private View view2131230907;

  private View view2131230914;

  private View view2131230915;

  private View view2131230916;

  private View view2131230917;

  private View view2131230918;

  private View view2131230919;

  public EquipmentSubmitActivity_ViewBinding(EquipmentSubmitActivity target) {
    // Binding against the decor view means the content view must already be set, otherwise the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public EquipmentSubmitActivity_ViewBinding(final EquipmentSubmitActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws on a missing id instead of returning null, and the description
    // string names the field and method it was looking for. The view is fetched as a plain View
    // first because it serves both a typed field and a click handler.
    view = Utils.findRequiredView(source, R.id.equipmentsubmit_base_layout, "field 'mBaseLayout' and method 'cancelKeyBoard'");
    target.mBaseLayout = Utils.castView(view, R.id.equipmentsubmit_base_layout, "field 'mBaseLayout'", LinearLayout.class);
    view2131230907 = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a fast
    // double tap calls cancelKeyBoard once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelKeyBoard();
      }
    });
    // Views with no click handler go through findRequiredViewAsType, which does the lookup and the
    // cast in one step.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.equipmentsubmit_title_txt, "field 'mTitleTxt'", TextView.class);
    target.mBuildingTxt = Utils.findRequiredViewAsType(source, R.id.equipmentsubmit_building_txt, "field 'mBuildingTxt'", TextView.class);
    target.mLocationTxt = Utils.findRequiredViewAsType(source, R.id.equipmentsubmit_location_txt, "field 'mLocationTxt'", TextView.class);
    target.mTimeTxt = Utils.findRequiredViewAsType(source, R.id.equipmentsubmit_time_txt, "field 'mTimeTxt'", TextView.class);
    target.mTypeTxt = Utils.findRequiredViewAsType(source, R.id.equipmentsubmit_type_txt, "field 'mTypeTxt'", TextView.class);
    target.mNameTxt = Utils.findRequiredViewAsType(source, R.id.equipmentsubmit_name_txt, "field 'mNameTxt'", TextView.class);
    target.mOptionLayout = Utils.findRequiredViewAsType(source, R.id.equipmentsubmit_options_layout, "field 'mOptionLayout'", LinearLayout.class);
    target.mUserNameTxt = Utils.findRequiredViewAsType(source, R.id.equipmentsubmit_user_name_txt, "field 'mUserNameTxt'", TextView.class);
    target.mRegionTxt = Utils.findRequiredViewAsType(source, R.id.equipmentsubmit_user_region_txt, "field 'mRegionTxt'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.equipmentsubmit_grid_view, "field 'mGridView'", GridView.class);
    // Each of the five star images has its own handler rather than one shared handler with an
    // index; the number in the view id, field and method always matches, for example
    // equipmentsubmit_stars_3 to mImg3 to stars3.
    view = Utils.findRequiredView(source, R.id.equipmentsubmit_stars_1, "field 'mImg1' and method 'stars1'");
    target.mImg1 = Utils.castView(view, R.id.equipmentsubmit_stars_1, "field 'mImg1'", ImageView.class);
    view2131230914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stars1();
      }
    });
    view = Utils.findRequiredView(source, R.id.equipmentsubmit_stars_2, "field 'mImg2' and method 'stars2'");
    target.mImg2 = Utils.castView(view, R.id.equipmentsubmit_stars_2, "field 'mImg2'", ImageView.class);
    view2131230915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stars2();
      }
    });
    view = Utils.findRequiredView(source, R.id.equipmentsubmit_stars_3, "field 'mImg3' and method 'stars3'");
    target.mImg3 = Utils.castView(view, R.id.equipmentsubmit_stars_3, "field 'mImg3'", ImageView.class);
    view2131230916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stars3();
      }
    });
    view = Utils.findRequiredView(source, R.id.equipmentsubmit_stars_4, "field 'mImg4' and method 'stars4'");
    target.mImg4 = Utils.castView(view, R.id.equipmentsubmit_stars_4, "field 'mImg4'", ImageView.class);
    view2131230917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stars4();
      }
    });
    view = Utils.findRequiredView(source, R.id.equipmentsubmit_stars_5, "field 'mImg5' and method 'stars5'");
    target.mImg5 = Utils.castView(view, R.id.equipmentsubmit_stars_5, "field 'mImg5'", ImageView.class);
    view2131230918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stars5();
      }
    });
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.equipmentsubmit_root_layout, "field 'mRootLayout'", LinearLayout.class);
    target.mSuggestEdit = Utils.findRequiredViewAsType(source, R.id.equipmentsubmit_suggest_edit, "field 'mSuggestEdit'", EditText.class);
    // The submit text is bound last, and its click calls submittxt.
    view = Utils.findRequiredView(source, R.id.equipmentsubmit_submit_txt, "field 'mSubmitTxt' and method 'submittxt'");
    target.mSubmitTxt = Utils.castView(view, R.id.equipmentsubmit_submit_txt, "field 'mSubmitTxt'", TextView.class);
    view2131230919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submittxt();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before anything is cleared, so a second unbind
    // throws IllegalStateException.
    EquipmentSubmitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every field reference lets the views be collected even if the activity instance
    // outlives its layout.
    target.mBaseLayout = null;
    target.titleTxt = null;
    target.mTitleTxt = null;
    target.mBuildingTxt = null;
    target.mLocationTxt = null;
    target.mTimeTxt = null;
    target.mTypeTxt = null;
    target.mNameTxt = null;
    target.mOptionLayout = null;
    target.mUserNameTxt = null;
    target.mRegionTxt = null;
    target.mGridView = null;
    target.mImg1 = null;
    target.mImg2 = null;
    target.mImg3 = null;
    target.mImg4 = null;
    target.mImg5 = null;
    target.mRootLayout = null;
    target.mSuggestEdit = null;
    target.mSubmitTxt = null;

    // Listeners are removed through the saved references because the target's fields were just
    // nulled. The anonymous listeners capture the activity, so leaving them on the views would
    // keep it reachable.
    view2131230907.setOnClickListener(null);
    view2131230907 = null;
    view2131230914.setOnClickListener(null);
    view2131230914 = null;
    view2131230915.setOnClickListener(null);
    view2131230915 = null;
    view2131230916.setOnClickListener(null);
    view2131230916 = null;
    view2131230917.setOnClickListener(null);
    view2131230917 = null;
    view2131230918.setOnClickListener(null);
    view2131230918 = null;
    view2131230919.setOnClickListener(null);
    view2131230919 = null;
  }
}
