/*
 * Keeps Android resource ids as static int fields, plus a few int[] arrays, on nested holder
 * classes, each field reading the matching field of elritia.wk.R when its holder is initialised. A
 * caller picks a holder by resource kind, reads a field and passes the int to an Android API such
 * as findViewById, getString, inflate or obtainStyledAttributes, which turns the id into a view,
 * text, layout or attribute set. Two naming schemes sit side by side: CamelCase holders ending in
 * Res, and lowercase holders named like R's own inner classes. Many names appear in both with
 * equal values. Every holder has only a private constructor and holds nothing but these fields.
 */
package cn.brivovia.gamemanager.modules.legacy;

/**
 * Resource ids used by this package, each taken from the app's R (elritia.wk.R) so that
 * the values stay constants (usable in switch). Generated from the uses of this holder.
 */
public final class AppResources {

    /**
     * Private and the class is final, so AppResources can be neither instantiated nor subclassed;
     * it serves only as a namespace for the nested holders.
     */
    private AppResources() {
    }

    /**
     * Colour ids in the CamelCase scheme. Each value is an R.color id, not an ARGB colour; it
     * becomes a colour only through Resources.getColor or ContextCompat.getColor. color_31,
     * color_999999, color_f67b29 and copy_dialog_text_color also appear in the lowercase color
     * holder, reading the same R fields and so holding equal values.
     */
    public static final class ColorRes {

        /**
         * Private so the holder is used only through its static fields; each nested holder below
         * has the same private constructor.
         */
        private ColorRes() {
        }

        /**
         * If R's fields are compile-time constants, a read like this one is inlined into every
         * caller when the caller is compiled. A changed R value then reaches only callers that are
         * recompiled.
         */
        public static final int base_main = elritia.wk.R.color.base_main;
        public static final int black_disabled = elritia.wk.R.color.black_disabled;
        public static final int bubble_imageview_press_color = elritia.wk.R.color.bubble_imageview_press_color;
        /**
         * The hex-like part of the name is only part of the resource name. The field holds an id,
         * so passing it straight to a method that takes a colour int paints with the id's bits,
         * not with the named colour.
         */
        public static final int color_0bc8a6 = elritia.wk.R.color.color_0bc8a6;
        /**
         * Equal to color.color_31, since both read R.color.color_31. One switch can't use both as
         * case labels: two case constants with the same value don't compile, and non-constant
         * fields can't be case labels at all.
         */
        public static final int color_31 = elritia.wk.R.color.color_31;
        public static final int color_33 = elritia.wk.R.color.color_33;
        public static final int color_4197f6 = elritia.wk.R.color.color_4197f6;
        public static final int color_66 = elritia.wk.R.color.color_66;
        public static final int color_666666 = elritia.wk.R.color.color_666666;
        public static final int color_875df2 = elritia.wk.R.color.color_875df2;
        public static final int color_8c8c8c = elritia.wk.R.color.color_8c8c8c;
        public static final int color_999999 = elritia.wk.R.color.color_999999;
        public static final int color_b2b2b2 = elritia.wk.R.color.color_b2b2b2;
        public static final int color_eeeeee = elritia.wk.R.color.color_eeeeee;
        public static final int color_f34d48 = elritia.wk.R.color.color_f34d48;
        public static final int color_f67b29 = elritia.wk.R.color.color_f67b29;
        public static final int color_f76143 = elritia.wk.R.color.color_f76143;
        public static final int color_fb7217 = elritia.wk.R.color.color_fb7217;
        public static final int copy_dialog_text_color = elritia.wk.R.color.copy_dialog_text_color;
        /**
         * Read from R.color like the rest. A colour resource defined as a state list is resolved
         * with getColorStateList, which returns the colours per view state, rather than getColor.
         */
        public static final int cpb_error_state_text_color_selector = elritia.wk.R.color.cpb_error_state_text_color_selector;
        public static final int home_page_720p_text_color_1 = elritia.wk.R.color.home_page_720p_text_color_1;
        public static final int home_page_720p_text_color_5 = elritia.wk.R.color.home_page_720p_text_color_5;
        public static final int light_gray6 = elritia.wk.R.color.light_gray6;
        public static final int orange_text = elritia.wk.R.color.orange_text;
        public static final int red = elritia.wk.R.color.red;
        public static final int toast_content_text_second_color = elritia.wk.R.color.toast_content_text_second_color;
        public static final int white = elritia.wk.R.color.white;
    }

    /**
     * Dimension ids from R.dimen. A size in pixels comes only from Resources, for example
     * getDimensionPixelSize, which scales dp values by the screen density; the field itself holds
     * the id.
     */
    public static final class DimenRes {

        private DimenRes() {
        }

        public static final int im_chat_text_small = elritia.wk.R.dimen.im_chat_text_small;
        public static final int margin_4dp = elritia.wk.R.dimen.margin_4dp;
        public static final int sidebar_text_size = elritia.wk.R.dimen.sidebar_text_size;
        /**
         * The numbers in names such as size_1, size_15 and size_363_5 are part of the resource
         * names. The size each resolves to is set in the dimension resource, so changing a size
         * means editing the resource, not this field.
         */
        public static final int size_1 = elritia.wk.R.dimen.size_1;
        public static final int size_15 = elritia.wk.R.dimen.size_15;
        public static final int size_16 = elritia.wk.R.dimen.size_16;
        public static final int size_34 = elritia.wk.R.dimen.size_34;
        public static final int size_363_5 = elritia.wk.R.dimen.size_363_5;
        public static final int slideshow_indicator_item_margin = elritia.wk.R.dimen.slideshow_indicator_item_margin;
        /**
         * Reads the same R field as dimen.toolbar_height. Pointing one of the two at a different R
         * field would make the two holders disagree for the same name.
         */
        public static final int toolbar_height = elritia.wk.R.dimen.toolbar_height;
    }

    /**
     * Drawable ids in the CamelCase scheme. Not every entry reads R.drawable, so the resource type
     * of a field has to be checked on its own line before the value is handed to an API.
     */
    public static final class DrawableRes {

        private DrawableRes() {
        }

        public static final int im_bubble_in_vip_selector = elritia.wk.R.drawable.im_bubble_in_vip_selector;
        public static final int im_bubble_out_vip_selector = elritia.wk.R.drawable.im_bubble_out_vip_selector;
        public static final int im_chat_btn_select_picture_selector = elritia.wk.R.drawable.im_chat_btn_select_picture_selector;
        public static final int im_chat_btn_take_photo_selector = elritia.wk.R.drawable.im_chat_btn_take_photo_selector;
        public static final int im_chat_list_item_received_at_msg_selector = elritia.wk.R.drawable.im_chat_list_item_received_at_msg_selector;
        public static final int im_chat_list_item_received_at_msg_vip_selector = elritia.wk.R.drawable.im_chat_list_item_received_at_msg_vip_selector;
        public static final int im_chat_list_item_received_msg_selector = elritia.wk.R.drawable.im_chat_list_item_received_msg_selector;
        public static final int im_chat_list_item_sent_msg_selector = elritia.wk.R.drawable.im_chat_list_item_sent_msg_selector;
        public static final int im_icon_add_friend = elritia.wk.R.drawable.im_icon_add_friend;
        public static final int im_remark_follow_each_other = elritia.wk.R.drawable.im_remark_follow_each_other;
        public static final int locate_bar_press = elritia.wk.R.drawable.locate_bar_press;
        public static final int more_btn_attention_normal = elritia.wk.R.drawable.more_btn_attention_normal;
        /**
         * First of seven consecutive entries, through ng_toolbar_setting_icon, that read R.raw
         * rather than R.drawable. Their values are raw resource ids, so whatever reads them has to
         * treat them as raw resources.
         */
        public static final int ng_home_searchbar_icon = elritia.wk.R.raw.ng_home_searchbar_icon;
        public static final int ng_navbar_download_icon_dark = elritia.wk.R.raw.ng_navbar_download_icon_dark;
        public static final int ng_navbar_help_icon = elritia.wk.R.raw.ng_navbar_help_icon;
        /**
         * R.raw.ng_toolbar_back_icon is read by four fields in this file: here, SvgRes, drawable
         * and raw. All four hold the one id.
         */
        public static final int ng_toolbar_back_icon = elritia.wk.R.raw.ng_toolbar_back_icon;
        /**
         * Equal to SvgRes.ng_toolbar_more_icon and raw.ng_toolbar_more_icon, which read the same
         * R.raw field.
         */
        public static final int ng_toolbar_more_icon = elritia.wk.R.raw.ng_toolbar_more_icon;
        /**
         * Equal to drawable.ng_toolbar_search_input_delete_icon and
         * raw.ng_toolbar_search_input_delete_icon, which read the same R.raw field.
         */
        public static final int ng_toolbar_search_input_delete_icon = elritia.wk.R.raw.ng_toolbar_search_input_delete_icon;
        public static final int ng_toolbar_setting_icon = elritia.wk.R.raw.ng_toolbar_setting_icon;
        public static final int shape_forum_edit_focus = elritia.wk.R.drawable.shape_forum_edit_focus;
        public static final int shape_forum_edit_focus_2 = elritia.wk.R.drawable.shape_forum_edit_focus_2;
        public static final int system_bg_down_selector = elritia.wk.R.drawable.system_bg_down_selector;
        public static final int system_bg_middle_selector = elritia.wk.R.drawable.system_bg_middle_selector;
        /**
         * system_bg_selector exists only in this holder, while its down, middle and up siblings
         * also appear in drawable. Code moved from one holder to the other must check that the
         * name exists in the target holder.
         */
        public static final int system_bg_selector = elritia.wk.R.drawable.system_bg_selector;
        public static final int system_bg_up_selector = elritia.wk.R.drawable.system_bg_up_selector;
    }

    /**
     * View ids from R.id, matched against View.getId or passed to findViewById. The same id can be
     * declared in many layouts, and findViewById returns the first matching view it finds in the
     * subtree it searches. Most names here also appear in the lowercase id holder with equal
     * values.
     */
    public static final class IdRes {

        private IdRes() {
        }

