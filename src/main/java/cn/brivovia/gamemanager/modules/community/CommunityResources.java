/*
 * Gathers the app's resource ids for the community screens into nested holder classes grouped by
 * kind, such as views, layouts, colors, drawables, strings, arrays, dimensions, raw files and
 * styleable attributes. Several holders repeat a name from another holder, and both read the same
 * elritia.wk.R field: for example ColorIds.white, Color2.white, Colors.white and color.white all
 * give R.color.white. Such entries return equal values, so a caller can use either one. The same
 * name under a different resource type, such as raw versus drawable, is a different resource with
 * a different id.
 */
package cn.brivovia.gamemanager.modules.community;

/**
 * Resource ids used by this package, each taken from the app's R (elritia.wk.R) so that
 * the values stay constants (usable in switch). Generated from the uses of this holder.
 */
public final class CommunityResources {

    /**
     * No instance is ever made; only the nested static fields are used.
     */
    private CommunityResources() {
    }

    /**
     * Holds string-array ids. crime_report_options here reads the same field as
     * array.crime_report_options, so the two are equal.
     */
    public static final class ArrayIds {

        private ArrayIds() {
        }

        public static final int crime_report_options = elritia.wk.R.array.crime_report_options;
    }

    /**
     * Holds R.drawable ids used as backgrounds, labels and icons. Five post-label entries,
     * ng_post_label_activity_img through ng_post_label_org, and ng_group_empty_default_img also
     * appear in the drawable holder with the same source, so those pairs are equal.
     */
    public static final class BackgroundIds {

        private BackgroundIds() {
        }

        public static final int bg_follow_board = elritia.wk.R.drawable.bg_follow_board;
        public static final int bg_follow_board_added = elritia.wk.R.drawable.bg_follow_board_added;
        public static final int bg_follow_board_toolbar_added = elritia.wk.R.drawable.bg_follow_board_toolbar_added;
        public static final int forum_comment_list_hot_summary_bg = elritia.wk.R.drawable.forum_comment_list_hot_summary_bg;
        public static final int forum_edit_cursor = elritia.wk.R.drawable.forum_edit_cursor;
        public static final int forum_url_icon = elritia.wk.R.drawable.forum_url_icon;
        public static final int honor_appreciate = elritia.wk.R.drawable.honor_appreciate;
        public static final int honor_b_client = elritia.wk.R.drawable.honor_b_client;
        public static final int ng_group_empty_default_img = elritia.wk.R.drawable.ng_group_empty_default_img;
        public static final int ng_guide_share_toast_flows = elritia.wk.R.drawable.ng_guide_share_toast_flows;
        public static final int ng_post_label_activity_img = elritia.wk.R.drawable.ng_post_label_activity_img;
        public static final int ng_post_label_blue = elritia.wk.R.drawable.ng_post_label_blue;
        public static final int ng_post_label_essence_img = elritia.wk.R.drawable.ng_post_label_essence_img;
        public static final int ng_post_label_official_img = elritia.wk.R.drawable.ng_post_label_official_img;
        public static final int ng_post_label_org = elritia.wk.R.drawable.ng_post_label_org;
        public static final int ng_reply_author_label_img = elritia.wk.R.drawable.ng_reply_author_label_img;
        public static final int ng_topic_icon_black = elritia.wk.R.drawable.ng_topic_icon_black;
        public static final int ng_video_bg = elritia.wk.R.drawable.ng_video_bg;
        public static final int vote_item_bg = elritia.wk.R.drawable.vote_item_bg;
    }

    /**
     * Holds plain color ids. white matches ColorIds.white, Colors.white and color.white, since all
     * four read R.color.white.
     */
    public static final class Color2 {

        private Color2() {
        }

        public static final int color_666666 = elritia.wk.R.color.color_666666;
        public static final int color_8c8c8c = elritia.wk.R.color.color_8c8c8c;
        public static final int color_b2b2b2 = elritia.wk.R.color.color_b2b2b2;
        public static final int color_eeeeee = elritia.wk.R.color.color_eeeeee;
        public static final int white = elritia.wk.R.color.white;
    }

    /**
     * Holds text and line colors. Entries here that also appear in ColorRes or color, such as
     * color_main_orange, read the same R.color field and are equal.
     */
    public static final class ColorIds {

        private ColorIds() {
        }

        public static final int color_ffebebeb = elritia.wk.R.color.color_ffebebeb;
        public static final int color_main_grey_4 = elritia.wk.R.color.color_main_grey_4;
        public static final int color_main_orange = elritia.wk.R.color.color_main_orange;
        public static final int comment_content_text_color = elritia.wk.R.color.comment_content_text_color;
        public static final int comment_reply_to_user_color = elritia.wk.R.color.comment_reply_to_user_color;
        public static final int link_text_color = elritia.wk.R.color.link_text_color;
        public static final int weak_stroke_color = elritia.wk.R.color.weak_stroke_color;
        public static final int white = elritia.wk.R.color.white;
    }

    /**
     * Holds three color ids, all also present in ColorIds with the same source. color_main_grey_4
     * and color_main_orange also appear in color.
     */
    public static final class ColorRes {

        private ColorRes() {
        }

        public static final int color_main_grey_4 = elritia.wk.R.color.color_main_grey_4;
        public static final int color_main_orange = elritia.wk.R.color.color_main_orange;
        public static final int comment_content_text_color = elritia.wk.R.color.comment_content_text_color;
    }

    /**
     * Both entries, color_bg and white, repeat entries of the color holder with equal values.
     */
    public static final class Colors {

        private Colors() {
        }

        public static final int color_bg = elritia.wk.R.color.color_bg;
        public static final int white = elritia.wk.R.color.white;
    }

    /**
     * Holds one dimension id. It is a different resource from dimen.board_home_head_height, so one
     * cannot replace the other.
     */
    public static final class DimenIds {

        private DimenIds() {
        }

        public static final int board_home_top_post_height = elritia.wk.R.dimen.board_home_top_post_height;
    }

    /**
     * Mixes two resource types under one holder. ng_checkbox_checked, ng_checkbox_uncheck, the
     * four ng_like_* icons, ng_comment_icon_40, ng_navbar_back_icon and ng_toarticle_icon come
     * from R.raw, and the rest come from R.drawable. A raw id must go to code that reads raw
     * resources, and a drawable id to code that reads drawables. Swapping one for the drawable
     * holder's entry of the same name swaps the resource, because the type is part of the id.
     */
    public static final class DrawableIds {

        private DrawableIds() {
        }

