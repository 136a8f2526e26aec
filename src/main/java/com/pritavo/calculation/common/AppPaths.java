package com.pritavo.calculation.common;

import android.os.Environment;

public class AppPaths {
    /** Folder for the images the app saves. */
    public static String imageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/calculation/images/";
}
