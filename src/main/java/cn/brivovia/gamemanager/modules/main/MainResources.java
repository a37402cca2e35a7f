/*
 * Gathers Android resource ids from elritia.wk.R into static nested holder classes, one per
 * resource kind, so code in this package names an id as MainResources.Holder.name. Every field is
 * a public static final int copied from one R field; if that R field is a compile-time constant
 * the copy is too and gets inlined into callers, otherwise it is read when its holder class first
 * initializes. No holder keeps state beyond these ids. Several names appear in two holders over
 * the same R type, and those copies match because they read the same R field. The R type on the
 * right-hand side, not the holder's name, decides what kind of resource a field points to, and in
 * a few holders the two differ.
 */
package cn.brivovia.gamemanager.modules.main;

/**
 * Resource ids used by this package, each taken from the app's R (elritia.wk.R) so that
 * the values stay constants (usable in switch). Generated from the uses of this holder.
 */
public final class MainResources {

    /**
     * Blocks instances of the outer holder; it only groups the nested classes, and those are
     * static, so none needs an outer instance to be reached.
     */
    private MainResources() {
    }

    /**
     * Holds the ids this package reads from R.anim. Like every holder in this file it only stores
     * ints: loading the animation is left to whoever passes the id to an Android call that expects
     * an anim resource.
     */
    public static final class AnimRes {

        /**
         * Not instantiable; the ids are read as AnimRes.name with no object.
         */
        private AnimRes() {
        }

        /**
         * Both values come from R.anim, so they fit only APIs that load animations. Passing one
         * where a color or layout id is expected gets past the compiler, because every field here
         * is a plain int with no resource-type annotation.
         */
        public static final int usercenter_slide_fade_in_bottom = elritia.wk.R.anim.usercenter_slide_fade_in_bottom;
        public static final int usercenter_slide_fade_out_top = elritia.wk.R.anim.usercenter_slide_fade_out_top;
    }

    /**
     * Color ids read from R.color. Three names here, color_999999, color_bg and color_main_orange,
     * also appear in the lowercase color holder. Both copies read the same R field, so they hold
     * the same int, and a caller may use either without changing the color that is resolved.
     */
    public static final class ColorRes {

        /**
         * Not instantiable; a caller still has to resolve the color through a Context or
         * Resources, because the field is only the id.
         */
        private ColorRes() {
        }

        public static final int black = elritia.wk.R.color.black;
        /**
         * color_333333, color_919499 and color_999999 are three separate R.color entries. Only
         * their names are seen here; the actual color values live in the resource files and may
         * vary by configuration.
         */
        public static final int color_333333 = elritia.wk.R.color.color_333333;
        public static final int color_919499 = elritia.wk.R.color.color_919499;
        public static final int color_999999 = elritia.wk.R.color.color_999999;
        public static final int color_accent = elritia.wk.R.color.color_accent;
        public static final int color_bg = elritia.wk.R.color.color_bg;
        public static final int color_blue_text_link = elritia.wk.R.color.color_blue_text_link;
        public static final int color_divider = elritia.wk.R.color.color_divider;
        public static final int color_main_blue = elritia.wk.R.color.color_main_blue;
        public static final int color_main_green = elritia.wk.R.color.color_main_green;
        public static final int color_main_grey_2 = elritia.wk.R.color.color_main_grey_2;
        public static final int color_main_orange = elritia.wk.R.color.color_main_orange;
        /**
         * dark_color_bg and dark_color_bg_1 are two distinct R.color entries, not one color with a
         * variant flag. Code that picks between them must choose the field itself.
         */
        public static final int dark_color_bg = elritia.wk.R.color.dark_color_bg;
        public static final int dark_color_bg_1 = elritia.wk.R.color.dark_color_bg_1;
        public static final int image_load_placeholder_color = elritia.wk.R.color.image_load_placeholder_color;
        /**
         * transparent_00 and transparent_7f are separate ids like any others here. Their alpha is
         * defined in the color resources, not in this class.
         */
        public static final int transparent_00 = elritia.wk.R.color.transparent_00;
        public static final int transparent_7f = elritia.wk.R.color.transparent_7f;
    }

    /**
     * Mixes two R types under one name. Ten fields read R.raw: the checkbox pair, ng_like_icon,
     * the wifi icon, the three ng_more_icon entries, ng_rankup_bg_img,
     * ng_topic_homepage_group_icon and ng_video_mute. The other nine read R.drawable. A raw
     * resource is kept as an unprocessed file and is read as a stream, for example through
     * Resources.openRawResource, so these ten ids do not behave like the drawable ids listed
     * beside them.
     */
    public static final class Drawable2 {

        /**
         * Not instantiable. Drawable2 and drawable2 are different classes, because Java names are
         * case-sensitive, and some of their same-named fields read different R types.
         */
        private Drawable2() {
        }

        /**
         * The four bottom-bar icons read R.drawable. drawable2 lists the same four names from the
         * same R fields, so Drawable2.ng_bar_home_icon_nor and drawable2.ng_bar_home_icon_nor are
         * equal ints.
         */
        public static final int ng_bar_community_icon_nor = elritia.wk.R.drawable.ng_bar_community_icon_nor;
        public static final int ng_bar_findgame_icon_nor = elritia.wk.R.drawable.ng_bar_findgame_icon_nor;
        public static final int ng_bar_home_icon_nor = elritia.wk.R.drawable.ng_bar_home_icon_nor;
        public static final int ng_bar_mine_icon_nor = elritia.wk.R.drawable.ng_bar_mine_icon_nor;
        /**
         * These two read R.raw, while drawable2.ng_checkbox_checked and
         * drawable2.ng_checkbox_uncheck read R.drawable. Raw and drawable ids are assigned per
         * type, so the same name in the two holders gives two different ints pointing at two
         * different resources. Switching the holder in a call changes which one is used.
         */
        public static final int ng_checkbox_checked = elritia.wk.R.raw.ng_checkbox_checked;
        public static final int ng_checkbox_uncheck = elritia.wk.R.raw.ng_checkbox_uncheck;
        /**
         * Reads R.drawable, as does drawable2.ng_discovery_video_quote_img, so both give the same
         * id.
         */
        public static final int ng_discovery_video_quote_img = elritia.wk.R.drawable.ng_discovery_video_quote_img;
        /**
         * Reads R.raw; no drawable of this name is listed in any holder in this file.
         */
        public static final int ng_like_icon = elritia.wk.R.raw.ng_like_icon;
        /**
         * Reads R.drawable, while RawRes and raw take the same name from R.raw. So
         * Drawable2.ng_list_download_net_mobiledate_icon and
         * RawRes.ng_list_download_net_mobiledate_icon are different ints. The wifi icon on the
         * next line reads R.raw, so the two network icons in this holder are not of the same
         * resource type.
         */
        public static final int ng_list_download_net_mobiledate_icon = elritia.wk.R.drawable.ng_list_download_net_mobiledate_icon;
        /**
         * Reads R.raw, as do RawRes and raw for this name, so all three copies are equal ints.
         */
        public static final int ng_list_download_net_wifi_icon = elritia.wk.R.raw.ng_list_download_net_wifi_icon;
        /**
         * ng_more_icon reads R.raw and matches RawRes.ng_more_icon. ng_more_icon_fold and
         * ng_more_icon_unfold here also read R.raw, while drawable2 takes both names from
         * R.drawable. Each of those two names therefore stands for two separate ids depending on
         * the holder.
         */
        public static final int ng_more_icon = elritia.wk.R.raw.ng_more_icon;
        public static final int ng_more_icon_fold = elritia.wk.R.raw.ng_more_icon_fold;
        public static final int ng_more_icon_unfold = elritia.wk.R.raw.ng_more_icon_unfold;
        /**
         * Reads R.drawable; drawable2.ng_navbar_edite_icon is the same id.
         */
        public static final int ng_navbar_edite_icon = elritia.wk.R.drawable.ng_navbar_edite_icon;
        /**
         * Reads R.raw and equals RawRes.ng_rankup_bg_img and raw.ng_rankup_bg_img.
         * drawable2.ng_rankup_bg_img reads R.drawable and is a different id with the same name.
         */
        public static final int ng_rankup_bg_img = elritia.wk.R.raw.ng_rankup_bg_img;
        public static final int ng_topic_homepage_group_icon = elritia.wk.R.raw.ng_topic_homepage_group_icon;
        public static final int ng_video_mute = elritia.wk.R.raw.ng_video_mute;
        public static final int ng_videos_mine_icon = elritia.wk.R.drawable.ng_videos_mine_icon;
        /**
         * Reads R.drawable, matching drawable2.photo_chose_box_nor.
         */
        public static final int photo_chose_box_nor = elritia.wk.R.drawable.photo_chose_box_nor;
    }

    /**
     * Drawable ids, and every field here reads R.drawable, so any of them can go to a
     * drawable-loading call. The three ng_topic_label_*_icon names at the end recur in drawable2
     * from the same R fields and hold the same values there.
     */
    public static final class DrawableRes {

        /**
         * Not instantiable; the holder exists only as a namespace for these ids.
         */
        private DrawableRes() {
        }

