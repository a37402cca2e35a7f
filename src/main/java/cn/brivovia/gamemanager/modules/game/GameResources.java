/*
 * Collects int resource ids for the game module in nested holder classes, each field copying the
 * same-named field of elritia.wk.R. The holders come in two sets: the Game- and NG-prefixed
 * classes, and the lower-case classes named after R's own categories. The two sets overlap, so one
 * resource can often be reached under two holders, and each such pair reads one R field and so
 * holds the same value. Each class holds only static final int fields and a private constructor,
 * so nothing here runs beyond reading those fields.
 */
package cn.brivovia.gamemanager.modules.game;

/**
 * Resource ids used by this package, each taken from the app's R (elritia.wk.R) so that
 * the values stay constants (usable in switch). Generated from the uses of this holder.
 */
public final class GameResources {

    /**
     * The private constructor keeps the outer holder from being instantiated, so its nested
     * classes are reached only through static access.
     */
    private GameResources() {
    }

    /**
     * Color ids, every one read from R.color. color_main_grey_3, color_main_grey_4 and
     * color_main_orange are repeated in the nested class color further down and hold equal values
     * there. Either name works, but a switch cannot carry both names of a pair as case labels,
     * because Java rejects two case labels with the same value.
     */
    public static final class GameColor {

        /**
         * Each nested holder below repeats this private-constructor pattern, so none of them can
         * be instantiated from outside.
         */
        private GameColor() {
        }

        /**
         * The fields hold resource ids rather than ARGB values, so code must resolve them through
         * the platform Resources before it can paint with them.
         */
        public static final int color_2f92ff = elritia.wk.R.color.color_2f92ff;
        public static final int color_blue_text_link = elritia.wk.R.color.color_blue_text_link;
        public static final int color_ededed = elritia.wk.R.color.color_ededed;
        public static final int color_ff7b23 = elritia.wk.R.color.color_ff7b23;
        public static final int color_main_blue = elritia.wk.R.color.color_main_blue;
        public static final int color_main_grey_3 = elritia.wk.R.color.color_main_grey_3;
        public static final int color_main_grey_4 = elritia.wk.R.color.color_main_grey_4;
        public static final int color_main_orange = elritia.wk.R.color.color_main_orange;
        public static final int comment_content_text_color = elritia.wk.R.color.comment_content_text_color;
        /**
         * white appears only in this holder; the lower-case color class has no field of that name.
         */
        public static final int white = elritia.wk.R.color.white;
    }

    /**
     * Drawable ids, every one read from R.drawable. default_icon_9u is repeated in the nested
     * class drawable with the same value.
     */
    public static final class GameDrawable {

        private GameDrawable() {
        }

        /**
         * bg_follow_board and bg_follow_board_toolbar_added read two separate R.drawable fields,
         * so changing which one a view gets changes the resource, not just the name.
         */
        public static final int bg_follow_board = elritia.wk.R.drawable.bg_follow_board;
        public static final int bg_follow_board_toolbar_added = elritia.wk.R.drawable.bg_follow_board_toolbar_added;
        public static final int default_icon_9u = elritia.wk.R.drawable.default_icon_9u;
        public static final int default_pic_9patch = elritia.wk.R.drawable.default_pic_9patch;
        public static final int honor_appreciate = elritia.wk.R.drawable.honor_appreciate;
        public static final int honor_b_client = elritia.wk.R.drawable.honor_b_client;
        /**
         * ng_evaluating_defaultbg and the two reply label images just below read R.drawable, as
         * does ng_gamezone_order_gift_default further down, while most other ng_ names in this
         * file are read from R.raw.
         */
        public static final int ng_evaluating_defaultbg = elritia.wk.R.drawable.ng_evaluating_defaultbg;
        public static final int ng_reply_author_label_img = elritia.wk.R.drawable.ng_reply_author_label_img;
        public static final int ng_reply_official_label_img = elritia.wk.R.drawable.ng_reply_official_label_img;
    }

    /**
     * View ids, every one read from R.id. Several also appear in the nested class id, among them
     * btn_faq, recycler_view, tab_layout, tool_bar and view_pager, with equal values. A switch
     * over a view's id must therefore list each such id under one holder only.
     */
    public static final class GameId {

        private GameId() {
        }

