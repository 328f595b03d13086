/*
 * Connects AboutActivity's two text fields to their views and the phone row's click to callPhone,
 * and undoes both in unbind. The one-argument constructor looks views up in the activity's decor
 * view, so it must run after the layout is set, and a missing required view makes the lookup
 * throw. unbind works once; a second call throws IllegalStateException.
 */
package com.mellarex.shexiangproperty.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellarex.shexiangproperty.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    /**
     * Kept so unbind can detach the click listener from the phone row.
     */
    private View view2131230724;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        target.mVersionTxt = Utils.findRequiredViewAsType(source, R.id.version_txt,
                "field 'mVersionTxt'", TextView.class);
        target.mPhoneTxt = Utils.findRequiredViewAsType(source, R.id.phone_txt,
                "field 'mPhoneTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.about_phone_layout,
                "method 'callPhone'");
        view2131230724 = view;
        // The debouncing listener filters rapid repeat taps, so one tap opens one confirmation
        // dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.callPhone();
            }
        });
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the views are released so the null check above rejects a repeated unbind.
        this.target = null;

        target.mVersionTxt = null;
        target.mPhoneTxt = null;

        view2131230724.setOnClickListener(null);
        view2131230724 = null;
    }
}