        public static final int bg_index_discovery_video_my_corner = elritia.wk.R.drawable.bg_index_discovery_video_my_corner;
        /**
         * The booking and want_play backgrounds are separate ids. Nothing here links one to the
         * other, so a view that shows one state or the other must set the matching field itself.
         */
        public static final int bg_new_game_index_user_count_booking = elritia.wk.R.drawable.bg_new_game_index_user_count_booking;
        public static final int bg_new_game_index_user_count_want_play = elritia.wk.R.drawable.bg_new_game_index_user_count_want_play;
        /**
         * The selected and unselected indicator backgrounds form a pair only by name. A view
         * changing between them has to swap the id itself, because neither field refers to the
         * other.
         */
        public static final int bg_new_game_index_weekly_indicator_selected = elritia.wk.R.drawable.bg_new_game_index_weekly_indicator_selected;
        public static final int bg_new_game_index_weekly_indicator_unselected = elritia.wk.R.drawable.bg_new_game_index_weekly_indicator_unselected;
        /**
         * card_corners_top_10 is an R.drawable id; the shape it describes is defined in the
         * drawable resource, not by this int.
         */
        public static final int card_corners_top_10 = elritia.wk.R.drawable.card_corners_top_10;
        public static final int honor_appreciate = elritia.wk.R.drawable.honor_appreciate;
        public static final int honor_b_client = elritia.wk.R.drawable.honor_b_client;
        public static final int icon_pic = elritia.wk.R.drawable.icon_pic;
        public static final int icon_topic = elritia.wk.R.drawable.icon_topic;
        public static final int icon_video = elritia.wk.R.drawable.icon_video;
        public static final int ng_discovery_upload_float = elritia.wk.R.drawable.ng_discovery_upload_float;
        /**
         * The empty and error default images are separate ids. A screen that shows both states
         * must pick the right field for each case.
         */
        public static final int ng_empty_default_img = elritia.wk.R.drawable.ng_empty_default_img;
        public static final int ng_error_default_img = elritia.wk.R.drawable.ng_error_default_img;
        public static final int ng_home_gamelist_monthplay_bg_img = elritia.wk.R.drawable.ng_home_gamelist_monthplay_bg_img;
        public static final int ng_home_gamelist_reservations_bg_img = elritia.wk.R.drawable.ng_home_gamelist_reservations_bg_img;
        /**
         * ng_me_avatar_nologin_img and ng_topbg_img_nologin further down are separate drawables
         * that share only the nologin suffix.
         */
        public static final int ng_me_avatar_nologin_img = elritia.wk.R.drawable.ng_me_avatar_nologin_img;
        public static final int ng_me_cicle_icon = elritia.wk.R.drawable.ng_me_cicle_icon;
        public static final int ng_me_collect_icon = elritia.wk.R.drawable.ng_me_collect_icon;
        public static final int ng_me_gift_icon = elritia.wk.R.drawable.ng_me_gift_icon;
        /**
         * The oneword and twoword labels are two separate drawables, not one resource that changes
         * by text length.
         */
        public static final int ng_me_label_oneword = elritia.wk.R.drawable.ng_me_label_oneword;
        public static final int ng_me_label_twoword = elritia.wk.R.drawable.ng_me_label_twoword;
        public static final int ng_me_property_icon = elritia.wk.R.drawable.ng_me_property_icon;
        /**
         * Six ids in a numbered series, _1 through _6. Nothing in this file guarantees that their
         * int values are consecutive or ordered by the suffix. Code that picks one by level number
         * therefore needs an explicit mapping to these fields, for example an array listing them
         * in order; adding an offset to ng_member_level_30_1 is not backed by anything here.
         */
        public static final int ng_member_level_30_1 = elritia.wk.R.drawable.ng_member_level_30_1;
        public static final int ng_member_level_30_2 = elritia.wk.R.drawable.ng_member_level_30_2;
        public static final int ng_member_level_30_3 = elritia.wk.R.drawable.ng_member_level_30_3;
        public static final int ng_member_level_30_4 = elritia.wk.R.drawable.ng_member_level_30_4;
        public static final int ng_member_level_30_5 = elritia.wk.R.drawable.ng_member_level_30_5;
        public static final int ng_member_level_30_6 = elritia.wk.R.drawable.ng_member_level_30_6;
        /**
         * The playing and wantplay label icons are separate R.drawable entries, each chosen by
         * name.
         */
        public static final int ng_newgame_list_playing_label_icon = elritia.wk.R.drawable.ng_newgame_list_playing_label_icon;
        public static final int ng_newgame_list_wantplay_label_icon = elritia.wk.R.drawable.ng_newgame_list_wantplay_label_icon;
        public static final int ng_newgame_single_game_event_bg = elritia.wk.R.drawable.ng_newgame_single_game_event_bg;
        /**
         * The boom and hot news labels parallel the ng_topic_label_* icons below, but they are
         * different R entries with different ids.
         */
        public static final int ng_news_label_boom_icon = elritia.wk.R.drawable.ng_news_label_boom_icon;
        public static final int ng_news_label_hot_icon = elritia.wk.R.drawable.ng_news_label_hot_icon;
        public static final int ng_popup_close_icon = elritia.wk.R.drawable.ng_popup_close_icon;
        /**
         * The trailing 1 is part of the resource name; no img2 is listed in this holder.
         */
        public static final int ng_popup_message_allow_img1 = elritia.wk.R.drawable.ng_popup_message_allow_img1;
        public static final int ng_topbg_img_nologin = elritia.wk.R.drawable.ng_topbg_img_nologin;
        public static final int ng_topic_gray_icon = elritia.wk.R.drawable.ng_topic_gray_icon;
        /**
         * boom, hot and new topic labels. drawable2 also lists these three plus
         * ng_topic_label_recommend_icon, which appears only there.
         */
        public static final int ng_topic_label_boom_icon = elritia.wk.R.drawable.ng_topic_label_boom_icon;
        public static final int ng_topic_label_hot_icon = elritia.wk.R.drawable.ng_topic_label_hot_icon;
        public static final int ng_topic_label_new_icon = elritia.wk.R.drawable.ng_topic_label_new_icon;
    }

    /**
     * View ids read from R.id. Ids are looked up within one view tree, so a single id such as
     * divider, header or icon can name views in many different layouts. The lowercase id holder
     * repeats several of these names with the same values, including app_bar_layout, avatar,
     * divider, header, tab_layout, tool_bar and view_pager.
     */
    public static final class IdRes {

        /**
         * Not instantiable. The view lookups that use these ids happen in other classes, not here.
         */
        private IdRes() {
        }

