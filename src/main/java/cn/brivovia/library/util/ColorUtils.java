/*
 * Static helpers that mix, darken, lighten and measure packed ARGB colors, plus fixed palette
 * values. blendColors is the core: darken and lighten blend toward black or white, and
 * adjustForContrast picks one of the two based on getLuminance.
 */
package cn.brivovia.library.util;

import android.graphics.Color;
import android.support.annotation.FloatRange;

/**
 * Class that allows for manipulating {@code color} resources at runtime.
 */
public class ColorUtils {
    public static int colorWhite = 0xFFFFFFFF;
    public static int colorBackgroundLight = Color.parseColor("#FAFAFA");
    public static int colorTextDark = Color.parseColor("#202129");
    public static int colorOrange = Color.parseColor("#F96432");
    public static int colorGrayText = Color.parseColor("#919499");
    public static int colorGrayLight = Color.parseColor("#B8BBC2");
    public static int colorDarkGray = Color.parseColor("#45474D");
    public static int colorGrayTextSecondary = Color.parseColor("#919499");

    /**
     * amount is the share of black; for example, darkening 0x808080 by 0.25 gives channels of 128
     * * 0.75 = 96, so 0x606060.
     */
    public static int darken(int baseColor, float amount) {
        return blendColors(Color.BLACK, baseColor, amount);
    }

    public static int lighten(int baseColor, float amount) {
        return blendColors(Color.WHITE, baseColor, amount);
    }

    /**
     * Weighted sum with 299/587/114 per mille, rounded; pure red gives 255 * 0.299 = 76.2, so 76.
     */
    public static final int getLuminance(int color) {
        return Math.round(
                (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000f
        );
    }

    /**
     * amount weights originalColor and 1 - amount weights colorChange, so 1 returns
     * originalColor's channels and 0 returns colorChange's. Each channel is truncated, and
     * Color.rgb makes the result opaque, dropping both inputs' alpha.
     */
    public static int blendColors(int originalColor, int colorChange, float amount) {
        final float inverseAmount = 1.0f - amount;
        float r = Color.red(originalColor) * amount + Color.red(colorChange)
                * inverseAmount;
        float g = Color.green(originalColor) * amount + Color.green(colorChange)
                * inverseAmount;
        float b = Color.blue(originalColor) * amount + Color.blue(colorChange)
                * inverseAmount;
        return Color.rgb((int) r, (int) g, (int) b);
    }

    /**
     * 和上面不同，这里有透明度
     *
     * @param originalColor
     * @param colorChange
     * @param amount
     * @return
     */
    public static int blendColorsWithAlpha(int originalColor, int colorChange, float amount) {
        final float inverseAmount = 1.0f - amount;
        float a = Color.alpha(originalColor) * amount + Color.alpha(colorChange) * inverseAmount;
        float r = Color.red(originalColor) * amount + Color.red(colorChange)
                * inverseAmount;
        float g = Color.green(originalColor) * amount + Color.green(colorChange)
                * inverseAmount;
        float b = Color.blue(originalColor) * amount + Color.blue(colorChange)
                * inverseAmount;
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    /**
     * Scales the existing alpha rather than replacing it, so alpha 0.5 on an opaque color gives
     * 127 (0x7F).
     */
    public static int applyAlpha(int baseColor, float alpha) {
        return Color.argb((int) (alpha * Color.alpha(baseColor)),
                (int) (Color.red(baseColor)),
                (int) (Color.green(baseColor)),
                (int) (Color.blue(baseColor)));
    }

    /**
     * Darkens a light {@code color} and lightens a dark one by the given amount.
     *
     * @param color      the color to evaluate
     * @param contrast   the blend amount passed to darken or lighten
     * @return the darkened color if its luminance is at least 128, else the lightened color
     */
    public static final int adjustForContrast(int color, float contrast) {
        int luminance = getLuminance(color);
        return (luminance >= 128) ? darken(color, contrast) : lighten(color, contrast);
    }

    /**
     * Builds "#AARRGGBB" with black or white channels; for example, alpha 0.5 with dark gives
     * "#80000000".
     */
    public static int alphaOverlay(@FloatRange(from = 0.0, to = 1.0) float alpha, boolean dark) {
        return Color.parseColor('#' + toHexAlpha(alpha) + (dark ? "000000" : "FFFFFF"));
    }

    private static String toHexAlpha(float alpha) {
        // Scaling by 256 maps 0.5 to 128 (0x80), while 1.0 would give 256, hence the cap at 255. A
        // single digit is zero-padded, so 0.02 gives 5, written "05".
        String s = Integer.toHexString(Math.min(255, (int) (alpha * 256)));
        return s.length() == 1 ? '0' + s : s;
    }

    /**
     * Get color luminance
     *
     * @param color the color value
     * @return true if luminance is below 127
     */
    public static boolean isDark(int color) {
        // Uses 0.3/0.59/0.11 weights with truncation, not getLuminance's rounding. Pure white
        // gives 255 and is not dark; pure blue gives 28 and is.
        return (int) (0.3 * Color.red(color) + 0.59 * Color.green(color) + 0.11 * Color.blue(color)) < 127;
    }

    /**
     * 亮度是否低于 127
     *
     * @param color
     * @return
     */
    public static boolean isLowLuminance(int color) {
        // Same formula and threshold as isDark.
        return (int) (0.3 * Color.red(color) + 0.59 * Color.green(color) + 0.11 * Color.blue(color)) < 127;
    }

    /**
     * @param fraction 0.0f - 1.0f 即它的进度占全部长度的比例
     * @param startValue 初始的值
     * @param endValue 结束的值
     * @return 混合后的颜色
     */
        public static int blendArgb(float fraction, int startValue, int endValue) {
            final int startA = (startValue >> 24) & 0xff;
            final int startR = (startValue >> 16) & 0xff;
            final int startG = (startValue >> 8) & 0xff;
            final int startB = startValue & 0xff;

            final int endA = (endValue >> 24) & 0xff;
            final int endR = (endValue >> 16) & 0xff;
            final int endG = (endValue >> 8) & 0xff;
            final int endB = endValue & 0xff;

            // Each channel moves linearly with integer truncation; fraction 0.5 from 0xFF000000 to
            // 0xFFFFFFFF gives 127 per color channel, so 0xFF7F7F7F.
            return (startA + (int)(fraction * (endA - startA))) << 24 |
                    (startR + (int)(fraction * (endR - startR))) << 16 |
                    (startG + (int)(fraction * (endG - startG))) << 8 |
                    (startB + (int)(fraction * (endB - startB)));
        }

}