        /**
         * Reads R.raw, unlike drawable.ng_checkbox_checked, which reads R.drawable. The two names
         * match, but the ids differ.
         */
        public static final int ng_checkbox_checked = elritia.wk.R.raw.ng_checkbox_checked;
        public static final int ng_checkbox_uncheck = elritia.wk.R.raw.ng_checkbox_uncheck;
        public static final int ng_comment_icon_40 = elritia.wk.R.raw.ng_comment_icon_40;
        /**
         * Reads R.drawable; its value equals drawable.ng_group_add_pic_icon.
         */
        public static final int ng_group_add_pic_icon = elritia.wk.R.drawable.ng_group_add_pic_icon;
        /**
         * Reads R.raw.ng_like_icon, while drawable.ng_like_icon reads R.drawable.ng_like_icon, so
         * the two constants differ.
         */
        public static final int ng_like_icon = elritia.wk.R.raw.ng_like_icon;
        public static final int ng_like_icon_40 = elritia.wk.R.raw.ng_like_icon_40;
        public static final int ng_like_icon_sel_40 = elritia.wk.R.raw.ng_like_icon_sel_40;
        public static final int ng_like_sel_icon = elritia.wk.R.raw.ng_like_sel_icon;
        public static final int ng_link_icon = elritia.wk.R.drawable.ng_link_icon;
        public static final int ng_more_icon_16dp = elritia.wk.R.drawable.ng_more_icon_16dp;
        public static final int ng_more_icon_horizontal = elritia.wk.R.drawable.ng_more_icon_horizontal;
        /**
         * Same source as raw.ng_navbar_back_icon, so the two are equal.
         */
        public static final int ng_navbar_back_icon = elritia.wk.R.raw.ng_navbar_back_icon;
        public static final int ng_publish_icon_emoji_s = elritia.wk.R.drawable.ng_publish_icon_emoji_s;
        public static final int ng_toarticle_icon = elritia.wk.R.raw.ng_toarticle_icon;
        public static final int ng_topic_gray_icon = elritia.wk.R.drawable.ng_topic_gray_icon;
        public static final int ng_vote_schedule_bg_img = elritia.wk.R.drawable.ng_vote_schedule_bg_img;
        public static final int ng_vote_schedule_low_bg_img = elritia.wk.R.drawable.ng_vote_schedule_low_bg_img;
    }

    /**
     * Holds three layout ids. view_layout_comment_publish_window also appears in LayoutIds with
     * the same source.
     */
    public static final class Layout {

        private Layout() {
        }

        public static final int fragment_post_detail = elritia.wk.R.layout.fragment_post_detail;
        public static final int post_detail_view_tool_bar_custom = elritia.wk.R.layout.post_detail_view_tool_bar_custom;
        public static final int view_layout_comment_publish_window = elritia.wk.R.layout.view_layout_comment_publish_window;
    }

    /**
     * Holds layout ids for list items, headers and edit panels. forum_detail_vh_reply_empty also
     * appears in layout, and view_layout_comment_publish_window in Layout, each with an equal
     * value.
     */
    public static final class LayoutIds {

        private LayoutIds() {
        }

        public static final int content_flow_top_group_item = elritia.wk.R.layout.content_flow_top_group_item;
        public static final int content_flow_top_stick_item = elritia.wk.R.layout.content_flow_top_stick_item;
        public static final int forum_content_recommend_topics_item = elritia.wk.R.layout.forum_content_recommend_topics_item;
        /**
         * Equal to layout.forum_detail_vh_reply_empty, since both read the same R.layout field.
         */
        public static final int forum_detail_vh_reply_empty = elritia.wk.R.layout.forum_detail_vh_reply_empty;
        public static final int forum_edit_select_board = elritia.wk.R.layout.forum_edit_select_board;
        public static final int forum_edit_select_topic = elritia.wk.R.layout.forum_edit_select_topic;
        public static final int forum_edit_short = elritia.wk.R.layout.forum_edit_short;
        public static final int forum_edit_vote = elritia.wk.R.layout.forum_edit_vote;
        public static final int forum_edit_vote_item_1 = elritia.wk.R.layout.forum_edit_vote_item_1;
        public static final int forum_layout_comment_preview_replies = elritia.wk.R.layout.forum_layout_comment_preview_replies;
        public static final int forum_layout_comment_preview_reply_view = elritia.wk.R.layout.forum_layout_comment_preview_reply_view;
        public static final int forum_layout_comment_reply_view = elritia.wk.R.layout.forum_layout_comment_reply_view;
        public static final int forum_layout_comment_up_vote_user_list = elritia.wk.R.layout.forum_layout_comment_up_vote_user_list;
        public static final int forum_layout_comment_view_detail = elritia.wk.R.layout.forum_layout_comment_view_detail;
        public static final int forum_layout_comment_view_reply_summary = elritia.wk.R.layout.forum_layout_comment_view_reply_summary;
        public static final int forum_report_pop_menu = elritia.wk.R.layout.forum_report_pop_menu;
        public static final int fragment_layout_post_comment_detail = elritia.wk.R.layout.fragment_layout_post_comment_detail;
        public static final int fragment_post_layout_comment_list = elritia.wk.R.layout.fragment_post_layout_comment_list;
        public static final int fragment_search_post = elritia.wk.R.layout.fragment_search_post;
        public static final int layout_active_user_sub_item_vh = elritia.wk.R.layout.layout_active_user_sub_item_vh;
        public static final int layout_active_users_item_vh = elritia.wk.R.layout.layout_active_users_item_vh;
        public static final int layout_content_flow_item_long = elritia.wk.R.layout.layout_content_flow_item_long;
        public static final int layout_content_flow_item_short = elritia.wk.R.layout.layout_content_flow_item_short;
        public static final int layout_content_sort_item = elritia.wk.R.layout.layout_content_sort_item;
        public static final int layout_content_topic_flow_item = elritia.wk.R.layout.layout_content_topic_flow_item;
        public static final int layout_search_game_item_item = elritia.wk.R.layout.layout_search_game_item_item;
        public static final int layout_search_game_item_title = elritia.wk.R.layout.layout_search_game_item_title;
        public static final int layout_simple_board_item = elritia.wk.R.layout.layout_simple_board_item;
        public static final int layout_simple_title_item = elritia.wk.R.layout.layout_simple_title_item;
        public static final int layout_simple_topic_item = elritia.wk.R.layout.layout_simple_topic_item;
        public static final int layout_topic_hot_index_item = elritia.wk.R.layout.layout_topic_hot_index_item;
        public static final int layout_topic_hot_index_item_single_pic = elritia.wk.R.layout.layout_topic_hot_index_item_single_pic;
        public static final int layout_topic_index_item = elritia.wk.R.layout.layout_topic_index_item;
        public static final int layout_topic_more = elritia.wk.R.layout.layout_topic_more;
        public static final int layout_topic_title = elritia.wk.R.layout.layout_topic_title;
        public static final int layout_vote_list_view = elritia.wk.R.layout.layout_vote_list_view;
        public static final int view_board_home_head = elritia.wk.R.layout.view_board_home_head;
        public static final int view_layout_comment_publish_window = elritia.wk.R.layout.view_layout_comment_publish_window;
        public static final int view_topic_home_head = elritia.wk.R.layout.view_topic_home_head;
    }

    /**
     * Holds more layout ids. view_tool_bar_custom equals layout.view_tool_bar_custom, and the
     * other entries are not repeated in the other layout holders.
     */
    public static final class Layouts {

        private Layouts() {
        }