        /**
         * anim_home_1 through anim_home_4 begin a set of parallel series of four: btn_home_*,
         * image_home_*, svg_home_*, tv_home_* and view_home_red_point_* also run from 1 to 4. The
         * shared suffix is the only link between them in this file, so adding a fifth slot means
         * adding an entry to every series.
         */
        public static final int anim_home_1 = elritia.wk.R.id.anim_home_1;
        public static final int anim_home_2 = elritia.wk.R.id.anim_home_2;
        public static final int anim_home_3 = elritia.wk.R.id.anim_home_3;
        public static final int anim_home_4 = elritia.wk.R.id.anim_home_4;
        /**
         * app_bar_layout and app_game_info_container2 also appear in the id holder, with equal
         * values.
         */
        public static final int app_bar_layout = elritia.wk.R.id.app_bar_layout;
        public static final int app_game_info_container2 = elritia.wk.R.id.app_game_info_container2;
        public static final int author_honor = elritia.wk.R.id.author_honor;
        public static final int author_icon = elritia.wk.R.id.author_icon;
        public static final int author_name = elritia.wk.R.id.author_name;
        public static final int author_played_time = elritia.wk.R.id.author_played_time;
        public static final int avatar = elritia.wk.R.id.avatar;
        public static final int big_event = elritia.wk.R.id.big_event;
        public static final int board_name = elritia.wk.R.id.board_name;
        public static final int bottom_info_container = elritia.wk.R.id.bottom_info_container;
        public static final int bottom_root_view = elritia.wk.R.id.bottom_root_view;
        /**
         * btn1 through btn9 are nine separate R.id entries. Their ints are not shown to be
         * consecutive, so a loop over the buttons needs a list of these fields rather than
         * arithmetic on btn1.
         */
        public static final int btn1 = elritia.wk.R.id.btn1;
        public static final int btn2 = elritia.wk.R.id.btn2;
        public static final int btn3 = elritia.wk.R.id.btn3;
        public static final int btn4 = elritia.wk.R.id.btn4;
        public static final int btn5 = elritia.wk.R.id.btn5;
        public static final int btn6 = elritia.wk.R.id.btn6;
        public static final int btn7 = elritia.wk.R.id.btn7;
        public static final int btn8 = elritia.wk.R.id.btn8;
        public static final int btn9 = elritia.wk.R.id.btn9;
        /**
         * btnPause and btnPlay use a camelCase style unlike the btn_* ids around them. Lookup is
         * by the exact R name, so each must be referenced as written.
         */
        public static final int btnPause = elritia.wk.R.id.btnPause;
        public static final int btnPlay = elritia.wk.R.id.btnPlay;
        /**
         * The btn_* ids that follow are each a separate view id. A layout that declares a button
         * must use the same name, or findViewById with the field returns no view.
         */
        public static final int btn_close = elritia.wk.R.id.btn_close;
        public static final int btn_combine = elritia.wk.R.id.btn_combine;
        public static final int btn_content = elritia.wk.R.id.btn_content;
        public static final int btn_crash = elritia.wk.R.id.btn_crash;
        public static final int btn_dev_settings = elritia.wk.R.id.btn_dev_settings;
        public static final int btn_fetch_bangdan = elritia.wk.R.id.btn_fetch_bangdan;
        public static final int btn_fetch_category = elritia.wk.R.id.btn_fetch_category;
        public static final int btn_fetch_top_tag = elritia.wk.R.id.btn_fetch_top_tag;
        public static final int btn_forum_home = elritia.wk.R.id.btn_forum_home;
        public static final int btn_game_detail = elritia.wk.R.id.btn_game_detail;
        public static final int btn_game_status = elritia.wk.R.id.btn_game_status;
        public static final int btn_guild = elritia.wk.R.id.btn_guild;
        /**
         * One of the four home-slot series; btn_home_1 lines up with anim_home_1, image_home_1,
         * svg_home_1, tv_home_1 and view_home_red_point_1 by suffix only.
         */
        public static final int btn_home_1 = elritia.wk.R.id.btn_home_1;
        public static final int btn_home_2 = elritia.wk.R.id.btn_home_2;
        public static final int btn_home_3 = elritia.wk.R.id.btn_home_3;
        public static final int btn_home_4 = elritia.wk.R.id.btn_home_4;
        /**
         * btn_image_1 to btn_image_3 are three view ids, separate from iv_image_1 to iv_image_3
         * and img_iv1 to img_iv3 further down.
         */
        public static final int btn_image_1 = elritia.wk.R.id.btn_image_1;
        public static final int btn_image_2 = elritia.wk.R.id.btn_image_2;
        public static final int btn_image_3 = elritia.wk.R.id.btn_image_3;
        public static final int btn_install = elritia.wk.R.id.btn_install;
        public static final int btn_login = elritia.wk.R.id.btn_login;
        public static final int btn_logout = elritia.wk.R.id.btn_logout;
        public static final int btn_moment = elritia.wk.R.id.btn_moment;
        public static final int btn_more = elritia.wk.R.id.btn_more;
        public static final int btn_notification = elritia.wk.R.id.btn_notification;
        public static final int btn_open = elritia.wk.R.id.btn_open;
        public static final int btn_orange = elritia.wk.R.id.btn_orange;
        public static final int btn_play_cloud = elritia.wk.R.id.btn_play_cloud;
        public static final int btn_post = elritia.wk.R.id.btn_post;
        public static final int btn_post_detail = elritia.wk.R.id.btn_post_detail;
        public static final int btn_post_detail_tid = elritia.wk.R.id.btn_post_detail_tid;
        public static final int btn_publish_moment = elritia.wk.R.id.btn_publish_moment;
        public static final int btn_recycle = elritia.wk.R.id.btn_recycle;
        public static final int btn_register_agoo = elritia.wk.R.id.btn_register_agoo;
        public static final int btn_request_anet = elritia.wk.R.id.btn_request_anet;
        public static final int btn_request_mtop = elritia.wk.R.id.btn_request_mtop;
        public static final int btn_request_permission = elritia.wk.R.id.btn_request_permission;
        public static final int btn_show_notification = elritia.wk.R.id.btn_show_notification;
        public static final int btn_stat = elritia.wk.R.id.btn_stat;
        public static final int btn_svg = elritia.wk.R.id.btn_svg;
        public static final int btn_unregister_agoo = elritia.wk.R.id.btn_unregister_agoo;
        public static final int btn_upload = elritia.wk.R.id.btn_upload;
        public static final int btn_utdid = elritia.wk.R.id.btn_utdid;
        public static final int btn_webview = elritia.wk.R.id.btn_webview;
        public static final int btn_zhengxian = elritia.wk.R.id.btn_zhengxian;
        public static final int btn_zouqi = elritia.wk.R.id.btn_zouqi;
        public static final int btn_zxy = elritia.wk.R.id.btn_zxy;
        /**
         * card_image_gallery, card_preview and card_single_image are three distinct ids. A layout
         * that uses more than one of them has to declare each one.
         */
        public static final int card_image_gallery = elritia.wk.R.id.card_image_gallery;
        public static final int card_preview = elritia.wk.R.id.card_preview;
        public static final int card_single_image = elritia.wk.R.id.card_single_image;
        public static final int category_container = elritia.wk.R.id.category_container;
        public static final int category_scroll = elritia.wk.R.id.category_scroll;
        public static final int channel_tab_container = elritia.wk.R.id.channel_tab_container;
        public static final int choice_game_item = elritia.wk.R.id.choice_game_item;
        public static final int choice_not_game = elritia.wk.R.id.choice_not_game;
        public static final int ci_banner = elritia.wk.R.id.ci_banner;
        /**
         * clean_master_view and clean_view are different ids, so code looking for one will not
         * find a view declared with the other.
         */
        public static final int clean_master_view = elritia.wk.R.id.clean_master_view;
        public static final int clean_view = elritia.wk.R.id.clean_view;
        public static final int close_view = elritia.wk.R.id.close_view;
        /**
         * Despite the _id suffix, cloud_game_id, content_id and h5_game_id further down are R.id
         * view ids. Their value is a resource int, not a game or content identifier, so the game
         * or content value must be read from the view they name.
         */
        public static final int cloud_game_id = elritia.wk.R.id.cloud_game_id;
        public static final int content_container = elritia.wk.R.id.content_container;
        public static final int content_id = elritia.wk.R.id.content_id;
        /**
         * content_stateview, content_view and real_content_view are separate ids, each named only
         * by its own field.
         */
        public static final int content_stateview = elritia.wk.R.id.content_stateview;
        /**
         * content_tid is a view id as well; its suffix does not make it a data key.
         */
        public static final int content_tid = elritia.wk.R.id.content_tid;
        public static final int content_view = elritia.wk.R.id.content_view;
        public static final int cv_container = elritia.wk.R.id.cv_container;
        public static final int discovery_container = elritia.wk.R.id.discovery_container;
        public static final int discovery_tab_layout = elritia.wk.R.id.discovery_tab_layout;
        public static final int display_title_tv = elritia.wk.R.id.display_title_tv;
        public static final int display_view = elritia.wk.R.id.display_view;
        public static final int divider = elritia.wk.R.id.divider;
        public static final int divider_line = elritia.wk.R.id.divider_line;
        public static final int edit = elritia.wk.R.id.edit;
        public static final int edit_post = elritia.wk.R.id.edit_post;
        public static final int et_game_detail = elritia.wk.R.id.et_game_detail;
        /**
         * expand_view_stub also appears in the id holder with the same value. Both copies name the
         * same ViewStub id wherever a layout declares it.
         */
        public static final int expand_view_stub = elritia.wk.R.id.expand_view_stub;
        /**
         * The left-list and right-content ids for the find-game category screen are separate. The
         * tab layout and view pager ids that follow are separate from the generic tab_layout and
         * view_pager ids.
         */
        public static final int find_game_category_left_list = elritia.wk.R.id.find_game_category_left_list;
        public static final int find_game_category_right_content = elritia.wk.R.id.find_game_category_right_content;
        public static final int find_game_tab_layout = elritia.wk.R.id.find_game_tab_layout;
        public static final int find_game_view_pager = elritia.wk.R.id.find_game_view_pager;
        public static final int fl_select = elritia.wk.R.id.fl_select;
        public static final int follow_container = elritia.wk.R.id.follow_container;
        public static final int fragment_container = elritia.wk.R.id.fragment_container;
        public static final int frame_my_folder_games = elritia.wk.R.id.frame_my_folder_games;
        public static final int frame_my_recommend_games = elritia.wk.R.id.frame_my_recommend_games;
        public static final int frame_usercenter_account_container = elritia.wk.R.id.frame_usercenter_account_container;
        public static final int frame_usercenter_banner_container = elritia.wk.R.id.frame_usercenter_banner_container;
        public static final int frame_usercenter_forum_container = elritia.wk.R.id.frame_usercenter_forum_container;
        /**
         * gameIcon and gameName are different R.id entries from game_icon and game_name below. A
         * view declared with one name is not found through the other.
         */
        public static final int gameIcon = elritia.wk.R.id.gameIcon;
        public static final int gameName = elritia.wk.R.id.gameName;
        public static final int game_board = elritia.wk.R.id.game_board;
        public static final int game_container = elritia.wk.R.id.game_container;
        public static final int game_descript = elritia.wk.R.id.game_descript;
        public static final int game_download_icon = elritia.wk.R.id.game_download_icon;
        public static final int game_grid = elritia.wk.R.id.game_grid;
        public static final int game_has_gift_icon = elritia.wk.R.id.game_has_gift_icon;
        public static final int game_icon = elritia.wk.R.id.game_icon;
        public static final int game_info_container = elritia.wk.R.id.game_info_container;
        public static final int game_ly = elritia.wk.R.id.game_ly;
        public static final int game_more = elritia.wk.R.id.game_more;
        public static final int game_name = elritia.wk.R.id.game_name;
        public static final int game_recommend_icon = elritia.wk.R.id.game_recommend_icon;
        public static final int game_status = elritia.wk.R.id.game_status;
        public static final int game_tags = elritia.wk.R.id.game_tags;
        public static final int game_title = elritia.wk.R.id.game_title;
        /**
         * h5_address and h5_game_id are view ids. Any address or game id they stand for has to be
         * read from the view, not from these ints.
         */
        public static final int h5_address = elritia.wk.R.id.h5_address;
        public static final int h5_game_id = elritia.wk.R.id.h5_game_id;
        public static final int head_ad_container = elritia.wk.R.id.head_ad_container;
        public static final int header = elritia.wk.R.id.header;
        public static final int home_bottom_tab = elritia.wk.R.id.home_bottom_tab;
        public static final int home_container = elritia.wk.R.id.home_container;
        public static final int hot_icon = elritia.wk.R.id.hot_icon;
        public static final int icon = elritia.wk.R.id.icon;
        public static final int im = elritia.wk.R.id.im;
        public static final int image = elritia.wk.R.id.image;
        /**
         * image1 and image2 are separate from image and from the numbered img_iv* and iv_image_*
         * series.
         */
        public static final int image1 = elritia.wk.R.id.image1;
        public static final int image2 = elritia.wk.R.id.image2;
        /**
         * image_home_1 to image_home_4 belong to the home-slot series described at anim_home_1.
         */
        public static final int image_home_1 = elritia.wk.R.id.image_home_1;
        public static final int image_home_2 = elritia.wk.R.id.image_home_2;
        public static final int image_home_3 = elritia.wk.R.id.image_home_3;
        public static final int image_home_4 = elritia.wk.R.id.image_home_4;
        public static final int img_banner = elritia.wk.R.id.img_banner;
        /**
         * img_iv1 to img_iv3 are three ids. Their order by suffix is not backed by their int
         * values.
         */
        public static final int img_iv1 = elritia.wk.R.id.img_iv1;
        public static final int img_iv2 = elritia.wk.R.id.img_iv2;
        public static final int img_iv3 = elritia.wk.R.id.img_iv3;
        public static final int img_just_one = elritia.wk.R.id.img_just_one;
        public static final int img_pic = elritia.wk.R.id.img_pic;
        public static final int img_preview = elritia.wk.R.id.img_preview;
        public static final int index_floatting_ad = elritia.wk.R.id.index_floatting_ad;
        /**
         * indicator and indictor are two separate R ids, and v_indicator further down is a third.
         * findViewById with one never returns a view declared under another.
         */
        public static final int indicator = elritia.wk.R.id.indicator;
        public static final int indictor = elritia.wk.R.id.indictor;
        public static final int install = elritia.wk.R.id.install;
        public static final int item_info = elritia.wk.R.id.item_info;
        public static final int ivAppIcon = elritia.wk.R.id.ivAppIcon;
        public static final int iv_background = elritia.wk.R.id.iv_background;
        public static final int iv_event_icon = elritia.wk.R.id.iv_event_icon;
        public static final int iv_game_download_icon = elritia.wk.R.id.iv_game_download_icon;
        public static final int iv_game_icon = elritia.wk.R.id.iv_game_icon;
        public static final int iv_game_image = elritia.wk.R.id.iv_game_image;
        public static final int iv_game_score = elritia.wk.R.id.iv_game_score;
        public static final int iv_head_bg = elritia.wk.R.id.iv_head_bg;
        public static final int iv_head_view = elritia.wk.R.id.iv_head_view;
        public static final int iv_icon = elritia.wk.R.id.iv_icon;
        /**
         * iv_image_1 to iv_image_3 and iv_image_single are four distinct ids. Code that shows one
         * image or three must address each field by name.
         */
        public static final int iv_image_1 = elritia.wk.R.id.iv_image_1;
        public static final int iv_image_2 = elritia.wk.R.id.iv_image_2;
        public static final int iv_image_3 = elritia.wk.R.id.iv_image_3;
        public static final int iv_image_single = elritia.wk.R.id.iv_image_single;
        public static final int iv_member_icon = elritia.wk.R.id.iv_member_icon;
        public static final int iv_preview = elritia.wk.R.id.iv_preview;
        public static final int iv_rank_icon = elritia.wk.R.id.iv_rank_icon;
        /**
         * iv_recommend_more and iv_recommend_more_2 are separate ids, not one view with a variant.
         */
        public static final int iv_recommend_loading = elritia.wk.R.id.iv_recommend_loading;
        public static final int iv_recommend_more = elritia.wk.R.id.iv_recommend_more;
        public static final int iv_recommend_more_2 = elritia.wk.R.id.iv_recommend_more_2;
        public static final int iv_select = elritia.wk.R.id.iv_select;
        public static final int iv_select_all = elritia.wk.R.id.iv_select_all;
        /**
         * The iv_topic_base_info_* ids share a prefix with the tv_topic_base_info_* ids below.
         * They are still independent R entries.
         */
        public static final int iv_topic_base_info_avatar = elritia.wk.R.id.iv_topic_base_info_avatar;
        public static final int iv_topic_base_info_gender = elritia.wk.R.id.iv_topic_base_info_gender;
        public static final int iv_topic_base_info_vip_icon = elritia.wk.R.id.iv_topic_base_info_vip_icon;
        public static final int iv_topic_bg = elritia.wk.R.id.iv_topic_bg;
        public static final int iv_topic_icon = elritia.wk.R.id.iv_topic_icon;
        public static final int iv_user_icon = elritia.wk.R.id.iv_user_icon;
        public static final int iv_video = elritia.wk.R.id.iv_video;
        public static final int iv_video_img = elritia.wk.R.id.iv_video_img;
        public static final int label = elritia.wk.R.id.label;
        /**
         * The ll_* ids are ordinary view ids. Their prefix does not limit what view type a layout
         * may declare with them.
         */
        public static final int ll_container = elritia.wk.R.id.ll_container;
        public static final int ll_content = elritia.wk.R.id.ll_content;
        public static final int ll_content_login = elritia.wk.R.id.ll_content_login;
        public static final int ll_event_container = elritia.wk.R.id.ll_event_container;
        public static final int ll_event_time_container = elritia.wk.R.id.ll_event_time_container;
        public static final int ll_game_container = elritia.wk.R.id.ll_game_container;
        public static final int ll_game_tag_container = elritia.wk.R.id.ll_game_tag_container;
        public static final int ll_header = elritia.wk.R.id.ll_header;
        public static final int ll_image_list = elritia.wk.R.id.ll_image_list;
        public static final int ll_items_container = elritia.wk.R.id.ll_items_container;
        public static final int ll_mine_container = elritia.wk.R.id.ll_mine_container;
        public static final int ll_rank_info_container = elritia.wk.R.id.ll_rank_info_container;
        public static final int ll_recommend_content = elritia.wk.R.id.ll_recommend_content;
        public static final int ll_user_count_container = elritia.wk.R.id.ll_user_count_container;
        public static final int ll_user_member = elritia.wk.R.id.ll_user_member;
        public static final int ll_user_title = elritia.wk.R.id.ll_user_title;
        public static final int ll_user_tool_more = elritia.wk.R.id.ll_user_tool_more;
        public static final int llyt_account_redeem = elritia.wk.R.id.llyt_account_redeem;
        public static final int llyt_recycle_main = elritia.wk.R.id.llyt_recycle_main;
        public static final int llyt_recycle_title = elritia.wk.R.id.llyt_recycle_title;
        public static final int lottie = elritia.wk.R.id.lottie;
        /**
         * ly_del_favorite and tv_del_favorite further down are separate ids, each naming its own
         * view.
         */
        public static final int ly_del_favorite = elritia.wk.R.id.ly_del_favorite;
        public static final int marquee = elritia.wk.R.id.marquee;
        public static final int mem_tv = elritia.wk.R.id.mem_tv;
        public static final int mine_more_icon = elritia.wk.R.id.mine_more_icon;
        public static final int mine_reddot = elritia.wk.R.id.mine_reddot;
        public static final int news_list = elritia.wk.R.id.news_list;
        public static final int no_more_text = elritia.wk.R.id.no_more_text;
        /**
         * no_rank_holder and oneline_tags both repeat in the id holder with the same values.
         */
        public static final int no_rank_holder = elritia.wk.R.id.no_rank_holder;
        public static final int oneline_tags = elritia.wk.R.id.oneline_tags;
        public static final int open_test_type = elritia.wk.R.id.open_test_type;
        public static final int open_time = elritia.wk.R.id.open_time;
        public static final int pics_num = elritia.wk.R.id.pics_num;
        public static final int real_content_view = elritia.wk.R.id.real_content_view;
        public static final int rec_game_view = elritia.wk.R.id.rec_game_view;
        public static final int recommend_game_header = elritia.wk.R.id.recommend_game_header;
        /**
         * recommend_item1 to recommend_item3 are three ids. A caller walking them in order needs
         * to list the fields itself.
         */
        public static final int recommend_item1 = elritia.wk.R.id.recommend_item1;
        public static final int recommend_item2 = elritia.wk.R.id.recommend_item2;
        public static final int recommend_item3 = elritia.wk.R.id.recommend_item3;
        /**
         * recycler_view, recycler_view_banner and recycler_view_games are distinct, as are rv_1 to
         * rv_3 and the rv_forum_list_* ids below.
         */
        public static final int recycler_view = elritia.wk.R.id.recycler_view;
        public static final int recycler_view_banner = elritia.wk.R.id.recycler_view_banner;
        public static final int recycler_view_games = elritia.wk.R.id.recycler_view_games;
        public static final int root_layout = elritia.wk.R.id.root_layout;
        public static final int rv_1 = elritia.wk.R.id.rv_1;
        public static final int rv_2 = elritia.wk.R.id.rv_2;
        public static final int rv_3 = elritia.wk.R.id.rv_3;
        /**
         * rv_forum_list_5_h, rv_forum_list_h and rv_forum_list_v are three different ids. Only the
         * names tie them to the horizontal and vertical forum item layouts in LayoutRes.
         */
        public static final int rv_forum_list_5_h = elritia.wk.R.id.rv_forum_list_5_h;
        public static final int rv_forum_list_h = elritia.wk.R.id.rv_forum_list_h;
        public static final int rv_forum_list_v = elritia.wk.R.id.rv_forum_list_v;
        public static final int rv_game_list = elritia.wk.R.id.rv_game_list;
        public static final int rv_live_items = elritia.wk.R.id.rv_live_items;
        public static final int second_line = elritia.wk.R.id.second_line;
        public static final int share = elritia.wk.R.id.share;
        public static final int simple_container = elritia.wk.R.id.simple_container;
        public static final int space = elritia.wk.R.id.space;
        public static final int state_view = elritia.wk.R.id.state_view;
        public static final int status_bar_space_view = elritia.wk.R.id.status_bar_space_view;
        public static final int sv_play_icon = elritia.wk.R.id.sv_play_icon;
        /**
         * svg, svg1 and svg2 are separate ids from svg_home_* and svg_like.
         */
        public static final int svg = elritia.wk.R.id.svg;
        public static final int svg1 = elritia.wk.R.id.svg1;
        public static final int svg2 = elritia.wk.R.id.svg2;
        /**
         * svg_home_1 to svg_home_4 belong to the home-slot series described at anim_home_1.
         */
        public static final int svg_home_1 = elritia.wk.R.id.svg_home_1;
        public static final int svg_home_2 = elritia.wk.R.id.svg_home_2;
        public static final int svg_home_3 = elritia.wk.R.id.svg_home_3;
        public static final int svg_home_4 = elritia.wk.R.id.svg_home_4;
        public static final int svg_like = elritia.wk.R.id.svg_like;
        /**
         * tabLayout and tab_layout are two different ids. Only tab_layout also appears in the id
         * holder, where it has the same value.
         */
        public static final int tabLayout = elritia.wk.R.id.tabLayout;
        public static final int tab_layout = elritia.wk.R.id.tab_layout;
        public static final int tag_layout = elritia.wk.R.id.tag_layout;
        public static final int test_tv = elritia.wk.R.id.test_tv;
        public static final int text = elritia.wk.R.id.text;
        public static final int theme_text_title = elritia.wk.R.id.theme_text_title;
        public static final int tool_bar = elritia.wk.R.id.tool_bar;
        public static final int tools_icon = elritia.wk.R.id.tools_icon;
        public static final int tools_red_point = elritia.wk.R.id.tools_red_point;
        public static final int tools_tv_title = elritia.wk.R.id.tools_tv_title;
        public static final int top_banner_image = elritia.wk.R.id.top_banner_image;
        /**
         * top_banner_looper_viewpager and top_banner_viewpager are distinct. A layout declares one
         * or the other, and lookups must use the matching field.
         */
        public static final int top_banner_looper_viewpager = elritia.wk.R.id.top_banner_looper_viewpager;
        public static final int top_banner_viewpager = elritia.wk.R.id.top_banner_viewpager;
        public static final int topic_list = elritia.wk.R.id.topic_list;
        public static final int ts_recycle_notice = elritia.wk.R.id.ts_recycle_notice;
        /**
         * tvAppName pairs by name with ivAppIcon above. Both use camelCase, unlike most ids in
         * this holder.
         */
        public static final int tvAppName = elritia.wk.R.id.tvAppName;
        public static final int tv_account_redeem = elritia.wk.R.id.tv_account_redeem;
        public static final int tv_board_name = elritia.wk.R.id.tv_board_name;
        public static final int tv_build = elritia.wk.R.id.tv_build;
        public static final int tv_category = elritia.wk.R.id.tv_category;
        public static final int tv_comment = elritia.wk.R.id.tv_comment;
        public static final int tv_del_favorite = elritia.wk.R.id.tv_del_favorite;
        public static final int tv_desc = elritia.wk.R.id.tv_desc;
        public static final int tv_download_info = elritia.wk.R.id.tv_download_info;
        public static final int tv_error_tip = elritia.wk.R.id.tv_error_tip;
        public static final int tv_event_name = elritia.wk.R.id.tv_event_name;
        public static final int tv_event_time = elritia.wk.R.id.tv_event_time;
        public static final int tv_event_week = elritia.wk.R.id.tv_event_week;
        public static final int tv_game_desc = elritia.wk.R.id.tv_game_desc;
        public static final int tv_game_info = elritia.wk.R.id.tv_game_info;
        public static final int tv_game_name = elritia.wk.R.id.tv_game_name;
        public static final int tv_game_score = elritia.wk.R.id.tv_game_score;
        public static final int tv_game_update_time = elritia.wk.R.id.tv_game_update_time;
        public static final int tv_game_value = elritia.wk.R.id.tv_game_value;
        /**
         * tv_home_1 to tv_home_4 belong to the home-slot series described at anim_home_1.
         */
        public static final int tv_home_1 = elritia.wk.R.id.tv_home_1;
        public static final int tv_home_2 = elritia.wk.R.id.tv_home_2;
        public static final int tv_home_3 = elritia.wk.R.id.tv_home_3;
        public static final int tv_home_4 = elritia.wk.R.id.tv_home_4;
        public static final int tv_honor = elritia.wk.R.id.tv_honor;
        public static final int tv_level = elritia.wk.R.id.tv_level;
        public static final int tv_marker_name = elritia.wk.R.id.tv_marker_name;
        public static final int tv_member = elritia.wk.R.id.tv_member;
        public static final int tv_more_text = elritia.wk.R.id.tv_more_text;
        public static final int tv_more_tools = elritia.wk.R.id.tv_more_tools;
        public static final int tv_name = elritia.wk.R.id.tv_name;
        public static final int tv_open = elritia.wk.R.id.tv_open;
        public static final int tv_pic_desc = elritia.wk.R.id.tv_pic_desc;
        public static final int tv_played_time_content = elritia.wk.R.id.tv_played_time_content;
        public static final int tv_player_comment = elritia.wk.R.id.tv_player_comment;
        public static final int tv_preview = elritia.wk.R.id.tv_preview;
        public static final int tv_rank = elritia.wk.R.id.tv_rank;
        public static final int tv_rank_info = elritia.wk.R.id.tv_rank_info;
        public static final int tv_recommend_tips = elritia.wk.R.id.tv_recommend_tips;
        public static final int tv_review_rate = elritia.wk.R.id.tv_review_rate;
        public static final int tv_review_rate_desc = elritia.wk.R.id.tv_review_rate_desc;
        public static final int tv_status = elritia.wk.R.id.tv_status;
        public static final int tv_sub_title = elritia.wk.R.id.tv_sub_title;
        public static final int tv_summary = elritia.wk.R.id.tv_summary;
        public static final int tv_tag = elritia.wk.R.id.tv_tag;
        public static final int tv_thump_up_counts = elritia.wk.R.id.tv_thump_up_counts;
        public static final int tv_tips = elritia.wk.R.id.tv_tips;
        public static final int tv_title = elritia.wk.R.id.tv_title;
        /**
         * tv_title_1 to tv_title_3 are separate ids. tv_title_sub_1 has no numbered siblings in
         * this holder.
         */
        public static final int tv_title_1 = elritia.wk.R.id.tv_title_1;
        public static final int tv_title_2 = elritia.wk.R.id.tv_title_2;
        public static final int tv_title_3 = elritia.wk.R.id.tv_title_3;
        public static final int tv_title_bg = elritia.wk.R.id.tv_title_bg;
        public static final int tv_title_sub_1 = elritia.wk.R.id.tv_title_sub_1;
        public static final int tv_topic_base_info_author_name = elritia.wk.R.id.tv_topic_base_info_author_name;
        public static final int tv_topic_base_info_type_label = elritia.wk.R.id.tv_topic_base_info_type_label;
        public static final int tv_topic_item_content = elritia.wk.R.id.tv_topic_item_content;
        public static final int tv_topic_name = elritia.wk.R.id.tv_topic_name;
        public static final int tv_update_time = elritia.wk.R.id.tv_update_time;
        public static final int tv_user_count = elritia.wk.R.id.tv_user_count;
        public static final int tv_user_count_desc = elritia.wk.R.id.tv_user_count_desc;
        public static final int tv_user_name = elritia.wk.R.id.tv_user_name;
        public static final int tv_version = elritia.wk.R.id.tv_version;
        /**
         * tx_summary and tx_title are distinct from tv_summary and tv_title, even though only one
         * letter of the prefix differs.
         */
        public static final int tx_summary = elritia.wk.R.id.tx_summary;
        public static final int tx_title = elritia.wk.R.id.tx_title;
        public static final int ue_tool = elritia.wk.R.id.ue_tool;
        /**
         * The three uikit_* ids name views inside a state layout. The empty and error views each
         * have their own id.
         */
        public static final int uikit_empty_icon = elritia.wk.R.id.uikit_empty_icon;
        public static final int uikit_error_button = elritia.wk.R.id.uikit_error_button;
        public static final int uikit_error_icon = elritia.wk.R.id.uikit_error_icon;
        /**
         * up_count and up_count_container are also in the id holder, with equal values.
         */
        public static final int up_count = elritia.wk.R.id.up_count;
        public static final int up_count_container = elritia.wk.R.id.up_count_container;
        /**
         * The user_* ids are separate entries. user_coupon and user_coupon_container, and likewise
         * user_u_point and user_u_point_container, form pairs of a view and its container by name
         * only.
         */
        public static final int user_center_head_bg = elritia.wk.R.id.user_center_head_bg;
        public static final int user_coupon = elritia.wk.R.id.user_coupon;
        public static final int user_coupon_container = elritia.wk.R.id.user_coupon_container;
        public static final int user_detail_info = elritia.wk.R.id.user_detail_info;
        public static final int user_info_collect = elritia.wk.R.id.user_info_collect;
        public static final int user_info_gift = elritia.wk.R.id.user_info_gift;
        public static final int user_info_img = elritia.wk.R.id.user_info_img;
        public static final int user_info_name = elritia.wk.R.id.user_info_name;
        public static final int user_info_tips = elritia.wk.R.id.user_info_tips;
        public static final int user_tools_recycleview = elritia.wk.R.id.user_tools_recycleview;
        public static final int user_u_point = elritia.wk.R.id.user_u_point;
        public static final int user_u_point_container = elritia.wk.R.id.user_u_point_container;
        public static final int v_btn = elritia.wk.R.id.v_btn;
        public static final int v_channel_tab = elritia.wk.R.id.v_channel_tab;
        public static final int v_divider = elritia.wk.R.id.v_divider;
        public static final int v_indicator = elritia.wk.R.id.v_indicator;
        public static final int video_container = elritia.wk.R.id.video_container;
        public static final int video_flag = elritia.wk.R.id.video_flag;
        public static final int video_like = elritia.wk.R.id.video_like;
        /**
         * view_home_red_point_1 to view_home_red_point_4 complete the home-slot series described
         * at anim_home_1.
         */
        public static final int view_home_red_point_1 = elritia.wk.R.id.view_home_red_point_1;
        public static final int view_home_red_point_2 = elritia.wk.R.id.view_home_red_point_2;
        public static final int view_home_red_point_3 = elritia.wk.R.id.view_home_red_point_3;
        public static final int view_home_red_point_4 = elritia.wk.R.id.view_home_red_point_4;
        /**
         * view_pager is also in the id holder with the same value.
         */
        public static final int view_pager = elritia.wk.R.id.view_pager;
    }

