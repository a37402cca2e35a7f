/*
 * Collects resource ids as static final int fields in nested holder classes, and each field copies
 * the field of the same name in elritia.wk.R. Code in this package can then refer to
 * AccountResources rather than to the app's R directly. There are two naming styles of holders:
 * CamelCase ones (ColorRes, DimenRes, DrawableRes, IdRes, LayoutRes, StringRes) and lowercase ones
 * named like R's own inner classes (drawable, id, layout, string, styleable). Two ids appear in
 * both styles and hold the same value. None of the classes can be instantiated, and all their
 * members are static.
 */
package cn.brivovia.accountsdk.app;

/**
 * Resource ids used by this package, each taken from the app's R (elritia.wk.R) so that
 * the values stay constants (usable in switch). Generated from the uses of this holder.
 */
public final class AccountResources {

    /**
     * The outer class only groups the holders and is never constructed.
     */
    private AccountResources() {
    }

    /**
     * Color ids from R.color; the actual color comes from the Resources lookup at run time, not
     * from this int.
     */
    public static final class ColorRes {

        private ColorRes() {
        }

        public static final int account_text_force = elritia.wk.R.color.account_text_force;
        public static final int account_text_main = elritia.wk.R.color.account_text_main;
    }

    /**
     * Dimension ids from R.dimen; Resources turns them into pixel sizes for the current screen
     * density when they are read.
     */
    public static final class DimenRes {

        private DimenRes() {
        }

        public static final int ac_third_party_icon_margin = elritia.wk.R.dimen.ac_third_party_icon_margin;
        public static final int ac_third_party_icon_size = elritia.wk.R.dimen.ac_third_party_icon_size;
        public static final int ac_tool_bar_height = elritia.wk.R.dimen.ac_tool_bar_height;
    }

    /**
     * Drawable ids from R.drawable for the CamelCase group; the lowercase drawable holder below
     * has its own entries.
     */
    public static final class DrawableRes {

        private DrawableRes() {
        }

        public static final int ac_login_clear_icon_dark = elritia.wk.R.drawable.ac_login_clear_icon_dark;
        /**
         * Holds the same value as drawable.ac_login_def_avatar_img_sytle1 further down, because
         * both read the same R field.
         */
        public static final int ac_login_def_avatar_img_sytle1 = elritia.wk.R.drawable.ac_login_def_avatar_img_sytle1;
        public static final int ac_login_edit_layout_divider = elritia.wk.R.drawable.ac_login_edit_layout_divider;
        public static final int ac_login_login_type_divider = elritia.wk.R.drawable.ac_login_login_type_divider;
        public static final int ac_login_num_edit_bg = elritia.wk.R.drawable.ac_login_num_edit_bg;
        public static final int ac_login_qq_account_icon = elritia.wk.R.drawable.ac_login_qq_account_icon;
        public static final int ac_login_wechat_account_icon = elritia.wk.R.drawable.ac_login_wechat_account_icon;
        public static final int ac_ng_logo_icon = elritia.wk.R.drawable.ac_ng_logo_icon;
    }

    /**
     * View ids from R.id; findViewById finds one only in a view tree whose layout declares that
     * id, and returns null otherwise.
     */
    public static final class IdRes {

        private IdRes() {
        }

