/*
 * Scales a view from 1 to targetScale, or from targetScale back to 1 when reversed; it drives the
 * page copy under the rotating cover. The pivot keeps the view's left and right gaps in
 * proportion, so at full scale its edges reach the parent's edges. initialize has to run before
 * applyTransformation, because the pivot is computed there from the view and parent sizes.
 */
package com.aldalix.dasheng.custom.openbookview;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class BookScaleAnimation extends Animation {
    private boolean reverse;
    private float pivotX;
    private float pivotY;
    private final float targetScale;
    private float computedX;
    private float computedY;

    public BookScaleAnimation(float pivotX, float pivotY, float targetScale,
                              boolean reverse) {

        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.targetScale = targetScale;
        this.reverse = reverse;

    }

    @Override
    protected void applyTransformation(float interpolatedTime,
                                       Transformation transformation) {

        Matrix matrix = transformation.getMatrix();
        if (reverse) {

            float scaleX = 1
                    + (targetScale - 1) * (1 - interpolatedTime);
            float scaleY = 1
                    + (targetScale - 1) * (1 - interpolatedTime);
            float computedX = this.computedX - pivotX;
            float computedY = this.computedY - pivotY;
            matrix.postScale(scaleX, scaleY, computedX, computedY);

        } else {

            // The forward factor at time t is 1 + (targetScale - 1) * t, so targetScale 5 at t 0.5
            // gives 3. The reversed branch uses 1 - t instead, giving 5 at t 0 and 1 at t 1.
            float scaleX = 1 + (targetScale - 1) * (interpolatedTime);
            float scaleY = 1 + (targetScale - 1) * (interpolatedTime);

            // The pivot is in the view's own coordinates: the parent-space point from computeX and
            // computeY minus the view's position.
            matrix.postScale(scaleX, scaleY, computedX - pivotX,
                    computedY - pivotY);

        }

    }

    @Override
    public void initialize(int width, int height, int parentWidth,
                           int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);

        // The reversed run scales about the same pivot as the forward one.
        computedX = computeX(pivotX, parentWidth, width);
        computedY = computeY(pivotY, parentHeight, height);
    }

    public void reverse() {
        reverse = !reverse;
    }

    /**
     * Same mapping as in BookRotateAnimation: at scale parentWidth/width the scaled edges meet the
     * parent's edges.
     */
    private float computeX(float x, int parenWidth, int width) {
        return (x) * parenWidth / (parenWidth - width);
    }

    private float computeY(float y, int paraentHeight, int height) {
        return (y) * paraentHeight / (paraentHeight - height);
    }

    public boolean getMReverse() {
        return reverse;
    }

    public void setmReverse(boolean reverse) {
        this.reverse = reverse;
    }

}
