package com.seltador.bears.util;

import com.seltador.bears.R;
import com.seltador.bears.app.Bears;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and countdown text. Times may be given in seconds or milliseconds since the epoch; values
 * below 10^11 are taken as seconds. Countdowns are in seconds.
 */
public class DateUtils {

    private static final long SECONDS_LIMIT = 100000000000L;

    private static long toMillis(long time) {
        return time < SECONDS_LIMIT ? time * 1000 : time;
    }

    /** The day of the time, e.g. "2024-03-09". */
    public static String getNow_yyyyMMdd(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(toMillis(time)));
    }

    /** The clock time of the time, e.g. "08:05:30". */
    public static String mil2HHmmss(long time) {
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(toMillis(time)));
    }

    /** Seconds left as minutes and seconds, e.g. 330 gives "05:30"; nothing left gives "00:00". */
    public static String timeCountDownLong(long seconds) {
        seconds = Math.max(0, seconds);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Seconds left as hours, minutes and seconds, with days in front when there are any: "1天 02:00:05". */
    public static String timeCountDownLongDay(long seconds) {
        seconds = Math.max(0, seconds);
        long days = seconds / 86400;
        String time = String.format(Locale.US, "%02d:%02d:%02d", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        return days > 0 ? days + "天 " + time : time;
    }

    /** The timed-destruction option (in minutes) of an expiry given in seconds. */
    public static int getExpiredTagBySec(long seconds) {
        return (int) (seconds / 60);
    }

    /** The expiry in seconds of a timed-destruction option given in minutes. */
    public static long getExpiredSecondsByTag(int tag) {
        return tag * 60L;
    }

    /** The label of a timed-destruction expiry given in seconds, as the options list shows it. */
    public static String getExpiredTimeShowTxt(long seconds) {
        int minutes = getExpiredTagBySec(seconds);
        int res;
        switch (minutes) {
            case 0:
                res = R.string.nothing;
                break;
            case 10:
                res = R.string.min_10;
                break;
            case 60:
                res = R.string.hour_1;
                break;
            case 120:
                res = R.string.hour_2;
                break;
            case 720:
                res = R.string.hour_12;
                break;
            case 1440:
                res = R.string.day_1;
                break;
            case 4320:
                res = R.string.day_3;
                break;
            case 10080:
                res = R.string.day_7;
                break;
            default:
                return minutes % 1440 == 0 ? minutes / 1440 + "天" : minutes % 60 == 0 ? minutes / 60 + "小时" : minutes + "分钟";
        }
        return Bears.getApplication().getString(res);
    }
}
