/*
 * Drives the cut-out flow under Robolectric: the editor's gallery choice opens the crop screen on
 * a picked photo, and a traced outline there starts the modify screen. The tests then hand results
 * back with receiveResult, modify to crop and then crop to editor. Each test gets a fresh editor
 * from Editor.open, which registers the media provider that resolves the picked content Uri to a
 * 100 by 100 PNG, red in rows 0 to 49 and green below. pickAndCrop keeps the crop intent in toCrop
 * so that a later step can deliver the crop screen's result to the editor against the same
 * request.
 */
package com.fenrozo.editphoto.cutpaste;

import static com.fenrozo.editphoto.cutpaste.Editor.chooseMedia;
import static com.fenrozo.editphoto.cutpaste.Editor.dispatch;
import static com.fenrozo.editphoto.cutpaste.Editor.layers;
import static com.fenrozo.editphoto.cutpaste.Editor.photo;
import static com.fenrozo.editphoto.cutpaste.Editor.strip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenrozo.editphoto.cutpaste.ui.edit.CropActivity;
import com.fenrozo.editphoto.cutpaste.ui.edit.ModifyActivity;
import com.fenrozo.editphoto.cutpaste.utils.Constants;
import com.fenrozo.editphoto.cutpaste.view.DrawingImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/** A photo from the gallery, an outline traced on it, the cut-out as a new layer. */
@RunWith(RobolectricTestRunner.class)
public class CropFlowTest {

    /**
     * JUnit builds one instance per test method, so each test starts with its own editor, with no
     * layers and no started intents left over.
     */
    private final MainActivity main = Editor.open();
    /**
     * Set by pickAndCrop and used as the request intent when the crop screen's result is handed to
     * the editor.
     */
    private Intent toCrop;

    /** Picks a photo, red above green, in the gallery and opens the crop screen on it. */
    private ActivityController<CropActivity> pickAndCrop(Intent pickResult) {
        // Clicking the crop button and then the gallery choice returns the pick intent the editor
        // started; the RESULT_OK delivered next makes the editor start the crop screen.
        Intent pick = chooseMedia(main, R.id.main_open_crop, R.id.dialog_pick_gallery);
        // pickResult may be null; it still arrives as RESULT_OK, and the cancel test expects the
        // crop screen to finish on its own then.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, pickResult);
        toCrop = shadowOf(main).getNextStartedActivity();
        // setup takes the crop screen through create, start and resume, so its views exist before
        // any touch is sent.
        return Robolectric.buildActivity(CropActivity.class, toCrop).setup();
    }

    private static Intent picked() throws Exception {
        // Each call registers a new content Uri keyed by the number of pictures so far, so
        // repeated picks get distinct Uris for the same rewritten file.
        return new Intent().setData(Editor.MediaProvider.add(photo("photo", Color.RED, Color.GREEN)));
    }

    private static DrawingImageView drawing(Activity crop) {
        // The DrawingImageView is reached as the first child of the crop container.
        return (DrawingImageView) ((ViewGroup) crop.findViewById(R.id.crop_container_view)).getChildAt(0);
    }

    /** Traces the triangle (10, 10), (90, 10), (10, 90) of the photo's pixels; returns the next screen. */
    private static Intent traceTriangle(CropActivity crop) {
        DrawingImageView view = drawing(crop);
        // Points are bitmap pixels; mapping them through the image matrix turns them into view
        // coordinates, so the trace lands on the same photo pixels however the view scales the
        // photo.
        float[] points = {10, 10, 90, 10, 10, 90};
        view.getImageMatrix().mapPoints(points);
        dispatch(view, MotionEvent.ACTION_DOWN, points[0], points[1]);
        dispatch(view, MotionEvent.ACTION_MOVE, points[2], points[3]);
        // The zoom view is checked mid-trace, after the first move and before the outline closes.
        assertEquals(View.VISIBLE, crop.findViewById(R.id.crop_zoom_view).getVisibility());
        dispatch(view, MotionEvent.ACTION_MOVE, points[4], points[5]);
        // Lifting the finger ends the trace, and the crop screen is expected to start the modify
        // screen, read next.
        dispatch(view, MotionEvent.ACTION_UP, points[4], points[5]);
        return shadowOf(crop).getNextStartedActivity();
    }

