package com.seltador.bear.ec.utils.decimalFormat;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on double amounts, through BigDecimal of their decimal strings.
 */
public class ArithUtil {

    private static final int DEF_DIV_SCALE = 10;

    public static double add(double v1, double v2) {
        return big(v1).add(big(v2)).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return big(v1).subtract(big(v2)).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return big(v1).multiply(big(v2)).doubleValue();
    }

    public static double div(double v1, double v2) {
        return div(v1, v2, DEF_DIV_SCALE);
    }

    /**
     * Rounds half up to scale decimals.
     */
    public static double div(double v1, double v2, int scale) {
        return big(v1).divide(big(v2), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Cuts off the decimals past scale, e.g. 3.149 at 2 gives 3.14.
     */
    public static double roundDown(double v, int scale) {
        return big(v).setScale(scale, BigDecimal.ROUND_DOWN).doubleValue();
    }

    /**
     * An amount with two decimals, e.g. 5 gives "5.00".
     */
    public static String format(double v) {
        return big(v).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static BigDecimal big(double v) {
        return new BigDecimal(Double.toString(v));
    }
}
