/*
 * Turns a touch stream into changes of the view's translation, scale and rotation. Every event's
 * pointer positions are first mapped through the view's matrix. ACTION_DOWN and ACTION_POINTER_UP
 * fix the anchor for one-finger dragging. ACTION_POINTER_DOWN records the span, angle, scale and
 * rotation that the two-finger gesture is measured from. ACTION_MOVE then applies either the drag
 * delta or the change in span and angle. Only the first two pointers are ever read.
 */
package com.fenrozo.editphoto.cutpaste.base.multitouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger moves the touched view; two fingers scale and rotate it. Fingers are followed in the
 * parent's coordinates, so the view's own move, scale and turn do not feed back.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private float mLastX;
    private float mLastY;
    private float mStartSpan;
    private float mStartAngle;
    private float mStartScale;
    private float mStartRotation;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float[] points = new float[event.getPointerCount() * 2];
        for (int i = 0; i < event.getPointerCount(); i++) {
            points[2 * i] = event.getX(i);
            points[2 * i + 1] = event.getY(i);
        }
        view.getMatrix().mapPoints(points);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = points[0];
                mLastY = points[1];
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Each further finger restarts the two-finger gesture from the first two pointers'
                // current span and angle.
                mStartSpan = span(points);
                mStartAngle = angle(points);
                mStartScale = view.getScaleX();
                mStartRotation = view.getRotation();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on moving the view from where it is now.
                int staying = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = points[2 * staying];
                mLastY = points[2 * staying + 1];
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // Two fingers put down at the same point give a span of 0. Scaling is skipped
                    // then, but rotation still follows. Example: a start span of 100 px, now 150,
                    // with a start scale of 1 gives 1.5.
                    if (mStartSpan > 0) {
                        float scale = mStartScale * span(points) / mStartSpan;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    view.setRotation(mStartRotation + angle(points) - mStartAngle);
                } else {
                    view.setTranslationX(view.getTranslationX() + points[0] - mLastX);
                    view.setTranslationY(view.getTranslationY() + points[1] - mLastY);
                    mLastX = points[0];
                    mLastY = points[1];
                }
                break;
        }
        // Returning true consumes ACTION_DOWN, which the view needs in order to receive the rest
        // of the gesture.
        return true;
    }

    private static float span(float[] points) {
        return (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
    }

    private static float angle(float[] points) {
        return (float) Math.toDegrees(Math.atan2(points[3] - points[1], points[2] - points[0]));
    }
}
