package com.cysanix.baselibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing by a fixed set of patterns.
 */
public class DateUtils {

    public enum Format {
        YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss");

        private final String pattern;

        Format(String pattern) {
            this.pattern = pattern;
        }
    }

    /**
     * Parses text in format; null when the text does not match.
     */
    public static Date format2Date(String text, Format format) {
        try {
            // A new formatter per call, because SimpleDateFormat is not thread-safe. Parsing is
            // lenient, so out-of-range fields roll over, and text after a full match is ignored.
            return new SimpleDateFormat(format.pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
