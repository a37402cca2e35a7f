/*
 * Groups the app's resource ids into nested holders by resource type, so code in this package
 * writes AppResources.IdRes.webview and the like. Each field only copies an id from elritia.wk.R.
 * Nothing is loaded or resolved here; a caller turns an id into text, a color, a view or a layout
 * through the usual Android calls. Some names sit in two holders at once (IdRes and id, LayoutRes
 * and layout, DrawableRes and mipmap). Because each such pair reads the same source field, the two
 * hold the same value.
 */
package cn.brivovia.gamemanager.business.common;

/**
 * Resource ids used by this package, each taken from the app's R (elritia.wk.R) so that
 * the values stay constants (usable in switch). Generated from the uses of this holder.
 */
public final class AppResources {

    private AppResources() {
    }

    /**
     * Animation ids from R.anim, usable wherever an anim resource id is expected, for example
     * AnimationUtils.loadAnimation.
     */
    public static final class AnimRes {

        private AnimRes() {
        }

        /**
         * If the source fields are compile-time constants, javac copies each value into the code
         * that reads it, so callers see a changed id only after they are recompiled.
         */
        public static final int anim_danmaku_menu_in = elritia.wk.R.anim.anim_danmaku_menu_in;
        public static final int anim_fragment_enter = elritia.wk.R.anim.anim_fragment_enter;
        /**
         * Only the listed directions exist here. An animation that is not listed, such as an
         * in-from-right one, has to be added as a field before it can be reached through this
         * holder.
         */
        public static final int player_in_from_bottom = elritia.wk.R.anim.player_in_from_bottom;
        public static final int player_in_from_top = elritia.wk.R.anim.player_in_from_top;
        public static final int player_out_to_bottom = elritia.wk.R.anim.player_out_to_bottom;
        public static final int player_out_to_right = elritia.wk.R.anim.player_out_to_right;
        public static final int player_out_to_top = elritia.wk.R.anim.player_out_to_top;
    }

    /**
     * String ids, not text. TextView.setText(int) or Context.getString(int) yields the text, while
     * concatenating the field or calling String.valueOf on it yields the number.
     */
    public static final class AppStrings {

        private AppStrings() {
        }

        public static final int about_label_privacy_title = elritia.wk.R.string.about_label_privacy_title;
        /**
         * The *_url entries are string resources like the rest. Their text lives in the app's
         * resource files, so changing that text needs no change here.
         */
        public static final int about_label_privacy_url = elritia.wk.R.string.about_label_privacy_url;
        public static final int about_label_user_agreement_url = elritia.wk.R.string.about_label_user_agreement_url;
        public static final int already_start_background_download = elritia.wk.R.string.already_start_background_download;
        public static final int apk_already_download = elritia.wk.R.string.apk_already_download;
        public static final int dialog_confirm_string = elritia.wk.R.string.dialog_confirm_string;
        public static final int download_completed = elritia.wk.R.string.download_completed;
        public static final int download_failed = elritia.wk.R.string.download_failed;
        public static final int launch_name = elritia.wk.R.string.launch_name;
        /**
         * The two gender labels are separate ids, and choosing between them is left to the caller.
         */
        public static final int mine_txt_gender_boy = elritia.wk.R.string.mine_txt_gender_boy;
        public static final int mine_txt_gender_girl = elritia.wk.R.string.mine_txt_gender_girl;
        public static final int official_apk_url = elritia.wk.R.string.official_apk_url;
        public static final int player_light = elritia.wk.R.string.player_light;
        public static final int player_loading = elritia.wk.R.string.player_loading;
        public static final int player_voice = elritia.wk.R.string.player_voice;
        public static final int quick_upgrade = elritia.wk.R.string.quick_upgrade;
        /**
         * Two independent strings. Nothing here links either one to a collected state, so the
         * caller picks which one to show.
         */
        public static final int toolbar_more_cancel_collect = elritia.wk.R.string.toolbar_more_cancel_collect;
        public static final int toolbar_more_collect = elritia.wk.R.string.toolbar_more_collect;
    }

    /**
     * Color resource ids, not color values. Resolve one with ContextCompat.getColor or
     * Resources.getColor first; passing the raw id to setTextColor(int) or setBackgroundColor(int)
     * treats the id's bits as an ARGB color.
     */
    public static final class Color2 {

