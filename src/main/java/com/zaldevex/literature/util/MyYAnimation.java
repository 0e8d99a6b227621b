/*
 * A view animation that spins its target one full turn about the vertical axis through the view's
 * centre, at constant speed over the set duration.
 */
package com.zaldevex.literature.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * 绕 Y 轴翻转一周的动画（红包金币）。
 */
public class MyYAnimation extends Animation {
    private int centerX, centerY;
    private Camera camera = new Camera();

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2;
        centerY = height / 2;
        // The interpolator is forced to linear here, replacing any set before initialize.
        setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        camera.save();
        // The angle follows time directly: at 0.25 it is 90 degrees, so the view is edge-on, and
        // at 0.5 it is 180.
        camera.rotateY(360 * interpolatedTime);
        camera.getMatrix(matrix);
        camera.restore();
        // The camera turns around the origin, so shifting by minus the centre first and back
        // afterwards makes the view turn about its own middle.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
