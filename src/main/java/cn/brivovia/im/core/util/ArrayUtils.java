/*
 * Package-private helpers for array-backed maps such as LongSparseArray: shared empty arrays,
 * binary search over the first size slots of a sorted array, and growth sizes rounded to
 * byte-based steps.
 */
package cn.brivovia.im.core.util;

class ArrayUtils {

    static final int[] EMPTY_INTS = new int[0];
    static final long[] EMPTY_LONGS = new long[0];
    static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Converts the count to bytes and back: idealLongArraySize(10) asks for 80 bytes, gets 116
     * (128 - 12) and returns 116 / 8 = 14 slots; idealIntArraySize(10) gives 52 / 4 = 13.
     */
    public static int idealIntArraySize(int need) {
        return idealByteArraySize(need * 4) / 4;
    }

    public static int idealLongArraySize(int need) {
        return idealByteArraySize(need * 8) / 8;
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Only indices 0 to size-1 are searched and they must be sorted ascending; slack beyond size
     * is ignored.
     */
    static int binarySearchInts(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;

        while (lo <= hi) {
            // The unsigned shift keeps the midpoint correct even when lo + hi exceeds
            // Integer.MAX_VALUE.
            final int mid = (lo + hi) >>> 1;
            final int midVal = array[mid];

            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;  // value found
            }
        }
        // A miss returns the complemented insertion point, always negative: searching 6 in [2, 5,
        // 9] ends with lo 2 and returns ~2 = -3, which callers undo with ~.
        return ~lo;  // value not present
    }

    static int binarySearchLongs(long[] array, int size, long value) {
        int lo = 0;
        int hi = size - 1;

        while (lo <= hi) {
            final int mid = (lo + hi) >>> 1;
            final long midVal = array[mid];

            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;  // value found
            }
        }
        return ~lo;  // value not present
    }

    /**
     * Given the needed size of an array, returns an ideal size to which the array should grow.
     */
    public static int idealByteArraySize(int need) {
        // Returns the first 2^i - 12, for i from 4 up, that is at least need, so need 1 gives 4
        // and need 80 gives 116.
        for (int i = 4; i < 32; i++)
            if (need <= (1 << i) - 12)
                return (1 << i) - 12;

        return need;
    }


}