        public static final int advantages_container = elritia.wk.R.id.advantages_container;
        public static final int advantages_ly = elritia.wk.R.id.advantages_ly;
        public static final int bg_pic = elritia.wk.R.id.bg_pic;
        public static final int btn_confirm = elritia.wk.R.id.btn_confirm;
        public static final int btn_delete = elritia.wk.R.id.btn_delete;
        /**
         * btn_faq, btn_more and btn_publish_game_comment each equal the field of the same name in
         * id, since both read the same R.id field.
         */
        public static final int btn_faq = elritia.wk.R.id.btn_faq;
        public static final int btn_follow = elritia.wk.R.id.btn_follow;
        public static final int btn_more = elritia.wk.R.id.btn_more;
        public static final int btn_play_video = elritia.wk.R.id.btn_play_video;
        public static final int btn_publish_game_comment = elritia.wk.R.id.btn_publish_game_comment;
        public static final int btn_recommend = elritia.wk.R.id.btn_recommend;
        public static final int btn_reply = elritia.wk.R.id.btn_reply;
        public static final int btn_unrecommend = elritia.wk.R.id.btn_unrecommend;
        public static final int comment_dialog_edittext = elritia.wk.R.id.comment_dialog_edittext;
        public static final int comment_dialog_tip_tv = elritia.wk.R.id.comment_dialog_tip_tv;
        public static final int comment_lv_vote_user_list = elritia.wk.R.id.comment_lv_vote_user_list;
        public static final int comment_publish_window_snapshot = elritia.wk.R.id.comment_publish_window_snapshot;
        public static final int disadvantages_container = elritia.wk.R.id.disadvantages_container;
        public static final int disadvantages_ly = elritia.wk.R.id.disadvantages_ly;
        public static final int evaluation_from = elritia.wk.R.id.evaluation_from;
        public static final int evaluation_info = elritia.wk.R.id.evaluation_info;
        public static final int evaluation_level = elritia.wk.R.id.evaluation_level;
        public static final int evaluation_people = elritia.wk.R.id.evaluation_people;
        public static final int evaluation_score = elritia.wk.R.id.evaluation_score;
        public static final int fl_more_view = elritia.wk.R.id.fl_more_view;
        public static final int fl_video_container = elritia.wk.R.id.fl_video_container;
        /**
         * The right-hand side must match the R.id field name exactly, so the spelling foolter_ly
         * has to stay as it is there for this line to compile.
         */
        public static final int foolter_ly = elritia.wk.R.id.foolter_ly;
        public static final int game_detail_rating_score = elritia.wk.R.id.game_detail_rating_score;
        public static final int game_name = elritia.wk.R.id.game_name;
        public static final int img = elritia.wk.R.id.img;
        public static final int img_desc = elritia.wk.R.id.img_desc;
        public static final int input_layout = elritia.wk.R.id.input_layout;
        public static final int iv_author_icon = elritia.wk.R.id.iv_author_icon;
        public static final int iv_avatar = elritia.wk.R.id.iv_avatar;
        public static final int iv_background = elritia.wk.R.id.iv_background;
        public static final int iv_bottom_img = elritia.wk.R.id.iv_bottom_img;
        /**
         * iv_game_icon and iv_icon below are also in id; each pair reads one R.id field.
         */
        public static final int iv_game_icon = elritia.wk.R.id.iv_game_icon;
        public static final int iv_game_image = elritia.wk.R.id.iv_game_image;
        public static final int iv_game_rank_arrows = elritia.wk.R.id.iv_game_rank_arrows;
        public static final int iv_guild_icon = elritia.wk.R.id.iv_guild_icon;
        public static final int iv_honor_icon = elritia.wk.R.id.iv_honor_icon;
        /**
         * iv_honor_name and tv_honor_name further down read separate R.id fields despite the
         * shared stem, so one cannot stand in for the other.
         */
        public static final int iv_honor_name = elritia.wk.R.id.iv_honor_name;
        public static final int iv_icon = elritia.wk.R.id.iv_icon;
        public static final int iv_recommend = elritia.wk.R.id.iv_recommend;
        public static final int iv_user_icon = elritia.wk.R.id.iv_user_icon;
        public static final int iv_video_img = elritia.wk.R.id.iv_video_img;
        public static final int iv_video_mask = elritia.wk.R.id.iv_video_mask;
        public static final int label = elritia.wk.R.id.label;
        public static final int line_game_tags_container = elritia.wk.R.id.line_game_tags_container;
        public static final int ll_comment_preview_container = elritia.wk.R.id.ll_comment_preview_container;
        public static final int ll_preview_replies = elritia.wk.R.id.ll_preview_replies;
        public static final int ll_rank_info_container = elritia.wk.R.id.ll_rank_info_container;
        public static final int ll_score = elritia.wk.R.id.ll_score;
        public static final int ll_user_info = elritia.wk.R.id.ll_user_info;
        /**
         * ng_state_view is repeated in id. That class also holds state_view, which reads a
         * separate R.id field.
         */
        public static final int ng_state_view = elritia.wk.R.id.ng_state_view;
        public static final int publish_attach_container = elritia.wk.R.id.publish_attach_container;
        public static final int rate_text = elritia.wk.R.id.rate_text;
        public static final int rb_five_star_rating = elritia.wk.R.id.rb_five_star_rating;
        /**
         * recycler_view equals id.recycler_view, since both read one R.id field.
         */
        public static final int recycler_view = elritia.wk.R.id.recycler_view;
        public static final int rv_live_items = elritia.wk.R.id.rv_live_items;
        public static final int spacer = elritia.wk.R.id.spacer;
        public static final int svg_more = elritia.wk.R.id.svg_more;
        public static final int tab_layout = elritia.wk.R.id.tab_layout;
        public static final int tag_layout = elritia.wk.R.id.tag_layout;
        public static final int text = elritia.wk.R.id.text;
        /**
         * tool_bar and the tv_ names that follow, such as tv_category, tv_content and
         * tv_expand_all, are each repeated in id with equal values.
         */
        public static final int tool_bar = elritia.wk.R.id.tool_bar;
        public static final int tv_category = elritia.wk.R.id.tv_category;
        public static final int tv_comment_preview_reply = elritia.wk.R.id.tv_comment_preview_reply;
        public static final int tv_comment_show_more = elritia.wk.R.id.tv_comment_show_more;
        public static final int tv_content = elritia.wk.R.id.tv_content;
        public static final int tv_date = elritia.wk.R.id.tv_date;
        public static final int tv_dislike_count = elritia.wk.R.id.tv_dislike_count;
        public static final int tv_expand_all = elritia.wk.R.id.tv_expand_all;
        public static final int tv_game_event = elritia.wk.R.id.tv_game_event;
        public static final int tv_game_name = elritia.wk.R.id.tv_game_name;
        public static final int tv_game_rank = elritia.wk.R.id.tv_game_rank;
        public static final int tv_game_tag = elritia.wk.R.id.tv_game_tag;
        public static final int tv_game_user_count = elritia.wk.R.id.tv_game_user_count;
        public static final int tv_guild_chat_group = elritia.wk.R.id.tv_guild_chat_group;
        public static final int tv_guild_gift_count = elritia.wk.R.id.tv_guild_gift_count;
        public static final int tv_guild_honour = elritia.wk.R.id.tv_guild_honour;
        /**
         * The mixed-case tv_guild_honour_bgView mirrors the R.id field it reads, so that spelling
         * has to stay on the right-hand side.
         */
        public static final int tv_guild_honour_bgView = elritia.wk.R.id.tv_guild_honour_bgView;
        public static final int tv_guild_info = elritia.wk.R.id.tv_guild_info;
        public static final int tv_guild_join_btn = elritia.wk.R.id.tv_guild_join_btn;
        public static final int tv_guild_level = elritia.wk.R.id.tv_guild_level;
        public static final int tv_guild_member = elritia.wk.R.id.tv_guild_member;
        public static final int tv_guild_name = elritia.wk.R.id.tv_guild_name;
        public static final int tv_honor_name = elritia.wk.R.id.tv_honor_name;
        public static final int tv_like_count = elritia.wk.R.id.tv_like_count;
        public static final int tv_no_user = elritia.wk.R.id.tv_no_user;
        public static final int tv_order = elritia.wk.R.id.tv_order;
        public static final int tv_publish_time = elritia.wk.R.id.tv_publish_time;
        public static final int tv_reply_count = elritia.wk.R.id.tv_reply_count;
        public static final int tv_review_rate = elritia.wk.R.id.tv_review_rate;
        public static final int tv_review_rate_desc = elritia.wk.R.id.tv_review_rate_desc;
        public static final int tv_score = elritia.wk.R.id.tv_score;
        public static final int tv_title = elritia.wk.R.id.tv_title;
        public static final int tv_title_desc = elritia.wk.R.id.tv_title_desc;
        public static final int tv_title_name = elritia.wk.R.id.tv_title_name;
        /**
         * tv_user_name and tv_username, three fields down, read two separate R.id fields that
         * differ only by an underscore. Check which one the inflated layout uses before picking
         * one.
         */
        public static final int tv_user_name = elritia.wk.R.id.tv_user_name;
        public static final int tv_user_play_time = elritia.wk.R.id.tv_user_play_time;
        public static final int tv_user_recommend = elritia.wk.R.id.tv_user_recommend;
        public static final int tv_username = elritia.wk.R.id.tv_username;
        public static final int tv_visitor_count = elritia.wk.R.id.tv_visitor_count;
        public static final int vf_flipper = elritia.wk.R.id.vf_flipper;
        public static final int video_view = elritia.wk.R.id.video_view;
        /**
         * view_pager closes this holder and is repeated, with the same value, as the last field of
         * id.
         */
        public static final int view_pager = elritia.wk.R.id.view_pager;
    }

