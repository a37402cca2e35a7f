package cn.brivovia.message;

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

        public static final int forum_list_member_author_color = elritia.wk.R.color.forum_list_member_author_color;
        public static final int forum_list_normal_author_color = elritia.wk.R.color.forum_list_normal_author_color;
        public static final int notify_bg = elritia.wk.R.color.notify_bg;
        public static final int notify_old_bg = elritia.wk.R.color.notify_old_bg;
        public static final int notify_old_push_msg = elritia.wk.R.color.notify_old_push_msg;
        public static final int notify_old_push_title = elritia.wk.R.color.notify_old_push_title;
        public static final int notify_push_msg = elritia.wk.R.color.notify_push_msg;
        public static final int notify_push_title = elritia.wk.R.color.notify_push_title;
    }

    public static final class dimen {

        private dimen() {
        }

        public static final int size_48 = elritia.wk.R.dimen.size_48;
        public static final int size_64 = elritia.wk.R.dimen.size_64;
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int default_icon_9u = elritia.wk.R.drawable.default_icon_9u;
        public static final int honor_appreciate = elritia.wk.R.drawable.honor_appreciate;
        public static final int honor_b_client = elritia.wk.R.drawable.honor_b_client;
        public static final int ic_launcher_transparen = elritia.wk.R.drawable.ic_launcher_transparen;
        public static final int notification_icon = elritia.wk.R.drawable.notification_icon;
        public static final int notification_logo_icon = elritia.wk.R.drawable.notification_logo_icon;
    }

    public static final class id {

        private id() {
        }

        public static final int author_honor = elritia.wk.R.id.author_honor;
        public static final int author_job = elritia.wk.R.id.author_job;
        public static final int author_name = elritia.wk.R.id.author_name;
        public static final int close_view = elritia.wk.R.id.close_view;
        public static final int forum_author = elritia.wk.R.id.forum_author;
        public static final int img_member = elritia.wk.R.id.img_member;
        public static final int iv_icon = elritia.wk.R.id.iv_icon;
        public static final int iv_notify_image = elritia.wk.R.id.iv_notify_image;
        public static final int iv_red_point = elritia.wk.R.id.iv_red_point;
        public static final int lay_root = elritia.wk.R.id.lay_root;
        public static final int ll_container = elritia.wk.R.id.ll_container;
        public static final int ll_content = elritia.wk.R.id.ll_content;
        public static final int ly_author = elritia.wk.R.id.ly_author;
        public static final int tv_belong_name = elritia.wk.R.id.tv_belong_name;
        public static final int tv_complain = elritia.wk.R.id.tv_complain;
        public static final int tv_content = elritia.wk.R.id.tv_content;
        public static final int tv_interact_text = elritia.wk.R.id.tv_interact_text;
        public static final int tv_label = elritia.wk.R.id.tv_label;
        public static final int tv_msg = elritia.wk.R.id.tv_msg;
        public static final int tv_notify_msg = elritia.wk.R.id.tv_notify_msg;
        public static final int tv_notify_title = elritia.wk.R.id.tv_notify_title;
        public static final int tv_object_content = elritia.wk.R.id.tv_object_content;
        public static final int tv_open = elritia.wk.R.id.tv_open;
        public static final int tv_subject_container = elritia.wk.R.id.tv_subject_container;
        public static final int tv_subject_content = elritia.wk.R.id.tv_subject_content;
        public static final int tv_subject_name = elritia.wk.R.id.tv_subject_name;
        public static final int tv_time = elritia.wk.R.id.tv_time;
        public static final int v_icon = elritia.wk.R.id.v_icon;
    }

    public static final class layout {

        private layout() {
        }

        public static final int layout_message_permission_guide = elritia.wk.R.layout.layout_message_permission_guide;
        public static final int pushmsg_notify_style2 = elritia.wk.R.layout.pushmsg_notify_style2;
        public static final int pushmsg_notify_style3 = elritia.wk.R.layout.pushmsg_notify_style3;
    }

    public static final class raw {

        private raw() {
        }

        public static final int ng_messagebox_excellent_icon = elritia.wk.R.raw.ng_messagebox_excellent_icon;
        public static final int ng_messagebox_read_here_last_time_icon = elritia.wk.R.raw.ng_messagebox_read_here_last_time_icon;
    }

    public static final class string {

        private string() {
        }

        public static final int text_elite_post = elritia.wk.R.string.text_elite_post;
        public static final int text_forum_author = elritia.wk.R.string.text_forum_author;
        public static final int text_good_comment = elritia.wk.R.string.text_good_comment;
    }
}
