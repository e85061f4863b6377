/*
 * Pins the exact outputs of three utilities: the MD5 helper's lowercase hex form, the parameter
 * encode/decrypt round trip, and DateUtils' countdown formats and tag conversion.
 */
package com.seltador.bears.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.string.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecretAndDateRulesTest {

    @Test
    public void md5IsTheLowerCaseHexDigestThatSignsRequests() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5.getStringMD5(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.getStringMD5("abc"));
    }

    @Test
    public void encryptedParamDecryptsBackAndHidesThePlainText() {
        String sent = CommonUtils.paramEncode("+86-13812345678");

        // Encoding must change the text, and decryption must restore it exactly.
        assertNotEquals("+86-13812345678", sent);
        assertEquals("+86-13812345678", CommonUtils.paramDecrypt(sent));
    }

    @Test
    public void countdownsShowMinutesHoursAndDays() {
        // 330 s is 5 min 30 s, giving "05:30"; a negative count is shown as "00:00".
        assertEquals("05:30", DateUtils.timeCountDownLong(330));
        assertEquals("00:00", DateUtils.timeCountDownLong(-5));
        // 7205 s is 2 h 0 min 5 s; adding 86400 s adds one whole day, which appears as a day count
        // before the time.
        assertEquals("02:00:05", DateUtils.timeCountDownLongDay(7205));
        assertEquals("1天 02:00:05", DateUtils.timeCountDownLongDay(86400 + 7205));
        // Converting tag 10 to seconds and back must return 10.
        assertEquals(10, DateUtils.getExpiredTagBySec(DateUtils.getExpiredSecondsByTag(10)));
    }
}
