package cn.brivovia.gamemanager.modules.search;

/**
 * Resource ids used by this package, each taken from the app's R (elritia.wk.R) so that
 * the values stay constants (usable in switch). Generated from the uses of this holder.
 */
public final class R {

    private R() {
    }

    public static final class color {

        private color() {
        }

        public static final int color_bg = elritia.wk.R.color.color_bg;
        public static final int color_fff67b29 = elritia.wk.R.color.color_fff67b29;
        public static final int color_main_grey_1 = elritia.wk.R.color.color_main_grey_1;
        public static final int color_main_orange = elritia.wk.R.color.color_main_orange;
        public static final int divider_friend = elritia.wk.R.color.divider_friend;
    }

    public static final class id {

        private id() {
        }

        public static final int background_layer = elritia.wk.R.id.background_layer;
        public static final int btnBack = elritia.wk.R.id.btnBack;
        public static final int btnClearEditBox = elritia.wk.R.id.btnClearEditBox;
        public static final int btnSearch = elritia.wk.R.id.btnSearch;
        public static final int container = elritia.wk.R.id.container;
        public static final int etSearch = elritia.wk.R.id.etSearch;
        public static final int frame_container = elritia.wk.R.id.frame_container;
        public static final int grid = elritia.wk.R.id.grid;
        public static final int layoutSearchBar = elritia.wk.R.id.layoutSearchBar;
        public static final int layout_game = elritia.wk.R.id.layout_game;
        public static final int layput_topic = elritia.wk.R.id.layput_topic;
        public static final int ll_history_suggestions_container = elritia.wk.R.id.ll_history_suggestions_container;
        public static final int ll_recommend_suggestions_container = elritia.wk.R.id.ll_recommend_suggestions_container;
        public static final int lv_auto_complete_suggestions = elritia.wk.R.id.lv_auto_complete_suggestions;
        public static final int ly_items = elritia.wk.R.id.ly_items;
        public static final int ng_popular_icon = elritia.wk.R.id.ng_popular_icon;
        public static final int ng_popular_topnic = elritia.wk.R.id.ng_popular_topnic;
        public static final int search_auto_complete = elritia.wk.R.id.search_auto_complete;
        public static final int search_home_page = elritia.wk.R.id.search_home_page;
        public static final int search_result = elritia.wk.R.id.search_result;
        public static final int suggestions_container = elritia.wk.R.id.suggestions_container;
        public static final int sv_clear = elritia.wk.R.id.sv_clear;
        public static final int tab_layout = elritia.wk.R.id.tab_layout;
        public static final int tool_bar = elritia.wk.R.id.tool_bar;
        public static final int tv_keyword = elritia.wk.R.id.tv_keyword;
        public static final int tv_keyword_desc = elritia.wk.R.id.tv_keyword_desc;
        public static final int tv_name = elritia.wk.R.id.tv_name;
        public static final int tv_order = elritia.wk.R.id.tv_order;
        public static final int tv_popular_more = elritia.wk.R.id.tv_popular_more;
        public static final int tv_popular_more_touch_view = elritia.wk.R.id.tv_popular_more_touch_view;
        public static final int tv_popular_suggestion = elritia.wk.R.id.tv_popular_suggestion;
        public static final int tv_tag = elritia.wk.R.id.tv_tag;
        public static final int view_pager = elritia.wk.R.id.view_pager;
    }

    public static final class layout {

        private layout() {
        }

        public static final int fragment_hot_search = elritia.wk.R.layout.fragment_hot_search;
        public static final int fragment_search_controller = elritia.wk.R.layout.fragment_search_controller;
        public static final int fragment_search_main_page = elritia.wk.R.layout.fragment_search_main_page;
        public static final int fragment_search_result_tab_item = elritia.wk.R.layout.fragment_search_result_tab_item;
        public static final int layout_auto_complete_item = elritia.wk.R.layout.layout_auto_complete_item;
        public static final int layout_popular_item = elritia.wk.R.layout.layout_popular_item;
        public static final int layout_search_autcomplete = elritia.wk.R.layout.layout_search_autcomplete;
        public static final int layout_search_result_view = elritia.wk.R.layout.layout_search_result_view;
        public static final int layout_search_toolbar = elritia.wk.R.layout.layout_search_toolbar;
        public static final int layout_topnic_item = elritia.wk.R.layout.layout_topnic_item;
        public static final int search_history_item = elritia.wk.R.layout.search_history_item;
    }

    public static final class raw {

        private raw() {
        }

        public static final int ng_more_icon = elritia.wk.R.raw.ng_more_icon;
        public static final int ng_search_icon_clear = elritia.wk.R.raw.ng_search_icon_clear;
        public static final int ng_search_navbar_back_icon = elritia.wk.R.raw.ng_search_navbar_back_icon;
        public static final int ng_searchbar_delete_icon = elritia.wk.R.raw.ng_searchbar_delete_icon;
        public static final int ng_topic_label_boom_icon = elritia.wk.R.raw.ng_topic_label_boom_icon;
        public static final int ng_topic_label_hot_icon = elritia.wk.R.raw.ng_topic_label_hot_icon;
        public static final int ng_topic_label_new_icon = elritia.wk.R.raw.ng_topic_label_new_icon;
        public static final int ng_topic_label_recommend_icon = elritia.wk.R.raw.ng_topic_label_recommend_icon;
        public static final int ng_trash_del_icon = elritia.wk.R.raw.ng_trash_del_icon;
    }

    public static final class string {

        private string() {
        }

        public static final int custom_search_hint = elritia.wk.R.string.custom_search_hint;
        public static final int popular_game_search = elritia.wk.R.string.popular_game_search;
        public static final int popular_topic_search = elritia.wk.R.string.popular_topic_search;
        public static final int search_empty_toast = elritia.wk.R.string.search_empty_toast;
        public static final int search_game_count = elritia.wk.R.string.search_game_count;
        public static final int search_hot_rank = elritia.wk.R.string.search_hot_rank;
        public static final int search_topic_count = elritia.wk.R.string.search_topic_count;
    }
}
