/*
 * Connects QualityDetailActivity to its layout. The constructor looks up each required view under
 * a root view, casts it and stores it in the activity's fields. It also hooks seven clickable
 * views to activity methods: keyboard dismissal on the base layout, the five star images and
 * submit. Those seven views are kept in this object's own fields as well, so that unbind can later
 * remove their listeners. The expected order is one construction followed by at most one unbind,
 * after which every activity field this binding set is null again.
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

/**
 * Holds the bound activity only until unbind; a null target marks the bindings as cleared.
 */
public class QualityDetailActivity_ViewBinding implements Unbinder {
  private QualityDetailActivity target;

  /**
   * Clickable views are kept here as well as in the activity because unbind nulls the activity's
   * fields before it detaches the listeners.
   */
  private View view2131230778;

  private View view2131231292;

  private View view2131231293;

  private View view2131231294;

  private View view2131231295;

  private View view2131231296;

  private View view2131231315;

  /**
   * Searches the window's decor view, so every bound id may sit anywhere in the window hierarchy;
   * the content view must already be set or the required lookups fail.
   */
  public QualityDetailActivity_ViewBinding(QualityDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws an exception naming the field when the id is missing or the view
   * has another type, so dropping or retyping one of these ids in the layout breaks binding at
   * once rather than later.
   */
  public QualityDetailActivity_ViewBinding(final QualityDetailActivity target, View source) {
    this.target = target;

    View view;
    // The base layout is both stored and clickable; a tap anywhere on it calls cancelKeyBoard.
    view = Utils.findRequiredView(source, R.id.base_layout, "field 'mBaseLayout' and method 'cancelKeyBoard'");
    target.mBaseLayout = Utils.castView(view, R.id.base_layout, "field 'mBaseLayout'", LinearLayout.class);
    view2131230778 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // reaches the activity method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelKeyBoard();
      }
    });
    target.mEmptyImg = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyImg'", ImageView.class);
    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.quality_title_txt, "field 'mTitleTxt'", TextView.class);
    target.mBuildingTxt = Utils.findRequiredViewAsType(source, R.id.building_txt, "field 'mBuildingTxt'", TextView.class);
    target.mLocationTxt = Utils.findRequiredViewAsType(source, R.id.location_txt, "field 'mLocationTxt'", TextView.class);
    target.mTimeTxt = Utils.findRequiredViewAsType(source, R.id.time_txt, "field 'mTimeTxt'", TextView.class);
    target.mTypeTxt = Utils.findRequiredViewAsType(source, R.id.type_txt, "field 'mTypeTxt'", TextView.class);
    target.mNameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'mNameTxt'", TextView.class);
    target.mUserNameTxt = Utils.findRequiredViewAsType(source, R.id.user_name_txt, "field 'mUserNameTxt'", TextView.class);
    target.mRegionTxt = Utils.findRequiredViewAsType(source, R.id.user_region_txt, "field 'mRegionTxt'", TextView.class);
    target.mOptionLayout = Utils.findRequiredViewAsType(source, R.id.options_layout, "field 'mOptionLayout'", LinearLayout.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
    // The five star images repeat this pattern, each calling its own method, stars1 to stars5, on
    // click.
    view = Utils.findRequiredView(source, R.id.stars_1, "field 'mImg1' and method 'stars1'");
    target.mImg1 = Utils.castView(view, R.id.stars_1, "field 'mImg1'", ImageView.class);
    view2131231292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stars1();
      }
    });
    view = Utils.findRequiredView(source, R.id.stars_2, "field 'mImg2' and method 'stars2'");
    target.mImg2 = Utils.castView(view, R.id.stars_2, "field 'mImg2'", ImageView.class);
    view2131231293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stars2();
      }
    });
    view = Utils.findRequiredView(source, R.id.stars_3, "field 'mImg3' and method 'stars3'");
    target.mImg3 = Utils.castView(view, R.id.stars_3, "field 'mImg3'", ImageView.class);
    view2131231294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stars3();
      }
    });
    view = Utils.findRequiredView(source, R.id.stars_4, "field 'mImg4' and method 'stars4'");
    target.mImg4 = Utils.castView(view, R.id.stars_4, "field 'mImg4'", ImageView.class);
    view2131231295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stars4();
      }
    });
    view = Utils.findRequiredView(source, R.id.stars_5, "field 'mImg5' and method 'stars5'");
    target.mImg5 = Utils.castView(view, R.id.stars_5, "field 'mImg5'", ImageView.class);
    view2131231296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stars5();
      }
    });
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
    target.mSuggestEdit = Utils.findRequiredViewAsType(source, R.id.suggest_edit, "field 'mSuggestEdit'", EditText.class);
    // Submit is debounced the same way, so a quick double tap calls onSubmit once.
    view = Utils.findRequiredView(source, R.id.submit_txt, "field 'mSubmitTxt' and method 'onSubmit'");
    target.mSubmitTxt = Utils.castView(view, R.id.submit_txt, "field 'mSubmitTxt'", TextView.class);
    view2131231315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    QualityDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    // Nulling the fields lets the activity drop its references to the layout's views.
    target.mBaseLayout = null;
    target.mEmptyImg = null;
    target.mTitleTxt = null;
    target.mBuildingTxt = null;
    target.mLocationTxt = null;
    target.mTimeTxt = null;
    target.mTypeTxt = null;
    target.mNameTxt = null;
    target.mUserNameTxt = null;
    target.mRegionTxt = null;
    target.mOptionLayout = null;
    target.mGridView = null;
    target.mImg1 = null;
    target.mImg2 = null;
    target.mImg3 = null;
    target.mImg4 = null;
    target.mImg5 = null;
    target.mRootLayout = null;
    target.mSuggestEdit = null;
    target.mSubmitTxt = null;

    // Each anonymous listener holds the activity, so removing them stops the views from keeping
    // the activity reachable.
    view2131230778.setOnClickListener(null);
    view2131230778 = null;
    view2131231292.setOnClickListener(null);
    view2131231292 = null;
    view2131231293.setOnClickListener(null);
    view2131231293 = null;
    view2131231294.setOnClickListener(null);
    view2131231294 = null;
    view2131231295.setOnClickListener(null);
    view2131231295 = null;
    view2131231296.setOnClickListener(null);
    view2131231296 = null;
    view2131231315.setOnClickListener(null);
    view2131231315 = null;
  }
}
