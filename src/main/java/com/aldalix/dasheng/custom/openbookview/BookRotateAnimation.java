/*
 * Turns a view about its vertical axis with a Camera while growing it from 1 to targetScale, or
 * running both back when reversed; BookCloseToHeadView and BookView apply it to the cover copy.
 * initialize derives the scale pivot from the view's left-top position in its parent. The reverse
 * flag can be flipped between runs to replay the same animation backwards.
 */
package com.aldalix.dasheng.custom.openbookview;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class BookRotateAnimation extends Animation {
    private final float startDegrees;
    private final float endDegrees;
    private final float pivotX;
    private final float pivotY;
    private final float targetScale;
    private Camera camera;
    private boolean reverse;
    private float computedX;
    private float computedY;

    public BookRotateAnimation(float startDegrees, float endDegrees,
                               float pivotX, float pivotY, float targetScale, boolean reverse) {
        this.startDegrees = startDegrees;
        this.endDegrees = endDegrees;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.targetScale = targetScale;
        this.reverse = reverse;
    }

    /**
     * Runs before the first frame with the animated view's and parent's real sizes, so the pivot
     * follows the actual layout; each call makes a new Camera.
     */
    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();

        computedX = computeX(pivotX, parentWidth, width);
        computedY = computeY(pivotY, parentHeight, height);
    }

    @Override
    protected void applyTransformation(float interpolatedTime,
                                       Transformation transformation) {
        // Forward, degrees move linearly from start to end; reversed, from end to start. With 0
        // and -180 at time 0.25, forward gives -45 and reversed gives -135.
        float degress;
        if (reverse) {
            degress = endDegrees + (startDegrees - endDegrees)
                    * interpolatedTime;
        } else {
            degress = startDegrees + (endDegrees - startDegrees)
                    * interpolatedTime;
        }


        Matrix matrix = transformation.getMatrix();

        Camera camera = this.camera;
        // The Camera rotates about the matrix origin, the view's left edge, so at -180 the content
        // lies mirrored to the left of that edge.
        camera.save();
        camera.rotateY(degress);
        camera.getMatrix(matrix);
        camera.restore();

        // The scale is applied after the rotation, about the same local pivot that
        // BookScaleAnimation uses, so the cover and the page grow together.
        if (reverse) {
            float scaleX = 1
                    + (targetScale - 1) * (1 - interpolatedTime);
            float scaleY = 1
                    + (targetScale - 1) * (1 - interpolatedTime);
            float computedX = this.computedX - pivotX;
            float computedY = this.computedY - pivotY;
            matrix.postScale(scaleX, scaleY, computedX, computedY);
        } else {
            float scaleX = 1 + (targetScale - 1) * (interpolatedTime);
            float scaleY = 1 + (targetScale - 1) * (interpolatedTime);
            matrix.postScale(scaleX, scaleY, computedX - pivotX,
                    computedY - pivotY);

        }

    }


    public void reverse() {
        reverse = !reverse;
    }

    public boolean getMReverse() {
        return reverse;
    }

    public void setmReverse(boolean reverse) {
        this.reverse = reverse;
    }

    /**
     * The local pivot is the result minus x, that is x*w/(W-w), and scaling about it by W/w takes
     * the left edge to 0 and the right edge to W. Example: W 1080, w 270 and x 90 give 120, a
     * local pivot of 30, and at scale 4 the edges land at 0 and 1080. If w equals W, the float
     * division yields infinity, or NaN when x is 0.
     */
    private float computeX(float x, int parenWidth, int width) {
        return (x) * parenWidth / (parenWidth - width);
    }

    private float computeY(float y, int paraentHeight, int height) {
        return (y) * paraentHeight / (paraentHeight - height);
    }
}
