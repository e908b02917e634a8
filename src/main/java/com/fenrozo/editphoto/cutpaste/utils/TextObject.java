/*
 * Holds one block of wrapped text with its paints, placement rectangle, rotation angle and the
 * zoom and pan of the view that shows it. measureText splits the text into lines and a shared line
 * height, which all three draw methods read, so it must run before any text appears; the RectF
 * variant also sets the given rectangle's height to fit the lines. draw renders in zoomed and
 * panned view coordinates, while both drawBitmap methods render in the rectangle's own
 * coordinates, one of them at a chosen scale. One text paint serves both measuring and drawing, so
 * drawing scales its text size and then restores the unscaled size.
 */
package com.fenrozo.editphoto.cutpaste.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.fenrozo.editphoto.cutpaste.R;

import java.util.ArrayList;
import java.util.List;

public class TextObject {
    /**
     * mPaint draws and measures the text, mDeletePaint outlines the box and the delete marker,
     * mClearPaint erases pixels under the marker, and mBackgroundPaint fills the box when its
     * color is not transparent.
     */
    private Paint mPaint, mDeletePaint, mClearPaint, mBackgroundPaint;
    private String mTextString;
    private String mFont;
    private float mTextSize;
    /**
     * Filled by measureText: the wrapped lines, their count, and the tallest line's tight bound
     * height; mNumOfLine always equals mLineString's size after a measure.
     */
    private List<String> mLineString;
    /**
     * mRadius, mLineSpace and mMargin are pixel values, the dp constants below multiplied by
     * density in the constructor and truncated to int.
     */
    private int mNumOfLine, mLineHeight, mRadius, mLineSpace, mMargin;
    private float mDensity;
    private boolean mDeleteMode = false;
    /**
     * Placement rectangle in unzoomed coordinates; getRealRect returns this same object, so
     * changes a caller makes to it move the text.
     */
    private Rect mBound;
    private float mAngle;
    /**
     * Zoom factor and pan offset from onZoom; draw, getBoundRect and the RectF measureText use
     * them to convert between unzoomed and view coordinates.
     */
    private float mRatio, mDeltaX, mDeltaY;
    /**
     * Starts at 0 and is only read by getShadowRadius and isEnableShadowLayer.
     */
    private int mShadowRadius = 0;

    public static final int SHADOW_RADIUS = 5;
    public static final int SHADOW_DELTA = 4;

    private static final int RADIUS = 5;
    private static final int LINE_SPACING = 8;
    private static final int MARGIN = 10;
    /**
     * Horizontal skew applied to the paint for italic; a negative value slants glyph tops to the
     * right.
     */
    private static final float SKEWX = -0.25f;
    private boolean mIsBoldText = false;
    /**
     * The style values are distinct bits (0, 1, 2, 4, 8), so more than one can be held in a single
     * int such as mTextAllStyle.
     */
    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_BOLD = 1;
    public static final int STYLE_ITALIC = 2;
    public static final int STYLE_UNDERLINE = 4;
    public static final int STYLE_SHADOW = 8;
    private float mSkewX = 0f;
    private int mTextAllStyle = STYLE_NORMAL;

    public int getTextAllStyle() {
        return mTextAllStyle;
    }

    public int getShadowRadius() {
        return mShadowRadius;
    }


    public void setUnderLineText(boolean isUnderLineText) {
        mPaint.setUnderlineText(isUnderLineText);
    }

    public boolean getUnderLineText() {
        return mPaint.isUnderlineText();
    }

    /**
     * Only stores the values; nothing is re-measured, and the next draw or getBoundRect call picks
     * them up.
     */
    public void onZoom(float rate, float deltaX, float deltaY) {
        mRatio = rate;
        mDeltaX = deltaX;
        mDeltaY = deltaY;
    }

    /**
     * Reads the typeface's own style, so fake bold and skew set by setBoldText and setItalicText
     * are not reflected here; with no typeface set it reports NORMAL.
     */
    public int getTextStyle() {
        Typeface typeFace = mPaint.getTypeface();
        if (typeFace == null) return Typeface.NORMAL;
        return typeFace.getStyle();
    }