    /**
     * Layout ids read from R.layout, each naming an XML layout that can be inflated or set as
     * content. Every field here reads R.layout, and none of its names appear in the lowercase
     * layout holder. The two holders together cover all the layouts this package references.
     */
    public static final class LayoutRes {

        /**
         * Not instantiable; inflation happens in the classes that read these ids.
         */
        private LayoutRes() {
        }

        public static final int choice_head_banner_item = elritia.wk.R.layout.choice_head_banner_item;
        /**
         * clean_master_display_view_simple and clean_master_view_simple are separate from
         * clean_master_display_view and view_clean_master_view in the lowercase layout holder.
         * Each name points to its own layout file.
         */
        public static final int clean_master_display_view_simple = elritia.wk.R.layout.clean_master_display_view_simple;
        public static final int clean_master_view_simple = elritia.wk.R.layout.clean_master_view_simple;
        /**
         * The find_game_category_* and find_game_subtab_* layouts are distinct files. The grid,
         * grid item and header layouts each have their own id even though they share a prefix.
         */
        public static final int find_game_category_content_item_view_grid = elritia.wk.R.layout.find_game_category_content_item_view_grid;
        public static final int find_game_category_content_item_view_grid_game_item = elritia.wk.R.layout.find_game_category_content_item_view_grid_game_item;
        public static final int find_game_category_content_item_view_header = elritia.wk.R.layout.find_game_category_content_item_view_header;
        public static final int find_game_category_list_content = elritia.wk.R.layout.find_game_category_list_content;
        public static final int find_game_home = elritia.wk.R.layout.find_game_home;
        public static final int find_game_subtab_category = elritia.wk.R.layout.find_game_subtab_category;
        public static final int find_game_subtab_empty = elritia.wk.R.layout.find_game_subtab_empty;
        public static final int find_game_subtab_item_game = elritia.wk.R.layout.find_game_subtab_item_game;
        public static final int find_game_subtab_rank = elritia.wk.R.layout.find_game_subtab_rank;
        public static final int find_game_subtab_rank_header = elritia.wk.R.layout.find_game_subtab_rank_header;
        public static final int find_game_subtab_rank_top_banner_viewpager_item = elritia.wk.R.layout.find_game_subtab_rank_top_banner_viewpager_item;
        public static final int float_clean_notice = elritia.wk.R.layout.float_clean_notice;
        /**
         * The fragment_* layouts here are full screens or tabs by name. Each field names one
         * layout file, and none doubles as a view id.
         */
        public static final int fragment_favorite_video = elritia.wk.R.layout.fragment_favorite_video;
        public static final int fragment_forum_main = elritia.wk.R.layout.fragment_forum_main;
        public static final int fragment_game_folder_install_list = elritia.wk.R.layout.fragment_game_folder_install_list;
        public static final int fragment_gamefolder = elritia.wk.R.layout.fragment_gamefolder;
        public static final int fragment_home = elritia.wk.R.layout.fragment_home;
        public static final int fragment_index_content_recommend = elritia.wk.R.layout.fragment_index_content_recommend;
        public static final int fragment_index_discovery = elritia.wk.R.layout.fragment_index_discovery;
        public static final int fragment_index_discovery_tab = elritia.wk.R.layout.fragment_index_discovery_tab;
        public static final int fragment_index_follow = elritia.wk.R.layout.fragment_index_follow;
        public static final int fragment_index_video = elritia.wk.R.layout.fragment_index_video;
        public static final int fragment_my_assets = elritia.wk.R.layout.fragment_my_assets;
        public static final int fragment_mygame_tab = elritia.wk.R.layout.fragment_mygame_tab;
        public static final int fragment_newgame_feedlist = elritia.wk.R.layout.fragment_newgame_feedlist;
        public static final int fragment_test = elritia.wk.R.layout.fragment_test;
        public static final int fragment_test_chenkai = elritia.wk.R.layout.fragment_test_chenkai;
        public static final int fragment_test_leo = elritia.wk.R.layout.fragment_test_leo;
        public static final int fragment_test_menu = elritia.wk.R.layout.fragment_test_menu;
        public static final int fragment_test_svg_lottie = elritia.wk.R.layout.fragment_test_svg_lottie;
        public static final int fragment_test_video = elritia.wk.R.layout.fragment_test_video;
        public static final int fragment_test_weijia = elritia.wk.R.layout.fragment_test_weijia;
        public static final int fragment_test_zhengxian = elritia.wk.R.layout.fragment_test_zhengxian;
        public static final int fragment_test_zxy = elritia.wk.R.layout.fragment_test_zxy;
        public static final int fragment_user_center_head = elritia.wk.R.layout.fragment_user_center_head;
        public static final int fragment_usercenter_favorite = elritia.wk.R.layout.fragment_usercenter_favorite;
        /**
         * The horizontal_rec_* layouts are separate ids for game and video variants. The
         * expandable and child layouts are not linked in this file.
         */
        public static final int horizontal_rec_game_child = elritia.wk.R.layout.horizontal_rec_game_child;
        public static final int horizontal_rec_game_expandable_view = elritia.wk.R.layout.horizontal_rec_game_expandable_view;
        public static final int horizontal_rec_simple_game_view = elritia.wk.R.layout.horizontal_rec_simple_game_view;
        public static final int horizontal_rec_video_expandable_view = elritia.wk.R.layout.horizontal_rec_video_expandable_view;
        public static final int horizontal_rec_videos_child = elritia.wk.R.layout.horizontal_rec_videos_child;
        public static final int item_findgame_category_left_nav = elritia.wk.R.layout.item_findgame_category_left_nav;
        /**
         * The layout_discovery_* family lists one id per item layout. The marquee group and
         * marquee item, and the news item and news sub item, are separate files.
         */
        public static final int layout_discovery_activity_item = elritia.wk.R.layout.layout_discovery_activity_item;
        public static final int layout_discovery_content_lite_item = elritia.wk.R.layout.layout_discovery_content_lite_item;
        public static final int layout_discovery_divider = elritia.wk.R.layout.layout_discovery_divider;
        public static final int layout_discovery_hot_item = elritia.wk.R.layout.layout_discovery_hot_item;
        public static final int layout_discovery_marquee_group = elritia.wk.R.layout.layout_discovery_marquee_group;
        public static final int layout_discovery_marquee_item = elritia.wk.R.layout.layout_discovery_marquee_item;
        public static final int layout_discovery_news_item = elritia.wk.R.layout.layout_discovery_news_item;
        public static final int layout_discovery_news_sub_item = elritia.wk.R.layout.layout_discovery_news_sub_item;
        public static final int layout_discovery_title = elritia.wk.R.layout.layout_discovery_title;
        public static final int layout_divider_line_item = elritia.wk.R.layout.layout_divider_line_item;
        public static final int layout_extra_category_item = elritia.wk.R.layout.layout_extra_category_item;
        public static final int layout_extra_topic_item = elritia.wk.R.layout.layout_extra_topic_item;
        public static final int layout_favorite_article_entity_item = elritia.wk.R.layout.layout_favorite_article_entity_item;
        public static final int layout_favorite_threads_entity_item = elritia.wk.R.layout.layout_favorite_threads_entity_item;
        public static final int layout_home_bottom_tips = elritia.wk.R.layout.layout_home_bottom_tips;
        /**
         * The layout_index_content_lite_* layouts include pic and no-pic item variants as two
         * separate ids, so code that chooses between them must pick the field explicitly.
         */
        public static final int layout_index_content_lite_category_extra = elritia.wk.R.layout.layout_index_content_lite_category_extra;
        public static final int layout_index_content_lite_item = elritia.wk.R.layout.layout_index_content_lite_item;
        public static final int layout_index_content_lite_no_pic_item = elritia.wk.R.layout.layout_index_content_lite_no_pic_item;
        public static final int layout_index_content_lite_topic_extra = elritia.wk.R.layout.layout_index_content_lite_topic_extra;
        public static final int layout_index_empty = elritia.wk.R.layout.layout_index_empty;
        /**
         * layout_index_new_game_banner and layout_index_new_game_banner_container are separate
         * layouts. The same holds for the comment, post, update and weekly families that follow,
         * whose sub and item layouts each have their own id.
         */
        public static final int layout_index_new_game_banner = elritia.wk.R.layout.layout_index_new_game_banner;
        public static final int layout_index_new_game_banner_container = elritia.wk.R.layout.layout_index_new_game_banner_container;
        public static final int layout_index_new_game_big_image = elritia.wk.R.layout.layout_index_new_game_big_image;
        public static final int layout_index_new_game_comment = elritia.wk.R.layout.layout_index_new_game_comment;
        public static final int layout_index_new_game_comment_new_sub = elritia.wk.R.layout.layout_index_new_game_comment_new_sub;
        public static final int layout_index_new_game_comment_sub = elritia.wk.R.layout.layout_index_new_game_comment_sub;
        public static final int layout_index_new_game_comment_subpage_vh = elritia.wk.R.layout.layout_index_new_game_comment_subpage_vh;
        public static final int layout_index_new_game_post = elritia.wk.R.layout.layout_index_new_game_post;
        public static final int layout_index_new_game_post_new = elritia.wk.R.layout.layout_index_new_game_post_new;
        public static final int layout_index_new_game_post_sub = elritia.wk.R.layout.layout_index_new_game_post_sub;
        public static final int layout_index_new_game_single_game = elritia.wk.R.layout.layout_index_new_game_single_game;
        public static final int layout_index_new_game_title = elritia.wk.R.layout.layout_index_new_game_title;
        public static final int layout_index_new_game_update_info = elritia.wk.R.layout.layout_index_new_game_update_info;
        public static final int layout_index_new_game_update_list_item = elritia.wk.R.layout.layout_index_new_game_update_list_item;
        public static final int layout_index_new_game_update_sub_item = elritia.wk.R.layout.layout_index_new_game_update_sub_item;
        public static final int layout_index_new_game_weekly = elritia.wk.R.layout.layout_index_new_game_weekly;
        public static final int layout_index_new_game_weekly_sub_item = elritia.wk.R.layout.layout_index_new_game_weekly_sub_item;
        /**
         * layout_my_reserve_game_item, layout_mygame_extend_item and layout_mygames_item are three
         * different layouts, each named only by its own field.
         */
        public static final int layout_my_reserve_game_item = elritia.wk.R.layout.layout_my_reserve_game_item;
        public static final int layout_my_treasure_ex_item = elritia.wk.R.layout.layout_my_treasure_ex_item;
        public static final int layout_mygame_extend_item = elritia.wk.R.layout.layout_mygame_extend_item;
        public static final int layout_mygames_item = elritia.wk.R.layout.layout_mygames_item;
        public static final int layout_new_game_feed_list_no_more = elritia.wk.R.layout.layout_new_game_feed_list_no_more;
        public static final int layout_recycleview_item = elritia.wk.R.layout.layout_recycleview_item;
        public static final int layout_screen_entry_item = elritia.wk.R.layout.layout_screen_entry_item;
        public static final int layout_test_item_icon_text = elritia.wk.R.layout.layout_test_item_icon_text;
        public static final int layout_tips_guide_view = elritia.wk.R.layout.layout_tips_guide_view;
        /**
         * The layout_usercenter_* layouts include horizontal and vertical forum items as two ids.
         * Their names match the rv_forum_list_h and rv_forum_list_v view ids in IdRes, but nothing
         * here binds them together.
         */
        public static final int layout_user_center_account_value = elritia.wk.R.layout.layout_user_center_account_value;
        public static final int layout_usercenter_banner = elritia.wk.R.layout.layout_usercenter_banner;
        public static final int layout_usercenter_banner_item = elritia.wk.R.layout.layout_usercenter_banner_item;
        public static final int layout_usercenter_forum = elritia.wk.R.layout.layout_usercenter_forum;
        public static final int layout_usercenter_forum_item_h = elritia.wk.R.layout.layout_usercenter_forum_item_h;
        public static final int layout_usercenter_forum_item_v = elritia.wk.R.layout.layout_usercenter_forum_item_v;
        public static final int layout_usercenter_tools_item = elritia.wk.R.layout.layout_usercenter_tools_item;
        public static final int layout_view_image = elritia.wk.R.layout.layout_view_image;
        public static final int layout_view_image_list = elritia.wk.R.layout.layout_view_image_list;
        public static final int my_follow_game_horizontal_item = elritia.wk.R.layout.my_follow_game_horizontal_item;
        public static final int mygame_horizontal_item = elritia.wk.R.layout.mygame_horizontal_item;
        public static final int rank_category_item = elritia.wk.R.layout.rank_category_item;
        public static final int uikit_tag_layout_no_background = elritia.wk.R.layout.uikit_tag_layout_no_background;
        /**
         * view_home_bottom_tab is a layout id, while home_bottom_tab in IdRes is a view id. The
         * two are different R types and different ints.
         */
        public static final int view_home_bottom_tab = elritia.wk.R.layout.view_home_bottom_tab;
    }

