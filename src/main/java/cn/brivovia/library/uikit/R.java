package cn.brivovia.library.uikit;

/**
 * Resource ids used by this package, each taken from the app's R (elritia.wk.R) so that
 * the values stay constants (usable in switch). Generated from the uses of this holder.
 */
public final class R {

    private R() {
    }

    public static final class Anim {

        private Anim() {
        }

        public static final int scale_with_alpha = elritia.wk.R.anim.scale_with_alpha;
    }

    public static final class Color {

        private Color() {
        }

        public static final int base_main = elritia.wk.R.color.base_main;
    }

    public static final class Drawable {

        private Drawable() {
        }

        public static final int ng_close_icon = elritia.wk.R.drawable.ng_close_icon;
        public static final int ng_comment_icon_40 = elritia.wk.R.drawable.ng_comment_icon_40;
        public static final int ng_like_icon_40 = elritia.wk.R.drawable.ng_like_icon_40;
        public static final int ng_like_icon_sel_40 = elritia.wk.R.drawable.ng_like_icon_sel_40;
        public static final int ng_toarticle_icon = elritia.wk.R.drawable.ng_toarticle_icon;
        public static final int white_radius = elritia.wk.R.drawable.white_radius;
    }

    public static final class Drawable2 {

        private Drawable2() {
        }

        public static final int ng_close_icon = elritia.wk.R.raw.ng_close_icon;
    }

    public static final class Id {

        private Id() {
        }

        public static final int btn_close = elritia.wk.R.id.btn_close;
        public static final int btn_left = elritia.wk.R.id.btn_left;
        public static final int btn_right = elritia.wk.R.id.btn_right;
        public static final int cb_wifi_tips = elritia.wk.R.id.cb_wifi_tips;
        public static final int container = elritia.wk.R.id.container;
        public static final int default_content = elritia.wk.R.id.default_content;
        public static final int divider_view = elritia.wk.R.id.divider_view;
        public static final int fl_footer_container = elritia.wk.R.id.fl_footer_container;
        public static final int fl_header_container = elritia.wk.R.id.fl_header_container;
        public static final int horizontal_divider = elritia.wk.R.id.horizontal_divider;
        public static final int tv_content = elritia.wk.R.id.tv_content;
        public static final int tv_sub_content = elritia.wk.R.id.tv_sub_content;
        public static final int tv_title = elritia.wk.R.id.tv_title;
        public static final int vertical_divider = elritia.wk.R.id.vertical_divider;
    }

    public static final class Layout {

        private Layout() {
        }

        public static final int ng_common_aler = elritia.wk.R.layout.ng_common_aler;
        public static final int ng_dialog_view = elritia.wk.R.layout.ng_dialog_view;
    }

    public static final class NGTextViewStyleable {

        private NGTextViewStyleable() {
        }