        public static final int background_layer = elritia.wk.R.id.background_layer;
        public static final int bottom_loading_animation_view = elritia.wk.R.id.bottom_loading_animation_view;
        public static final int btn_back = elritia.wk.R.id.btn_back;
        public static final int btn_close = elritia.wk.R.id.btn_close;
        public static final int btn_download = elritia.wk.R.id.btn_download;
        public static final int btn_download_mananger = elritia.wk.R.id.btn_download_mananger;
        /**
         * Not the same field as id.btnFeedback. The two names read different R.id fields, so a
         * click handler that compares against one won't match a view declared with the other.
         */
        public static final int btn_feedback = elritia.wk.R.id.btn_feedback;
        public static final int btn_follow = elritia.wk.R.id.btn_follow;
        public static final int btn_im_message = elritia.wk.R.id.btn_im_message;
        public static final int btn_left = elritia.wk.R.id.btn_left;
        public static final int btn_message_box = elritia.wk.R.id.btn_message_box;
        public static final int btn_messagebox1 = elritia.wk.R.id.btn_messagebox1;
        public static final int btn_messagebox2 = elritia.wk.R.id.btn_messagebox2;
        public static final int btn_more = elritia.wk.R.id.btn_more;
        public static final int btn_option_icon_right = elritia.wk.R.id.btn_option_icon_right;
        public static final int btn_option_text_right = elritia.wk.R.id.btn_option_text_right;
        public static final int btn_right = elritia.wk.R.id.btn_right;
        public static final int btn_search = elritia.wk.R.id.btn_search;
        public static final int btn_search_keyword = elritia.wk.R.id.btn_search_keyword;
        public static final int btn_setting = elritia.wk.R.id.btn_setting;
        public static final int btn_share = elritia.wk.R.id.btn_share;
        public static final int checkbox = elritia.wk.R.id.checkbox;
        public static final int divider = elritia.wk.R.id.divider;
        public static final int drop_down_list_footer_button = elritia.wk.R.id.drop_down_list_footer_button;
        /**
         * Not the same field as id.etSearch. Each spelling reads its own R.id field, so a
         * findViewById with this one finds only a view declared as et_search.
         */
        public static final int et_search = elritia.wk.R.id.et_search;
        public static final int get_gift_select_server_and_role_view_container = elritia.wk.R.id.get_gift_select_server_and_role_view_container;
        /**
         * Equal to id.icon, since both read R.id.icon. drawable.icon shares the name but reads
         * R.drawable.icon, a different resource type, so the two values are unrelated.
         */
        public static final int icon = elritia.wk.R.id.icon;
        public static final int iv_check = elritia.wk.R.id.iv_check;
        public static final int iv_clear = elritia.wk.R.id.iv_clear;
        public static final int iv_thumb = elritia.wk.R.id.iv_thumb;
        /**
         * Separate from id.listView, and also from lvContent and menu_listview, since each name
         * reads its own R.id field.
         */
        public static final int list_view = elritia.wk.R.id.list_view;
        public static final int lvContent = elritia.wk.R.id.lvContent;
        public static final int menu_listview = elritia.wk.R.id.menu_listview;
        public static final int newPointIcon = elritia.wk.R.id.newPointIcon;
        public static final int pb_follow = elritia.wk.R.id.pb_follow;
        public static final int popWindow_mask_layout = elritia.wk.R.id.popWindow_mask_layout;
        public static final int search_box_container = elritia.wk.R.id.search_box_container;
        public static final int search_view = elritia.wk.R.id.search_view;
        public static final int selectRole = elritia.wk.R.id.selectRole;
        public static final int selectServiceArea = elritia.wk.R.id.selectServiceArea;
        public static final int space_for_tool_bar = elritia.wk.R.id.space_for_tool_bar;
        public static final int text = elritia.wk.R.id.text;
        public static final int text_badge = elritia.wk.R.id.text_badge;
        public static final int tvCancel = elritia.wk.R.id.tvCancel;
        public static final int tvConfirm = elritia.wk.R.id.tvConfirm;
        /**
         * tvTitle and tv_title are two distinct ids. Both appear in this holder and in id, so a
         * view is found only through the spelling its layout declares.
         */
        public static final int tvTitle = elritia.wk.R.id.tvTitle;
        public static final int tv_name = elritia.wk.R.id.tv_name;
        public static final int tv_search_text = elritia.wk.R.id.tv_search_text;
        public static final int tv_size = elritia.wk.R.id.tv_size;
        public static final int tv_title = elritia.wk.R.id.tv_title;
        public static final int verifyEditText = elritia.wk.R.id.verifyEditText;
        public static final int verifyImageView = elritia.wk.R.id.verifyImageView;
    }

    /**
     * Layout ids from R.layout, inflated with LayoutInflater.inflate or passed to setContentView.
     * drop_down_list_footer, item_icon_text and title_more_menu_layout also appear in the
     * lowercase layout holder, reading the same R fields.
     */
    public static final class LayoutRes {

        private LayoutRes() {
        }

        public static final int coupon_message_box = elritia.wk.R.layout.coupon_message_box;
        public static final int drop_down_list_footer = elritia.wk.R.layout.drop_down_list_footer;
        public static final int get_gift_game_role_dialog = elritia.wk.R.layout.get_gift_game_role_dialog;
        public static final int get_gift_service_area_dialog = elritia.wk.R.layout.get_gift_service_area_dialog;
        public static final int get_gift_state_view = elritia.wk.R.layout.get_gift_state_view;
        public static final int im_dialog_listv_view = elritia.wk.R.layout.im_dialog_listv_view;
        public static final int im_dialog_text_view = elritia.wk.R.layout.im_dialog_text_view;
        public static final int item_icon_text = elritia.wk.R.layout.item_icon_text;
        public static final int main_simple_toolbar = elritia.wk.R.layout.main_simple_toolbar;
        public static final int main_toolbar = elritia.wk.R.layout.main_toolbar;
        public static final int ng_dialog_common_line = elritia.wk.R.layout.ng_dialog_common_line;
        public static final int ng_dialog_simple_list_item = elritia.wk.R.layout.ng_dialog_simple_list_item;
        public static final int post_detail_dialog_item = elritia.wk.R.layout.post_detail_dialog_item;
        /**
         * Not the same field as layout.sub_tool_bar_light. The names differ by an underscore, and
         * each reads the R.layout field of its own spelling.
         */
        public static final int sub_toolbar_light = elritia.wk.R.layout.sub_toolbar_light;
        public static final int title_more_menu_layout = elritia.wk.R.layout.title_more_menu_layout;
        public static final int tool_bar_search = elritia.wk.R.layout.tool_bar_search;
        public static final int view_local_album_menu_item = elritia.wk.R.layout.view_local_album_menu_item;
    }

    /**
     * Holds one raw id. raw.ng_icon_loading_anim reads the same R field, so the two fields are
     * equal.
     */
    public static final class RawRes {

        private RawRes() {
        }

        public static final int ng_icon_loading_anim = elritia.wk.R.raw.ng_icon_loading_anim;
    }

    /**
     * Drawable ids from R.drawable, under a holder whose name gives no resource kind.
     * ng_get_coin_page_menu_notification_off and _on, and also more_icon_share, appear again in
     * drawable with the same values. The other more_icon_ entries exist only here.
     */
    public static final class Res {

        private Res() {
        }

        public static final int more_icon_browser = elritia.wk.R.drawable.more_icon_browser;
        public static final int more_icon_contrary = elritia.wk.R.drawable.more_icon_contrary;
        public static final int more_icon_contrary_press = elritia.wk.R.drawable.more_icon_contrary_press;
        public static final int more_icon_delete = elritia.wk.R.drawable.more_icon_delete;
        public static final int more_icon_download = elritia.wk.R.drawable.more_icon_download;
        public static final int more_icon_edit = elritia.wk.R.drawable.more_icon_edit;
        public static final int more_icon_feedback = elritia.wk.R.drawable.more_icon_feedback;
        public static final int more_icon_follow = elritia.wk.R.drawable.more_icon_follow;
        public static final int more_icon_jump = elritia.wk.R.drawable.more_icon_jump;
        public static final int more_icon_mark = elritia.wk.R.drawable.more_icon_mark;
        public static final int more_icon_message = elritia.wk.R.drawable.more_icon_message;
        public static final int more_icon_post = elritia.wk.R.drawable.more_icon_post;
        public static final int more_icon_refresh = elritia.wk.R.drawable.more_icon_refresh;
        public static final int more_icon_report = elritia.wk.R.drawable.more_icon_report;
        public static final int more_icon_setting = elritia.wk.R.drawable.more_icon_setting;
        public static final int more_icon_share = elritia.wk.R.drawable.more_icon_share;
        public static final int more_icon_top = elritia.wk.R.drawable.more_icon_top;
        public static final int more_icon_update = elritia.wk.R.drawable.more_icon_update;
        public static final int ng_get_coin_page_menu_notification_off = elritia.wk.R.drawable.ng_get_coin_page_menu_notification_off;
        public static final int ng_get_coin_page_menu_notification_on = elritia.wk.R.drawable.ng_get_coin_page_menu_notification_on;
    }

    /**
     * Holds one raw resource id and no bit flags. ng_guide_anim reads R.raw, the same field
     * raw.ng_guide_anim reads, so the two are equal.
     */
    public static final class SdkStateFlags {

        private SdkStateFlags() {
        }

        public static final int ng_guide_anim = elritia.wk.R.raw.ng_guide_anim;
    }

    /**
     * String ids from R.string. The text comes from Resources.getString or Context.getString.
     * btn_text_confirm, cancel, copy, drop_down_list_footer_loading_text and
     * drop_down_list_footer_no_more_text also appear in string with equal values.
     */
    public static final class StringRes {

        private StringRes() {
        }

        /**
         * The _many and _one entries are two separate R.string ids, not one plurals resource. A
         * caller chooses between them by count itself instead of going through getQuantityString.
         */
        public static final int add_settled_game_confirm_many = elritia.wk.R.string.add_settled_game_confirm_many;
        public static final int add_settled_game_confirm_one = elritia.wk.R.string.add_settled_game_confirm_one;
        /**
         * btn_text_cancel and cancel read different R.string fields, as do btn_text_confirm and
         * confirm below, so their texts are set separately in the resources.
         */
        public static final int btn_text_cancel = elritia.wk.R.string.btn_text_cancel;
        public static final int btn_text_confirm = elritia.wk.R.string.btn_text_confirm;
        public static final int cancel = elritia.wk.R.string.cancel;
        public static final int cancel_spoke_confirm_string = elritia.wk.R.string.cancel_spoke_confirm_string;
        public static final int cancel_spoke_tips = elritia.wk.R.string.cancel_spoke_tips;
        public static final int cancel_star_confirm_string = elritia.wk.R.string.cancel_star_confirm_string;
        public static final int check_account = elritia.wk.R.string.check_account;
        public static final int check_account_message = elritia.wk.R.string.check_account_message;
        public static final int check_account_title = elritia.wk.R.string.check_account_title;
        public static final int confirm = elritia.wk.R.string.confirm;
        public static final int confirm_delete = elritia.wk.R.string.confirm_delete;
        public static final int confirm_to_set_group_game = elritia.wk.R.string.confirm_to_set_group_game;
        public static final int copy = elritia.wk.R.string.copy;
        public static final int delete = elritia.wk.R.string.delete;
        public static final int drop_down_list_footer_loading_text = elritia.wk.R.string.drop_down_list_footer_loading_text;
        public static final int drop_down_list_footer_no_more_text = elritia.wk.R.string.drop_down_list_footer_no_more_text;
        public static final int forum_edit_verification_hint_enter = elritia.wk.R.string.forum_edit_verification_hint_enter;
        public static final int forum_edit_verification_hint_right = elritia.wk.R.string.forum_edit_verification_hint_right;
        public static final int get_gift_get_gift = elritia.wk.R.string.get_gift_get_gift;
        public static final int get_gift_please_finish_info = elritia.wk.R.string.get_gift_please_finish_info;
        public static final int get_gift_please_open_game = elritia.wk.R.string.get_gift_please_open_game;
        public static final int get_gift_please_select_service_area = elritia.wk.R.string.get_gift_please_select_service_area;
        public static final int get_gift_requesting = elritia.wk.R.string.get_gift_requesting;
        public static final int im_chat_ex_menu_photo = elritia.wk.R.string.im_chat_ex_menu_photo;
        public static final int im_chat_ex_menu_take_photo = elritia.wk.R.string.im_chat_ex_menu_take_photo;
        public static final int label_gallery_tips = elritia.wk.R.string.label_gallery_tips;
        /**
         * Not the same field as string.mobile_has_verified. The names differ, so they read two
         * separate R.string entries.
         */
        public static final int mobile_has_been_verified = elritia.wk.R.string.mobile_has_been_verified;
        public static final int need_to_switch_account = elritia.wk.R.string.need_to_switch_account;
        public static final int settle_game = elritia.wk.R.string.settle_game;
        public static final int switch_another_mobile = elritia.wk.R.string.switch_another_mobile;
        public static final int switching_account = elritia.wk.R.string.switching_account;
        public static final int txt_delete_voice_tips = elritia.wk.R.string.txt_delete_voice_tips;
        public static final int unsettle_game = elritia.wk.R.string.unsettle_game;
        public static final int unsettle_game_confirm = elritia.wk.R.string.unsettle_game_confirm;
        public static final int unsettle_game_contribution_tips = elritia.wk.R.string.unsettle_game_contribution_tips;
        public static final int unsettle_game_cost_tips = elritia.wk.R.string.unsettle_game_cost_tips;
        public static final int unsettle_game_unsettle_tips = elritia.wk.R.string.unsettle_game_unsettle_tips;
    }