        /**
         * Fields are sorted by name, with the ac_ prefixed ids first and the unprefixed ones at
         * the end of the holder.
         */
        public static final int ac_account_input = elritia.wk.R.id.ac_account_input;
        public static final int ac_avatar_sel_icon = elritia.wk.R.id.ac_avatar_sel_icon;
        public static final int ac_btn_cancel = elritia.wk.R.id.ac_btn_cancel;
        public static final int ac_btn_config = elritia.wk.R.id.ac_btn_config;
        public static final int ac_btn_get_sms_code = elritia.wk.R.id.ac_btn_get_sms_code;
        public static final int ac_btn_pwd_login = elritia.wk.R.id.ac_btn_pwd_login;
        public static final int ac_content_panel = elritia.wk.R.id.ac_content_panel;
        public static final int ac_ed_nick_name = elritia.wk.R.id.ac_ed_nick_name;
        public static final int ac_fl_avatar = elritia.wk.R.id.ac_fl_avatar;
        public static final int ac_fl_avatar_selector = elritia.wk.R.id.ac_fl_avatar_selector;
        public static final int ac_fl_item_avatar = elritia.wk.R.id.ac_fl_item_avatar;
        public static final int ac_fl_loading = elritia.wk.R.id.ac_fl_loading;
        public static final int ac_ic_avatar = elritia.wk.R.id.ac_ic_avatar;
        public static final int ac_ic_game = elritia.wk.R.id.ac_ic_game;
        public static final int ac_ic_item_avatar = elritia.wk.R.id.ac_ic_item_avatar;
        public static final int ac_ic_item_upload_avatar = elritia.wk.R.id.ac_ic_item_upload_avatar;
        public static final int ac_iv_close = elritia.wk.R.id.ac_iv_close;
        public static final int ac_iv_forget_passwd = elritia.wk.R.id.ac_iv_forget_passwd;
        public static final int ac_iv_nickname_change = elritia.wk.R.id.ac_iv_nickname_change;
        public static final int ac_list_avatar = elritia.wk.R.id.ac_list_avatar;
        public static final int ac_ll_profile = elritia.wk.R.id.ac_ll_profile;
        public static final int ac_logging_label = elritia.wk.R.id.ac_logging_label;
        public static final int ac_phone_num_input = elritia.wk.R.id.ac_phone_num_input;
        public static final int ac_pwd_input = elritia.wk.R.id.ac_pwd_input;
        public static final int ac_sms_code_input = elritia.wk.R.id.ac_sms_code_input;
        public static final int ac_switch_login_type = elritia.wk.R.id.ac_switch_login_type;
        public static final int ac_tool_bar_cancel = elritia.wk.R.id.ac_tool_bar_cancel;
        public static final int ac_tool_bar_close = elritia.wk.R.id.ac_tool_bar_close;
        public static final int ac_tool_bar_space = elritia.wk.R.id.ac_tool_bar_space;
        public static final int ac_tool_bar_title = elritia.wk.R.id.ac_tool_bar_title;
        public static final int ac_top_tool_bar = elritia.wk.R.id.ac_top_tool_bar;
        public static final int ac_tv_label = elritia.wk.R.id.ac_tv_label;
        public static final int ac_tv_nickname_change = elritia.wk.R.id.ac_tv_nickname_change;
        public static final int ac_tv_upload_avatar = elritia.wk.R.id.ac_tv_upload_avatar;
        public static final int ac_tv_user_title = elritia.wk.R.id.ac_tv_user_title;
        public static final int ac_view_third_party_login = elritia.wk.R.id.ac_view_third_party_login;
        public static final int ac_wv_content = elritia.wk.R.id.ac_wv_content;
        public static final int btn_auth_login = elritia.wk.R.id.btn_auth_login;
        public static final int btn_finish = elritia.wk.R.id.btn_finish;
        public static final int icon_login_type = elritia.wk.R.id.icon_login_type;
        public static final int layout_pwd_input = elritia.wk.R.id.layout_pwd_input;
        public static final int text_login_account = elritia.wk.R.id.text_login_account;
        public static final int view_account_divider = elritia.wk.R.id.view_account_divider;
        public static final int view_phone_divider = elritia.wk.R.id.view_phone_divider;
        public static final int view_pwd_divider = elritia.wk.R.id.view_pwd_divider;
    }

    /**
     * Layout ids from R.layout, used to inflate views; each int names a layout file, not a view
     * instance.
     */
    public static final class LayoutRes {

        private LayoutRes() {
        }

