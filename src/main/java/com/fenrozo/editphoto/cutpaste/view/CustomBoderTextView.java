package com.fenrozo.editphoto.cutpaste.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text drawn with its outline in the stroke colour and width, then filled with the text colour on
 * top.
 */
public class CustomBoderTextView extends TextView {

    private int mStrokeWidth;
    private int mStrokeColor = Color.RED;

    public CustomBoderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomStrokeWidth(int strokeWidth) {
        mStrokeWidth = strokeWidth;
        invalidate();
    }

    public void setCustomStrokeColor(int strokeColor) {
        mStrokeColor = strokeColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mStrokeWidth > 0 && getLayout() != null) {
            // The layout draws with the view's own paint; onDraw below sets it back to the fill.
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(mStrokeWidth);
            paint.setColor(mStrokeColor);
            canvas.save();
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            getLayout().draw(canvas);
            canvas.restore();
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
        }
        super.onDraw(canvas);
    }
}