    /**
     * Layout ids, every one read from R.layout. layout_game_intro_tag_category_item is the one
     * name this holder shares with the nested class layout; all the others are found only here.
     */
    public static final class GameLayout {

        private GameLayout() {
        }

        /**
         * dialog_game_event_list and the fragment_ layouts below sit here, while
         * fragment_game_detail and fragment_game_evaluation sit in layout, so each fragment_ name
         * is in only one of the two holders.
         */
        public static final int dialog_game_event_list = elritia.wk.R.layout.dialog_game_event_list;
        public static final int fragment_game_comment_detail = elritia.wk.R.layout.fragment_game_comment_detail;
        public static final int fragment_game_comment_list = elritia.wk.R.layout.fragment_game_comment_list;
        public static final int fragment_game_comment_publish_comment = elritia.wk.R.layout.fragment_game_comment_publish_comment;
        public static final int fragment_game_intro = elritia.wk.R.layout.fragment_game_intro;
        public static final int fragment_game_tag_rank = elritia.wk.R.layout.fragment_game_tag_rank;
        public static final int fragment_navigation_url = elritia.wk.R.layout.fragment_navigation_url;
        public static final int layout_drag_more_view = elritia.wk.R.layout.layout_drag_more_view;
        public static final int layout_game_comment_brief_item = elritia.wk.R.layout.layout_game_comment_brief_item;
        public static final int layout_game_comment_item = elritia.wk.R.layout.layout_game_comment_item;
        public static final int layout_game_comment_preview_replies = elritia.wk.R.layout.layout_game_comment_preview_replies;
        public static final int layout_game_comment_preview_reply_view = elritia.wk.R.layout.layout_game_comment_preview_reply_view;
        public static final int layout_game_comment_reply_item = elritia.wk.R.layout.layout_game_comment_reply_item;
        public static final int layout_game_comment_reply_summary = elritia.wk.R.layout.layout_game_comment_reply_summary;
        public static final int layout_game_comment_support_item = elritia.wk.R.layout.layout_game_comment_support_item;
        public static final int layout_game_comment_support_users = elritia.wk.R.layout.layout_game_comment_support_users;
        public static final int layout_game_comment_view_detail = elritia.wk.R.layout.layout_game_comment_view_detail;
        public static final int layout_game_comment_view_game_entrance = elritia.wk.R.layout.layout_game_comment_view_game_entrance;
        public static final int layout_game_comment_visitor_support_item = elritia.wk.R.layout.layout_game_comment_visitor_support_item;
        public static final int layout_game_detail_header_game_info = elritia.wk.R.layout.layout_game_detail_header_game_info;
        public static final int layout_game_detail_header_media_banner = elritia.wk.R.layout.layout_game_detail_header_media_banner;
        public static final int layout_game_detail_header_media_guild = elritia.wk.R.layout.layout_game_detail_header_media_guild;
        public static final int layout_game_detail_header_media_image_landscape = elritia.wk.R.layout.layout_game_detail_header_media_image_landscape;
        public static final int layout_game_detail_header_media_image_portrait = elritia.wk.R.layout.layout_game_detail_header_media_image_portrait;
        public static final int layout_game_detail_header_tag = elritia.wk.R.layout.layout_game_detail_header_tag;
        public static final int layout_game_detail_intro_guildinfos_vh = elritia.wk.R.layout.layout_game_detail_intro_guildinfos_vh;
        public static final int layout_game_detail_intro_images_vh = elritia.wk.R.layout.layout_game_detail_intro_images_vh;
        public static final int layout_game_evaluation_footer = elritia.wk.R.layout.layout_game_evaluation_footer;
        public static final int layout_game_evaluation_intro_vh = elritia.wk.R.layout.layout_game_evaluation_intro_vh;
        public static final int layout_game_evaluation_pic = elritia.wk.R.layout.layout_game_evaluation_pic;
        public static final int layout_game_evaluation_subtitle = elritia.wk.R.layout.layout_game_evaluation_subtitle;
        public static final int layout_game_evaluation_text = elritia.wk.R.layout.layout_game_evaluation_text;
        public static final int layout_game_evaluation_title = elritia.wk.R.layout.layout_game_evaluation_title;
        public static final int layout_game_evaluation_video = elritia.wk.R.layout.layout_game_evaluation_video;
        public static final int layout_game_event_item = elritia.wk.R.layout.layout_game_event_item;
        public static final int layout_game_intro_game_comment_bottom = elritia.wk.R.layout.layout_game_intro_game_comment_bottom;
        public static final int layout_game_intro_game_qq_group_item = elritia.wk.R.layout.layout_game_intro_game_qq_group_item;
        public static final int layout_game_intro_notice_vh = elritia.wk.R.layout.layout_game_intro_notice_vh;
        public static final int layout_game_intro_notice_vh_sub_item = elritia.wk.R.layout.layout_game_intro_notice_vh_sub_item;
        public static final int layout_game_intro_official_content_board = elritia.wk.R.layout.layout_game_intro_official_content_board;
        public static final int layout_game_intro_official_content_item_post = elritia.wk.R.layout.layout_game_intro_official_content_item_post;
        public static final int layout_game_intro_official_content_item_video = elritia.wk.R.layout.layout_game_intro_official_content_item_video;
        public static final int layout_game_intro_player_video_board = elritia.wk.R.layout.layout_game_intro_player_video_board;
        public static final int layout_game_intro_player_video_item = elritia.wk.R.layout.layout_game_intro_player_video_item;
        /**
         * layout_game_intro_tag_category_item holds the same value as the field of that name in
         * layout.
         */
        public static final int layout_game_intro_tag_category_item = elritia.wk.R.layout.layout_game_intro_tag_category_item;
        public static final int layout_game_tag_sub_vh = elritia.wk.R.layout.layout_game_tag_sub_vh;
        public static final int layout_view_simple_list_item = elritia.wk.R.layout.layout_view_simple_list_item;
    }