    public void setBackgroundColor(int color) {
        mBackgroundPaint.setColor(color);
    }

    public int getBackgroundColor() {
        return mBackgroundPaint.getColor();
    }

    public float getSize() {
        return mTextSize;
    }

    public void setAngle(float angle) {
        mAngle = angle;
    }

    public float getAngle() {
        return mAngle;
    }

    /**
     * Maps mBound to view coordinates: each edge is multiplied by mRatio and truncated to int by
     * the compound assignment, then shifted by the truncated pan. Example: left 100 at ratio 1.5
     * with deltaX 20 gives 150 - 20 = 130.
     */
    public Rect getBoundRect() {
        Rect drawRect = new Rect(mBound);
        drawRect.left *= mRatio;
        drawRect.right *= mRatio;
        drawRect.top *= mRatio;
        drawRect.bottom *= mRatio;
        drawRect.offset(-(int) (mDeltaX), -(int) (mDeltaY));
        return drawRect;
    }

    public Rect getRealRect() {
        return mBound;
    }

    public String getTextFont() {
        return mFont;
    }

    /**
     * True only when the shadow radius equals SHADOW_RADIUS.
     */
    public boolean isEnableShadowLayer() {
        return mShadowRadius == SHADOW_RADIUS;
    }

    /**
     * Uses the paint's synthetic bold, which widens strokes without changing the typeface; lines
     * are measured with the same paint, so a re-measure accounts for the extra width.
     */
    public void setBoldText(boolean isBoldText) {
        mIsBoldText = isBoldText;
        mPaint.setFakeBoldText(mIsBoldText);
    }

    public boolean getBoldText() {
        return mIsBoldText;
    }

    /**
     * Italic is a skew on the paint; getItalicText detects it by comparing with the exact constant
     * assigned here.
     */
    public void setItalicText(boolean isItalicText) {
        mSkewX = isItalicText ? SKEWX : 0f;
        mPaint.setTextSkewX(mSkewX);
    }

    public boolean getItalicText() {
        return mSkewX == SKEWX;
    }

    public void setDeleteMode(boolean mode) {
        mDeleteMode = mode;
    }

    /**
     * Sets up all paints and density-scaled sizes with zoom at 1 and no pan; the line list starts
     * empty, so nothing is drawn until measureText runs.
     */
    public TextObject(Context context, String text, float density) {
        mTextString = text;
        mDensity = density;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The default size is read from a string resource and parsed as an integer, so a
        // non-integer string there throws NumberFormatException.
        mTextSize = Integer.valueOf(
                context.getResources().getString(R.string.text_size_default));
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(Color.BLACK);
        mDeletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDeletePaint.setColor(Color.BLUE);
        mDeletePaint.setStyle(Paint.Style.STROKE);
        mDeletePaint.setStrokeWidth(1f * mDensity);
        mClearPaint = new Paint();
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mRadius = (int) (RADIUS * mDensity);
        mLineSpace = (int) (LINE_SPACING * mDensity);
        mMargin = (int) (MARGIN * mDensity);
        mBound = new Rect();
        mAngle = 0;
        mLineString = new ArrayList<>();
        mRatio = 1.0f;
        mDeltaY = 0;
        mDeltaX = 0;
        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mBackgroundPaint.setStrokeWidth(2 * mDensity);
        // A transparent background makes both drawBitmap methods skip the fill.
        mBackgroundPaint.setColor(Color.TRANSPARENT);
    }

