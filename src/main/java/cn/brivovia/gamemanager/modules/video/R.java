package cn.brivovia.gamemanager.modules.video;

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

        public static final int black = elritia.wk.R.color.black;
    }

    public static final class id {

        private id() {
        }

        public static final int back_btn = elritia.wk.R.id.back_btn;
        public static final int bottom_shadow_view = elritia.wk.R.id.bottom_shadow_view;
        public static final int fl_video_player = elritia.wk.R.id.fl_video_player;
        public static final int flyt_video_cover = elritia.wk.R.id.flyt_video_cover;
        public static final int frame_play_btn = elritia.wk.R.id.frame_play_btn;
        public static final int game_item = elritia.wk.R.id.game_item;
        public static final int iv_avatar = elritia.wk.R.id.iv_avatar;
        public static final int iv_cover = elritia.wk.R.id.iv_cover;
        public static final int iv_video_cover = elritia.wk.R.id.iv_video_cover;
        public static final int lt_loading = elritia.wk.R.id.lt_loading;
        public static final int play_btn = elritia.wk.R.id.play_btn;
        public static final int scale_button = elritia.wk.R.id.scale_button;
        public static final int top_shadow_view = elritia.wk.R.id.top_shadow_view;
        public static final int tv_like_num = elritia.wk.R.id.tv_like_num;
        public static final int tv_name = elritia.wk.R.id.tv_name;
        public static final int tv_tips = elritia.wk.R.id.tv_tips;
        public static final int tv_title = elritia.wk.R.id.tv_title;
        public static final int video_detail_infov2 = elritia.wk.R.id.video_detail_infov2;
        public static final int video_list = elritia.wk.R.id.video_list;
    }

    public static final class layout {

        private layout() {
        }

        public static final int layout_related_video_sub_item = elritia.wk.R.layout.layout_related_video_sub_item;
        public static final int layout_related_videos_item = elritia.wk.R.layout.layout_related_videos_item;
        public static final int layout_video_detail = elritia.wk.R.layout.layout_video_detail;
        public static final int layout_video_detail_game_info_vh = elritia.wk.R.layout.layout_video_detail_game_info_vh;
    }

    public static final class raw {

        private raw() {
        }

        public static final int ng_more_icon = elritia.wk.R.raw.ng_more_icon;
    }

    public static final class string {

        private string() {
        }

        public static final int player_play_error = elritia.wk.R.string.player_play_error;
    }
}
