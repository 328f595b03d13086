/*
 * Connects OAByeActivity's fields to views found by id in a source view, and routes clicks to its
 * cancelKeyBoard, startTime and submit methods. Each click goes through a
 * DebouncingOnClickListener, which drops taps that arrive in quick succession. unbind clears the
 * target's fields and detaches these listeners, and a second call throws.
 */
package com.mellarex.shexiangproperty.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellarex.shexiangproperty.R;
import com.mellarex.shexiangproperty.widget.gridView.MyGridView;

public class OAByeActivity_ViewBinding implements Unbinder {

    private OAByeActivity target;

    /**
     * The clickable views are kept here so that unbind can remove their listeners after the
     * activity's fields are cleared.
     */
    private View layoutView;
    private View startTimeView;
    private View submitView;

    public OAByeActivity_ViewBinding(OAByeActivity target) {
        // With no source given, the activity's decor view is used, so any view in its window can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    public OAByeActivity_ViewBinding(final OAByeActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired lookup fails with an exception naming the field and method when the id
        // is absent from the source layout.
        view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'cancelKeyBoard'");
        target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", RelativeLayout.class);
        layoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelKeyBoard();
            }
        });
        target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'mNameEdit'", EditText.class);
        target.mNameDeleteImg = Utils.findRequiredViewAsType(source, R.id.name_delete_img, "field 'mNameDeleteImg'", ImageView.class);
        target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
        target.mPhoneDeleteImg = Utils.findRequiredViewAsType(source, R.id.phone_delete_img, "field 'mPhoneDeleteImg'", ImageView.class);
        target.mCompanyEdit = Utils.findRequiredViewAsType(source, R.id.company_edit, "field 'mCompanyEdit'", EditText.class);
        target.mCompanyDeleteImg = Utils.findRequiredViewAsType(source, R.id.company_delete_img, "field 'mCompanyDeleteImg'", ImageView.class);
        // The date field is also clickable, and tapping it opens the date picker through
        // startTime.
        view = Utils.findRequiredView(source, R.id.start_time_edit, "field 'mLeaveTimeEdit' and method 'startTime'");
        target.mLeaveTimeEdit = Utils.castView(view, R.id.start_time_edit, "field 'mLeaveTimeEdit'", EditText.class);
        startTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startTime();
            }
        });
        target.mLeaveTimeDeleteImg = Utils.findRequiredViewAsType(source, R.id.start_time_delete_img, "field 'mLeaveTimeDeleteImg'", ImageView.class);
        target.mReasonEdit = Utils.findRequiredViewAsType(source, R.id.reason_edit, "field 'mReasonEdit'", EditText.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", MyGridView.class);
        // The submit handler is attached even while the view is marked unclickable, so submit()
        // keeps its own input check.
        view = Utils.findRequiredView(source, R.id.submit_txt, "field 'mSubmitTxt' and method 'submit'");
        target.mSubmitTxt = Utils.castView(view, R.id.submit_txt, "field 'mSubmitTxt'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    public void unbind() {
        OAByeActivity target = this.target;
        // The target is nulled first, so a repeated unbind is detected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayout = null;
        target.mNameEdit = null;
        target.mNameDeleteImg = null;
        target.mPhoneEdit = null;
        target.mPhoneDeleteImg = null;
        target.mCompanyEdit = null;
        target.mCompanyDeleteImg = null;
        target.mLeaveTimeEdit = null;
        target.mLeaveTimeDeleteImg = null;
        target.mReasonEdit = null;
        target.mGridView = null;
        target.mSubmitTxt = null;

        // Removing the listeners drops the anonymous handlers that hold the target, so the views
        // no longer reference the activity.
        layoutView.setOnClickListener(null);
        layoutView = null;
        startTimeView.setOnClickListener(null);
        startTimeView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
