/*
 * Connects a GoodsHistoryListActivity to the views of its window and takes them apart again. The
 * constructor finds each required view by id, casts it to the field's type and stores it on the
 * activity. The region edit box also gets a debouncing click listener that calls changeRegion.
 * unbind nulls the fields and detaches that listener, and it may run only once per binding.
 */
package com.mellarex.shexiangproperty.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.pulltorefresh.PullToRefreshListView;

import com.mellarex.shexiangproperty.R;

public class GoodsHistoryListActivity_ViewBinding implements Unbinder {
    private GoodsHistoryListActivity target;

    /**
     * Holds the clickable region view so unbind can remove its listener after the activity's
     * fields are cleared.
     */
    private View view2131230875;

    public GoodsHistoryListActivity_ViewBinding(GoodsHistoryListActivity target) {
        // The decor view is the root of the whole window, so every id is looked up across the
        // activity's full layout.
        this(target, target.getWindow().getDecorView());
    }

    public GoodsHistoryListActivity_ViewBinding(final GoodsHistoryListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is absent; the description string names the field and
        // method in that failure message.
        view = Utils.findRequiredView(source, R.id.edit, "field 'mRegionEdit' and method 'changeRegion'");
        target.mRegionEdit = Utils.castView(view, R.id.edit, "field 'mRegionEdit'", EditText.class);
        view2131230875 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeRegion();
            }
        });
        target.mSelectLayout = Utils.findRequiredViewAsType(source, R.id.select_layout, "field 'mSelectLayout'", RelativeLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        GoodsHistoryListActivity target = this.target;
        // target doubles as the bound flag: a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRegionEdit = null;
        target.mSelectLayout = null;
        target.mListView = null;

        view2131230875.setOnClickListener(null);
        view2131230875 = null;
    }
}
