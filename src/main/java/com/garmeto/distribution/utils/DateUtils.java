/*
 * Formats with the device's default time zone and locale; each call builds its own
 * SimpleDateFormat, so no formatter is shared between threads.
 */
package com.garmeto.distribution.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtils {

    /**
     * 今天的日期，yyyy-MM-dd
     */
    public static String GetNowDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * 日期转为 yyyy-MM-dd HH:mm:ss
     */
    public static String dateToStrLong(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
