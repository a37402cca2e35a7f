package cn.brivovia.library.res;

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

        public static final int host_config = elritia.wk.R.raw.host_config;
    }

    public static final class string {

        private string() {
        }

        public static final int txt_delete_pkg_fail_tip = elritia.wk.R.string.txt_delete_pkg_fail_tip;
    }
}