        private Color2() {
        }

        public static final int color_bg = elritia.wk.R.color.color_bg;
        public static final int color_ebebeb = elritia.wk.R.color.color_ebebeb;
        public static final int color_ffebebeb = elritia.wk.R.color.color_ffebebeb;
        public static final int color_main_blue = elritia.wk.R.color.color_main_blue;
        public static final int color_main_grey_2 = elritia.wk.R.color.color_main_grey_2;
        public static final int color_main_grey_4 = elritia.wk.R.color.color_main_grey_4;
        public static final int color_main_orange = elritia.wk.R.color.color_main_orange;
        /**
         * Four separate gradient ids. No code here ties a start to its end or the normal pair to
         * the pressed pair, so matching them is up to the caller.
         */
        public static final int color_orange_gradient_end = elritia.wk.R.color.color_orange_gradient_end;
        public static final int color_orange_gradient_press_end = elritia.wk.R.color.color_orange_gradient_press_end;
        public static final int color_orange_gradient_press_start = elritia.wk.R.color.color_orange_gradient_press_start;
        public static final int color_orange_gradient_start = elritia.wk.R.color.color_orange_gradient_start;
        public static final int image_load_error_color = elritia.wk.R.color.image_load_error_color;
        public static final int image_load_placeholder_color = elritia.wk.R.color.image_load_placeholder_color;
        public static final int player_controller_show_bg = elritia.wk.R.color.player_controller_show_bg;
        public static final int white = elritia.wk.R.color.white;
    }

    /**
     * The single dimension id. Resources.getDimensionPixelSize or getDimension converts it to
     * pixels for the current screen density.
     */
    public static final class DimenIds {

        private DimenIds() {
        }

        public static final int player_touch_seek_distance = elritia.wk.R.dimen.player_touch_seek_distance;
    }

    /**
     * Every entry here comes from R.drawable.
     */
    public static final class DrawableIds {

        private DrawableIds() {
        }

        public static final int card_corners_top_10_black = elritia.wk.R.drawable.card_corners_top_10_black;
        public static final int honor_appreciate = elritia.wk.R.drawable.honor_appreciate;
        public static final int honor_b_client = elritia.wk.R.drawable.honor_b_client;
        public static final int ic_launcher_transparen = elritia.wk.R.drawable.ic_launcher_transparen;
        public static final int ng_navbar_searchbar_bg = elritia.wk.R.drawable.ng_navbar_searchbar_bg;
        public static final int notification_icon = elritia.wk.R.drawable.notification_icon;
    }

    /**
     * Despite the holder's name, fifteen entries come from R.raw and the rest from R.drawable.
     * Both kinds are plain ints, so whether an entry names a raw file or a drawable shows only in
     * its initializer. A caller must load each entry the way its resource type requires.
     */
    public static final class DrawableRes {

        private DrawableRes() {
        }

