package cn.brivovia.gamemanager.modules.desktop;

/**
 * Resource ids used by this package, each taken from the app's R (elritia.wk.R) so that
 * the values stay constants (usable in switch). Generated from the uses of this holder.
 */
public final class R {

    private R() {
    }

    public static final class raw {

        private raw() {
        }

        public static final int ng_labeledit_warn_icon = elritia.wk.R.raw.ng_labeledit_warn_icon;
    }
}