    /**
     * Styleable entries come in two forms. Each int[] is the attribute array handed to
     * obtainStyledAttributes, and each int named Array_attr is an index into the TypedArray that
     * call returns; the TypedArray is recycled after reading. The int[] fields aren't compile-time
     * constants, because only primitives and strings can be, so they can't be case labels. Each
     * int[] field also refers to the same array object R holds, so writing into it changes it for
     * every reader.
     */
    public static final class StyleableRes {

        private StyleableRes() {
        }

        /**
         * The indices BubbleImageView_maskShape through BubbleImageView_minWidth are valid only on
         * the TypedArray obtained with this array. An index from another styleable reads whatever
         * attribute sits at that position here, or goes out of range.
         */
        public static final int[] BubbleImageView = elritia.wk.R.styleable.BubbleImageView;
        public static final int BubbleImageView_maskShape = elritia.wk.R.styleable.BubbleImageView_maskShape;
        public static final int BubbleImageView_maxHeight = elritia.wk.R.styleable.BubbleImageView_maxHeight;
        public static final int BubbleImageView_maxWidth = elritia.wk.R.styleable.BubbleImageView_maxWidth;
        public static final int BubbleImageView_minHeight = elritia.wk.R.styleable.BubbleImageView_minHeight;
        public static final int BubbleImageView_minWidth = elritia.wk.R.styleable.BubbleImageView_minWidth;
        /**
         * The android_ indices stand for framework attributes, such as android:divider and
         * android:gravity, that this styleable declares. Their values come from the android:
         * attributes written on the view in layout XML.
         */
        public static final int[] NGLineBreakLayout = elritia.wk.R.styleable.NGLineBreakLayout;
        public static final int NGLineBreakLayout_android_divider = elritia.wk.R.styleable.NGLineBreakLayout_android_divider;
        public static final int NGLineBreakLayout_android_gravity = elritia.wk.R.styleable.NGLineBreakLayout_android_gravity;
        public static final int NGLineBreakLayout_android_horizontalSpacing = elritia.wk.R.styleable.NGLineBreakLayout_android_horizontalSpacing;
        public static final int NGLineBreakLayout_android_numColumns = elritia.wk.R.styleable.NGLineBreakLayout_android_numColumns;
        public static final int NGLineBreakLayout_android_verticalSpacing = elritia.wk.R.styleable.NGLineBreakLayout_android_verticalSpacing;
        public static final int[] PageIndicator = elritia.wk.R.styleable.PageIndicator;
        public static final int PageIndicator_dot_drawable = elritia.wk.R.styleable.PageIndicator_dot_drawable;
        public static final int PageIndicator_item_margin = elritia.wk.R.styleable.PageIndicator_item_margin;
        public static final int[] SquareImageView = elritia.wk.R.styleable.SquareImageView;
        /**
         * SquareImageView_ratio and TagHintImageView_ratio are separate indices, each valid only
         * with its own array, although both name an attribute called ratio.
         */
        public static final int SquareImageView_ratio = elritia.wk.R.styleable.SquareImageView_ratio;
        public static final int[] TagHintImageView = elritia.wk.R.styleable.TagHintImageView;
        public static final int TagHintImageView_forceShowMask = elritia.wk.R.styleable.TagHintImageView_forceShowMask;
        public static final int TagHintImageView_maskColor = elritia.wk.R.styleable.TagHintImageView_maskColor;
        public static final int TagHintImageView_ratio = elritia.wk.R.styleable.TagHintImageView_ratio;
        public static final int TagHintImageView_showMask = elritia.wk.R.styleable.TagHintImageView_showMask;
        public static final int TagHintImageView_showTag = elritia.wk.R.styleable.TagHintImageView_showTag;
        public static final int TagHintImageView_tagPosition = elritia.wk.R.styleable.TagHintImageView_tagPosition;
        public static final int TagHintImageView_tagSrc = elritia.wk.R.styleable.TagHintImageView_tagSrc;
        public static final int[] drop_down_list_attr = elritia.wk.R.styleable.drop_down_list_attr;
        public static final int drop_down_list_attr_isAutoLoadOnBottom = elritia.wk.R.styleable.drop_down_list_attr_isAutoLoadOnBottom;
        public static final int drop_down_list_attr_isOnBottomStyle = elritia.wk.R.styleable.drop_down_list_attr_isOnBottomStyle;
        /**
         * Seventeen indices follow, all into the TypedArray from this one array. Twelve form
         * normal, press and disable groups of SolidColor, SolidColorEnd, StrokeColor and
         * TextColor; the other five are autoAdjustHeight, autoFilterDrawable, radius, strokeWidth
         * and supportGradient.
         */
        public static final int[] ngRoundButton = elritia.wk.R.styleable.ngRoundButton;
        public static final int ngRoundButton_autoAdjustHeight = elritia.wk.R.styleable.ngRoundButton_autoAdjustHeight;
        public static final int ngRoundButton_autoFilterDrawable = elritia.wk.R.styleable.ngRoundButton_autoFilterDrawable;
        public static final int ngRoundButton_disableSolidColor = elritia.wk.R.styleable.ngRoundButton_disableSolidColor;
        public static final int ngRoundButton_disableSolidColorEnd = elritia.wk.R.styleable.ngRoundButton_disableSolidColorEnd;
        public static final int ngRoundButton_disableStrokeColor = elritia.wk.R.styleable.ngRoundButton_disableStrokeColor;
        public static final int ngRoundButton_disableTextColor = elritia.wk.R.styleable.ngRoundButton_disableTextColor;
        public static final int ngRoundButton_normalSolidColor = elritia.wk.R.styleable.ngRoundButton_normalSolidColor;
        public static final int ngRoundButton_normalSolidColorEnd = elritia.wk.R.styleable.ngRoundButton_normalSolidColorEnd;
        public static final int ngRoundButton_normalStrokeColor = elritia.wk.R.styleable.ngRoundButton_normalStrokeColor;
        public static final int ngRoundButton_normalTextColor = elritia.wk.R.styleable.ngRoundButton_normalTextColor;
        public static final int ngRoundButton_pressSolidColor = elritia.wk.R.styleable.ngRoundButton_pressSolidColor;
        public static final int ngRoundButton_pressSolidColorEnd = elritia.wk.R.styleable.ngRoundButton_pressSolidColorEnd;
        public static final int ngRoundButton_pressStrokeColor = elritia.wk.R.styleable.ngRoundButton_pressStrokeColor;
        public static final int ngRoundButton_pressTextColor = elritia.wk.R.styleable.ngRoundButton_pressTextColor;
        public static final int ngRoundButton_radius = elritia.wk.R.styleable.ngRoundButton_radius;
        public static final int ngRoundButton_strokeWidth = elritia.wk.R.styleable.ngRoundButton_strokeWidth;
        public static final int ngRoundButton_supportGradient = elritia.wk.R.styleable.ngRoundButton_supportGradient;
    }

    /**
     * All five entries read R.raw, so they are raw resource ids. ng_toolbar_back_icon and
     * ng_toolbar_more_icon equal the DrawableRes and raw fields of those names;
     * ng_navbar_icon_more, ng_toolbar_search_icon and ng_toolbar_share_icon equal their raw
     * counterparts.
     */
    public static final class SvgRes {

        private SvgRes() {
        }

        public static final int ng_navbar_icon_more = elritia.wk.R.raw.ng_navbar_icon_more;
        public static final int ng_toolbar_back_icon = elritia.wk.R.raw.ng_toolbar_back_icon;
        public static final int ng_toolbar_more_icon = elritia.wk.R.raw.ng_toolbar_more_icon;
        public static final int ng_toolbar_search_icon = elritia.wk.R.raw.ng_toolbar_search_icon;
        public static final int ng_toolbar_share_icon = elritia.wk.R.raw.ng_toolbar_share_icon;
    }

    /**
     * Array resource ids from R.array. The elements are read through Resources, with
     * getStringArray, getIntArray or obtainTypedArray matching how each array is declared in the
     * resources.
     */
    public static final class array {

        private array() {
        }

        public static final int default_follow_ucids = elritia.wk.R.array.default_follow_ucids;
        /**
         * max_guild_mem_mgr_menu and max_guild_mem_mgr_menu_names are two separate array ids.
         * Nothing here ties their lengths, so any pairing of elements by position rests on the
         * resources themselves.
         */
        public static final int max_guild_mem_mgr_menu = elritia.wk.R.array.max_guild_mem_mgr_menu;
        public static final int max_guild_mem_mgr_menu_names = elritia.wk.R.array.max_guild_mem_mgr_menu_names;
    }

    /**
     * Colour ids under R's own type name. color_333333, color_3f88d1, color_f0, color_fe,
     * im_text_color_warning, recorder_mark_def_bg and transparent_00 are only here, not in
     * ColorRes.
     */
    public static final class color {

        private color() {
        }

