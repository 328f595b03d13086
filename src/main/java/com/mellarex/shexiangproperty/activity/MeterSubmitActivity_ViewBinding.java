/*
 * Connects MeterSubmitActivity's view fields to the views in its layout by id and routes clicks to
 * its methods. The constructor looks up each required view and fails with the quoted field name if
 * a view is missing or of the wrong type. The submit text calls submit and the root layout calls
 * cancelKeyBoard, both through debouncing listeners. unbind reverses all of this and may run only
 * once.
 */
package com.mellarex.shexiangproperty.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.widget.gridView.MyGridView;

public class MeterSubmitActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private MeterSubmitActivity target;

    /**
     * Kept only so that unbind can detach the click listeners set in the constructor.
     */
    private View submitTxtView;
    private View rootLayoutView;

    @UiThread
    public MeterSubmitActivity_ViewBinding(MeterSubmitActivity target) {
        // Uses the window's decor view as the search root, which covers the whole content layout
        // set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MeterSubmitActivity_ViewBinding(final MeterSubmitActivity target, View source) {
        this.target = target;

        target.mBaseLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mBaseLayout'", LinearLayout.class);
        target.mEmptyImg = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'mEmptyImg'", ImageView.class);
        target.mNameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'mNameTxt'", TextView.class);
        target.mPhoneTxt = Utils.findRequiredViewAsType(source, R.id.phone_txt, "field 'mPhoneTxt'", TextView.class);
        target.mBuildingTxt = Utils.findRequiredViewAsType(source, R.id.building_txt, "field 'mBuildingTxt'", TextView.class);
        target.mUnitTxt = Utils.findRequiredViewAsType(source, R.id.unit_txt, "field 'mUnitTxt'", TextView.class);
        target.mDoorTxt = Utils.findRequiredViewAsType(source, R.id.door_txt, "field 'mDoorTxt'", TextView.class);
        target.mLastNameTxt = Utils.findRequiredViewAsType(source, R.id.last_name_txt, "field 'mLastNameTxt'", TextView.class);
        target.mLastTimeTxt = Utils.findRequiredViewAsType(source, R.id.last_time_txt, "field 'mLastTimeTxt'", TextView.class);
        target.mLastNoTxt = Utils.findRequiredViewAsType(source, R.id.last_no_txt, "field 'mLastNoTxt'", TextView.class);
        target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'mNameEdit'", EditText.class);
        target.mNameDeleteImg = Utils.findRequiredViewAsType(source, R.id.name_delete_img, "field 'mNameDeleteImg'", ImageView.class);
        target.mNoEdit = Utils.findRequiredViewAsType(source, R.id.no_edit, "field 'mNoEdit'", EditText.class);
        target.mNoDeleteImg = Utils.findRequiredViewAsType(source, R.id.no_delete_img, "field 'mNoDeleteImg'", ImageView.class);
        target.mDescEdit = Utils.findRequiredViewAsType(source, R.id.desc_edit, "field 'mDescEdit'", EditText.class);
        target.mDescDeleteImg = Utils.findRequiredViewAsType(source, R.id.desc_delete_img, "field 'mDescDeleteImg'", ImageView.class);
        // Found as a plain View first, so the same reference serves both the cast to TextView and
        // the click listener.
        submitTxtView = Utils.findRequiredView(source, R.id.submit_txt, "field 'mSubmitTxt' and method 'submit'");
        target.mSubmitTxt = Utils.castView(submitTxtView, R.id.submit_txt, "field 'mSubmitTxt'", TextView.class);
        // The debouncing listener suppresses rapid repeat taps, so a quick double tap does not
        // call submit twice.
        submitTxtView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", MyGridView.class);
        // The root layout has no field; it is looked up only to attach the keyboard-hiding click.
        rootLayoutView = Utils.findRequiredView(source, R.id.root_layout, "method 'cancelKeyBoard'");
        rootLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelKeyBoard();
            }
        });
    }

    @Override
    public void unbind() {
        MeterSubmitActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBaseLayout = null;
        target.mEmptyImg = null;
        target.mNameTxt = null;
        target.mPhoneTxt = null;
        target.mBuildingTxt = null;
        target.mUnitTxt = null;
        target.mDoorTxt = null;
        target.mLastNameTxt = null;
        target.mLastTimeTxt = null;
        target.mLastNoTxt = null;
        target.mNameEdit = null;
        target.mNameDeleteImg = null;
        target.mNoEdit = null;
        target.mNoDeleteImg = null;
        target.mDescEdit = null;
        target.mDescDeleteImg = null;
        target.mSubmitTxt = null;
        target.mGridView = null;

        // Detach the listeners so that the views no longer reach the activity through these
        // anonymous classes.
        submitTxtView.setOnClickListener(null);
        submitTxtView = null;
        rootLayoutView.setOnClickListener(null);
        rootLayoutView = null;
    }
}
