/*
 * Reads two file paths from the starting intent and decodes them into the background and cut-out
 * image views. On the done button it hands the received cut-out path back to the caller. Nothing
 * is written or edited here.
 */
package com.fenrozo.editphoto.cutpaste.ui.edit;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.fenrozo.editphoto.cutpaste.R;
import com.fenrozo.editphoto.cutpaste.base.BaseActivity;
import com.fenrozo.editphoto.cutpaste.utils.Constants;

/**
 * Shows the cut-out over the chosen background, or over ic_bg while none is chosen. Done returns
 * the cut-out's path under Constants.PATH; Back returns no data.
 */
public class ModifyActivity extends BaseActivity implements View.OnClickListener {

    private String mCroppedPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify;
    }

    @Override
    protected void initView() {
        mCroppedPath = getIntent().getStringExtra(Constants.BITMAP_CROPPED);
        String backgroundPath = getIntent().getStringExtra(Constants.PATH_BG);
        ImageView background = findViewById(R.id.modify_background);
        // When the caller passed no PATH_BG extra, the bundled ic_bg drawable is shown instead.
        if (backgroundPath != null) {
            background.setImageBitmap(BitmapFactory.decodeFile(backgroundPath));
        } else {
            background.setImageResource(R.drawable.ic_bg);
        }
        ((ImageView) findViewById(R.id.modify_cutout)).setImageBitmap(BitmapFactory.decodeFile(mCroppedPath));
        findViewById(R.id.modify_done).setOnClickListener(this);
    }

    /**
     * Only modify_done is registered, so every click here returns RESULT_OK with the same path the
     * activity received.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra(Constants.PATH, mCroppedPath);
        setResult(RESULT_OK, intent);
        finish();
    }
}
