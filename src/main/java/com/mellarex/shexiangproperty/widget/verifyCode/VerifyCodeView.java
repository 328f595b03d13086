/*
 * Custom view that draws a random four-character code, lets a caller compare typed text against
 * it, and draws a new code when clicked. refreshCode builds the code and invalidates the view.
 * onDraw then paints each character in its own slot in a random dark colour.
 */
package com.mellarex.shexiangproperty.widget.verifyCode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * 图形验证码：画出4位随机字母数字，点击换一个
 */
public class VerifyCodeView extends View {

    private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final int LENGTH = 4;

    private final Random mRandom = new Random();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mCode;

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshCode();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshCode();
            }
        });
    }

    private void refreshCode() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            builder.append(CHARS.charAt(mRandom.nextInt(CHARS.length())));
        }
        mCode = builder.toString();
        // Forces onDraw so the new code is shown at once.
        invalidate();
    }

    public boolean isEqualsIgnoreCase(String code) {
        // Case is ignored, so "ab3k" matches "AB3K"; a null argument gives false.
        return mCode.equalsIgnoreCase(code);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.parseColor("#EEF2F6"));
        // Each character gets a quarter of the width. It starts 20% into its slot, with its
        // baseline at 70% of the height and its size at 60% of the height.
        float charWidth = getWidth() / (float) LENGTH;
        mPaint.setTextSize(getHeight() * 0.6f);
        for (int i = 0; i < LENGTH; i++) {
            // Components below 150 keep the text dark on the light background. Colours are drawn
            // again on every redraw, not only when the code changes.
            mPaint.setColor(Color.rgb(mRandom.nextInt(150), mRandom.nextInt(150), mRandom.nextInt(150)));
            canvas.drawText(String.valueOf(mCode.charAt(i)), charWidth * i + charWidth * 0.2f, getHeight() * 0.7f, mPaint);
        }
    }
}