        public static final int color_31 = elritia.wk.R.color.color_31;
        public static final int color_333333 = elritia.wk.R.color.color_333333;
        public static final int color_3f88d1 = elritia.wk.R.color.color_3f88d1;
        public static final int color_999999 = elritia.wk.R.color.color_999999;
        public static final int color_f0 = elritia.wk.R.color.color_f0;
        /**
         * color_f67B29 and color_f67b29 differ only in letter case. Java names are case sensitive,
         * so each reads the R field of exactly its own spelling, and the two are kept as separate
         * fields.
         */
        public static final int color_f67B29 = elritia.wk.R.color.color_f67B29;
        public static final int color_f67b29 = elritia.wk.R.color.color_f67b29;
        public static final int color_fe = elritia.wk.R.color.color_fe;
        public static final int copy_dialog_text_color = elritia.wk.R.color.copy_dialog_text_color;
        public static final int im_text_color_warning = elritia.wk.R.color.im_text_color_warning;
        public static final int recorder_mark_def_bg = elritia.wk.R.color.recorder_mark_def_bg;
        /**
         * A colour id, while drawable.transparent is a drawable id. They are different resource
         * types and hold different values.
         */
        public static final int transparent_00 = elritia.wk.R.color.transparent_00;
    }

    /**
     * margin_15dp, margin_25dp and size_65 are only here. toolbar_height reads the same R field as
     * DimenRes.toolbar_height, so the two are equal.
     */
    public static final class dimen {

        private dimen() {
        }

        public static final int margin_15dp = elritia.wk.R.dimen.margin_15dp;
        public static final int margin_25dp = elritia.wk.R.dimen.margin_25dp;
        public static final int size_65 = elritia.wk.R.dimen.size_65;
        public static final int toolbar_height = elritia.wk.R.dimen.toolbar_height;
    }

    /**
     * Drawable ids under R's type name. The exceptions are ng_toolbar_back_icon and
     * ng_toolbar_search_input_delete_icon below, which read R.raw.
     */
    public static final class drawable {

        private drawable() {
        }

        public static final int bbs_icon_down = elritia.wk.R.drawable.bbs_icon_down;
        public static final int bbs_icon_up = elritia.wk.R.drawable.bbs_icon_up;
        public static final int bbs_tips = elritia.wk.R.drawable.bbs_tips;
        public static final int bg_recorder_default = elritia.wk.R.drawable.bg_recorder_default;
        public static final int forum_add_community_bg = elritia.wk.R.drawable.forum_add_community_bg;
        public static final int forum_followed_community_bg = elritia.wk.R.drawable.forum_followed_community_bg;
        public static final int honor_appreciate = elritia.wk.R.drawable.honor_appreciate;
        public static final int honor_b_client = elritia.wk.R.drawable.honor_b_client;
        /**
         * An R.drawable id. id.icon and IdRes.icon share the name but read R.id.icon, so they
         * can't stand in for this field.
         */
        public static final int icon = elritia.wk.R.drawable.icon;
        public static final int icon_arrow_down_s = elritia.wk.R.drawable.icon_arrow_down_s;
        public static final int icon_arrow_up_s = elritia.wk.R.drawable.icon_arrow_up_s;
        public static final int icon_new = elritia.wk.R.drawable.icon_new;
        public static final int icon_news = elritia.wk.R.drawable.icon_news;
        public static final int icon_notification = elritia.wk.R.drawable.icon_notification;
        public static final int input_icon_clear = elritia.wk.R.drawable.input_icon_clear;
        public static final int listview_item_bg_selector = elritia.wk.R.drawable.listview_item_bg_selector;
        public static final int load_err = elritia.wk.R.drawable.load_err;
        public static final int more_icon_admin = elritia.wk.R.drawable.more_icon_admin;
        public static final int more_icon_share = elritia.wk.R.drawable.more_icon_share;
        public static final int net = elritia.wk.R.drawable.net;
        public static final int ng_close_icon = elritia.wk.R.drawable.ng_close_icon;
        public static final int ng_get_coin_page_menu_notification_off = elritia.wk.R.drawable.ng_get_coin_page_menu_notification_off;
        public static final int ng_get_coin_page_menu_notification_on = elritia.wk.R.drawable.ng_get_coin_page_menu_notification_on;
        public static final int ng_icon_gift_role = elritia.wk.R.drawable.ng_icon_gift_role;
        /**
         * Twelve entries in two runs of six, 30_1 to 30_6 and 36_1 to 36_6. Each is its own field,
         * so code that picks one by number keeps its own table from number to field.
         */
        public static final int ng_member_level_30_1 = elritia.wk.R.drawable.ng_member_level_30_1;
        public static final int ng_member_level_30_2 = elritia.wk.R.drawable.ng_member_level_30_2;
        public static final int ng_member_level_30_3 = elritia.wk.R.drawable.ng_member_level_30_3;
        public static final int ng_member_level_30_4 = elritia.wk.R.drawable.ng_member_level_30_4;
        public static final int ng_member_level_30_5 = elritia.wk.R.drawable.ng_member_level_30_5;
        public static final int ng_member_level_30_6 = elritia.wk.R.drawable.ng_member_level_30_6;
        public static final int ng_member_level_36_1 = elritia.wk.R.drawable.ng_member_level_36_1;
        public static final int ng_member_level_36_2 = elritia.wk.R.drawable.ng_member_level_36_2;
        public static final int ng_member_level_36_3 = elritia.wk.R.drawable.ng_member_level_36_3;
        public static final int ng_member_level_36_4 = elritia.wk.R.drawable.ng_member_level_36_4;
        public static final int ng_member_level_36_5 = elritia.wk.R.drawable.ng_member_level_36_5;
        public static final int ng_member_level_36_6 = elritia.wk.R.drawable.ng_member_level_36_6;
        public static final int ng_personalhomepage_editlogo_pic = elritia.wk.R.drawable.ng_personalhomepage_editlogo_pic;
        /**
         * Reads R.raw, the same field read by raw.ng_toolbar_back_icon,
         * DrawableRes.ng_toolbar_back_icon and SvgRes.ng_toolbar_back_icon, so all four are equal.
         */
        public static final int ng_toolbar_back_icon = elritia.wk.R.raw.ng_toolbar_back_icon;
        public static final int ng_toolbar_more_icon_notification_point_bg = elritia.wk.R.drawable.ng_toolbar_more_icon_notification_point_bg;
        /**
         * Reads R.raw and equals raw.ng_toolbar_search_input_delete_icon and
         * DrawableRes.ng_toolbar_search_input_delete_icon, which read the same field.
         */
        public static final int ng_toolbar_search_input_delete_icon = elritia.wk.R.raw.ng_toolbar_search_input_delete_icon;
        public static final int system_bg_down_selector = elritia.wk.R.drawable.system_bg_down_selector;
        public static final int system_bg_middle_selector = elritia.wk.R.drawable.system_bg_middle_selector;
        public static final int system_bg_up_selector = elritia.wk.R.drawable.system_bg_up_selector;
        public static final int transparent = elritia.wk.R.drawable.transparent;
        public static final int unsubscribe_public_account = elritia.wk.R.drawable.unsubscribe_public_account;
    }

    /**
     * Both entries are R.drawable ids, the same kind as in drawable and Res, despite the holder's
     * separate name.
     */
    public static final class icon {

        private icon() {
        }

        public static final int ic_launcher_transparen = elritia.wk.R.drawable.ic_launcher_transparen;
        public static final int notification_icon = elritia.wk.R.drawable.notification_icon;
    }

    /**
     * The larger view-id holder. Some names come in two spellings, such as btnBack and btn_back,
     * or btnSearch and btn_search, and each spelling reads its own R.id field. A view declared
     * under one spelling is not found with the other.
     */
    public static final class id {

        private id() {
        }