        public static final int dialog_post_manage = elritia.wk.R.layout.dialog_post_manage;
        public static final int dialog_post_manage_time = elritia.wk.R.layout.dialog_post_manage_time;
        public static final int dialog_post_manage_time_item = elritia.wk.R.layout.dialog_post_manage_time_item;
        public static final int forum_content_recommend_topics_group_layout = elritia.wk.R.layout.forum_content_recommend_topics_group_layout;
        public static final int fragment_post_appeal = elritia.wk.R.layout.fragment_post_appeal;
        public static final int fragment_topic_home = elritia.wk.R.layout.fragment_topic_home;
        public static final int layout_content_flow_fold = elritia.wk.R.layout.layout_content_flow_fold;
        public static final int layout_content_flow_followed_user = elritia.wk.R.layout.layout_content_flow_followed_user;
        public static final int layout_content_flow_followed_user_sub = elritia.wk.R.layout.layout_content_flow_followed_user_sub;
        public static final int layout_content_follow_title = elritia.wk.R.layout.layout_content_follow_title;
        public static final int layout_topic_header_circle_item = elritia.wk.R.layout.layout_topic_header_circle_item;
        public static final int view_tool_bar_custom = elritia.wk.R.layout.view_tool_bar_custom;
    }

    /**
     * Holds two string-array ids: a ban-item list and a time list.
     */
    public static final class StringArrays {

        private StringArrays() {
        }

        public static final int forum_authority_management_ban_item = elritia.wk.R.array.forum_authority_management_ban_item;
        public static final int forum_authority_management_time = elritia.wk.R.array.forum_authority_management_time;
    }

    /**
     * Holds string ids. forum_image_up_to_size and forum_no_permission_new_comment repeat entries
     * of the string holder with equal values.
     */
    public static final class StringIds {

        private StringIds() {
        }

        public static final int board_join_num = elritia.wk.R.string.board_join_num;
        public static final int board_post_num = elritia.wk.R.string.board_post_num;
        public static final int board_view_num = elritia.wk.R.string.board_view_num;
        public static final int forum_image_up_to_size = elritia.wk.R.string.forum_image_up_to_size;
        public static final int forum_no_permission_new_comment = elritia.wk.R.string.forum_no_permission_new_comment;
    }

    /**
     * Holds two string ids, one for the comment action and one for the like action.
     */
    public static final class StringRes {

        private StringRes() {
        }

        public static final int comment_action = elritia.wk.R.string.comment_action;
        public static final int like_action = elritia.wk.R.string.like_action;
    }

    /**
     * Holds two topic count string ids.
     */
    public static final class Strings {

        private Strings() {
        }

        public static final int topic_post_count = elritia.wk.R.string.topic_post_count;
        public static final int topic_view_num = elritia.wk.R.string.topic_view_num;
    }

    /**
     * Holds a styleable entry, which is not a set of resource ids. ngRoundButton is the
     * attribute-id array passed to obtainStyledAttributes, and each ngRoundButton_* int is an
     * index into the TypedArray that call returns. For example, reading the corner size uses the
     * TypedArray at index ngRoundButton_radius.
     */
    public static final class Styleable {

        private Styleable() {
        }

        /**
         * The only array-typed field in this class. It lists the attribute ids that the indices
         * below point into.
         */
        public static final int[] ngRoundButton = elritia.wk.R.styleable.ngRoundButton;
        /**
         * Each of these ints is a position in the TypedArray built from ngRoundButton, not a
         * resource id. It is only meaningful on a TypedArray obtained with that array.
         */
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
     * Both entries read R.raw. The drawable holder has entries with the same names that read
     * R.drawable, so SvgIds.ng_community_icon_zan and drawable.ng_community_icon_zan are different
     * resources.
     */
    public static final class SvgIds {

        private SvgIds() {
        }

        public static final int ng_community_icon_zan = elritia.wk.R.raw.ng_community_icon_zan;
        public static final int ng_community_icon_zan_highlight = elritia.wk.R.raw.ng_community_icon_zan_highlight;
    }

    /**
     * Holds view ids for finding views in the community layouts. Many names also appear in the id
     * holder, such as appbar, author_avatar, btn_follow, collapse_toolbar, head_view, tv_title and
     * view_pager. Both read the same R.id field, so each such pair is equal.
     */
    public static final class ViewIds {

        private ViewIds() {
        }

