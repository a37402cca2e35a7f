/*
 * Holds the directions a guide image can float relative to its anchor.
 */
package cn.brivovia.library.uilib.generic;

/**
 * Mask的相关枚举值资源
 *
 *
 */
public class MaskEnum {

    public enum FloatDirection {
        /**
         * 悬浮方向：左，上，右，下
         */
        LEFT,
        TOP,
        RIGHT,
        BOTTOM,
    }

}
