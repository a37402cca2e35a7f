/*
 * Subclasses cn.elravo.svg.SvgDrawables without adding methods and nests four holders of static
 * constants, each field set from the field of the same name in elritia.wk.R. StyleableAttrs
 * carries styleable arrays, each followed by its index fields; SvgAttrs inherits that whole set
 * under a second name; id and layout carry view and layout ids. A view passes an array to the
 * attribute lookup and then reads single values with the index fields of the same prefix, so an
 * array and its indexes always have to come from the same prefix group.
 */
package cn.brivovia.library.uilib;

/**
 * The SVG drawable helpers of cn.elravo.svg under the name the uilib views use, with the resource
 * ids those views read (attribute arrays, ids, layouts), each taken from the app's R.
 */
public class SvgDrawables extends cn.elravo.svg.SvgDrawables {

    /**
     * Attribute arrays and indexes of the NG views (svg backgrounds and drawables, layers).
     */
    public static class StyleableAttrs {

        /**
         * Protected rather than private so SvgAttrs can extend the holder; since every member is
         * static, the subclass exposes all of these names without copying them, and
         * SvgAttrs.NGView names the very same field as StyleableAttrs.NGView.
         */
        protected StyleableAttrs() {
        }

        /**
         * The array field holds the same array object as elritia.wk.R, not a copy, so writing into
         * an element here changes it for every reader. The int fields that follow are positions in
         * a TypedArray obtained with this array; read against a TypedArray made from NGTextView or
         * NGView, they would fetch whatever attribute sits at that position there, not the one the
         * name says.
         */
        public static final int[] NGSVGImageView = elritia.wk.R.styleable.NGSVGImageView;
        /**
         * Layer settings for the image view: layer, its color and layerTarget; NGView has no
         * layerTarget index, so code shared between the views cannot rely on it.
         */
        public static final int NGSVGImageView_layer = elritia.wk.R.styleable.NGSVGImageView_layer;
        public static final int NGSVGImageView_layerColor = elritia.wk.R.styleable.NGSVGImageView_layerColor;
        public static final int NGSVGImageView_layerTarget = elritia.wk.R.styleable.NGSVGImageView_layerTarget;
        /**
         * Background attributes come as one base entry followed by three states, Check, Disable
         * and Press, each with a Color, a Drawable and a Layer index, ten entries in all; the same
         * ten names appear again under NGTextView and NGView.
         */
        public static final int NGSVGImageView_svgBackground = elritia.wk.R.styleable.NGSVGImageView_svgBackground;
        public static final int NGSVGImageView_svgBackgroundCheckColor = elritia.wk.R.styleable.NGSVGImageView_svgBackgroundCheckColor;
        public static final int NGSVGImageView_svgBackgroundCheckDrawable = elritia.wk.R.styleable.NGSVGImageView_svgBackgroundCheckDrawable;
        public static final int NGSVGImageView_svgBackgroundCheckLayer = elritia.wk.R.styleable.NGSVGImageView_svgBackgroundCheckLayer;
        public static final int NGSVGImageView_svgBackgroundDisableColor = elritia.wk.R.styleable.NGSVGImageView_svgBackgroundDisableColor;
        public static final int NGSVGImageView_svgBackgroundDisableDrawable = elritia.wk.R.styleable.NGSVGImageView_svgBackgroundDisableDrawable;
        public static final int NGSVGImageView_svgBackgroundDisableLayer = elritia.wk.R.styleable.NGSVGImageView_svgBackgroundDisableLayer;
        public static final int NGSVGImageView_svgBackgroundPressColor = elritia.wk.R.styleable.NGSVGImageView_svgBackgroundPressColor;
        public static final int NGSVGImageView_svgBackgroundPressDrawable = elritia.wk.R.styleable.NGSVGImageView_svgBackgroundPressDrawable;
        public static final int NGSVGImageView_svgBackgroundPressLayer = elritia.wk.R.styleable.NGSVGImageView_svgBackgroundPressLayer;
        /**
         * The svgSrc group repeats the background layout, a base entry plus Check, Disable and
         * Press triples, for the image content; it exists only under NGSVGImageView.
         */
        public static final int NGSVGImageView_svgSrc = elritia.wk.R.styleable.NGSVGImageView_svgSrc;
        public static final int NGSVGImageView_svgSrcCheckColor = elritia.wk.R.styleable.NGSVGImageView_svgSrcCheckColor;
        public static final int NGSVGImageView_svgSrcCheckDrawable = elritia.wk.R.styleable.NGSVGImageView_svgSrcCheckDrawable;
        public static final int NGSVGImageView_svgSrcCheckLayer = elritia.wk.R.styleable.NGSVGImageView_svgSrcCheckLayer;
        public static final int NGSVGImageView_svgSrcDisableColor = elritia.wk.R.styleable.NGSVGImageView_svgSrcDisableColor;
        public static final int NGSVGImageView_svgSrcDisableDrawable = elritia.wk.R.styleable.NGSVGImageView_svgSrcDisableDrawable;
        public static final int NGSVGImageView_svgSrcDisableLayer = elritia.wk.R.styleable.NGSVGImageView_svgSrcDisableLayer;
        public static final int NGSVGImageView_svgSrcPressColor = elritia.wk.R.styleable.NGSVGImageView_svgSrcPressColor;
        public static final int NGSVGImageView_svgSrcPressDrawable = elritia.wk.R.styleable.NGSVGImageView_svgSrcPressDrawable;
        public static final int NGSVGImageView_svgSrcPressLayer = elritia.wk.R.styleable.NGSVGImageView_svgSrcPressLayer;
        /**
         * Text view attributes: the layer settings and the ten background entries as for the image
         * view, then per-side drawables. Like the image view's array, this field shares
         * elritia.wk.R's array object, and its index fields only apply to a TypedArray built from
         * it.
         */
        public static final int[] NGTextView = elritia.wk.R.styleable.NGTextView;
        public static final int NGTextView_layer = elritia.wk.R.styleable.NGTextView_layer;
        public static final int NGTextView_layerColor = elritia.wk.R.styleable.NGTextView_layerColor;
        public static final int NGTextView_layerTarget = elritia.wk.R.styleable.NGTextView_layerTarget;
        public static final int NGTextView_svgBackground = elritia.wk.R.styleable.NGTextView_svgBackground;
        public static final int NGTextView_svgBackgroundCheckColor = elritia.wk.R.styleable.NGTextView_svgBackgroundCheckColor;
        public static final int NGTextView_svgBackgroundCheckDrawable = elritia.wk.R.styleable.NGTextView_svgBackgroundCheckDrawable;
        public static final int NGTextView_svgBackgroundCheckLayer = elritia.wk.R.styleable.NGTextView_svgBackgroundCheckLayer;
        public static final int NGTextView_svgBackgroundDisableColor = elritia.wk.R.styleable.NGTextView_svgBackgroundDisableColor;
        public static final int NGTextView_svgBackgroundDisableDrawable = elritia.wk.R.styleable.NGTextView_svgBackgroundDisableDrawable;
        public static final int NGTextView_svgBackgroundDisableLayer = elritia.wk.R.styleable.NGTextView_svgBackgroundDisableLayer;
        public static final int NGTextView_svgBackgroundPressColor = elritia.wk.R.styleable.NGTextView_svgBackgroundPressColor;
        public static final int NGTextView_svgBackgroundPressDrawable = elritia.wk.R.styleable.NGTextView_svgBackgroundPressDrawable;
        public static final int NGTextView_svgBackgroundPressLayer = elritia.wk.R.styleable.NGTextView_svgBackgroundPressLayer;
        /**
         * Each side (Bottom, Left, Right, Top) has only its state triples in its own group; the
         * base drawable of a side comes from the svgDrawableBottom, svgDrawableLeft,
         * svgDrawableRight and svgDrawableTop indexes, so a change to one side touches two places
         * in this list.
         */
        public static final int NGTextView_svgBottomCheckColor = elritia.wk.R.styleable.NGTextView_svgBottomCheckColor;
        public static final int NGTextView_svgBottomCheckDrawable = elritia.wk.R.styleable.NGTextView_svgBottomCheckDrawable;
        public static final int NGTextView_svgBottomCheckLayer = elritia.wk.R.styleable.NGTextView_svgBottomCheckLayer;
        public static final int NGTextView_svgBottomDisableColor = elritia.wk.R.styleable.NGTextView_svgBottomDisableColor;
        public static final int NGTextView_svgBottomDisableDrawable = elritia.wk.R.styleable.NGTextView_svgBottomDisableDrawable;
        public static final int NGTextView_svgBottomDisableLayer = elritia.wk.R.styleable.NGTextView_svgBottomDisableLayer;
        public static final int NGTextView_svgBottomPressColor = elritia.wk.R.styleable.NGTextView_svgBottomPressColor;
        public static final int NGTextView_svgBottomPressDrawable = elritia.wk.R.styleable.NGTextView_svgBottomPressDrawable;
        public static final int NGTextView_svgBottomPressLayer = elritia.wk.R.styleable.NGTextView_svgBottomPressLayer;
        public static final int NGTextView_svgDrawableBottom = elritia.wk.R.styleable.NGTextView_svgDrawableBottom;
        /**
         * There is one height index and one width index for the text view's drawables, not one per
         * side.
         */
        public static final int NGTextView_svgDrawableHeight = elritia.wk.R.styleable.NGTextView_svgDrawableHeight;
        public static final int NGTextView_svgDrawableLeft = elritia.wk.R.styleable.NGTextView_svgDrawableLeft;
        public static final int NGTextView_svgDrawableRight = elritia.wk.R.styleable.NGTextView_svgDrawableRight;
        public static final int NGTextView_svgDrawableTop = elritia.wk.R.styleable.NGTextView_svgDrawableTop;
        public static final int NGTextView_svgDrawableWidth = elritia.wk.R.styleable.NGTextView_svgDrawableWidth;
        /**
         * Left-side triples, in the same Check, Disable, Press order, each with Color, Drawable
         * and Layer, as every other state group; the whole list follows name order.
         */
        public static final int NGTextView_svgLeftCheckColor = elritia.wk.R.styleable.NGTextView_svgLeftCheckColor;
        public static final int NGTextView_svgLeftCheckDrawable = elritia.wk.R.styleable.NGTextView_svgLeftCheckDrawable;
        public static final int NGTextView_svgLeftCheckLayer = elritia.wk.R.styleable.NGTextView_svgLeftCheckLayer;
        public static final int NGTextView_svgLeftDisableColor = elritia.wk.R.styleable.NGTextView_svgLeftDisableColor;
        public static final int NGTextView_svgLeftDisableDrawable = elritia.wk.R.styleable.NGTextView_svgLeftDisableDrawable;
        public static final int NGTextView_svgLeftDisableLayer = elritia.wk.R.styleable.NGTextView_svgLeftDisableLayer;
        public static final int NGTextView_svgLeftPressColor = elritia.wk.R.styleable.NGTextView_svgLeftPressColor;
        public static final int NGTextView_svgLeftPressDrawable = elritia.wk.R.styleable.NGTextView_svgLeftPressDrawable;
        public static final int NGTextView_svgLeftPressLayer = elritia.wk.R.styleable.NGTextView_svgLeftPressLayer;
        /**
         * Right-side triples; each value comes from elritia.wk.R under the same name, so nothing
         * depends on where a field sits in this list.
         */
        public static final int NGTextView_svgRightCheckColor = elritia.wk.R.styleable.NGTextView_svgRightCheckColor;
        public static final int NGTextView_svgRightCheckDrawable = elritia.wk.R.styleable.NGTextView_svgRightCheckDrawable;
        public static final int NGTextView_svgRightCheckLayer = elritia.wk.R.styleable.NGTextView_svgRightCheckLayer;
        public static final int NGTextView_svgRightDisableColor = elritia.wk.R.styleable.NGTextView_svgRightDisableColor;
        public static final int NGTextView_svgRightDisableDrawable = elritia.wk.R.styleable.NGTextView_svgRightDisableDrawable;
        public static final int NGTextView_svgRightDisableLayer = elritia.wk.R.styleable.NGTextView_svgRightDisableLayer;
        public static final int NGTextView_svgRightPressColor = elritia.wk.R.styleable.NGTextView_svgRightPressColor;
        public static final int NGTextView_svgRightPressDrawable = elritia.wk.R.styleable.NGTextView_svgRightPressDrawable;
        public static final int NGTextView_svgRightPressLayer = elritia.wk.R.styleable.NGTextView_svgRightPressLayer;
        /**
         * Top-side triples close NGTextView; each side has nine state entries, thirty-six across
         * the four sides.
         */
        public static final int NGTextView_svgTopCheckColor = elritia.wk.R.styleable.NGTextView_svgTopCheckColor;
        public static final int NGTextView_svgTopCheckDrawable = elritia.wk.R.styleable.NGTextView_svgTopCheckDrawable;
        public static final int NGTextView_svgTopCheckLayer = elritia.wk.R.styleable.NGTextView_svgTopCheckLayer;
        public static final int NGTextView_svgTopDisableColor = elritia.wk.R.styleable.NGTextView_svgTopDisableColor;
        public static final int NGTextView_svgTopDisableDrawable = elritia.wk.R.styleable.NGTextView_svgTopDisableDrawable;
        public static final int NGTextView_svgTopDisableLayer = elritia.wk.R.styleable.NGTextView_svgTopDisableLayer;
        public static final int NGTextView_svgTopPressColor = elritia.wk.R.styleable.NGTextView_svgTopPressColor;
        public static final int NGTextView_svgTopPressDrawable = elritia.wk.R.styleable.NGTextView_svgTopPressDrawable;
        public static final int NGTextView_svgTopPressLayer = elritia.wk.R.styleable.NGTextView_svgTopPressLayer;
        /**
         * The plain view keeps only layer, layerColor and the ten background entries, twelve
         * indexes in all, with no layerTarget, no source group and no side drawables.
         */
        public static final int[] NGView = elritia.wk.R.styleable.NGView;
        public static final int NGView_layer = elritia.wk.R.styleable.NGView_layer;
        public static final int NGView_layerColor = elritia.wk.R.styleable.NGView_layerColor;
        public static final int NGView_svgBackground = elritia.wk.R.styleable.NGView_svgBackground;
        public static final int NGView_svgBackgroundCheckColor = elritia.wk.R.styleable.NGView_svgBackgroundCheckColor;
        public static final int NGView_svgBackgroundCheckDrawable = elritia.wk.R.styleable.NGView_svgBackgroundCheckDrawable;
        public static final int NGView_svgBackgroundCheckLayer = elritia.wk.R.styleable.NGView_svgBackgroundCheckLayer;
        public static final int NGView_svgBackgroundDisableColor = elritia.wk.R.styleable.NGView_svgBackgroundDisableColor;
        public static final int NGView_svgBackgroundDisableDrawable = elritia.wk.R.styleable.NGView_svgBackgroundDisableDrawable;
        public static final int NGView_svgBackgroundDisableLayer = elritia.wk.R.styleable.NGView_svgBackgroundDisableLayer;
        public static final int NGView_svgBackgroundPressColor = elritia.wk.R.styleable.NGView_svgBackgroundPressColor;
        public static final int NGView_svgBackgroundPressDrawable = elritia.wk.R.styleable.NGView_svgBackgroundPressDrawable;
        public static final int NGView_svgBackgroundPressLayer = elritia.wk.R.styleable.NGView_svgBackgroundPressLayer;
        /**
         * A single index; like every group here it is only valid against a TypedArray made from
         * the array declared just before it.
         */
        public static final int[] ReBoundListView = elritia.wk.R.styleable.ReBoundListView;
        public static final int ReBoundListView_zoomRatio = elritia.wk.R.styleable.ReBoundListView_zoomRatio;
        /**
         * Nine indexes for the round image view: border color and width, center crop, corner
         * radius, shadow color, the two shadow offsets, shadow radius and shape.
         */
        public static final int[] RoundImageView = elritia.wk.R.styleable.RoundImageView;
        public static final int RoundImageView_borderColor = elritia.wk.R.styleable.RoundImageView_borderColor;
        public static final int RoundImageView_borderWidth = elritia.wk.R.styleable.RoundImageView_borderWidth;
        public static final int RoundImageView_centerCrop = elritia.wk.R.styleable.RoundImageView_centerCrop;
        public static final int RoundImageView_cornerRadius = elritia.wk.R.styleable.RoundImageView_cornerRadius;
        public static final int RoundImageView_shadowColor = elritia.wk.R.styleable.RoundImageView_shadowColor;
        public static final int RoundImageView_shadowMoveX = elritia.wk.R.styleable.RoundImageView_shadowMoveX;
        public static final int RoundImageView_shadowMoveY = elritia.wk.R.styleable.RoundImageView_shadowMoveY;
        public static final int RoundImageView_shadowRadius = elritia.wk.R.styleable.RoundImageView_shadowRadius;
        public static final int RoundImageView_shape = elritia.wk.R.styleable.RoundImageView_shape;
        /**
         * The shadow view has a single cornerR index beside four per-corner radii (TL, TR, BL,
         * BR), plus start and end colors and a direction, eight indexes in all.
         */
        public static final int[] ShadowView = elritia.wk.R.styleable.ShadowView;
        public static final int ShadowView_cornerR = elritia.wk.R.styleable.ShadowView_cornerR;
        public static final int ShadowView_cornerRadiusBL = elritia.wk.R.styleable.ShadowView_cornerRadiusBL;
        public static final int ShadowView_cornerRadiusBR = elritia.wk.R.styleable.ShadowView_cornerRadiusBR;
        public static final int ShadowView_cornerRadiusTL = elritia.wk.R.styleable.ShadowView_cornerRadiusTL;
        public static final int ShadowView_cornerRadiusTR = elritia.wk.R.styleable.ShadowView_cornerRadiusTR;
        public static final int ShadowView_endColor = elritia.wk.R.styleable.ShadowView_endColor;
        public static final int ShadowView_shadow_direction = elritia.wk.R.styleable.ShadowView_shadow_direction;
        public static final int ShadowView_startColor = elritia.wk.R.styleable.ShadowView_startColor;
        /**
         * Only a ratio index for the square image view.
         */
        public static final int[] SquareImageView = elritia.wk.R.styleable.SquareImageView;
        public static final int SquareImageView_ratio = elritia.wk.R.styleable.SquareImageView_ratio;
    }

