/*
 * Slides a list row sideways to uncover a fixed-width strip next to it, by rewriting the row's
 * left and right margins during a horizontal drag. Every constructor registers the row as its own
 * touch listener. onTouch records the down x, moves the row on each move event, and on release or
 * cancel snaps it fully open or back to zero. isShow is the resting state, and left or right marks
 * which kind of drag has been applied since then.
 */
package com.mellarex.shexiangproperty.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ListItemView extends LinearLayout implements View.OnTouchListener {

    /**
     * The x coordinate of the last ACTION_DOWN, in the view's own coordinates; offset is measured
     * from it.
     */
    private float x;
    private boolean isShow = false;
    private boolean left = false;
    private boolean right = false;
    /**
     * Cast from getLayoutParams on every touch, so the row must sit inside a RelativeLayout.
     */
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * length is how far, in pixels, the row slides when open; min and max are release thresholds
     * in pixels (a drag under min is ignored and one over max toggles the row).
     */
    private int length = 100;
    private int min = 10;
    private int max = 30;
    /**
     * Positive when the finger has moved left of the down point and negative when it has moved
     * right; it is kept across events so that release and cancel can read the last value.
     */
    private int offset;

    public ListItemView(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    public ListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    public ListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
    }

    public ListItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: down at x=200 and a move to x=140 give offset 60, so the row shifts 60
                // px left with a 60 px right margin, capped at length (100).
                offset = (int) (x - event.getX());
                if (offset > 0 && !isShow) {
                    layoutParams.setMargins(-Math.min(offset, length), 0, Math.min(offset, length), 0);
                    requestLayout();
                    left = true;
                } else if (offset < 0 && isShow) {
                    // Closing drag while open: offset -30 gives margins -70 and 70, easing the row
                    // back; once the finger passes length to the right, the row stops moving.
                    if (offset > -length) {
                        layoutParams.setMargins(-length - offset, 0, length + offset, 0);
                        requestLayout();
                        right = true;
                    }
                }
                break;
            // On release of an opening drag, an offset under min (10) resets the row and returns
            // false, one over max (30) locks it fully open, and anything in between resets it;
            // offset 25 therefore springs back closed.
            case MotionEvent.ACTION_UP:
                if (!isShow && left) {
                    if (offset < min) {
                        layoutParams.setMargins(0, 0, 0, 0);
                        requestLayout();
                        return false;
                    }
                    if (offset > max) {
                        layoutParams.setMargins(-length, 0, length, 0);
                        requestLayout();
                        isShow = true;
                        left = false;
                    } else {
                        layoutParams.setMargins(0, 0, 0, 0);
                        requestLayout();
                    }

                    return true;
                } else if (isShow && right) {
                    // A closing drag uses the same thresholds mirrored: moving fewer than min px
                    // to the right keeps the row open, more than max closes it, and anything in
                    // between leaves it open.
                    if (offset > -min) {
                        layoutParams.setMargins(-length, 0, length, 0);
                        requestLayout();
                        return false;
                    }

                    if (offset < -max) {
                        layoutParams.setMargins(0, 0, 0, 0);
                        requestLayout();
                        isShow = false;
                        right = false;
                    } else {
                        layoutParams.setMargins(-length, 0, length, 0);
                        requestLayout();
                    }

                    return true;
                }
                break;
            // Cancel skips the min check and settles by max alone, so the row never stays
            // half-moved.
            case MotionEvent.ACTION_CANCEL:
                if (!isShow && left) {
                    if (offset > max) {
                        layoutParams.setMargins(-length, 0, length, 0);
                        requestLayout();
                        isShow = true;
                        left = false;
                    } else {
                        layoutParams.setMargins(0, 0, 0, 0);
                        requestLayout();
                    }
                } else if (isShow && right) {
                    if (offset < -max) {
                        layoutParams.setMargins(0, 0, 0, 0);
                        requestLayout();
                        isShow = false;
                        right = false;
                    } else {
                        layoutParams.setMargins(-length, 0, length, 0);
                        requestLayout();
                    }
                }
                break;
        }
        // Returning false passes the event on to the row's normal touch handling.
        return false;
    }
}
