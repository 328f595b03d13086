/*
 * Binds the detail screen's head image and six text fields to their layout views and sends taps on
 * the spike image to spike. unbind clears all of these. The one-argument constructor searches the
 * window's decor view, so the content view must already be set, and unbind may run only once.
 */
package com.mellarex.shexiangproperty.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellarex.shexiangproperty.R;

public class ConstantDetailActivity_ViewBinding implements Unbinder {
  private ConstantDetailActivity target;

  /**
   * Kept so unbind can remove the click listener the constructor set.
   */
  private View spikeImgView;

  public ConstantDetailActivity_ViewBinding(ConstantDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConstantDetailActivity_ViewBinding(final ConstantDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or has another view
    // type.
    target.mHeadImg =
        Utils.findRequiredViewAsType(source, R.id.head_img, "field 'mHeadImg'", ImageView.class);
    target.mNameTxt =
        Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'mNameTxt'", TextView.class);
    target.mWorkNoTxt =
        Utils.findRequiredViewAsType(source, R.id.work_no_txt, "field 'mWorkNoTxt'", TextView.class);
    target.mRegionTxt =
        Utils.findRequiredViewAsType(source, R.id.region_txt, "field 'mRegionTxt'", TextView.class);
    target.mPhoneTxt =
        Utils.findRequiredViewAsType(source, R.id.phone_txt, "field 'mPhoneTxt'", TextView.class);
    target.mStatusTxt =
        Utils.findRequiredViewAsType(source, R.id.status_txt, "field 'mStatusTxt'", TextView.class);
    target.mContentTxt = Utils.findRequiredViewAsType(source, R.id.content_txt,
        "field 'mContentTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.spike_img, "method 'spike'");
    spikeImgView = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier one is still pending, so
    // a double tap starts only one lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.spike();
      }
    });
  }

  @Override
  public void unbind() {
    ConstantDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadImg = null;
    target.mNameTxt = null;
    target.mWorkNoTxt = null;
    target.mRegionTxt = null;
    target.mPhoneTxt = null;
    target.mStatusTxt = null;
    target.mContentTxt = null;

    // Clearing the listener stops the view from holding the activity after unbind.
    spikeImgView.setOnClickListener(null);
    spikeImgView = null;
  }
}
