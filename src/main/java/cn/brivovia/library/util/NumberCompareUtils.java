package cn.brivovia.library.util;

import java.math.BigDecimal;

/**
 * 数字比较
 */

public class NumberCompareUtils {

    /**
     * Float精确比较
     *
     * @param f1
     * @param f2
     * @return
     */
    public static boolean isEqualExact(Float f1, Float f2) {
        // new BigDecimal(float) keeps the exact binary value, so 0.1f and 0.1 differ. A null
        // argument throws.
        BigDecimal bigDecimal1 = new BigDecimal(f1);
        BigDecimal bigDecimal2 = new BigDecimal(f2);
        // BigDecimal.equals also compares scale, not only numeric value.
        return bigDecimal1.equals(bigDecimal2);
    }

    /**
     * Double精确比较
     *
     * @param d1
     * @param d2
     * @return
     */
    public static boolean isEqualExact(Double d1, Double d2) {
        BigDecimal bigDecimal1 = new BigDecimal(d1);
        BigDecimal bigDecimal2 = new BigDecimal(d2);
        return bigDecimal1.equals(bigDecimal2);
    }

    /**
     * Float 容错比较
     *
     * @param d1
     * @param d2
     * @return
     */
    public static boolean isEqualWithTolerance(Float d1, Float d2) {
        // The fixed absolute tolerance is 1e-7, whatever the magnitudes. Null arguments throw on
        // unboxing.
        return Math.abs(d1 - d2) < 1e-7;
    }

    /**
     * Double 容错比较
     *
     * @param d1
     * @param d2
     * @return
     */
    public static boolean isEqualWithTolerance(Double d1, Double d2) {
        return Math.abs(d1 - d2) < 1e-7;
    }


    public static boolean isEqual(float f1, float f2) {
        return isEqualWithTolerance(f1, f2);
    }
}
