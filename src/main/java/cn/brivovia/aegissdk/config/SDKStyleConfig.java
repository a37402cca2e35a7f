package cn.brivovia.aegissdk.config;

import cn.brivovia.aegissdk.theme.ThemeConstants;

/**
 * Look of the challenge dialog's title bar: the banner colours of the themes, and the overrides
 * the host sets through AegisClientSDKManager.initChallengeStyleConfig (0, a non-positive size or
 * empty text means "not set").
 */
public final class SDKStyleConfig {

    public static final int JY_BANNER_COLOR = ThemeConstants.COLOR_ORANGE;
    public static final int LIGHT_BANNER_COLOR = ThemeConstants.COLOR_LIGHT_GRAY;

    public static int STYLE_FONT_COLOR = 0;
    public static int STYLE_BANNER_COLOR = 0;
    public static int STYLE_BANNER_HEIGHT = -1;
    public static int STYLE_BACKBTN_SIZE = -1;
    public static String STYLE_TIP_TEXT = null;
    public static int STYLE_TITLE_TEXT_SIZE = -1;
    public static int STYLE_BTN_MARGIN = -1;
    public static boolean STYLE_DARK_ICON = false;

    private SDKStyleConfig() {
    }
}
