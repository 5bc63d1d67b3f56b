/*
 * Resolves an app-specific folder, creating it when missing, and copies one file to another,
 * logging any IO failure and returning false.
 */
package com.viterbi.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VtbFileUtil {

    /** The app's folder of that name on the device storage, made when missing. */
    public static String getBaseFilePath(Context context, String dirName) {
        // getExternalFilesDir gives null when shared storage is unavailable; the internal files
        // folder then stands in.
        File dir = context.getExternalFilesDir(dirName);
        if (dir == null) {
            dir = new File(context.getFilesDir(), dirName);
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static boolean copyFile(String src, String dst) {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int read;
            // read gives -1 only at end of stream, and writing just the bytes read keeps a short
            // last chunk free of stale buffer bytes.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            LogUtil.e("copyFile", e.getMessage());
            return false;
        }
    }
}