        public static final int appbar = elritia.wk.R.id.appbar;
        public static final int author_avatar = elritia.wk.R.id.author_avatar;
        public static final int author_honor = elritia.wk.R.id.author_honor;
        public static final int author_name = elritia.wk.R.id.author_name;
        public static final int bar_iv_emotion = elritia.wk.R.id.bar_iv_emotion;
        public static final int bar_iv_pic = elritia.wk.R.id.bar_iv_pic;
        public static final int board_name = elritia.wk.R.id.board_name;
        public static final int board_name_ly = elritia.wk.R.id.board_name_ly;
        public static final int board_select = elritia.wk.R.id.board_select;
        public static final int btn_add_item = elritia.wk.R.id.btn_add_item;
        public static final int btn_arrow = elritia.wk.R.id.btn_arrow;
        public static final int btn_ban = elritia.wk.R.id.btn_ban;
        public static final int btn_change = elritia.wk.R.id.btn_change;
        public static final int btn_close = elritia.wk.R.id.btn_close;
        public static final int btn_confirm = elritia.wk.R.id.btn_confirm;
        public static final int btn_delete = elritia.wk.R.id.btn_delete;
        public static final int btn_delete_vote_item = elritia.wk.R.id.btn_delete_vote_item;
        public static final int btn_digest = elritia.wk.R.id.btn_digest;
        public static final int btn_fold = elritia.wk.R.id.btn_fold;
        public static final int btn_follow = elritia.wk.R.id.btn_follow;
        public static final int btn_is_multi = elritia.wk.R.id.btn_is_multi;
        public static final int btn_join = elritia.wk.R.id.btn_join;
        public static final int btn_more = elritia.wk.R.id.btn_more;
        public static final int btn_play_video = elritia.wk.R.id.btn_play_video;
        public static final int btn_publish = elritia.wk.R.id.btn_publish;
        public static final int btn_publish_video = elritia.wk.R.id.btn_publish_video;
        public static final int btn_publish_word = elritia.wk.R.id.btn_publish_word;
        public static final int btn_send = elritia.wk.R.id.btn_send;
        public static final int btn_sort = elritia.wk.R.id.btn_sort;
        public static final int btn_submit = elritia.wk.R.id.btn_submit;
        public static final int btn_top = elritia.wk.R.id.btn_top;
        public static final int btn_vote_up = elritia.wk.R.id.btn_vote_up;
        public static final int cb_forum_menu_delete_all = elritia.wk.R.id.cb_forum_menu_delete_all;
        public static final int check_box = elritia.wk.R.id.check_box;
        public static final int collapse_toolbar = elritia.wk.R.id.collapse_toolbar;
        public static final int comment_btn_delete = elritia.wk.R.id.comment_btn_delete;
        public static final int comment_btn_reply = elritia.wk.R.id.comment_btn_reply;
        public static final int comment_iv_author_icon = elritia.wk.R.id.comment_iv_author_icon;
        public static final int comment_iv_content = elritia.wk.R.id.comment_iv_content;
        public static final int comment_iv_equipment_icon = elritia.wk.R.id.comment_iv_equipment_icon;
        public static final int comment_iv_equipment_name = elritia.wk.R.id.comment_iv_equipment_name;
        public static final int comment_iv_like = elritia.wk.R.id.comment_iv_like;
        public static final int comment_iv_user_avatar = elritia.wk.R.id.comment_iv_user_avatar;
        public static final int comment_iv_user_name = elritia.wk.R.id.comment_iv_user_name;
        public static final int comment_ll_comment_forwardest = elritia.wk.R.id.comment_ll_comment_forwardest;
        public static final int comment_ll_like = elritia.wk.R.id.comment_ll_like;
        public static final int comment_ll_user_info = elritia.wk.R.id.comment_ll_user_info;
        public static final int comment_lv_vote_user_list = elritia.wk.R.id.comment_lv_vote_user_list;
        public static final int comment_publish_window_extra_view = elritia.wk.R.id.comment_publish_window_extra_view;
        public static final int comment_publish_window_snapshot = elritia.wk.R.id.comment_publish_window_snapshot;
        public static final int comment_tv_comment = elritia.wk.R.id.comment_tv_comment;
        public static final int comment_tv_content = elritia.wk.R.id.comment_tv_content;
        public static final int comment_tv_count = elritia.wk.R.id.comment_tv_count;
        public static final int comment_tv_date = elritia.wk.R.id.comment_tv_date;
        public static final int comment_tv_expand_all = elritia.wk.R.id.comment_tv_expand_all;
        public static final int comment_tv_like_count = elritia.wk.R.id.comment_tv_like_count;
        public static final int comment_tv_reply_count = elritia.wk.R.id.comment_tv_reply_count;
        public static final int container_layout = elritia.wk.R.id.container_layout;
        public static final int cv_container = elritia.wk.R.id.cv_container;
        public static final int delete_all_container = elritia.wk.R.id.delete_all_container;
        public static final int divider = elritia.wk.R.id.divider;
        public static final int divider_line = elritia.wk.R.id.divider_line;
        public static final int emotion_selector = elritia.wk.R.id.emotion_selector;
        public static final int et_content = elritia.wk.R.id.et_content;
        public static final int event_long_click = elritia.wk.R.id.event_long_click;
        public static final int fans_num = elritia.wk.R.id.fans_num;
        public static final int fl_video_container = elritia.wk.R.id.fl_video_container;
        public static final int forum_icon = elritia.wk.R.id.forum_icon;
        public static final int forum_name = elritia.wk.R.id.forum_name;
        public static final int forum_native_theme_main = elritia.wk.R.id.forum_native_theme_main;
        public static final int forum_vote_list = elritia.wk.R.id.forum_vote_list;
        public static final int forum_vote_multi_btn = elritia.wk.R.id.forum_vote_multi_btn;
        public static final int forum_vote_multi_tips = elritia.wk.R.id.forum_vote_multi_tips;
        public static final int game_container = elritia.wk.R.id.game_container;
        public static final int head_bg = elritia.wk.R.id.head_bg;
        public static final int head_view = elritia.wk.R.id.head_view;
        public static final int header_bar = elritia.wk.R.id.header_bar;
        public static final int hot_comment_comments = elritia.wk.R.id.hot_comment_comments;
        public static final int hot_comment_img = elritia.wk.R.id.hot_comment_img;
        public static final int hot_comment_likes = elritia.wk.R.id.hot_comment_likes;
        public static final int hot_comment_text_body = elritia.wk.R.id.hot_comment_text_body;
        public static final int icon_tag = elritia.wk.R.id.icon_tag;
        public static final int image_cover = elritia.wk.R.id.image_cover;
        public static final int image_grid = elritia.wk.R.id.image_grid;
        public static final int indicator = elritia.wk.R.id.indicator;
        public static final int input_method_layout = elritia.wk.R.id.input_method_layout;
        public static final int iv_activity = elritia.wk.R.id.iv_activity;
        public static final int iv_avatar_bar = elritia.wk.R.id.iv_avatar_bar;
        public static final int iv_board_icon = elritia.wk.R.id.iv_board_icon;
        public static final int iv_board_info = elritia.wk.R.id.iv_board_info;
        public static final int iv_board_name = elritia.wk.R.id.iv_board_name;
        public static final int iv_game_icon = elritia.wk.R.id.iv_game_icon;
        public static final int iv_head_avatar = elritia.wk.R.id.iv_head_avatar;
        public static final int iv_head_bg = elritia.wk.R.id.iv_head_bg;
        public static final int iv_icon = elritia.wk.R.id.iv_icon;
        public static final int iv_image = elritia.wk.R.id.iv_image;
        public static final int iv_loading = elritia.wk.R.id.iv_loading;
        public static final int iv_selected_icon = elritia.wk.R.id.iv_selected_icon;
        public static final int iv_topic_flag_icon = elritia.wk.R.id.iv_topic_flag_icon;
        public static final int iv_topic_icon = elritia.wk.R.id.iv_topic_icon;
        public static final int iv_topic_label = elritia.wk.R.id.iv_topic_label;
        public static final int iv_user_icon = elritia.wk.R.id.iv_user_icon;
        public static final int iv_video_mask = elritia.wk.R.id.iv_video_mask;
        public static final int keyboard_padding_view = elritia.wk.R.id.keyboard_padding_view;
        public static final int keyboard_padding_view2 = elritia.wk.R.id.keyboard_padding_view2;
        public static final int list_followed_user = elritia.wk.R.id.list_followed_user;
        public static final int list_recommend_user = elritia.wk.R.id.list_recommend_user;
        public static final int ll_boards = elritia.wk.R.id.ll_boards;
        public static final int ll_comment_preview = elritia.wk.R.id.ll_comment_preview;
        public static final int ll_comment_preview_container = elritia.wk.R.id.ll_comment_preview_container;
        public static final int ll_container = elritia.wk.R.id.ll_container;
        public static final int ll_game_detail_entry = elritia.wk.R.id.ll_game_detail_entry;
        public static final int ll_guild_view = elritia.wk.R.id.ll_guild_view;
        public static final int ll_long_container = elritia.wk.R.id.ll_long_container;
        public static final int ll_short_container = elritia.wk.R.id.ll_short_container;
        public static final int ll_user_images = elritia.wk.R.id.ll_user_images;
        public static final int ly_author = elritia.wk.R.id.ly_author;
        public static final int ly_author_name = elritia.wk.R.id.ly_author_name;
        public static final int ly_content = elritia.wk.R.id.ly_content;
        public static final int ly_theme_hot_comment = elritia.wk.R.id.ly_theme_hot_comment;
        public static final int ly_theme_text_body_desc = elritia.wk.R.id.ly_theme_text_body_desc;
        public static final int mask = elritia.wk.R.id.mask;
        public static final int menu_report = elritia.wk.R.id.menu_report;
        public static final int multi_pic_view_item = elritia.wk.R.id.multi_pic_view_item;
        public static final int ng_state_view = elritia.wk.R.id.ng_state_view;
        public static final int ng_topic_line = elritia.wk.R.id.ng_topic_line;
        public static final int pic_container = elritia.wk.R.id.pic_container;
        public static final int post_context_text = elritia.wk.R.id.post_context_text;
        public static final int post_title = elritia.wk.R.id.post_title;
        public static final int posts_num = elritia.wk.R.id.posts_num;
        public static final int ptr_layout = elritia.wk.R.id.ptr_layout;
        public static final int recycler_view = elritia.wk.R.id.recycler_view;
        public static final int rv_content = elritia.wk.R.id.rv_content;
        public static final int scroll_view = elritia.wk.R.id.scroll_view;
        public static final int search_recommend = elritia.wk.R.id.search_recommend;
        public static final int single_pic_view_item = elritia.wk.R.id.single_pic_view_item;
        public static final int sort_title = elritia.wk.R.id.sort_title;
        public static final int space = elritia.wk.R.id.space;
        public static final int space_for_tool_bar = elritia.wk.R.id.space_for_tool_bar;
        public static final int state_view = elritia.wk.R.id.state_view;
        public static final int state_view_category = elritia.wk.R.id.state_view_category;
        public static final int summary = elritia.wk.R.id.summary;
        public static final int svg_change = elritia.wk.R.id.svg_change;
        public static final int svg_qa = elritia.wk.R.id.svg_qa;
        public static final int tab_layout = elritia.wk.R.id.tab_layout;
        public static final int theme_comment = elritia.wk.R.id.theme_comment;
        public static final int theme_like = elritia.wk.R.id.theme_like;
        public static final int theme_publish_time = elritia.wk.R.id.theme_publish_time;
        public static final int theme_share = elritia.wk.R.id.theme_share;
        public static final int theme_text_body_desc = elritia.wk.R.id.theme_text_body_desc;
        public static final int theme_text_title = elritia.wk.R.id.theme_text_title;
        public static final int theme_vote = elritia.wk.R.id.theme_vote;
        public static final int thread_appeal_reason = elritia.wk.R.id.thread_appeal_reason;
        public static final int thread_delete_reason = elritia.wk.R.id.thread_delete_reason;
        public static final int thread_forum_name = elritia.wk.R.id.thread_forum_name;
        public static final int thread_image = elritia.wk.R.id.thread_image;
        public static final int thread_image_container = elritia.wk.R.id.thread_image_container;
        public static final int thread_title = elritia.wk.R.id.thread_title;
        public static final int times_container = elritia.wk.R.id.times_container;
        public static final int title = elritia.wk.R.id.title;
        public static final int tool_bar = elritia.wk.R.id.tool_bar;
        public static final int toolbar = elritia.wk.R.id.toolbar;
        public static final int topic_select = elritia.wk.R.id.topic_select;
        public static final int tv_already_choose = elritia.wk.R.id.tv_already_choose;
        public static final int tv_article_flag_1 = elritia.wk.R.id.tv_article_flag_1;
        public static final int tv_article_flag_2 = elritia.wk.R.id.tv_article_flag_2;
        public static final int tv_author_honor = elritia.wk.R.id.tv_author_honor;
        public static final int tv_comment = elritia.wk.R.id.tv_comment;
        public static final int tv_comment_count = elritia.wk.R.id.tv_comment_count;
        public static final int tv_comment_preview_reply = elritia.wk.R.id.tv_comment_preview_reply;
        public static final int tv_comment_show_more = elritia.wk.R.id.tv_comment_show_more;
        public static final int tv_count = elritia.wk.R.id.tv_count;
        public static final int tv_desc = elritia.wk.R.id.tv_desc;
        public static final int tv_expand_all = elritia.wk.R.id.tv_expand_all;
        public static final int tv_fold_count = elritia.wk.R.id.tv_fold_count;
        public static final int tv_follow_btn = elritia.wk.R.id.tv_follow_btn;
        public static final int tv_follow_title = elritia.wk.R.id.tv_follow_title;
        public static final int tv_game_name = elritia.wk.R.id.tv_game_name;
        public static final int tv_head_desc = elritia.wk.R.id.tv_head_desc;
        public static final int tv_head_join_num = elritia.wk.R.id.tv_head_join_num;
        public static final int tv_head_name = elritia.wk.R.id.tv_head_name;
        public static final int tv_head_read_num = elritia.wk.R.id.tv_head_read_num;
        public static final int tv_hint = elritia.wk.R.id.tv_hint;
        public static final int tv_hint_pic = elritia.wk.R.id.tv_hint_pic;
        public static final int tv_join_btn = elritia.wk.R.id.tv_join_btn;
        public static final int tv_join_num = elritia.wk.R.id.tv_join_num;
        public static final int tv_more_text = elritia.wk.R.id.tv_more_text;
        public static final int tv_name = elritia.wk.R.id.tv_name;
        public static final int tv_name_bar = elritia.wk.R.id.tv_name_bar;
        public static final int tv_no_user = elritia.wk.R.id.tv_no_user;
        public static final int tv_panel_title = elritia.wk.R.id.tv_panel_title;
        public static final int tv_people_count = elritia.wk.R.id.tv_people_count;
        public static final int tv_post_count = elritia.wk.R.id.tv_post_count;
        public static final int tv_sub_title = elritia.wk.R.id.tv_sub_title;
        public static final int tv_time = elritia.wk.R.id.tv_time;
        public static final int tv_title = elritia.wk.R.id.tv_title;
        public static final int tv_topic_content_author = elritia.wk.R.id.tv_topic_content_author;
        public static final int tv_topic_content_summary = elritia.wk.R.id.tv_topic_content_summary;
        public static final int tv_topic_content_title = elritia.wk.R.id.tv_topic_content_title;
        public static final int tv_topic_count = elritia.wk.R.id.tv_topic_count;
        public static final int tv_topic_desc = elritia.wk.R.id.tv_topic_desc;
        public static final int tv_topic_name = elritia.wk.R.id.tv_topic_name;
        public static final int tv_topic_rank = elritia.wk.R.id.tv_topic_rank;
        public static final int tv_up = elritia.wk.R.id.tv_up;
        public static final int tv_user_name = elritia.wk.R.id.tv_user_name;
        public static final int tv_user_update_count = elritia.wk.R.id.tv_user_update_count;
        public static final int tv_view_num = elritia.wk.R.id.tv_view_num;
        public static final int tv_zan_count = elritia.wk.R.id.tv_zan_count;
        public static final int user_images = elritia.wk.R.id.user_images;
        public static final int v_pic_upload = elritia.wk.R.id.v_pic_upload;
        public static final int v_space_top = elritia.wk.R.id.v_space_top;
        public static final int video_include_ly = elritia.wk.R.id.video_include_ly;
        public static final int video_view = elritia.wk.R.id.video_view;
        public static final int view_pager = elritia.wk.R.id.view_pager;
        public static final int vote_container = elritia.wk.R.id.vote_container;
        public static final int vote_dialog_cancel = elritia.wk.R.id.vote_dialog_cancel;
        public static final int vote_dialog_send = elritia.wk.R.id.vote_dialog_send;
        public static final int vote_item = elritia.wk.R.id.vote_item;
        public static final int vote_item_1 = elritia.wk.R.id.vote_item_1;
        public static final int vote_item_2 = elritia.wk.R.id.vote_item_2;
        public static final int vote_view = elritia.wk.R.id.vote_view;
    }

