/*
 * Binds the four views that CropActivity declares with @Bind from its layout and releases them
 * again. bind looks up each id in the source, casts the view to the field's type and assigns it.
 * unbind sets the same four fields to null so the activity no longer holds them.
 */
package com.fenrozo.editphoto.cutpaste.ui.edit;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrozo.editphoto.cutpaste.R;

public class CropActivity$$ViewBinder<T extends CropActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the source, naming the quoted field in
    // the message, so all four ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.crop_container_view, "field 'mContainerView'");
    target.mContainerView = finder.castView(view, R.id.crop_container_view, "field 'mContainerView'");
    view = finder.findRequiredView(source, R.id.crop_zoom_view, "field 'mZoomView'");
    target.mZoomView = finder.castView(view, R.id.crop_zoom_view, "field 'mZoomView'");
    view = finder.findRequiredView(source, R.id.crop_circle_view, "field 'mCircleView'");
    target.mCircleView = finder.castView(view, R.id.crop_circle_view, "field 'mCircleView'");
    view = finder.findRequiredView(source, R.id.crop_tutorial, "field 'mGuideTv'");
    target.mGuideTv = finder.castView(view, R.id.crop_tutorial, "field 'mGuideTv'");
  }

  @Override public void unbind(T target) {
    target.mContainerView = null;
    target.mZoomView = null;
    target.mCircleView = null;
    target.mGuideTv = null;
  }
}
