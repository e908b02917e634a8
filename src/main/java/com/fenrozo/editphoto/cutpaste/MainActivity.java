/*
 * Hosts a photo composer: a GLSurfaceView draws a background picture (a chosen file, or a bundled
 * drawable when none is chosen) through an optional android.media.effect effect, and a FrameLayout
 * stacks cropped pictures and text views above it. Each stacked view gets a LayerView thumbnail
 * row in a strip, and that row is used to select, raise or delete the view. Camera and gallery
 * results arrive in onActivityResult: crop sources go through CropActivity and come back as a new
 * touch-movable layer, while background sources set mBackgroundPath and request a GL redraw.
 * onDrawFrame runs on the GL thread, reloads the texture, applies mCurrentEffect and reads the
 * frame back into mEffectBm, which save and share hand to Utils.saveImages together with the
 * composed layout. mBackgroundPath, mCurrentEffect and mEffectBm are written on the UI thread and
 * read on the GL thread.
 */
package com.fenrozo.editphoto.cutpaste;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.media.effect.Effect;
import android.media.effect.EffectContext;
import android.media.effect.EffectFactory;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.fenrozo.editphoto.cutpaste.base.BaseActivity;
import com.fenrozo.editphoto.cutpaste.base.effects.GLToolbox;
import com.fenrozo.editphoto.cutpaste.base.effects.TextureRenderer;
import com.fenrozo.editphoto.cutpaste.base.multitouch.MultiTouchListener;
import com.fenrozo.editphoto.cutpaste.ui.dialog.AddTextDialog;
import com.fenrozo.editphoto.cutpaste.ui.dialog.DeleteDialog;
import com.fenrozo.editphoto.cutpaste.ui.dialog.EffectDialog;
import com.fenrozo.editphoto.cutpaste.ui.dialog.LoadingDialog;
import com.fenrozo.editphoto.cutpaste.ui.dialog.MediaDialog;
import com.fenrozo.editphoto.cutpaste.ui.edit.CropActivity;
import com.fenrozo.editphoto.cutpaste.utils.Constants;
import com.fenrozo.editphoto.cutpaste.utils.ShowToask;
import com.fenrozo.editphoto.cutpaste.utils.Utils;
import com.fenrozo.editphoto.cutpaste.view.CustomDrawTextImage;
import com.fenrozo.editphoto.cutpaste.view.ImageViewBound;
import com.fenrozo.editphoto.cutpaste.view.LayerView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.IntBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MainActivity extends BaseActivity implements View.OnClickListener,
        MediaDialog.OnMediaInterface, LayerView.OnLayerListener,
        DeleteDialog.OnDeleteListener, AddTextDialog.OnAddTextListener, GLSurfaceView.Renderer, EffectDialog.OnSelectEffectListener {
    /**
     * Thumbnail width in pixels for layer rows; the height is set later in initView.
     */
    private static final int THUMB_WIDTH = 200;
    /**
     * Derived in initView as THUMB_WIDTH times the screen's height-to-width ratio, so thumbnails
     * keep the screen shape. For example, a 1080x1920 display gives a ratio of about 1.778, and
     * the height becomes 355 after int truncation.
     */
    private int THUMB_HEIGHT;
    /**
     * The display size in pixels from Display.getSize. It drives the thumbnail ratio, the text
     * area width, the size of the text snapshot bitmap and the scaling of background bitmaps.
     */
    private float mWidth;
    private float mHeight;

    @Bind(R.id.main_container)
    FrameLayout mContainerFl;
    @Bind(R.id.main_layer_ll)
    LinearLayout mLayerGroupLl;
    @Bind(R.id.main_background_img)
    GLSurfaceView mEffectView;
    @Bind(R.id.main_function)
    RelativeLayout mMainFunctionRl;
    @Bind(R.id.main_open_crop)
    Button mOpenCrop;
    /**
     * The URI prepared for the camera capture. onActivityResult prefers it over the returned
     * intent when resolving the photo path.
     */
    private Uri mCameraUri;
    private String mPhotoCropPath, mBackgroundPath;
    /**
     * The layer row and the delete button of the last selection, kept so the next selection can
     * undo their highlight.
     */
    private View mOldLayerView;
    private View mOldDeleteView;
    /**
     * One listener instance is shared by every added picture and text view.
     */
    private MultiTouchListener mMultiTouchListener;
    /**
     * Effect names shown by EffectDialog. The chosen position becomes mCurrentEffect and is
     * matched against the numbered cases in initEffect.
     */
    private String[] effectList;
    private Effect mEffect;
    private EffectContext mEffectContext;
    /**
     * Index 0 holds the uploaded input picture and index 1 receives the effect output; a value of
     * 0 in index 0 means no texture names have been generated yet.
     */
    private int[] mTextures = new int[2];
    private int mImageWidth;
    private int mImageHeight;
    private TextureRenderer mTexRenderer = new TextureRenderer();
    /**
     * Set by the first onDrawFrame after it creates the EffectContext and initialises the renderer
     * on the GL thread.
     */
    private boolean mInitialized = false;
    /**
     * A value of 0 means no effect; 1 to 23 select a case in initEffect.
     */
    int mCurrentEffect;
    /**
     * Holds densityDpi (for example 480), not the scale factor, and is passed on unchanged to each
     * text view.
     */
    private float mDensity;
    /**
     * The last frame read back from the GL surface; it is replaced, and the old bitmap recycled,
     * on every drawn frame.
     */
    private Bitmap mEffectBm;
    /**
     * Only stores the value. A redraw must be requested separately for the surface to show the
     * change, as onEffectSelected does.
     */
    public void setCurrentEffect(int effect) {
        mCurrentEffect = effect;
    }
    private LoadingDialog mProgressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Setup runs in this order: effect names, display size and thumbnail height, density, the
        // loading dialog, click listeners, and finally the GL surface.
        effectList = getResources().getStringArray(R.array.effect_array);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mWidth = size.x;
        mHeight = size.y;

        // Float division, so the fractional part of the ratio survives until the thumbnail height
        // is cast to int.
        float ratio = mHeight / mWidth;

        THUMB_HEIGHT = (int) (THUMB_WIDTH * ratio);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mDensity = dm.densityDpi;
        mProgressDialog = new LoadingDialog(this);
        mProgressDialog.setCancelable(false);


        // Every button routes to onClick, which dispatches on the view id.
        findViewById(R.id.main_open_crop).setOnClickListener(this);
        findViewById(R.id.main_open_background).setOnClickListener(this);
        findViewById(R.id.main_add_text).setOnClickListener(this);
        findViewById(R.id.main_share).setOnClickListener(this);
        findViewById(R.id.main_save).setOnClickListener(this);
        findViewById(R.id.main_set_effect).setOnClickListener(this);
        mMultiTouchListener = new MultiTouchListener();

        // Setup the surface view

        mEffectView.setEGLContextClientVersion(2);
        // The renderer is attached only after the ES 2 client version is set, because
        // GLSurfaceView requires that order. From here on, the Renderer callbacks of this activity
        // run on the surface's own GL thread.
        mEffectView.setRenderer(this);
        // Frames are drawn only on requestRender or surface changes, so every background or effect
        // change below calls requestRender explicitly.
        mEffectView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        mCurrentEffect = 0;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, camera or crop brings nothing.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // Only the REQUEST_CROP branch fills this bitmap.
        Bitmap mBitmapCrop = null;
        switch (requestCode) {
            // Gallery pick for a cut-out: the path comes from the returned intent and goes
            // straight to CropActivity.
            case Constants.REQUEST_CROP_GALLERY:
                mPhotoCropPath = Utils.getFilePath(getBaseContext(), data);
                openCropActivity();
                break;
            case Constants.REQUEST_CROP_CAMERA:
                // Camera capture: the URI prepared before launching the camera takes priority, and
                // the returned intent is the fallback when no URI was kept.
                if (mCameraUri != null) {
                    mPhotoCropPath = Utils.getPathFromUri(getBaseContext(), mCameraUri);
                } else {
                    mPhotoCropPath = Utils.getFilePath(getBaseContext(), data);
                }
                openCropActivity();
                break;
            // CropActivity returns the path of the cropped file under Constants.PATH. The decoded
            // bitmap becomes a new ImageViewBound on the container and a LayerView row whose
            // thumbnail links back to that view.
            case Constants.REQUEST_CROP:
                if (data != null) {
                    String path = data.getExtras().getString(Constants.PATH);
                    mBitmapCrop = BitmapFactory.decodeFile(path);
                    ImageViewBound mImageViewCrop = new ImageViewBound(getBaseContext());
                    mImageViewCrop.setScaleType(ImageView.ScaleType.FIT_XY);
                    mImageViewCrop.setAdjustViewBounds(true);
                    mImageViewCrop.setImageBitmap(mBitmapCrop);
                    mImageViewCrop.setOnTouchListener(mMultiTouchListener);
                    // Added as the last child, so the new picture draws above all earlier layers.
                    mContainerFl.addView(mImageViewCrop);
                    LayerView mLayer = new LayerView(getBaseContext());
                    Bitmap mLayerBm = Utils.createThumbnail(mBitmapCrop, THUMB_WIDTH, THUMB_HEIGHT);
                    mLayer.updateUI(mLayer, mImageViewCrop, mLayerBm);
                    mLayer.setOnLayerListener(MainActivity.this);
                    mLayer.setBackgroundResource(R.drawable.layer_item_bg);
                    mLayerGroupLl.addView(mLayer);
                    // The strip is shown as soon as it holds at least one row.
                    mLayerGroupLl.setVisibility(View.VISIBLE);
                }
                break;
            case Constants.REQUEST_BG_GALLERY:
                mPhotoCropPath = Utils.getFilePath(getBaseContext(), data);
                // Also stored as the background so that onDrawFrame reloads it, and so that later
                // crops pass it to CropActivity.
                mBackgroundPath = mPhotoCropPath;
                // Wakes the GL thread; onDrawFrame then uploads the new file as the input texture.
                mEffectView.requestRender();
                break;
            case Constants.REQUEST_BG_CAMERA:
                if (mCameraUri != null) {
                    mPhotoCropPath = Utils.getPathFromUri(getBaseContext(), mCameraUri);
                } else {
                    mPhotoCropPath = Utils.getFilePath(getBaseContext(), data);
                }
                mBackgroundPath = mPhotoCropPath;
                mEffectView.requestRender();

                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_open_crop:
                openMediaCropDialog();
                break;
            case R.id.main_open_background:
                openMediaBackgroundDialog();
                break;
            case R.id.main_add_text:
                openAddTextDialog();
                break;
            case R.id.main_set_effect:
                // The dialog reports the chosen list position back through onEffectSelected.
                EffectDialog effectDialog = new EffectDialog(this,effectList);
                effectDialog.updateUI(effectList);
                effectDialog.setOnSelectEffectListener(this);
                effectDialog.show();
                break;
            case R.id.main_share:
                openShare();
                break;
            case R.id.main_save:
                openSave();
                break;

        }
    }

    private void openMediaCropDialog() {
        MediaDialog mediaDialog = new MediaDialog(this);
        // ACTION_CROP tells onMediaType that the chosen source feeds the cut-out flow rather than
        // the background.
        mediaDialog.setOnMediaListener(this, Constants.ACTION_CROP,
                getString(R.string.txt_media_crop));
        mediaDialog.show();
    }

    private void openMediaBackgroundDialog() {
        MediaDialog mediaDialog = new MediaDialog(this);
        mediaDialog.setOnMediaListener(this, Constants.ACTION_BACKGROUND,
                getString(R.string.txt_media_background));
        mediaDialog.show();
    }
    private void openAddTextDialog() {
        AddTextDialog addTextDialog = new AddTextDialog(this);
        addTextDialog.setOnTextChangeListener(this);
        addTextDialog.show();
    }
    private void openShare() {

        // The composed image is written on a worker thread while a non-cancelable loading dialog
        // blocks input. This task's own mProgressDialog shadows the activity field of the same
        // name.
        AsyncTask<Void, Void, String> saveTask = new AsyncTask<Void, Void, String>() {
            LoadingDialog mProgressDialog;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressDialog = new LoadingDialog(MainActivity.this);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            }

            @Override
            protected String doInBackground(Void... params) {
                // Passes the layout that holds both the GL surface and the layers, together with
                // mEffectBm, the last GL frame read back. The returned path is what onPostExecute
                // shares.
                return Utils.saveImages(mMainFunctionRl,mEffectBm);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                mProgressDialog.dismiss();
                // Runs on the UI thread after the save, so the share request receives the saved
                // file's path.
                Utils.shareImage(MainActivity.this, result);
            }
        };
        saveTask.execute();
    }

    private void openSave() {
        // Same flow as openShare, but the result is announced with a toast naming
        // Constants.FOLDER_NAME and then opened instead of shared.
        AsyncTask<Void, Void, String> saveTask = new AsyncTask<Void, Void, String>() {
            LoadingDialog mProgressDialog;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressDialog = new LoadingDialog(MainActivity.this);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            }

            @Override
            protected String doInBackground(Void... params) {
                return Utils.saveImages(mMainFunctionRl,mEffectBm);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                mProgressDialog.dismiss();

                ShowToask.showString(
                        getBaseContext(),
                        String.format(getString(R.string.txt_saved),
                                Constants.FOLDER_NAME));
                Utils.openImagePath(getBaseContext(), result);
            }
        };
        saveTask.execute();
    }

    @Override
    public void onMediaType(int mediaType, int actionType) {
        switch (mediaType) {
            case Constants.MEDIA_CAMERA:
                if (actionType == Constants.ACTION_CROP) {
                    openCropCamera();
                } else {
                    openBackgroundCamera();
                }
                break;
            case Constants.MEDIA_PICK_GALLERY:
                if (actionType == Constants.ACTION_CROP) {
                    openCropGallery();
                } else {
                    openBgGallery();
                }
                break;
        }
    }

    private void openCropCamera() {
        // The camera opens only if the storage permission check passes; otherwise this call does
        // nothing. The returned URI replaces mCameraUri so that onActivityResult can resolve it.
        if(Utils.checkStoragePermission(this)){
            mCameraUri = Utils.openCameraWithUri(this,
                    Constants.REQUEST_CROP_CAMERA, mCameraUri);
        }

    }

    private void openBackgroundCamera() {
        if(Utils.checkStoragePermission(this)){
            mCameraUri = Utils.openCameraWithUri(this,
                    Constants.REQUEST_BG_CAMERA, mCameraUri);
        }
    }

    private void openCropGallery() {
        if(Utils.checkStoragePermission(this)){
            // Each request code tells onActivityResult which flow the picked picture belongs to.
            Utils.openGalerry(this, Constants.REQUEST_CROP_GALLERY);
        }
    }

    private void openBgGallery() {
        if(Utils.checkStoragePermission(this)){
            Utils.openGalerry(this, Constants.REQUEST_BG_GALLERY);
        }
    }
    private void openCropActivity() {
        Intent intent = new Intent(this, CropActivity.class);
        intent.putExtra(Constants.PATH, mPhotoCropPath);
        // The current background path goes along with the picture path and is null until a
        // background has been chosen.
        intent.putExtra(Constants.PATH_BG, mBackgroundPath);

        startActivityForResult(intent, Constants.REQUEST_CROP);
    }
    @Override
    public void onDeleteLayer(View LayoutPreview, View imageView) {
        // Deletion waits for confirmation; the dialog calls onDeleteActionLayer with the same row
        // and view.
        DeleteDialog mDeleteDialog = new DeleteDialog(MainActivity.this);
        mDeleteDialog.setOnDeleteListener(this, LayoutPreview, imageView);
        mDeleteDialog.show();
    }

    @Override
    public void onLayerSelected(View LayoutPreview, View imageView, View imgViewDelete) {
        // Undo the previous selection's delete button and highlight before marking the new row.
        if (mOldDeleteView != null) {
            mOldDeleteView.setVisibility(View.GONE);
        }
        if (mOldLayerView != null) {
            mOldLayerView.setBackgroundResource(R.drawable.layer_item_bg);
        }
        imgViewDelete.setVisibility(View.VISIBLE);
        LayoutPreview.setBackgroundResource(R.drawable.layer_item_selected_bg);
        // Raises the linked picture or text to the top of the container's drawing order, so it
        // draws over the other layers.
        imageView.bringToFront();

        mOldLayerView = LayoutPreview;
        mOldDeleteView = imgViewDelete;
    }

    @Override
    public void onDeleteActionLayer(View LayoutPreview, View imageView) {
        // The row and its content view are removed together, so the strip and the container stay
        // paired.
        mLayerGroupLl.removeView(LayoutPreview);
        mContainerFl.removeView(imageView);
        // Hides the strip again once its last row is gone.
        if (mLayerGroupLl.getChildCount() == 0) {
            mLayerGroupLl.setVisibility(View.GONE);
        }
    }
    @Override
    public void onAddTextListener(String textContent,
                                  String textFont,
                                  int textSize,
                                  int textcolor,
                                  int strokeSize,
                                  int strokeColor) {

        // Builds a text layer with the style chosen in AddTextDialog. Its text area is as wide as
        // the screen, and it shares the multi-touch listener with the picture layers.
        CustomDrawTextImage drawTextImage = new CustomDrawTextImage(getBaseContext(), null);
        drawTextImage.setText(textContent);
        drawTextImage.setTextFont(textFont);
        drawTextImage.setTextSize(textSize);
        drawTextImage.setTextColor(textcolor);
        drawTextImage.setStrokeWidth(strokeSize);
        drawTextImage.setStrokeColor(strokeColor);
        drawTextImage.setTxtAreaWidth((int) mWidth);
        drawTextImage.setDensity(mDensity);
        drawTextImage.setOnTouchListener(mMultiTouchListener);
        drawTextImage.invalidate();
        mContainerFl.addView(drawTextImage);
        LayerView mLayer = new LayerView(getBaseContext());
        // The thumbnail is rendered from a screen-sized snapshot of the text view, then scaled to
        // THUMB_WIDTH by THUMB_HEIGHT.
        Bitmap mLayerBm = Utils.createThumbnail(viewToBitmap(drawTextImage,textContent),
                THUMB_WIDTH,
                THUMB_HEIGHT);
        mLayer.updateUI(mLayer, drawTextImage, mLayerBm);
        mLayer.setOnLayerListener(MainActivity.this);
        mLayer.setBackgroundResource(R.drawable.layer_item_bg);
        mLayerGroupLl.addView(mLayer);
        mLayerGroupLl.setVisibility(View.VISIBLE);
    }
    public Bitmap viewToBitmap(View view,String text) {
        // The bitmap is screen-sized, ARGB_8888, and starts fully transparent.
        Bitmap bitmap = Bitmap.createBitmap((int) mWidth,(int) mHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint=new Paint();

        // Draws the raw text with a default Paint at x 0, with its baseline at half the container
        // height; the view then draws itself on top from the canvas origin.
        canvas.drawText(text,0,mContainerFl.getHeight()/2,paint);
        view.draw(canvas);
        return bitmap;
    }
    // GLSurfaceView.Renderer Methods
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (mTexRenderer != null) {
            // Passes the new surface size to the renderer, which it needs when drawing the texture
            // quad.
            mTexRenderer.updateViewSize(width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {

        // Branch taken when a background file has been chosen: the file is decoded and uploaded
        // again on every drawn frame.
        if (mBackgroundPath != null && !mBackgroundPath.equals("")) {
            // The EffectContext must be created on the GL thread with its context current, which
            // is why this happens in the first frame rather than in initView.
            if (!mInitialized) {
                //Only need to do this once
                mEffectContext = EffectContext.createWithCurrentGlContext();
                mTexRenderer.init();
                loadTextures(mBackgroundPath);
                mInitialized = true;
            } else {
                //Load new image into texture
                loadTextures(mBackgroundPath);
            }
            // The effect is created anew and applied on every frame while one is selected.
            if (mCurrentEffect != 0) {
                //if an effect is chosen initialize it and apply it to the texture
                initEffect();
                applyEffect();
            }

            renderResult();
        } else {
            // Without a chosen file, the bundled drawable is uploaded only once, and later frames
            // reuse that texture.
            if (!mInitialized) {
                //Only need to do this once
                mEffectContext = EffectContext.createWithCurrentGlContext();
                mTexRenderer.init();
                loadTextures();
                mInitialized = true;
            }
            if (mCurrentEffect != 0) {
                //if an effect is chosen initialize it and apply it to the texture
                initEffect();
                applyEffect();
            }

            renderResult();
        }
        // The previous readback is recycled before it is replaced, so only one frame bitmap is
        // kept at a time.
        if(mEffectBm!=null){
            mEffectBm.recycle();
        }
        // Read back after drawing, while the frame is still in the current surface, so save and
        // share get the latest look of the background.
        mEffectBm = takeScreenshot(gl);

    }

    /**
     * Writes a JPEG at quality 100 into saved_images under external storage. The name is Image-
     * followed by a random number from 0 to 9999, an existing file with that name is deleted
     * first, and any failure is only printed.
     */
    private void saveBitmap(Bitmap bm) {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/saved_images");
        myDir.mkdirs();
        Random generator = new Random();
        int n = generator.nextInt(10000);
        String fname = "Image-"+ n +".jpg";
        File file = new File (myDir, fname);
        if (file.exists ()) file.delete ();
        try {
            FileOutputStream out = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            Log.i("TAG", "Image SAVED=========="+file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Bitmap takeScreenshot(GL10 mGL)
    {
        // These locals shadow the display-size fields and hold the surface's own size, since the
        // readback covers the whole surface.
        int mWidth = mEffectView.getWidth();
        int mHeight = mEffectView.getHeight();
        // One int per pixel, so a 1080x1920 surface needs 2,073,600 ints (about 8.3 MB) for each
        // of the two buffers.
        IntBuffer pixelBuffer = IntBuffer.allocate(mWidth * mHeight);
        IntBuffer pixelMirroredArray = IntBuffer.allocate(mWidth * mHeight);
        mGL.glReadPixels(0, 0, mWidth, mHeight, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixelBuffer);

        // Flip rows vertically: GL reads bottom-up, bitmaps are top-down
        for (int i = 0; i < mHeight; i++) {
            for (int j = 0; j < mWidth; j++) {
                // Row i of the GL read lands in row height minus 1 minus i. For example, with a
                // height of 1920, row 0 goes to row 1919, and each pixel keeps its column j.
                pixelMirroredArray.put(((mHeight - i - 1) * mWidth) + j, pixelBuffer.get((i * mWidth) + j));
            }
        }

        Bitmap mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        mBitmap.copyPixelsFromBuffer(pixelMirroredArray);
        return mBitmap;
    }

    /**
     * Two texture names are generated once and then reloaded on each call: [0] holds the input
     * and [1] receives the effect output.
     */
    private void loadTextures(String path) {
        // Generate textures
        if (mTextures[0] == 0) {
            // Texture names are generated only while index 0 is still 0, so repeated background
            // loads reuse the same two names.
            GLES20.glGenTextures(2, mTextures, 0);
        }

        // Load input bitmap
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // A file that is no picture leaves the textures as they are.
        if (bitmap == null) {
            return;
        }
        Log.i("editor","w: " + bitmap.getWidth() + " h: " + bitmap.getHeight());
        // A picture with either side of 2000 pixels or more is rotated by its orientation and
        // scaled to exactly the screen size without keeping its aspect ratio. For example,
        // 4000x3000 becomes 1080x1920 on such a display; smaller pictures are uploaded at their
        // own size.
        if(bitmap.getWidth() >= 2000 || bitmap.getHeight() >= 2000) {
            bitmap = Utils.getOrientationBitmap(path, bitmap);
            bitmap = Bitmap
                    .createScaledBitmap(bitmap, (int) mWidth, (int) mHeight, false);
        }

        mImageWidth = bitmap.getWidth();
        mImageHeight = bitmap.getHeight();
        Log.i("editor","mImageWidth: " + mImageWidth + " mImageHeight: " + mImageHeight);
        // The renderer needs the texture size to fit the picture into the view, and applyEffect
        // uses the same width and height.
        mTexRenderer.updateTextureSize(mImageWidth, mImageHeight);

        // Upload to texture
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[0]);
        // Uploads into texture 0, the input that both applyEffect and the no-effect path of
        // renderResult read.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

        // Set texture parameters
        GLToolbox.initTexParams();
    }
    /**
     * Fallback used only in the first frame when no background file is set. The bundled drawable
     * is always stretched to the screen size.
     */
    private void loadTextures() {
        // Generate textures
        GLES20.glGenTextures(2, mTextures, 0);

        // Load input bitmap
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_bg);
        bitmap = Bitmap
                .createScaledBitmap(bitmap, (int) mWidth, (int) mHeight, false);
        mImageWidth = bitmap.getWidth();
        mImageHeight = bitmap.getHeight();
        mTexRenderer.updateTextureSize(mImageWidth, mImageHeight);

        // Upload to texture
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[0]);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

        // Set texture parameters
        GLToolbox.initTexParams();
    }
    private void initEffect() {
        // The factory comes from the EffectContext created in the first frame, so this only works
        // after that frame has run.
        EffectFactory effectFactory = mEffectContext.getFactory();
        if (mEffect != null) {
            // The previous effect is released before a new one replaces it, since a new effect is
            // created on every frame.
            mEffect.release();
        }
/**
 * Initialize the correct effect based on the selected menu/action item
 */
        switch (mCurrentEffect) {

            // Case numbers are the list positions reported by EffectDialog; position 0 means no
            // effect and never reaches this method.
            case 1:
                mEffect = effectFactory.createEffect(EffectFactory.EFFECT_AUTOFIX);
                mEffect.setParameter("scale", .5f);
                break;
            case 2:
                mEffect = effectFactory.createEffect(EffectFactory.EFFECT_BLACKWHITE);
                mEffect.setParameter("black", .1f);
                mEffect.setParameter("white", .7f);
                break;
            case 3:
                mEffect = effectFactory.createEffect(EffectFactory.EFFECT_BRIGHTNESS);
                mEffect.setParameter("brightness", 2.0f);
                break;
            case 4:
                mEffect = effectFactory.createEffect(EffectFactory.EFFECT_CONTRAST);
                mEffect.setParameter("contrast", 1.4f);
                break;
            case 5:
                mEffect = effectFactory.createEffect(EffectFactory.EFFECT_CROSSPROCESS);
                break;
            case 6:
                mEffect = effectFactory.createEffect(EffectFactory.EFFECT_DOCUMENTARY);
                break;
            case 7:
                mEffect = effectFactory.createEffect(EffectFactory.EFFECT_DUOTONE);
                mEffect.setParameter("first_color", Color.YELLOW);
                mEffect.setParameter("second_color", Color.DKGRAY);
                break;
            case 8:
                mEffect = effectFactory.createEffect(EffectFactory.EFFECT_FILLLIGHT);
                mEffect.setParameter("strength", .8f);
                break;
            case 9:
                mEffect = effectFactory.createEffect(EffectFactory.EFFECT_FISHEYE);
                mEffect.setParameter("scale", .5f);
                break;
            case 10:
                // Cases 10 and 11 use the same flip effect, differing only in whether the vertical
                // or horizontal parameter is set.
                mEffect = effectFactory.createEffect(EffectFactory.EFFECT_FLIP);
                mEffect.setParameter("vertical", true);
                break;
            case 11:
                mEffect = effectFactory.createEffect(EffectFactory.EFFECT_FLIP);
                mEffect.setParameter("horizontal", true);
                break;
            case 12:
                mEffect = effectFactory.createEffect(EffectFactory.EFFECT_GRAIN);
                mEffect.setParameter("strength", 1.0f);
                break;
            case 13:
                mEffect = effectFactory.createEffect(EffectFactory.EFFECT_GRAYSCALE);
                break;
            case 14:
                mEffect = effectFactory.createEffect(EffectFactory.EFFECT_LOMOISH);
                break;
            case 15:
                mEffect = effectFactory.createEffect(EffectFactory.EFFECT_NEGATIVE);
                break;
            case 16:
                mEffect = effectFactory.createEffect(EffectFactory.EFFECT_POSTERIZE);
                break;
            case 17:
                mEffect = effectFactory.createEffect(EffectFactory.EFFECT_ROTATE);
                mEffect.setParameter("angle", 180);
                break;
            case 18:
                mEffect = effectFactory.createEffect(EffectFactory.EFFECT_SATURATE);
                mEffect.setParameter("scale", .5f);
                break;
            case 19:
                mEffect = effectFactory.createEffect(EffectFactory.EFFECT_SEPIA);
                break;
            case 20:
                mEffect = effectFactory.createEffect(EffectFactory.EFFECT_SHARPEN);
                break;
            case 21:
                mEffect = effectFactory.createEffect(EffectFactory.EFFECT_TEMPERATURE);
                mEffect.setParameter("scale", .9f);
                break;
            case 22:
                mEffect = effectFactory.createEffect(EffectFactory.EFFECT_TINT);
                mEffect.setParameter("tint", Color.MAGENTA);
                break;
            case 23:
                mEffect = effectFactory.createEffect(EffectFactory.EFFECT_VIGNETTE);
                mEffect.setParameter("scale", .5f);
                break;
            default:
                break;
        }
    }

    private void applyEffect() {
        // Reads texture 0 at the size recorded by the last texture load and writes the result into
        // texture 1, so it must run after loadTextures and initEffect.
        mEffect.apply(mTextures[0], mImageWidth, mImageHeight, mTextures[1]);
    }

    private void renderResult() {
        // Chooses the output texture when an effect is active and the untouched input otherwise,
        // matching the condition used in onDrawFrame.
        if (mCurrentEffect != 0) {
//render the result of applyEffect()
            mTexRenderer.renderTexture(mTextures[1]);
        } else {
//if no effect is chosen, just render the original bitmap
            mTexRenderer.renderTexture(mTextures[0]);
        }
    }
    @Override
    public void onEffectSelected(int position) {
        // Runs on the UI thread: the value is stored first, and then the GL thread is asked to
        // draw a frame that picks it up.
        setCurrentEffect(position);
        mEffectView.requestRender();
    }
}