        public static final int ng_checkbox_s = elritia.wk.R.raw.ng_checkbox_s;
        public static final int ng_checkbox_s_sel = elritia.wk.R.raw.ng_checkbox_s_sel;
        public static final int ng_home_searchbar_icon = elritia.wk.R.raw.ng_home_searchbar_icon;
        /**
         * The mobile-data icon is a drawable, while the Wi-Fi icon on the next line is a raw
         * resource. Code that picks between them loads each one its own way.
         */
        public static final int ng_list_download_net_mobiledate_icon = elritia.wk.R.drawable.ng_list_download_net_mobiledate_icon;
        public static final int ng_list_download_net_wifi_icon = elritia.wk.R.raw.ng_list_download_net_wifi_icon;
        /**
         * The ng_more_* icons, including the _sel forms, all come from R.drawable. A selected look
         * is a separate id, not a state of the same one.
         */
        public static final int ng_more_close_icon = elritia.wk.R.drawable.ng_more_close_icon;
        public static final int ng_more_collect_icon = elritia.wk.R.drawable.ng_more_collect_icon;
        public static final int ng_more_collect_icon_sel = elritia.wk.R.drawable.ng_more_collect_icon_sel;
        public static final int ng_more_copy_icon = elritia.wk.R.drawable.ng_more_copy_icon;
        public static final int ng_more_delete_icon = elritia.wk.R.drawable.ng_more_delete_icon;
        public static final int ng_more_edit_icon = elritia.wk.R.drawable.ng_more_edit_icon;
        public static final int ng_more_help_icon = elritia.wk.R.drawable.ng_more_help_icon;
        public static final int ng_more_jing_icon = elritia.wk.R.drawable.ng_more_jing_icon;
        public static final int ng_more_jing_icon_sel = elritia.wk.R.drawable.ng_more_jing_icon_sel;
        public static final int ng_more_message_icon = elritia.wk.R.drawable.ng_more_message_icon;
        public static final int ng_more_notalk_icon = elritia.wk.R.drawable.ng_more_notalk_icon;
        public static final int ng_more_notalk_icon_sel = elritia.wk.R.drawable.ng_more_notalk_icon_sel;
        public static final int ng_more_open_icon = elritia.wk.R.drawable.ng_more_open_icon;
        public static final int ng_more_report_icon = elritia.wk.R.drawable.ng_more_report_icon;
        public static final int ng_more_up_icon = elritia.wk.R.drawable.ng_more_up_icon;
        public static final int ng_more_up_icon_sel = elritia.wk.R.drawable.ng_more_up_icon_sel;
        /**
         * The navbar icons mix kinds too: back, download_icon_dark, messagebox and more are raw,
         * while collect is a drawable.
         */
        public static final int ng_navbar_back_icon = elritia.wk.R.raw.ng_navbar_back_icon;
        public static final int ng_navbar_collect_icon = elritia.wk.R.drawable.ng_navbar_collect_icon;
        public static final int ng_navbar_download_icon_dark = elritia.wk.R.raw.ng_navbar_download_icon_dark;
        /**
         * Reads the same source field as mipmap.ng_navbar_messagebox_icon, so the two constants
         * are equal.
         */
        public static final int ng_navbar_messagebox_icon = elritia.wk.R.raw.ng_navbar_messagebox_icon;
        public static final int ng_navbar_more_icon = elritia.wk.R.raw.ng_navbar_more_icon;
        /**
         * A field name here can be changed freely. The right-hand side, however, must name a field
         * that exists in elritia.wk.R, or this class does not compile.
         */
        public static final int ng_personalhomepage__fanspage_follow_icon = elritia.wk.R.raw.ng_personalhomepage__fanspage_follow_icon;
        public static final int ng_personalhomepage__fanspage_followed_icon = elritia.wk.R.raw.ng_personalhomepage__fanspage_followed_icon;
        /**
         * The share icons all come from R.drawable.
         */
        public static final int ng_share_collection_icon = elritia.wk.R.drawable.ng_share_collection_icon;
        public static final int ng_share_collectioned_icon = elritia.wk.R.drawable.ng_share_collectioned_icon;
        public static final int ng_share_im_icon = elritia.wk.R.drawable.ng_share_im_icon;
        public static final int ng_share_qq_icon = elritia.wk.R.drawable.ng_share_qq_icon;
        public static final int ng_share_qzon = elritia.wk.R.drawable.ng_share_qzon;
        public static final int ng_share_wechat_icon = elritia.wk.R.drawable.ng_share_wechat_icon;
        public static final int ng_share_wechatcircle_icon = elritia.wk.R.drawable.ng_share_wechatcircle_icon;
        public static final int ng_share_weibo_icon = elritia.wk.R.drawable.ng_share_weibo_icon;
        public static final int ng_toast_arrow_down = elritia.wk.R.drawable.ng_toast_arrow_down;
        public static final int ng_toast_arrow_up = elritia.wk.R.drawable.ng_toast_arrow_up;
        /**
         * The ng_video_* group holds two sets. Close, mute, play, stay and voice come from R.raw;
         * fullscreen_icon, mute_icon, smallscreen_icon and sound_icon come from R.drawable. So
         * ng_video_mute and ng_video_mute_icon are different resources of different kinds.
         */
        public static final int ng_video_close = elritia.wk.R.raw.ng_video_close;
        public static final int ng_video_fullscreen_icon = elritia.wk.R.drawable.ng_video_fullscreen_icon;
        public static final int ng_video_mute = elritia.wk.R.raw.ng_video_mute;
        public static final int ng_video_mute_icon = elritia.wk.R.drawable.ng_video_mute_icon;
        public static final int ng_video_play = elritia.wk.R.raw.ng_video_play;
        public static final int ng_video_smallscreen_icon = elritia.wk.R.drawable.ng_video_smallscreen_icon;
        public static final int ng_video_sound_icon = elritia.wk.R.drawable.ng_video_sound_icon;
        public static final int ng_video_stay = elritia.wk.R.raw.ng_video_stay;
        public static final int ng_video_voice = elritia.wk.R.raw.ng_video_voice;
    }

