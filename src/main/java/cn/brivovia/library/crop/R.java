package cn.brivovia.library.crop;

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

        public static final int btn_cancel = elritia.wk.R.id.btn_cancel;
        public static final int btn_done = elritia.wk.R.id.btn_done;
        public static final int clipSquareIV = elritia.wk.R.id.clipSquareIV;
        public static final int clipViewPort = elritia.wk.R.id.clipViewPort;
    }

    public static final class layout {

        private layout() {
        }

        public static final int crop_photo_layout = elritia.wk.R.layout.crop_photo_layout;
    }
}
