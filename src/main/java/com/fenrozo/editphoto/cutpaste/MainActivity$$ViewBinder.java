/*
 * Binds the five view fields of a MainActivity to views looked up by id in the given source, and
 * clears those fields again on unbind.
 */
package com.fenrozo.editphoto.cutpaste;

import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes a required lookup followed by a cast to the field's type, and the quoted
   * field name labels the error raised when the id is absent from the layout or the view has the
   * wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_open_crop, "field 'mOpenCrop'");
    target.mOpenCrop = finder.castView(view, R.id.main_open_crop, "field 'mOpenCrop'");
    view = finder.findRequiredView(source, R.id.main_container, "field 'mContainerFl'");
    target.mContainerFl = finder.castView(view, R.id.main_container, "field 'mContainerFl'");
    view = finder.findRequiredView(source, R.id.main_layer_ll, "field 'mLayerGroupLl'");
    target.mLayerGroupLl = finder.castView(view, R.id.main_layer_ll, "field 'mLayerGroupLl'");
    view = finder.findRequiredView(source, R.id.main_background_img, "field 'mEffectView'");
    target.mEffectView = finder.castView(view, R.id.main_background_img, "field 'mEffectView'");
    view = finder.findRequiredView(source, R.id.main_function, "field 'mMainFunctionRl'");
    target.mMainFunctionRl = finder.castView(view, R.id.main_function, "field 'mMainFunctionRl'");
  }

  /**
   * Nulling the same five fields lets the activity drop its references to the inflated views once
   * binding ends.
   */
  @Override public void unbind(T target) {
    target.mOpenCrop = null;
    target.mContainerFl = null;
    target.mLayerGroupLl = null;
    target.mEffectView = null;
    target.mMainFunctionRl = null;
  }
}
