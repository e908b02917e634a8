/*
 * Dialog that gathers text and its style for a text layer: the text, a system font, the text size,
 * the text colour, the stroke width and the stroke colour. A live preview shows every change. Seek
 * bars, the font spinner and colour pickers each write a field and update the preview at once. OK
 * reads those fields and passes them all in one call to OnAddTextListener, then closes the dialog.
 * Colour picks come back through colorChanged, and the type constant tells apart the text colour
 * and the stroke colour.
 */
package com.fenrozo.editphoto.cutpaste.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import butterknife.Bind;

import com.fenrozo.editphoto.cutpaste.R;
import com.fenrozo.editphoto.cutpaste.base.BaseDialog;
import com.fenrozo.editphoto.cutpaste.ui.dialog.adapter.FontAdapter;
import com.fenrozo.editphoto.cutpaste.utils.Constants;
import com.fenrozo.editphoto.cutpaste.view.CustomBoderTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddTextDialog extends BaseDialog implements View.OnClickListener, ColorPickerDialog.OnColorChangedListener, TextWatcher {

    @Bind(R.id.addtext_ok)
    Button mDoneBtn;
    @Bind(R.id.addtext_enter)
    EditText mTextEdt;
    @Bind(R.id.addtext_font)
    Spinner mFontSpn;
    @Bind(R.id.addtext_textsize)
    SeekBar mTextSizeSb;
    @Bind(R.id.addtext_textcolor)
    ImageView mTextColorImg;
    @Bind(R.id.addtext_strokesize)
    SeekBar mStrokeSizeSb;
    @Bind(R.id.addtext_strokecolor)
    ImageView mStrokeColorImg;
    @Bind(R.id.addtext_preview)
    CustomBoderTextView mPreviewTv;
    /**
     * Set through setOnTextChangeListener and called only when OK is tapped, so it must be set
     * before the user can confirm.
     */
    private OnAddTextListener mOnAddTextListener;
    /**
     * Both sizes are the raw seek bar progress values. They go unchanged to the preview and to the
     * listener, so a progress of 30 gives setTextSize(30).
     */
    private int mTextSize;
    private int mStrokeSize;
    private List<String> mFontList;
    /**
     * The defaults are also the colour each picker opens with. colorChanged overwrites them, so
     * reopening a picker starts at the last colour chosen.
     */
    private int mTextColorDefault = Color.RED;
    private int mStrokeColorDefault = Color.RED;
    /**
     * The colours start equal to the defaults, so tapping OK without picking a colour sends red
     * for both.
     */
    private int mTextColor = mTextColorDefault;
    private int mStrokeColor = mStrokeColorDefault;

    public void setOnTextChangeListener(OnAddTextListener onTextChangeListener) {
        mOnAddTextListener = onTextChangeListener;
    }

    public AddTextDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_add_text;
    }

    @Override
    protected void initView() {
        mDoneBtn.setOnClickListener(this);
        mTextColorImg.setOnClickListener(this);
        mStrokeColorImg.setOnClickListener(this);
        findViewById(R.id.addtext_cancel).setOnClickListener(this);
        mTextEdt.addTextChangedListener(this);
        // The starting progress is read before updateUI attaches the seek bar listeners, so the
        // preview matches the bars before the user touches them.
        mTextSize = mTextSizeSb.getProgress();
        mStrokeSize = mStrokeSizeSb.getProgress();
        mPreviewTv.setTextSize(mTextSize);
        mPreviewTv.setCustomStrokeWidth(mStrokeSize);
        updateUI();
    }

    private void updateUI() {
        mFontList = readAllFonts();
        FontAdapter fontAdapter = new FontAdapter(mFontList, getContext());
        mFontSpn.setAdapter(fontAdapter);
        mFontSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Adds back the directory and the suffix that readAllFonts removed. The name Serif
                // loads /system/fonts/Serif.ttf.
                Typeface tf = Typeface.createFromFile("/system/fonts/" + mFontList.get(position) + ".ttf");
                mPreviewTv.setTypeface(tf);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mTextSizeSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Stores the value for the OK callback and updates the preview in the same step,
                // so the two never differ.
                mTextSize = progress;
                mPreviewTv.setTextSize(mTextSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mStrokeSizeSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mStrokeSize = progress;
                mPreviewTv.setCustomStrokeWidth(mStrokeSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addtext_cancel:
                handleAddTextCancel();
                break;
            case R.id.addtext_ok:
                handleAddTextOk();
                break;
            case R.id.addtext_textcolor:
                handleAddTextColor();
                break;
            case R.id.addtext_strokecolor:
                handleAddStrokeColor();
                break;
        }
    }

    private void handleAddTextColor() {
        // The type constant comes back unchanged in colorChanged, which is how the reply is routed
        // to the text colour and not the stroke colour.
        new ColorPickerDialog(getContext(), this, mTextColorDefault, Constants.ADD_TEXT_COLOR).show();
    }

    private void handleAddStrokeColor() {
        new ColorPickerDialog(getContext(), this, mStrokeColorDefault, Constants.ADD_STROKE_COLOR).show();
    }

    private void handleAddTextOk() {
        // The font is sent as the spinner's selected item turned into a string, next to the stored
        // sizes and colours.
        mOnAddTextListener.onAddTextListener(mTextEdt.getText().toString(), mFontSpn.getSelectedItem()
                .toString(), mTextSize, mTextColor, mStrokeSize, mStrokeColor);
        dismiss();
    }

    private void handleAddTextCancel() {
        dismiss();
    }

    @Override
    public void colorChanged(int color, int type) {
        // Any type other than ADD_TEXT_COLOR is treated as the stroke colour.
        if (type == Constants.ADD_TEXT_COLOR) {
            mTextColorDefault = color;
            mTextColorImg.setBackgroundColor(color);
            mPreviewTv.setTextColor(color);
            mTextColor = color;
        } else {
            mStrokeColorDefault = color;
            mStrokeColorImg.setBackgroundColor(color);
            mPreviewTv.setCustomStrokeColor(color);
            mStrokeColor = color;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // OK is enabled only while the field holds text. Until the first edit, its state comes
        // from the layout.
        if (TextUtils.isEmpty(mTextEdt.getText().toString())) {
            mDoneBtn.setEnabled(false);
        } else {
            mDoneBtn.setEnabled(true);
        }
    }

    public interface OnAddTextListener {
        void onAddTextListener(String text, String font, int textSize, int textColor, int strokeSize, int strokeColor);
    }

    private List<String> readAllFonts() {
        List<String> fontNames = new ArrayList<>();
        final String FONT_SUFFIX = ".ttf";
        File temp = new File("/system/fonts/");
        // Keeps only .ttf files and drops the suffix. For Serif.ttf, which has length 9,
        // lastIndexOf gives 5, so Serif is kept. Files with other extensions are skipped.
        for (File font : temp.listFiles()) {
            String fontName = font.getName();
            if (fontName.endsWith(FONT_SUFFIX)) {
                fontNames.add((String) fontName.subSequence(0,
                        fontName.lastIndexOf(FONT_SUFFIX)));
            }
        }
        return fontNames;
    }
}
