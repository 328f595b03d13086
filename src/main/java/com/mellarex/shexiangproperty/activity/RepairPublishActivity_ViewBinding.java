/*
 * Connects the repair publish form's views to a RepairPublishActivity: the picture grid, root
 * layout, region and type edits, content and suggestion edits, and the submit button. Tapping the
 * root layout hides the keyboard, tapping the region or type edit starts a list request, and
 * tapping submit calls submit. Each of these four click views is also kept here so unbind can
 * detach its listener. unbind clears the activity's fields, removes the listeners and throws if
 * called a second time.
 */
package com.mellarex.shexiangproperty.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellarex.shexiangproperty.R;

public class RepairPublishActivity_ViewBinding implements Unbinder {
  private RepairPublishActivity target;

  private View rootLayoutView;

  private View regionEditView;

  private View typeEditView;

  private View submitTxtView;

  public RepairPublishActivity_ViewBinding(RepairPublishActivity target) {
    // Searches from the decor view, so setContentView must have run first, as it does before
    // ButterKnife.bind in the activity's onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public RepairPublishActivity_ViewBinding(final RepairPublishActivity target, View source) {
    this.target = target;

    View view;
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.root_layout, "field 'mRootLayout' and method 'cancelKeyBoard'");
    target.mRootLayout = Utils.castView(view, R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelKeyBoard();
      }
    });
    // Tapping the region edit calls selectRegion, whose result fills this edit through a dialog.
    view = Utils.findRequiredView(source, R.id.region_name_edit, "field 'mRegionEdit' and method 'selectRegion'");
    target.mRegionEdit = Utils.castView(view, R.id.region_name_edit, "field 'mRegionEdit'", EditText.class);
    regionEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectRegion();
      }
    });
    view = Utils.findRequiredView(source, R.id.type_edit, "field 'mTypeEdit' and method 'selectType'");
    target.mTypeEdit = Utils.castView(view, R.id.type_edit, "field 'mTypeEdit'", EditText.class);
    typeEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectType();
      }
    });
    // Content and suggestion edits are typed into directly and need no click handling.
    target.mContentEdit = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'mContentEdit'", EditText.class);
    target.mSuggestEdit = Utils.findRequiredViewAsType(source, R.id.advice_edit, "field 'mSuggestEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_txt, "field 'mSubmitTxt' and method 'submit'");
    target.mSubmitTxt = Utils.castView(view, R.id.submit_txt, "field 'mSubmitTxt'", TextView.class);
    submitTxtView = view;
    // Setting a click listener also makes the view clickable, so submit starts clickable until the
    // activity's text watcher first runs; submit then rechecks every field itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    RepairPublishActivity target = this.target;
    // The first unbind nulled target, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.mRootLayout = null;
    target.mRegionEdit = null;
    target.mTypeEdit = null;
    target.mContentEdit = null;
    target.mSuggestEdit = null;
    target.mSubmitTxt = null;

    // Listeners are removed through these stored views because the activity's fields were already
    // cleared above.
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
    regionEditView.setOnClickListener(null);
    regionEditView = null;
    typeEditView.setOnClickListener(null);
    typeEditView = null;
    submitTxtView.setOnClickListener(null);
    submitTxtView = null;
  }
}