    /**
     * Named like the app R's own array class. Its single entry equals
     * ArrayIds.crime_report_options.
     */
    public static final class array {

        private array() {
        }

        public static final int crime_report_options = elritia.wk.R.array.crime_report_options;
    }

    /**
     * Lower-case holders such as this one are named like the app R's inner classes, so color.white
     * here reads like R.color.white and gives the same value.
     */
    public static final class color {

        private color() {
        }

        public static final int black = elritia.wk.R.color.black;
        public static final int color_bg = elritia.wk.R.color.color_bg;
        public static final int color_main_grey_2 = elritia.wk.R.color.color_main_grey_2;
        public static final int color_main_grey_4 = elritia.wk.R.color.color_main_grey_4;
        public static final int color_main_orange = elritia.wk.R.color.color_main_orange;
        public static final int white = elritia.wk.R.color.white;
    }

    /**
     * Holds one dimension id, distinct from DimenIds.board_home_top_post_height.
     */
    public static final class dimen {

        private dimen() {
        }

        public static final int board_home_head_height = elritia.wk.R.dimen.board_home_head_height;
    }

    /**
     * Holds drawable ids, all from R.drawable except ng_navbar_search_icon. Names that also appear
     * in DrawableIds or SvgIds backed by R.raw, such as ng_checkbox_checked, ng_like_icon and
     * ng_community_icon_zan, hold different ids here.
     */
    public static final class drawable {

