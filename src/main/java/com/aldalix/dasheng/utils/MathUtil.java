package com.aldalix.dasheng.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathUtil {

    /**
     * dividend / divisor rounded half up to scale decimals: div(200, 3, 1) is 66.7. A divisor of
     * 0 throws ArithmeticException.
     */
    public static double div(int dividend, int divisor, int scale) {
        return new BigDecimal(dividend).divide(new BigDecimal(divisor), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