    /**
     * Raw resource ids read from R.raw, suited to calls that read the file as a stream. raw
     * repeats three of these five names with equal values. ng_more_icon and ng_people_number_icon
     * appear only here, and drawable2.ng_people_number_icon is the R.drawable entry of that name,
     * a different id.
     */
    public static final class RawRes {

        /**
         * Not instantiable; the raw bytes are opened by callers, not here.
         */
        private RawRes() {
        }

        /**
         * Reads R.raw. Drawable2.ng_list_download_net_mobiledate_icon reads R.drawable under the
         * same name, so the two are not interchangeable.
         */
        public static final int ng_list_download_net_mobiledate_icon = elritia.wk.R.raw.ng_list_download_net_mobiledate_icon;
        public static final int ng_list_download_net_wifi_icon = elritia.wk.R.raw.ng_list_download_net_wifi_icon;
        public static final int ng_more_icon = elritia.wk.R.raw.ng_more_icon;
        /**
         * Reads R.raw. drawable2 has the same name from R.drawable, which gives a different int.
         */
        public static final int ng_people_number_icon = elritia.wk.R.raw.ng_people_number_icon;
        public static final int ng_rankup_bg_img = elritia.wk.R.raw.ng_rankup_bg_img;
    }

    /**
     * String ids read from R.string. Each int is a key; the text is looked up at run time through
     * a Context or Resources, so it can follow the device locale. Using the field directly where
     * text is wanted would insert the number.
     */
    public static final class StringRes {