        private drawable() {
        }

        public static final int navigationbar_icon_close = elritia.wk.R.drawable.navigationbar_icon_close;
        public static final int ng_add_vote_icon = elritia.wk.R.drawable.ng_add_vote_icon;
        public static final int ng_arrow_s_2 = elritia.wk.R.drawable.ng_arrow_s_2;
        /**
         * Reads R.drawable, unlike DrawableIds.ng_checkbox_checked, which reads R.raw.
         */
        public static final int ng_checkbox_checked = elritia.wk.R.drawable.ng_checkbox_checked;
        public static final int ng_checkbox_uncheck = elritia.wk.R.drawable.ng_checkbox_uncheck;
        public static final int ng_chose_group_icon = elritia.wk.R.drawable.ng_chose_group_icon;
        public static final int ng_comment_icon = elritia.wk.R.drawable.ng_comment_icon;
        public static final int ng_community__qa_icon = elritia.wk.R.drawable.ng_community__qa_icon;
        public static final int ng_community_detailpage_icon_zanpeople = elritia.wk.R.drawable.ng_community_detailpage_icon_zanpeople;
        public static final int ng_community_detailpage_icon_zanpeople_hightlight = elritia.wk.R.drawable.ng_community_detailpage_icon_zanpeople_hightlight;
        public static final int ng_community_entry_gamezone = elritia.wk.R.drawable.ng_community_entry_gamezone;
        public static final int ng_community_entry_guild = elritia.wk.R.drawable.ng_community_entry_guild;
        public static final int ng_community_icon_article = elritia.wk.R.drawable.ng_community_icon_article;
        public static final int ng_community_icon_article_grey = elritia.wk.R.drawable.ng_community_icon_article_grey;
        public static final int ng_community_icon_comment = elritia.wk.R.drawable.ng_community_icon_comment;
        public static final int ng_community_icon_more = elritia.wk.R.drawable.ng_community_icon_more;
        public static final int ng_community_icon_text = elritia.wk.R.drawable.ng_community_icon_text;
        /**
         * Reads R.drawable, so it is not equal to SvgIds.ng_community_icon_zan, which reads R.raw.
         */
        public static final int ng_community_icon_zan = elritia.wk.R.drawable.ng_community_icon_zan;
        public static final int ng_community_icon_zan_highlight = elritia.wk.R.drawable.ng_community_icon_zan_highlight;
        public static final int ng_empty_pic_community_commentlist = elritia.wk.R.drawable.ng_empty_pic_community_commentlist;
        public static final int ng_group_add_pic_icon = elritia.wk.R.drawable.ng_group_add_pic_icon;
        public static final int ng_group_empty_default_img = elritia.wk.R.drawable.ng_group_empty_default_img;
        public static final int ng_guide_share_toast_article = elritia.wk.R.drawable.ng_guide_share_toast_article;
        public static final int ng_icon_publish_emoji = elritia.wk.R.drawable.ng_icon_publish_emoji;
        public static final int ng_icon_publish_picture = elritia.wk.R.drawable.ng_icon_publish_picture;
        public static final int ng_icon_tipsoff = elritia.wk.R.drawable.ng_icon_tipsoff;
        public static final int ng_icon_unfold = elritia.wk.R.drawable.ng_icon_unfold;
        public static final int ng_like_icon = elritia.wk.R.drawable.ng_like_icon;
        public static final int ng_like_sel_icon = elritia.wk.R.drawable.ng_like_sel_icon;
        public static final int ng_link_icon = elritia.wk.R.drawable.ng_link_icon;
        public static final int ng_more_icon_16dp = elritia.wk.R.drawable.ng_more_icon_16dp;
        public static final int ng_more_icon_blue = elritia.wk.R.drawable.ng_more_icon_blue;
        public static final int ng_more_icon_horizontal = elritia.wk.R.drawable.ng_more_icon_horizontal;
        public static final int ng_more_icon_unfold = elritia.wk.R.drawable.ng_more_icon_unfold;
        public static final int ng_more_icon_unfold_blue = elritia.wk.R.drawable.ng_more_icon_unfold_blue;
        /** The navbar search icon as the app's icon registry draws it (the raw SVG). */
        public static final int ng_navbar_search_icon = elritia.wk.R.raw.ng_navbar_search_icon_dark;
        public static final int ng_pic_refresh = elritia.wk.R.drawable.ng_pic_refresh;
        public static final int ng_popup_comment_close_icon = elritia.wk.R.drawable.ng_popup_comment_close_icon;
        public static final int ng_post_details_warn_icon = elritia.wk.R.drawable.ng_post_details_warn_icon;
        public static final int ng_post_label_activity_img = elritia.wk.R.drawable.ng_post_label_activity_img;
        public static final int ng_post_label_blue = elritia.wk.R.drawable.ng_post_label_blue;
        public static final int ng_post_label_essence_img = elritia.wk.R.drawable.ng_post_label_essence_img;
        public static final int ng_post_label_official_img = elritia.wk.R.drawable.ng_post_label_official_img;
        public static final int ng_post_label_org = elritia.wk.R.drawable.ng_post_label_org;
        public static final int ng_publish_cover_icon = elritia.wk.R.drawable.ng_publish_cover_icon;
        public static final int ng_publish_cover_icon_sel = elritia.wk.R.drawable.ng_publish_cover_icon_sel;
        public static final int ng_publish_del_topic_icon = elritia.wk.R.drawable.ng_publish_del_topic_icon;
        public static final int ng_publish_icon = elritia.wk.R.drawable.ng_publish_icon;
        public static final int ng_publish_icon_emoji = elritia.wk.R.drawable.ng_publish_icon_emoji;
        public static final int ng_publish_icon_emoji_s = elritia.wk.R.drawable.ng_publish_icon_emoji_s;
        public static final int ng_publish_icon_game = elritia.wk.R.drawable.ng_publish_icon_game;
        public static final int ng_publish_icon_keyboard = elritia.wk.R.drawable.ng_publish_icon_keyboard;
        public static final int ng_publish_icon_pic = elritia.wk.R.drawable.ng_publish_icon_pic;
        public static final int ng_publish_icon_pic_s = elritia.wk.R.drawable.ng_publish_icon_pic_s;
        public static final int ng_publish_icon_vote = elritia.wk.R.drawable.ng_publish_icon_vote;
        public static final int ng_publish_topic_title_icon = elritia.wk.R.drawable.ng_publish_topic_title_icon;
        public static final int ng_publish_topic_title_icon_white = elritia.wk.R.drawable.ng_publish_topic_title_icon_white;
        public static final int ng_rank_icon = elritia.wk.R.drawable.ng_rank_icon;
        public static final int ng_share_date_icon = elritia.wk.R.drawable.ng_share_date_icon;
        public static final int ng_toolbar_back_icon_1 = elritia.wk.R.drawable.ng_toolbar_back_icon_1;
        public static final int ng_topic_gray_icon = elritia.wk.R.drawable.ng_topic_gray_icon;
        public static final int ng_topic_homepage_group_icon = elritia.wk.R.drawable.ng_topic_homepage_group_icon;
        public static final int ng_topic_icon = elritia.wk.R.drawable.ng_topic_icon;
        public static final int ng_vote_schedule_bg_img = elritia.wk.R.drawable.ng_vote_schedule_bg_img;
        public static final int ng_vote_schedule_low_bg_img = elritia.wk.R.drawable.ng_vote_schedule_low_bg_img;
        public static final int ng_write_icon = elritia.wk.R.drawable.ng_write_icon;
        public static final int vote_popup_close_icon = elritia.wk.R.drawable.vote_popup_close_icon;
    }

