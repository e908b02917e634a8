package com.fenrozo.editphoto.cutpaste;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** What the editor tests share: the editor itself, photos on storage, media choices and touches. */
class Editor {

    /** The editor, with storage granted and the device's media provider in place. */
    static MainActivity open() {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return main;
    }

    /**
     * The device's media provider, which Robolectric lacks: it scans a file into a content Uri, as
     * Android does for the camera's file Uri, and resolves such Uris to the pictures' paths.
     */
    public static class MediaProvider extends ContentProvider {
        static final Map<Uri, String> PICTURES = new HashMap<>();

        static Uri add(String path) {
            Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + PICTURES.size());
            PICTURES.put(uri, path);
            return uri;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{PICTURES.get(uri)});
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, add(arg));
            return scanned;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A photo on storage, its top half in one colour and its bottom half in another. */
    static String photo(String name, int top, int bottom) throws IOException {
        return photo(name, 100, 100, top, bottom);
    }

    static String photo(String name, int width, int height, int top, int bottom) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(bottom);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(0, 0, width, height / 2);
        canvas.drawColor(top);
        File file = new File(Environment.getExternalStorageDirectory(), name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getPath();
    }

    /** Taps an editor button, then camera or gallery in MediaDialog; returns what that started. */
    static Intent chooseMedia(Activity main, int button, int choice) {
        main.findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    static ViewGroup layers(Activity main) {
        return (ViewGroup) main.findViewById(R.id.main_container);
    }

    static ViewGroup strip(Activity main) {
        return (ViewGroup) main.findViewById(R.id.main_layer_ll);
    }

    /** A touch of one or more fingers, given as x, y pairs. */
    static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    static void dispatch(View view, int action, float... xy) {
        view.dispatchTouchEvent(touch(action, xy));
    }
}
