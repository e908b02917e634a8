/*
 * Feeds each touch into two paths at once. One is the trace in view pixels, drawn in red over the
 * image in onDraw. The other is paths, the same points mapped through the inverse image matrix.
 * Each down, move and up also goes to the listener with the current bitmap and the view
 * coordinates, so a listener must be set before the first touch.
 */
package com.fenrozo.editphoto.cutpaste.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The finger traces an outline over the image. The trace is drawn in view coordinates, while
 * paths keeps the same outline in the shown bitmap's own pixels for the cut.
 */
public class DrawingImageView extends ImageView {

    /**
     * Public and in bitmap pixels, the form getCroppedBitmap in Utils expects for its outline.
     * Each new stroke adds a subpath until clearView.
     */
    public Path paths = new Path();
    private Path mTrace = new Path();
    private Paint mTracePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Matrix mToBitmap = new Matrix();
    private ListenerDrawingView mListener;

    public interface ListenerDrawingView {
        void mActionUp(Bitmap bitmap, boolean isActionUp, float x, float y);

        void mActionMove(Bitmap bitmap, float x, float y);
    }

    public DrawingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTracePaint.setStyle(Paint.Style.STROKE);
        mTracePaint.setStrokeWidth(4);
        mTracePaint.setColor(Color.RED);
    }

    public void setOnEventDrawingView(ListenerDrawingView listener) {
        mListener = listener;
    }

    public void clearView() {
        paths.reset();
        mTrace.reset();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // The image matrix places the bitmap in the view; its inverse gives the bitmap's pixels.
        getImageMatrix().invert(mToBitmap);
        float[] point = {x, y};
        // Example: an image matrix of scale 0.5 and translate (0, 100) maps a touch at (200, 300)
        // to bitmap pixel (400, 400).
        mToBitmap.mapPoints(point);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTrace.moveTo(x, y);
                paths.moveTo(point[0], point[1]);
                // A finger going down is reported through mActionUp with false; only the lifting
                // finger passes true.
                mListener.mActionUp(getBitmap(), false, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                mTrace.lineTo(x, y);
                paths.lineTo(point[0], point[1]);
                mListener.mActionMove(getBitmap(), x, y);
                break;
            case MotionEvent.ACTION_UP:
                mTrace.close();
                paths.close();
                mListener.mActionUp(getBitmap(), true, x, y);
                break;
            // Other actions, such as cancel, are not consumed and leave both paths and the drawing
            // unchanged.
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mTrace, mTracePaint);
    }

    private Bitmap getBitmap() {
        return getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) getDrawable()).getBitmap() : null;
    }
}
