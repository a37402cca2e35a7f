package cn.brivovia.gamemanager.modules.moment;

/**
 * Resource ids used by this package, each taken from the app's R (elritia.wk.R) so that
 * the values stay constants (usable in switch). Generated from the uses of this holder.
 */
public final class R {

    private R() {
    }

    public static final class DrawableIds {

        private DrawableIds() {
        }

        public static final int ng_list_download_net_mobiledate_icon = elritia.wk.R.drawable.ng_list_download_net_mobiledate_icon;
        public static final int ng_list_download_net_wifi_icon = elritia.wk.R.drawable.ng_list_download_net_wifi_icon;
    }

    public static final class Ids {

        private Ids() {
        }

        public static final int app_game_info_container2 = elritia.wk.R.id.app_game_info_container2;
        public static final int avatar = elritia.wk.R.id.avatar;
        public static final int btn_game_status = elritia.wk.R.id.btn_game_status;
        public static final int divider = elritia.wk.R.id.divider;
        public static final int game_descript = elritia.wk.R.id.game_descript;
        public static final int game_has_gift_icon = elritia.wk.R.id.game_has_gift_icon;
        public static final int hot_icon = elritia.wk.R.id.hot_icon;
        public static final int iv_game_download_icon = elritia.wk.R.id.iv_game_download_icon;
        public static final int ll_like = elritia.wk.R.id.ll_like;
        public static final int ll_scroll_to_top = elritia.wk.R.id.ll_scroll_to_top;
        public static final int oneline_tags = elritia.wk.R.id.oneline_tags;
        public static final int tv_comment = elritia.wk.R.id.tv_comment;
        public static final int tv_game_info = elritia.wk.R.id.tv_game_info;
        public static final int tv_game_name = elritia.wk.R.id.tv_game_name;
        public static final int tv_hint = elritia.wk.R.id.tv_hint;
        public static final int tv_hint_pic = elritia.wk.R.id.tv_hint_pic;
        public static final int tv_up_count = elritia.wk.R.id.tv_up_count;
        public static final int up_icon = elritia.wk.R.id.up_icon;
    }

    public static final class LayoutRes {

        private LayoutRes() {
        }

        public static final int view_horizontal_game_enter = elritia.wk.R.layout.view_horizontal_game_enter;
    }

    public static final class color {

        private color() {
        }

        public static final int color_b3ffffff = elritia.wk.R.color.color_b3ffffff;
        public static final int color_main_grey_4 = elritia.wk.R.color.color_main_grey_4;
        public static final int color_main_orange = elritia.wk.R.color.color_main_orange;
        public static final int comment_bg = elritia.wk.R.color.comment_bg;
        public static final int comment_bg_shenping = elritia.wk.R.color.comment_bg_shenping;
        public static final int expand_text_bg_99000000 = elritia.wk.R.color.expand_text_bg_99000000;
        public static final int moment_color_999999 = elritia.wk.R.color.moment_color_999999;
        public static final int moment_color_f67B29 = elritia.wk.R.color.moment_color_f67B29;
        public static final int moment_flow_link_color = elritia.wk.R.color.moment_flow_link_color;
        public static final int transparent_00 = elritia.wk.R.color.transparent_00;
        public static final int white = elritia.wk.R.color.white;
    }

    public static final class dimen {

        private dimen() {
        }

        public static final int tool_bar_height = elritia.wk.R.dimen.tool_bar_height;
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int ng_guide_like_toast = elritia.wk.R.drawable.ng_guide_like_toast;
        public static final int ng_guide_share_toast_video = elritia.wk.R.drawable.ng_guide_share_toast_video;
        public static final int ng_link_icon = elritia.wk.R.drawable.ng_link_icon;
        public static final int ng_navbar_more_video_icon = elritia.wk.R.drawable.ng_navbar_more_video_icon;
        public static final int ng_toast_taskgame_finish = elritia.wk.R.drawable.ng_toast_taskgame_finish;
    }

    public static final class id {

        private id() {
        }

