/*
 * Constants for desktop notices: a name prefix, a preference key for display duration, signed
 * levels from -3 to 3 with no zero, and three notice keys. The inner classes are not static, but
 * they hold only compile-time constants, so code reads them as NoticeConfig.NoticeLevel.LEVEL_ONE
 * without an instance.
 */
package cn.brivovia.gamemanager.modules.notice;

/**
 * 常量
 *
 */
public class NoticeConfig {

    public static final String DESKTOP_PREFIX = "Desktop";

    public static final String DISPLAY_DURATION_KEY = "desktop_notification_display_duration";

    public class NoticeLevel {
        public static final int LEVEL_MINUS_THREE = -3;
        public static final int LEVEL_MINUS_TWO = -2;
        public static final int LEVEL_MINUS_ONE = -1;
        public static final int LEVEL_ONE = 1;
        public static final int LEVEL_TWO = 2;
        public static final int LEVEL_THREE = 3;
    }

    public class NoticeKeys {

        public static final String FIRST_KEY = "gxts";
        public static final String SECOND_KEY = "ljql";
        public static final String THIRD_KEY = "aztx";
    }
}
