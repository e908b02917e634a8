/*
 * Shows a short message in a toast centred vertically, drawn as white text on the toast_bg
 * drawable. show takes a string resource id and uses the short duration; showString takes text and
 * uses the long one. Each call builds a new TextView and Toast, so it must run on a thread with a
 * Looper, normally the main thread.
 */
package com.fenrozo.editphoto.cutpaste.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrozo.editphoto.cutpaste.R;

public class ShowToask {
	
	public static void show(final Context mContext, final int msg){
		TextView mView = new TextView(mContext);
		mView.setBackgroundResource(R.drawable.toast_bg);
		// The int is treated as a string resource id; an id that is not a string resource throws
		// Resources.NotFoundException.
		mView.setText(msg);
		// The size is in scaled pixels, so it follows the user's font-size setting.
		mView.setTextSize(20);
		mView.setPadding(10, 10, 10, 10);
		mView.setTextColor(Color.WHITE);
		Toast toast  = new Toast(mContext);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(mView);
		toast.show();
	}
	
	public static void showString(final Context mContext, final String msg){
		TextView mView = new TextView(mContext);
		mView.setBackgroundResource(R.drawable.toast_bg);
		mView.setText(msg);
		mView.setTextSize(20);
		mView.setPadding(10, 10, 10, 10);
		mView.setTextColor(Color.WHITE);
		Toast toast  = new Toast(mContext);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(mView);
		toast.show();
	}
}