    /**
     * View ids from R.id, for findViewById and for matching View.getId() in click handlers.
     * findViewById finds one only under a view whose layout declares it; the constant alone does
     * not make the view exist. header_bar, recycler_view, state_view, tag_fragment, tool_bar and
     * webview also appear in the lowercase id holder, and btn_cancel and btn_ok in the app
     * package's R.id. Each pair reads the same source field, so in a switch, listing both names of
     * a pair is a duplicate case label.
     */
    public static final class IdRes {

        private IdRes() {
        }

        public static final int action_image = elritia.wk.R.id.action_image;
        public static final int action_text = elritia.wk.R.id.action_text;
        public static final int anim_head_view = elritia.wk.R.id.anim_head_view;
        public static final int app_game_info_container2 = elritia.wk.R.id.app_game_info_container2;
        public static final int avatar = elritia.wk.R.id.avatar;
        public static final int back_btn = elritia.wk.R.id.back_btn;
        public static final int big_event = elritia.wk.R.id.big_event;
        public static final int big_image = elritia.wk.R.id.big_image;
        public static final int bottom_pb = elritia.wk.R.id.bottom_pb;
        public static final int bottom_view = elritia.wk.R.id.bottom_view;
        public static final int btn_cancel = elritia.wk.R.id.btn_cancel;
        public static final int btn_completion_back = elritia.wk.R.id.btn_completion_back;
        public static final int btn_confirm = elritia.wk.R.id.btn_confirm;
        public static final int btn_game_status = elritia.wk.R.id.btn_game_status;
        public static final int btn_middle = elritia.wk.R.id.btn_middle;
        public static final int btn_mute = elritia.wk.R.id.btn_mute;
        public static final int btn_mute2 = elritia.wk.R.id.btn_mute2;
        public static final int btn_ok = elritia.wk.R.id.btn_ok;
        public static final int btn_play_video = elritia.wk.R.id.btn_play_video;
        public static final int btn_replay = elritia.wk.R.id.btn_replay;
        public static final int card_content = elritia.wk.R.id.card_content;
        public static final int close_view = elritia.wk.R.id.close_view;
        public static final int content_view = elritia.wk.R.id.content_view;
        public static final int control_layout = elritia.wk.R.id.control_layout;
        public static final int controller_tis = elritia.wk.R.id.controller_tis;
        public static final int controller_tis_layout = elritia.wk.R.id.controller_tis_layout;
        public static final int curr_pos = elritia.wk.R.id.curr_pos;
        public static final int download = elritia.wk.R.id.download;
        public static final int downloadBar = elritia.wk.R.id.downloadBar;
        public static final int dur = elritia.wk.R.id.dur;
        public static final int game_descript = elritia.wk.R.id.game_descript;
        public static final int game_has_gift_icon = elritia.wk.R.id.game_has_gift_icon;
        public static final int game_recommend_icon = elritia.wk.R.id.game_recommend_icon;
        public static final int gif_flag = elritia.wk.R.id.gif_flag;
        /**
         * Equal to id.header_bar.
         */
        public static final int header_bar = elritia.wk.R.id.header_bar;
        public static final int hot_icon = elritia.wk.R.id.hot_icon;
        public static final int image = elritia.wk.R.id.image;
        public static final int img_close = elritia.wk.R.id.img_close;
        public static final int img_preview = elritia.wk.R.id.img_preview;
        public static final int img_tips = elritia.wk.R.id.img_tips;
        public static final int iv_game_download_icon = elritia.wk.R.id.iv_game_download_icon;
        public static final int iv_game_score = elritia.wk.R.id.iv_game_score;
        public static final int iv_search_icon = elritia.wk.R.id.iv_search_icon;
        public static final int ll_center_container = elritia.wk.R.id.ll_center_container;
        public static final int ll_collect = elritia.wk.R.id.ll_collect;
        public static final int ll_error = elritia.wk.R.id.ll_error;
        public static final int ll_tools_more = elritia.wk.R.id.ll_tools_more;
        public static final int loading_layout = elritia.wk.R.id.loading_layout;
        public static final int lottie_image = elritia.wk.R.id.lottie_image;
        public static final int ly_images = elritia.wk.R.id.ly_images;
        public static final int mask_black = elritia.wk.R.id.mask_black;
        public static final int middle_divider = elritia.wk.R.id.middle_divider;
        public static final int more = elritia.wk.R.id.more;
        public static final int oneline_tags = elritia.wk.R.id.oneline_tags;
        public static final int percent = elritia.wk.R.id.percent;
        public static final int play_btn = elritia.wk.R.id.play_btn;
        public static final int player_url_key = elritia.wk.R.id.player_url_key;
        public static final int progress_bar = elritia.wk.R.id.progress_bar;
        /**
         * Equal to id.recycler_view.
         */
        public static final int recycler_view = elritia.wk.R.id.recycler_view;
        public static final int rl_bg_more = elritia.wk.R.id.rl_bg_more;
        public static final int rl_on_completion = elritia.wk.R.id.rl_on_completion;
        public static final int scale_button = elritia.wk.R.id.scale_button;
        public static final int search_view = elritia.wk.R.id.search_view;
        public static final int second_line = elritia.wk.R.id.second_line;
        public static final int seekbar = elritia.wk.R.id.seekbar;
        public static final int share_my_friend = elritia.wk.R.id.share_my_friend;
        public static final int share_qqfriend = elritia.wk.R.id.share_qqfriend;
        public static final int share_qqzone = elritia.wk.R.id.share_qqzone;
        public static final int share_view = elritia.wk.R.id.share_view;
        public static final int share_wechat = elritia.wk.R.id.share_wechat;
        public static final int share_wechat_friend = elritia.wk.R.id.share_wechat_friend;
        public static final int siv_close = elritia.wk.R.id.siv_close;
        public static final int siv_upgrade_cancel = elritia.wk.R.id.siv_upgrade_cancel;
        public static final int speed_bar = elritia.wk.R.id.speed_bar;
        /**
         * Equal to id.state_view. It is a different id from id.ng_state_view.
         */
        public static final int state_view = elritia.wk.R.id.state_view;
        public static final int static_head_view = elritia.wk.R.id.static_head_view;
        public static final int svg_collect = elritia.wk.R.id.svg_collect;
        public static final int tag_fragment = elritia.wk.R.id.tag_fragment;
        public static final int text = elritia.wk.R.id.text;
        public static final int text_goto = elritia.wk.R.id.text_goto;
        public static final int text_index = elritia.wk.R.id.text_index;
        public static final int title = elritia.wk.R.id.title;
        public static final int title_part = elritia.wk.R.id.title_part;
        /**
         * Equal to id.tool_bar.
         */
        public static final int tool_bar = elritia.wk.R.id.tool_bar;
        public static final int tvProgress = elritia.wk.R.id.tvProgress;
        public static final int tv_cancel = elritia.wk.R.id.tv_cancel;
        public static final int tv_collect = elritia.wk.R.id.tv_collect;
        public static final int tv_completion_header = elritia.wk.R.id.tv_completion_header;
        public static final int tv_content = elritia.wk.R.id.tv_content;
        public static final int tv_copy_link = elritia.wk.R.id.tv_copy_link;
        public static final int tv_delete = elritia.wk.R.id.tv_delete;
        public static final int tv_desc = elritia.wk.R.id.tv_desc;
        public static final int tv_game_info = elritia.wk.R.id.tv_game_info;
        public static final int tv_game_name = elritia.wk.R.id.tv_game_name;
        public static final int tv_game_score = elritia.wk.R.id.tv_game_score;
        public static final int tv_refresh_head = elritia.wk.R.id.tv_refresh_head;
        public static final int tv_remain = elritia.wk.R.id.tv_remain;
        public static final int tv_report = elritia.wk.R.id.tv_report;
        public static final int tv_search_hint = elritia.wk.R.id.tv_search_hint;
        public static final int tv_set_checked = elritia.wk.R.id.tv_set_checked;
        public static final int tv_text = elritia.wk.R.id.tv_text;
        public static final int tv_title = elritia.wk.R.id.tv_title;
        public static final int tv_upgrade_confirm = elritia.wk.R.id.tv_upgrade_confirm;
        public static final int tv_upgrade_msg = elritia.wk.R.id.tv_upgrade_msg;
        public static final int tv_upgrade_quit = elritia.wk.R.id.tv_upgrade_quit;
        public static final int tv_upgrade_title = elritia.wk.R.id.tv_upgrade_title;
        public static final int uikit_back_btn = elritia.wk.R.id.uikit_back_btn;
        public static final int uikit_center_container = elritia.wk.R.id.uikit_center_container;
        public static final int uikit_center_icon = elritia.wk.R.id.uikit_center_icon;
        public static final int uikit_center_text = elritia.wk.R.id.uikit_center_text;
        public static final int uikit_red_point = elritia.wk.R.id.uikit_red_point;
        public static final int uikit_right_btn = elritia.wk.R.id.uikit_right_btn;
        public static final int uikit_right_download_icon = elritia.wk.R.id.uikit_right_download_icon;
        public static final int uikit_right_download_tv = elritia.wk.R.id.uikit_right_download_tv;
        public static final int uikit_right_icon1 = elritia.wk.R.id.uikit_right_icon1;
        public static final int uikit_right_icon2 = elritia.wk.R.id.uikit_right_icon2;
        public static final int uikit_right_icon3 = elritia.wk.R.id.uikit_right_icon3;
        public static final int uikit_right_icon_container = elritia.wk.R.id.uikit_right_icon_container;
        public static final int uikit_right_text = elritia.wk.R.id.uikit_right_text;
        public static final int uikit_right_tv_1 = elritia.wk.R.id.uikit_right_tv_1;
        public static final int uikit_right_tv_2 = elritia.wk.R.id.uikit_right_tv_2;
        public static final int uikit_right_tv_3 = elritia.wk.R.id.uikit_right_tv_3;
        public static final int uikit_space_view = elritia.wk.R.id.uikit_space_view;
        public static final int video_view = elritia.wk.R.id.video_view;
        public static final int view_pager = elritia.wk.R.id.view_pager;
        public static final int view_search_bg = elritia.wk.R.id.view_search_bg;
        /**
         * Equal to id.webview.
         */
        public static final int webview = elritia.wk.R.id.webview;
    }