    /**
     * Every field here reads R.raw, not R.mipmap, so whatever the class name says, these are raw
     * resource ids, and any loader that is given them receives raw ids.
     */
    public static final class GameMipmapRes {

        private GameMipmapRes() {
        }

        /**
         * list_til_icon_gift is the one name in this holder without the ng_ start; like the rest,
         * it is read from R.raw.
         */
        public static final int list_til_icon_gift = elritia.wk.R.raw.list_til_icon_gift;
        public static final int ng_banner_enter_ranking_icon = elritia.wk.R.raw.ng_banner_enter_ranking_icon;
        public static final int ng_bar_like_icon = elritia.wk.R.raw.ng_bar_like_icon;
        public static final int ng_bar_like_sel_icon = elritia.wk.R.raw.ng_bar_like_sel_icon;
        public static final int ng_bbs_bottom_message_normal = elritia.wk.R.raw.ng_bbs_bottom_message_normal;
        public static final int ng_bbs_bottom_text_normal = elritia.wk.R.raw.ng_bbs_bottom_text_normal;
        public static final int ng_brand_game_homepage_top = elritia.wk.R.raw.ng_brand_game_homepage_top;
        public static final int ng_category_label_bg = elritia.wk.R.raw.ng_category_label_bg;
        public static final int ng_comment_btn_img = elritia.wk.R.raw.ng_comment_btn_img;
        public static final int ng_comment_detailpage_inputbar_locatecomment_icon = elritia.wk.R.raw.ng_comment_detailpage_inputbar_locatecomment_icon;
        public static final int ng_comment_detailpage_inputbar_locatereply_icon = elritia.wk.R.raw.ng_comment_detailpage_inputbar_locatereply_icon;
        public static final int ng_comment_detailpage_inputbar_reply_icon = elritia.wk.R.raw.ng_comment_detailpage_inputbar_reply_icon;
        /**
         * The two sequence icons here and ng_like_icon and ng_like_sel_icon further down are
         * repeated in NGMipmapRes with equal values.
         */
        public static final int ng_comment_detailpage_sequence_icon = elritia.wk.R.raw.ng_comment_detailpage_sequence_icon;
        public static final int ng_comment_detailpage_sequence_inverted_icon = elritia.wk.R.raw.ng_comment_detailpage_sequence_inverted_icon;
        public static final int ng_comment_icon = elritia.wk.R.raw.ng_comment_icon;
        /**
         * ng_comment_icon_40 is also the first field of raw, where it reads the same R.raw field.
         */
        public static final int ng_comment_icon_40 = elritia.wk.R.raw.ng_comment_icon_40;
        public static final int ng_community_icon_comment = elritia.wk.R.raw.ng_community_icon_comment;
        public static final int ng_community_icon_text = elritia.wk.R.raw.ng_community_icon_text;
        public static final int ng_dislike_icon = elritia.wk.R.raw.ng_dislike_icon;
        public static final int ng_dislike_sel_icon = elritia.wk.R.raw.ng_dislike_sel_icon;
        public static final int ng_empty_pic_community_commentlist = elritia.wk.R.raw.ng_empty_pic_community_commentlist;
        public static final int ng_evaluating_bad_icon = elritia.wk.R.raw.ng_evaluating_bad_icon;
        public static final int ng_evaluating_good_icon = elritia.wk.R.raw.ng_evaluating_good_icon;
        public static final int ng_evaluating_people_icon = elritia.wk.R.raw.ng_evaluating_people_icon;
        public static final int ng_evaluating_time_icon = elritia.wk.R.raw.ng_evaluating_time_icon;
        public static final int ng_evaluating_title_icon = elritia.wk.R.raw.ng_evaluating_title_icon;
        public static final int ng_explain_icon = elritia.wk.R.raw.ng_explain_icon;
        public static final int ng_feed_brand_deco_img = elritia.wk.R.raw.ng_feed_brand_deco_img;
        public static final int ng_findgame_test_calendar_icon = elritia.wk.R.raw.ng_findgame_test_calendar_icon;
        public static final int ng_findgame_test_calendar_white_icon = elritia.wk.R.raw.ng_findgame_test_calendar_white_icon;
        public static final int ng_game_homepage_collection_bottom_icon = elritia.wk.R.raw.ng_game_homepage_collection_bottom_icon;
        public static final int ng_game_homepage_collection_bottom_sel_icon = elritia.wk.R.raw.ng_game_homepage_collection_bottom_sel_icon;
        public static final int ng_game_homepage_introduction_icon = elritia.wk.R.raw.ng_game_homepage_introduction_icon;
        public static final int ng_game_homepage_notice_icon = elritia.wk.R.raw.ng_game_homepage_notice_icon;
        public static final int ng_game_homepage_qq_icon = elritia.wk.R.raw.ng_game_homepage_qq_icon;
        public static final int ng_game_homepage_share_bottom_icon = elritia.wk.R.raw.ng_game_homepage_share_bottom_icon;
        public static final int ng_game_homepage_word_icon = elritia.wk.R.raw.ng_game_homepage_word_icon;
        public static final int ng_gamezone_comment_recommend_icon = elritia.wk.R.raw.ng_gamezone_comment_recommend_icon;
        public static final int ng_gamezone_comment_recommend_icon_sel = elritia.wk.R.raw.ng_gamezone_comment_recommend_icon_sel;
        public static final int ng_gamezone_comment_unrecommend_icon = elritia.wk.R.raw.ng_gamezone_comment_unrecommend_icon;
        public static final int ng_gamezone_comment_unrecommend_icon_sel = elritia.wk.R.raw.ng_gamezone_comment_unrecommend_icon_sel;
        public static final int ng_gamezone_evaluation_label_bg = elritia.wk.R.raw.ng_gamezone_evaluation_label_bg;
        /**
         * The follow icon pair, ng_gamezone_follow_icon and its _sel variant, is repeated in
         * mipmap, again read from R.raw.
         */
        public static final int ng_gamezone_follow_icon = elritia.wk.R.raw.ng_gamezone_follow_icon;
        public static final int ng_gamezone_follow_icon_sel = elritia.wk.R.raw.ng_gamezone_follow_icon_sel;
        public static final int ng_gamezone_more_mask_img = elritia.wk.R.raw.ng_gamezone_more_mask_img;
        public static final int ng_gamezone_quotationmark_left_icon = elritia.wk.R.raw.ng_gamezone_quotationmark_left_icon;
        public static final int ng_gamezone_quotationmark_right_icon = elritia.wk.R.raw.ng_gamezone_quotationmark_right_icon;
        public static final int ng_gamezone_recommend_star_nor_icon = elritia.wk.R.raw.ng_gamezone_recommend_star_nor_icon;
        public static final int ng_gamezone_recommend_star_sel_icon = elritia.wk.R.raw.ng_gamezone_recommend_star_sel_icon;
        public static final int ng_home_searchbar_icon = elritia.wk.R.raw.ng_home_searchbar_icon;
        public static final int ng_icon_publish_emoji = elritia.wk.R.raw.ng_icon_publish_emoji;
        public static final int ng_like_icon = elritia.wk.R.raw.ng_like_icon;
        public static final int ng_like_sel_icon = elritia.wk.R.raw.ng_like_sel_icon;
        public static final int ng_more_icon = elritia.wk.R.raw.ng_more_icon;
        public static final int ng_more_icon_fold = elritia.wk.R.raw.ng_more_icon_fold;
        public static final int ng_more_icon_unfold = elritia.wk.R.raw.ng_more_icon_unfold;
        public static final int ng_navbar_back_icon = elritia.wk.R.raw.ng_navbar_back_icon;
        public static final int ng_navbar_download_icon_dark = elritia.wk.R.raw.ng_navbar_download_icon_dark;
        public static final int ng_navbar_messagebox_icon = elritia.wk.R.raw.ng_navbar_messagebox_icon;
        /**
         * ng_navbar_more_icon also appears in drawable, where it still reads R.raw and so holds
         * this same value.
         */
        public static final int ng_navbar_more_icon = elritia.wk.R.raw.ng_navbar_more_icon;
        public static final int ng_officalcomment_tag = elritia.wk.R.raw.ng_officalcomment_tag;
        public static final int ng_questionmark_icon = elritia.wk.R.raw.ng_questionmark_icon;
        public static final int ng_quotation_marks_down_icon = elritia.wk.R.raw.ng_quotation_marks_down_icon;
        public static final int ng_quotation_marks_up_icon = elritia.wk.R.raw.ng_quotation_marks_up_icon;
        public static final int ng_rank_icon = elritia.wk.R.raw.ng_rank_icon;
        public static final int ng_search_game_label_score = elritia.wk.R.raw.ng_search_game_label_score;
        public static final int ng_tag_businessaprove_icon_small = elritia.wk.R.raw.ng_tag_businessaprove_icon_small;
        public static final int ng_tag_jianyoushi_icon_small = elritia.wk.R.raw.ng_tag_jianyoushi_icon_small;
        public static final int ng_tag_landlord = elritia.wk.R.raw.ng_tag_landlord;
        /**
         * ng_toarticle_icon is repeated as the last field of raw, with the same value.
         */
        public static final int ng_toarticle_icon = elritia.wk.R.raw.ng_toarticle_icon;
        /**
         * ng_toast_close and ng_toast_close_in read two separate R.raw fields whose names differ
         * only by the _in ending.
         */
        public static final int ng_toast_close = elritia.wk.R.raw.ng_toast_close;
        public static final int ng_toast_close_in = elritia.wk.R.raw.ng_toast_close_in;
        public static final int ng_topic_homepage_group_icon = elritia.wk.R.raw.ng_topic_homepage_group_icon;
        public static final int ng_write_icon = elritia.wk.R.raw.ng_write_icon;
    }

