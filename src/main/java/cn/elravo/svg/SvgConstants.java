/*
 * Three int mode constants: zero, and the single bits 1 and 2.
 */
package cn.elravo.svg;

public class SvgConstants {
    public static final int MODE_NONE       = 0x00;
    public static final int MODE_FIRST      = 0x01;
    public static final int MODE_LAST       = 0x2;
}
