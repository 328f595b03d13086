/*
 * Binds the camera list screen's empty image and grid view fields to its layout and clears them in
 * unbind; no click handlers are bound.
 */
package com.mellarex.shexiangproperty.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellarex.shexiangproperty.R;

public class CameraListActivity_ViewBinding implements Unbinder {
  private CameraListActivity target;

  public CameraListActivity_ViewBinding(CameraListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraListActivity_ViewBinding(CameraListActivity target, View source) {
    this.target = target;

    // Throws an exception naming the field when the id is missing or is not the expected view
    // type.
    target.mEmptyImg =
        Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'mEmptyImg'", ImageView.class);
    target.mGridView =
        Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
  }

  @Override
  public void unbind() {
    CameraListActivity target = this.target;
    // Nulling target after the check makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyImg = null;
    target.mGridView = null;
  }
}