    /**
     * Each of the four fields here is also in GameMipmapRes and reads the same R.raw field, so
     * either holder yields the same id.
     */
    public static final class NGMipmapRes {

        private NGMipmapRes() {
        }

        /**
         * This and the inverted variant below equal the two sequence icon fields of GameMipmapRes.
         */
        public static final int ng_comment_detailpage_sequence_icon = elritia.wk.R.raw.ng_comment_detailpage_sequence_icon;
        public static final int ng_comment_detailpage_sequence_inverted_icon = elritia.wk.R.raw.ng_comment_detailpage_sequence_inverted_icon;
        /**
         * The like icon pair equals ng_like_icon and ng_like_sel_icon in GameMipmapRes.
         */
        public static final int ng_like_icon = elritia.wk.R.raw.ng_like_icon;
        public static final int ng_like_sel_icon = elritia.wk.R.raw.ng_like_sel_icon;
    }

    /**
     * Color ids named after R's own color category. color_bg and transparent_00 are found only
     * here, while the other three repeat GameColor with equal values.
     */
    public static final class color {

        private color() {
        }

        public static final int color_bg = elritia.wk.R.color.color_bg;
        /**
         * color_main_grey_3 here equals GameColor.color_main_grey_3, so a switch may list only one
         * of the two names.
         */
        public static final int color_main_grey_3 = elritia.wk.R.color.color_main_grey_3;
        public static final int color_main_grey_4 = elritia.wk.R.color.color_main_grey_4;
        public static final int color_main_orange = elritia.wk.R.color.color_main_orange;
        /**
         * transparent_00 is a resource id like the others, not a color value, and has to be
         * resolved before it can be used to paint.
         */
        public static final int transparent_00 = elritia.wk.R.color.transparent_00;
    }

