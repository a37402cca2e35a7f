package cn.brivovia.library.stat;

/**
 * Resource ids used by this package, each taken from the app's R (elritia.wk.R) so that
 * the values stay constants (usable in switch). Generated from the uses of this holder.
 */
public final class R {

    private R() {
    }

    public static final class id {

        private id() {
        }

        public static final int tag_fragment = elritia.wk.R.id.tag_fragment;
    }
}
