/*
 * Shows a picture for the user to trace an outline on, shows a magnified patch under the finger,
 * and passes the traced cut-out to ModifyActivity. initView reads the source and background paths
 * from the intent, decodes, orients and sizes the picture, and places it in a DrawingImageView
 * added to the container. The drawing view reports touches through mActionMove and mActionUp; on
 * release the picture is cropped along the view's paths, saved and sent on. When ModifyActivity
 * returns data, its path goes back to the caller under result code REQUEST_CROP and this activity
 * finishes.
 */
package com.fenrozo.editphoto.cutpaste.ui.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.fenrozo.editphoto.cutpaste.MainActivity;
import com.fenrozo.editphoto.cutpaste.R;
import com.fenrozo.editphoto.cutpaste.base.BaseActivity;
import com.fenrozo.editphoto.cutpaste.utils.Constants;
import com.fenrozo.editphoto.cutpaste.utils.Utils;
import com.fenrozo.editphoto.cutpaste.view.DrawingImageView;
import com.fenrozo.editphoto.cutpaste.view.RoundImageView;

public class CropActivity extends BaseActivity implements DrawingImageView.ListenerDrawingView {

    @Bind(R.id.crop_container_view)
    FrameLayout mContainerView;

    /**
     * Created in code rather than from the layout, so ButterKnife does not bind it.
     */
    private DrawingImageView mDrawingImageView;
    private String mPath;
    private String mBackgroundPath;
    @Bind(R.id.crop_zoom_view)
    RoundImageView mZoomView;
    @Bind(R.id.crop_circle_view)
    ImageView mCircleView;
    /**
     * The oriented and possibly resized picture; the crop on release is taken from this bitmap,
     * not from a snapshot of the view.
     */
    private Bitmap mBitmap;
    @Bind(R.id.crop_tutorial)
    TextView mGuideTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crop;
    }

    @Override
    protected void initView() {
        // getExtras() must not be null; a missing PATH extra yields null and leads to finish
        // below.
        mPath = getIntent().getExtras().getString(Constants.PATH);
        mBackgroundPath = getIntent().getExtras().getString(Constants.PATH_BG);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int h = displaymetrics.heightPixels;
        int w = displaymetrics.widthPixels;
        mDrawingImageView = new DrawingImageView(getBaseContext(), null);
        // CENTER draws the bitmap unscaled in the middle of the view.
        mDrawingImageView.setScaleType(ImageView.ScaleType.CENTER);
        mDrawingImageView.setAdjustViewBounds(true);
        mDrawingImageView.setOnEventDrawingView(this);
        mContainerView.addView(mDrawingImageView);

        // Without a source path, or a picture at it, there is nothing to crop, so the activity
        // finishes at once.
        if (mPath != null) {
            mBitmap = BitmapFactory.decodeFile(mPath);
            mBitmap = Utils.getOrientationBitmap(mPath, mBitmap);
            if (mBitmap != null) {
                Log.i("dev_user", "w: " + mBitmap.getWidth() + " h: " + mBitmap.getHeight());
                // Landscape images are checked against screen height for width and screen width
                // for height. Portrait images are checked the other way round. Only when both
                // sides exceed those limits is the image resized to them, h by w or w by h;
                // otherwise it keeps its own size.
                if (mBitmap.getWidth() > mBitmap.getHeight()) {
                    if (mBitmap.getWidth() > h && mBitmap.getHeight() > w) {
                        // On a 1080x1920 screen, a 4000x3000 picture passes both tests (4000>1920,
                        // 3000>1080) and becomes 1920x1080; a 2000x1000 picture fails the height
                        // test and keeps its size.
                        mBitmap = Bitmap.createScaledBitmap(mBitmap, h, w, false);
                    } else {
                        mBitmap = Bitmap.createScaledBitmap(mBitmap, mBitmap.getWidth(), mBitmap.getHeight(), false);
                    }
                } else {
                    if (mBitmap.getWidth() > w && mBitmap.getHeight() > h) {
                        mBitmap = Bitmap.createScaledBitmap(mBitmap, w, h, false);
                    } else {
                        mBitmap = Bitmap.createScaledBitmap(mBitmap, mBitmap.getWidth(), mBitmap.getHeight(), false);
                    }
                }
                mDrawingImageView.setImageBitmap(mBitmap);
            } else {
                // finish only requests closing; the method goes on, so the guide highlight below
                // still runs.
                finish();
            }
            Utils.hilightIcon(getBaseContext(), mGuideTv);
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume, including the return from ModifyActivity, calls clearView; the check covers
        // the drawing view not having been created yet.
        if (mDrawingImageView != null) {
            mDrawingImageView.clearView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // resultCode is not checked, so any data that comes back is forwarded.
            case Constants.REQUEST_MODIFY:
                handleModifyResultEvent(data);
                break;

            default:
                break;
        }
    }

    @Override
    public void mActionUp(Bitmap bitmap, boolean isActionUp, float x,
                          float y) {
        // While the finger is down the zoom patch is refreshed; getBitmap returns null near the
        // edges, which leaves the zoom view without an image.
        if (!isActionUp) {
            mCircleView.setVisibility(View.VISIBLE);
            mZoomView.setVisibility(View.VISIBLE);
            mZoomView.setImageBitmap(getBitmap((int) x, (int) y));
            mGuideTv.setVisibility(View.GONE);
            mGuideTv.setAnimation(null);
        } else {
            mCircleView.setVisibility(View.GONE);
            mZoomView.setVisibility(View.GONE);
            // The bitmap parameter is not used; the crop reads the drawing view's paths field
            // directly.
            Bitmap bm = Utils.getCroppedBitmap(mBitmap, mDrawingImageView.paths);
            Intent intent = new Intent(this, ModifyActivity.class);
            // The extra carries whatever Utils.saveImagesTemp returns for the cropped bitmap, not
            // the bitmap itself.
            intent.putExtra(Constants.BITMAP_CROPPED, Utils.saveImagesTemp(bm));
            intent.putExtra(Constants.PATH_BG, mBackgroundPath);
            startActivityForResult(intent, Constants.REQUEST_MODIFY);
        }
    }

    @Override
    public void mActionMove(Bitmap bitmap, float x, float y) {
        // Each move renders the whole drawing view again to cut the patch.
        mZoomView.setImageBitmap(getBitmap((int) x, (int) y));
    }

    private void handleModifyResultEvent(Intent data) {
        if (data != null) {
            String returnValue = data.getExtras().getString(Constants.PATH);
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra(Constants.PATH, returnValue);
            // REQUEST_CROP (102) is sent as the result code, so the caller must compare against it
            // rather than RESULT_OK.
            setResult(Constants.REQUEST_CROP, intent);
            finish();
        }
    }

    // 200x200 region around the touch point for the zoom preview, or null near the edges
    private Bitmap getBitmap(int x, int y) {
        Bitmap newBitmap = null;
        // For x=150, y=300 on a 1080x1920 view, the ranges 50..250 and 200..400 fit, giving a
        // 200x200 patch from (50,200); for x=80, 80-100 is below 0, so null.
        Bitmap oldBitmap = loadBitmapFromView(mDrawingImageView);
        if ((x - 100 >= 0 && x + 100 <= oldBitmap.getWidth()) && (y - 100 >= 0 && y + 100 <= oldBitmap.getHeight())) {
            newBitmap = Bitmap.createBitmap(oldBitmap, x - 100, y - 100, 200, 200);
        }
        return newBitmap;
    }


    /**
     * Renders the view at its current size into a new ARGB_8888 bitmap; a view with zero width or
     * height makes createBitmap throw.
     */
    public static Bitmap loadBitmapFromView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(c);
        return b;
    }

}
