/*
 * Binds the repair list screen's views into fields of a RepairListActivity and routes clicks on
 * five layouts (wait, send, receive, in, clear) to the matching activity methods. The constructor
 * finds each required view under the source view, casts it and assigns it to the activity. It also
 * gives each of the five layouts a debouncing click listener. Each layout view is also kept in a
 * field of this object, so unbind can still reach it after clearing the activity's fields. Unbind
 * may run only once per binding.
 */
package com.mellarex.shexiangproperty.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.pulltorefresh.PullToRefreshListView;

import com.mellarex.shexiangproperty.R;

public class RepairListActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind call is detected.
   */
  private RepairListActivity target;

  private View waitLayoutView;

  private View sendLayoutView;

  private View receiveLayoutView;

  private View inLayoutView;

  private View clearLayoutView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public RepairListActivity_ViewBinding(RepairListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RepairListActivity_ViewBinding(final RepairListActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the click method; findRequiredView puts it into
    // the error it throws when the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.wait_layout, "field 'mWaitLayout' and method 'waiting'");
    target.mWaitLayout = Utils.castView(view, R.id.wait_layout, "field 'mWaitLayout'", RelativeLayout.class);
    waitLayoutView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-arms, so a fast
    // double tap calls waiting() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.waiting();
      }
    });
    // Text and image views under each layout are bound as plain fields with no click handling.
    target.mWaitTxt = Utils.findRequiredViewAsType(source, R.id.wait_txt, "field 'mWaitTxt'", TextView.class);
    target.mWaitImg = Utils.findRequiredViewAsType(source, R.id.wait_img, "field 'mWaitImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.send_layout, "field 'mSendLayout' and method 'send'");
    target.mSendLayout = Utils.castView(view, R.id.send_layout, "field 'mSendLayout'", RelativeLayout.class);
    sendLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    target.mSendTxt = Utils.findRequiredViewAsType(source, R.id.send_txt, "field 'mSendTxt'", TextView.class);
    target.mSendImg = Utils.findRequiredViewAsType(source, R.id.send_img, "field 'mSendImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.receive_layout, "field 'mReceiveLayout' and method 'receive'");
    target.mReceiveLayout = Utils.castView(view, R.id.receive_layout, "field 'mReceiveLayout'", RelativeLayout.class);
    receiveLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.receive();
      }
    });
    target.mReceiveTxt = Utils.findRequiredViewAsType(source, R.id.receive_txt, "field 'mReceiveTxt'", TextView.class);
    target.mReceiveImg = Utils.findRequiredViewAsType(source, R.id.receive_img, "field 'mReceiveImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.in_layout, "field 'mInLayout' and method 'in'");
    target.mInLayout = Utils.castView(view, R.id.in_layout, "field 'mInLayout'", RelativeLayout.class);
    inLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.in();
      }
    });
    target.mInTxt = Utils.findRequiredViewAsType(source, R.id.in_txt, "field 'mInTxt'", TextView.class);
    target.mInImg = Utils.findRequiredViewAsType(source, R.id.in_img, "field 'mInImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.clear_layout, "field 'mClearLayout' and method 'clear'");
    target.mClearLayout = Utils.castView(view, R.id.clear_layout, "field 'mClearLayout'", RelativeLayout.class);
    clearLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    target.mClearTxt = Utils.findRequiredViewAsType(source, R.id.clear_txt, "field 'mClearTxt'", TextView.class);
    target.mClearImg = Utils.findRequiredViewAsType(source, R.id.clear_img, "field 'mClearImg'", ImageView.class);
    // The pull-to-refresh list has no click binding, so no copy of it is kept in this object.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    RepairListActivity target = this.target;
    // The first unbind nulled target, so a repeated call fails here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWaitLayout = null;
    target.mWaitTxt = null;
    target.mWaitImg = null;
    target.mSendLayout = null;
    target.mSendTxt = null;
    target.mSendImg = null;
    target.mReceiveLayout = null;
    target.mReceiveTxt = null;
    target.mReceiveImg = null;
    target.mInLayout = null;
    target.mInTxt = null;
    target.mInImg = null;
    target.mClearLayout = null;
    target.mClearTxt = null;
    target.mClearImg = null;
    target.mListView = null;

    // Listeners are removed through this object's stored views because the activity's own layout
    // fields were nulled above.
    waitLayoutView.setOnClickListener(null);
    waitLayoutView = null;
    sendLayoutView.setOnClickListener(null);
    sendLayoutView = null;
    receiveLayoutView.setOnClickListener(null);
    receiveLayoutView = null;
    inLayoutView.setOnClickListener(null);
    inLayoutView = null;
    clearLayoutView.setOnClickListener(null);
    clearLayoutView = null;
  }
}
