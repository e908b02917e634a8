/*
 * Connects AddTextDialog's eight view fields to the views in its layout. bind looks up each view
 * by id and casts it to the field's declared type before it stores it on the target. unbind clears
 * the same eight fields so the dialog no longer holds the views. The field names and ids here must
 * match the @Bind annotations in AddTextDialog. If any one is renamed, these assignments stop
 * compiling.
 */
package com.fenrozo.editphoto.cutpaste.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrozo.editphoto.cutpaste.R;

public class AddTextDialog$$ViewBinder<T extends AddTextDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source. The quoted string names
        // the field in that error, so a missing view is reported by field name and not by id
        // alone.
        view = finder.findRequiredView(source, R.id.addtext_ok, "field 'mDoneBtn'");
        target.mDoneBtn = finder.castView(view, R.id.addtext_ok, "field 'mDoneBtn'");
        view = finder.findRequiredView(source, R.id.addtext_enter, "field 'mTextEdt'");
        target.mTextEdt = finder.castView(view, R.id.addtext_enter, "field 'mTextEdt'");
        view = finder.findRequiredView(source, R.id.addtext_font, "field 'mFontSpn'");
        target.mFontSpn = finder.castView(view, R.id.addtext_font, "field 'mFontSpn'");
        view = finder.findRequiredView(source, R.id.addtext_textsize, "field 'mTextSizeSb'");
        target.mTextSizeSb = finder.castView(view, R.id.addtext_textsize, "field 'mTextSizeSb'");
        view = finder.findRequiredView(source, R.id.addtext_textcolor, "field 'mTextColorImg'");
        target.mTextColorImg = finder.castView(view, R.id.addtext_textcolor, "field 'mTextColorImg'");
        view = finder.findRequiredView(source, R.id.addtext_strokesize, "field 'mStrokeSizeSb'");
        target.mStrokeSizeSb = finder.castView(view, R.id.addtext_strokesize, "field 'mStrokeSizeSb'");
        view = finder.findRequiredView(source, R.id.addtext_strokecolor, "field 'mStrokeColorImg'");
        target.mStrokeColorImg = finder.castView(view, R.id.addtext_strokecolor, "field 'mStrokeColorImg'");
        view = finder.findRequiredView(source, R.id.addtext_preview, "field 'mPreviewTv'");
        target.mPreviewTv = finder.castView(view, R.id.addtext_preview, "field 'mPreviewTv'");
    }

    @Override public void unbind(T target) {
        // Every field set in bind is cleared here, so the dialog keeps no reference to the views
        // once it is unbound.
        target.mDoneBtn = null;
        target.mTextEdt = null;
        target.mFontSpn = null;
        target.mTextSizeSb = null;
        target.mTextColorImg = null;
        target.mStrokeSizeSb = null;
        target.mStrokeColorImg = null;
        target.mPreviewTv = null;
    }
}