        /**
         * Like every entry here, the value is only as current as the R class compiled with this
         * code.
         */
        public static final int account_agreement_layout = elritia.wk.R.layout.account_agreement_layout;
        public static final int account_logging_layout = elritia.wk.R.layout.account_logging_layout;
        public static final int account_main_login_layout = elritia.wk.R.layout.account_main_login_layout;
        public static final int account_password_login_layout = elritia.wk.R.layout.account_password_login_layout;
        public static final int account_phone_login_layout = elritia.wk.R.layout.account_phone_login_layout;
        public static final int account_pullup = elritia.wk.R.layout.account_pullup;
        public static final int account_pullup_loading = elritia.wk.R.layout.account_pullup_loading;
        public static final int account_thirdparty_default_layout = elritia.wk.R.layout.account_thirdparty_default_layout;
        public static final int account_top_toolbar = elritia.wk.R.layout.account_top_toolbar;
        public static final int account_user_profile_update = elritia.wk.R.layout.account_user_profile_update;
        public static final int account_user_profile_update_dialog = elritia.wk.R.layout.account_user_profile_update_dialog;
        public static final int account_user_profile_update_item_layout = elritia.wk.R.layout.account_user_profile_update_item_layout;
    }

    /**
     * String ids from R.string; the text itself comes from getString at run time, so it follows
     * the device's locale resources.
     */
    public static final class StringRes {

        private StringRes() {
        }

        public static final int ac_avatar_empty = elritia.wk.R.string.ac_avatar_empty;
        /**
         * This field and ac_wechat_auth_url hold ids of string resources, not the text of the
         * addresses; the text is only available through a resource lookup.
         */
        public static final int ac_forget_passwd_url = elritia.wk.R.string.ac_forget_passwd_url;
        public static final int ac_label_update_user_title = elritia.wk.R.string.ac_label_update_user_title;
        public static final int ac_logging = elritia.wk.R.string.ac_logging;
        public static final int ac_login_fail = elritia.wk.R.string.ac_login_fail;
        public static final int ac_login_cancelled = elritia.wk.R.string.ac_login_cancelled;
        public static final int ac_login_name_had_space = elritia.wk.R.string.ac_login_name_had_space;
        public static final int ac_login_name_too_shot = elritia.wk.R.string.ac_login_name_too_shot;
        public static final int ac_login_passwd_too_shot = elritia.wk.R.string.ac_login_passwd_too_shot;
        public static final int ac_login_phone_re_get_sms_code = elritia.wk.R.string.ac_login_phone_re_get_sms_code;
        public static final int ac_login_phone_wait_sms_code = elritia.wk.R.string.ac_login_phone_wait_sms_code;
        public static final int ac_login_qq_access_token_error = elritia.wk.R.string.ac_login_qq_access_token_error;
        public static final int ac_login_sms_code_verify_error = elritia.wk.R.string.ac_login_sms_code_verify_error;
        public static final int ac_login_type_other = elritia.wk.R.string.ac_login_type_other;
        public static final int ac_login_type_phone = elritia.wk.R.string.ac_login_type_phone;
        public static final int ac_login_type_pwd = elritia.wk.R.string.ac_login_type_pwd;
        public static final int ac_login_wechat_access_token_error = elritia.wk.R.string.ac_login_wechat_access_token_error;
        public static final int ac_nick_name_empty = elritia.wk.R.string.ac_nick_name_empty;
        public static final int ac_title_forget_passwd = elritia.wk.R.string.ac_title_forget_passwd;
        public static final int ac_txt_login = elritia.wk.R.string.ac_txt_login;
        public static final int ac_wechat_auth_url = elritia.wk.R.string.ac_wechat_auth_url;
        public static final int ac_welcome_label = elritia.wk.R.string.ac_welcome_label;
        /**
         * Holds the same value as string.ac_wv_error_retry further down, because both read the
         * same R field.
         */
        public static final int ac_wv_error_retry = elritia.wk.R.string.ac_wv_error_retry;
        public static final int ac_wv_loading = elritia.wk.R.string.ac_wv_loading;
    }

    /**
     * A lowercase holder that mirrors R's drawable class name; apart from the avatar entry shared
     * with DrawableRes, its ids are not in DrawableRes.
     */
    public static final class drawable {

