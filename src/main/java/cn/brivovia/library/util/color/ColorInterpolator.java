package cn.brivovia.library.util.color;

import cn.brivovia.library.util.ColorUtils;

/**
 * Colours of the tool bars and the clean-up views, and the blend between two colours as a view
 * scrolls or animates (fraction 0 gives the start colour, 1 the end colour).
 */
public final class ColorInterpolator {

    /** Icons of the light tool bar. */
    public static final int TOOLBAR_ICON_COLOR = ColorUtils.colorTextDark;
    /** The clear button of the search input. */
    public static final int CLEAR_ICON_COLOR = ColorUtils.colorGrayLight;
    /** Icons over a picture (white) turning to the light tool bar's icons. */
    public static final int ICON_START_COLOR = ColorUtils.colorWhite;
    public static final int ICON_END_COLOR = ColorUtils.colorTextDark;
    /** The tool bar divider, hidden over a picture and shown on the light tool bar. */
    public static final int DIVIDER_START_COLOR = 0x00F5F5F5;
    public static final int DIVIDER_END_COLOR = 0xFFF5F5F5;

    private ColorInterpolator() {
    }

    /**
     * The colour at fraction (0..1) between from and to, alpha included.
     */
    public static int interpolate(int from, int to, float fraction) {
        return ColorUtils.blendArgb(Math.max(0f, Math.min(1f, fraction)), from, to);
    }

    public static int evaluate(int from, int to, float fraction) {
        return interpolate(from, to, fraction);
    }

    /**
     * Black (dark) or white with the given opacity (0..1).
     */
    public static int getColor(float alpha, boolean dark) {
        return ColorUtils.alphaOverlay(alpha, dark);
    }
}