    /**
     * Renders for the editing view: translates by the pan, scales the box by mRatio, and rotates
     * about the scaled box's center. No background is filled here.
     */
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(-mDeltaX, -mDeltaY);
        Rect drawRect = new Rect(mBound);
        drawRect.left *= mRatio;
        drawRect.right *= mRatio;
        drawRect.top *= mRatio;
        drawRect.bottom *= mRatio;
        canvas.rotate(mAngle, drawRect.exactCenterX(), drawRect.exactCenterY());
        int y = 0;
        if (mNumOfLine > 0) {
            // The paint is enlarged for drawing and restored below, because getTextRect measures
            // with the same paint and must see the unscaled size.
            mPaint.setTextSize(mTextSize * mRatio);
            for (int i = 0; i < mNumOfLine; i++) {
                String text = mLineString.get(i);
                // y is the baseline offset below the top margin: each line adds one line height,
                // and each line after the first also adds the line spacing. Example with height
                // 20, spacing 8, margin 10, ratio 1: baselines at top + 30, 58 and 86.
                y = (int) (y + mLineHeight * mRatio);
                if (i != 0) {
                    y = (int) (y + mLineSpace * mRatio);
                }
                canvas.drawText(text, drawRect.left + mMargin * mRatio,
                        drawRect.top + mMargin * mRatio + y, mPaint);
            }
            mPaint.setTextSize(mTextSize);
        }
        // Delete mode draws a blue outline, then a red circle with a horizontal bar centered on
        // the top edge, one radius in from the right-most marker edge.
        if (mDeleteMode) {
            mDeletePaint.setColor(Color.BLUE);
            canvas.drawRect(drawRect, mDeletePaint);
            // Clears a 2r by 2r square centered on the marker's center so the blue outline does
            // not show through the circle; CLEAR sets those pixels to transparent.
            canvas.drawRect(new Rect(drawRect.right - 3 * mRadius, drawRect.top - mRadius,
                    drawRect.right - mRadius, drawRect.top + mRadius), mClearPaint);
            mDeletePaint.setColor(Color.RED);
            canvas.drawCircle(drawRect.right - mRadius * 2, drawRect.top, mRadius, mDeletePaint);
            // The bar spans the circle's width, inset by 2 dp at each end so it stays inside the
            // stroke.
            canvas.drawLine(drawRect.right - mRadius * 3 + 2 * mDensity, drawRect.top,
                    drawRect.right - mRadius - 2 * mDensity, drawRect.top, mDeletePaint);
        }
        canvas.restore();
    }

    /**
     * Renders in mBound's own coordinates with no zoom or pan, filling the background first when
     * it is not transparent, then drawing the delete marker if delete mode is on.
     */
    public void drawBitmap(Canvas canvas) {
        canvas.save();
        canvas.rotate(mAngle, mBound.exactCenterX(), mBound.exactCenterY());
        int y = 0;
        if (mNumOfLine > 0) {
            // The background is filled only when there are lines to draw.
            if (mBackgroundPaint.getColor() != Color.TRANSPARENT) {
                canvas.drawRect(mBound, mBackgroundPaint);
            }
            for (int i = 0; i < mNumOfLine; i++) {
                String text = mLineString.get(i);
                y += mLineHeight;
                if (i != 0) {
                    y += mLineSpace;
                }
                canvas.drawText(text, mBound.left + mMargin, mBound.top + mMargin + y, mPaint);
            }
        }
        // Same marker as in draw, placed on the unscaled rectangle.
        if (mDeleteMode) {
            mDeletePaint.setColor(Color.BLUE);
            canvas.drawRect(mBound, mDeletePaint);
            canvas.drawRect(new Rect(mBound.right - 3 * mRadius, mBound.top - mRadius,
                    mBound.right - mRadius, mBound.top + mRadius), mClearPaint);
            mDeletePaint.setColor(Color.RED);
            canvas.drawCircle(mBound.right - mRadius * 2, mBound.top, mRadius, mDeletePaint);
            canvas.drawLine(mBound.right - mRadius * 3 + 2 * mDensity, mBound.top,
                    mBound.right - mRadius - 2 * mDensity, mBound.top, mDeletePaint);
        }
        canvas.restore();
    }

    /**
     * Renders at a given scale without the delete marker. Line positions, margin and text size are
     * scaled by scale, and text size is restored afterwards.
     */
    public void drawBitmap(Canvas canvas, float scale) {
        // Each edge of mBound is multiplied by scale and truncated to int before the rotation
        // center is taken.
        canvas.save();
        Rect drawRect = new Rect(mBound);
        drawRect.left *= scale;
        drawRect.top *= scale;
        drawRect.right *= scale;
        drawRect.bottom *= scale;
        canvas.rotate(mAngle, drawRect.exactCenterX(), drawRect.exactCenterY());
        int y = 0;
        if (mNumOfLine > 0) {
            if (mBackgroundPaint.getColor() != Color.TRANSPARENT) {
                canvas.drawRect(drawRect, mBackgroundPaint);
            }
            mPaint.setTextSize(mTextSize * scale);
            for (int i = 0; i < mNumOfLine; i++) {
                String text = mLineString.get(i);
                // Each step is truncated to int, so with many lines the scaled baselines can drift
                // by up to a pixel per line from height times scale.
                y = (int) (y + mLineHeight * scale);
                if (i != 0) {
                    y = (int) (y + mLineSpace * scale);
                }
                canvas.drawText(text, drawRect.left + mMargin * scale,
                        drawRect.top + mMargin * scale + y, mPaint);
            }
            mPaint.setTextSize(mTextSize);
        }
        canvas.restore();
    }

    public int getColor() {
        return mPaint.getColor();
    }

    public String getText() {
        return mTextString;
    }

    /**
     * Word-wraps the text to a pixel width. Characters build a word; at each space the word joins
     * the current line if the combined bounds stay under the limit, otherwise the line is pushed
     * and the word starts a new one. A word wider than the limit is split character by character.
     * Spaces are kept at line ends.
     */
    public void measureText(String textString, int widthOfLimitation) {
        // The trailing space makes the loop handle the last word like any other word instead of
        // needing special handling after the loop.
        textString = textString + " ";
        String word = "";
        String iString = "";
        int wordWidth = 0, iStringWidth;
        mNumOfLine = 0;
        mLineString.clear();
        for (int i = 0; i < textString.length(); i++) {
            char c = textString.charAt(i);
            // A newline, or a null character, ends the current line at once, after placing the
            // pending word with the same rules as a space.
            if (c == '\n' || c == '\0') {
                if ((getTextRect(iString + word)).width() < widthOfLimitation) {
                    iString += word;
                    mLineString.add(iString);
                    mNumOfLine++;
                } else if (wordWidth <= widthOfLimitation) {
                    if (!iString.isEmpty()) {
                        mLineString.add(iString);
                        mNumOfLine++;
                    }
                    mLineString.add(word);
                    mNumOfLine++;
                } else {
                    // if a word quite long, we will truncate
                    if (getTextRect(iString).width() > widthOfLimitation / 2) {
                        mLineString.add(iString);
                        mNumOfLine++;
                        iString = "";
                    }
                    // Adds characters while the line's width plus the character's width stays
                    // under the limit; when the next character does not fit, the line is pushed
                    // and a new one starts with that character.
                    for (int k = 0; k < word.length(); k++) {
                        c = word.charAt(k);
                        if ((getTextRect(iString)).width() +
                                (getTextRect("" + c)).width() <
                                widthOfLimitation) {
                            iString += c;
                        } else {
                            mLineString.add(iString);
                            mNumOfLine++;
                            iString = "" + c;
                        }
                    }
                    mLineString.add(iString);
                    mNumOfLine++;
                }
                // A line break resets all wrapping state so the next line starts empty.
                iString = "";
                word = "";
                wordWidth = 0;
            } else {
                Rect rb = getTextRect("" + c);
                if (c == ' ') {
                    // Example with limit 100: after "abc " of width 35, the word "def" giving "abc
                    // def" at width 65 joins the line; a word pushing it to 110 would instead
                    // start a new line.
                    if ((getTextRect(iString + word)).width() < widthOfLimitation) {
                        iString += word;
                        word = "";
                        iStringWidth = (getTextRect(iString)).width();
                        wordWidth = 0;
                    } else {
                        if (wordWidth <= widthOfLimitation) {
                            if (!iString.isEmpty()) {
                                mLineString.add(iString);
                                mNumOfLine++;
                                iString = "";
                            }
                            iString += word;
                            iStringWidth = (getTextRect(iString)).width();
                            word = "";
                            wordWidth = 0;
                        } else {
                            // if a word quite long, we will truncate
                            if ((getTextRect(iString)).width() > widthOfLimitation / 2) {
                                mLineString.add(iString);
                                mNumOfLine++;
                                iString = "";
                                iStringWidth = 0;
                            }
                            for (int k = 0; k < word.length(); k++) {
                                char ch = word.charAt(k);
                                if ((getTextRect(iString)).width() +
                                        (getTextRect("" + ch)).width() <
                                        widthOfLimitation) {
                                    iString += ch;
                                } else {
                                    mLineString.add(iString);
                                    mNumOfLine++;
                                    iString = "" + ch;
                                }
                            }
                            word = "";
                            wordWidth = 0;
                            iStringWidth = (getTextRect(iString)).width();
                        }
                    }
                    // The space itself is appended only if it fits; otherwise the line is pushed
                    // and the space is dropped rather than starting the next line.
                    if (rb.width() + iStringWidth <= widthOfLimitation) {
                        iString += c;
                        iStringWidth = (getTextRect(iString)).width();
                    } else {
                        if (!iString.isEmpty()) {
                            mLineString.add(iString);
                            mNumOfLine++;
                            iString = "";
                            iStringWidth = (getTextRect(iString)).width();

                        }
                    }
                } else {
                    // Word width is re-measured on every character because bounds are not additive
                    // across glyphs.
                    word += c;
                    wordWidth = (getTextRect(word)).width();
                }
            }
        }
        // Pushes the final partial line, usually ending in the appended space.
        if (!iString.isEmpty()) {
            mLineString.add(iString);
            mNumOfLine++;
        }
        // The line height is the tallest tight bound among all lines, so every line gets the same
        // spacing; the first element exists because the appended space always leaves a line to
        // push.
        mLineHeight = (getTextRect(mLineString.get(0))).height();
        for (int i = 1; i < mLineString.size(); i++) {
            int tempHeight = (getTextRect(mLineString.get(i))).height();
            if (tempHeight > mLineHeight) {
                mLineHeight = tempHeight;
            }
        }
    }

    /**
     * Same wrapping as the int version, but the limit comes from a rectangle in view coordinates.
     * The rectangle is mutated: its height is reset to fit the lines, keeping its top. A null or
     * empty rectangle returns early and leaves the previous lines in place.
     */
    public void measureText(String textString, RectF rectLimitation) {
        if (rectLimitation == null || rectLimitation.isEmpty()) {
            return;
        }
        // Converts the rectangle to unzoomed coordinates by dividing by mRatio, truncating each
        // edge to an int.
        rectLimitation.left = (int) (rectLimitation.left / mRatio);
        rectLimitation.right = (int) (rectLimitation.right / mRatio);
        rectLimitation.top = (int) (rectLimitation.top / mRatio);
        rectLimitation.bottom = (int) (rectLimitation.bottom / mRatio);
        textString = textString + " ";
        String word = "";
        String iString = "";
        int wordWidth = 0, iStringWidth;
        mNumOfLine = 0;
        mLineString.clear();
        // The usable width excludes the margin on both sides. Example: view width 300 at ratio 1.5
        // becomes 200, and with a 10 px margin the limit is 180.
        int widthOfLimitation = (int)
                (rectLimitation.right - rectLimitation.left - mMargin * 2);
        for (int i = 0; i < textString.length(); i++) {
            char c = textString.charAt(i);
            if (c == '\n' || c == '\0') {
                if ((getTextRect(iString + word)).width() < widthOfLimitation) {
                    iString += word;
                    mLineString.add(iString);
                    mNumOfLine++;
                } else {
                    if (wordWidth <= widthOfLimitation) {
                        if (!iString.isEmpty()) {
                            mLineString.add(iString);
                            mNumOfLine++;
                        }
                        mLineString.add(word);
                        mNumOfLine++;
                    } else {
                        if ((getTextRect(iString)).width() > widthOfLimitation / 2) {
                            mLineString.add(iString);
                            mNumOfLine++;
                            iString = "";
                        }
                        for (int k = 0; k < word.length(); k++) {
                            c = word.charAt(k);
                            if ((getTextRect(iString)).width() +
                                    (getTextRect("" + c)).width() <
                                    widthOfLimitation) {
                                iString += c;
                            } else {
                                mLineString.add(iString);
                                mNumOfLine++;
                                iString = "" + c;
                            }
                        }
                        mLineString.add(iString);
                        mNumOfLine++;
                    }
                }
                iString = "";
                word = "";
                wordWidth = 0;
            } else {
                Rect rb = getTextRect("" + c);
                if (c == ' ') {
                    // Unlike the int version, a line exactly at the limit is accepted here, since
                    // this test uses <= where that one uses <.
                    if ((getTextRect(iString + word)).width() <=
                            widthOfLimitation) {
                        iString += word;
                        word = "";
                        iStringWidth = (getTextRect(iString)).width();
                        wordWidth = 0;
                    } else {
                        if (wordWidth <= widthOfLimitation) {
                            if (!iString.isEmpty()) {
                                mLineString.add(iString);
                                mNumOfLine++;
                                iString = "";
                            }
                            iString += word;
                            iStringWidth = (getTextRect(iString)).width();
                            word = "";
                            wordWidth = 0;
                        } else {

                            if ((getTextRect(iString)).width() > widthOfLimitation / 2) {
                                mLineString.add(iString);
                                mNumOfLine++;
                                iString = "";
                            }
                            for (int k = 0; k < word.length(); k++) {
                                char ch = word.charAt(k);
                                if ((getTextRect(iString)).width() +
                                        (getTextRect("" + ch)).width() < widthOfLimitation) {
                                    iString += ch;
                                } else {
                                    mLineString.add(iString);
                                    mNumOfLine++;
                                    iString = "" + ch;
                                }
                            }
                            word = "";
                            wordWidth = 0;
                            iStringWidth = (getTextRect(iString)).width();
                        }
                    }
                    if (rb.width() + iStringWidth <= widthOfLimitation) {
                        iString += c;
                        iStringWidth = (getTextRect(iString)).width();
                    } else {
                        if (!iString.isEmpty()) {
                            mLineString.add(iString);
                            mNumOfLine++;
                            iString = "";
                            iStringWidth = (getTextRect(iString)).width();

                        }
                    }
                } else {
                    word += c;
                    wordWidth = (getTextRect(word)).width();
                }
            }
        }
        if (!iString.isEmpty()) {
            mLineString.add(iString);
            mNumOfLine++;
        }
        mLineHeight = (getTextRect(mLineString.get(0))).height();
        for (int i = 1; i < mLineString.size(); i++) {
            Rect rb = (getTextRect(mLineString.get(i)));
            int tempHeight = rb.height();
            if (tempHeight > mLineHeight) {
                mLineHeight = tempHeight;
            }
        }
        // The height covers both margins, every line height and the spacing between lines.
        // Example: 3 lines of height 20, spacing 8, margin 10 give 20 + 60 + 16 = 96.
        rectLimitation.bottom =
                rectLimitation.top + mMargin * 2 + mLineHeight * mNumOfLine + mLineSpace * (mNumOfLine - 1);
        // Scales the fitted rectangle back to view coordinates, again truncating each edge.
        rectLimitation.left = (int) (rectLimitation.left * mRatio);
        rectLimitation.right = (int) (rectLimitation.right * mRatio);
        rectLimitation.top = (int) (rectLimitation.top * mRatio);
        rectLimitation.bottom = (int) (rectLimitation.bottom * mRatio);
    }

    /**
     * Tight glyph bounds from the text paint at its current size, which is why draw restores the
     * unscaled size after drawing.
     */
    private Rect getTextRect(String text) {
        Rect r = new Rect();
        mPaint.getTextBounds(text, 0, text.length(), r);
        return r;
    }

    /**
     * Hit test in mBound's unzoomed coordinates, so x and y must be in that same space.
     */
    public boolean isContain(float x, float y) {
        RectF scaleRect = new RectF(mBound);
        Matrix m = new Matrix();
        m.setRotate(mAngle, mBound.exactCenterX(), mBound.exactCenterY());
        // mapRect replaces the rectangle with the axis-aligned bounds of its rotated corners, so
        // at angles off a multiple of 90 degrees points near the box's corners outside the text
        // still count as hits.
        m.mapRect(scaleRect);
        return scaleRect.contains(x, y);
    }
}
