/*
 * ButterKnife binding for UserCenterActivity. The constructor finds the four tab TextViews, the
 * cursor and the ViewPager under the given root, assigns them to the activity's fields, and wires
 * each tab's click to its handler method. unbind reverses this by nulling the activity fields and
 * detaching the tab listeners, and it may run only once.
 */
package com.mellarex.shexiangproperty.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellarex.shexiangproperty.R;

public class UserCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the marker that bindings were already cleared.
   */
  private UserCenterActivity target;

  /**
   * Kept only so unbind can remove the click listeners it set.
   */
  private View nameTabView;
  private View phoneTabView;
  private View codeTabView;
  private View buildingTabView;

  @UiThread
  public UserCenterActivity_ViewBinding(UserCenterActivity target) {
    // Searches from the window's decor view, so the content view must already be set; onCreate
    // calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.name_tab, "field 'mNameTab' and method 'nameTab'");
    target.mNameTab = Utils.castView(view, R.id.name_tab, "field 'mNameTab'", TextView.class);
    nameTabView = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so a rapid double tap calls nameTab only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nameTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_tab, "field 'mPhoneTab' and method 'phoneTab'");
    target.mPhoneTab = Utils.castView(view, R.id.phone_tab, "field 'mPhoneTab'", TextView.class);
    phoneTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.code_tab, "field 'mCodeTab' and method 'codeTab'");
    target.mCodeTab = Utils.castView(view, R.id.code_tab, "field 'mCodeTab'", TextView.class);
    codeTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.codeTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.building_tab, "field 'mBuildingTab' and method 'buildingTab'");
    target.mBuildingTab = Utils.castView(view, R.id.building_tab, "field 'mBuildingTab'", TextView.class);
    buildingTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buildingTab();
      }
    });
    // Views with no click handler are found and cast in one step.
    target.mCursor = Utils.findRequiredViewAsType(source, R.id.cursor, "field 'mCursor'", LinearLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.page, "field 'mPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterActivity target = this.target;
    // A second unbind call fails here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTab = null;
    target.mPhoneTab = null;
    target.mCodeTab = null;
    target.mBuildingTab = null;
    target.mCursor = null;
    target.mPager = null;

    // Listeners are removed before the references are dropped so the views stop calling into the
    // unbound activity.
    nameTabView.setOnClickListener(null);
    nameTabView = null;
    phoneTabView.setOnClickListener(null);
    phoneTabView = null;
    codeTabView.setOnClickListener(null);
    codeTabView = null;
    buildingTabView.setOnClickListener(null);
    buildingTabView = null;
  }
}
