/*
 * Connects SetAccountActivity's layout to its fields and handlers. The constructor finds each
 * required view by id. Clicks on the root layout go to cancelKeyBoard and clicks on the submit
 * view go to submit, both through debouncing listeners. unbind clears the activity's four view
 * fields and detaches both listeners, and it may run only once.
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

public class SetAccountActivity_ViewBinding implements Unbinder {
  private SetAccountActivity target;

  private View layoutView;

  private View submitView;

  public SetAccountActivity_ViewBinding(SetAccountActivity target) {
    // The one-argument form searches the decor view, so setContentView must have run before
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public SetAccountActivity_ViewBinding(final SetAccountActivity target, View source) {
    this.target = target;

    View view;
    // The same view serves as both the mLayout field and the cancelKeyBoard click target, so the
    // lookup and the cast happen in two steps.
    view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'cancelKeyBoard'");
    target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", LinearLayout.class);
    layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelKeyBoard();
      }
    });
    // The account field and its clear icon get no click handler here; their listeners are added in
    // the activity's initEditText.
    target.mAccountEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'mAccountEdit'", EditText.class);
    target.mDeleteImg = Utils.findRequiredViewAsType(source, R.id.name_delete_img, "field 'mDeleteImg'", ImageView.class);
    // The submit view is still clickable after this listener is set; the activity then turns that
    // off right after binding.
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmitTxt' and method 'submit'");
    target.mSubmitTxt = Utils.castView(view, R.id.submit, "field 'mSubmitTxt'", TextView.class);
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
    SetAccountActivity target = this.target;
    // Calling unbind twice throws, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mAccountEdit = null;
    target.mDeleteImg = null;
    target.mSubmitTxt = null;

    // Only the two views that got listeners need detaching; the text field and the icon were only
    // assigned.
    layoutView.setOnClickListener(null);
    layoutView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