        public static final int[] BaseCircleIndicator = elritia.wk.R.styleable.BaseCircleIndicator;
        public static final int BaseCircleIndicator_ci_animator = elritia.wk.R.styleable.BaseCircleIndicator_ci_animator;
        public static final int BaseCircleIndicator_ci_animator_name = elritia.wk.R.styleable.BaseCircleIndicator_ci_animator_name;
        public static final int BaseCircleIndicator_ci_animator_reverse = elritia.wk.R.styleable.BaseCircleIndicator_ci_animator_reverse;
        public static final int BaseCircleIndicator_ci_drawable = elritia.wk.R.styleable.BaseCircleIndicator_ci_drawable;
        public static final int BaseCircleIndicator_ci_drawable_unselected = elritia.wk.R.styleable.BaseCircleIndicator_ci_drawable_unselected;
        public static final int BaseCircleIndicator_ci_gravity = elritia.wk.R.styleable.BaseCircleIndicator_ci_gravity;
        public static final int BaseCircleIndicator_ci_height = elritia.wk.R.styleable.BaseCircleIndicator_ci_height;
        public static final int BaseCircleIndicator_ci_margin = elritia.wk.R.styleable.BaseCircleIndicator_ci_margin;
        public static final int BaseCircleIndicator_ci_orientation = elritia.wk.R.styleable.BaseCircleIndicator_ci_orientation;
        public static final int BaseCircleIndicator_ci_width = elritia.wk.R.styleable.BaseCircleIndicator_ci_width;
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
        public static final int NGTextView_svgDrawableHeight = elritia.wk.R.styleable.NGTextView_svgDrawableHeight;
        public static final int NGTextView_svgDrawableLeft = elritia.wk.R.styleable.NGTextView_svgDrawableLeft;
        public static final int NGTextView_svgDrawableRight = elritia.wk.R.styleable.NGTextView_svgDrawableRight;
        public static final int NGTextView_svgDrawableTop = elritia.wk.R.styleable.NGTextView_svgDrawableTop;
        public static final int NGTextView_svgDrawableWidth = elritia.wk.R.styleable.NGTextView_svgDrawableWidth;
        public static final int NGTextView_svgLeftCheckColor = elritia.wk.R.styleable.NGTextView_svgLeftCheckColor;
        public static final int NGTextView_svgLeftCheckDrawable = elritia.wk.R.styleable.NGTextView_svgLeftCheckDrawable;
        public static final int NGTextView_svgLeftCheckLayer = elritia.wk.R.styleable.NGTextView_svgLeftCheckLayer;
        public static final int NGTextView_svgLeftDisableColor = elritia.wk.R.styleable.NGTextView_svgLeftDisableColor;
        public static final int NGTextView_svgLeftDisableDrawable = elritia.wk.R.styleable.NGTextView_svgLeftDisableDrawable;
        public static final int NGTextView_svgLeftDisableLayer = elritia.wk.R.styleable.NGTextView_svgLeftDisableLayer;
        public static final int NGTextView_svgLeftPressColor = elritia.wk.R.styleable.NGTextView_svgLeftPressColor;
        public static final int NGTextView_svgLeftPressDrawable = elritia.wk.R.styleable.NGTextView_svgLeftPressDrawable;
        public static final int NGTextView_svgLeftPressLayer = elritia.wk.R.styleable.NGTextView_svgLeftPressLayer;
        public static final int NGTextView_svgRightCheckColor = elritia.wk.R.styleable.NGTextView_svgRightCheckColor;
        public static final int NGTextView_svgRightCheckDrawable = elritia.wk.R.styleable.NGTextView_svgRightCheckDrawable;
        public static final int NGTextView_svgRightCheckLayer = elritia.wk.R.styleable.NGTextView_svgRightCheckLayer;
        public static final int NGTextView_svgRightDisableColor = elritia.wk.R.styleable.NGTextView_svgRightDisableColor;
        public static final int NGTextView_svgRightDisableDrawable = elritia.wk.R.styleable.NGTextView_svgRightDisableDrawable;
        public static final int NGTextView_svgRightDisableLayer = elritia.wk.R.styleable.NGTextView_svgRightDisableLayer;
        public static final int NGTextView_svgRightPressColor = elritia.wk.R.styleable.NGTextView_svgRightPressColor;
        public static final int NGTextView_svgRightPressDrawable = elritia.wk.R.styleable.NGTextView_svgRightPressDrawable;
        public static final int NGTextView_svgRightPressLayer = elritia.wk.R.styleable.NGTextView_svgRightPressLayer;
        public static final int NGTextView_svgTopCheckColor = elritia.wk.R.styleable.NGTextView_svgTopCheckColor;
        public static final int NGTextView_svgTopCheckDrawable = elritia.wk.R.styleable.NGTextView_svgTopCheckDrawable;
        public static final int NGTextView_svgTopCheckLayer = elritia.wk.R.styleable.NGTextView_svgTopCheckLayer;
        public static final int NGTextView_svgTopDisableColor = elritia.wk.R.styleable.NGTextView_svgTopDisableColor;
        public static final int NGTextView_svgTopDisableDrawable = elritia.wk.R.styleable.NGTextView_svgTopDisableDrawable;
        public static final int NGTextView_svgTopDisableLayer = elritia.wk.R.styleable.NGTextView_svgTopDisableLayer;
        public static final int NGTextView_svgTopPressColor = elritia.wk.R.styleable.NGTextView_svgTopPressColor;
        public static final int NGTextView_svgTopPressDrawable = elritia.wk.R.styleable.NGTextView_svgTopPressDrawable;
        public static final int NGTextView_svgTopPressLayer = elritia.wk.R.styleable.NGTextView_svgTopPressLayer;
    }

