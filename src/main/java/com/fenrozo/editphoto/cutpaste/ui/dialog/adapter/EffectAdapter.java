package com.fenrozo.editphoto.cutpaste.ui.dialog.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * One row per effect name; the row's position is the effect's index.
 */
public class EffectAdapter extends ArrayAdapter<String> {

    public EffectAdapter(Context context, String[] effects) {
        super(context, android.R.layout.simple_list_item_1, effects);
    }
}
