package com.seltador.bear.ec.utils.decimalFormat;

import java.math.BigDecimal;

/**
 * Rounding of numbers to a count of decimals, half up.
 */
public class NumberUtil {

    /**
     * The number with exactly decimalNum decimals and no grouping, e.g. 1.5 at 2 gives "1.50".
     */
    public static String stringFormat(double number, int decimalNum) {
        return round(number, decimalNum).toPlainString();
    }

    public static double numberRound(double number, int decimalNum) {
        return round(number, decimalNum).doubleValue();
    }

    private static BigDecimal round(double number, int decimalNum) {
        return new BigDecimal(Double.toString(number)).setScale(decimalNum, BigDecimal.ROUND_HALF_UP);
    }
}
