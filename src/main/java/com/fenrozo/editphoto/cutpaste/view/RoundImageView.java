/*
 * Clips each draw to a circle centred in the view whose radius is half the shorter side; a 200×100
 * px view gives centre (100, 50) and radius 50.
 */
package com.fenrozo.editphoto.cutpaste.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn inside the largest circle that fits it.
 */
public class RoundImageView extends ImageView {

    private Path mCircle = new Path();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw so the circle follows size changes.
        mCircle.reset();
        mCircle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f,
                Path.Direction.CW);
        canvas.clipPath(mCircle);
        super.onDraw(canvas);
    }
}
