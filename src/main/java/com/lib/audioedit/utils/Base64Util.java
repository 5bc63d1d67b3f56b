package com.lib.audioedit.utils;

import android.util.Base64;

public class Base64Util {

    /** The bytes as base64 text on one line. */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
