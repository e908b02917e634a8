/*
 * A dialog showing the dialog_loading layout with nothing to wire. BaseDialog's constructor sets
 * and binds the layout; the caller shows and dismisses it.
 */
package com.fenrozo.editphoto.cutpaste.ui.dialog;

import android.content.Context;

import com.fenrozo.editphoto.cutpaste.R;
import com.fenrozo.editphoto.cutpaste.base.BaseDialog;

/**
 * Progress shown while a picture is written.
 */
public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    protected void initView() {
    }
}
