/*
 * Binds RepairDetailActivity's views and click handlers from a given root view, and removes those
 * bindings again in unbind. The constructor looks up each required view under source and either
 * stores it in a field of the target or keeps it in one of this class's own view fields. Clickable
 * views get a DebouncingOnClickListener that forwards the click to a method on the target. unbind
 * may run only once after construction: it nulls the target's view fields, detaches every listener
 * and drops the stored views, and a second call throws.
 */
package com.mellarex.shexiangproperty.activity;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellarex.shexiangproperty.R;

public class RepairDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so its fields can be cleared there. unbind sets it to null, which is how it
   * detects a repeated call.
   */
  private RepairDetailActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view. The other view fields below
   * serve the same purpose.
   */
  private View view2131231019;

  private View view2131231184;

  private View view2131230807;

  private View view2131231253;

  private View view2131231185;

  private View view2131231194;

  private View view2131231189;

  private View view2131231186;

  private View view2131231254;

  private View view2131230992;

  private View view2131231187;

  private View view2131231255;

  private View view2131230808;

  /**
   * Uses the activity window's decor view as the search root, so every bound id must exist
   * somewhere in the activity's view hierarchy.
   */
  public RepairDetailActivity_ViewBinding(RepairDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView lookup throws if its id is missing or the cast fails. A layout that
   * lacks any listed view therefore fails here, when the screen is built, rather than later on a
   * null field.
   */
  public RepairDetailActivity_ViewBinding(final RepairDetailActivity target, View source) {
    this.target = target;

    View view;
    // The same view fills mBaseLayout and also gets the click handler that calls cancelKeyBoard.
    // The description string is used only in the error raised when the lookup fails.
    view = Utils.findRequiredView(source, R.id.layout, "field 'mBaseLayout' and method 'cancelKeyBoard'");
    target.mBaseLayout = Utils.castView(view, R.id.layout, "field 'mBaseLayout'", LinearLayout.class);
    view2131231019 = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable step has run on the
    // main thread, so a rapid double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelKeyBoard();
      }
    });
    // These views are only looked up and cast into target fields, with no listener attached, so
    // unbind only needs to null them.
    target.mEmptyImg = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'mEmptyImg'", ImageView.class);
    target.mTypeTxt = Utils.findRequiredViewAsType(source, R.id.type_txt, "field 'mTypeTxt'", TextView.class);
    target.mStatusTxt = Utils.findRequiredViewAsType(source, R.id.status_txt, "field 'mStatusTxt'", TextView.class);
    target.mUserTxt = Utils.findRequiredViewAsType(source, R.id.user_txt, "field 'mUserTxt'", TextView.class);
    target.mRegionTxt = Utils.findRequiredViewAsType(source, R.id.region_txt, "field 'mRegionTxt'", TextView.class);
    target.mTimeTxt = Utils.findRequiredViewAsType(source, R.id.time_txt, "field 'mTimeTxt'", TextView.class);
    target.mContentTxt = Utils.findRequiredViewAsType(source, R.id.content_txt, "field 'mContentTxt'", TextView.class);
    target.mSuggestTxt = Utils.findRequiredViewAsType(source, R.id.suggest_txt, "field 'mSuggestTxt'", TextView.class);
    target.mPicLayout = Utils.findRequiredViewAsType(source, R.id.grid_layout, "field 'mPicLayout'", GridLayout.class);
    target.mRecallTxt = Utils.findRequiredViewAsType(source, R.id.recall_txt, "field 'mRecallTxt'", TextView.class);
    target.mStatusImg = Utils.findRequiredViewAsType(source, R.id.status_img, "field 'mStatusImg'", ImageView.class);
    target.mResultTxt = Utils.findRequiredViewAsType(source, R.id.result_txt, "field 'mResultTxt'", TextView.class);
    target.mWaitLayout = Utils.findRequiredViewAsType(source, R.id.wait_status_layout, "field 'mWaitLayout'", LinearLayout.class);
    target.mSendLayout = Utils.findRequiredViewAsType(source, R.id.send_status_layout, "field 'mSendLayout'", LinearLayout.class);
    target.mReceiveLayout = Utils.findRequiredViewAsType(source, R.id.receive_status_layout, "field 'mReceiveLayout'", LinearLayout.class);
    target.mInLayout = Utils.findRequiredViewAsType(source, R.id.in_status_layout, "field 'mInLayout'", LinearLayout.class);
    // From here on, each view is looked up only for its click handler and has no field on the
    // target. The view is kept in this class's field so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.recall_1, "method 'recall1'");
    view2131231184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recall1();
      }
    });
    // clear_1 calls clear() and send_1 calls send(), while the other numbered buttons call methods
    // with a numeric suffix such as send3 or clear4.
    view = Utils.findRequiredView(source, R.id.clear_1, "method 'clear'");
    view2131230807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_1, "method 'send'");
    view2131231253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    view = Utils.findRequiredView(source, R.id.recall_2, "method 'recall2'");
    view2131231185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recall2();
      }
    });
    view = Utils.findRequiredView(source, R.id.refuse_2, "method 'refuse2'");
    view2131231194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refuse2();
      }
    });
    view = Utils.findRequiredView(source, R.id.receive_2, "method 'receive2'");
    view2131231189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.receive2();
      }
    });
    view = Utils.findRequiredView(source, R.id.recall_3, "method 'recall3'");
    view2131231186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recall3();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_3, "method 'send3'");
    view2131231254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send3();
      }
    });
    view = Utils.findRequiredView(source, R.id.in_3, "method 'in3'");
    view2131230992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.in3();
      }
    });
    view = Utils.findRequiredView(source, R.id.recall_4, "method 'recall4'");
    view2131231187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recall4();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_4, "method 'send4'");
    view2131231255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send4();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_4, "method 'clear4'");
    view2131230808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear4();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target into a local variable before nulling the field, so the target's view
    // fields can still be cleared through it.
    RepairDetailActivity target = this.target;
    // A null target means unbind has already run. Throwing makes a second call fail loudly instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBaseLayout = null;
    target.mEmptyImg = null;
    target.mTypeTxt = null;
    target.mStatusTxt = null;
    target.mUserTxt = null;
    target.mRegionTxt = null;
    target.mTimeTxt = null;
    target.mContentTxt = null;
    target.mSuggestTxt = null;
    target.mPicLayout = null;
    target.mRecallTxt = null;
    target.mStatusImg = null;
    target.mResultTxt = null;
    target.mWaitLayout = null;
    target.mSendLayout = null;
    target.mReceiveLayout = null;
    target.mInLayout = null;

    // Detaching each listener matters because the anonymous listeners capture target. Without
    // this, the views would keep the activity reachable.
    view2131231019.setOnClickListener(null);
    view2131231019 = null;
    view2131231184.setOnClickListener(null);
    view2131231184 = null;
    view2131230807.setOnClickListener(null);
    view2131230807 = null;
    view2131231253.setOnClickListener(null);
    view2131231253 = null;
    view2131231185.setOnClickListener(null);
    view2131231185 = null;
    view2131231194.setOnClickListener(null);
    view2131231194 = null;
    view2131231189.setOnClickListener(null);
    view2131231189 = null;
    view2131231186.setOnClickListener(null);
    view2131231186 = null;
    view2131231254.setOnClickListener(null);
    view2131231254 = null;
    view2131230992.setOnClickListener(null);
    view2131230992 = null;
    view2131231187.setOnClickListener(null);
    view2131231187 = null;
    view2131231255.setOnClickListener(null);
    view2131231255 = null;
    view2131230808.setOnClickListener(null);
    view2131230808 = null;
  }
}
