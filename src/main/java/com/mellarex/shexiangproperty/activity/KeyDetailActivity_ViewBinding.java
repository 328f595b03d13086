/*
 * Connects a KeyDetailActivity to its layout. The constructor finds each required view under the
 * source root and stores it in the activity's fields. It also attaches debounced click listeners
 * that call selectTime and submit. The two clickable views are kept in this binder so unbind can
 * detach their listeners later. unbind may run only once: it clears the activity's view fields and
 * the listeners, and a second call throws IllegalStateException.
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

public class KeyDetailActivity_ViewBinding implements Unbinder {
  private KeyDetailActivity target;

  private View view2131231331;

  private View view2131231315;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set before this runs or the required lookups fail.
   */
  public KeyDetailActivity_ViewBinding(KeyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KeyDetailActivity_ViewBinding(final KeyDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mBaseLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mBaseLayout'", LinearLayout.class);
    target.mEmptyImg = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'mEmptyImg'", ImageView.class);
    target.mNameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'mNameTxt'", TextView.class);
    target.mPhoneTxt = Utils.findRequiredViewAsType(source, R.id.phone_txt, "field 'mPhoneTxt'", TextView.class);
    target.mRegionTxt = Utils.findRequiredViewAsType(source, R.id.region_txt, "field 'mRegionTxt'", TextView.class);
    target.mAddressTxt = Utils.findRequiredViewAsType(source, R.id.address_txt, "field 'mAddressTxt'", TextView.class);
    target.mListLayout = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'mListLayout'", LinearLayout.class);
    // The time field is needed both as a plain View, for the listener and the unbind reference,
    // and as an EditText. So it is found once and then cast, instead of using
    // findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.time_edit, "field 'mTimeEdit' and method 'selectTime'");
    target.mTimeEdit = Utils.castView(view, R.id.time_edit, "field 'mTimeEdit'", EditText.class);
    view2131231331 = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so a quick double tap runs selectTime or submit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_txt, "field 'mSubmitTxt' and method 'submit'");
    target.mSubmitTxt = Utils.castView(view, R.id.submit_txt, "field 'mSubmitTxt'", TextView.class);
    view2131231315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local and nulls the field first, so the null check also guards against a
    // repeated unbind.
    KeyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBaseLayout = null;
    target.mEmptyImg = null;
    target.mNameTxt = null;
    target.mPhoneTxt = null;
    target.mRegionTxt = null;
    target.mAddressTxt = null;
    target.mListLayout = null;
    target.mTimeEdit = null;
    target.mSubmitTxt = null;

    // The anonymous listeners hold the activity, so they are removed from the kept views to stop
    // those views from keeping the activity reachable.
    view2131231331.setOnClickListener(null);
    view2131231331 = null;
    view2131231315.setOnClickListener(null);
    view2131231315 = null;
  }
}
