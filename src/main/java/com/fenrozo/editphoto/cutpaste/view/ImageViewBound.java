package com.fenrozo.editphoto.cutpaste.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * The view of a cut-out layer on the editor's canvas.
 */
public class ImageViewBound extends ImageView {

    public ImageViewBound(Context context) {
        super(context);
    }
}
