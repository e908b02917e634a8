/*
 * Robolectric tests that drive the add-text flow from the main activity. The first types text and
 * picks a font, two sizes and two colours through the dialog and the colour picker. It then checks
 * that the new layer draws pixel for pixel like a CustomDrawTextImage set up by hand. The second
 * checks that the dialog is wide enough to hit the stroke swatch. The last checks line wrapping
 * inside the text area width. Editor supplies the activity, synthetic touch dispatch, and the
 * strip and layer containers.
 */
package com.fenrozo.editphoto.cutpaste;

import static com.fenrozo.editphoto.cutpaste.Editor.dispatch;
import static com.fenrozo.editphoto.cutpaste.Editor.layers;
import static com.fenrozo.editphoto.cutpaste.Editor.strip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenrozo.editphoto.cutpaste.ui.dialog.ColorPickerDialog;
import com.fenrozo.editphoto.cutpaste.view.CustomDrawTextImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Outlined text from AddTextDialog becomes a layer. */
@RunWith(RobolectricTestRunner.class)
public class AddTextTest {

    private final MainActivity main = Editor.open();

    /** Opens the picker with the given swatch, touches the ring at that hue, then taps the centre. */
    private static void pickHue(Dialog addText, int swatch, double hue) {
        addText.findViewById(swatch).performClick();
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        View ring = ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        float cx = ring.getWidth() / 2f;
        float cy = ring.getHeight() / 2f;
        // Matches ColorPickerView's 100 dp ring radius, so the touch lands on the ring's centre
        // line.
        float radius = 100 * ring.getResources().getDisplayMetrics().density;
        float x = cx + (float) (radius * Math.cos(Math.toRadians(hue)));
        // Screen y grows downward, so hue 120 gives cos −0.5 and sin 0.87: below and left of the
        // centre, where the picker reads an angle of 120.
        float y = cy + (float) (radius * Math.sin(Math.toRadians(hue)));
        dispatch(ring, MotionEvent.ACTION_DOWN, x, y);
        dispatch(ring, MotionEvent.ACTION_UP, x, y);
        // Touching the ring only changes the disc colour, so the picker must still be open.
        assertTrue(picker.isShowing());
        // A tap that ends inside the disc reports the colour, after which the picker is expected
        // to be closed.
        dispatch(ring, MotionEvent.ACTION_DOWN, cx, cy);
        dispatch(ring, MotionEvent.ACTION_UP, cx, cy);
        assertFalse(picker.isShowing());
    }

    private static Bitmap drawn(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void typedTextInTheChosenFontSizesAndColoursBecomesALayer() {
        main.findViewById(R.id.main_add_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button ok = (Button) dialog.findViewById(R.id.addtext_ok);
        EditText text = (EditText) dialog.findViewById(R.id.addtext_enter);
        // OK stays disabled while the text is empty and follows each edit.
        assertFalse(ok.isEnabled());
        text.setText("Hi");
        assertTrue(ok.isEnabled());
        text.setText("");
        assertFalse(ok.isEnabled());

        text.setText("Hello");
        Spinner fonts = (Spinner) dialog.findViewById(R.id.addtext_font);
        // Position 1 is chosen so the layer can later be told apart from one drawn in font 0.
        fonts.setSelection(1);
        ((SeekBar) dialog.findViewById(R.id.addtext_textsize)).setProgress(60);
        ((SeekBar) dialog.findViewById(R.id.addtext_strokesize)).setProgress(6);
        // HSV hues 120 and 240 at full saturation and value are exactly Color.GREEN and
        // Color.BLUE.
        pickHue(dialog, R.id.addtext_textcolor, 120);
        pickHue(dialog, R.id.addtext_strokecolor, 240);
        TextView preview = (TextView) dialog.findViewById(R.id.addtext_preview);
        assertEquals(Color.GREEN, preview.getCurrentTextColor());
        assertEquals(60f, preview.getTextSize(), 0.01f);
        ok.performClick();

        // One child appears in the strip, and the first child of the layer container is the text
        // view.
        assertEquals(1, strip(main).getChildCount());
        CustomDrawTextImage layer = (CustomDrawTextImage) layers(main).getChildAt(0);
        DisplayMetrics screen = main.getResources().getDisplayMetrics();
        CustomDrawTextImage expected = new CustomDrawTextImage(main, null);
        expected.setText("Hello");
        expected.setTextFont(fonts.getSelectedItem().toString());
        expected.setTextSize(60);
        expected.setTextColor(Color.GREEN);
        expected.setStrokeWidth(6);
        expected.setStrokeColor(Color.BLUE);
        // The layer is expected to use the full screen width as its text area and the screen's dpi
        // as its density.
        expected.setTxtAreaWidth(screen.widthPixels);
        expected.setDensity(screen.densityDpi);
        // Both views, drawn into bitmaps of the same size, must match exactly. Switching the
        // reference to font 0 must then change the pixels, which shows the chosen font was
        // applied.
        Bitmap layerPixels = drawn(layer, 400, 200);
        assertTrue(layerPixels.sameAs(drawn(expected, 400, 200)));
        expected.setTextFont(fonts.getItemAtPosition(0).toString());
        assertFalse(layerPixels.sameAs(drawn(expected, 400, 200)));
    }

    @Test
    public void theDialogIsWideEnoughToTapTheStrokeSwatch() {
        main.findViewById(R.id.main_add_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Idling the main looper lets the dialog's window lay out before any positions are read.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = dialog.getWindow().getDecorView();
        View swatch = dialog.findViewById(R.id.addtext_strokecolor);
        int[] at = new int[2];
        swatch.getLocationInWindow(at);
        // BaseDialog widens the window to MATCH_PARENT; the swatch's right edge must fall inside
        // the decor view.
        assertTrue(at[0] + swatch.getWidth() <= decor.getWidth());
        float x = at[0] + swatch.getWidth() / 2f;
        float y = at[1] + swatch.getHeight() / 2f;
        // The tap is sent through the decor view, so it reaches the swatch only if hit-testing
        // finds it at that spot.
        dispatch(decor, MotionEvent.ACTION_DOWN, x, y);
        dispatch(decor, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ColorPickerDialog);
        // The cancel button's label must fit on one line at this width.
        assertEquals(1, ((Button) dialog.findViewById(R.id.addtext_cancel)).getLineCount());
    }

    @Test
    public void longTextWrapsIntoLinesWithinItsWidth() {
        CustomDrawTextImage view = new CustomDrawTextImage(main, null);
        view.setText("the quick brown fox jumps over the lazy dog");
        view.setTextFont("DejaVuSans");
        view.setTextSize(20);
        view.setTextColor(Color.BLACK);
        view.setTxtAreaWidth(120);
        view.setDensity(1);
        Bitmap bitmap = drawn(view, 400, 400);
        int lines = 0;
        boolean inkAbove = false;
        // Scans rows from top to bottom. A row with ink that follows a row without ink starts a
        // new text line, and every inked pixel must lie left of the 120 px area.
        for (int y = 0; y < bitmap.getHeight(); y++) {
            boolean ink = false;
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    assertTrue("ink at x " + x, x < 120);
                    ink = true;
                }
            }
            if (ink && !inkAbove) {
                lines++;
            }
            inkAbove = ink;
        }
        // At 20 px in a 120 px area, the sentence is expected to wrap into at least three bands of
        // ink.
        assertTrue("lines: " + lines, lines >= 3);
    }
}
