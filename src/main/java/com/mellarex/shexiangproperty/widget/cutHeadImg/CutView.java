/*
 * Draws a darkened mask around a rectangular crop box and lets the user resize the box by dragging
 * any of its four corner handles. initParameter runs on layout. It sizes a centered square box
 * from the view width and lays four translucent rectangles around it: above, left, right and
 * below. onDraw paints those rectangles and then a handle bitmap on each corner. onTouchEvent
 * picks a corner on press, and on each move it clamps that corner and shifts the edge fields it
 * shares with the strips, so the box edges exist only in the rectangle fields that getCutIconRect
 * reads back.
 */
package com.mellarex.shexiangproperty.widget.cutHeadImg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mellarex.shexiangproperty.R;

/**
 * 自定义裁剪控件
 */
public class CutView extends View {

    /**
     * Checked first in onTouchEvent; while it is false every touch is refused and the box cannot
     * change.
     */
    private boolean mEnable = true;
    private Paint mRectPaint;
    /**
     * The crop box has no fields of its own: its left is mRight2, its top is mBottom1, its right
     * is mLeft3 and its bottom is mBottom2, which equals mTop4 and mBottom3, so every move must
     * update all copies of an edge together.
     */
    private float mTop1;//第一块矩形区域(上)
    private float mBottom1;
    private float mLeft1;
    private float mRight1;
    private float mLeft2;//第二块矩形区域(左)
    private float mRight2;
    private float mTop2;
    private float mBottom2;
    private float mLeft3;//第三块矩形区域(右)
    private float mRight3;
    private float mTop3;
    private float mBottom3;
    private float mLeft4;//第四块矩形区域(下)
    private float mRight4;
    private float mTop4;
    private float mBottom4;

    /**
     * Reused for each handle's destination square in onDraw, so no rectangle is allocated per
     * frame; every constructor creates it because onDraw depends on it.
     */
    private RectF mRectF;

    /**
     * Half the side of each square corner handle, in pixels; the touch hit zones reach six times
     * this, 84 pixels, each way from a corner.
     */
    private final int CIRCLE_R = 14;

    private Paint mPointPaint;
    private Bitmap mCornerImg;

    private int mBgColor;
    /**
     * Outer limits for corner positions form the square of side maxLength centered in the view, so
     * the box can shrink inside it but never grow past it.
     */
    private float minX;
    private float maxX;
    private float minY;
    private float maxY;
    private float maxLength;
    private float minLength;

    /**
     * Corner position after the last handled event, in view pixels; each move measures its step
     * from here.
     */
    private float startPointX;
    private float startPointY;
    private float endPointX;
    private float endPointY;

    private float deltX, deltY;
    private float offsetX, offsetY;

    /**
     * Which corner the current gesture drags; a press sets at most one of them, and release clears
     * all four.
     */
    private boolean mLeftTop = false;
    private boolean mRightTop = false;
    private boolean mLeftBottom = false;
    private boolean mRightBottom = false;

    public CutView(Context context) {
        super(context);
        mRectF = new RectF();
    }

