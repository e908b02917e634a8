/*
 * Backs a list of font names, where the list order gives each row's position and id, and builds
 * each row as a TextView.
 */
package com.fenrozo.editphoto.cutpaste.ui.dialog.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Font names, each row shown in its own font from /system/fonts.
 */
public class FontAdapter extends BaseAdapter {

    private List<String> mFonts;
    private Context mContext;

    public FontAdapter(List<String> fonts, Context context) {
        mFonts = fonts;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mFonts.size();
    }

    @Override
    public String getItem(int position) {
        return mFonts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only its padding, text and typeface are set again.
        TextView row = convertView != null ? (TextView) convertView : new TextView(mContext);
        row.setPadding(16, 16, 16, 16);
        row.setText(getItem(position));
        // The name alone forms the path: "DejaVuSans" loads /system/fonts/DejaVuSans.ttf. A new
        // Typeface is loaded each time a row is shown.
        row.setTypeface(Typeface.createFromFile("/system/fonts/" + getItem(position) + ".ttf"));
        return row;
    }
}