    /**
     * The same attributes, under the name the text view and view group use.
     */
    public static final class SvgAttrs extends StyleableAttrs {

        /**
         * Private in a final class: SvgAttrs cannot be created or extended, and every name it
         * offers is inherited from StyleableAttrs.
         */
        private SvgAttrs() {
        }
    }

    /**
     * View ids copied one by one from elritia.wk.R under the same names; the private constructor
     * keeps the class a plain constant holder.
     */
    public static final class id {

        private id() {
        }

        /**
         * btn on its own, plus two numbered message box buttons with ids of their own.
         */
        public static final int btn = elritia.wk.R.id.btn;
        public static final int btn_messagebox1 = elritia.wk.R.id.btn_messagebox1;
        public static final int btn_messagebox2 = elritia.wk.R.id.btn_messagebox2;
        /**
         * checkbox and checkboxwrapper are separate ids, so a lookup has to name the wrapper or
         * the box itself.
         */
        public static final int checkbox = elritia.wk.R.id.checkbox;
        public static final int checkboxwrapper = elritia.wk.R.id.checkboxwrapper;
        /**
         * Spacer ids for the left and right sides.
         */
        public static final int ll_left_spacer = elritia.wk.R.id.ll_left_spacer;
        public static final int ll_right_spacer = elritia.wk.R.id.ll_right_spacer;
        /**
         * tvMsg2 is an id separate from tvMsg, and tvTitle is a third text id.
         */
        public static final int tvMsg = elritia.wk.R.id.tvMsg;
        public static final int tvMsg2 = elritia.wk.R.id.tvMsg2;
        public static final int tvTitle = elritia.wk.R.id.tvTitle;
    }

    /**
     * Layout ids under the same lowercase class name that elritia.wk.R uses; the private
     * constructor means it only holds constants.
     */
    public static final class layout {

        private layout() {
        }

        /**
         * Three layout ids; dialog_message_box and message_box are distinct layouts with different
         * ids.
         */
        public static final int dialog_message_box = elritia.wk.R.layout.dialog_message_box;
        public static final int message_box = elritia.wk.R.layout.message_box;
        public static final int single_button_dialog = elritia.wk.R.layout.single_button_dialog;
    }
}
