package cn.brivovia.moneyshield;

/**
 * Resource ids used by this package, each taken from the app's R (elritia.wk.R) so that
 * the values stay constants (usable in switch). Generated from the uses of this holder.
 */
public final class R {

    private R() {
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int ng_navbar_download_icon_dark = elritia.wk.R.raw.ng_navbar_download_icon_dark;
    }

    public static final class id {

        private id() {
        }

        public static final int advice_bg = elritia.wk.R.id.advice_bg;
        public static final int advice_container = elritia.wk.R.id.advice_container;
        public static final int advice_msg_container = elritia.wk.R.id.advice_msg_container;
        public static final int advice_msg_size = elritia.wk.R.id.advice_msg_size;
        public static final int advice_msg_size_suffix = elritia.wk.R.id.advice_msg_size_suffix;
        public static final int advice_msg_subcontainer = elritia.wk.R.id.advice_msg_subcontainer;
        public static final int advice_str = elritia.wk.R.id.advice_str;
        public static final int arrow = elritia.wk.R.id.arrow;
        public static final int checkbox_container = elritia.wk.R.id.checkbox_container;
        public static final int clean_complete_tip_iv = elritia.wk.R.id.clean_complete_tip_iv;
        public static final int clean_ing_tip_tv = elritia.wk.R.id.clean_ing_tip_tv;
        public static final int clean_result_tip_tv = elritia.wk.R.id.clean_result_tip_tv;
        public static final int cleaner_list = elritia.wk.R.id.cleaner_list;
        public static final int cleaner_scan_msg_bg = elritia.wk.R.id.cleaner_scan_msg_bg;
        public static final int clear_msg_total_size = elritia.wk.R.id.clear_msg_total_size;
        public static final int clear_onkey = elritia.wk.R.id.clear_onkey;
        public static final int clear_onkey_container = elritia.wk.R.id.clear_onkey_container;
        public static final int float_frame = elritia.wk.R.id.float_frame;
        public static final int game_btn = elritia.wk.R.id.game_btn;
        public static final int head_frame = elritia.wk.R.id.head_frame;
        public static final int headerLayout = elritia.wk.R.id.headerLayout;
        public static final int list = elritia.wk.R.id.list;
        public static final int list_divider_bottom = elritia.wk.R.id.list_divider_bottom;
        public static final int list_divider_top = elritia.wk.R.id.list_divider_top;
        public static final int qd_tip_tv = elritia.wk.R.id.qd_tip_tv;
        public static final int result_msg_container = elritia.wk.R.id.result_msg_container;
        public static final int result_msg_container1 = elritia.wk.R.id.result_msg_container1;
        public static final int result_msg_container_base = elritia.wk.R.id.result_msg_container_base;
        public static final int retry_button = elritia.wk.R.id.retry_button;
        public static final int scan_list_container = elritia.wk.R.id.scan_list_container;
        public static final int scan_msg_text = elritia.wk.R.id.scan_msg_text;
        public static final int scan_stop_btn = elritia.wk.R.id.scan_stop_btn;
        public static final int scanning_msg_container = elritia.wk.R.id.scanning_msg_container;
        public static final int size = elritia.wk.R.id.size;
        public static final int text2 = elritia.wk.R.id.text2;
        public static final int tip_tv = elritia.wk.R.id.tip_tv;
        public static final int titleMoreView = elritia.wk.R.id.titleMoreView;
        public static final int titleTextView = elritia.wk.R.id.titleTextView;
    }

    public static final class layout {

        private layout() {
        }

        public static final int layout_game_item_vh = elritia.wk.R.layout.layout_game_item_vh;
        public static final int layout_title_view = elritia.wk.R.layout.layout_title_view;
        public static final int ng_sv_error_simple = elritia.wk.R.layout.ng_sv_error_simple;
        public static final int shield_clean_clear = elritia.wk.R.layout.shield_clean_clear;
        public static final int shield_clean_listview_item_level0 = elritia.wk.R.layout.shield_clean_listview_item_level0;
        public static final int shield_clean_listview_item_level1 = elritia.wk.R.layout.shield_clean_listview_item_level1;
        public static final int shield_clean_listview_item_level2 = elritia.wk.R.layout.shield_clean_listview_item_level2;
        public static final int shield_clean_result_module = elritia.wk.R.layout.shield_clean_result_module;
        public static final int shield_clean_result_small_head = elritia.wk.R.layout.shield_clean_result_small_head;
        public static final int shield_clean_result_tip_head = elritia.wk.R.layout.shield_clean_result_tip_head;
        public static final int shield_clean_scan = elritia.wk.R.layout.shield_clean_scan;
        public static final int shield_clean_scan_list_item = elritia.wk.R.layout.shield_clean_scan_list_item;
    }

    public static final class raw {

        private raw() {
        }

        public static final int ng_clean_checkbox_icon_normal = elritia.wk.R.raw.ng_clean_checkbox_icon_normal;
        public static final int ng_clean_checkbox_icon_selected = elritia.wk.R.raw.ng_clean_checkbox_icon_selected;
        public static final int ng_clean_folder_icon = elritia.wk.R.raw.ng_clean_folder_icon;
        public static final int ng_clean_system_icon = elritia.wk.R.raw.ng_clean_system_icon;
        public static final int ng_clean_trash_icon = elritia.wk.R.raw.ng_clean_trash_icon;
    }

    public static final class string {

        private string() {
        }

        public static final int alicleaner_junk_apk_broken = elritia.wk.R.string.alicleaner_junk_apk_broken;
        public static final int alicleaner_junk_apk_installed = elritia.wk.R.string.alicleaner_junk_apk_installed;
        public static final int alicleaner_junk_apk_oldversion = elritia.wk.R.string.alicleaner_junk_apk_oldversion;
        public static final int alicleaner_junk_apk_uninstall = elritia.wk.R.string.alicleaner_junk_apk_uninstall;
        public static final int alicleaner_junk_apk_unrecognized = elritia.wk.R.string.alicleaner_junk_apk_unrecognized;
        public static final int alicleaner_junk_apk_upgrade = elritia.wk.R.string.alicleaner_junk_apk_upgrade;
        public static final int alicleaner_result_detail = elritia.wk.R.string.alicleaner_result_detail;
        public static final int clean_apk_txt = elritia.wk.R.string.clean_apk_txt;
        public static final int clean_app_cache_txt = elritia.wk.R.string.clean_app_cache_txt;
        public static final int clean_install_or_download_tip = elritia.wk.R.string.clean_install_or_download_tip;
        public static final int clean_memory_txt = elritia.wk.R.string.clean_memory_txt;
        public static final int clean_no_need_to_clean = elritia.wk.R.string.clean_no_need_to_clean;
        public static final int clean_nothing_to_clean = elritia.wk.R.string.clean_nothing_to_clean;
        public static final int clean_one_key_clear = elritia.wk.R.string.clean_one_key_clear;
        public static final int clean_residual_txt = elritia.wk.R.string.clean_residual_txt;
        public static final int clean_scanning = elritia.wk.R.string.clean_scanning;
        public static final int clean_system_cache_txt = elritia.wk.R.string.clean_system_cache_txt;
        public static final int clean_total_rubbish_size = elritia.wk.R.string.clean_total_rubbish_size;
        public static final int game_detail_like_title = elritia.wk.R.string.game_detail_like_title;
    }
}
