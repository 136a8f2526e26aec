/*
 * Tells whether anything, a file or a directory, exists at a path.
 */
package com.pritavo.calculation.common.file;

import java.io.File;

public class FileUtils {
    public static boolean exists(String path) {
        return new File(path).exists();
    }
}
