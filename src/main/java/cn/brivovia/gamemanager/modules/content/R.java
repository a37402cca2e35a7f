package cn.brivovia.gamemanager.modules.content;

/**
 * Resource ids used by this package, each taken from the app's R (elritia.wk.R) so that
 * the values stay constants (usable in switch). Generated from the uses of this holder.
 */
public final class R {

    private R() {
    }

    public static final class id {

        private id() {
        }

        public static final int ll_vid_collect = elritia.wk.R.id.ll_vid_collect;
        public static final int ll_vid_comment = elritia.wk.R.id.ll_vid_comment;
        public static final int ll_vid_like = elritia.wk.R.id.ll_vid_like;
        public static final int ll_vid_share = elritia.wk.R.id.ll_vid_share;
        public static final int lottie_vid_share = elritia.wk.R.id.lottie_vid_share;
        public static final int svg_vid_collect = elritia.wk.R.id.svg_vid_collect;
        public static final int svg_vid_comment = elritia.wk.R.id.svg_vid_comment;
        public static final int svg_vid_like = elritia.wk.R.id.svg_vid_like;
        public static final int tv_vid_collect_count = elritia.wk.R.id.tv_vid_collect_count;
        public static final int tv_vid_comment_count = elritia.wk.R.id.tv_vid_comment_count;
        public static final int tv_vid_like_count = elritia.wk.R.id.tv_vid_like_count;
    }

    public static final class layout {

        private layout() {
        }

        public static final int layout_video_detail_interactive_vh = elritia.wk.R.layout.layout_video_detail_interactive_vh;
    }

    public static final class raw {

        private raw() {
        }

        public static final int ng_video_collect_icon = elritia.wk.R.raw.ng_video_collect_icon;
        public static final int ng_video_collect_icon_sel = elritia.wk.R.raw.ng_video_collect_icon_sel;
        public static final int ng_video_comment_icon = elritia.wk.R.raw.ng_video_comment_icon;
        public static final int ng_video_like_icon = elritia.wk.R.raw.ng_video_like_icon;
        public static final int ng_video_like_icon_sel = elritia.wk.R.raw.ng_video_like_icon_sel;
    }
}