        public static final int about_item_btn = elritia.wk.R.id.about_item_btn;
        public static final int about_item_category = elritia.wk.R.id.about_item_category;
        public static final int about_item_content = elritia.wk.R.id.about_item_content;
        public static final int about_item_label = elritia.wk.R.id.about_item_label;
        public static final int about_item_layout = elritia.wk.R.id.about_item_layout;
        public static final int about_layout = elritia.wk.R.id.about_layout;
        public static final int about_listview = elritia.wk.R.id.about_listview;
        public static final int account_container = elritia.wk.R.id.account_container;
        public static final int add_action = elritia.wk.R.id.add_action;
        public static final int add_game_folder = elritia.wk.R.id.add_game_folder;
        public static final int add_icon = elritia.wk.R.id.add_icon;
        public static final int album = elritia.wk.R.id.album;
        public static final int background_layer = elritia.wk.R.id.background_layer;
        public static final int bottom_loading_animation_view = elritia.wk.R.id.bottom_loading_animation_view;
        public static final int btnAbout = elritia.wk.R.id.btnAbout;
        public static final int btnBack = elritia.wk.R.id.btnBack;
        public static final int btnCheckNewVersion = elritia.wk.R.id.btnCheckNewVersion;
        public static final int btnCleanRubbishSettings = elritia.wk.R.id.btnCleanRubbishSettings;
        public static final int btnClearEditBox = elritia.wk.R.id.btnClearEditBox;
        public static final int btnCommonSettings = elritia.wk.R.id.btnCommonSettings;
        public static final int btnDownloadSettings = elritia.wk.R.id.btnDownloadSettings;
        public static final int btnFeedback = elritia.wk.R.id.btnFeedback;
        public static final int btnMessageSettings = elritia.wk.R.id.btnMessageSettings;
        public static final int btnPacketManagerSettings = elritia.wk.R.id.btnPacketManagerSettings;
        public static final int btnSearch = elritia.wk.R.id.btnSearch;
        public static final int btn_add_vest = elritia.wk.R.id.btn_add_vest;
        public static final int btn_back = elritia.wk.R.id.btn_back;
        public static final int btn_cancel = elritia.wk.R.id.btn_cancel;
        public static final int btn_close = elritia.wk.R.id.btn_close;
        public static final int btn_comm_back = elritia.wk.R.id.btn_comm_back;
        public static final int btn_comm_right = elritia.wk.R.id.btn_comm_right;
        public static final int btn_config = elritia.wk.R.id.btn_config;
        public static final int btn_download_mananger = elritia.wk.R.id.btn_download_mananger;
        public static final int btn_exit_login = elritia.wk.R.id.btn_exit_login;
        public static final int btn_follow = elritia.wk.R.id.btn_follow;
        public static final int btn_get_verify_code = elritia.wk.R.id.btn_get_verify_code;
        public static final int btn_im_message = elritia.wk.R.id.btn_im_message;
        public static final int btn_image_preview = elritia.wk.R.id.btn_image_preview;
        public static final int btn_left = elritia.wk.R.id.btn_left;
        public static final int btn_messagebox1 = elritia.wk.R.id.btn_messagebox1;
        public static final int btn_messagebox2 = elritia.wk.R.id.btn_messagebox2;
        public static final int btn_more = elritia.wk.R.id.btn_more;
        public static final int btn_ok = elritia.wk.R.id.btn_ok;
        public static final int btn_option_border_right = elritia.wk.R.id.btn_option_border_right;
        public static final int btn_option_icon_right = elritia.wk.R.id.btn_option_icon_right;
        public static final int btn_option_icon_right1 = elritia.wk.R.id.btn_option_icon_right1;
        public static final int btn_option_text_right = elritia.wk.R.id.btn_option_text_right;
        public static final int btn_right = elritia.wk.R.id.btn_right;
        public static final int btn_search = elritia.wk.R.id.btn_search;
        public static final int btn_share = elritia.wk.R.id.btn_share;
        public static final int btn_verify_code = elritia.wk.R.id.btn_verify_code;
        public static final int camera = elritia.wk.R.id.camera;
        public static final int cbAutoCheckNewVersion = elritia.wk.R.id.cbAutoCheckNewVersion;
        public static final int cb_wifi_tips = elritia.wk.R.id.cb_wifi_tips;
        public static final int checkbox = elritia.wk.R.id.checkbox;
        public static final int checkboxwrapper = elritia.wk.R.id.checkboxwrapper;
        public static final int city_item_tv = elritia.wk.R.id.city_item_tv;
        public static final int city_listView = elritia.wk.R.id.city_listView;
        public static final int container = elritia.wk.R.id.container;
        public static final int content_recycle = elritia.wk.R.id.content_recycle;
        public static final int datePicker = elritia.wk.R.id.datePicker;
        public static final int default_content = elritia.wk.R.id.default_content;
        public static final int dialog_title = elritia.wk.R.id.dialog_title;
        public static final int divider = elritia.wk.R.id.divider;
        public static final int divider_view = elritia.wk.R.id.divider_view;
        public static final int drop_down_list_footer_button = elritia.wk.R.id.drop_down_list_footer_button;
        public static final int edit_nick_name = elritia.wk.R.id.edit_nick_name;
        public static final int edit_remark = elritia.wk.R.id.edit_remark;
        public static final int edit_sign = elritia.wk.R.id.edit_sign;
        public static final int edt_phone_number = elritia.wk.R.id.edt_phone_number;
        public static final int edt_verify_code = elritia.wk.R.id.edt_verify_code;
        public static final int etSearch = elritia.wk.R.id.etSearch;
        public static final int expandableText = elritia.wk.R.id.expandableText;
        public static final int fl_footer_container = elritia.wk.R.id.fl_footer_container;
        public static final int fl_header_container = elritia.wk.R.id.fl_header_container;
        public static final int fl_pb_loading_for_grid_view = elritia.wk.R.id.fl_pb_loading_for_grid_view;
        public static final int forum_native_page_header = elritia.wk.R.id.forum_native_page_header;
        public static final int found_icon_arrow = elritia.wk.R.id.found_icon_arrow;
        public static final int fragment_content_container = elritia.wk.R.id.fragment_content_container;
        public static final int fragment_header_container = elritia.wk.R.id.fragment_header_container;
        public static final int header_bar = elritia.wk.R.id.header_bar;
        public static final int icon = elritia.wk.R.id.icon;
        public static final int image = elritia.wk.R.id.image;
        public static final int ivIconClose = elritia.wk.R.id.ivIconClose;
        public static final int iv_avatar = elritia.wk.R.id.iv_avatar;
        public static final int iv_close = elritia.wk.R.id.iv_close;
        public static final int iv_download_arrow = elritia.wk.R.id.iv_download_arrow;
        public static final int iv_icon = elritia.wk.R.id.iv_icon;
        public static final int iv_identification = elritia.wk.R.id.iv_identification;
        public static final int iv_image = elritia.wk.R.id.iv_image;
        public static final int iv_image_chooser = elritia.wk.R.id.iv_image_chooser;
        public static final int iv_logo = elritia.wk.R.id.iv_logo;
        public static final int iv_vip = elritia.wk.R.id.iv_vip;
        public static final int layoutSearchBar = elritia.wk.R.id.layoutSearchBar;
        public static final int layout_album = elritia.wk.R.id.layout_album;
        public static final int layout_avatar = elritia.wk.R.id.layout_avatar;
        public static final int layout_birthday = elritia.wk.R.id.layout_birthday;
        public static final int layout_frame_ptr = elritia.wk.R.id.layout_frame_ptr;
        public static final int layout_gallery = elritia.wk.R.id.layout_gallery;
        public static final int layout_list_load_more = elritia.wk.R.id.layout_list_load_more;
        public static final int layout_location = elritia.wk.R.id.layout_location;
        public static final int layout_nickName = elritia.wk.R.id.layout_nickName;
        public static final int layout_scroll_view = elritia.wk.R.id.layout_scroll_view;
        public static final int layout_sex = elritia.wk.R.id.layout_sex;
        public static final int layout_user_sign = elritia.wk.R.id.layout_user_sign;
        public static final int listView = elritia.wk.R.id.listView;
        public static final int list_footer = elritia.wk.R.id.list_footer;
        public static final int llNetWorkUnavailableNotice = elritia.wk.R.id.llNetWorkUnavailableNotice;
        public static final int ll_left_spacer = elritia.wk.R.id.ll_left_spacer;
        public static final int ll_location = elritia.wk.R.id.ll_location;
        public static final int ll_right_spacer = elritia.wk.R.id.ll_right_spacer;
        /**
         * loadingView and loading_view are two ids, like pb_loadingView beside them, and each
         * matches only views declared under its own name.
         */
        public static final int loadingView = elritia.wk.R.id.loadingView;
        public static final int loading_view = elritia.wk.R.id.loading_view;
        public static final int location_container = elritia.wk.R.id.location_container;
        public static final int logoImage = elritia.wk.R.id.logoImage;
        public static final int menu_listview = elritia.wk.R.id.menu_listview;
        public static final int menu_name = elritia.wk.R.id.menu_name;
        public static final int net_err_img = elritia.wk.R.id.net_err_img;
        public static final int net_err_text = elritia.wk.R.id.net_err_text;
        public static final int newPointIcon = elritia.wk.R.id.newPointIcon;
        public static final int nick_name = elritia.wk.R.id.nick_name;
        public static final int nvSelectState = elritia.wk.R.id.nvSelectState;
        public static final int open_ui_tools = elritia.wk.R.id.open_ui_tools;
        public static final int pb_loadingView = elritia.wk.R.id.pb_loadingView;
        public static final int pb_loading_for_grid_view = elritia.wk.R.id.pb_loading_for_grid_view;
        public static final int pb_loading_for_list_view = elritia.wk.R.id.pb_loading_for_list_view;
        public static final int popWindow_mask_layout = elritia.wk.R.id.popWindow_mask_layout;
        public static final int province_listView = elritia.wk.R.id.province_listView;
        public static final int ptrframelayout = elritia.wk.R.id.ptrframelayout;
        public static final int root_layout = elritia.wk.R.id.root_layout;
        public static final int searchBgView = elritia.wk.R.id.searchBgView;
        public static final int selectContent = elritia.wk.R.id.selectContent;
        public static final int selectTips = elritia.wk.R.id.selectTips;
        public static final int settingScrollViewID = elritia.wk.R.id.settingScrollViewID;
        public static final int special_container = elritia.wk.R.id.special_container;
        public static final int stateview = elritia.wk.R.id.stateview;
        public static final int subtoolbar_divider = elritia.wk.R.id.subtoolbar_divider;
        public static final int switch_bar_tools = elritia.wk.R.id.switch_bar_tools;
        /**
         * tab_layout and tablayout are distinct R.id fields, as are tool_bar and toolbar below, so
         * a lookup must use the spelling its layout declares.
         */
        public static final int tab_layout = elritia.wk.R.id.tab_layout;
        public static final int tablayout = elritia.wk.R.id.tablayout;
        public static final int tb_receive = elritia.wk.R.id.tb_receive;
        public static final int test_lv = elritia.wk.R.id.test_lv;
        public static final int text = elritia.wk.R.id.text;
        public static final int text_badge = elritia.wk.R.id.text_badge;
        public static final int toggleDrawable = elritia.wk.R.id.toggleDrawable;
        public static final int toggleText = elritia.wk.R.id.toggleText;
        public static final int tool_bar = elritia.wk.R.id.tool_bar;
        public static final int toolbar = elritia.wk.R.id.toolbar;
        public static final int tvAppName = elritia.wk.R.id.tvAppName;
        public static final int tvBuild = elritia.wk.R.id.tvBuild;
        public static final int tvMsg = elritia.wk.R.id.tvMsg;
        public static final int tvMsg2 = elritia.wk.R.id.tvMsg2;
        public static final int tvNotifText = elritia.wk.R.id.tvNotifText;
        public static final int tvNotifTitle = elritia.wk.R.id.tvNotifTitle;
        public static final int tvPrivacy = elritia.wk.R.id.tvPrivacy;
        public static final int tvRegulations = elritia.wk.R.id.tvRegulations;
        public static final int tvServiceAreaContent = elritia.wk.R.id.tvServiceAreaContent;
        public static final int tvTitle = elritia.wk.R.id.tvTitle;
        public static final int tvVersion = elritia.wk.R.id.tvVersion;
        public static final int tvVersionCode = elritia.wk.R.id.tvVersionCode;
        public static final int tv_all_city_title_divider = elritia.wk.R.id.tv_all_city_title_divider;
        public static final int tv_birthday = elritia.wk.R.id.tv_birthday;
        public static final int tv_change_account = elritia.wk.R.id.tv_change_account;
        public static final int tv_change_password = elritia.wk.R.id.tv_change_password;
        public static final int tv_city_position = elritia.wk.R.id.tv_city_position;
        public static final int tv_comm_title = elritia.wk.R.id.tv_comm_title;
        public static final int tv_content = elritia.wk.R.id.tv_content;
        public static final int tv_counter_tips = elritia.wk.R.id.tv_counter_tips;
        public static final int tv_follow_btn = elritia.wk.R.id.tv_follow_btn;
        public static final int tv_limit_tips = elritia.wk.R.id.tv_limit_tips;
        public static final int tv_list_count = elritia.wk.R.id.tv_list_count;
        public static final int tv_location = elritia.wk.R.id.tv_location;
        public static final int tv_mobile_verify = elritia.wk.R.id.tv_mobile_verify;
        public static final int tv_name = elritia.wk.R.id.tv_name;
        public static final int tv_nickname = elritia.wk.R.id.tv_nickname;
        public static final int tv_province_position = elritia.wk.R.id.tv_province_position;
        public static final int tv_registered_date = elritia.wk.R.id.tv_registered_date;
        public static final int tv_reload_position = elritia.wk.R.id.tv_reload_position;
        public static final int tv_sex = elritia.wk.R.id.tv_sex;
        public static final int tv_sign = elritia.wk.R.id.tv_sign;
        public static final int tv_size_info = elritia.wk.R.id.tv_size_info;
        public static final int tv_status_info = elritia.wk.R.id.tv_status_info;
        public static final int tv_sub_content = elritia.wk.R.id.tv_sub_content;
        public static final int tv_tips_icon = elritia.wk.R.id.tv_tips_icon;
        public static final int tv_title = elritia.wk.R.id.tv_title;
        public static final int tv_uc_account = elritia.wk.R.id.tv_uc_account;
        public static final int tv_up_num = elritia.wk.R.id.tv_up_num;
        public static final int tv_user_agreement = elritia.wk.R.id.tv_user_agreement;
        public static final int tv_user_sign = elritia.wk.R.id.tv_user_sign;
        public static final int tv_user_title = elritia.wk.R.id.tv_user_title;
        public static final int tv_username = elritia.wk.R.id.tv_username;
        public static final int ui_tool_container = elritia.wk.R.id.ui_tool_container;
        public static final int vertical_divider = elritia.wk.R.id.vertical_divider;
        public static final int vest_name = elritia.wk.R.id.vest_name;
        public static final int view_album_selector = elritia.wk.R.id.view_album_selector;
        public static final int view_gallery = elritia.wk.R.id.view_gallery;
        public static final int view_image_chooser = elritia.wk.R.id.view_image_chooser;
        public static final int view_pager = elritia.wk.R.id.view_pager;
        public static final int view_red_point = elritia.wk.R.id.view_red_point;
    }