    public static final class color {

        private color() {
        }

        public static final int black = elritia.wk.R.color.black;
        public static final int cardview_shadow_end_color = elritia.wk.R.color.cardview_shadow_end_color;
        public static final int comment_content_text_color = elritia.wk.R.color.comment_content_text_color;
        public static final int comment_content_text_sel_color = elritia.wk.R.color.comment_content_text_sel_color;
        public static final int white = elritia.wk.R.color.white;
    }

    public static final class id {

        private id() {
        }

        public static final int btn_messagebox1 = elritia.wk.R.id.btn_messagebox1;
        public static final int btn_messagebox2 = elritia.wk.R.id.btn_messagebox2;
        public static final int listView = elritia.wk.R.id.listView;
        public static final int text = elritia.wk.R.id.text;
        public static final int tvMsg = elritia.wk.R.id.tvMsg;
        public static final int tv_count = elritia.wk.R.id.tv_count;
        public static final int v_divider = elritia.wk.R.id.v_divider;
    }

    public static final class layout {

        private layout() {
        }

        public static final int dialog_custom = elritia.wk.R.layout.dialog_custom;
        public static final int layout_pop_list_item = elritia.wk.R.layout.layout_pop_list_item;
        public static final int layout_pop_list_menu = elritia.wk.R.layout.layout_pop_list_menu;
        public static final int view_red_point = elritia.wk.R.layout.view_red_point;
    }

    public static final class style {

        private style() {
        }

        public static final int Theme_Dialog_NoTitleBar = elritia.wk.R.style.Theme_Dialog_NoTitleBar;
    }

    public static final class styleable {

        private styleable() {
        }

