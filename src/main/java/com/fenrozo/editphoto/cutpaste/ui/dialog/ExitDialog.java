package com.fenrozo.editphoto.cutpaste.ui.dialog;

import android.content.Context;
import android.view.View;

import com.fenrozo.editphoto.cutpaste.R;
import com.fenrozo.editphoto.cutpaste.base.BaseDialog;

/**
 * Exit confirmation shown from the splash screen. OK calls onExitApp on the listener given in the
 * constructor and then dismisses, and Cancel only dismisses.
 */
public class ExitDialog extends BaseDialog implements View.OnClickListener {

    private OnExitListener mOnExitListener;

    public interface OnExitListener {
        void onExitApp();
    }

    public ExitDialog(Context context, OnExitListener onExitListener) {
        super(context);
        mOnExitListener = onExitListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_exit;
    }

    @Override
    protected void initView() {
        findViewById(R.id.dialog_exit_ok).setOnClickListener(this);
        findViewById(R.id.dialog_exit_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_exit_cancel:
                dismiss();
                break;
            case R.id.dialog_exit_ok:
                // The null check lets the dialog work without a listener, and it is dismissed in
                // either case.
                if (mOnExitListener != null) {
                    mOnExitListener.onExitApp();
                }
                dismiss();
                break;
        }
    }
}
