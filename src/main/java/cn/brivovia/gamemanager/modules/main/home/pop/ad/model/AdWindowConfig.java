/*
 * Holds the window type an ad window is built with, plus the known type codes, a list type code
 * and a bundle key constant.
 */
package cn.brivovia.gamemanager.modules.main.home.pop.ad.model;

/**
 * Ad's window 相关配置管理
 */
public class AdWindowConfig {
    public static final String BUNDLE_KEY_ADM = "bundle_window_adm";

    private int windowType = WINDOW_TYPE_1144;

    public static final int WINDOW_TYPE_1144 = 1144;
    public static final int WINDOW_TYPE_1145 = 1145;
    public static final int WINDOW_TYPE_1300 = 1300;
    public static final int WINDOW_TYPE_1500 = 1500;
    public static final int WINDOW_TYPE_1501 = 1501;

    public @interface WindowType {
    }

    public static final int TYPE_GAME_LIST = 2002;

    /**
     * The type is stored as given. The WindowType annotation declares no allowed values, so
     * nothing limits the range.
     */
    public AdWindowConfig(@WindowType int windowType) {
        this.windowType = windowType;
    }
}
