// Stand-in for the pull-to-refresh library's PullToRefreshBase (no registry serves it), built on the
// support library's SwipeRefreshLayout: pulling down ends in onRefresh(), which calls
// onPullDownToRefresh; the subclass calls onPullUp() when the user reaches the end, which calls
// onPullUpToRefresh. The mode says which of the two are on.
package cn.caltelio.pulltorefresh.util;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A SwipeRefreshLayout holding a FrameLayout with the refreshable view (and, for lists, the empty
 * view) in it.
 */
public abstract class PullToRefreshBase<T extends View> extends SwipeRefreshLayout
        implements SwipeRefreshLayout.OnRefreshListener {

    public enum Mode {
        DISABLED, PULL_FROM_START, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final T mRefreshableView;
    protected final FrameLayout mWrapper;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshableView = createRefreshableView(context);
        mWrapper = new FrameLayout(context);
        mWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mWrapper, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        super.setOnRefreshListener(this);
        // The pull-down starts only when the refreshable view is at its top.
        setOnChildScrollUpCallback(new OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                return mRefreshableView.canScrollVertically(-1);
            }
        });
    }

    protected abstract T createRefreshableView(Context context);

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
        setEnabled(mode != Mode.DISABLED);
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    /**
     * SwipeRefreshLayout calls this when a pull-down is released far enough.
     */
    @Override
    public void onRefresh() {
        if (mMode != Mode.DISABLED && mListener != null) {
            mListener.onPullDownToRefresh(this);
        } else {
            setRefreshing(false);
        }
    }

    /**
     * The user reached the end: loads more in BOTH mode, showing the spinner until
     * onRefreshComplete.
     */
    protected void onPullUp() {
        if (mMode == Mode.BOTH && mListener != null && !isRefreshing()) {
            setRefreshing(true);
            mListener.onPullUpToRefresh(this);
        }
    }

    public void onRefreshComplete() {
        setRefreshing(false);
    }
}
