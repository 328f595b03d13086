/*
 * Wires eight views of OAMainActivity's layout to its navigation methods and undoes that wiring.
 * The constructor finds each required view under the root, keeps it in a field and gives it a
 * debounced click listener that calls one activity method; no activity fields are assigned. unbind
 * may run only once; it only detaches those listeners and drops the stored views.
 */
package com.mellarex.shexiangproperty.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellarex.shexiangproperty.R;

public class OAMainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already cleared.
   */
  private OAMainActivity target;

  /**
   * Each of the eight View fields keeps one clicked view only so unbind can remove its listener.
   */
  private View view2131231341;

  private View view2131231077;

  private View view2131231027;

  private View view2131231119;

  private View view2131231125;

  private View view2131230799;

  private View view2131230766;

  private View view2131230867;

  public OAMainActivity_ViewBinding(OAMainActivity target) {
    // Searches from the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OAMainActivity_ViewBinding(final OAMainActivity target, View source) {
    this.target = target;

    View view;
    // The description names only the method, since no field is bound; it appears in the exception
    // thrown when the id is not found.
    view = Utils.findRequiredView(source, R.id.to_resolve_img, "method 'toResolve'");
    view2131231341 = view;
    // Debouncing drops a click that arrives before the main thread re-enables clicks, so a fast
    // double tap opens the list screen once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toResolve();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_send_img, "method 'mySend'");
    view2131231077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mySend();
      }
    });
    // The six layout ids below follow the same pattern, each wired to its own method.
    view = Utils.findRequiredView(source, R.id.leave_layout, "method 'leave'");
    view2131231027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leave();
      }
    });
    view = Utils.findRequiredView(source, R.id.on_business_layout, "method 'onBusiness'");
    view2131231119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBusiness();
      }
    });
    view = Utils.findRequiredView(source, R.id.out_layout, "method 'out'");
    view2131231125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.out();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_layout, "method 'card'");
    view2131230799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.card();
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_layout, "method 'apply'");
    view2131230766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.apply();
      }
    });
    view = Utils.findRequiredView(source, R.id.dismiss_layout, "method 'dismiss'");
    view2131230867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    OAMainActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // There are no activity fields to clear; removing each listener releases the activity it
    // captures, and nulling the field drops the view.
    view2131231341.setOnClickListener(null);
    view2131231341 = null;
    view2131231077.setOnClickListener(null);
    view2131231077 = null;
    view2131231027.setOnClickListener(null);
    view2131231027 = null;
    view2131231119.setOnClickListener(null);
    view2131231119 = null;
    view2131231125.setOnClickListener(null);
    view2131231125 = null;
    view2131230799.setOnClickListener(null);
    view2131230799 = null;
    view2131230766.setOnClickListener(null);
    view2131230766 = null;
    view2131230867.setOnClickListener(null);
    view2131230867 = null;
  }
}