    /**
     * Ids into R.integer, not the integers themselves. A port or menu value comes only from
     * Resources.getInteger, so im_chat_server_port here is a resource id. Comparing a chosen menu
     * action with a guild_manage_menu_ entry likewise needs the entry resolved through getInteger
     * first.
     */
    public static final class integer {

        private integer() {
        }

        public static final int guild_manage_menu_cancel_vice_president = elritia.wk.R.integer.guild_manage_menu_cancel_vice_president;
        public static final int guild_manage_menu_delete_member = elritia.wk.R.integer.guild_manage_menu_delete_member;
        public static final int guild_manage_menu_give_designation = elritia.wk.R.integer.guild_manage_menu_give_designation;
        public static final int guild_manage_menu_set_vice_president = elritia.wk.R.integer.guild_manage_menu_set_vice_president;
        public static final int guild_manage_menu_view_detail = elritia.wk.R.integer.guild_manage_menu_view_detail;
        public static final int im_chat_server_port = elritia.wk.R.integer.im_chat_server_port;
        public static final int im_dispatch_server_port = elritia.wk.R.integer.im_dispatch_server_port;
    }

    /**
     * Layout ids under R's type name. Each numbered variant, such as commom_simple_list_item_1 to
     * _4 and the two _checked_ ones, is a separate layout with its own id.
     */
    public static final class layout {

        private layout() {
        }

        public static final int about_layout = elritia.wk.R.layout.about_layout;
        public static final int about_list_item = elritia.wk.R.layout.about_list_item;
        public static final int activity_location = elritia.wk.R.layout.activity_location;
        public static final int city_adapter_item = elritia.wk.R.layout.city_adapter_item;
        public static final int commom_simple_list_item_1 = elritia.wk.R.layout.commom_simple_list_item_1;
        public static final int commom_simple_list_item_2 = elritia.wk.R.layout.commom_simple_list_item_2;
        public static final int commom_simple_list_item_3 = elritia.wk.R.layout.commom_simple_list_item_3;
        public static final int commom_simple_list_item_4 = elritia.wk.R.layout.commom_simple_list_item_4;
        public static final int commom_simple_list_item_checked_1 = elritia.wk.R.layout.commom_simple_list_item_checked_1;
        public static final int commom_simple_list_item_checked_2 = elritia.wk.R.layout.commom_simple_list_item_checked_2;
        public static final int crop_dialog = elritia.wk.R.layout.crop_dialog;
        public static final int custom_push_notification = elritia.wk.R.layout.custom_push_notification;
        public static final int dialog_change_nickname = elritia.wk.R.layout.dialog_change_nickname;
        public static final int dialog_change_remark = elritia.wk.R.layout.dialog_change_remark;
        public static final int dialog_common_context_menu = elritia.wk.R.layout.dialog_common_context_menu;
        public static final int dialog_context_menu = elritia.wk.R.layout.dialog_context_menu;
        public static final int dialog_date_picker = elritia.wk.R.layout.dialog_date_picker;
        public static final int dialog_message_box = elritia.wk.R.layout.dialog_message_box;
        public static final int drop_down_list_footer = elritia.wk.R.layout.drop_down_list_footer;
        public static final int expandable_text_layout = elritia.wk.R.layout.expandable_text_layout;
        public static final int forum_active_user = elritia.wk.R.layout.forum_active_user;
        public static final int forum_community_type = elritia.wk.R.layout.forum_community_type;
        public static final int forum_sub_community_square_fragment = elritia.wk.R.layout.forum_sub_community_square_fragment;
        public static final int forum_vh_community_user_content = elritia.wk.R.layout.forum_vh_community_user_content;
        public static final int forum_vh_weekly_active_user_action = elritia.wk.R.layout.forum_vh_weekly_active_user_action;
        public static final int forum_vh_weekly_active_user_class_divider = elritia.wk.R.layout.forum_vh_weekly_active_user_class_divider;
        public static final int fragment_active_users = elritia.wk.R.layout.fragment_active_users;
        public static final int fragment_gift = elritia.wk.R.layout.fragment_gift;
        public static final int fragment_personal_follows = elritia.wk.R.layout.fragment_personal_follows;
        public static final int fragment_wraper_custom_layout = elritia.wk.R.layout.fragment_wraper_custom_layout;
        public static final int fragment_wraper_deafult_layout = elritia.wk.R.layout.fragment_wraper_deafult_layout;
        public static final int fragment_wraper_input_layout = elritia.wk.R.layout.fragment_wraper_input_layout;
        public static final int fragment_wraper_ptr_layout = elritia.wk.R.layout.fragment_wraper_ptr_layout;
        public static final int get_gift_select_item_view = elritia.wk.R.layout.get_gift_select_item_view;
        public static final int get_gift_service_area_and_role_item_view = elritia.wk.R.layout.get_gift_service_area_and_role_item_view;
        public static final int item_icon_text = elritia.wk.R.layout.item_icon_text;
        public static final int message_box = elritia.wk.R.layout.message_box;
        public static final int message_box2 = elritia.wk.R.layout.message_box2;
        public static final int ng_common_aler = elritia.wk.R.layout.ng_common_aler;
        public static final int ng_dialog_view = elritia.wk.R.layout.ng_dialog_view;
        public static final int ng_list_aler = elritia.wk.R.layout.ng_list_aler;
        public static final int page_local_album = elritia.wk.R.layout.page_local_album;
        public static final int page_post_gallery = elritia.wk.R.layout.page_post_gallery;
        public static final int page_post_gallery_item = elritia.wk.R.layout.page_post_gallery_item;
        public static final int personal_edit_user_info = elritia.wk.R.layout.personal_edit_user_info;
        public static final int personal_friends_list_header = elritia.wk.R.layout.personal_friends_list_header;
        public static final int personal_simple_friend_list_item = elritia.wk.R.layout.personal_simple_friend_list_item;
        public static final int personal_top_tool = elritia.wk.R.layout.personal_top_tool;
        public static final int personal_user_sign_edit = elritia.wk.R.layout.personal_user_sign_edit;
        public static final int preview_page_gallery = elritia.wk.R.layout.preview_page_gallery;
        public static final int settings_main = elritia.wk.R.layout.settings_main;
        public static final int settings_status_bar_tools = elritia.wk.R.layout.settings_status_bar_tools;
        /**
         * sub_tool_bar, sub_tool_bar_light and sub_toolbar are three separate layouts, and
         * LayoutRes.sub_toolbar_light is a fourth. Each reads the R.layout field of its own
         * spelling.
         */
        public static final int sub_tool_bar = elritia.wk.R.layout.sub_tool_bar;
        public static final int sub_tool_bar_light = elritia.wk.R.layout.sub_tool_bar_light;
        public static final int sub_toolbar = elritia.wk.R.layout.sub_toolbar;
        public static final int template_ptr_data_list = elritia.wk.R.layout.template_ptr_data_list;
        public static final int title_more_menu_layout = elritia.wk.R.layout.title_more_menu_layout;
        public static final int toolbar_download_mananger_button_layout = elritia.wk.R.layout.toolbar_download_mananger_button_layout;
        public static final int toolbar_message_button_layout = elritia.wk.R.layout.toolbar_message_button_layout;
    }

    /**
     * Its name matches raw.ng_icon_refresh_anim, but that field reads R.raw while this one reads
     * R.mipmap. A resource id encodes its type, so the two hold different ids for different
     * resources.
     */
    public static final class mipmap {

        private mipmap() {
        }

        public static final int ng_icon_refresh_anim = elritia.wk.R.mipmap.ng_icon_refresh_anim;
    }

    /**
     * Raw resource ids, opened as streams with Resources.openRawResource or passed to a loader
     * that reads raw files. Many also appear in DrawableRes, SvgRes, drawable, RawRes and
     * SdkStateFlags with equal values, because those fields read the same R.raw entries.
     */
    public static final class raw {

        private raw() {
        }

        public static final int ng_blankpage_contentempty_img = elritia.wk.R.raw.ng_blankpage_contentempty_img;
        public static final int ng_blankpage_general_img = elritia.wk.R.raw.ng_blankpage_general_img;
        public static final int ng_found_arrow_icon = elritia.wk.R.raw.ng_found_arrow_icon;
        public static final int ng_guide_anim = elritia.wk.R.raw.ng_guide_anim;
        public static final int ng_icon_loading_anim = elritia.wk.R.raw.ng_icon_loading_anim;
        public static final int ng_icon_men = elritia.wk.R.raw.ng_icon_men;
        public static final int ng_icon_refresh_anim = elritia.wk.R.raw.ng_icon_refresh_anim;
        public static final int ng_icon_women = elritia.wk.R.raw.ng_icon_women;
        public static final int ng_more_icon = elritia.wk.R.raw.ng_more_icon;
        public static final int ng_nav_message_box_icon = elritia.wk.R.raw.ng_nav_message_box_icon;
        public static final int ng_navbar_help_icon = elritia.wk.R.raw.ng_navbar_help_icon;
        public static final int ng_navbar_icon_more = elritia.wk.R.raw.ng_navbar_icon_more;
        public static final int ng_newgame_list_android_label_icon = elritia.wk.R.raw.ng_newgame_list_android_label_icon;
        public static final int ng_newgame_list_ios_label_icon = elritia.wk.R.raw.ng_newgame_list_ios_label_icon;
        public static final int ng_newgame_list_ns_label_icon = elritia.wk.R.raw.ng_newgame_list_ns_label_icon;
        public static final int ng_newgame_list_pc_label_icon = elritia.wk.R.raw.ng_newgame_list_pc_label_icon;
        public static final int ng_newgame_list_ps4_label_icon = elritia.wk.R.raw.ng_newgame_list_ps4_label_icon;
        public static final int ng_newgame_list_xbox1_label_icon = elritia.wk.R.raw.ng_newgame_list_xbox1_label_icon;
        public static final int ng_personalhomepage_fanspage_eachother_icon = elritia.wk.R.raw.ng_personalhomepage_fanspage_eachother_icon;
        public static final int ng_personalhomepage_fanspage_follow_icon = elritia.wk.R.raw.ng_personalhomepage_fanspage_follow_icon;
        public static final int ng_personalhomepage_fanspage_followed_icon = elritia.wk.R.raw.ng_personalhomepage_fanspage_followed_icon;
        public static final int ng_point_number = elritia.wk.R.raw.ng_point_number;
        public static final int ng_profiles_default_icon = elritia.wk.R.raw.ng_profiles_default_icon;
        public static final int ng_toolbar_back_icon = elritia.wk.R.raw.ng_toolbar_back_icon;
        public static final int ng_toolbar_download_icon_arrow = elritia.wk.R.raw.ng_toolbar_download_icon_arrow;
        public static final int ng_toolbar_download_icon_circle = elritia.wk.R.raw.ng_toolbar_download_icon_circle;
        public static final int ng_toolbar_group_data_icon = elritia.wk.R.raw.ng_toolbar_group_data_icon;
        public static final int ng_toolbar_help_icon = elritia.wk.R.raw.ng_toolbar_help_icon;
        public static final int ng_toolbar_im_icon = elritia.wk.R.raw.ng_toolbar_im_icon;
        public static final int ng_toolbar_more_icon = elritia.wk.R.raw.ng_toolbar_more_icon;
        public static final int ng_toolbar_person_data_icon = elritia.wk.R.raw.ng_toolbar_person_data_icon;
        public static final int ng_toolbar_search_icon = elritia.wk.R.raw.ng_toolbar_search_icon;
        /**
         * Named like a colour but read from R.raw, so it is a raw resource id and not a colour
         * int.
         */
        public static final int ng_toolbar_search_input_bg_color = elritia.wk.R.raw.ng_toolbar_search_input_bg_color;
        public static final int ng_toolbar_search_input_delete_icon = elritia.wk.R.raw.ng_toolbar_search_input_delete_icon;
        public static final int ng_toolbar_setting_icon = elritia.wk.R.raw.ng_toolbar_setting_icon;
        public static final int ng_toolbar_share_icon = elritia.wk.R.raw.ng_toolbar_share_icon;
    }

