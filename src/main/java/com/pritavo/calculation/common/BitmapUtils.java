package com.pritavo.calculation.common;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /** Writes the bitmap as a JPEG at path, making its folders; false when it cannot. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        // The result is ignored: an existing folder is fine, and a failed one shows up as an
        // IOException below.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; compress's own false is returned as well.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