        private drawable() {
        }

        /**
         * Same value as DrawableRes.ac_login_def_avatar_img_sytle1.
         */
        public static final int ac_login_def_avatar_img_sytle1 = elritia.wk.R.drawable.ac_login_def_avatar_img_sytle1;
        public static final int ac_login_history_list_divider = elritia.wk.R.drawable.ac_login_history_list_divider;
        public static final int ac_login_label_qq = elritia.wk.R.drawable.ac_login_label_qq;
        public static final int ac_login_label_wechat = elritia.wk.R.drawable.ac_login_label_wechat;
    }

    /**
     * Five more view ids from R.id, kept apart from IdRes; none of them is also declared there.
     */
    public static final class id {

        private id() {
        }

        public static final int ac_ls_history = elritia.wk.R.id.ac_ls_history;
        public static final int ac_ri_last_login_avatar = elritia.wk.R.id.ac_ri_last_login_avatar;
        public static final int ac_ri_last_login_from = elritia.wk.R.id.ac_ri_last_login_from;
        public static final int ac_tv_last_login_app = elritia.wk.R.id.ac_tv_last_login_app;
        public static final int ac_tv_last_login_display = elritia.wk.R.id.ac_tv_last_login_display;
    }

    /**
     * Two more layout ids, both absent from LayoutRes.
     */
    public static final class layout {

        private layout() {
        }

        public static final int account_history_item_layout = elritia.wk.R.layout.account_history_item_layout;
        public static final int account_history_login_layout = elritia.wk.R.layout.account_history_login_layout;
    }

    /**
     * Three more string ids; only ac_wv_error_retry also appears in StringRes.
     */
    public static final class string {

        private string() {
        }

        public static final int ac_switch_label_when_sametype = elritia.wk.R.string.ac_switch_label_when_sametype;
        public static final int ac_txt_login_history = elritia.wk.R.string.ac_txt_login_history;
        /**
         * Same value as StringRes.ac_wv_error_retry.
         */
        public static final int ac_wv_error_retry = elritia.wk.R.string.ac_wv_error_retry;
    }

    /**
     * R.styleable pairs an int array of attribute ids with int index fields; each index is a
     * position in that array, used with the TypedArray that obtainStyledAttributes returns for it.
     */
    public static final class styleable {

        private styleable() {
        }

        /**
         * Holds the same array object as R's field, because assigning an array in Java copies only
         * the reference.
         */
        public static final int[] ARoundImageView = elritia.wk.R.styleable.ARoundImageView;
        /**
         * Reading the TypedArray at this index gives the value of the ar_cornerRadius attribute;
         * each index below selects its own attribute the same way.
         */
        public static final int ARoundImageView_ar_cornerRadius = elritia.wk.R.styleable.ARoundImageView_ar_cornerRadius;
        public static final int ARoundImageView_ar_imgBorderColor = elritia.wk.R.styleable.ARoundImageView_ar_imgBorderColor;
        public static final int ARoundImageView_ar_imgBorderWidth = elritia.wk.R.styleable.ARoundImageView_ar_imgBorderWidth;
        public static final int ARoundImageView_ar_shadowColor = elritia.wk.R.styleable.ARoundImageView_ar_shadowColor;
        public static final int ARoundImageView_ar_shadowMoveX = elritia.wk.R.styleable.ARoundImageView_ar_shadowMoveX;
        public static final int ARoundImageView_ar_shadowMoveY = elritia.wk.R.styleable.ARoundImageView_ar_shadowMoveY;
        public static final int ARoundImageView_ar_shadowRadius = elritia.wk.R.styleable.ARoundImageView_ar_shadowRadius;
        /**
         * The last index of the set; the seven fields from 338 to this one are the index fields
         * copied here for ARoundImageView.
         */
        public static final int ARoundImageView_ar_shape = elritia.wk.R.styleable.ARoundImageView_ar_shape;
    }
}
