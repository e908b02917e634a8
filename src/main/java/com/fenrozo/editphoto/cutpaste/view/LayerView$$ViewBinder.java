/*
 * Butter Knife binder for LayerView: bind looks up the thumbnail and delete image views by id in
 * the source, fails with the quoted field name if either is missing, and assigns them to the
 * target's package-visible fields; unbind clears both.
 */
package com.fenrozo.editphoto.cutpaste.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.fenrozo.editphoto.cutpaste.R;

public class LayerView$$ViewBinder<T extends LayerView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layer_thumbnail_img, "field 'mThumbnailImg'");
        target.mThumbnailImg = finder.castView(view, R.id.layer_thumbnail_img, "field 'mThumbnailImg'");
        view = finder.findRequiredView(source, R.id.layer_delete_img, "field 'mDeleteImg'");
        target.mDeleteImg = finder.castView(view, R.id.layer_delete_img, "field 'mDeleteImg'");
    }

    @Override
    public void unbind(T target) {
        target.mThumbnailImg = null;
        target.mDeleteImg = null;
    }
}