    /**
     * Holds view ids named like R.id. Entries shared with ViewIds, for example btn_confirm,
     * input_method_layout and recycler_view, have equal values.
     */
    public static final class id {

        private id() {
        }

        public static final int appbar = elritia.wk.R.id.appbar;
        public static final int author_avatar = elritia.wk.R.id.author_avatar;
        public static final int author_date_time = elritia.wk.R.id.author_date_time;
        public static final int author_name = elritia.wk.R.id.author_name;
        public static final int author_title = elritia.wk.R.id.author_title;
        public static final int btn_appeal = elritia.wk.R.id.btn_appeal;
        public static final int btn_back = elritia.wk.R.id.btn_back;
        public static final int btn_big_add_emotion = elritia.wk.R.id.btn_big_add_emotion;
        public static final int btn_big_add_game = elritia.wk.R.id.btn_big_add_game;
        public static final int btn_big_add_pic = elritia.wk.R.id.btn_big_add_pic;
        public static final int btn_big_add_vote = elritia.wk.R.id.btn_big_add_vote;
        public static final int btn_board_more = elritia.wk.R.id.btn_board_more;
        public static final int btn_cancel = elritia.wk.R.id.btn_cancel;
        public static final int btn_choose_topic = elritia.wk.R.id.btn_choose_topic;
        public static final int btn_confirm = elritia.wk.R.id.btn_confirm;
        public static final int btn_delete = elritia.wk.R.id.btn_delete;
        public static final int btn_delete_vote = elritia.wk.R.id.btn_delete_vote;
        public static final int btn_edit = elritia.wk.R.id.btn_edit;
        public static final int btn_follow = elritia.wk.R.id.btn_follow;
        public static final int btn_publish = elritia.wk.R.id.btn_publish;
        public static final int btn_publish_video = elritia.wk.R.id.btn_publish_video;
        public static final int btn_publish_word = elritia.wk.R.id.btn_publish_word;
        public static final int btn_search = elritia.wk.R.id.btn_search;
        public static final int btn_submit = elritia.wk.R.id.btn_submit;
        public static final int btn_user = elritia.wk.R.id.btn_user;
        public static final int collapse_toolbar = elritia.wk.R.id.collapse_toolbar;
        public static final int container_layout = elritia.wk.R.id.container_layout;
        public static final int container_layout_1 = elritia.wk.R.id.container_layout_1;
        public static final int divider = elritia.wk.R.id.divider;
        public static final int divider_line = elritia.wk.R.id.divider_line;
        public static final int edit_text = elritia.wk.R.id.edit_text;
        public static final int empty_reply_tv = elritia.wk.R.id.empty_reply_tv;
        public static final int et_search = elritia.wk.R.id.et_search;
        public static final int fl_content_container = elritia.wk.R.id.fl_content_container;
        public static final int game_item = elritia.wk.R.id.game_item;
        public static final int head_view = elritia.wk.R.id.head_view;
        public static final int image_content = elritia.wk.R.id.image_content;
        public static final int image_grid = elritia.wk.R.id.image_grid;
        public static final int img_set_cover = elritia.wk.R.id.img_set_cover;
        public static final int input_method_layout = elritia.wk.R.id.input_method_layout;
        public static final int item_check = elritia.wk.R.id.item_check;
        public static final int item_content = elritia.wk.R.id.item_content;
        public static final int items_container = elritia.wk.R.id.items_container;
        public static final int iv_avatar_bar = elritia.wk.R.id.iv_avatar_bar;
        public static final int iv_clear = elritia.wk.R.id.iv_clear;
        public static final int iv_gif_tag = elritia.wk.R.id.iv_gif_tag;
        public static final int iv_icon = elritia.wk.R.id.iv_icon;
        public static final int iv_pic = elritia.wk.R.id.iv_pic;
        public static final int iv_topic_flag_icon = elritia.wk.R.id.iv_topic_flag_icon;
        public static final int iv_topic_icon = elritia.wk.R.id.iv_topic_icon;
        public static final int iv_user_icon = elritia.wk.R.id.iv_user_icon;
        public static final int keyboard_padding_view = elritia.wk.R.id.keyboard_padding_view;
        public static final int list_recommend_user = elritia.wk.R.id.list_recommend_user;
        public static final int ll_change = elritia.wk.R.id.ll_change;
        public static final int mask = elritia.wk.R.id.mask;
        public static final int post_img = elritia.wk.R.id.post_img;
        public static final int post_tag_1 = elritia.wk.R.id.post_tag_1;
        public static final int post_tag_2 = elritia.wk.R.id.post_tag_2;
        public static final int post_tag_3 = elritia.wk.R.id.post_tag_3;
        public static final int ptr_view = elritia.wk.R.id.ptr_view;
        public static final int recycler_view = elritia.wk.R.id.recycler_view;
        public static final int search_box_container = elritia.wk.R.id.search_box_container;
        public static final int space = elritia.wk.R.id.space;
        public static final int space_for_tool_bar = elritia.wk.R.id.space_for_tool_bar;
        public static final int state_view = elritia.wk.R.id.state_view;
        public static final int summary = elritia.wk.R.id.summary;
        public static final int tab_layout = elritia.wk.R.id.tab_layout;
        public static final int tool_bar = elritia.wk.R.id.tool_bar;
        public static final int toolbar = elritia.wk.R.id.toolbar;
        public static final int topic_item_container = elritia.wk.R.id.topic_item_container;
        public static final int tv_board_name = elritia.wk.R.id.tv_board_name;
        public static final int tv_content_desc = elritia.wk.R.id.tv_content_desc;
        public static final int tv_content_icon = elritia.wk.R.id.tv_content_icon;
        public static final int tv_content_img = elritia.wk.R.id.tv_content_img;
        public static final int tv_content_title = elritia.wk.R.id.tv_content_title;
        public static final int tv_join_btn = elritia.wk.R.id.tv_join_btn;
        public static final int tv_name = elritia.wk.R.id.tv_name;
        public static final int tv_name_bar = elritia.wk.R.id.tv_name_bar;
        public static final int tv_post_change_mode = elritia.wk.R.id.tv_post_change_mode;
        public static final int tv_post_title = elritia.wk.R.id.tv_post_title;
        public static final int tv_tips_multi_check = elritia.wk.R.id.tv_tips_multi_check;
        public static final int tv_title = elritia.wk.R.id.tv_title;
        public static final int tv_topic_content_author = elritia.wk.R.id.tv_topic_content_author;
        public static final int tv_topic_content_summary = elritia.wk.R.id.tv_topic_content_summary;
        public static final int tv_topic_content_title = elritia.wk.R.id.tv_topic_content_title;
        public static final int tv_topic_count = elritia.wk.R.id.tv_topic_count;
        public static final int tv_topic_name = elritia.wk.R.id.tv_topic_name;
        public static final int tv_topic_rank = elritia.wk.R.id.tv_topic_rank;
        public static final int tv_user_name = elritia.wk.R.id.tv_user_name;
        public static final int tv_user_recommend_info = elritia.wk.R.id.tv_user_recommend_info;
        public static final int tv_user_title = elritia.wk.R.id.tv_user_title;
        public static final int v_delete = elritia.wk.R.id.v_delete;
        public static final int v_progress = elritia.wk.R.id.v_progress;
        public static final int v_retry = elritia.wk.R.id.v_retry;
        public static final int view_pager = elritia.wk.R.id.view_pager;
        public static final int view_small = elritia.wk.R.id.view_small;
        public static final int vote_container = elritia.wk.R.id.vote_container;
        public static final int vote_container_real = elritia.wk.R.id.vote_container_real;
    }

