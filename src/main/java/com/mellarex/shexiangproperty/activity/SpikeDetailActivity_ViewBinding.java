/*
 * Binds SpikeDetailActivity's views by id and wires two clicks: a tap on root_layout calls
 * cancelKeyBoard and a tap on select_layout calls sendMsg. Each required lookup throws if the id
 * is missing or the view has the wrong type, with the quoted field name in the message. unbind
 * undoes all of it and may run only once.
 */
package com.mellarex.shexiangproperty.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.pulltorefresh.PullToRefreshListView;

import com.mellarex.shexiangproperty.R;

public class SpikeDetailActivity_ViewBinding implements Unbinder {
  private SpikeDetailActivity target;

  /**
   * Both views are kept so unbind can detach their listeners.
   */
  private View viewRootLayout;

  private View viewSelectLayout;

  public SpikeDetailActivity_ViewBinding(SpikeDetailActivity target) {
    // Searches from the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SpikeDetailActivity_ViewBinding(final SpikeDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.root_layout, "field 'mLayout' and method 'cancelKeyBoard'");
    target.mLayout = Utils.castView(view, R.id.root_layout, "field 'mLayout'", LinearLayout.class);
    viewRootLayout = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelKeyBoard();
      }
    });
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", EditText.class);
    target.mDeleteImg = Utils.findRequiredViewAsType(source, R.id.delete_img, "field 'mDeleteImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.select_layout, "field 'mSelectLayout' and method 'sendMsg'");
    target.mSelectLayout = Utils.castView(view, R.id.select_layout, "field 'mSelectLayout'", RelativeLayout.class);
    viewSelectLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMsg();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    SpikeDetailActivity target = this.target;
    // The first call clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mEdit = null;
    target.mDeleteImg = null;
    target.mSelectLayout = null;
    target.mListView = null;

    // Removing the listeners stops these views from holding the activity through the click
    // handlers.
    viewRootLayout.setOnClickListener(null);
    viewRootLayout = null;
    viewSelectLayout.setOnClickListener(null);
    viewSelectLayout = null;
  }
}