        /**
         * Not instantiable; resolving the text is left to callers.
         */
        private StringRes() {
        }

        /**
         * confirm_cancel_collect and user_info_cancel_collect further down are two separate
         * strings, each reached by its own field.
         */
        public static final int confirm_cancel_collect = elritia.wk.R.string.confirm_cancel_collect;
        public static final int favorite_time = elritia.wk.R.string.favorite_time;
        public static final int index_user_info_default_login_tips = elritia.wk.R.string.index_user_info_default_login_tips;
        /**
         * The mine_* strings are separate entries. The tab titles here (article, threads, video)
         * do not overlap with the mine_tab_title_* names in the lowercase string holder.
         */
        public static final int mine_game_go_login_tips = elritia.wk.R.string.mine_game_go_login_tips;
        public static final int mine_game_select_your_favorite = elritia.wk.R.string.mine_game_select_your_favorite;
        public static final int mine_game_select_your_game = elritia.wk.R.string.mine_game_select_your_game;
        public static final int mine_loading_data = elritia.wk.R.string.mine_loading_data;
        public static final int mine_more_tools = elritia.wk.R.string.mine_more_tools;
        public static final int mine_stop_tools = elritia.wk.R.string.mine_stop_tools;
        public static final int mine_tab_open = elritia.wk.R.string.mine_tab_open;
        public static final int mine_tab_title_article = elritia.wk.R.string.mine_tab_title_article;
        public static final int mine_tab_title_threads = elritia.wk.R.string.mine_tab_title_threads;
        public static final int mine_tab_title_video = elritia.wk.R.string.mine_tab_title_video;
        public static final int mine_tool_broad = elritia.wk.R.string.mine_tool_broad;
        public static final int mine_tool_collect = elritia.wk.R.string.mine_tool_collect;
        public static final int mine_tool_game_gift = elritia.wk.R.string.mine_tool_game_gift;
        public static final int mine_tool_property = elritia.wk.R.string.mine_tool_property;
        /**
         * n_minutes_ago, recently and favorite_time are separate string ids. Any formatting
         * arguments they take are defined in the string resources, not shown here.
         */
        public static final int n_minutes_ago = elritia.wk.R.string.n_minutes_ago;
        public static final int pic_total_count_tips = elritia.wk.R.string.pic_total_count_tips;
        public static final int recently = elritia.wk.R.string.recently;
        public static final int user_center_look_coupon = elritia.wk.R.string.user_center_look_coupon;
        public static final int user_info_cancel_collect = elritia.wk.R.string.user_info_cancel_collect;
    }

    /**
     * Holds one boolean resource id read from R.bool. The boolean is resolved at run time, so its
     * value can differ by resource qualifier, such as screen size or orientation, without any
     * change to this class.
     */
    public static final class bool {

        /**
         * Not instantiable; the boolean has to be resolved through Resources by a caller.
         */
        private bool() {
        }

        public static final int spread = elritia.wk.R.bool.spread;
    }

    /**
     * A second set of R.color ids. color_999999, color_bg and color_main_orange repeat ColorRes
     * with equal values, and the other seven names appear only here.
     */
    public static final class color {

        /**
         * Not instantiable, like every holder in this file.
         */
        private color() {
        }

        public static final int black_disabled = elritia.wk.R.color.black_disabled;
        public static final int color_999999 = elritia.wk.R.color.color_999999;
        public static final int color_bg = elritia.wk.R.color.color_bg;
        /**
         * color_f8f8f8 is a separate entry from the similarly named ColorRes colors. Its actual
         * value is defined in the color resources.
         */
        public static final int color_f8f8f8 = elritia.wk.R.color.color_f8f8f8;
        public static final int color_main_orange = elritia.wk.R.color.color_main_orange;
        /**
         * color_trans is a different R.color entry from ColorRes.transparent_00 and
         * transparent_7f, even if the colors they resolve to look alike.
         */
        public static final int color_trans = elritia.wk.R.color.color_trans;
        /**
         * disable_small_txt_color and disable_txt_color are two separate colors, and
         * black_disabled above is a third.
         */
        public static final int disable_small_txt_color = elritia.wk.R.color.disable_small_txt_color;
        public static final int disable_txt_color = elritia.wk.R.color.disable_txt_color;
        public static final int home_page_list_item_text = elritia.wk.R.color.home_page_list_item_text;
        public static final int white = elritia.wk.R.color.white;
    }

    /**
     * Holds one dimension id read from R.dimen. The int has to be converted through Resources, for
     * example getDimensionPixelSize, to get a size, and the pixel result depends on the device
     * density.
     */
    public static final class dimen {

        /**
         * Not instantiable; the pixel conversion happens at the call site.
         */
        private dimen() {
        }

        public static final int size_65 = elritia.wk.R.dimen.size_65;
    }

    /**
     * R.drawable ids whose names appear in no other holder in this file. Every field here reads
     * R.drawable.
     */
    public static final class drawable {

        /**
         * Not instantiable; only the nine drawable ids live here.
         */
        private drawable() {
        }

        /**
         * clean_cirlce_1 to clean_cirlce_3 are three ids. Nothing here shows their ints to be
         * consecutive, so choosing one by number needs a mapping to these fields.
         */
        public static final int clean_cirlce_1 = elritia.wk.R.drawable.clean_cirlce_1;
        public static final int clean_cirlce_2 = elritia.wk.R.drawable.clean_cirlce_2;
        public static final int clean_cirlce_3 = elritia.wk.R.drawable.clean_cirlce_3;
        /**
         * sdcard_icon and sdcard_unused_icon, and likewise storage_icon and storage_unused_icon,
         * are separate drawables paired by name. A view switching between the two states sets the
         * other id itself.
         */
        public static final int sdcard_icon = elritia.wk.R.drawable.sdcard_icon;
        public static final int sdcard_unused_icon = elritia.wk.R.drawable.sdcard_unused_icon;
        public static final int storage_icon = elritia.wk.R.drawable.storage_icon;
        public static final int storage_unused_icon = elritia.wk.R.drawable.storage_unused_icon;
        /**
         * system_bg_down_selector and system_bg_up_selector are two separate R.drawable ids.
         */
        public static final int system_bg_down_selector = elritia.wk.R.drawable.system_bg_down_selector;
        public static final int system_bg_up_selector = elritia.wk.R.drawable.system_bg_up_selector;
    }

    /**
     * The largest drawable holder, and every field here reads R.drawable. Drawable2 has several of
     * the same names partly from R.raw, so an import or qualifier that picks the other class still
     * compiles but may hand a raw id to a drawable call.
     */
    public static final class drawable2 {

        /**
         * Not instantiable; its ids are only read as drawable2.name.
         */
        private drawable2() {
        }