    /**
     * Named drawable, yet this holder mixes sources: default_icon_9u and
     * ng_gamezone_order_gift_default read R.drawable, while ng_navbar_more_icon reads R.raw.
     */
    public static final class drawable {

        private drawable() {
        }

        /**
         * default_icon_9u equals GameDrawable.default_icon_9u.
         */
        public static final int default_icon_9u = elritia.wk.R.drawable.default_icon_9u;
        public static final int ng_gamezone_order_gift_default = elritia.wk.R.drawable.ng_gamezone_order_gift_default;
        /**
         * Read from R.raw, not R.drawable, and equal to GameMipmapRes.ng_navbar_more_icon, so code
         * that picks it from this holder still receives a raw id.
         */
        public static final int ng_navbar_more_icon = elritia.wk.R.raw.ng_navbar_more_icon;
    }

    /**
     * A second view-id holder, every field read from R.id. Several names, among them
     * recycler_view, tab_layout and tool_bar, also appear in GameId. Each pair reads one R.id
     * field, so the two names always compare equal.
     */
    public static final class id {

        private id() {
        }

        public static final int app_bar_layout = elritia.wk.R.id.app_bar_layout;
        /**
         * btnItemButton is in camel case because the right-hand side must match the R.id field
         * name exactly.
         */
        public static final int btnItemButton = elritia.wk.R.id.btnItemButton;
        public static final int btn_close = elritia.wk.R.id.btn_close;
        public static final int btn_download = elritia.wk.R.id.btn_download;
        public static final int btn_expand_all_touch_view = elritia.wk.R.id.btn_expand_all_touch_view;
        /**
         * btn_faq, btn_more and btn_publish_game_comment here equal the same-named fields of
         * GameId.
         */
        public static final int btn_faq = elritia.wk.R.id.btn_faq;
        public static final int btn_more = elritia.wk.R.id.btn_more;
        public static final int btn_publish_game_comment = elritia.wk.R.id.btn_publish_game_comment;
        public static final int btn_send = elritia.wk.R.id.btn_send;
        public static final int comment_ll_publish_window = elritia.wk.R.id.comment_ll_publish_window;
        public static final int emotion_selector = elritia.wk.R.id.emotion_selector;
        public static final int et_content = elritia.wk.R.id.et_content;
        public static final int fl_video_container = elritia.wk.R.id.fl_video_container;
        public static final int iv_activity_entrance = elritia.wk.R.id.iv_activity_entrance;
        public static final int iv_emotion = elritia.wk.R.id.iv_emotion;
        public static final int iv_game_icon = elritia.wk.R.id.iv_game_icon;
        public static final int iv_icon = elritia.wk.R.id.iv_icon;
        public static final int ll_change = elritia.wk.R.id.ll_change;
        public static final int ll_game_score = elritia.wk.R.id.ll_game_score;
        public static final int ll_sort = elritia.wk.R.id.ll_sort;
        public static final int ly_activity_entrance = elritia.wk.R.id.ly_activity_entrance;
        public static final int ly_tips_activity_entrance = elritia.wk.R.id.ly_tips_activity_entrance;
        /**
         * Both ng_state_view and state_view, further down, are listed, and they read separate R.id
         * fields, so they are two distinct views.
         */
        public static final int ng_state_view = elritia.wk.R.id.ng_state_view;
        public static final int recycler_view = elritia.wk.R.id.recycler_view;
        public static final int rl_game_brief = elritia.wk.R.id.rl_game_brief;
        public static final int rl_game_detail_header = elritia.wk.R.id.rl_game_detail_header;
        public static final int rl_game_detail_info = elritia.wk.R.id.rl_game_detail_info;
        public static final int rl_game_developer = elritia.wk.R.id.rl_game_developer;
        public static final int rl_game_navigation_bar = elritia.wk.R.id.rl_game_navigation_bar;
        public static final int rl_game_navigation_bar_ly = elritia.wk.R.id.rl_game_navigation_bar_ly;
        public static final int rl_game_qq_groups = elritia.wk.R.id.rl_game_qq_groups;
        public static final int state_view = elritia.wk.R.id.state_view;
        public static final int status_bar_space_view = elritia.wk.R.id.status_bar_space_view;
        public static final int tab_layout = elritia.wk.R.id.tab_layout;
        public static final int tips_activity_entrance = elritia.wk.R.id.tips_activity_entrance;
        public static final int tips_close = elritia.wk.R.id.tips_close;
        /**
         * tool_bar here equals GameId.tool_bar; a switch must not carry both as case labels.
         */
        public static final int tool_bar = elritia.wk.R.id.tool_bar;
        public static final int tv_activity_entrance = elritia.wk.R.id.tv_activity_entrance;
        public static final int tv_category = elritia.wk.R.id.tv_category;
        public static final int tv_comment = elritia.wk.R.id.tv_comment;
        public static final int tv_content = elritia.wk.R.id.tv_content;
        public static final int tv_copy_btn = elritia.wk.R.id.tv_copy_btn;
        public static final int tv_cp_telephone = elritia.wk.R.id.tv_cp_telephone;
        public static final int tv_expand_all = elritia.wk.R.id.tv_expand_all;
        public static final int tv_follow = elritia.wk.R.id.tv_follow;
        public static final int tv_game_category = elritia.wk.R.id.tv_game_category;
        public static final int tv_game_name = elritia.wk.R.id.tv_game_name;
        public static final int tv_game_publisher = elritia.wk.R.id.tv_game_publisher;
        public static final int tv_game_size = elritia.wk.R.id.tv_game_size;
        public static final int tv_game_version = elritia.wk.R.id.tv_game_version;
        public static final int tv_hint = elritia.wk.R.id.tv_hint;
        public static final int tv_like_count = elritia.wk.R.id.tv_like_count;
        public static final int tv_name = elritia.wk.R.id.tv_name;
        public static final int tv_reserve = elritia.wk.R.id.tv_reserve;
        public static final int tv_score = elritia.wk.R.id.tv_score;
        public static final int tv_score_honor = elritia.wk.R.id.tv_score_honor;
        public static final int tv_score_image = elritia.wk.R.id.tv_score_image;
        public static final int tv_share = elritia.wk.R.id.tv_share;
        public static final int tv_sort = elritia.wk.R.id.tv_sort;
        public static final int tv_title = elritia.wk.R.id.tv_title;
        public static final int tv_title_name = elritia.wk.R.id.tv_title_name;
        public static final int tv_title_time = elritia.wk.R.id.tv_title_time;
        public static final int tv_update_date = elritia.wk.R.id.tv_update_date;
        public static final int tv_version = elritia.wk.R.id.tv_version;
        public static final int v_extra_view = elritia.wk.R.id.v_extra_view;
        public static final int v_keyboard_padding = elritia.wk.R.id.v_keyboard_padding;
        /**
         * view_pager ends this holder and equals GameId.view_pager.
         */
        public static final int view_pager = elritia.wk.R.id.view_pager;
    }

