/*
 * Connects ResourceMainActivity's layout to its fields and click handlers. The constructor looks
 * up each view by id and stores it into the activity. It attaches debouncing click listeners that
 * call advertisement() and area(), and it keeps those two views so unbind can detach the listeners
 * and clear the activity's fields.
 */
package com.mellarex.shexiangproperty.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellarex.shexiangproperty.R;

public class ResourceMainActivity_ViewBinding implements Unbinder {
  private ResourceMainActivity target;

  private View advertisementImgView;

  private View areaImgView;

  /**
   * With no explicit source, lookups run against the window's decor view, so the content view must
   * already be set.
   */
  public ResourceMainActivity_ViewBinding(ResourceMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResourceMainActivity_ViewBinding(final ResourceMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string is used
    // only in that error message.
    view = Utils.findRequiredView(source, R.id.advertisement_img, "field 'mAdvertisementImg' and method 'advertisement'");
    target.mAdvertisementImg = Utils.castView(view, R.id.advertisement_img, "field 'mAdvertisementImg'", ImageView.class);
    // Kept so unbind can remove the listener later; the field on the target is cleared separately.
    advertisementImgView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so one double tap does not send two region requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.advertisement();
      }
    });
    view = Utils.findRequiredView(source, R.id.area_img, "field 'mAreaImg' and method 'area'");
    target.mAreaImg = Utils.castView(view, R.id.area_img, "field 'mAreaImg'", ImageView.class);
    areaImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.area();
      }
    });
    // The room tile gets only a field and no click handler, so unbind has no listener to remove
    // for it.
    target.mRoomImg = Utils.findRequiredViewAsType(source, R.id.room_img, "field 'mRoomImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    ResourceMainActivity target = this.target;
    // A second unbind throws rather than running twice, because target is cleared on the next
    // line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdvertisementImg = null;
    target.mAreaImg = null;
    target.mRoomImg = null;

    advertisementImgView.setOnClickListener(null);
    advertisementImgView = null;
    areaImgView.setOnClickListener(null);
    areaImgView = null;
  }
}
