package cn.brivovia.gamemanager.theme;

/**
 * Resource ids used by this package, each taken from the app's R (elritia.wk.R) so that
 * the values stay constants (usable in switch). Generated from the uses of this holder.
 */
public final class ColorIds {

    private ColorIds() {
    }

    public static final class color {

        private color() {
        }

        public static final int color_green_gradient_disable_end = elritia.wk.R.color.color_green_gradient_disable_end;
        public static final int color_green_gradient_disable_start = elritia.wk.R.color.color_green_gradient_disable_start;
        public static final int color_green_gradient_end = elritia.wk.R.color.color_green_gradient_end;
        public static final int color_green_gradient_press_end = elritia.wk.R.color.color_green_gradient_press_end;
        public static final int color_green_gradient_press_start = elritia.wk.R.color.color_green_gradient_press_start;
        public static final int color_green_gradient_start = elritia.wk.R.color.color_green_gradient_start;
        public static final int color_orange_gradient_end = elritia.wk.R.color.color_orange_gradient_end;
        public static final int color_orange_gradient_press_end = elritia.wk.R.color.color_orange_gradient_press_end;
        public static final int color_orange_gradient_press_start = elritia.wk.R.color.color_orange_gradient_press_start;
        public static final int color_orange_gradient_start = elritia.wk.R.color.color_orange_gradient_start;
    }
}
