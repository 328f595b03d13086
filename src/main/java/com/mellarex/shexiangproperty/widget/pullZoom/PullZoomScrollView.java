/*
 * A ScrollView that, when it is already at the top, turns further downward dragging into an
 * enlargement of mImageView and animates the view back to normal size on release. The page has to
 * set mImageView; while it is null, touches go straight to ScrollView.
 */
package com.mellarex.shexiangproperty.widget.pullZoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 下拉放大头部的ScrollView：在顶部继续下拉时放大mImageView，松手还原
 */
public class PullZoomScrollView extends ScrollView {

    /**
     * 下拉时放大的头部，由页面设置
     */
    public View mImageView;

    /**
     * -1 means no drag start is recorded; the first move made at the top records it.
     */
    private float mStartY = -1;

    public PullZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mImageView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (getScrollY() == 0) {
                        if (mStartY < 0) {
                            mStartY = ev.getY();
                        }
                        float distance = ev.getY() - mStartY;
                        if (distance > 0) {
                            // Example: a header 300 px high, dragged 150 px, gives 1 + 150 / 600 =
                            // 1.25. Math.max guards against a zero height before layout.
                            float scale = 1 + distance / (2f * Math.max(mImageView.getHeight(), 1));
                            // The pivot sits at the top, so the header grows downward and keeps
                            // its top edge in place.
                            mImageView.setPivotY(0);
                            mImageView.setScaleX(scale);
                            mImageView.setScaleY(scale);
                            // The move is consumed so the ScrollView does not also scroll.
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mStartY = -1;
                    // On release the start is cleared and the scale returns to 1 over 200 ms.
                    mImageView.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