    @Test
    public void aTracedShapeBecomesALayerWithThePixelsInsideTheTrace() throws Exception {
        CropActivity crop = pickAndCrop(picked()).get();
        Intent toModify = traceTriangle(crop);
        ModifyActivity modify = Robolectric.buildActivity(ModifyActivity.class, toModify).setup().get();
        // Done finishes the modify screen with a result. Passing it to the crop screen makes the
        // crop screen finish with a result of its own, which then goes to the editor.
        modify.findViewById(R.id.modify_done).performClick();
        assertTrue(modify.isFinishing());
        shadowOf(crop).receiveResult(toModify, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        assertTrue(crop.isFinishing());
        shadowOf(main).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // One cut gives one thumbnail in a visible strip, and its bitmap sits in the first child
        // of the layer container.
        assertEquals(1, strip(main).getChildCount());
        assertEquals(View.VISIBLE, strip(main).getVisibility());
        Bitmap cut = ((BitmapDrawable) ((ImageView) layers(main).getChildAt(0)).getDrawable()).getBitmap();
        // The cut is expected to match the trace's bounding box, 90 - 10 = 80 on each side, offset
        // by (10, 10): cut (5, 5) is photo (15, 15) in the red half, and cut (5, 70) is photo (15,
        // 80) in the green half. Cut (75, 75) is photo (85, 85), and 85 + 85 = 170 exceeds the 100
        // of the line x + y = 100.
        assertEquals(80, cut.getWidth());
        assertEquals(80, cut.getHeight());
        assertEquals(Color.RED, cut.getPixel(5, 5));
        assertEquals(Color.GREEN, cut.getPixel(5, 70));
        // beyond the triangle's long side
        assertEquals(Color.TRANSPARENT, cut.getPixel(75, 75));
    }

    @Test
    public void aTapWithNoOutlineStillGoesOn() throws Exception {
        CropActivity crop = pickAndCrop(picked()).get();
        // The raw view coordinates touch down and up without moving, so no outline is traced.
        dispatch(drawing(crop), MotionEvent.ACTION_DOWN, 150, 200);
        dispatch(drawing(crop), MotionEvent.ACTION_UP, 150, 200);
        // Even so, the crop screen is expected to start the modify screen with a cropped file that
        // exists on storage.
        Intent toModify = shadowOf(crop).getNextStartedActivity();
        assertTrue(new File(toModify.getStringExtra(Constants.BITMAP_CROPPED)).isFile());
    }

    @Test
    public void aCancelledPickOrCameraOrAFileThatIsNoPictureAddsNothing() throws Exception {
        // With a null pick result, the crop screen is expected to finish at once.
        assertTrue(pickAndCrop(null).get().isFinishing());

        File notAPicture = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        // An empty text file decodes to no bitmap, and the crop screen is expected to finish here
        // too.
        new FileOutputStream(notAPicture).close();
        assertTrue(pickAndCrop(new Intent().setData(Uri.fromFile(notAPicture))).get().isFinishing());

        Intent camera = chooseMedia(main, R.id.main_open_crop, R.id.dialog_take_photo);
        // A cancelled camera is expected to start no crop screen and add no layer.
        shadowOf(main).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(0, layers(main).getChildCount());
    }

    @Test
    public void aPhotoBiggerThanTheScreenIsFittedToItTheWayItLies() throws Exception {
        DisplayMetrics screen = main.getResources().getDisplayMetrics();
        // The photo is screen height + 100 wide and screen width + 100 tall, so it lies crosswise
        // to the screen. Each side of the shown bitmap is expected to shrink exactly to the
        // matching screen side, keeping that crosswise orientation.
        String landscape = photo("landscape", screen.heightPixels + 100, screen.widthPixels + 100,
                Color.RED, Color.GREEN);
        CropActivity crop = pickAndCrop(new Intent().setData(Uri.fromFile(new File(landscape)))).get();
        Bitmap shown = ((BitmapDrawable) drawing(crop).getDrawable()).getBitmap();
        assertEquals(screen.heightPixels, shown.getWidth());
        assertEquals(screen.widthPixels, shown.getHeight());
    }

    @Test
    public void backInModifyKeepsTheCropScreenWithAClearedTrace() throws Exception {
        // The controller is kept so the test can pause and resume the crop screen around the
        // result, as happens when another screen returns.
        ActivityController<CropActivity> controller = pickAndCrop(picked());
        CropActivity crop = controller.get();
        Intent toModify = traceTriangle(crop);
        ModifyActivity modify = Robolectric.buildActivity(ModifyActivity.class, toModify).setup().get();
        // Back finishes the modify screen with whatever result it set. The crop screen is expected
        // to stay open with its traced paths emptied.
        modify.onBackPressed();
        assertTrue(modify.isFinishing());

        controller.pause();
        shadowOf(crop).receiveResult(toModify, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        controller.resume();
        assertFalse(crop.isFinishing());
        assertTrue(drawing(crop).paths.isEmpty());
    }
}