    /**
     * String ids under R's type name. Entries such as bx_server_host, game_manager_host_domain and
     * the about_ _default_url ones hold ids; their text is available only through getString, and
     * changing it means editing the string resource, not this field.
     */
    public static final class string {

        private string() {
        }

        public static final int about_9game_default_url = elritia.wk.R.string.about_9game_default_url;
        public static final int about_9game_regulations_default_url = elritia.wk.R.string.about_9game_regulations_default_url;
        public static final int about_9game_weibo_default_value = elritia.wk.R.string.about_9game_weibo_default_value;
        public static final int about_label_follow_9game = elritia.wk.R.string.about_label_follow_9game;
        public static final int about_label_follow_9game_weibo = elritia.wk.R.string.about_label_follow_9game_weibo;
        public static final int about_label_qqgroup = elritia.wk.R.string.about_label_qqgroup;
        public static final int about_label_regulations_title = elritia.wk.R.string.about_label_regulations_title;
        public static final int about_label_tel = elritia.wk.R.string.about_label_tel;
        public static final int about_label_weixin = elritia.wk.R.string.about_label_weixin;
        public static final int about_qqgroup_default_value = elritia.wk.R.string.about_qqgroup_default_value;
        public static final int about_tel_default_value = elritia.wk.R.string.about_tel_default_value;
        public static final int about_weixin_default_value = elritia.wk.R.string.about_weixin_default_value;
        public static final int account_input_rule_password = elritia.wk.R.string.account_input_rule_password;
        public static final int btn_text_confirm = elritia.wk.R.string.btn_text_confirm;
        public static final int bx_server_host = elritia.wk.R.string.bx_server_host;
        public static final int cancel = elritia.wk.R.string.cancel;
        public static final int check_nickname_unknow_error = elritia.wk.R.string.check_nickname_unknow_error;
        public static final int copy = elritia.wk.R.string.copy;
        public static final int crop_pick_error = elritia.wk.R.string.crop_pick_error;
        public static final int download_now = elritia.wk.R.string.download_now;
        public static final int drop_down_list_footer_default_text = elritia.wk.R.string.drop_down_list_footer_default_text;
        public static final int drop_down_list_footer_loading_text = elritia.wk.R.string.drop_down_list_footer_loading_text;
        public static final int drop_down_list_footer_no_more_text = elritia.wk.R.string.drop_down_list_footer_no_more_text;
        public static final int each_follow = elritia.wk.R.string.each_follow;
        public static final int enter_phone_number = elritia.wk.R.string.enter_phone_number;
        public static final int fans = elritia.wk.R.string.fans;
        public static final int forum_sure2 = elritia.wk.R.string.forum_sure2;
        public static final int friend_accept_failed_server_error = elritia.wk.R.string.friend_accept_failed_server_error;
        public static final int game_manager_host_domain = elritia.wk.R.string.game_manager_host_domain;
        public static final int get_gift_all_game_role = elritia.wk.R.string.get_gift_all_game_role;
        public static final int get_gift_all_service_area = elritia.wk.R.string.get_gift_all_service_area;
        public static final int get_gift_download_game = elritia.wk.R.string.get_gift_download_game;
        public static final int get_gift_error = elritia.wk.R.string.get_gift_error;
        public static final int get_gift_game_downloading = elritia.wk.R.string.get_gift_game_downloading;
        public static final int get_gift_game_explain = elritia.wk.R.string.get_gift_game_explain;
        public static final int get_gift_game_installing = elritia.wk.R.string.get_gift_game_installing;
        public static final int get_gift_get_data = elritia.wk.R.string.get_gift_get_data;
        public static final int get_gift_install_game = elritia.wk.R.string.get_gift_install_game;
        public static final int get_gift_login_tips = elritia.wk.R.string.get_gift_login_tips;
        public static final int get_gift_no_role = elritia.wk.R.string.get_gift_no_role;
        public static final int get_gift_open_game = elritia.wk.R.string.get_gift_open_game;
        public static final int get_gift_open_member = elritia.wk.R.string.get_gift_open_member;
        public static final int get_gift_pay_member = elritia.wk.R.string.get_gift_pay_member;
        public static final int get_gift_please_download_game = elritia.wk.R.string.get_gift_please_download_game;
        public static final int get_gift_please_download_ng_game = elritia.wk.R.string.get_gift_please_download_ng_game;
        public static final int get_gift_select = elritia.wk.R.string.get_gift_select;
        public static final int get_sms_code = elritia.wk.R.string.get_sms_code;
        public static final int get_verify_code_failed = elritia.wk.R.string.get_verify_code_failed;
        public static final int give_up = elritia.wk.R.string.give_up;
        public static final int group_join_permission_forbid_join = elritia.wk.R.string.group_join_permission_forbid_join;
        public static final int group_join_permission_need_verify = elritia.wk.R.string.group_join_permission_need_verify;
        public static final int group_join_permission_not_need_verify = elritia.wk.R.string.group_join_permission_not_need_verify;
        public static final int guild_back_to_base = elritia.wk.R.string.guild_back_to_base;
        public static final int guild_gift_no_settled_game_book = elritia.wk.R.string.guild_gift_no_settled_game_book;
        public static final int guild_server_host = elritia.wk.R.string.guild_server_host;
        public static final int im_biz_server_host = elritia.wk.R.string.im_biz_server_host;
        public static final int im_chat_server_host = elritia.wk.R.string.im_chat_server_host;
        public static final int im_chat_voice_download_fail = elritia.wk.R.string.im_chat_voice_download_fail;
        public static final int im_chat_voice_downloading_tip = elritia.wk.R.string.im_chat_voice_downloading_tip;
        public static final int im_chat_voice_last_uploading = elritia.wk.R.string.im_chat_voice_last_uploading;
        public static final int im_chat_voice_record_no_permission = elritia.wk.R.string.im_chat_voice_record_no_permission;
        public static final int im_chat_voice_record_too_short = elritia.wk.R.string.im_chat_voice_record_too_short;
        public static final int im_chat_voice_recorder_cache_fail = elritia.wk.R.string.im_chat_voice_recorder_cache_fail;
        public static final int im_chat_voice_recorder_working_fail = elritia.wk.R.string.im_chat_voice_recorder_working_fail;
        public static final int im_dispatch_server_host = elritia.wk.R.string.im_dispatch_server_host;
        /**
         * If these entries are resolved with getString(id, args), the text is formatted with
         * String.format. A missing argument, or one of the wrong type for a placeholder in the
         * resource, makes it throw.
         */
        public static final int im_notif_group_join_content_with_count_pattern = elritia.wk.R.string.im_notif_group_join_content_with_count_pattern;
        public static final int im_notif_group_join_content_with_name_pattern = elritia.wk.R.string.im_notif_group_join_content_with_name_pattern;
        public static final int im_notify_add_group_apply = elritia.wk.R.string.im_notify_add_group_apply;
        public static final int im_notify_add_group_multi = elritia.wk.R.string.im_notify_add_group_multi;
        public static final int im_notify_add_group_single = elritia.wk.R.string.im_notify_add_group_single;
        public static final int im_notify_private_apply = elritia.wk.R.string.im_notify_private_apply;
        public static final int im_notify_private_chat_multi_msg = elritia.wk.R.string.im_notify_private_chat_multi_msg;
        public static final int im_notify_private_multi_apply = elritia.wk.R.string.im_notify_private_multi_apply;
        public static final int im_notify_private_new_friend = elritia.wk.R.string.im_notify_private_new_friend;
        public static final int im_notify_send_msg_faile = elritia.wk.R.string.im_notify_send_msg_faile;
        public static final int im_notify_send_msg_faile_count = elritia.wk.R.string.im_notify_send_msg_faile_count;
        public static final int image_max_count = elritia.wk.R.string.image_max_count;
        public static final int item_copy = elritia.wk.R.string.item_copy;
        public static final int known = elritia.wk.R.string.known;
        public static final int label_album_counter = elritia.wk.R.string.label_album_counter;
        public static final int label_album_page_limit_tips = elritia.wk.R.string.label_album_page_limit_tips;
        public static final int label_gallery_menu_dialog_albums = elritia.wk.R.string.label_gallery_menu_dialog_albums;
        public static final int label_gallery_menu_dialog_photo = elritia.wk.R.string.label_gallery_menu_dialog_photo;
        public static final int label_selected_image_size_info = elritia.wk.R.string.label_selected_image_size_info;
        public static final int label_selected_image_warning_toast = elritia.wk.R.string.label_selected_image_warning_toast;
        public static final int label_status_info = elritia.wk.R.string.label_status_info;
        public static final int live_pay_init_fail = elritia.wk.R.string.live_pay_init_fail;
        public static final int load_more_fail_and_retry = elritia.wk.R.string.load_more_fail_and_retry;
        public static final int login = elritia.wk.R.string.login;
        public static final int login_force_logout_tips = elritia.wk.R.string.login_force_logout_tips;
        public static final int login_retry = elritia.wk.R.string.login_retry;
        public static final int login_verification_fail_tips = elritia.wk.R.string.login_verification_fail_tips;
        public static final int mobile_has_verified = elritia.wk.R.string.mobile_has_verified;
        public static final int mobile_no_network = elritia.wk.R.string.mobile_no_network;
        public static final int modify_avatar_tip = elritia.wk.R.string.modify_avatar_tip;
        public static final int modify_success = elritia.wk.R.string.modify_success;
        public static final int more_packet_network_unavailable_notice = elritia.wk.R.string.more_packet_network_unavailable_notice;
        public static final int more_packet_network_unavailable_notice_click = elritia.wk.R.string.more_packet_network_unavailable_notice_click;
        public static final int msg_summary_announcement = elritia.wk.R.string.msg_summary_announcement;
        public static final int msg_summary_audio = elritia.wk.R.string.msg_summary_audio;
        public static final int msg_summary_picture = elritia.wk.R.string.msg_summary_picture;
        public static final int msg_summary_share = elritia.wk.R.string.msg_summary_share;
        public static final int msg_summary_unknown = elritia.wk.R.string.msg_summary_unknown;
        public static final int msg_unread_max = elritia.wk.R.string.msg_unread_max;
        public static final int network_fail = elritia.wk.R.string.network_fail;
        public static final int network_load_err_click = elritia.wk.R.string.network_load_err_click;
        public static final int ng_prompt = elritia.wk.R.string.ng_prompt;
        public static final int nine_game_player = elritia.wk.R.string.nine_game_player;
        public static final int open_detail = elritia.wk.R.string.open_detail;
        public static final int personal_followed = elritia.wk.R.string.personal_followed;
        public static final int phone_num_invalid = elritia.wk.R.string.phone_num_invalid;
        public static final int posts_error = elritia.wk.R.string.posts_error;
        public static final int public_account_server = elritia.wk.R.string.public_account_server;
        public static final int reget_sms = elritia.wk.R.string.reget_sms;
        public static final int request_timeout_msg = elritia.wk.R.string.request_timeout_msg;
        public static final int requesting_please_wait = elritia.wk.R.string.requesting_please_wait;
        public static final int save = elritia.wk.R.string.save;
        public static final int search_hint = elritia.wk.R.string.search_hint;
        public static final int send_verify_code_failed = elritia.wk.R.string.send_verify_code_failed;
        public static final int share_pa = elritia.wk.R.string.share_pa;
        public static final int sns_no_fans = elritia.wk.R.string.sns_no_fans;
        public static final int sns_no_follow = elritia.wk.R.string.sns_no_follow;
        public static final int sns_server = elritia.wk.R.string.sns_server;
        public static final int symbol_vochers = elritia.wk.R.string.symbol_vochers;
        public static final int text_follow = elritia.wk.R.string.text_follow;
        public static final int text_server_busy = elritia.wk.R.string.text_server_busy;
        public static final int tip_phone_storage_disable = elritia.wk.R.string.tip_phone_storage_disable;
        public static final int tip_sys_function_disable = elritia.wk.R.string.tip_sys_function_disable;
        public static final int tips = elritia.wk.R.string.tips;
        public static final int toast_crop_photo_fail = elritia.wk.R.string.toast_crop_photo_fail;
        public static final int total_fans_count = elritia.wk.R.string.total_fans_count;
        public static final int total_follow_count = elritia.wk.R.string.total_follow_count;
        public static final int txt_add_vest = elritia.wk.R.string.txt_add_vest;
        public static final int txt_change_birthday = elritia.wk.R.string.txt_change_birthday;
        public static final int txt_change_nickname = elritia.wk.R.string.txt_change_nickname;
        public static final int txt_gender_boy = elritia.wk.R.string.txt_gender_boy;
        public static final int txt_gender_can_not_change = elritia.wk.R.string.txt_gender_can_not_change;
        public static final int txt_gender_girl = elritia.wk.R.string.txt_gender_girl;
        public static final int txt_his_fans = elritia.wk.R.string.txt_his_fans;
        public static final int txt_his_follow = elritia.wk.R.string.txt_his_follow;
        public static final int txt_homepage_content_banned = elritia.wk.R.string.txt_homepage_content_banned;
        public static final int txt_homepage_content_need_check = elritia.wk.R.string.txt_homepage_content_need_check;
        public static final int txt_homepage_content_submit_fail = elritia.wk.R.string.txt_homepage_content_submit_fail;
        public static final int txt_homepage_content_valid = elritia.wk.R.string.txt_homepage_content_valid;
        public static final int txt_location_loading = elritia.wk.R.string.txt_location_loading;
        public static final int txt_location_title = elritia.wk.R.string.txt_location_title;
        public static final int txt_net_work_fail_2 = elritia.wk.R.string.txt_net_work_fail_2;
        public static final int txt_nickname_is_empty = elritia.wk.R.string.txt_nickname_is_empty;
        public static final int txt_nickname_too_long = elritia.wk.R.string.txt_nickname_too_long;
        public static final int txt_nickname_too_short = elritia.wk.R.string.txt_nickname_too_short;
        public static final int txt_no_location = elritia.wk.R.string.txt_no_location;
        public static final int txt_remove_vest = elritia.wk.R.string.txt_remove_vest;
        public static final int txt_sign_too_long = elritia.wk.R.string.txt_sign_too_long;
        public static final int txt_user_info_edit = elritia.wk.R.string.txt_user_info_edit;
        public static final int unsubscribe = elritia.wk.R.string.unsubscribe;
        public static final int user_home_edit_remark = elritia.wk.R.string.user_home_edit_remark;
        public static final int user_home_edit_remark_too_short = elritia.wk.R.string.user_home_edit_remark_too_short;
        public static final int user_home_edit_sign = elritia.wk.R.string.user_home_edit_sign;
        public static final int user_home_edit_sign_confirm_content = elritia.wk.R.string.user_home_edit_sign_confirm_content;
        public static final int user_home_fans_text = elritia.wk.R.string.user_home_fans_text;
        public static final int user_home_follows_text = elritia.wk.R.string.user_home_follows_text;
        public static final int user_home_remark_text_nickname = elritia.wk.R.string.user_home_remark_text_nickname;
        public static final int verify_success = elritia.wk.R.string.verify_success;
        public static final int voice_record_failure = elritia.wk.R.string.voice_record_failure;
        public static final int voice_record_guide = elritia.wk.R.string.voice_record_guide;
        public static final int wait_check_post = elritia.wk.R.string.wait_check_post;
    }

