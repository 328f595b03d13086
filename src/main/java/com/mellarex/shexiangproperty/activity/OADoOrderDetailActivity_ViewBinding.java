/*
 * Connects OADoOrderDetailActivity to its inflated layout. The constructor looks up each bound
 * view by id, checks its type, assigns it to the matching activity field and attaches debounced
 * click listeners that call turnDown and agree. unbind reverses this by clearing every assigned
 * field and removing both listeners, and only its first call succeeds. The activity must have set
 * its content view before binding, because the lookups start from the window's decor view.
 */
package com.mellarex.shexiangproperty.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.widget.gridView.MyGridView;

public class OADoOrderDetailActivity_ViewBinding implements Unbinder {
  private OADoOrderDetailActivity target;

  private View turnDownLayoutView;
  private View agreeLayoutView;

  /**
   * Uses the window's decor view as the search root, so setContentView must have run first; the
   * activity calls ButterKnife.bind right after it.
   */
  public OADoOrderDetailActivity_ViewBinding(OADoOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OADoOrderDetailActivity_ViewBinding(final OADoOrderDetailActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view has another type; the quoted field
    // name is used in the error message.
    target.mBaseLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mBaseLayout'", LinearLayout.class);
    target.mEmptyImg = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'mEmptyImg'", ImageView.class);
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'mHeadImg'", ImageView.class);
    target.mNameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'mNameTxt'", TextView.class);
    target.mOrderStatusTxt = Utils.findRequiredViewAsType(source, R.id.order_status_txt, "field 'mOrderStatusTxt'", TextView.class);
    target.mCreateTimeTxt = Utils.findRequiredViewAsType(source, R.id.create_time_txt, "field 'mCreateTimeTxt'", TextView.class);
    target.mDepartmentTxt = Utils.findRequiredViewAsType(source, R.id.department_txt, "field 'mDepartmentTxt'", TextView.class);
    target.mLayout3 = Utils.findRequiredViewAsType(source, R.id.layout3, "field 'mLayout3'", LinearLayout.class);
    target.mExtraTitle3 = Utils.findRequiredViewAsType(source, R.id.extra_title3, "field 'mExtraTitle3'", TextView.class);
    target.mExtra3 = Utils.findRequiredViewAsType(source, R.id.extra3, "field 'mExtra3'", TextView.class);
    target.mLayout4 = Utils.findRequiredViewAsType(source, R.id.layout4, "field 'mLayout4'", LinearLayout.class);
    target.mExtraTitle4 = Utils.findRequiredViewAsType(source, R.id.extra_title4, "field 'mExtraTitle4'", TextView.class);
    target.mExtra4 = Utils.findRequiredViewAsType(source, R.id.extra4, "field 'mExtra4'", TextView.class);
    target.mLayout5 = Utils.findRequiredViewAsType(source, R.id.layout5, "field 'mLayout5'", LinearLayout.class);
    target.mExtraTitle5 = Utils.findRequiredViewAsType(source, R.id.extra_title5, "field 'mExtraTitle5'", TextView.class);
    target.mExtra5 = Utils.findRequiredViewAsType(source, R.id.extra5, "field 'mExtra5'", TextView.class);
    target.mLayout6 = Utils.findRequiredViewAsType(source, R.id.layout6, "field 'mLayout6'", LinearLayout.class);
    target.mExtraTitle6 = Utils.findRequiredViewAsType(source, R.id.extra_title6, "field 'mExtraTitle6'", TextView.class);
    target.mExtra6 = Utils.findRequiredViewAsType(source, R.id.extra6, "field 'mExtra6'", TextView.class);
    target.mLayout7 = Utils.findRequiredViewAsType(source, R.id.layout7, "field 'mLayout7'", LinearLayout.class);
    target.mExtraTitle7 = Utils.findRequiredViewAsType(source, R.id.extra_title7, "field 'mExtraTitle7'", TextView.class);
    target.mExtra7 = Utils.findRequiredViewAsType(source, R.id.extra7, "field 'mExtra7'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", MyGridView.class);
    target.mHistoryLayout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'mHistoryLayout'", LinearLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    // Click views are kept in fields so unbind can later remove their listeners.
    View view;
    view = Utils.findRequiredView(source, R.id.turn_down_layout, "method 'turnDown'");
    turnDownLayoutView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a fast double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.turnDown();
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_layout, "method 'agree'");
    agreeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agree();
      }
    });
  }

  /**
   * Clears everything the constructor set; a second call throws because target is already null.
   */
  @Override
  public void unbind() {
    OADoOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so a repeated call fails at the check above instead of
    // clearing twice.
    this.target = null;

    target.mBaseLayout = null;
    target.mEmptyImg = null;
    target.mHeadImg = null;
    target.mNameTxt = null;
    target.mOrderStatusTxt = null;
    target.mCreateTimeTxt = null;
    target.mDepartmentTxt = null;
    target.mLayout3 = null;
    target.mExtraTitle3 = null;
    target.mExtra3 = null;
    target.mLayout4 = null;
    target.mExtraTitle4 = null;
    target.mExtra4 = null;
    target.mLayout5 = null;
    target.mExtraTitle5 = null;
    target.mExtra5 = null;
    target.mLayout6 = null;
    target.mExtraTitle6 = null;
    target.mExtra6 = null;
    target.mLayout7 = null;
    target.mExtraTitle7 = null;
    target.mExtra7 = null;
    target.mGridView = null;
    target.mHistoryLayout = null;
    target.mBottomLayout = null;

    // Listeners are removed so the views no longer reference the activity through the anonymous
    // listener classes.
    turnDownLayoutView.setOnClickListener(null);
    turnDownLayoutView = null;
    agreeLayoutView.setOnClickListener(null);
    agreeLayoutView = null;
  }
}
