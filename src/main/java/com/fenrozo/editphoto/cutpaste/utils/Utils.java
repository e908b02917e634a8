package com.fenrozo.editphoto.cutpaste.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Utils {

    /**
     * Path of the image a picker returned, or null when it was cancelled (no data).
     */
    public static String getFilePath(Context context, Intent data) {
        if (data == null) {
            return null;
        }
        return getPathFromUri(context, data.getData());
    }

    /**
     * A file Uri gives its path; a content Uri is resolved through MediaStore's DATA column.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * True when storage may be written; otherwise asks for it and returns false.
     */
    public static boolean checkStoragePermission(Activity activity) {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        activity.requestPermissions(new String[]{permission}, Constants.REQUEST_STORAGE_PERMISSION);
        return false;
    }

    /**
     * Starts the camera with a new file in the app's folder as its output, and returns that file's
     * Uri.
     */
    public static Uri openCameraWithUri(Activity activity, int requestCode, Uri uri) {
        Uri output = Uri.fromFile(newFile(Constants.FOLDER_NAME, ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        activity.startActivityForResult(intent, requestCode);
        return output;
    }

    public static void openGalerry(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens a viewer on the folder the saved pictures go to.
     */
    public static void openMyAlbum(Activity activity) {
        File album = new File(Environment.getExternalStorageDirectory(), Constants.FOLDER_NAME);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(album), "image/*");
        activity.startActivity(intent);
    }

    /**
     * The bitmap turned as the file's EXIF orientation says.
     */
    public static Bitmap getOrientationBitmap(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int degrees;
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    return bitmap;
            }
        } catch (IOException e) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Blinks the view until its animation is cleared.
     */
    public static void hilightIcon(Context context, View view) {
        AlphaAnimation blink = new AlphaAnimation(1f, 0.2f);
        blink.setDuration(500);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        view.startAnimation(blink);
    }

    /**
     * The pixels inside the outline, transparent outside it, cut to the outline's bounds. The
     * outline is in the bitmap's own pixels; one with no area gives a single transparent pixel.
     */
    public static Bitmap getCroppedBitmap(Bitmap bitmap, Path paths) {
        RectF bounds = new RectF();
        paths.computeBounds(bounds, true);
        Rect area = new Rect();
        bounds.roundOut(area);
        Bitmap cropped = Bitmap.createBitmap(Math.max(1, area.width()), Math.max(1, area.height()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropped);
        canvas.translate(-area.left, -area.top);
        canvas.clipPath(paths);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return cropped;
    }

    /**
     * Writes the cut-out as a PNG, keeping its transparency, in the hidden folder.
     */
    public static String saveImagesTemp(Bitmap bitmap) {
        return write(bitmap, newFile(Constants.FOLDER_NAME_HIDE, ".png"), Bitmap.CompressFormat.PNG);
    }

    public static Bitmap createThumbnail(Bitmap bitmap, int width, int height) {
        return ThumbnailUtils.extractThumbnail(bitmap, width, height);
    }

    /**
     * Draws the view with its layers over the last GL frame, when there is one, into a JPEG in the
     * app's folder.
     */
    public static String saveImages(View view, Bitmap effectFrame) {
        Bitmap composition = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(composition);
        view.draw(canvas);
        if (effectFrame != null) {
            // The GL view clears its own area when drawn, so the frame goes in behind the rest.
            Paint behind = new Paint();
            behind.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
            canvas.drawBitmap(effectFrame, 0, 0, behind);
        }
        return write(composition, newFile(Constants.saveDir, ".jpg"), Bitmap.CompressFormat.JPEG);
    }

    public static void shareImage(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(Constants.FILE_TYPE);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * The context need not be an activity, so the viewer starts in a new task.
     */
    public static void openImagePath(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static File newFile(String folder, String suffix) {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + suffix);
    }

    private static String write(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(format, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }
}
