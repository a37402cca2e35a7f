package cn.brivovia.gamemanager.modules.base;

/**
 * Resource ids used by this package, each taken from the app's R (elritia.wk.R) so that
 * the values stay constants (usable in switch). Generated from the uses of this holder.
 */
public final class R {

    private R() {
    }

    public static final class color {

        private color() {
        }

        public static final int transparent_60 = elritia.wk.R.color.transparent_60;
    }

    public static final class dimen {

        private dimen() {
        }

        public static final int margin_30dp = elritia.wk.R.dimen.margin_30dp;
        public static final int margin_8dp = elritia.wk.R.dimen.margin_8dp;
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int btn_close = elritia.wk.R.drawable.btn_close;
    }

    public static final class id {

        private id() {
        }

        public static final int checkbox = elritia.wk.R.id.checkbox;
        public static final int image = elritia.wk.R.id.image;
        public static final int tv_image_sequence = elritia.wk.R.id.tv_image_sequence;
    }

    public static final class layout {

        private layout() {
        }

        public static final int multi_image_selector_item = elritia.wk.R.layout.multi_image_selector_item;
    }
}
