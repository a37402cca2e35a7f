package cn.brivovia.gamemanager.res;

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

        public static final int color_fff67b29 = elritia.wk.R.color.color_fff67b29;
        public static final int color_main_orange = elritia.wk.R.color.color_main_orange;
        public static final int color_orange_gradient_end = elritia.wk.R.color.color_orange_gradient_end;
        public static final int color_orange_gradient_start = elritia.wk.R.color.color_orange_gradient_start;
        public static final int transparent_00 = elritia.wk.R.color.transparent_00;
        public static final int white = elritia.wk.R.color.white;
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int biubiu_download_dialog_btn_bg = elritia.wk.R.drawable.biubiu_download_dialog_btn_bg;
        public static final int biubiu_download_dialog_btn_selected_bg = elritia.wk.R.drawable.biubiu_download_dialog_btn_selected_bg;
    }

    public static final class id {

        private id() {
        }

        public static final int btn_clean = elritia.wk.R.id.btn_clean;
        public static final int btn_tool_box = elritia.wk.R.id.btn_tool_box;
        public static final int checkbox = elritia.wk.R.id.checkbox;
        public static final int divider = elritia.wk.R.id.divider;
        public static final int install_result_cancel = elritia.wk.R.id.install_result_cancel;
        public static final int install_result_detail_tv = elritia.wk.R.id.install_result_detail_tv;
        public static final int install_result_goto_9game = elritia.wk.R.id.install_result_goto_9game;
        public static final int install_result_icon = elritia.wk.R.id.install_result_icon;
        public static final int install_result_ok = elritia.wk.R.id.install_result_ok;
        public static final int install_result_top = elritia.wk.R.id.install_result_top;
        public static final int install_result_tv = elritia.wk.R.id.install_result_tv;
        public static final int ivRight = elritia.wk.R.id.ivRight;
        public static final int iv_icon = elritia.wk.R.id.iv_icon;
        public static final int ll_change = elritia.wk.R.id.ll_change;
        public static final int recommend_game_container = elritia.wk.R.id.recommend_game_container;
        public static final int recommend_game_list = elritia.wk.R.id.recommend_game_list;
        public static final int recommend_title = elritia.wk.R.id.recommend_title;
        public static final int tab_layout = elritia.wk.R.id.tab_layout;
        public static final int tool_bar = elritia.wk.R.id.tool_bar;
        public static final int tvTitle = elritia.wk.R.id.tvTitle;
        public static final int tv_button = elritia.wk.R.id.tv_button;
        public static final int tv_desc = elritia.wk.R.id.tv_desc;
        public static final int view_pager = elritia.wk.R.id.view_pager;
    }

    public static final class layout {

        private layout() {
        }

        public static final int biubiu_download_dialog_binding = elritia.wk.R.layout.biubiu_download_dialog_binding;
        public static final int fragment_download_upgrade = elritia.wk.R.layout.fragment_download_upgrade;
        public static final int install_result = elritia.wk.R.layout.install_result;
        public static final int recommend_column_game_container = elritia.wk.R.layout.recommend_column_game_container;
        public static final int recommend_column_title_view = elritia.wk.R.layout.recommend_column_title_view;
    }

    public static final class raw {

        private raw() {
        }

        public static final int ng_change_icon_gray = elritia.wk.R.raw.ng_change_icon_gray;
        public static final int ng_downloadtips_installdefeat_icon = elritia.wk.R.raw.ng_downloadtips_installdefeat_icon;
        public static final int ng_downloadtips_installsucceed_icon = elritia.wk.R.raw.ng_downloadtips_installsucceed_icon;
        public static final int ng_downloadtips_uninstallsucceed_icon = elritia.wk.R.raw.ng_downloadtips_uninstallsucceed_icon;
    }

    public static final class string {

        private string() {
        }

        public static final int biubiu_download_desc = elritia.wk.R.string.biubiu_download_desc;
        public static final int biubiu_download_option = elritia.wk.R.string.biubiu_download_option;
        public static final int biubiu_download_title = elritia.wk.R.string.biubiu_download_title;
        public static final int cancel = elritia.wk.R.string.cancel;
        public static final int clean_data = elritia.wk.R.string.clean_data;
        public static final int download_continue = elritia.wk.R.string.download_continue;
        public static final int download_create_dir_failed = elritia.wk.R.string.download_create_dir_failed;
        public static final int download_create_file_failed = elritia.wk.R.string.download_create_file_failed;
        public static final int download_file_length_is_0 = elritia.wk.R.string.download_file_length_is_0;
        public static final int download_file_not_exist = elritia.wk.R.string.download_file_not_exist;
        public static final int download_ignore_tip_next_time = elritia.wk.R.string.download_ignore_tip_next_time;
        public static final int download_no_enough_storage = elritia.wk.R.string.download_no_enough_storage;
        public static final int download_no_enough_storage_with_downloading = elritia.wk.R.string.download_no_enough_storage_with_downloading;
        public static final int download_no_wifi = elritia.wk.R.string.download_no_wifi;
        public static final int download_path_is_empty = elritia.wk.R.string.download_path_is_empty;
        public static final int download_record_error_state_extract_failed = elritia.wk.R.string.download_record_error_state_extract_failed;
        public static final int download_record_error_state_extract_failed_no_space = elritia.wk.R.string.download_record_error_state_extract_failed_no_space;
        public static final int download_tips = elritia.wk.R.string.download_tips;
        public static final int install_error_code = elritia.wk.R.string.install_error_code;
        public static final int install_extract_fail_title = elritia.wk.R.string.install_extract_fail_title;
        public static final int install_extracting = elritia.wk.R.string.install_extracting;
        public static final int install_need_sd_card = elritia.wk.R.string.install_need_sd_card;
        public static final int launch_name = elritia.wk.R.string.launch_name;
        public static final int normal_download = elritia.wk.R.string.normal_download;
        public static final int reserve_tips = elritia.wk.R.string.reserve_tips;
        public static final int text_install_fail_already_install = elritia.wk.R.string.text_install_fail_already_install;
        public static final int text_install_fail_cpu_abi_incompatible = elritia.wk.R.string.text_install_fail_cpu_abi_incompatible;
        public static final int text_install_fail_inconsistent_certificates = elritia.wk.R.string.text_install_fail_inconsistent_certificates;
        public static final int text_install_fail_insufficient_storage = elritia.wk.R.string.text_install_fail_insufficient_storage;
        public static final int text_install_fail_invalid_apk = elritia.wk.R.string.text_install_fail_invalid_apk;
        public static final int text_install_fail_invalid_uri = elritia.wk.R.string.text_install_fail_invalid_uri;
        public static final int text_install_fail_more = elritia.wk.R.string.text_install_fail_more;
        public static final int text_install_fail_no_secure_container = elritia.wk.R.string.text_install_fail_no_secure_container;
        public static final int text_install_fail_not_install = elritia.wk.R.string.text_install_fail_not_install;
        public static final int text_install_fail_not_uninstall = elritia.wk.R.string.text_install_fail_not_uninstall;
        public static final int text_install_fail_odex = elritia.wk.R.string.text_install_fail_odex;
        public static final int text_install_fail_older_pkg = elritia.wk.R.string.text_install_fail_older_pkg;
        public static final int text_install_fail_older_sdk = elritia.wk.R.string.text_install_fail_older_sdk;
        public static final int text_install_fail_pkg_conflict = elritia.wk.R.string.text_install_fail_pkg_conflict;
        public static final int text_install_fail_uid_change = elritia.wk.R.string.text_install_fail_uid_change;
        public static final int text_install_game_fail = elritia.wk.R.string.text_install_game_fail;
        public static final int text_install_game_success = elritia.wk.R.string.text_install_game_success;
        public static final int text_uninstall_game_fail = elritia.wk.R.string.text_uninstall_game_fail;
        public static final int text_uninstall_game_success = elritia.wk.R.string.text_uninstall_game_success;
        public static final int txt_download_network_error = elritia.wk.R.string.txt_download_network_error;
        public static final int txt_notification_downloading = elritia.wk.R.string.txt_notification_downloading;
    }
}