    /**
     * Layout ids for LayoutInflater.inflate or setContentView.
     */
    public static final class LayoutRes {

        private LayoutRes() {
        }

        public static final int dialog_layout_confirm = elritia.wk.R.layout.dialog_layout_confirm;
        public static final int dialog_layout_menu = elritia.wk.R.layout.dialog_layout_menu;
        public static final int dialog_layout_one_image = elritia.wk.R.layout.dialog_layout_one_image;
        public static final int dialog_menu_item = elritia.wk.R.layout.dialog_menu_item;
        public static final int dialog_privacy_web = elritia.wk.R.layout.dialog_privacy_web;
        public static final int dialog_progress_bar_message_box = elritia.wk.R.layout.dialog_progress_bar_message_box;
        public static final int dialog_upgrade_message_box = elritia.wk.R.layout.dialog_upgrade_message_box;
        public static final int float_upgrade_info_view = elritia.wk.R.layout.float_upgrade_info_view;
        public static final int fragment_huge_pic = elritia.wk.R.layout.fragment_huge_pic;
        public static final int fragment_simple_video_player = elritia.wk.R.layout.fragment_simple_video_player;
        public static final int horizontal_game_view = elritia.wk.R.layout.horizontal_game_view;
        public static final int layout_hupe_pic_normal_item = elritia.wk.R.layout.layout_hupe_pic_normal_item;
        public static final int layout_pop_list_item = elritia.wk.R.layout.layout_pop_list_item;
        public static final int layout_pop_list_item_red_point = elritia.wk.R.layout.layout_pop_list_item_red_point;
        public static final int layout_share_dialog = elritia.wk.R.layout.layout_share_dialog;
        public static final int layout_video_tools_more = elritia.wk.R.layout.layout_video_tools_more;
        public static final int play_banner_controller_view = elritia.wk.R.layout.play_banner_controller_view;
        public static final int player_feed_controller_view = elritia.wk.R.layout.player_feed_controller_view;
        public static final int player_flow_controller_view = elritia.wk.R.layout.player_flow_controller_view;
        public static final int player_fullscreen_controller_view = elritia.wk.R.layout.player_fullscreen_controller_view;
        public static final int popwindow_single_text_normal = elritia.wk.R.layout.popwindow_single_text_normal;
        public static final int popwindow_tips_normal = elritia.wk.R.layout.popwindow_tips_normal;
        public static final int share_layout = elritia.wk.R.layout.share_layout;
        public static final int share_vh_item = elritia.wk.R.layout.share_vh_item;
        public static final int share_vh_row = elritia.wk.R.layout.share_vh_row;
        public static final int uikit_grid_image_item_view = elritia.wk.R.layout.uikit_grid_image_item_view;
        /**
         * Reads the same source field as layout.uikit_sublist, so both constants are equal.
         */
        public static final int uikit_sublist = elritia.wk.R.layout.uikit_sublist;
        public static final int uikit_tag_layout = elritia.wk.R.layout.uikit_tag_layout;
        public static final int uikit_tool_bar = elritia.wk.R.layout.uikit_tool_bar;
        public static final int uikit_tool_bar_in_main = elritia.wk.R.layout.uikit_tool_bar_in_main;
        public static final int view_horizontal_image_items = elritia.wk.R.layout.view_horizontal_image_items;
        public static final int view_ptr_head = elritia.wk.R.layout.view_ptr_head;
    }

