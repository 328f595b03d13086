/*
 * Binds a BuildingMasterActivity's two tab images, two tab labels and a message count text to
 * views in its layout. It also sends clicks on the two tab layouts to spikeTab and constantTab.
 * The one-argument constructor searches the window's decor view, so the content view must already
 * be set.
 */
package com.mellarex.shexiangproperty.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellarex.shexiangproperty.R;

public class BuildingMasterActivity_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; a null value marks the bindings as already cleared.
   */
  private BuildingMasterActivity target;

  /**
   * The two layout views are kept so unbind can remove the click listeners the constructor set on
   * them.
   */
  private View spikeLayoutView;
  private View constantLayoutView;

  public BuildingMasterActivity_ViewBinding(BuildingMasterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BuildingMasterActivity_ViewBinding(final BuildingMasterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or has another view
    // type, so a layout change fails at bind time.
    target.mSpikeImg =
        Utils.findRequiredViewAsType(source, R.id.spike_img, "field 'mSpikeImg'", ImageView.class);
    target.mSpikeTxt = Utils.findRequiredViewAsType(source, R.id.spike_txt, "field 'mSpikeTxt'", TextView.class);
    target.mConstantImg =
        Utils.findRequiredViewAsType(source, R.id.constant_img, "field 'mConstantImg'", ImageView.class);
    target.mConstantTxt =
        Utils.findRequiredViewAsType(source, R.id.constant_txt, "field 'mConstantTxt'", TextView.class);
    target.mMessageCountTxt = Utils.findRequiredViewAsType(source, R.id.msg_count_txt,
        "field 'mMessageCountTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.spike_layout, "method 'spikeTab'");
    spikeLayoutView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a fast double tap calls spikeTab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.spikeTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.constant_layout, "method 'constantTab'");
    constantLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.constantTab();
      }
    });
  }

  @Override
  public void unbind() {
    BuildingMasterActivity target = this.target;
    // target is read and nulled before anything else, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpikeImg = null;
    target.mSpikeTxt = null;
    target.mConstantImg = null;
    target.mConstantTxt = null;
    target.mMessageCountTxt = null;

    spikeLayoutView.setOnClickListener(null);
    spikeLayoutView = null;
    constantLayoutView.setOnClickListener(null);
    constantLayoutView = null;
  }
}
