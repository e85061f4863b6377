// Stand-in for the audio/video call kit's time helper.
package com.netease.nim.avchatkit.common.util;

public class TimeUtil {
    public static long currentTimeSecond() {
        return System.currentTimeMillis() / 1000;
    }
}