    /**
     * Style ids, passed wherever a style or theme resource id is expected, such as the theme
     * argument of a Dialog constructor.
     */
    public static final class StyleRes {

        private StyleRes() {
        }

        public static final int MyDialogStyle = elritia.wk.R.style.MyDialogStyle;
        public static final int Theme_Dialog_NoTitleBar = elritia.wk.R.style.Theme_Dialog_NoTitleBar;
    }

    /**
     * Styleable entries come in two shapes. The int[] names an attribute set and is passed to
     * Context.obtainStyledAttributes. Each int beside it is the position of one attribute in that
     * array, used to read the returned TypedArray. Example: obtainStyledAttributes(attrs,
     * ShadowView) followed by a getter with ShadowView_cornerR reads the cornerR attribute, and
     * the TypedArray must be recycled afterwards.
     */
    public static final class Styleable {

        private Styleable() {
        }

        /**
         * final fixes only the reference. The array is the same object as
         * elritia.wk.R.styleable.AspectRatioCardView, so writing to its elements changes what
         * every lookup through either name sees.
         */
        public static final int[] AspectRatioCardView = elritia.wk.R.styleable.AspectRatioCardView;
        /**
         * An index, not an attribute id. It is valid only in a TypedArray obtained with
         * AspectRatioCardView, not in one from SquareImageLoadView, even though both sets have a
         * ratio entry.
         */
        public static final int AspectRatioCardView_ratio = elritia.wk.R.styleable.AspectRatioCardView_ratio;
        /**
         * ShadowView has eight indices below it. Each one is meaningful only against a TypedArray
         * obtained with this array.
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
    }

    /**
     * A second holder for color ids beside Color2. Both read R.color, and the same id-versus-value
     * rule applies.
     */
    public static final class color {

