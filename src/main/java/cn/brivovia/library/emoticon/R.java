package cn.brivovia.library.emoticon;

/**
 * Resource ids used by this package, each taken from the app's R (elritia.wk.R) so that
 * the values stay constants (usable in switch). Generated from the uses of this holder.
 */
public final class R {

    private R() {
    }

    public static final class DimenRes {

        private DimenRes() {
        }

        public static final int emoticon_min_size = elritia.wk.R.dimen.emoticon_min_size;
        public static final int im_chat_emotion_grid_margin_bottom = elritia.wk.R.dimen.im_chat_emotion_grid_margin_bottom;
        public static final int im_chat_emotion_grid_margin_top = elritia.wk.R.dimen.im_chat_emotion_grid_margin_top;
        public static final int im_chat_emotion_grid_spacing = elritia.wk.R.dimen.im_chat_emotion_grid_spacing;
        public static final int im_chat_emotion_img_size = elritia.wk.R.dimen.im_chat_emotion_img_size;
        public static final int im_chat_emotion_view_pager_tab_height_default = elritia.wk.R.dimen.im_chat_emotion_view_pager_tab_height_default;
    }

    public static final class DrawableRes {

        private DrawableRes() {
        }

        public static final int emotion_collect_add_default = elritia.wk.R.drawable.emotion_collect_add_default;
        public static final int emotion_delete = elritia.wk.R.drawable.emotion_delete;
        public static final int emotion_fav_add = elritia.wk.R.drawable.emotion_fav_add;
        public static final int emotion_grid_item_selector = elritia.wk.R.drawable.emotion_grid_item_selector;
    }

    public static final class IdRes {

        private IdRes() {
        }

        public static final int collect_img = elritia.wk.R.id.collect_img;
        public static final int collect_selected = elritia.wk.R.id.collect_selected;
        public static final int emoticon_tab_icon = elritia.wk.R.id.emoticon_tab_icon;
        public static final int emoticon_tab_name = elritia.wk.R.id.emoticon_tab_name;
        public static final int item_img = elritia.wk.R.id.item_img;
        public static final int item_tv = elritia.wk.R.id.item_tv;
        public static final int layout_emotion = elritia.wk.R.id.layout_emotion;
        public static final int layout_parent = elritia.wk.R.id.layout_parent;
        public static final int package_item = elritia.wk.R.id.package_item;
        public static final int page_indicator = elritia.wk.R.id.page_indicator;
        public static final int page_indicator_bottom = elritia.wk.R.id.page_indicator_bottom;
        public static final int tab_add = elritia.wk.R.id.tab_add;
        public static final int tab_bottom_layout = elritia.wk.R.id.tab_bottom_layout;
        public static final int view_space_bottom = elritia.wk.R.id.view_space_bottom;
        public static final int view_space_top = elritia.wk.R.id.view_space_top;
        public static final int vp_emotion = elritia.wk.R.id.vp_emotion;
    }

    public static final class LayoutRes {

        private LayoutRes() {
        }

        public static final int im_view_emoticon_page_item = elritia.wk.R.layout.im_view_emoticon_page_item;
        public static final int im_view_emoticon_page_item_empty = elritia.wk.R.layout.im_view_emoticon_page_item_empty;
        public static final int im_view_emoticon_page_tab = elritia.wk.R.layout.im_view_emoticon_page_tab;
        public static final int im_view_emoticon_selector = elritia.wk.R.layout.im_view_emoticon_selector;
        public static final int layout_emoticon_package_item = elritia.wk.R.layout.layout_emoticon_package_item;
        public static final int view_emoticon_colllect_grid_item = elritia.wk.R.layout.view_emoticon_colllect_grid_item;
    }

    public static final class StyleableRes {

        private StyleableRes() {
        }

        public static final int[] EmoticonSelector = elritia.wk.R.styleable.EmoticonSelector;
        public static final int EmoticonSelector_grid_img_size = elritia.wk.R.styleable.EmoticonSelector_grid_img_size;
        public static final int EmoticonSelector_grid_item_spacing = elritia.wk.R.styleable.EmoticonSelector_grid_item_spacing;
        public static final int EmoticonSelector_grid_margin_bottom = elritia.wk.R.styleable.EmoticonSelector_grid_margin_bottom;
        public static final int EmoticonSelector_grid_margin_top = elritia.wk.R.styleable.EmoticonSelector_grid_margin_top;
        public static final int EmoticonSelector_need_fill_screen = elritia.wk.R.styleable.EmoticonSelector_need_fill_screen;
        public static final int EmoticonSelector_tab_background = elritia.wk.R.styleable.EmoticonSelector_tab_background;
        public static final int EmoticonSelector_tab_fill_viewport = elritia.wk.R.styleable.EmoticonSelector_tab_fill_viewport;
        public static final int EmoticonSelector_tab_height = elritia.wk.R.styleable.EmoticonSelector_tab_height;
    }

    public static final class dimen {

