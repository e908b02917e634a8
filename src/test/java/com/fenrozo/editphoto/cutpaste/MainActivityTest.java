/*
 * Exercises the editor screen on its own: media choices and storage permission, the effect list,
 * moving layers by touch, selecting and deleting layers through their thumbnails, and saving and
 * sharing. Results from other screens are faked with receiveResult instead of running those
 * screens. The main looper is idled where the editor's work completes only after queued tasks run.
 * Each addCutOut call picks a one-colour 100 by 100 photo and hands its path back as the crop
 * result, adding one layer and one thumbnail.
 */
package com.fenrozo.editphoto.cutpaste;

import static com.fenrozo.editphoto.cutpaste.Editor.chooseMedia;
import static com.fenrozo.editphoto.cutpaste.Editor.dispatch;
import static com.fenrozo.editphoto.cutpaste.Editor.layers;
import static com.fenrozo.editphoto.cutpaste.Editor.photo;
import static com.fenrozo.editphoto.cutpaste.Editor.strip;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrozo.editphoto.cutpaste.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Editor.open also grants storage and registers the media provider, which the camera case
     * needs to turn its output Uri into a path.
     */
    private final MainActivity main = Editor.open();

    /** A cut-out layer, added as the crop screen's result adds it. */
    private View addCutOut(int color) throws Exception {
        Intent pick = chooseMedia(main, R.id.main_open_crop, R.id.dialog_pick_gallery);
        String path = photo("cut" + color, color, color);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        Intent crop = shadowOf(main).getNextStartedActivity();
        // The result code passed is Constants.REQUEST_CROP, and the photo's path travels in the
        // PATH extra.
        shadowOf(main).receiveResult(crop, Constants.REQUEST_CROP, new Intent().putExtra(Constants.PATH, path));
        // The new layer is read only after the main looper has run its queued work.
        shadowOf(Looper.getMainLooper()).idle();
        return layers(main).getChildAt(layers(main).getChildCount() - 1);
    }

    /**
     * A null gallery result still starts the crop screen; its PATH_BG extra shows which background
     * the editor holds at that moment.
     */
    private String backgroundHandedToCrop() {
        Intent pick = chooseMedia(main, R.id.main_open_crop, R.id.dialog_pick_gallery);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, null);
        return shadowOf(main).getNextStartedActivity().getStringExtra(Constants.PATH_BG);
    }

    @Test
    public void withoutStorageTheMediaButtonsAskAndStartNothing() {
        shadowOf(main.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (int choice : new int[]{R.id.dialog_take_photo, R.id.dialog_pick_gallery}) {
            // a fresh editor each time: Android asks only once while a request is pending
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Intent asked = chooseMedia(main, R.id.main_open_crop, choice);
            // Without the permission, each choice starts only the system permission request,
            // naming write storage alone, and no camera or gallery intent.
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.getAction());
            assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void aPickedOrTakenBackgroundBecomesTheRenderersBackground() throws Exception {
        Intent pick = chooseMedia(main, R.id.main_open_background, R.id.dialog_pick_gallery);
        // The background button opens the same media dialog, titled with the background text.
        assertEquals(main.getString(R.string.txt_media_background),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_media_title)).getText());
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        String picked = photo("background", Color.GREEN, Color.GREEN);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picked))));
        assertEquals(picked, backgroundHandedToCrop());

        Intent camera = chooseMedia(main, R.id.main_open_background, R.id.dialog_take_photo);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is told to write to EXTRA_OUTPUT; MediaProvider.PICTURES maps that Uri back
        // to its file path, which is expected as the new background.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(Editor.MediaProvider.PICTURES.get(output), backgroundHandedToCrop());

        Intent cancelled = chooseMedia(main, R.id.main_open_background, R.id.dialog_take_photo);
        // A cancelled camera leaves the previous background in place.
        shadowOf(main).receiveResult(cancelled, Activity.RESULT_CANCELED, null);
        assertEquals(Editor.MediaProvider.PICTURES.get(output), backgroundHandedToCrop());
    }

    @Test
    public void aChosenEffectBecomesTheCurrentEffect() {
        main.findViewById(R.id.main_set_effect).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.dialog_effect);
        // The list has 24 effects, None at 0 and Vignette at 23; clicking position 19 sets
        // mCurrentEffect to 19 and closes the dialog.
        assertEquals(24, list.getAdapter().getCount());
        assertEquals("None", list.getAdapter().getItem(0));
        assertEquals("Vignette", list.getAdapter().getItem(23));
        list.performItemClick(null, 19, 19);
        assertEquals(19, main.mCurrentEffect);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void oneFingerMovesALayerAndTwoScaleAndTurnIt() throws Exception {
        View layer = addCutOut(Color.BLUE);
        View container = layers(main);
        // A down at (50, 50) and a move to (80, 90) shift the layer by (30, 40).
        dispatch(container, MotionEvent.ACTION_DOWN, 50, 50);
        dispatch(container, MotionEvent.ACTION_MOVE, 80, 90);
        assertEquals(30f, layer.getTranslationX(), 0.01f);
        assertEquals(40f, layer.getTranslationY(), 0.01f);

        // The second finger goes down as pointer index 1. The pair starts 100 apart horizontally
        // at (80, 90) and (180, 90), then ends 200 apart vertically at (80, 90) and (80, 290). The
        // span doubles for scale 2 and the line turns from 0 to 90 degrees; translation X stays 30
        // because the first finger never moved.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        dispatch(container, secondDown, 80, 90, 180, 90);
        dispatch(container, MotionEvent.ACTION_MOVE, 80, 90, 80, 290);
        assertEquals(2f, layer.getScaleX(), 0.01f);
        assertEquals(90f, layer.getRotation(), 0.01f);
        assertEquals(30f, layer.getTranslationX(), 0.01f);
    }

    @Test
    public void aTappedThumbnailSelectsItsLayer() throws Exception {
        View first = addCutOut(Color.RED);
        View second = addCutOut(Color.BLUE);
        View firstThumb = strip(main).getChildAt(0);
        View secondThumb = strip(main).getChildAt(1);
        // Selecting a thumbnail shows its delete icon, gives it the selected background and moves
        // its layer to index 1, the last of two children and so drawn on top.
        firstThumb.findViewById(R.id.layer_thumbnail_img).performClick();
        assertEquals(View.VISIBLE, firstThumb.findViewById(R.id.layer_delete_img).getVisibility());
        assertEquals(first, layers(main).getChildAt(1));
        assertEquals(R.drawable.layer_item_selected_bg, shadowOf(firstThumb.getBackground()).getCreatedFromResId());

        // Selecting the other thumbnail hides the first one's delete icon, restores its plain
        // background and brings the second layer to the top.
        secondThumb.findViewById(R.id.layer_thumbnail_img).performClick();
        assertEquals(View.GONE, firstThumb.findViewById(R.id.layer_delete_img).getVisibility());
        assertEquals(R.drawable.layer_item_bg, shadowOf(firstThumb.getBackground()).getCreatedFromResId());
        assertEquals(second, layers(main).getChildAt(1));
    }

    @Test
    public void deleteAsksFirstThenRemovesTheLayer() throws Exception {
        addCutOut(Color.RED);
        View thumb = strip(main).getChildAt(0);
        thumb.findViewById(R.id.layer_thumbnail_img).performClick();

        // Delete goes through a confirm dialog: cancel keeps both the layer and its thumbnail.
        thumb.findViewById(R.id.layer_delete_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_cancel).performClick();
        assertEquals(1, layers(main).getChildCount());
        assertEquals(1, strip(main).getChildCount());

        thumb.findViewById(R.id.layer_delete_img).performClick();
        // OK removes both, and with no layers left the strip is hidden.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_ok).performClick();
        assertEquals(0, layers(main).getChildCount());
        assertEquals(0, strip(main).getChildCount());
        assertEquals(View.GONE, strip(main).getVisibility());
    }

    @Test
    public void saveWritesTheCompositionAndOpensIt() throws Exception {
        addCutOut(Color.BLUE);
        // Running async tasks inline and then idling the main looper lets the save complete inside
        // the test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        main.findViewById(R.id.main_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The toast names MultiPhotoEdit, the folder the saved file is in. The picture is expected
        // to be as wide as the layer container, with a mostly blue centre from the cut-out.
        assertEquals(main.getString(R.string.txt_saved, "MultiPhotoEdit"),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        Intent viewer = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        File saved = new File(viewer.getData().getPath());
        assertEquals("MultiPhotoEdit", saved.getParentFile().getName());
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(layers(main).getWidth(), picture.getWidth());
        int middle = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        assertTrue(Color.blue(middle) > 200 && Color.red(middle) < 50);
    }

    @Test
    public void shareSavesThenOffersTheFile() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Share runs with no layer added, so it saves the composition first. It then offers the
        // file through a chooser wrapping ACTION_SEND with the file's Uri.
        main.findViewById(R.id.main_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(stream.getPath()).isFile());
    }
}
