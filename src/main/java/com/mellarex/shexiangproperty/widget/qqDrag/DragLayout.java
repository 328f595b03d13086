/*
 * A two-child FrameLayout that uses ViewDragHelper to drag its second child, the main page, right
 * over the first, the menu. Only the main page can be captured, its left edge is kept between 0
 * and mRange (250 dp), and on release it settles open or closed. Every position change goes
 * through dispatchDrag, which reports the open fraction and fires onOpen or onClose once per
 * arrival at each end, tracked by mOpen.
 */
package com.mellarex.shexiangproperty.widget.qqDrag;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：第一个子View是左侧菜单（250dp宽），第二个是主页面；主页面可向右拖开，点击拖开的主页面收回
 */
public class DragLayout extends FrameLayout {

    private ViewDragHelper mDragHelper;
    private DragListener mDragListener;
    private View mMainView;
    /**
     * 250 dp in pixels, set in onSizeChanged, so it stays 0 until the first layout; at density 3
     * it is 750.
     */
    private int mRange;
    private boolean mOpen;

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == mMainView;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return mRange;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Example with mRange 750: a left of -20 becomes 0, and 900 becomes 750.
                return Math.max(0, Math.min(left, mRange));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                dispatchDrag(left);
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Any rightward fling opens and any leftward one closes. With no velocity the
                // midpoint decides: a left of 400 with mRange 750 opens, since 400 > 375.
                if (xvel > 0 || (xvel == 0 && releasedChild.getLeft() > mRange / 2)) {
                    open();
                } else {
                    close();
                }
            }
        });
    }

    public void setDragListener(DragListener listener) {
        mDragListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With fewer than two children this is null, and no view can be captured.
        mMainView = getChildAt(1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRange = (int) (250 * getResources().getDisplayMetrics().density);
    }

    public void open() {
        settle(mRange);
    }

    public void close() {
        settle(0);
    }

    private void settle(int left) {
        // smoothSlideViewTo returns true when the view has to move, and computeScroll then steps
        // the animation. If the view is already in place, dispatchDrag is called directly so
        // listeners still see the end state.
        if (mDragHelper.smoothSlideViewTo(mMainView, left, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            dispatchDrag(left);
        }
    }

    private void dispatchDrag(int left) {
        if (mDragListener != null) {
            // The fraction runs from 0 when closed to 1 when open; the mRange check avoids
            // dividing by zero before layout.
            mDragListener.onDrag(mRange == 0 ? 0 : left / (float) mRange);
        }
        if (left == mRange && !mOpen) {
            mOpen = true;
            if (mDragListener != null) {
                mDragListener.onOpen();
            }
        } else if (left == 0 && mOpen) {
            mOpen = false;
            if (mDragListener != null) {
                mDragListener.onClose();
            }
        }
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When open, a finger lifted anywhere right of the main page's left edge, that is on the
        // visible main page, closes it and consumes the event.
        if (mOpen && ev.getAction() == MotionEvent.ACTION_UP && ev.getX() > mMainView.getLeft()) {
            close();
            return true;
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here after ACTION_DOWN.
        return true;
    }

    public interface DragListener {
        void onOpen();

        void onClose();

        void onDrag(float fraction);
    }
}