    /**
     * More layout ids from R.layout. Apart from layout_game_intro_tag_category_item, no name here
     * appears in GameLayout.
     */
    public static final class layout {

        private layout() {
        }

        /**
         * fragment_game_detail and fragment_game_evaluation are the only fragment_ layouts in this
         * holder; the module's other fragment_ layouts are in GameLayout.
         */
        public static final int fragment_game_detail = elritia.wk.R.layout.fragment_game_detail;
        public static final int fragment_game_evaluation = elritia.wk.R.layout.fragment_game_evaluation;
        public static final int layout_game_comment_evaluating_item = elritia.wk.R.layout.layout_game_comment_evaluating_item;
        public static final int layout_game_comment_list_sort = elritia.wk.R.layout.layout_game_comment_list_sort;
        public static final int layout_game_comment_publish_window = elritia.wk.R.layout.layout_game_comment_publish_window;
        public static final int layout_game_detail_player_video_guide_after_download = elritia.wk.R.layout.layout_game_detail_player_video_guide_after_download;
        public static final int layout_game_intro_game_brief_item = elritia.wk.R.layout.layout_game_intro_game_brief_item;
        public static final int layout_game_intro_game_comment_title = elritia.wk.R.layout.layout_game_intro_game_comment_title;
        public static final int layout_game_intro_game_developer_item = elritia.wk.R.layout.layout_game_intro_game_developer_item;
        public static final int layout_game_intro_game_evaluating_item = elritia.wk.R.layout.layout_game_intro_game_evaluating_item;
        public static final int layout_game_intro_game_intro_item = elritia.wk.R.layout.layout_game_intro_game_intro_item;
        public static final int layout_game_intro_game_reserve_board = elritia.wk.R.layout.layout_game_intro_game_reserve_board;
        public static final int layout_game_intro_game_reserve_item = elritia.wk.R.layout.layout_game_intro_game_reserve_item;
        public static final int layout_game_intro_information = elritia.wk.R.layout.layout_game_intro_information;
        public static final int layout_game_intro_latest_update_item = elritia.wk.R.layout.layout_game_intro_latest_update_item;
        public static final int layout_game_intro_related_game_board = elritia.wk.R.layout.layout_game_intro_related_game_board;
        public static final int layout_game_intro_related_game_item = elritia.wk.R.layout.layout_game_intro_related_game_item;
        /**
         * This holds the same value as GameLayout.layout_game_intro_tag_category_item.
         */
        public static final int layout_game_intro_tag_category_item = elritia.wk.R.layout.layout_game_intro_tag_category_item;
        public static final int layout_game_intro_title = elritia.wk.R.layout.layout_game_intro_title;
        /**
         * layout_state_item_view and layout_toolbar_center_game_detail are the two names here that
         * start with neither layout_game_ nor fragment_.
         */
        public static final int layout_state_item_view = elritia.wk.R.layout.layout_state_item_view;
        public static final int layout_toolbar_center_game_detail = elritia.wk.R.layout.layout_toolbar_center_game_detail;
    }

