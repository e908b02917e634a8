package com.fenrozo.editphoto.cutpaste.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenrozo.editphoto.cutpaste.R;
import com.fenrozo.editphoto.cutpaste.base.BaseDialog;
import com.fenrozo.editphoto.cutpaste.ui.dialog.adapter.EffectAdapter;

/**
 * Dialog that lists effect names and reports which row was tapped. initView finds the ListView,
 * and updateUI then fills it from the array passed to it. updateUI must therefore run after the
 * view exists.
 */
public class EffectDialog extends BaseDialog {

    private Context mContext;
    private ListView mListView;
    private OnSelectEffectListener mOnSelectEffectListener;

    public EffectDialog(Context context, String[] effectList) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_effect;
    }

    @Override
    protected void initView() {
        mListView = findViewById(R.id.dialog_effect);
    }

    public void updateUI(String[] effectList) {
        EffectAdapter effectAdapter = new EffectAdapter(mContext, effectList);
        mListView.setAdapter(effectAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is an index into the array last passed to updateUI. The dialog
                // closes after each selection.
                mOnSelectEffectListener.onEffectSelected(position);
                dismiss();
            }
        });
    }

    public void setOnSelectEffectListener(OnSelectEffectListener onSelectEffectListener) {
        mOnSelectEffectListener = onSelectEffectListener;
    }

    public interface OnSelectEffectListener {
        void onEffectSelected(int position);
    }
}