        private color() {
        }

        public static final int color_load_more_text = elritia.wk.R.color.color_load_more_text;
        public static final int transparent_00 = elritia.wk.R.color.transparent_00;
    }

    /**
     * One dimension id, resolved through Resources the same way as DimenIds.
     */
    public static final class dimen {

        private dimen() {
        }

        public static final int dimen_load_more_text_top_bottom_padding = elritia.wk.R.dimen.dimen_load_more_text_top_bottom_padding;
    }

    /**
     * Every entry here comes from R.drawable.
     */
    public static final class drawable {

        private drawable() {
        }

        public static final int ng_danmu_bg_nor = elritia.wk.R.drawable.ng_danmu_bg_nor;
        public static final int ng_danmu_mydm_bg_img = elritia.wk.R.drawable.ng_danmu_mydm_bg_img;
        public static final int ng_danmu_shenping_bg_img = elritia.wk.R.drawable.ng_danmu_shenping_bg_img;
        public static final int ng_error_default_img = elritia.wk.R.drawable.ng_error_default_img;
        public static final int ng_group_empty_default_img = elritia.wk.R.drawable.ng_group_empty_default_img;
        public static final int ng_network_default_img = elritia.wk.R.drawable.ng_network_default_img;
    }

    /**
     * A second view-id holder. Besides the six names it shares with IdRes, it holds ids found
     * nowhere else in this class.
     */
    public static final class id {

