package com.aldalix.dasheng.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Short display form of counts.
 */
public class CountFormatter {

    private static final BigDecimal TEN_THOUSAND = new BigDecimal(10000);
    private static final BigDecimal HUNDRED_MILLION = new BigDecimal(100000000);

    /**
     * Counts from 10000 up are shown in 万 and from 100000000 up in 亿, with one decimal dropped
     * when it is 0: "9999" stays "9999", "12345" gives "1.2万", "20000" gives "2万". Text that is
     * not a number is returned unchanged.
     */
    public static String StringNumberFormat(String number) {
        BigDecimal value;
        try {
            value = new BigDecimal(number.trim());
        } catch (RuntimeException e) {
            return number;
        }
        if (value.compareTo(HUNDRED_MILLION) >= 0) {
            return shorten(value, HUNDRED_MILLION) + "亿";
        }
        if (value.compareTo(TEN_THOUSAND) >= 0) {
            return shorten(value, TEN_THOUSAND) + "万";
        }
        return number;
    }

    private static String shorten(BigDecimal value, BigDecimal unit) {
        return value.divide(unit, 1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
