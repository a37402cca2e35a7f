package cn.elravo.svg;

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

        public static final int[] SVGImageView = elritia.wk.R.styleable.SVGImageView;
        public static final int SVGImageView_layer = elritia.wk.R.styleable.SVGImageView_layer;
        public static final int SVGImageView_layerColor = elritia.wk.R.styleable.SVGImageView_layerColor;
        public static final int SVGImageView_svg = elritia.wk.R.styleable.SVGImageView_svg;
        public static final int SVGImageView_svgDisableColor = elritia.wk.R.styleable.SVGImageView_svgDisableColor;
        public static final int SVGImageView_svgDisableDrawable = elritia.wk.R.styleable.SVGImageView_svgDisableDrawable;
        public static final int SVGImageView_svgDisableLayer = elritia.wk.R.styleable.SVGImageView_svgDisableLayer;
        public static final int SVGImageView_svgPressColor = elritia.wk.R.styleable.SVGImageView_svgPressColor;
        public static final int SVGImageView_svgPressDrawable = elritia.wk.R.styleable.SVGImageView_svgPressDrawable;
        public static final int SVGImageView_svgPressLayer = elritia.wk.R.styleable.SVGImageView_svgPressLayer;
        public static final int[] SVGLayout = elritia.wk.R.styleable.SVGLayout;
        public static final int SVGLayout_svg = elritia.wk.R.styleable.SVGLayout_svg;
    }
}
