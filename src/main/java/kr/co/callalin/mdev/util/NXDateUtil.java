package kr.co.callalin.mdev.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NXDateUtil {

    /** The current time in the given SimpleDateFormat pattern, e.g. "yyyyMMdd" gives 20240115. */
    public static String getCurrentTimeFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }
}
