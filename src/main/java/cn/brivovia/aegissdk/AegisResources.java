/*
 * Groups integer resource ids in static nested holder classes that cannot be instantiated.
 * Drawable ids are read from the app's generated R class, while the style and string ids are fixed
 * literals. Drawable2 and Id only alias values from Drawables and Style, so each id is defined
 * once and every alias follows any change to it.
 */
package cn.brivovia.aegissdk;

public final class AegisResources {
    private AegisResources() {
    }

    /**
     * The numbers once held here (0x7f08....) do not fit this app, whose drawables are type 0x02,
     * so the ids come from R.
     */
    public static final class Drawables {
        public static final int ng_toolbar_back_icon = elritia.wk.R.drawable.ng_toolbar_back_icon;
        public static final int ng_toolbar_back_icon_dark = elritia.wk.R.drawable.ng_toolbar_back_icon_dark;

        private Drawables() {
        }
    }

    public static final class Drawable2 {
        public static final int ng_toolbar_back_icon = Drawables.ng_toolbar_back_icon;
        public static final int ng_toolbar_back_icon_dark = Drawables.ng_toolbar_back_icon_dark;

        private Drawable2() {
        }
    }

    public static final class Id {
        public static final int fullScreenDialog = Style.fullScreenDialog;

        private Id() {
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
