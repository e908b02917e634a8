package com.fenrozo.editphoto.cutpaste.base.library;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryManagement {

    /**
     * Returns the app's memory class in megabytes minus 24, but never less than 1.
     *
     * @param context
     * @return
     */
    public static float free(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Example: a memory class of 64 MB gives 40; a memory class of 16 gives -8, which is
        // raised to 1.
        int maxAvailable = am.getMemoryClass() - 24;
        if (maxAvailable < 1) maxAvailable = 1;
        return maxAvailable;
    }
}
