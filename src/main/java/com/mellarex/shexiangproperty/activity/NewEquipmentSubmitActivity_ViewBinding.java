/*
 * Wires the layout of NewEquipmentSubmitActivity into that activity's fields through ButterKnife's
 * Unbinder contract. The two-argument constructor finds each required view in the source view by
 * id, casts it to the field's type and stores it on the target. For the six clickable views it
 * also attaches a DebouncingOnClickListener that calls the matching activity method. unbind
 * reverses this: it clears every field, detaches each listener and drops the target, so it may run
 * only once per binding.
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

public class NewEquipmentSubmitActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the activity's fields; setting it to null is how a second unbind is
   * detected.
   */
  private NewEquipmentSubmitActivity target;

  /**
   * Only views that received a click listener are kept here, so unbind can detach them; views
   * bound only to a field need no reference in this class.
   */
  private View view2131230907;

  private View view2131230914;

  private View view2131230915;

  private View view2131230916;

  private View view2131230917;

  private View view2131230918;

  private View view2131230919;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * before this runs or the required views cannot be found.
   */
  public NewEquipmentSubmitActivity_ViewBinding(NewEquipmentSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewEquipmentSubmitActivity_ViewBinding(final NewEquipmentSubmitActivity target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler, so a failure to find this id reports
    // what depended on it.
    view = Utils.findRequiredView(source, R.id.equipmentsubmit_base_layout, "field 'mBaseLayout' and method 'cancelKeyBoard'");
    // castView checks that the found view is a LinearLayout and names the field in the error if it
    // is not.
    target.mBaseLayout = Utils.castView(view, R.id.equipmentsubmit_base_layout, "field 'mBaseLayout'", LinearLayout.class);
    view2131230907 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap runs cancelKeyBoard once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelKeyBoard();
      }
    });
    // Views with no handler are found and cast in a single call, and no reference to them is kept
    // in this class.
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
    // Each of the five star images is bound the same way: the field, a stored view reference, and
    // its own handler from stars1 to stars5.
    view = Utils.findRequiredView(source, R.id.equipmentsubmit_stars_1, "field 'mImg1' and method 'stars1'");
    target.mImg1 = Utils.castView(view, R.id.equipmentsubmit_stars_1, "field 'mImg1'", ImageView.class);
    view2131230914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.stars1();
      }
    });
    view = Utils.findRequiredView(source, R.id.equipmentsubmit_stars_2, "field 'mImg2' and method 'stars2'");
    target.mImg2 = Utils.castView(view, R.id.equipmentsubmit_stars_2, "field 'mImg2'", ImageView.class);
    view2131230915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.stars2();
      }
    });
    view = Utils.findRequiredView(source, R.id.equipmentsubmit_stars_3, "field 'mImg3' and method 'stars3'");
    target.mImg3 = Utils.castView(view, R.id.equipmentsubmit_stars_3, "field 'mImg3'", ImageView.class);
    view2131230916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.stars3();
      }
    });
    view = Utils.findRequiredView(source, R.id.equipmentsubmit_stars_4, "field 'mImg4' and method 'stars4'");
    target.mImg4 = Utils.castView(view, R.id.equipmentsubmit_stars_4, "field 'mImg4'", ImageView.class);
    view2131230917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.stars4();
      }
    });
    view = Utils.findRequiredView(source, R.id.equipmentsubmit_stars_5, "field 'mImg5' and method 'stars5'");
    target.mImg5 = Utils.castView(view, R.id.equipmentsubmit_stars_5, "field 'mImg5'", ImageView.class);
    view2131230918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.stars5();
      }
    });
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.equipmentsubmit_root_layout, "field 'mRootLayout'", LinearLayout.class);
    target.mSuggestEdit = Utils.findRequiredViewAsType(source, R.id.equipmentsubmit_suggest_edit, "field 'mSuggestEdit'", EditText.class);
    // The submit text is the last clickable view; a tap on it calls submittxt on the activity.
    view = Utils.findRequiredView(source, R.id.equipmentsubmit_submit_txt, "field 'mSubmitTxt' and method 'submittxt'");
    target.mSubmitTxt = Utils.castView(view, R.id.equipmentsubmit_submit_txt, "field 'mSubmitTxt'", TextView.class);
    view2131230919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submittxt();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy keeps the activity reachable after this.target is cleared just below.
    NewEquipmentSubmitActivity target = this.target;
    // A second call fails loudly instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to views from this layout.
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

    // Each listener is an anonymous class that holds the target, so detaching it before dropping
    // the view stops the view from keeping the activity alive.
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