    /**
     * Style ids from R.style, applied as a theme through setTheme or a ContextThemeWrapper, or as
     * a default style in a view constructor. setTheme affects only views inflated after the call.
     */
    public static final class style {

        private style() {
        }

        public static final int BrivoViaTheme_Light = elritia.wk.R.style.BrivoViaTheme_Light;
        public static final int NGBorderButton_NormalStyle = elritia.wk.R.style.NGBorderButton_NormalStyle;
        public static final int NGBorderButton_WeakStyle = elritia.wk.R.style.NGBorderButton_WeakStyle;
    }

    /**
     * Same two forms as StyleableRes: ExpandableTextLayout, VoicePlayButton and VoiceVolumeDisplay
     * are attribute arrays, and the rest are indices into the TypedArray each one returns. None of
     * these styleables appears in StyleableRes, so the two holders share no names.
     */
    public static final class styleable {

        private styleable() {
        }

        /**
         * Twenty-two indices follow, from collapseDrawable to toggleTextSize, all valid only on
         * the TypedArray from this array. maxLines and displayMaxLines are different indices, each
         * reading its own attribute.
         */
        public static final int[] ExpandableTextLayout = elritia.wk.R.styleable.ExpandableTextLayout;
        public static final int ExpandableTextLayout_collapseDrawable = elritia.wk.R.styleable.ExpandableTextLayout_collapseDrawable;
        public static final int ExpandableTextLayout_collapseText = elritia.wk.R.styleable.ExpandableTextLayout_collapseText;
        public static final int ExpandableTextLayout_collapseTextDrawable = elritia.wk.R.styleable.ExpandableTextLayout_collapseTextDrawable;
        public static final int ExpandableTextLayout_displayMaxLines = elritia.wk.R.styleable.ExpandableTextLayout_displayMaxLines;
        public static final int ExpandableTextLayout_expandLineSpacingExtra = elritia.wk.R.styleable.ExpandableTextLayout_expandLineSpacingExtra;
        public static final int ExpandableTextLayout_expandState = elritia.wk.R.styleable.ExpandableTextLayout_expandState;
        public static final int ExpandableTextLayout_expandTextClickable = elritia.wk.R.styleable.ExpandableTextLayout_expandTextClickable;
        public static final int ExpandableTextLayout_expandTextColor = elritia.wk.R.styleable.ExpandableTextLayout_expandTextColor;
        public static final int ExpandableTextLayout_expandTextSize = elritia.wk.R.styleable.ExpandableTextLayout_expandTextSize;
        public static final int ExpandableTextLayout_maxLines = elritia.wk.R.styleable.ExpandableTextLayout_maxLines;
        public static final int ExpandableTextLayout_noIcon = elritia.wk.R.styleable.ExpandableTextLayout_noIcon;
        public static final int ExpandableTextLayout_toggleDrawable = elritia.wk.R.styleable.ExpandableTextLayout_toggleDrawable;
        public static final int ExpandableTextLayout_toggleMode = elritia.wk.R.styleable.ExpandableTextLayout_toggleMode;
        public static final int ExpandableTextLayout_togglePaddingBottom = elritia.wk.R.styleable.ExpandableTextLayout_togglePaddingBottom;
        public static final int ExpandableTextLayout_togglePaddingTop = elritia.wk.R.styleable.ExpandableTextLayout_togglePaddingTop;
        public static final int ExpandableTextLayout_toggleText = elritia.wk.R.styleable.ExpandableTextLayout_toggleText;
        public static final int ExpandableTextLayout_toggleTextColor = elritia.wk.R.styleable.ExpandableTextLayout_toggleTextColor;
        public static final int ExpandableTextLayout_toggleTextDrawable = elritia.wk.R.styleable.ExpandableTextLayout_toggleTextDrawable;
        public static final int ExpandableTextLayout_toggleTextDrawablePadding = elritia.wk.R.styleable.ExpandableTextLayout_toggleTextDrawablePadding;
        public static final int ExpandableTextLayout_toggleTextDrawablePosition = elritia.wk.R.styleable.ExpandableTextLayout_toggleTextDrawablePosition;
        public static final int ExpandableTextLayout_toggleTextLayoutGravity = elritia.wk.R.styleable.ExpandableTextLayout_toggleTextLayoutGravity;
        public static final int ExpandableTextLayout_toggleTextSize = elritia.wk.R.styleable.ExpandableTextLayout_toggleTextSize;
        /**
         * anim_res and direction index only the TypedArray from this array, and fill_color and
         * mark below index only the one from VoiceVolumeDisplay.
         */
        public static final int[] VoicePlayButton = elritia.wk.R.styleable.VoicePlayButton;
        public static final int VoicePlayButton_anim_res = elritia.wk.R.styleable.VoicePlayButton_anim_res;
        public static final int VoicePlayButton_direction = elritia.wk.R.styleable.VoicePlayButton_direction;
        public static final int[] VoiceVolumeDisplay = elritia.wk.R.styleable.VoiceVolumeDisplay;
        public static final int VoiceVolumeDisplay_fill_color = elritia.wk.R.styleable.VoiceVolumeDisplay_fill_color;
        public static final int VoiceVolumeDisplay_mark = elritia.wk.R.styleable.VoiceVolumeDisplay_mark;
    }
}
