package com.fenrozo.editphoto.cutpaste.ui.dialog;

import android.content.Context;
import android.view.View;

import com.fenrozo.editphoto.cutpaste.R;
import com.fenrozo.editphoto.cutpaste.base.BaseDialog;

/**
 * Confirmation dialog for deleting a layer. setOnDeleteListener stores the listener together with
 * the layer view and its crop view. OK dismisses the dialog and passes those same two views back,
 * so the caller knows which layer to remove. Cancel only dismisses.
 */
public class DeleteDialog extends BaseDialog implements View.OnClickListener {

    private OnDeleteListener mOnDeleteListener;
    private View mLayerView;
    private View mCropView;


    /**
     * The views are only stored here. Nothing is done with them until OK is tapped.
     */
    public void setOnDeleteListener(OnDeleteListener onDeleteListener, View v, View crop) {
        mOnDeleteListener = onDeleteListener;
        mLayerView = v;
        mCropView = crop;
    }

    public DeleteDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_delete;
    }

    @Override
    protected void initView() {
        findViewById(R.id.dialog_delete_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_delete_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_delete_cancel:
                dismiss();
                break;
            case R.id.dialog_delete_ok:
                // The dialog closes before the listener runs, and the listener gets exactly the
                // views passed in earlier.
                dismiss();
                mOnDeleteListener.onDeleteActionLayer(mLayerView, mCropView);
                break;
        }
    }

    public interface OnDeleteListener {
        void onDeleteActionLayer(View v, View crop);
    }
}