        public static final int appbar = elritia.wk.R.id.appbar;
        public static final int back_btn = elritia.wk.R.id.back_btn;
        public static final int board_select = elritia.wk.R.id.board_select;
        public static final int btnDownload = elritia.wk.R.id.btnDownload;
        public static final int btn_back = elritia.wk.R.id.btn_back;
        public static final int btn_check = elritia.wk.R.id.btn_check;
        public static final int btn_close = elritia.wk.R.id.btn_close;
        public static final int btn_follow = elritia.wk.R.id.btn_follow;
        public static final int btn_game_status = elritia.wk.R.id.btn_game_status;
        public static final int btn_more = elritia.wk.R.id.btn_more;
        public static final int btn_reply = elritia.wk.R.id.btn_reply;
        public static final int btn_save_video = elritia.wk.R.id.btn_save_video;
        public static final int card_view = elritia.wk.R.id.card_view;
        public static final int collapse_toolbar = elritia.wk.R.id.collapse_toolbar;
        public static final int comment_publish_window_snapshot = elritia.wk.R.id.comment_publish_window_snapshot;
        public static final int content_container = elritia.wk.R.id.content_container;
        public static final int edit_text = elritia.wk.R.id.edit_text;
        public static final int empty = elritia.wk.R.id.empty;
        public static final int fl_video_container = elritia.wk.R.id.fl_video_container;
        public static final int fl_video_player = elritia.wk.R.id.fl_video_player;
        public static final int flt_guide_container = elritia.wk.R.id.flt_guide_container;
        public static final int flyt_video_sdk_home = elritia.wk.R.id.flyt_video_sdk_home;
        public static final int flyt_video_sdk_init = elritia.wk.R.id.flyt_video_sdk_init;
        public static final int forum_guide_bottom = elritia.wk.R.id.forum_guide_bottom;
        public static final int forum_guide_head_bg = elritia.wk.R.id.forum_guide_head_bg;
        public static final int forum_guide_tv_publish = elritia.wk.R.id.forum_guide_tv_publish;
        public static final int frame_comment_container = elritia.wk.R.id.frame_comment_container;
        public static final int frame_outer_area = elritia.wk.R.id.frame_outer_area;
        public static final int frame_play_btn = elritia.wk.R.id.frame_play_btn;
        public static final int frame_upload_mask = elritia.wk.R.id.frame_upload_mask;
        public static final int header_bar = elritia.wk.R.id.header_bar;
        public static final int iv_activity = elritia.wk.R.id.iv_activity;
        public static final int iv_app_icon = elritia.wk.R.id.iv_app_icon;
        public static final int iv_author_avatar = elritia.wk.R.id.iv_author_avatar;
        public static final int iv_avatar = elritia.wk.R.id.iv_avatar;
        public static final int iv_cover = elritia.wk.R.id.iv_cover;
        public static final int iv_like = elritia.wk.R.id.iv_like;
        public static final int iv_shenping = elritia.wk.R.id.iv_shenping;
        public static final int iv_shenping_bg = elritia.wk.R.id.iv_shenping_bg;
        public static final int iv_user_icon = elritia.wk.R.id.iv_user_icon;
        public static final int iv_video_author_icon = elritia.wk.R.id.iv_video_author_icon;
        public static final int iv_video_game_icon = elritia.wk.R.id.iv_video_game_icon;
        public static final int iv_video_poster = elritia.wk.R.id.iv_video_poster;
        public static final int like_anim_guide_2 = elritia.wk.R.id.like_anim_guide_2;
        public static final int ll_author_info = elritia.wk.R.id.ll_author_info;
        public static final int ll_author_title = elritia.wk.R.id.ll_author_title;
        public static final int ll_like_area = elritia.wk.R.id.ll_like_area;
        public static final int ll_tv_content = elritia.wk.R.id.ll_tv_content;
        public static final int ll_vid_auth_main = elritia.wk.R.id.ll_vid_auth_main;
        public static final int ll_video_comment = elritia.wk.R.id.ll_video_comment;
        public static final int ll_video_like = elritia.wk.R.id.ll_video_like;
        public static final int lt_like_yx = elritia.wk.R.id.lt_like_yx;
        public static final int lt_loading = elritia.wk.R.id.lt_loading;
        public static final int ly_items = elritia.wk.R.id.ly_items;
        public static final int ly_next_video = elritia.wk.R.id.ly_next_video;
        public static final int ly_replay = elritia.wk.R.id.ly_replay;
        public static final int moment_title = elritia.wk.R.id.moment_title;
        public static final int moment_title_length = elritia.wk.R.id.moment_title_length;
        public static final int moment_video_container = elritia.wk.R.id.moment_video_container;
        public static final int moment_video_thumbnail = elritia.wk.R.id.moment_video_thumbnail;
        public static final int moment_video_upload_error = elritia.wk.R.id.moment_video_upload_error;
        public static final int moment_video_upload_progress = elritia.wk.R.id.moment_video_upload_progress;
        public static final int moment_video_upload_speed = elritia.wk.R.id.moment_video_upload_speed;
        public static final int more = elritia.wk.R.id.more;
        public static final int ng_state_view = elritia.wk.R.id.ng_state_view;
        public static final int play_btn = elritia.wk.R.id.play_btn;
        public static final int post_image_guide = elritia.wk.R.id.post_image_guide;
        public static final int progress_bar = elritia.wk.R.id.progress_bar;
        public static final int ptr = elritia.wk.R.id.ptr;
        public static final int real_content_info = elritia.wk.R.id.real_content_info;
        public static final int recycler_view = elritia.wk.R.id.recycler_view;
        public static final int resize_video = elritia.wk.R.id.resize_video;
        public static final int resize_video_ly = elritia.wk.R.id.resize_video_ly;
        public static final int rl_next_video = elritia.wk.R.id.rl_next_video;
        public static final int scale_button = elritia.wk.R.id.scale_button;
        public static final int small_image_ad = elritia.wk.R.id.small_image_ad;
        public static final int state_view = elritia.wk.R.id.state_view;
        public static final int status_view = elritia.wk.R.id.status_view;
        public static final int sv_edit_pic = elritia.wk.R.id.sv_edit_pic;
        public static final int sv_scroll_to_top_icon = elritia.wk.R.id.sv_scroll_to_top_icon;
        public static final int svg_like = elritia.wk.R.id.svg_like;
        public static final int tool_bar = elritia.wk.R.id.tool_bar;
        public static final int topic_select = elritia.wk.R.id.topic_select;
        public static final int tv_app_name = elritia.wk.R.id.tv_app_name;
        public static final int tv_audit = elritia.wk.R.id.tv_audit;
        public static final int tv_author_fans_num = elritia.wk.R.id.tv_author_fans_num;
        public static final int tv_author_name = elritia.wk.R.id.tv_author_name;
        public static final int tv_author_post_num = elritia.wk.R.id.tv_author_post_num;
        public static final int tv_collapse = elritia.wk.R.id.tv_collapse;
        public static final int tv_comment_count = elritia.wk.R.id.tv_comment_count;
        public static final int tv_comment_num = elritia.wk.R.id.tv_comment_num;
        public static final int tv_content = elritia.wk.R.id.tv_content;
        public static final int tv_content_desc = elritia.wk.R.id.tv_content_desc;
        public static final int tv_copy = elritia.wk.R.id.tv_copy;
        public static final int tv_delete = elritia.wk.R.id.tv_delete;
        public static final int tv_desc = elritia.wk.R.id.tv_desc;
        public static final int tv_game_info = elritia.wk.R.id.tv_game_info;
        public static final int tv_game_type = elritia.wk.R.id.tv_game_type;
        public static final int tv_honor = elritia.wk.R.id.tv_honor;
        public static final int tv_like = elritia.wk.R.id.tv_like;
        public static final int tv_like_count = elritia.wk.R.id.tv_like_count;
        public static final int tv_like_num = elritia.wk.R.id.tv_like_num;
        public static final int tv_name = elritia.wk.R.id.tv_name;
        public static final int tv_pkg_size = elritia.wk.R.id.tv_pkg_size;
        public static final int tv_play = elritia.wk.R.id.tv_play;
        public static final int tv_post_title = elritia.wk.R.id.tv_post_title;
        public static final int tv_publish = elritia.wk.R.id.tv_publish;
        public static final int tv_quote = elritia.wk.R.id.tv_quote;
        public static final int tv_reply = elritia.wk.R.id.tv_reply;
        public static final int tv_score = elritia.wk.R.id.tv_score;
        public static final int tv_share = elritia.wk.R.id.tv_share;
        public static final int tv_template_name = elritia.wk.R.id.tv_template_name;
        public static final int tv_template_tag = elritia.wk.R.id.tv_template_tag;
        public static final int tv_text = elritia.wk.R.id.tv_text;
        public static final int tv_thump_up_count = elritia.wk.R.id.tv_thump_up_count;
        public static final int tv_time = elritia.wk.R.id.tv_time;
        public static final int tv_title = elritia.wk.R.id.tv_title;
        public static final int tv_topic_content_author = elritia.wk.R.id.tv_topic_content_author;
        public static final int tv_up_count = elritia.wk.R.id.tv_up_count;
        public static final int tv_user_name = elritia.wk.R.id.tv_user_name;
        public static final int tv_video_author = elritia.wk.R.id.tv_video_author;
        public static final int tv_video_author_honor = elritia.wk.R.id.tv_video_author_honor;
        public static final int uikit_space_view = elritia.wk.R.id.uikit_space_view;
        public static final int up_icon = elritia.wk.R.id.up_icon;
        public static final int v_btn_close = elritia.wk.R.id.v_btn_close;
        public static final int v_user_bg = elritia.wk.R.id.v_user_bg;
        public static final int video_view = elritia.wk.R.id.video_view;
        public static final int vp = elritia.wk.R.id.vp;
        public static final int vp_videos = elritia.wk.R.id.vp_videos;
    }

