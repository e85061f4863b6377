// Stand-in for the IM UI kit's pinyin table: Chinese names spelled in pinyin through the platform's ICU transliterator.
package com.netease.nim.uikit.business.contact.core.query;

import android.content.Context;
import android.icu.text.Transliterator;

import java.util.Locale;

public class PinYin {
    private static Transliterator toLatin;

    public static void init(Context context) {
        toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
    }

    /** Drops the table when it does not spell a known character right; names then sort as written. */
    public static void validate() {
        if (toLatin != null && !"zhong".equals(getPinYin("中"))) {
            toLatin = null;
        }
    }

    /** The text in lower-case pinyin without spaces, e.g. 张三 gives zhangsan. */
    public static String getPinYin(String text) {
        if (text == null) {
            return "";
        }
        String spelled = toLatin == null ? text : toLatin.transliterate(text);
        return spelled.replace(" ", "").toLowerCase(Locale.ROOT);
    }
}
