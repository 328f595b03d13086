/*
 * Animation that turns a view about a vertical axis through a set point, sweeping 90 degrees on
 * from a start angle as the animation runs.
 */
package com.mellarex.shexiangproperty.widget.rotate3d;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕Y轴翻转90度的动画：从setCenter给出的角度转到该角度加90度
 */
public class Rotate3d extends Animation {

    private float mCenterX;
    private float mCenterY;
    private float mFromDegrees;
    private final Camera mCamera = new Camera();

    /**
     * Call this before the animation starts: the pivot and start angle default to 0.
     */
    public void setCenter(float centerX, float centerY, float fromDegrees) {
        mCenterX = centerX;
        mCenterY = centerY;
        mFromDegrees = fromDegrees;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // With a start of 0, interpolatedTime 0.5 gives 45 degrees and 1 gives 90, where the view
        // is seen edge-on.
        float degrees = mFromDegrees + 90 * interpolatedTime;
        Matrix matrix = t.getMatrix();
        // save and restore keep the one Camera from piling up each frame's rotation onto the next.
        mCamera.save();
        mCamera.rotateY(degrees);
        mCamera.getMatrix(matrix);
        mCamera.restore();
        // Moving the pivot to the origin before the camera matrix and back after it makes the turn
        // happen about (mCenterX, mCenterY) and not the top-left corner.
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}
