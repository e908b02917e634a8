/*
 * Renders a string as outlined, word-wrapped text inside an ImageView, and can copy that rendering
 * into an off-screen bitmap. Callers set the text, font name, size, colours, stroke width, wrap
 * width and density through setters, and none of these take effect until onDraw runs. Each onDraw
 * rebuilds both paints, wraps the text with measureText into mLineString, then paints every line
 * twice, outline first and fill over it. getBitmap sends draw() into a fixed 480x800 ARGB bitmap
 * so the same onDraw output can be captured.
 */
package com.fenrozo.editphoto.cutpaste.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class CustomDrawTextImage extends ImageView {
    private Bitmap mBitmap;
    private OnDrawTextFinishListenter mOnDrawTextFinishListenter;
    private int textSize;
    private int strokeWidth;
    private int strokeColor;
    private int textColor;
    private String text;
    private String textFont;
    private Paint paint = new Paint();
    private Paint paintStroke = new Paint();
    private Paint p = new Paint();
    /**
     * Area width in pixels; onDraw wraps lines at this width minus 10.
     */
    private int mTxtAreaWidth;
    private float mDensity;
    private int mNumOfLine;
    /**
     * Output of measureText: the wrapped lines in drawing order, with mNumOfLine kept equal to its
     * size.
     */
    private List<String> mLineString;
    private static final int LINE_SPACING = 8;
    /**
     * Field initialisers run in order while mDensity is still 0, so this starts at 0 and only
     * becomes non-zero through setDensity.
     */
    private int mLineSpace = (int) (LINE_SPACING * mDensity);
    private Canvas mCanvas;
    /**
     * Tallest text-bounds height among the wrapped lines, used as the step between baselines.
     */
    private int mLineHeight;

    public CustomDrawTextImage(Context context,
                               AttributeSet attrs) {
        super(context, attrs);

        mLineString = new ArrayList<String>();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Paints are rebuilt from the fields on every draw, so setter changes show on the next
        // redraw; measureText measures with paint, so it must run after this setup.
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        // The typeface is loaded from the system font directory by bare name: a textFont of X
        // reads /system/fonts/X.ttf.
        paint.setTypeface(Typeface.createFromFile("/system/fonts/" + textFont
                + ".ttf"));

        paintStroke.setTextSize(textSize);
        paintStroke.setColor(strokeColor);
        paintStroke.setStyle(Paint.Style.STROKE);
        paintStroke.setStrokeWidth(strokeWidth);
        paintStroke.setTypeface(Typeface.createFromFile("/system/fonts/"
                + textFont + ".ttf"));
        paint.measureText(text);

        // Wrapping 10 px short of the area, with lines drawn from x 5, leaves a 5 px margin on
        // each side.
        measureText(text,mTxtAreaWidth -10);

        /**Draw each line, stroke first and fill on top **/
        if (mNumOfLine > 0) {
            // offSetY is a baseline: it starts at 10, adds mLineHeight before each line and adds
            // mLineSpace after the first, so height 30 and spacing 16 give baselines 40, 86 and
            // 132.
            int offSetY = 10;
            for (int i = 0; i < mNumOfLine; i++) {
                String curText = mLineString.get(i);
                offSetY += mLineHeight;
                if (i != 0) {
                    offSetY += mLineSpace;
                }
                // The stroke is drawn first so the fill covers its inner half and only the outline
                // shows around each glyph.
                canvas.drawText(curText, 5, offSetY, paintStroke);
                canvas.drawText(curText, 5, offSetY, paint);

            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The view drawn into a buffer made on first use.
     */
    public Bitmap getBitmap() {
        // The buffer and its canvas are made once at a fixed 480x800, whatever the view's size,
        // and are reused on later calls.
        if (mBitmap == null) {
            mBitmap = Bitmap.createBitmap(480, 800,
                    Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
        }
        // Clearing first keeps earlier text from showing under the new drawing; draw() runs onDraw
        // into this canvas.
        mBitmap.eraseColor(Color.TRANSPARENT);
        draw(mCanvas);
        return mBitmap;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }


    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }


    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }


    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }


    public void setTextFont(String textFont) {
        this.textFont = textFont;
    }


    public void setText(String text) {
        this.text = text;
    }

    public int getTxtAreaWidth() {
        return mTxtAreaWidth;
    }

    public void setTxtAreaWidth(int txtAreaWidth) {
        this.mTxtAreaWidth = txtAreaWidth;
    }

    public float getDensity() {
        return mDensity;
    }

    /**
     * Also recomputes the line gap, e.g. density 1.5 gives (int)(8 × 1.5) = 12 px.
     */
    public void setDensity(float density) {
        this.mDensity = density;
        this.mLineSpace = (int) (LINE_SPACING * density);
    }

    /**
     * Wraps the text into lines no wider than deviceWidth; words wider than a line are split by characters.
     */
    public void measureText(String text, int deviceWidth) {
        // The trailing space sends the last word through the space branch, so it is placed like
        // any other word.
        text = text + " ";
        mNumOfLine = 0;
        mLineString.clear();
        String lastMeasure = "";
        String curChar = "";
        String curWord = "";
        int curWordWidth = 0;
        for (int i = 0; i < text.length(); i++) {
            char chr = text.charAt(i);
            // A newline or NUL ends the current line in the else branch; any other character is
            // either part of a word or a space that closes one.
            if (chr != '\n' && chr != '\0') {
                curChar = "" + chr;
                Rect bounds = getTextRect(curChar);
                //a space ends the current word
                if (chr == ' ') {
                    // lineWidth holds the width of the line the space may be appended to, checked
                    // against deviceWidth below.
                    int lineWidth;
                    /**Word fits on the current line**/
                    if (getTextRect(lastMeasure + curWord).width() < deviceWidth) {
                        // The fit test measures the joined string with strict <: at width 100 a
                        // joined width of 90 is accepted, but exactly 100 is not.
                        lastMeasure += curWord;
                        curWord = "";
                        lineWidth = getTextRect(lastMeasure).width();
                        curWordWidth = 0;
                    }
                    /**Word continues to next line**/
                    else if (curWordWidth <= deviceWidth) {
                        /** write previous line if have **/
                        if (!lastMeasure.isEmpty()) {
                            // Second case, a word that doesn't fit here but fits alone: at width
                            // 100, a line of 70 plus a word of 40 stores the line, and the word
                            // starts the next one.
                            mLineString.add(lastMeasure);
                            mNumOfLine += 1;
                        }
                        lineWidth = curWordWidth;
                        lastMeasure = curWord;
                        curWord = "";
                        curWordWidth = 0;
                    } else {
                        // A word wider than a whole line stores the pending line only if that line
                        // is more than half full, e.g. 60 of 100; otherwise the word's first
                        // characters continue it.
                        if (getTextRect(lastMeasure).width() > deviceWidth / 2) {
                            mLineString.add(lastMeasure);
                            mNumOfLine += 1;
                            lastMeasure = "";
                        }
                        // split word
                        for (int id = 0; id < curWord.length(); id++) {
                            char subChar = curWord.charAt(id);
                            curChar = "" + subChar;
                            // Characters join the line while line width plus character width stays
                            // below deviceWidth; the character that fails starts a new line.
                            if (getTextRect(lastMeasure).width() + getTextRect(curChar).width() < deviceWidth) {
                                lastMeasure += curChar;
                            } else {
                                mLineString.add(lastMeasure);
                                mNumOfLine += 1;
                                lastMeasure = "" + subChar;
                            }
                        }
                        curWord = "";
                        curWordWidth = 0;
                        lineWidth = getTextRect(lastMeasure).width();
                    }
                    // The space is appended only if it fits; otherwise the line is stored and the
                    // next word starts on a fresh line with no leading space.
                    if (bounds.width() + lineWidth <= deviceWidth) {
                        lastMeasure += chr;
                    } else {
                        if (!lastMeasure.isEmpty()) {
                            mLineString.add(lastMeasure);
                            mNumOfLine += 1;
                        }
                        lastMeasure = "";
                    }
                } else {
                    curWord += curChar;
                    // The word is re-measured as a whole string on each character rather than by
                    // summing character widths.
                    curWordWidth = getTextRect(curWord).width();
                }
            } else {
                /** next line **/

                /**Word fits on the current line**/
                if (getTextRect(lastMeasure + curWord).width() < deviceWidth) {
                    // On a break the same three cases run, but the pending line is always stored
                    // even when empty, so two newlines in a row give a blank line, and everything
                    // resets afterwards.
                    lastMeasure += curWord;
                    mLineString.add(lastMeasure);
                    mNumOfLine += 1;
                }
                /**Word continues to next line**/
                else if (curWordWidth <= deviceWidth) {
                    /** write previous line if have **/
                    if (!lastMeasure.isEmpty()) {
                        mLineString.add(lastMeasure);
                        mNumOfLine += 1;
                    }
                    mLineString.add(curWord);
                    mNumOfLine += 1;
                } else {
                    if (getTextRect(lastMeasure).width() > deviceWidth / 2) {
                        mLineString.add(lastMeasure);
                        mNumOfLine += 1;
                        lastMeasure = "";
                    }
                    // split word
                    for (int id = 0; id < curWord.length(); id++) {
                        char subChar = curWord.charAt(id);
                        curChar = "" + subChar;
                        if (getTextRect(lastMeasure).width() + getTextRect(curChar).width() < deviceWidth) {
                            lastMeasure += curChar;
                        } else {
                            mLineString.add(lastMeasure);
                            mNumOfLine += 1;
                            lastMeasure = "" + subChar;
                        }
                    }
                    // The tail of the split word is stored here because the break ends the line.
                    mLineString.add(lastMeasure);
                    mNumOfLine += 1;
                }
                lastMeasure = "";
                curWord = "";
                curWordWidth = 0;
            }

        }
        // Stores the text left after the final space, such as the tail of a word split by
        // characters.
        if (!lastMeasure.isEmpty()) {
            mLineString.add(lastMeasure);
            mNumOfLine += 1;
        }
        // Bounds heights depend on the glyphs present, so the line step can differ between texts;
        // get(0) needs at least one stored line.
        mLineHeight = getTextRect(mLineString.get(0)).height();
        for (int i = 1; i < mLineString.size(); i++) {
            int height_i = getTextRect(mLineString.get(i)).height();
            if (height_i > mLineHeight) {
                mLineHeight = height_i;
            }
        }

    }

    private Rect getTextRect(String text) {
        Rect bounds = new Rect();
        // Bounds come from the fill paint, so stroke width is not counted in any wrapping
        // measurement.
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

    public void setOnDrawTextFinishListenter(OnDrawTextFinishListenter onDrawTextFinishListenter) {
        mOnDrawTextFinishListenter = onDrawTextFinishListenter;
    }

    public interface OnDrawTextFinishListenter {
        public void onDrawTextFinish();
    }
}
