package com.fenrozo.editphoto.cutpaste.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.fenrozo.editphoto.cutpaste.R;
import com.fenrozo.editphoto.cutpaste.view.ColorPickerView;

/**
 * Dialog that hosts a ColorPickerView and passes the chosen colour to the caller. Its internal
 * listener reports the type given at construction, not the one the view reports, and it then
 * dismisses the dialog, so one pick closes the picker.
 */
public class ColorPickerDialog extends Dialog {

    private OnColorChangedListener mListener;
    private int mInitialColor;
    private int mType;

    public interface OnColorChangedListener {
        void colorChanged(int color, int type);
    }

    public ColorPickerDialog(Context context,
                             OnColorChangedListener listener, int initialColor, int type) {
        super(context);
        mListener = listener;
        mInitialColor = initialColor;
        mType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnColorChangedListener listener = new OnColorChangedListener() {

            @Override
            public void colorChanged(int color, int type) {
                // The reply always carries mType, so the caller can tell apart two pickers that
                // share one listener.
                mListener.colorChanged(color, mType);
                dismiss();
            }
        };
        setContentView(new ColorPickerView(getContext(), listener,
                mInitialColor, mType));
        setTitle(getContext().getString(R.string.txt_pick_color));
    }
}
