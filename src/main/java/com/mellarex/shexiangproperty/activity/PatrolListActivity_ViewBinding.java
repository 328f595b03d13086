/*
 * Finds the patrol_list_view view in the given root, which defaults to the activity's decor view,
 * and assigns it to mListView. unbind clears the field and the stored target. Calling unbind a
 * second time throws IllegalStateException.
 */
package com.mellarex.shexiangproperty.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.pulltorefresh.PullToRefreshListView;

import com.mellarex.shexiangproperty.R;

/**
 * @Desc 巡更列表
 */

public class PatrolListActivity_ViewBinding implements Unbinder {
    private PatrolListActivity target;

    public PatrolListActivity_ViewBinding(PatrolListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PatrolListActivity_ViewBinding(PatrolListActivity target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout or the view is not a PullToRefreshListView.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.patrol_list_view, "field 'mListView'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        PatrolListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
    }
}
