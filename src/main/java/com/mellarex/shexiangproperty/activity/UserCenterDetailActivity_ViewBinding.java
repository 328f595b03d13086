/*
 * Connects UserCenterDetailActivity to its layout. It finds each annotated view by id in a root
 * view and stores it in the matching activity field. It also wires the pay, repair and advice
 * image views to the activity's methods of the same names. The one-argument constructor uses the
 * activity window's decor view as the root, so the content view must already be set when it runs.
 * unbind reverses the work: it clears every field and click listener and can run only once. Each
 * required lookup fails at once if an id is absent or has the wrong view type.
 */
package com.mellarex.shexiangproperty.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellarex.shexiangproperty.R;

public class UserCenterDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set to null by unbind, and that null is how a second unbind is
   * detected.
   */
  private UserCenterDetailActivity target;

  /**
   * The clickable views are kept in these three fields only so unbind can remove their listeners.
   */
  private View view2131231134;

  private View view2131231202;

  private View view2131230757;

  @UiThread
  public UserCenterDetailActivity_ViewBinding(UserCenterDetailActivity target) {
    // Delegates with the decor view as the search root, so views anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterDetailActivity_ViewBinding(final UserCenterDetailActivity target, View source) {
    this.target = target;

    View view;
    // The string argument names the field in the error thrown when a view is missing or of another
    // type.
    target.mBaseLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mBaseLayout'", LinearLayout.class);
    target.mEmptyImg = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'mEmptyImg'", ImageView.class);
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'mHeadImg'", ImageView.class);
    target.mNameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'mNameTxt'", TextView.class);
    target.mPhoneTxt = Utils.findRequiredViewAsType(source, R.id.phone_txt, "field 'mPhoneTxt'", TextView.class);
    target.mSexTxt = Utils.findRequiredViewAsType(source, R.id.sex_txt, "field 'mSexTxt'", TextView.class);
    target.mIdCardTxt = Utils.findRequiredViewAsType(source, R.id.id_card_txt, "field 'mIdCardTxt'", TextView.class);
    target.mBuildingNoTxt = Utils.findRequiredViewAsType(source, R.id.building_no_txt, "field 'mBuildingNoTxt'", TextView.class);
    target.mUnitNoTxt = Utils.findRequiredViewAsType(source, R.id.unit_no_txt, "field 'mUnitNoTxt'", TextView.class);
    target.mDoorNoTxt = Utils.findRequiredViewAsType(source, R.id.door_no_txt, "field 'mDoorNoTxt'", TextView.class);
    target.mHouseTypeTxt = Utils.findRequiredViewAsType(source, R.id.house_type_txt, "field 'mHouseTypeTxt'", TextView.class);
    target.mAreaTxt = Utils.findRequiredViewAsType(source, R.id.area_txt, "field 'mAreaTxt'", TextView.class);
    target.mFeeAreaTxt = Utils.findRequiredViewAsType(source, R.id.fee_area_txt, "field 'mFeeAreaTxt'", TextView.class);
    // A debouncing listener drops rapid repeat taps, so one burst of taps opens one list screen
    // rather than several.
    view = Utils.findRequiredView(source, R.id.pay_img, "method 'pay'");
    view2131231134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
    view = Utils.findRequiredView(source, R.id.repair_img, "method 'repair'");
    view2131231202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repair();
      }
    });
    view = Utils.findRequiredView(source, R.id.advice_img, "method 'advice'");
    view2131230757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.advice();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local before the field is cleared, so the field resets below still
    // reach the activity.
    UserCenterDetailActivity target = this.target;
    // A second unbind throws here instead of clearing an already-cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBaseLayout = null;
    target.mEmptyImg = null;
    target.mHeadImg = null;
    target.mNameTxt = null;
    target.mPhoneTxt = null;
    target.mSexTxt = null;
    target.mIdCardTxt = null;
    target.mBuildingNoTxt = null;
    target.mUnitNoTxt = null;
    target.mDoorNoTxt = null;
    target.mHouseTypeTxt = null;
    target.mAreaTxt = null;
    target.mFeeAreaTxt = null;

    // Removing the listeners breaks the link from each view back to this binding and its activity.
    view2131231134.setOnClickListener(null);
    view2131231134 = null;
    view2131231202.setOnClickListener(null);
    view2131231202 = null;
    view2131230757.setOnClickListener(null);
    view2131230757 = null;
  }
}