        public static final int aaa = elritia.wk.R.drawable.aaa;
        public static final int home_popup_close = elritia.wk.R.drawable.home_popup_close;
        public static final int icon_home_card_play = elritia.wk.R.drawable.icon_home_card_play;
        public static final int list_til_icon_offical = elritia.wk.R.drawable.list_til_icon_offical;
        public static final int me_topbg_img = elritia.wk.R.drawable.me_topbg_img;
        /**
         * ng_banner_enter_ranking_icon and ng_banner_enter_ranking_icon_v2 are two separate
         * drawables. ng_enter_ranking_icon further down is a third.
         */
        public static final int ng_banner_enter_ranking_icon = elritia.wk.R.drawable.ng_banner_enter_ranking_icon;
        public static final int ng_banner_enter_ranking_icon_v2 = elritia.wk.R.drawable.ng_banner_enter_ranking_icon_v2;
        /**
         * The four bottom-bar icons repeat Drawable2 with the same R.drawable source and so the
         * same values.
         */
        public static final int ng_bar_community_icon_nor = elritia.wk.R.drawable.ng_bar_community_icon_nor;
        public static final int ng_bar_findgame_icon_nor = elritia.wk.R.drawable.ng_bar_findgame_icon_nor;
        public static final int ng_bar_home_icon_nor = elritia.wk.R.drawable.ng_bar_home_icon_nor;
        public static final int ng_bar_mine_icon_nor = elritia.wk.R.drawable.ng_bar_mine_icon_nor;
        /**
         * Reads R.drawable. Drawable2 takes these two names from R.raw, which gives different
         * ints.
         */
        public static final int ng_checkbox_checked = elritia.wk.R.drawable.ng_checkbox_checked;
        public static final int ng_checkbox_uncheck = elritia.wk.R.drawable.ng_checkbox_uncheck;
        /**
         * ng_circle_indicator_select, ng_circle_indicator_select_large and
         * ng_circle_indicator_select_tiny are three distinct drawables. A size is chosen by
         * picking the field.
         */
        public static final int ng_circle_indicator_select = elritia.wk.R.drawable.ng_circle_indicator_select;
        public static final int ng_circle_indicator_select_large = elritia.wk.R.drawable.ng_circle_indicator_select_large;
        public static final int ng_circle_indicator_select_tiny = elritia.wk.R.drawable.ng_circle_indicator_select_tiny;
        public static final int ng_discovery_upload = elritia.wk.R.drawable.ng_discovery_upload;
        public static final int ng_discovery_video_quote_img = elritia.wk.R.drawable.ng_discovery_video_quote_img;
        public static final int ng_enter_ranking_icon = elritia.wk.R.drawable.ng_enter_ranking_icon;
        public static final int ng_feed_brand_deco_img = elritia.wk.R.drawable.ng_feed_brand_deco_img;
        public static final int ng_feed_myfriend_icon = elritia.wk.R.drawable.ng_feed_myfriend_icon;
        /**
         * The calendar icon and its white variant are separate drawables.
         */
        public static final int ng_findgame_test_calendar_icon = elritia.wk.R.drawable.ng_findgame_test_calendar_icon;
        public static final int ng_findgame_test_calendar_white_icon = elritia.wk.R.drawable.ng_findgame_test_calendar_white_icon;
        public static final int ng_guild_social_icon_v = elritia.wk.R.drawable.ng_guild_social_icon_v;
        public static final int ng_home_anli_quote_img = elritia.wk.R.drawable.ng_home_anli_quote_img;
        /**
         * ng_home_video_tab_nor and ng_home_video_tab_sel are the normal and selected images by
         * name. Code switching tab state must set the other id itself.
         */
        public static final int ng_home_video_tab_nor = elritia.wk.R.drawable.ng_home_video_tab_nor;
        public static final int ng_home_video_tab_sel = elritia.wk.R.drawable.ng_home_video_tab_sel;
        public static final int ng_icon_more_full = elritia.wk.R.drawable.ng_icon_more_full;
        public static final int ng_item_oblique_ora_img = elritia.wk.R.drawable.ng_item_oblique_ora_img;
        public static final int ng_leftbar_sel_graph_img = elritia.wk.R.drawable.ng_leftbar_sel_graph_img;
        public static final int ng_like_home_hot = elritia.wk.R.drawable.ng_like_home_hot;
        public static final int ng_list_til_icon_circle = elritia.wk.R.drawable.ng_list_til_icon_circle;
        public static final int ng_list_til_icon_gift = elritia.wk.R.drawable.ng_list_til_icon_gift;
        public static final int ng_list_til_icon_stategy = elritia.wk.R.drawable.ng_list_til_icon_stategy;
        public static final int ng_list_til_icon_video = elritia.wk.R.drawable.ng_list_til_icon_video;
        /**
         * The ng_main_category_rank_* normal, selected and unselected images are three independent
         * ids.
         */
        public static final int ng_main_category_rank_all_group_normal = elritia.wk.R.drawable.ng_main_category_rank_all_group_normal;
        public static final int ng_main_category_rank_all_group_selected = elritia.wk.R.drawable.ng_main_category_rank_all_group_selected;
        public static final int ng_main_category_rank_filter_unselected = elritia.wk.R.drawable.ng_main_category_rank_filter_unselected;
        /**
         * ng_me_down_icon and ng_me_up_icon are separate drawables, each set by its own field.
         */
        public static final int ng_me_down_icon = elritia.wk.R.drawable.ng_me_down_icon;
        public static final int ng_me_member_open_icon = elritia.wk.R.drawable.ng_me_member_open_icon;
        public static final int ng_me_reddot_icon = elritia.wk.R.drawable.ng_me_reddot_icon;
        public static final int ng_me_roleform_bg_img = elritia.wk.R.drawable.ng_me_roleform_bg_img;
        public static final int ng_me_roleform_bg_l = elritia.wk.R.drawable.ng_me_roleform_bg_l;
        public static final int ng_me_top_entry_icon = elritia.wk.R.drawable.ng_me_top_entry_icon;
        public static final int ng_me_up_icon = elritia.wk.R.drawable.ng_me_up_icon;
        public static final int ng_mine_found_arrow_icon = elritia.wk.R.drawable.ng_mine_found_arrow_icon;
        /**
         * ng_more_icon_fold, ng_more_icon_folded and ng_more_icon_unfold are three separate
         * R.drawable entries. Drawable2 takes fold and unfold from R.raw instead.
         */
        public static final int ng_more_icon_fold = elritia.wk.R.drawable.ng_more_icon_fold;
        public static final int ng_more_icon_folded = elritia.wk.R.drawable.ng_more_icon_folded;
        public static final int ng_more_icon_unfold = elritia.wk.R.drawable.ng_more_icon_unfold;
        public static final int ng_more_in_category_icon = elritia.wk.R.drawable.ng_more_in_category_icon;
        public static final int ng_mygame_orderlist_more_icon = elritia.wk.R.drawable.ng_mygame_orderlist_more_icon;
        public static final int ng_navbar_edite_icon = elritia.wk.R.drawable.ng_navbar_edite_icon;
        public static final int ng_navbar_setting_icon = elritia.wk.R.drawable.ng_navbar_setting_icon;
        /**
         * The selected and unselected open-test filter icons are two ids, paired only by name.
         */
        public static final int ng_open_test_filter_icon_sel = elritia.wk.R.drawable.ng_open_test_filter_icon_sel;
        public static final int ng_open_test_filter_icon_unsel = elritia.wk.R.drawable.ng_open_test_filter_icon_unsel;
        public static final int ng_openbeta_newgame_bt_icon = elritia.wk.R.drawable.ng_openbeta_newgame_bt_icon;
        /**
         * Reads R.drawable. RawRes.ng_people_number_icon reads R.raw and is a different int.
         */
        public static final int ng_people_number_icon = elritia.wk.R.drawable.ng_people_number_icon;
        public static final int ng_profiles_default_icon = elritia.wk.R.drawable.ng_profiles_default_icon;
        public static final int ng_profiles_gift_icon = elritia.wk.R.drawable.ng_profiles_gift_icon;
        /**
         * The ng_profiles_* icons are one drawable each, with no ordering among them.
         */
        public static final int ng_profiles_icon_jinbi = elritia.wk.R.drawable.ng_profiles_icon_jinbi;
        public static final int ng_profiles_icon_voucher = elritia.wk.R.drawable.ng_profiles_icon_voucher;
        public static final int ng_profiles_poin_icon = elritia.wk.R.drawable.ng_profiles_poin_icon;
        public static final int ng_profiles_roleredeem_icon = elritia.wk.R.drawable.ng_profiles_roleredeem_icon;
        public static final int ng_profiles_storage_icon = elritia.wk.R.drawable.ng_profiles_storage_icon;
        public static final int ng_profiles_u_icon = elritia.wk.R.drawable.ng_profiles_u_icon;
        public static final int ng_rank_icon_category_list = elritia.wk.R.drawable.ng_rank_icon_category_list;
        public static final int ng_rank_up_icon = elritia.wk.R.drawable.ng_rank_up_icon;
        /**
         * Reads R.drawable. Drawable2, RawRes and raw all take this name from R.raw, which gives a
         * different id.
         */
        public static final int ng_rankup_bg_img = elritia.wk.R.drawable.ng_rankup_bg_img;
        public static final int ng_search_game_label_score = elritia.wk.R.drawable.ng_search_game_label_score;
        /**
         * ng_toast_close and ng_toast_close_in are separate drawables.
         */
        public static final int ng_toast_close = elritia.wk.R.drawable.ng_toast_close;
        public static final int ng_toast_close_in = elritia.wk.R.drawable.ng_toast_close_in;
        /**
         * The first three topic labels match DrawableRes with equal values.
         * ng_topic_label_recommend_icon appears only in this holder.
         */
        public static final int ng_topic_label_boom_icon = elritia.wk.R.drawable.ng_topic_label_boom_icon;
        public static final int ng_topic_label_hot_icon = elritia.wk.R.drawable.ng_topic_label_hot_icon;
        public static final int ng_topic_label_new_icon = elritia.wk.R.drawable.ng_topic_label_new_icon;
        public static final int ng_topic_label_recommend_icon = elritia.wk.R.drawable.ng_topic_label_recommend_icon;
        public static final int ng_video_play_icon_small = elritia.wk.R.drawable.ng_video_play_icon_small;
        public static final int photo_chose_box_nor = elritia.wk.R.drawable.photo_chose_box_nor;
    }

    /**
     * A second group of R.id view ids. About thirty names repeat IdRes with equal values, among
     * them avatar, big_event, divider, game_ly, header, mem_tv and view_pager. The rest appear
     * only here.
     */
    public static final class id {

        /**
         * Not instantiable; the ids are looked up by callers in their own view trees.
         */
        private id() {
        }

