/*
 * Draws a sweep-gradient hue ring and a filled centre disc, both in density-scaled units, and
 * keeps the chosen colour in the disc paint itself. A touch outside the disc sets that paint to
 * the full-saturation, full-value colour at the touch angle and redraws. An ACTION_UP inside the
 * disc passes that colour and the stored type to the listener.
 */
package com.fenrozo.editphoto.cutpaste.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

import com.fenrozo.editphoto.cutpaste.ui.dialog.ColorPickerDialog;

/**
 * A hue ring around a disc showing the current colour. Touching the ring takes the colour under
 * the finger into the disc; a tap on the disc reports it with the type the picker was opened for.
 */
public class ColorPickerView extends View {

    /**
     * Sizes are in dp and are multiplied by the screen density wherever they are used.
     */
    private static final int RING_RADIUS = 100;
    private static final int RING_WIDTH = 32;
    private static final int CENTER_RADIUS = 32;

    private final ColorPickerDialog.OnColorChangedListener mListener;
    private final int mType;
    private final float mDensity;
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context, ColorPickerDialog.OnColorChangedListener listener,
                           int initialColor, int type) {
        super(context);
        mListener = listener;
        mType = type;
        mDensity = context.getResources().getDisplayMetrics().density;
        // Hues 0, 60, ..., 360 clockwise from the right, as the angle in onTouchEvent counts them.
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
        }
        mRingPaint.setShader(new SweepGradient(0, 0, hues, null));
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(RING_WIDTH * mDensity);
        mCenterPaint.setColor(initialColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size of the ring's outer edge: (100 + 16) × 2 = 232 dp, or 464 px at density 2. The
        // parent's measure specs are ignored.
        int size = (int) (2 * (RING_RADIUS + RING_WIDTH / 2) * mDensity);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The gradient is centred on (0, 0), so the canvas origin is moved to the view's centre.
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        canvas.drawCircle(0, 0, RING_RADIUS * mDensity, mRingPaint);
        canvas.drawCircle(0, 0, CENTER_RADIUS * mDensity, mCenterPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() - getWidth() / 2f;
        float y = event.getY() - getHeight() / 2f;
        boolean inCenter = Math.hypot(x, y) <= CENTER_RADIUS * mDensity;
        // Any point outside the disc counts, not only points on the ring itself.
        if (!inCenter && event.getAction() != MotionEvent.ACTION_UP) {
            float angle = (float) Math.toDegrees(Math.atan2(y, x));
            // atan2 gives −180..180 degrees, with y growing downward. Adding 360 and taking the
            // remainder maps this to 0..360; straight up, for example, is −90, which becomes hue
            // 270.
            mCenterPaint.setColor(Color.HSVToColor(new float[]{(angle + 360) % 360, 1f, 1f}));
            invalidate();
        } else if (inCenter && event.getAction() == MotionEvent.ACTION_UP) {
            mListener.colorChanged(mCenterPaint.getColor(), mType);
        }
        return true;
    }
}