        public static final int[] ContentTextView = elritia.wk.R.styleable.ContentTextView;
        public static final int ContentTextView_lineHeight = elritia.wk.R.styleable.ContentTextView_lineHeight;
        public static final int[] ExpandTextView = elritia.wk.R.styleable.ExpandTextView;
        public static final int ExpandTextView_span_expand_text = elritia.wk.R.styleable.ExpandTextView_span_expand_text;
        public static final int ExpandTextView_span_textcolor = elritia.wk.R.styleable.ExpandTextView_span_textcolor;
        public static final int ExpandTextView_span_textsize = elritia.wk.R.styleable.ExpandTextView_span_textsize;
        public static final int ExpandTextView_span_unexpand_text = elritia.wk.R.styleable.ExpandTextView_span_unexpand_text;
        public static final int[] NGLineBreakLayout = elritia.wk.R.styleable.NGLineBreakLayout;
        public static final int NGLineBreakLayout_android_divider = elritia.wk.R.styleable.NGLineBreakLayout_android_divider;
        public static final int NGLineBreakLayout_android_gravity = elritia.wk.R.styleable.NGLineBreakLayout_android_gravity;
        public static final int NGLineBreakLayout_android_horizontalSpacing = elritia.wk.R.styleable.NGLineBreakLayout_android_horizontalSpacing;
        public static final int NGLineBreakLayout_android_numColumns = elritia.wk.R.styleable.NGLineBreakLayout_android_numColumns;
        public static final int NGLineBreakLayout_android_verticalSpacing = elritia.wk.R.styleable.NGLineBreakLayout_android_verticalSpacing;
        public static final int[] NGSVGImageView = elritia.wk.R.styleable.NGSVGImageView;
        public static final int NGSVGImageView_layer = elritia.wk.R.styleable.NGSVGImageView_layer;
        public static final int NGSVGImageView_layerColor = elritia.wk.R.styleable.NGSVGImageView_layerColor;
        public static final int NGSVGImageView_layerTarget = elritia.wk.R.styleable.NGSVGImageView_layerTarget;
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
        public static final int NGTextView_svgDrawableHeight = elritia.wk.R.styleable.NGTextView_svgDrawableHeight;
        public static final int NGTextView_svgDrawableLeft = elritia.wk.R.styleable.NGTextView_svgDrawableLeft;
        public static final int NGTextView_svgDrawableRight = elritia.wk.R.styleable.NGTextView_svgDrawableRight;
        public static final int NGTextView_svgDrawableTop = elritia.wk.R.styleable.NGTextView_svgDrawableTop;
        public static final int NGTextView_svgDrawableWidth = elritia.wk.R.styleable.NGTextView_svgDrawableWidth;
        public static final int NGTextView_svgLeftCheckColor = elritia.wk.R.styleable.NGTextView_svgLeftCheckColor;
        public static final int NGTextView_svgLeftCheckDrawable = elritia.wk.R.styleable.NGTextView_svgLeftCheckDrawable;
        public static final int NGTextView_svgLeftCheckLayer = elritia.wk.R.styleable.NGTextView_svgLeftCheckLayer;
        public static final int NGTextView_svgLeftDisableColor = elritia.wk.R.styleable.NGTextView_svgLeftDisableColor;
        public static final int NGTextView_svgLeftDisableDrawable = elritia.wk.R.styleable.NGTextView_svgLeftDisableDrawable;
        public static final int NGTextView_svgLeftDisableLayer = elritia.wk.R.styleable.NGTextView_svgLeftDisableLayer;
        public static final int NGTextView_svgLeftPressColor = elritia.wk.R.styleable.NGTextView_svgLeftPressColor;
        public static final int NGTextView_svgLeftPressDrawable = elritia.wk.R.styleable.NGTextView_svgLeftPressDrawable;
        public static final int NGTextView_svgLeftPressLayer = elritia.wk.R.styleable.NGTextView_svgLeftPressLayer;
        public static final int NGTextView_svgRightCheckColor = elritia.wk.R.styleable.NGTextView_svgRightCheckColor;
        public static final int NGTextView_svgRightCheckDrawable = elritia.wk.R.styleable.NGTextView_svgRightCheckDrawable;
        public static final int NGTextView_svgRightCheckLayer = elritia.wk.R.styleable.NGTextView_svgRightCheckLayer;
        public static final int NGTextView_svgRightDisableColor = elritia.wk.R.styleable.NGTextView_svgRightDisableColor;
        public static final int NGTextView_svgRightDisableDrawable = elritia.wk.R.styleable.NGTextView_svgRightDisableDrawable;
        public static final int NGTextView_svgRightDisableLayer = elritia.wk.R.styleable.NGTextView_svgRightDisableLayer;
        public static final int NGTextView_svgRightPressColor = elritia.wk.R.styleable.NGTextView_svgRightPressColor;
        public static final int NGTextView_svgRightPressDrawable = elritia.wk.R.styleable.NGTextView_svgRightPressDrawable;
        public static final int NGTextView_svgRightPressLayer = elritia.wk.R.styleable.NGTextView_svgRightPressLayer;
        public static final int NGTextView_svgTopCheckColor = elritia.wk.R.styleable.NGTextView_svgTopCheckColor;
        public static final int NGTextView_svgTopCheckDrawable = elritia.wk.R.styleable.NGTextView_svgTopCheckDrawable;
        public static final int NGTextView_svgTopCheckLayer = elritia.wk.R.styleable.NGTextView_svgTopCheckLayer;
        public static final int NGTextView_svgTopDisableColor = elritia.wk.R.styleable.NGTextView_svgTopDisableColor;
        public static final int NGTextView_svgTopDisableDrawable = elritia.wk.R.styleable.NGTextView_svgTopDisableDrawable;
        public static final int NGTextView_svgTopDisableLayer = elritia.wk.R.styleable.NGTextView_svgTopDisableLayer;
        public static final int NGTextView_svgTopPressColor = elritia.wk.R.styleable.NGTextView_svgTopPressColor;
        public static final int NGTextView_svgTopPressDrawable = elritia.wk.R.styleable.NGTextView_svgTopPressDrawable;
        public static final int NGTextView_svgTopPressLayer = elritia.wk.R.styleable.NGTextView_svgTopPressLayer;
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
        public static final int[] StrokeTextView = elritia.wk.R.styleable.StrokeTextView;
        public static final int StrokeTextView_strokePaintColor = elritia.wk.R.styleable.StrokeTextView_strokePaintColor;
        public static final int StrokeTextView_strokePaintWidth = elritia.wk.R.styleable.StrokeTextView_strokePaintWidth;
    }
}
