package com.lib.audioedit.utils;

public class VTBTimeUtils {

    /** The current time in milliseconds, as digits: names new files and stamps records. */
    public static String currentDateParserLong() {
        return String.valueOf(System.currentTimeMillis());
    }
}