    public static final class layout {

        private layout() {
        }

        public static final int dialog_layout_download_progress = elritia.wk.R.layout.dialog_layout_download_progress;
        public static final int fragment_post_moment = elritia.wk.R.layout.fragment_post_moment;
        public static final int fragment_post_moment_result = elritia.wk.R.layout.fragment_post_moment_result;
        public static final int fragment_publish_monent_comment = elritia.wk.R.layout.fragment_publish_monent_comment;
        public static final int fragment_semi_gameinfo = elritia.wk.R.layout.fragment_semi_gameinfo;
        public static final int fragment_video_grid = elritia.wk.R.layout.fragment_video_grid;
        public static final int fragment_video_playing_frame = elritia.wk.R.layout.fragment_video_playing_frame;
        public static final int fragment_video_playing_top_frame = elritia.wk.R.layout.fragment_video_playing_top_frame;
        public static final int gameinfo_semi_viewholder_item = elritia.wk.R.layout.gameinfo_semi_viewholder_item;
        public static final int layout_comment_popup_copy = elritia.wk.R.layout.layout_comment_popup_copy;
        public static final int layout_moment_comment_empty_view = elritia.wk.R.layout.layout_moment_comment_empty_view;
        public static final int layout_monent_comment_item = elritia.wk.R.layout.layout_monent_comment_item;
        public static final int layout_resize_video_view = elritia.wk.R.layout.layout_resize_video_view;
        public static final int layout_video_auth_info_vh = elritia.wk.R.layout.layout_video_auth_info_vh;
        public static final int layout_video_comment_list = elritia.wk.R.layout.layout_video_comment_list;
        public static final int layout_video_detail_info = elritia.wk.R.layout.layout_video_detail_info;
        public static final int layout_video_editor_home = elritia.wk.R.layout.layout_video_editor_home;
        public static final int layout_video_editor_mix = elritia.wk.R.layout.layout_video_editor_mix;
        public static final int layout_video_editor_view = elritia.wk.R.layout.layout_video_editor_view;
        public static final int layout_video_flow = elritia.wk.R.layout.layout_video_flow;
        public static final int layout_video_flow_frame = elritia.wk.R.layout.layout_video_flow_frame;
        public static final int layout_video_flow_index = elritia.wk.R.layout.layout_video_flow_index;
        public static final int layout_video_grid_item = elritia.wk.R.layout.layout_video_grid_item;
        public static final int layout_video_info_view = elritia.wk.R.layout.layout_video_info_view;
        public static final int layout_video_personal = elritia.wk.R.layout.layout_video_personal;
        public static final int layout_video_rec_next_video_view = elritia.wk.R.layout.layout_video_rec_next_video_view;
        public static final int layout_videoplayer_danmaku_menu = elritia.wk.R.layout.layout_videoplayer_danmaku_menu;
        public static final int state_view_empty_1 = elritia.wk.R.layout.state_view_empty_1;
        public static final int state_view_error = elritia.wk.R.layout.state_view_error;
        public static final int state_view_loading = elritia.wk.R.layout.state_view_loading;
        public static final int view_layout_comment_publish_window = elritia.wk.R.layout.view_layout_comment_publish_window;
    }