        private id() {
        }

        public static final int area_test_action = elritia.wk.R.id.area_test_action;
        public static final int btn_all_configs = elritia.wk.R.id.btn_all_configs;
        public static final int btn_clear = elritia.wk.R.id.btn_clear;
        public static final int btn_force_update = elritia.wk.R.id.btn_force_update;
        public static final int btn_update_url = elritia.wk.R.id.btn_update_url;
        public static final int container = elritia.wk.R.id.container;
        public static final int edit_url = elritia.wk.R.id.edit_url;
        public static final int header_bar = elritia.wk.R.id.header_bar;
        public static final int ic_app_icon = elritia.wk.R.id.ic_app_icon;
        public static final int iv_back_close = elritia.wk.R.id.iv_back_close;
        public static final int nested_scrollview = elritia.wk.R.id.nested_scrollview;
        /**
         * ng_state_view and state_view are distinct ids; a view declared with one is not found by
         * looking up the other.
         */
        public static final int ng_state_view = elritia.wk.R.id.ng_state_view;
        public static final int ptr_view = elritia.wk.R.id.ptr_view;
        public static final int recycler_view = elritia.wk.R.id.recycler_view;
        public static final int scroll = elritia.wk.R.id.scroll;
        public static final int state_view = elritia.wk.R.id.state_view;
        public static final int tag_fragment = elritia.wk.R.id.tag_fragment;
        public static final int text_current_version = elritia.wk.R.id.text_current_version;
        public static final int text_message = elritia.wk.R.id.text_message;
        public static final int tool_bar = elritia.wk.R.id.tool_bar;
        public static final int video_duration = elritia.wk.R.id.video_duration;
        public static final int video_thumbnail = elritia.wk.R.id.video_thumbnail;
        public static final int webview = elritia.wk.R.id.webview;
    }

    /**
     * A second layout holder. uikit_sublist also appears in LayoutRes with the same value.
     */
    public static final class layout {

        private layout() {
        }

        public static final int fragment_afu_test = elritia.wk.R.layout.fragment_afu_test;
        public static final int fragment_dialog_webview = elritia.wk.R.layout.fragment_dialog_webview;
        public static final int fragment_video_album = elritia.wk.R.layout.fragment_video_album;
        public static final int fragment_webview = elritia.wk.R.layout.fragment_webview;
        public static final int layout_back_pullup_float_view = elritia.wk.R.layout.layout_back_pullup_float_view;
        public static final int uikit_sublist = elritia.wk.R.layout.uikit_sublist;
        public static final int video_album_item = elritia.wk.R.layout.video_album_item;
    }

    /**
     * Its only entry reads elritia.wk.R.raw.ng_navbar_messagebox_icon, the same field as
     * DrawableRes.ng_navbar_messagebox_icon, so the two constants are equal.
     */
    public static final class mipmap {

        private mipmap() {
        }

        public static final int ng_navbar_messagebox_icon = elritia.wk.R.raw.ng_navbar_messagebox_icon;
    }

    /**
     * String ids like those in AppStrings. confirm here and AppStrings.dialog_confirm_string read
     * different source fields, so their text can differ.
     */
    public static final class string {

        private string() {
        }

        public static final int already_newest_version = elritia.wk.R.string.already_newest_version;
        public static final int close_dialog = elritia.wk.R.string.close_dialog;
        public static final int confirm = elritia.wk.R.string.confirm;
        public static final int download_url_error = elritia.wk.R.string.download_url_error;
        public static final int new_version_is_downloading = elritia.wk.R.string.new_version_is_downloading;
        public static final int upgrade_checking = elritia.wk.R.string.upgrade_checking;
        public static final int upgrade_tips = elritia.wk.R.string.upgrade_tips;
    }

    /**
     * The same array-and-index rule as Styleable applies. SquareImageLoadView_ratio indexes only a
     * TypedArray obtained with SquareImageLoadView.
     */
    public static final class styleable {

        private styleable() {
        }

        public static final int[] SquareImageLoadView = elritia.wk.R.styleable.SquareImageLoadView;
        public static final int SquareImageLoadView_ratio = elritia.wk.R.styleable.SquareImageLoadView_ratio;
    }
}