    public CutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRectF = new RectF();
    }

    public CutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRectF = new RectF();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs on every layout pass, so each layout puts the crop box back to the full centered
        // square and drops any resizing done by the user.
        initParameter();
    }

    /**
     * 描述：初始化参数
     */
    private void initParameter() {
        // Half-transparent black, shared by all four mask rectangles.
        mBgColor = Color.parseColor("#80000000");
        //画笔
        mRectPaint = new Paint();
        mRectPaint.setAntiAlias(true);
        mRectPaint.setColor(mBgColor);

        mPointPaint = new Paint();
        // The bitmap is decoded at its own size; onDraw scales it into each 28 by 28 handle
        // square.
        mCornerImg = BitmapFactory.decodeResource(getResources(), R.mipmap.cut_icon_point);

        //最小边长为宽的0.2倍
        minLength = getWidth() * 0.2f;
        //最大边长为宽的0.8倍
        maxLength = getWidth() * 0.8f;
        // Example: a width of 1000 and a height of 1600 give minLength 200 and maxLength 800, x
        // limits 100 to 900 and y limits 400 to 1200, so the box starts at (100,400)-(900,1200).
        minX = getWidth() * 0.5f - maxLength * 0.5f;
        maxX = getWidth() * 0.5f + maxLength * 0.5f;
        minY = getHeight() * 0.5f - maxLength * 0.5f;
        maxY = getHeight() * 0.5f + maxLength * 0.5f;
        //第一块矩形区域坐标(左上右下)
        mLeft1 = 0f;
        mTop1 = 0f;
        mRight1 = getWidth();
        // The top and bottom strips span the full width, while the side strips cover only the
        // box's height, so the four rectangles tile the area around the box without overlapping.
        mBottom1 = getHeight() * 0.5f - maxLength * 0.5f;
        //第二块矩形区域坐标(左上右下)
        mLeft2 = 0f;
        mTop2 = getHeight() * 0.5f - maxLength * 0.5f;
        mRight2 = getWidth() * 0.5f - maxLength * 0.5f;
        mBottom2 = getHeight() * 0.5f + maxLength * 0.5f;
        //第三块矩形区域坐标(左上右下)
        mLeft3 = getWidth() * 0.5f + maxLength * 0.5f;
        mTop3 = getHeight() * 0.5f - maxLength * 0.5f;
        mRight3 = getWidth();
        mBottom3 = getHeight() * 0.5f + maxLength * 0.5f;
        //第四块矩形区域坐标(左上右下)
        mLeft4 = 0f;
        mTop4 = getHeight() * 0.5f + maxLength * 0.5f;
        mRight4 = getWidth();
        mBottom4 = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画第一块矩形
        canvas.drawRect(mLeft1, mTop1, mRight1, mBottom1, mRectPaint);
        //画第二块矩形
        canvas.drawRect(mLeft2, mTop2, mRight2, mBottom2, mRectPaint);
        //画第三块矩形
        canvas.drawRect(mLeft3, mTop3, mRight3, mBottom3, mRectPaint);
        //画第四块矩形
        canvas.drawRect(mLeft4, mTop4, mRight4, mBottom4, mRectPaint);
        //画第一个圆角
        mRectF.set(mRight2 - CIRCLE_R, mBottom1 - CIRCLE_R, mRight2 + CIRCLE_R, mBottom1 + CIRCLE_R);
        // Each handle is the whole bitmap, since the source rectangle is null, stretched over a
        // square of side 2*CIRCLE_R centered on one box corner; the mask is drawn first so the
        // handles sit on top of it.
        canvas.drawBitmap(mCornerImg, null, mRectF, mPointPaint);
        //画第二个圆角
        mRectF.set(mLeft3 - CIRCLE_R, mBottom1 - CIRCLE_R, mLeft3 + CIRCLE_R, mBottom1 + CIRCLE_R);
        canvas.drawBitmap(mCornerImg, null, mRectF, mPointPaint);
        //画第三个圆角
        mRectF.set(mRight2 - CIRCLE_R, mBottom2 - CIRCLE_R, mRight2 + CIRCLE_R, mBottom2 + CIRCLE_R);
        canvas.drawBitmap(mCornerImg, null, mRectF, mPointPaint);
        //画第四个圆角
        mRectF.set(mLeft3 - CIRCLE_R, mBottom2 - CIRCLE_R, mLeft3 + CIRCLE_R, mBottom2 + CIRCLE_R);
        canvas.drawBitmap(mCornerImg, null, mRectF, mPointPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }

        switch (event.getAction()) {
            // Corners are tested in the order left-top, right-top, left-bottom, right-bottom, so
            // where two 168-pixel hit squares overlap on a small box, the earlier corner wins.
            case MotionEvent.ACTION_DOWN: {
                //记录手指按下的点坐标
                if (event.getX() >= mRight2 - 6 * CIRCLE_R && event.getX() <= mRight2 + 6 * CIRCLE_R
                        && event.getY() >= mBottom1 - 6 * CIRCLE_R && event.getY() <= mBottom1 + 6 * CIRCLE_R) {
                    mLeftTop = true;
                } else if (event.getX() >= mLeft3 - 6 * CIRCLE_R && event.getX() <= mLeft3 + 6 * CIRCLE_R
                        && event.getY() >= mBottom1 - 6 * CIRCLE_R && event.getY() <= mBottom1 + 6 * CIRCLE_R) {
                    mRightTop = true;
                } else if (event.getX() >= mRight2 - 6 * CIRCLE_R && event.getX() <= mRight2 + 6 * CIRCLE_R
                        && event.getY() >= mBottom2 - 6 * CIRCLE_R && event.getY() <= mBottom2 + 6 * CIRCLE_R) {
                    mLeftBottom = true;
                } else if (event.getX() >= mLeft3 - 6 * CIRCLE_R && event.getX() <= mLeft3 + 6 * CIRCLE_R
                        && event.getY() >= mBottom2 - 6 * CIRCLE_R && event.getY() <= mBottom2 + 6 * CIRCLE_R) {
                    mRightBottom = true;
                } else {
                    // Not consuming the press means this view gets no later events of the gesture,
                    // so a drag that starts away from every corner leaves the box alone.
                    return false;
                }

                // The start point is the pressed corner. The finger's offset from it is kept, so
                // the limits below hold the corner itself, not the finger.
                startPointX = mLeftTop || mLeftBottom ? mRight2 : mLeft3;
                startPointY = mLeftTop || mRightTop ? mBottom1 : mBottom2;
                offsetX = startPointX - event.getX();
                offsetY = startPointY - event.getY();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (mLeftTop) {
                    endPointX = event.getX() + offsetX;
                    endPointY = event.getY() + offsetY;

                    // The corner is clamped. x is held between minX and minLength left of the
                    // right edge. y is held between minY and minLength above the bottom edge. For
                    // example, a right edge at 900 with minLength 200 caps x at 700.
                    if (endPointX <= minX) {
                        endPointX = minX;
                    } else if (endPointX >= mLeft3 - minLength) {
                        endPointX = mLeft3 - minLength;
                    }

                    if (endPointY <= minY) {
                        endPointY = minY;
                    } else if (endPointY >= mBottom2 - minLength) {
                        endPointY = mBottom2 - minLength;
                    }

                    // Edges move by the change in clamped corner position since the previous
                    // event. The clamped point then becomes the new start, so motion past a limit
                    // is dropped rather than stored.
                    deltX = endPointX - startPointX;
                    deltY = endPointY - startPointY;
                    startPointX = endPointX;
                    startPointY = endPointY;

                    // The top edge is stored once in each of the three strips that touch it, so
                    // all three shift together; the left edge lives only in mRight2.
                    mBottom1 += deltY;
                    mTop2 += deltY;
                    mRight2 += deltX;
                    mTop3 += deltY;
                    invalidate();
                } else if (mRightTop) {
                    // Right-top corner: x stays between minLength right of the left edge and maxX,
                    // and y uses the same bounds as the left-top case.
                    endPointX = event.getX() + offsetX;
                    endPointY = event.getY() + offsetY;
                    if (endPointX <= mRight2 + minLength) {
                        endPointX = mRight2 + minLength;
                    } else if (endPointX >= maxX) {
                        endPointX = maxX;
                    }

                    if (endPointY <= minY) {
                        endPointY = minY;
                    } else if (endPointY >= mBottom2 - minLength) {
                        endPointY = mBottom2 - minLength;
                    }

                    deltX = endPointX - startPointX;
                    deltY = endPointY - startPointY;
                    startPointX = endPointX;
                    startPointY = endPointY;

                    // The top edge copies move by deltY and the right edge by deltX, while the
                    // left and bottom edges stay fixed.
                    mBottom1 += deltY;
                    mTop2 += deltY;
                    mTop3 += deltY;
                    mLeft3 += deltX;
                    invalidate();
                } else if (mLeftBottom) {
                    // Left-bottom corner: x uses the left-top bounds, and y stays between
                    // minLength below the top edge and maxY.
                    endPointX = event.getX() + offsetX;
                    endPointY = event.getY() + offsetY;
                    if (endPointX <= minX) {
                        endPointX = minX;
                    } else if (endPointX >= mLeft3 - minLength) {
                        endPointX = mLeft3 - minLength;
                    }

                    if (endPointY <= mBottom1 + minLength) {
                        endPointY = mBottom1 + minLength;
                    } else if (endPointY >= maxY) {
                        endPointY = maxY;
                    }

                    deltX = endPointX - startPointX;
                    deltY = endPointY - startPointY;
                    startPointX = endPointX;
                    startPointY = endPointY;

                    // The bottom edge is held in three fields that must move together, and the
                    // left edge moves by deltX.
                    mTop4 += deltY;
                    mBottom2 += deltY;
                    mBottom3 += deltY;
                    mRight2 += deltX;
                    invalidate();
                } else if (mRightBottom) {
                    // Right-bottom corner: x uses the right-top bounds and y the left-bottom
                    // bounds, so the box keeps at least minLength on each side.
                    endPointX = event.getX() + offsetX;
                    endPointY = event.getY() + offsetY;
                    if (endPointX <= mRight2 + minLength) {
                        endPointX = mRight2 + minLength;
                    } else if (endPointX >= maxX) {
                        endPointX = maxX;
                    }

                    if (endPointY <= mBottom1 + minLength) {
                        endPointY = mBottom1 + minLength;
                    } else if (endPointY >= maxY) {
                        endPointY = maxY;
                    }

                    deltX = endPointX - startPointX;
                    deltY = endPointY - startPointY;
                    startPointX = endPointX;
                    startPointY = endPointY;

                    mTop4 += deltY;
                    mBottom2 += deltY;
                    mBottom3 += deltY;
                    mLeft3 += deltX;
                    invalidate();
                } else {
                    // No corner is held, so this move is not consumed.
                    return false;
                }

                break;
            }

            case MotionEvent.ACTION_UP: {
                // Clearing every flag ends the drag, and the box keeps its last clamped size.
                mLeftTop = false;
                mRightTop = false;
                mLeftBottom = false;
                mRightBottom = false;
                break;
            }
        }

        return true;
    }

    /**
     * 描述：取得裁剪框的边界坐标
     */
    public RectF getCutIconRect() {
        // Returns a new rectangle in this view's pixel coordinates on each call, so changing it
        // leaves the stored edges untouched; with the sizes above and no drag yet it is
        // (100,400,900,1200).
        return new RectF(mRight2, mBottom1, mLeft3, mTop4);
    }

}