    /**
     * Holds layout ids named like R.layout. forum_detail_vh_reply_empty and view_tool_bar_custom
     * repeat entries of LayoutIds and Layouts with equal values.
     */
    public static final class layout {

        private layout() {
        }

        public static final int dialog_selection_confirm = elritia.wk.R.layout.dialog_selection_confirm;
        public static final int dialog_selection_confirm_item = elritia.wk.R.layout.dialog_selection_confirm_item;
        public static final int forum_detail_vh_appeal = elritia.wk.R.layout.forum_detail_vh_appeal;
        public static final int forum_detail_vh_author = elritia.wk.R.layout.forum_detail_vh_author;
        public static final int forum_detail_vh_content_game = elritia.wk.R.layout.forum_detail_vh_content_game;
        public static final int forum_detail_vh_content_img = elritia.wk.R.layout.forum_detail_vh_content_img;
        public static final int forum_detail_vh_content_img_list = elritia.wk.R.layout.forum_detail_vh_content_img_list;
        public static final int forum_detail_vh_content_text = elritia.wk.R.layout.forum_detail_vh_content_text;
        public static final int forum_detail_vh_content_video = elritia.wk.R.layout.forum_detail_vh_content_video;
        public static final int forum_detail_vh_content_vote = elritia.wk.R.layout.forum_detail_vh_content_vote;
        public static final int forum_detail_vh_forum_info = elritia.wk.R.layout.forum_detail_vh_forum_info;
        public static final int forum_detail_vh_reply_empty = elritia.wk.R.layout.forum_detail_vh_reply_empty;
        public static final int forum_detail_vh_tag = elritia.wk.R.layout.forum_detail_vh_tag;
        public static final int forum_detail_vh_title = elritia.wk.R.layout.forum_detail_vh_title;
        public static final int forum_detail_vh_up_vote_users = elritia.wk.R.layout.forum_detail_vh_up_vote_users;
        public static final int forum_edit_base = elritia.wk.R.layout.forum_edit_base;
        public static final int forum_edit_long = elritia.wk.R.layout.forum_edit_long;
        public static final int forum_edit_view_board_select = elritia.wk.R.layout.forum_edit_view_board_select;
        public static final int forum_edit_view_topic_select = elritia.wk.R.layout.forum_edit_view_topic_select;
        public static final int forum_edit_view_topic_select_item = elritia.wk.R.layout.forum_edit_view_topic_select_item;
        public static final int forum_edit_view_vote = elritia.wk.R.layout.forum_edit_view_vote;
        public static final int forum_edit_vote_item_2 = elritia.wk.R.layout.forum_edit_vote_item_2;
        public static final int forum_layout_comment_list_view_summary = elritia.wk.R.layout.forum_layout_comment_list_view_summary;
        public static final int forum_layout_comment_list_view_summary_top = elritia.wk.R.layout.forum_layout_comment_list_view_summary_top;
        public static final int forum_layout_comment_view = elritia.wk.R.layout.forum_layout_comment_view;
        public static final int forum_search_game_fragment = elritia.wk.R.layout.forum_search_game_fragment;
        public static final int forum_thread_edit_content_edittext_item = elritia.wk.R.layout.forum_thread_edit_content_edittext_item;
        public static final int forum_thread_edit_game_item = elritia.wk.R.layout.forum_thread_edit_game_item;
        public static final int forum_thread_edit_image_item = elritia.wk.R.layout.forum_thread_edit_image_item;
        public static final int forum_thread_edit_title_edittext_item = elritia.wk.R.layout.forum_thread_edit_title_edittext_item;
        public static final int fragment_board_home = elritia.wk.R.layout.fragment_board_home;
        public static final int fragment_content_flow = elritia.wk.R.layout.fragment_content_flow;
        public static final int layout_content_flow_recommend_user = elritia.wk.R.layout.layout_content_flow_recommend_user;
        public static final int layout_content_flow_recommend_user_sub = elritia.wk.R.layout.layout_content_flow_recommend_user_sub;
        public static final int layout_topic_hot_index_item_multi_pic = elritia.wk.R.layout.layout_topic_hot_index_item_multi_pic;
        public static final int tool_bar_search = elritia.wk.R.layout.tool_bar_search;
        public static final int view_post_edit_view_pic_upload = elritia.wk.R.layout.view_post_edit_view_pic_upload;
        public static final int view_tool_bar_custom = elritia.wk.R.layout.view_tool_bar_custom;
    }

    /**
     * Holds raw resource ids. ng_navbar_back_icon equals DrawableIds.ng_navbar_back_icon, since
     * both read R.raw.ng_navbar_back_icon.
     */
    public static final class raw {

        private raw() {
        }

        public static final int ng_navbar_back_icon = elritia.wk.R.raw.ng_navbar_back_icon;
        public static final int ng_toolbar_back_icon = elritia.wk.R.raw.ng_toolbar_back_icon;
        public static final int ng_toolbar_search_input_delete_icon = elritia.wk.R.raw.ng_toolbar_search_input_delete_icon;
    }

    /**
     * Holds string ids named like R.string. forum_image_up_to_size and
     * forum_no_permission_new_comment equal the StringIds entries of the same name.
     */
    public static final class string {

        private string() {
        }

        public static final int forum_content_hint = elritia.wk.R.string.forum_content_hint;
        public static final int forum_edit_html_alert = elritia.wk.R.string.forum_edit_html_alert;
        public static final int forum_image_up_to_size = elritia.wk.R.string.forum_image_up_to_size;
        public static final int forum_no_permission_new_comment = elritia.wk.R.string.forum_no_permission_new_comment;
        public static final int forum_reply_content_hint = elritia.wk.R.string.forum_reply_content_hint;
        public static final int tips = elritia.wk.R.string.tips;
    }
}
