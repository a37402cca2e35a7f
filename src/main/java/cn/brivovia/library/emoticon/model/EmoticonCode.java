/*
 * Groups int constants in two ranges, 300–330 and 400–424, as public static final fields with no
 * methods or state. As compile-time constants, their values are copied into any code that uses
 * them, so changing one requires those callers to be rebuilt.
 */
package cn.brivovia.library.emoticon.model;

/**
 * 表情包code枚举
 */

public class EmoticonCode {
    public static final int CODE_300 = 300;
    public static final int CODE_301 = 301;

    public static final int CODE_302 = 302;

    public static final int CODE_310 = 310;

    public static final int CODE_312 = 312;

    public static final int CODE_313 = 313;

    public static final int CODE_321 = 321;

    public static final int CODE_322 = 322;

    public static final int CODE_330 = 330;


    public static final int CODE_400 = 400;
    public static final int CODE_410 = 410;

    public static final int CODE_411 = 411;

    public static final int CODE_420 = 420;
    public static final int CODE_421 = 421;

    public static final int CODE_422 = 422;

    public static final int CODE_423 = 423;

    public static final int CODE_424 = 424;
}
