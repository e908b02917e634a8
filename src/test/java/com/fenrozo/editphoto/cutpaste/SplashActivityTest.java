/*
 * Checks the launch screen: its buttons and ad slot are shown, and each button starts the expected
 * intent. Back opens an exit dialog that either keeps the screen or finishes it. click performs a
 * button and returns the next intent it started, and each test checks that intent.
 */
package com.fenrozo.editphoto.cutpaste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.fenrozo.editphoto.cutpaste.ui.dialog.ExitDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * setup brings the screen to resumed, so its views can be clicked straight away.
     */
    private final ActivityController<SplashActivity> controller =
            Robolectric.buildActivity(SplashActivity.class).setup();
    private final SplashActivity splash = controller.get();

    private Intent click(int id) {
        splash.findViewById(id).performClick();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void homeShowsItsButtonsAndTheAdSlot() {
        for (int id : new int[]{R.id.splash_open, R.id.splash_album, R.id.splash_rate, R.id.splash_privacy,
                R.id.splash_native_ad}) {
            assertEquals(View.VISIBLE, splash.findViewById(id).getVisibility());
        }
    }

    @Test
    public void openStartsTheEditor() {
        Intent started = click(R.id.splash_open);
        // no interstitial is served, so nothing else starts
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The started intent is expected to open the editor, with a GLSurfaceView as its
        // background and its layer strip hidden until a layer exists.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        assertTrue(main.findViewById(R.id.main_background_img) instanceof GLSurfaceView);
        assertEquals(View.GONE, main.findViewById(R.id.main_layer_ll).getVisibility());
    }

    @Test
    public void albumOpensTheSavedPicturesFolder() {
        Intent started = click(R.id.splash_album);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The album intent views the MultiPhotoEdit folder, where the editor's save writes.
        assertTrue(started.getData().getPath().endsWith("/MultiPhotoEdit"));
    }

    @Test
    public void rateOpensTheMarketPage() {
        Intent started = click(R.id.splash_rate);
        assertEquals(Uri.parse("market://details?id=com.fenrozo.editphoto.cutpaste"), started.getData());
    }

    @Test
    public void privacyOpensTheBrowser() {
        Intent started = click(R.id.splash_privacy);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https", started.getData().getScheme());
    }

    private ExitDialog pressBack() {
        // Back is sent as a key-down only, and the main looper is idled before the test checks
        // that the exit dialog is showing.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ExitDialog dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void backAsksBeforeExiting() {
        ExitDialog dialog = pressBack();
        Button cancel = (Button) dialog.findViewById(R.id.dialog_exit_cancel);
        // Cancel's label is expected to fit on a single line.
        assertEquals(1, cancel.getLineCount());
        cancel.performClick();
        assertFalse(dialog.isShowing());
        assertFalse(splash.isFinishing());

        // A second Back opens a new dialog, and OK there finishes the screen.
        pressBack().findViewById(R.id.dialog_exit_ok).performClick();
        assertTrue(splash.isFinishing());
    }
}