    public static final class mipmap {

        private mipmap() {
        }

        public static final int ng_navbar_more_video_icon = elritia.wk.R.mipmap.ng_navbar_more_video_icon;
    }

    public static final class raw {

        private raw() {
        }

        public static final int ng_checkbox_s = elritia.wk.R.raw.ng_checkbox_s;
        public static final int ng_navbar_more_icon = elritia.wk.R.raw.ng_navbar_more_icon;
        public static final int ng_checkbox_s_sel = elritia.wk.R.raw.ng_checkbox_s_sel;
        public static final int ng_like_sel_icon = elritia.wk.R.raw.ng_like_sel_icon;
        public static final int ng_shortvideo_like_icon_large = elritia.wk.R.raw.ng_shortvideo_like_icon_large;
        public static final int ng_shortvideo_like_icon_small = elritia.wk.R.raw.ng_shortvideo_like_icon_small;
        public static final int ng_shortvideo_like_icon_small_pre = elritia.wk.R.raw.ng_shortvideo_like_icon_small_pre;
        public static final int ng_video_like_icon = elritia.wk.R.raw.ng_video_like_icon;
        public static final int ng_video_like_icon_sel = elritia.wk.R.raw.ng_video_like_icon_sel;
    }

    public static final class string {

        private string() {
        }

        public static final int kuai_jian_flag_text = elritia.wk.R.string.kuai_jian_flag_text;
        public static final int kuai_jian_template_tag_text = elritia.wk.R.string.kuai_jian_template_tag_text;
        public static final int moment_comment_reply_prefix = elritia.wk.R.string.moment_comment_reply_prefix;
        public static final int player_play_error = elritia.wk.R.string.player_play_error;
    }

    public static final class style {

        private style() {
        }

        public static final int PublishMomentCommentDialog = elritia.wk.R.style.PublishMomentCommentDialog;
    }
}
