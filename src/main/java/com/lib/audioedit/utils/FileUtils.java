/*
 * Holds file helpers shared by the tools: the common save folder, an existence test, recursive
 * delete, reading a whole file and writing text.
 */
package com.lib.audioedit.utils;

import android.content.Context;

import com.viterbi.common.utils.VtbFileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Files of the app and the audio tools. */
public class FileUtils {

    /** The folder every tool saves its results in. */
    public static String getSavePath(Context context) {
        return VtbFileUtil.getBaseFilePath(context, "audio");
    }

    public static boolean isPathExist(String path) {
        // Null or empty paths count as missing rather than throwing.
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    /** Deletes the file, or the folder with all it holds. */
    public static void delete(String path) {
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        // listFiles gives null for a plain file, so the recursion stops there; the children go
        // first because a folder must be empty before it can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // The result is ignored, so a file that cannot be deleted is left silently.
        file.delete();
    }

    public static byte[] readFileByBytes(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            // The array is sized from the length up front; read may return fewer bytes, so the
            // loop continues until the array is full or the stream ends.
            byte[] data = new byte[(int) file.length()];
            int offset = 0;
            int read;
            while (offset < data.length && (read = in.read(data, offset, data.length - offset)) != -1) {
                offset += read;
            }
            return data;
        }
    }

    public static void writeTxtToFile(String content, String dir, String fileName) {
        // Creates missing folders and overwrites the file; an IOException is only printed.
        new File(dir).mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
