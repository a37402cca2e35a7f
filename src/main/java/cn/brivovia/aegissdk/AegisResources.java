package cn.brivovia.aegissdk;

/**
 * Holds fixed resource ids that must match the host app's generated R values, so they must be
 * updated whenever those resources change.
 */
public final class AegisResources {
    private AegisResources() {
    }

    public static final class Drawables {
        public static final int ng_toolbar_back_icon = 2131231780;
        public static final int ng_toolbar_back_icon_dark = 2131231781;

        private Drawables() {
        }
    }

    public static final class Style {
        public static final int fullScreenDialog = 2131690050;

        private Style() {
        }
    }

    public static final class Strings {
        public static final int app_name = 2131624110;

        private Strings() {
        }
    }
}
