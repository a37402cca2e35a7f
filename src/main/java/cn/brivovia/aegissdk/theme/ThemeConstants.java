/*
 * Holds theme defaults, the string keys used to pass theme settings, and mutable static fields for
 * the settings in effect at runtime. Several defaults alias one another and share values: the
 * three tip texts, the two black colors, and the height, margin, back-button and text-size pairs.
 * The runtime integer fields start at -1, the same value as FLAG_UNSET and COLOR_UNSET. The
 * exceptions are the two color fields, which start at 0, while the tip text starts null and both
 * flags start false.
 */
package cn.brivovia.aegissdk.theme;

import android.graphics.Color;

public class ThemeConstants {
    public static final int FLAG_UNSET = -1;
    public static final int KIND_SHORT = 11;
    public static final int KIND_MEDIUM = 12;
    public static final int KIND_LONG = 13;
    /**
     * Both black constants are the same opaque ARGB value, with alpha 0xFF.
     */
    public static final int COLOR_BLACK_ALT = 0xFF000000;
    public static final int COLOR_BLACK_ARGB = 0xFF000000;
    /**
     * Color.parseColor runs during class initialization, so these two values are fixed the first
     * time the class is touched.
     */
    public static final int COLOR_LIGHT_GRAY = Color.parseColor("#D6D6D6");
    public static final int COLOR_ORANGE = Color.parseColor("#f67b29");
    public static final int COLOR_UNSET = -1;
    public static final String TIP_TEXT_ALT = "请按提示完成操作";
    public static final String TIP_TEXT_DEFAULT = "请按提示完成操作";
    public static final String TIP_TEXT_SHORT = "请按提示完成操作";
    public static final int TITLE_BAR_HEIGHT = 56;
    public static final int BANNER_HEIGHT_DEFAULT = 56;
    /**
     * Defined by reference to TITLE_BAR_HEIGHT, so changing that constant moves this one too; the
     * same holds for the other aliases below.
     */
    public static final int TOOLBAR_HEIGHT = TITLE_BAR_HEIGHT;
    public static final int BACK_BUTTON_SIZE = 42;
    public static final int BACK_BUTTON_SIZE_ALT = BACK_BUTTON_SIZE;
    public static final int MARGIN_NONE = 0;
    public static final int MARGIN_NONE_ALT = MARGIN_NONE;
    public static final int MARGIN_ZERO = MARGIN_NONE;
    public static final int BUTTON_MARGIN_DEFAULT = 42;
    public static final int TEXT_SIZE_SMALL = 18;
    public static final int TITLE_TEXT_SIZE_DEFAULT = TEXT_SIZE_SMALL;
    public static final int TITLE_TEXT_SIZE_ALT = TITLE_TEXT_SIZE_DEFAULT;
    public static final String KEY_FONT_COLOR = "font_color";
    public static final String KEY_BANNER_COLOR = "banner_color";
    public static final String KEY_BANNER_HEIGHT = "banner_height";
    public static final String KEY_BACKBTN_SIZE = "backbtn_size";
    public static final String KEY_TIP_TEXT = "tip_text";
    public static final String KEY_TITLE_TEXT_SIZE = "title_text_size";
    public static final String KEY_BUTTON_MARGIN = "button_margin";
    public static final String KEY_IS_ICON_DARK = "is_icon_dark";

    /**
     * 以下为运行时可修改的配置项
     */
    public static int currentFontColor = 0;
    public static int currentBannerColor = 0;
    public static int currentBannerHeight = -1;
    public static int currentBackSize = -1;
    public static String currentTipText = null;
    public static int currentTitleSize = -1;
    public static int currentMargin = -1;

    public static boolean showTipEnabled = false;
    public static boolean currentIconDark = false;

}