        private dimen() {
        }

        public static final int emoticon_max_size = elritia.wk.R.dimen.emoticon_max_size;
        public static final int emoticon_min_size = elritia.wk.R.dimen.emoticon_min_size;
        public static final int emotion_grid_item_size = elritia.wk.R.dimen.emotion_grid_item_size;
        public static final int emotion_grid_item_small_size = elritia.wk.R.dimen.emotion_grid_item_small_size;
        public static final int emotion_grid_small_spacing = elritia.wk.R.dimen.emotion_grid_small_spacing;
        public static final int emotion_grid_spacing = elritia.wk.R.dimen.emotion_grid_spacing;
        public static final int emotion_img_small_size = elritia.wk.R.dimen.emotion_img_small_size;
        public static final int size_30 = elritia.wk.R.dimen.size_30;
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int default_icon_9u = elritia.wk.R.drawable.default_icon_9u;
        public static final int emotion_grid_item_selector = elritia.wk.R.drawable.emotion_grid_item_selector;
        public static final int emotion_tab_fav = elritia.wk.R.drawable.emotion_tab_fav;
    }

    public static final class id {

        private id() {
        }

        public static final int collect_count = elritia.wk.R.id.collect_count;
        public static final int collect_grid = elritia.wk.R.id.collect_grid;
        public static final int confirm_btn = elritia.wk.R.id.confirm_btn;
        public static final int delete_btn = elritia.wk.R.id.delete_btn;
        public static final int detail_iv = elritia.wk.R.id.detail_iv;
        public static final int gif_view = elritia.wk.R.id.gif_view;
        public static final int package_banner = elritia.wk.R.id.package_banner;
        public static final int package_download = elritia.wk.R.id.package_download;
        public static final int package_grid = elritia.wk.R.id.package_grid;
        public static final int package_remark = elritia.wk.R.id.package_remark;
        public static final int package_title = elritia.wk.R.id.package_title;
        public static final int page_indicator = elritia.wk.R.id.page_indicator;
        public static final int vp_emotion = elritia.wk.R.id.vp_emotion;
    }

    public static final class layout {

        private layout() {
        }

        public static final int layout_emoticon_add = elritia.wk.R.layout.layout_emoticon_add;
        public static final int layout_emoticon_collect = elritia.wk.R.layout.layout_emoticon_collect;
        public static final int layout_emoticon_detail = elritia.wk.R.layout.layout_emoticon_detail;
        public static final int layout_emoticon_package = elritia.wk.R.layout.layout_emoticon_package;
        public static final int layout_emoticon_package_header = elritia.wk.R.layout.layout_emoticon_package_header;
        public static final int layout_emoticon_store = elritia.wk.R.layout.layout_emoticon_store;
        public static final int view_emotion_selector = elritia.wk.R.layout.view_emotion_selector;
    }

    public static final class raw {

        private raw() {
        }

        public static final int ng_forum_emoji_board_delete = elritia.wk.R.raw.ng_forum_emoji_board_delete;
    }

    public static final class string {

        private string() {
        }

        public static final int config = elritia.wk.R.string.config;
        public static final int emoticon_add = elritia.wk.R.string.emoticon_add;
        public static final int emoticon_collect = elritia.wk.R.string.emoticon_collect;
        public static final int emoticon_collect_failure = elritia.wk.R.string.emoticon_collect_failure;
        public static final int emoticon_collect_success = elritia.wk.R.string.emoticon_collect_success;
        public static final int emoticon_count = elritia.wk.R.string.emoticon_count;
        public static final int emoticon_download_done = elritia.wk.R.string.emoticon_download_done;
        public static final int emoticon_download_free = elritia.wk.R.string.emoticon_download_free;
        public static final int emoticon_file_too_large = elritia.wk.R.string.emoticon_file_too_large;
        public static final int emoticon_package = elritia.wk.R.string.emoticon_package;
        public static final int emoticon_preview = elritia.wk.R.string.emoticon_preview;
        public static final int emoticon_store = elritia.wk.R.string.emoticon_store;
        public static final int emoticon_tips_collect_count_max = elritia.wk.R.string.emoticon_tips_collect_count_max;
        public static final int emoticon_tips_fail_collect_edit = elritia.wk.R.string.emoticon_tips_fail_collect_edit;
        public static final int emoticon_tips_fail_compress = elritia.wk.R.string.emoticon_tips_fail_compress;
        public static final int emoticon_tips_fail_upload = elritia.wk.R.string.emoticon_tips_fail_upload;
        public static final int favorite = elritia.wk.R.string.favorite;
    }

    public static final class styleable {

        private styleable() {
        }

        public static final int[] EmoticonSelector = elritia.wk.R.styleable.EmoticonSelector;
        public static final int EmoticonSelector_page_height = elritia.wk.R.styleable.EmoticonSelector_page_height;
        public static final int EmoticonSelector_page_type = elritia.wk.R.styleable.EmoticonSelector_page_type;
    }
}
