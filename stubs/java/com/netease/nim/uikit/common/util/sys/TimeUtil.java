// Stand-in for the IM UI kit's time formatting helper.
package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public static String getDateTimeString(long milliseconds, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(milliseconds));
    }

    /** Date and time in the Chinese form, e.g. 2020年09月13日 20:26. */
    public static String getFormatCHByTime(long milliseconds) {
        return getDateTimeString(milliseconds, "yyyy年MM月dd日 HH:mm");
    }
}
