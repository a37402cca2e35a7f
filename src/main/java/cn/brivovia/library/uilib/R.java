package cn.brivovia.library.uilib;

/**
 * Resource ids used by this package, each taken from the app's R (elritia.wk.R) so that
 * the values stay constants (usable in switch). Generated from the uses of this holder.
 */
public final class R {

    private R() {
    }

    public static final class styleable {

        private styleable() {
        }

        public static final int[] ClipCornerView = elritia.wk.R.styleable.ClipCornerView;
        public static final int ClipCornerView_cornerR = elritia.wk.R.styleable.ClipCornerView_cornerR;
        public static final int ClipCornerView_cornerRadiusBL = elritia.wk.R.styleable.ClipCornerView_cornerRadiusBL;
        public static final int ClipCornerView_cornerRadiusBR = elritia.wk.R.styleable.ClipCornerView_cornerRadiusBR;
        public static final int ClipCornerView_cornerRadiusTL = elritia.wk.R.styleable.ClipCornerView_cornerRadiusTL;
        public static final int ClipCornerView_cornerRadiusTR = elritia.wk.R.styleable.ClipCornerView_cornerRadiusTR;
    }
}