    /**
     * Named mipmap, yet both fields read R.raw, and they equal the follow icon pair in
     * GameMipmapRes.
     */
    public static final class mipmap {

        private mipmap() {
        }

        public static final int ng_gamezone_follow_icon = elritia.wk.R.raw.ng_gamezone_follow_icon;
        public static final int ng_gamezone_follow_icon_sel = elritia.wk.R.raw.ng_gamezone_follow_icon_sel;
    }

    /**
     * Raw resource ids. ng_like_icon_40 and ng_like_icon_sel_40 are found only here, while
     * ng_comment_icon_40 and ng_toarticle_icon repeat GameMipmapRes.
     */
    public static final class raw {

        private raw() {
        }

        public static final int ng_comment_icon_40 = elritia.wk.R.raw.ng_comment_icon_40;
        /**
         * ng_like_icon_40 reads a separate R.raw field from ng_like_icon in GameMipmapRes and
         * NGMipmapRes, because the _40 ending is part of the field name.
         */
        public static final int ng_like_icon_40 = elritia.wk.R.raw.ng_like_icon_40;
        public static final int ng_like_icon_sel_40 = elritia.wk.R.raw.ng_like_icon_sel_40;
        /**
         * ng_toarticle_icon equals GameMipmapRes.ng_toarticle_icon, since both read one R.raw
         * field.
         */
        public static final int ng_toarticle_icon = elritia.wk.R.raw.ng_toarticle_icon;
    }
}
