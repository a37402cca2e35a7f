/*
 * Fixed attribute index constants with their two int arrays, for the SVGImageView and SVGLayout
 * styleables.
 */
package cn.elravo.svg;

public final class StyleableIds {
    public static final class Styleable {
        public static final int SVGImageView_layer = 0;
        public static final int SVGImageView_layerColor = 1;
        public static final int SVGImageView_svg = 2;
        public static final int SVGImageView_svgDisableColor = 3;
        public static final int SVGImageView_svgDisableDrawable = 4;
        public static final int SVGImageView_svgDisableLayer = 5;
        public static final int SVGImageView_svgPressColor = 6;
        public static final int SVGImageView_svgPressDrawable = 7;
        public static final int SVGImageView_svgPressLayer = 8;
        public static final int SVGImageView_tools_layer = 9;
        public static final int SVGImageView_tools_layerColor = 10;
        public static final int SVGImageView_tools_svg = 11;
        public static final int SVGLayout_svg = 0;
        public static final int SVGLayout_tools_svg = 1;
        /**
         * Each SVGImageView index constant is a position in this array, so SVGImageView_layer
         * reads element 0 and SVGImageView_tools_svg element 11; reordering or inserting values
         * would shift every index after the change.
         */
        public static final int[] SVGImageView = {
                2130771981, 2130771982, 2130771991, 2130772002,
                2130772003, 2130772004, 2130772005,
                2130772006, 2130772007, 2130772013,
                2130772014, 2130772016
        };
        /**
         * Its two values equal positions 2 and 11 of SVGImageView, matching the svg and tools_svg
         * names, which the SVGLayout indexes read as 0 and 1.
         */
        public static final int[] SVGLayout = {
                2130771991, 2130772016
        };
    }
}
