package com.seltador.bears.util.string;

/**
 * Text checks.
 */
public class StringUtil {

    /** True for null and for text that is only white space. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