        public static final int app_bar_layout = elritia.wk.R.id.app_bar_layout;
        public static final int app_game_info_container2 = elritia.wk.R.id.app_game_info_container2;
        public static final int appbar = elritia.wk.R.id.appbar;
        public static final int avatar = elritia.wk.R.id.avatar;
        public static final int big_event = elritia.wk.R.id.big_event;
        /**
         * btnClearCache and btn_goto_bar_tools differ in naming style. Each is matched to its view
         * only by its exact R name.
         */
        public static final int btnClearCache = elritia.wk.R.id.btnClearCache;
        public static final int btn_game_status = elritia.wk.R.id.btn_game_status;
        public static final int btn_goto_bar_tools = elritia.wk.R.id.btn_goto_bar_tools;
        public static final int category_header_button_line = elritia.wk.R.id.category_header_button_line;
        public static final int category_list = elritia.wk.R.id.category_list;
        /**
         * cbAutoDeletePkg through cbWifiTips are six separate view ids. Their shared prefix does
         * not group them in any way the code here can use, so each checkbox is found through its
         * own field.
         */
        public static final int cbAutoDeletePkg = elritia.wk.R.id.cbAutoDeletePkg;
        public static final int cbAutoInstall = elritia.wk.R.id.cbAutoInstall;
        public static final int cbNoImages = elritia.wk.R.id.cbNoImages;
        public static final int cbSilentInstall = elritia.wk.R.id.cbSilentInstall;
        public static final int cbUninstallAutoDeletePkg = elritia.wk.R.id.cbUninstallAutoDeletePkg;
        public static final int cbWifiTips = elritia.wk.R.id.cbWifiTips;
        /**
         * circle_1_v to circle_3_v are three ids whose order by suffix is not backed by their int
         * values.
         */
        public static final int circle_1_v = elritia.wk.R.id.circle_1_v;
        public static final int circle_2_v = elritia.wk.R.id.circle_2_v;
        public static final int circle_3_v = elritia.wk.R.id.circle_3_v;
        public static final int collapse_toolbar = elritia.wk.R.id.collapse_toolbar;
        /**
         * content_type and content_type_layout, size_type and size_type_layout, and sort_type and
         * sort_type_layout form three pairs of distinct ids. Each view and its container has its
         * own id.
         */
        public static final int content_type = elritia.wk.R.id.content_type;
        public static final int content_type_layout = elritia.wk.R.id.content_type_layout;
        public static final int display_status_tv = elritia.wk.R.id.display_status_tv;
        public static final int display_view = elritia.wk.R.id.display_view;
        public static final int divider = elritia.wk.R.id.divider;
        public static final int expand_view_stub = elritia.wk.R.id.expand_view_stub;
        public static final int fragment_container = elritia.wk.R.id.fragment_container;
        public static final int frame_content = elritia.wk.R.id.frame_content;
        public static final int game_descript = elritia.wk.R.id.game_descript;
        public static final int game_has_gift_icon = elritia.wk.R.id.game_has_gift_icon;
        public static final int game_ly = elritia.wk.R.id.game_ly;
        public static final int game_recommend_icon = elritia.wk.R.id.game_recommend_icon;
        /**
         * head_container and header are separate ids, and header also appears in IdRes with the
         * same value.
         */
        public static final int head_container = elritia.wk.R.id.head_container;
        public static final int header = elritia.wk.R.id.header;
        public static final int hot_icon = elritia.wk.R.id.hot_icon;
        public static final int icon_check = elritia.wk.R.id.icon_check;
        public static final int icon_storage = elritia.wk.R.id.icon_storage;
        public static final int iv_game_download_icon = elritia.wk.R.id.iv_game_download_icon;
        public static final int iv_game_score = elritia.wk.R.id.iv_game_score;
        public static final int iv_head_view = elritia.wk.R.id.iv_head_view;
        /**
         * The layout_* ids here are R.id view ids, not layout resources. Passing one to inflation
         * would not name any layout file.
         */
        public static final int layout_frame_ptr = elritia.wk.R.id.layout_frame_ptr;
        public static final int layout_im_notif_setting = elritia.wk.R.id.layout_im_notif_setting;
        public static final int layout_im_save_flow_setting = elritia.wk.R.id.layout_im_save_flow_setting;
        public static final int layout_list_load_more = elritia.wk.R.id.layout_list_load_more;
        public static final int layout_recommend_content_setting = elritia.wk.R.id.layout_recommend_content_setting;
        /**
         * listView and list_view are two distinct ids, as are list_container and
         * layout_list_load_more.
         */
        public static final int listView = elritia.wk.R.id.listView;
        public static final int list_container = elritia.wk.R.id.list_container;
        public static final int list_view = elritia.wk.R.id.list_view;
        public static final int mem_tv = elritia.wk.R.id.mem_tv;
        public static final int no_rank_holder = elritia.wk.R.id.no_rank_holder;
        public static final int oneline_tags = elritia.wk.R.id.oneline_tags;
        public static final int rec_game_view = elritia.wk.R.id.rec_game_view;
        /**
         * receiveCoinNotification, receiveIMNotification and receiveNotification are three
         * separate view ids.
         */
        public static final int receiveCoinNotification = elritia.wk.R.id.receiveCoinNotification;
        public static final int receiveIMNotification = elritia.wk.R.id.receiveIMNotification;
        public static final int receiveNotification = elritia.wk.R.id.receiveNotification;
        public static final int row_container = elritia.wk.R.id.row_container;
        public static final int second_line = elritia.wk.R.id.second_line;
        /**
         * settingScrollViewID is an R.id view id like the others here; its ID suffix adds nothing
         * to its type.
         */
        public static final int settingScrollViewID = elritia.wk.R.id.settingScrollViewID;
        public static final int size_type = elritia.wk.R.id.size_type;
        public static final int size_type_layout = elritia.wk.R.id.size_type_layout;
        public static final int sort_type = elritia.wk.R.id.sort_type;
        public static final int sort_type_layout = elritia.wk.R.id.sort_type_layout;
        public static final int special_container = elritia.wk.R.id.special_container;
        public static final int status_bar_space_view = elritia.wk.R.id.status_bar_space_view;
        public static final int tab_layout = elritia.wk.R.id.tab_layout;
        /**
         * tag is an ordinary R.id value. Any R.id int can serve as a view id or as the key for
         * View.setTag(int, Object), and which use applies is not settled by this class.
         */
        public static final int tag = elritia.wk.R.id.tag;
        /**
         * tb_recommend_content and tb_save_flow are separate ids, and the
         * layout_recommend_content_setting and layout_im_save_flow_setting containers above are
         * different ids again.
         */
        public static final int tb_recommend_content = elritia.wk.R.id.tb_recommend_content;
        public static final int tb_save_flow = elritia.wk.R.id.tb_save_flow;
        public static final int tool_bar = elritia.wk.R.id.tool_bar;
        public static final int tv_game_info = elritia.wk.R.id.tv_game_info;
        public static final int tv_game_name = elritia.wk.R.id.tv_game_name;
        public static final int tv_game_score = elritia.wk.R.id.tv_game_score;
        public static final int tv_main_tab_name = elritia.wk.R.id.tv_main_tab_name;
        public static final int tv_rank = elritia.wk.R.id.tv_rank;
        public static final int tv_text = elritia.wk.R.id.tv_text;
        public static final int txt_content = elritia.wk.R.id.txt_content;
        public static final int txt_sub_content = elritia.wk.R.id.txt_sub_content;
        public static final int up_count = elritia.wk.R.id.up_count;
        public static final int up_count_container = elritia.wk.R.id.up_count_container;
        /**
         * v_left and v_right are two distinct view ids.
         */
        public static final int v_left = elritia.wk.R.id.v_left;
        public static final int v_right = elritia.wk.R.id.v_right;
        public static final int view_pager = elritia.wk.R.id.view_pager;
    }

    /**
     * Layout ids read from R.layout whose names do not appear in LayoutRes. Together the two
     * holders cover every layout this package references.
     */
    public static final class layout {

        /**
         * Not instantiable; inflation is done by callers.
         */
        private layout() {
        }

        public static final int activity_otehr_fragment = elritia.wk.R.layout.activity_otehr_fragment;
        public static final int category_detail_header = elritia.wk.R.layout.category_detail_header;
        /**
         * clean_master_display_view and view_clean_master_view are separate from the _simple
         * layouts in LayoutRes. Each field names its own file.
         */
        public static final int clean_master_display_view = elritia.wk.R.layout.clean_master_display_view;
        public static final int fragment_content_lite_list = elritia.wk.R.layout.fragment_content_lite_list;
        public static final int fragment_index = elritia.wk.R.layout.fragment_index;
        public static final int fragment_user_center = elritia.wk.R.layout.fragment_user_center;
        /**
         * index_top_tab_text_item and view_index_top_tab_item are two different layouts, as is
         * view_index_channel_top_tab.
         */
        public static final int index_top_tab_text_item = elritia.wk.R.layout.index_top_tab_text_item;
        public static final int item_findgame_filter_dialog_checkbox2 = elritia.wk.R.layout.item_findgame_filter_dialog_checkbox2;
        public static final int layout_test_row_container = elritia.wk.R.layout.layout_test_row_container;
        public static final int ng_dialog_download_directory_list_item = elritia.wk.R.layout.ng_dialog_download_directory_list_item;
        public static final int pop_categorys = elritia.wk.R.layout.pop_categorys;
        public static final int settings_common = elritia.wk.R.layout.settings_common;
        /**
         * settings_download here is an R.layout id, while string.settings_download is an R.string
         * id with the same name. The two are different ints and cannot be used in place of each
         * other.
         */
        public static final int settings_download = elritia.wk.R.layout.settings_download;
        public static final int template_list_data_presenter = elritia.wk.R.layout.template_list_data_presenter;
        public static final int view_clean_master_view = elritia.wk.R.layout.view_clean_master_view;
        public static final int view_index_channel_top_tab = elritia.wk.R.layout.view_index_channel_top_tab;
        public static final int view_index_top_tab_item = elritia.wk.R.layout.view_index_top_tab_item;
    }

    /**
     * Despite the holder's name, its one field reads R.drawable, not R.mipmap. So its value equals
     * drawable2.ng_navbar_setting_icon and it resolves through drawable calls.
     */
    public static final class mipmap {

        /**
         * Not instantiable; the one id is read as mipmap.ng_navbar_setting_icon.
         */
        private mipmap() {
        }

        /** The settings icon as the app's icon registry (IconProvider) draws it. */
        public static final int ng_navbar_setting_icon = elritia.wk.R.drawable.ng_navbar_setting_icon;
    }

    /**
     * Three R.raw ids, each also in RawRes with the same value.
     */
    public static final class raw {

        /**
         * Not instantiable, like the other holders.
         */
        private raw() {
        }

        /**
         * Reads R.raw. Drawable2 takes this name from R.drawable and so holds a different int.
         */
        public static final int ng_list_download_net_mobiledate_icon = elritia.wk.R.raw.ng_list_download_net_mobiledate_icon;
        public static final int ng_list_download_net_wifi_icon = elritia.wk.R.raw.ng_list_download_net_wifi_icon;
        /**
         * Reads R.raw. drawable2.ng_rankup_bg_img reads R.drawable and is a different id.
         */
        public static final int ng_rankup_bg_img = elritia.wk.R.raw.ng_rankup_bg_img;
    }

    /**
     * A second set of R.string ids, none of whose names appear in StringRes. As there, each field
     * is a key, and the text comes only from resolving it through Resources.
     */
    public static final class string {

        /**
         * Not instantiable; text lookup is done by callers.
         */
        private string() {
        }

        /**
         * all_size_text, all_type_text, default_sort_text, likemore_sort_text and new_sort_text
         * are separate strings, each reached only by its own field.
         */
        public static final int all_size_text = elritia.wk.R.string.all_size_text;
        public static final int all_type_text = elritia.wk.R.string.all_type_text;
        /**
         * app_scheme and app_host_game_folder are string ids. Code that builds text from them must
         * resolve them through Resources first, or it will concatenate the numbers.
         */
        public static final int app_host_game_folder = elritia.wk.R.string.app_host_game_folder;
        public static final int app_scheme = elritia.wk.R.string.app_scheme;
        public static final int default_sort_text = elritia.wk.R.string.default_sort_text;
        /**
         * default_store_path, external_store and inner_store are separate strings. Any path text
         * lives in the resources and can vary by locale or configuration like any string.
         */
        public static final int default_store_path = elritia.wk.R.string.default_store_path;
        public static final int external_store = elritia.wk.R.string.external_store;
        public static final int inner_store = elritia.wk.R.string.inner_store;
        public static final int likemore_sort_text = elritia.wk.R.string.likemore_sort_text;
        public static final int mine_tab_title_already_concerned = elritia.wk.R.string.mine_tab_title_already_concerned;
        public static final int mine_tab_title_already_reserved = elritia.wk.R.string.mine_tab_title_already_reserved;
        public static final int mine_tab_title_playing = elritia.wk.R.string.mine_tab_title_playing;
        /**
         * network_unavailable and text_server_busy are two different messages, each with its own
         * id.
         */
        public static final int network_unavailable = elritia.wk.R.string.network_unavailable;
        public static final int new_sort_text = elritia.wk.R.string.new_sort_text;
        /**
         * settings_download here is an R.string id and differs from layout.settings_download,
         * which reads R.layout.
         */
        public static final int settings_download = elritia.wk.R.string.settings_download;
        public static final int text_server_busy = elritia.wk.R.string.text_server_busy;
        public static final int tips_unused = elritia.wk.R.string.tips_unused;
        /**
         * The txt_black* and txt_blacklist_* strings cover the blacklist confirm, add and cancel
         * messages as separate ids. The success texts have no matching failure string in this
         * holder.
         */
        public static final int txt_black_user = elritia.wk.R.string.txt_black_user;
        public static final int txt_blacklist_add_confirm_msg = elritia.wk.R.string.txt_blacklist_add_confirm_msg;
        public static final int txt_blacklist_add_user_success = elritia.wk.R.string.txt_blacklist_add_user_success;
        public static final int txt_blacklist_cancel_user_success = elritia.wk.R.string.txt_blacklist_cancel_user_success;
        public static final int txt_download_info_storage_not_available = elritia.wk.R.string.txt_download_info_storage_not_available;
        /**
         * The txt_follow_* strings give separate ids for add and cancel, each with success and
         * fail variants, plus two confirm messages. The caller picks the field that matches the
         * outcome.
         */
        public static final int txt_follow_add_user_fail = elritia.wk.R.string.txt_follow_add_user_fail;
        public static final int txt_follow_add_user_success = elritia.wk.R.string.txt_follow_add_user_success;
        public static final int txt_follow_blacklist_confirm_msg = elritia.wk.R.string.txt_follow_blacklist_confirm_msg;
        public static final int txt_follow_cancel_confirm_msg = elritia.wk.R.string.txt_follow_cancel_confirm_msg;
        public static final int txt_follow_cancel_user_fail = elritia.wk.R.string.txt_follow_cancel_user_fail;
        public static final int txt_follow_cancel_user_success = elritia.wk.R.string.txt_follow_cancel_user_success;
        public static final int txt_follow_user = elritia.wk.R.string.txt_follow_user;
    }
}
