package com.fenrozo.editphoto.cutpaste.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenrozo.editphoto.cutpaste.R;
import com.fenrozo.editphoto.cutpaste.base.BaseDialog;
import com.fenrozo.editphoto.cutpaste.utils.Constants;

/**
 * Asks whether an image should come from the camera or the gallery. setOnMediaListener stores the
 * listener with a caller-chosen action code and sets the title. Each button dismisses the dialog
 * and then reports its media source together with that action code.
 */
public class MediaDialog extends BaseDialog implements View.OnClickListener {

    private OnMediaInterface mOnMediaInterface;
    private int actionType;
    private String mContentTitle;

    /**
     * This method sets the title view directly, so the layout's title view has to be available
     * when it is called.
     */
    public void setOnMediaListener(OnMediaInterface onMediaListener, int action, String title) {
        mOnMediaInterface = onMediaListener;
        // The action code is passed back unchanged, so one listener can tell which request the
        // chosen image is for.
        actionType = action;
        mContentTitle = title;
        TextView txtTitle = findViewById(R.id.dialog_media_title);
        txtTitle.setText(mContentTitle);
    }

    public MediaDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_media;
    }

    @Override
    protected void initView() {
        findViewById(R.id.dialog_take_photo).setOnClickListener(this);
        findViewById(R.id.dialog_pick_gallery).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_take_photo:
                // The dialog is dismissed before the listener runs, so anything the listener opens
                // appears without this dialog still on screen.
                dismiss();
                // 0: take a photo with the camera
                mOnMediaInterface.onMediaType(Constants.MEDIA_CAMERA, actionType);
                break;
            case R.id.dialog_pick_gallery:
                dismiss();
                // 1: pick an image from the gallery
                mOnMediaInterface.onMediaType(Constants.MEDIA_PICK_GALLERY, actionType);
                break;
        }
    }

    public interface OnMediaInterface {
        void onMediaType(int action, int actionType);
    }

}
