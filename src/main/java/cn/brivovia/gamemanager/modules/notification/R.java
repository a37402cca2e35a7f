package cn.brivovia.gamemanager.modules.notification;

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

        public static final int notify_old_push_msg = elritia.wk.R.color.notify_old_push_msg;
        public static final int notify_old_push_title = elritia.wk.R.color.notify_old_push_title;
        public static final int notify_push_msg = elritia.wk.R.color.notify_push_msg;
        public static final int notify_push_title = elritia.wk.R.color.notify_push_title;
    }

    public static final class id {

        private id() {
        }

        public static final int btnAction = elritia.wk.R.id.btnAction;
        public static final int notification_image = elritia.wk.R.id.notification_image;
        public static final int tvNotifText = elritia.wk.R.id.tvNotifText;
        public static final int tvNotifTitle = elritia.wk.R.id.tvNotifTitle;
    }

    public static final class layout {

        private layout() {
        }

        public static final int app_image_notification = elritia.wk.R.layout.app_image_notification;
        public static final int app_notification = elritia.wk.R.layout.app_notification;
    }

    public static final class raw {

        private raw() {
        }

        public static final int ng_labeledit_warn_icon = elritia.wk.R.raw.ng_labeledit_warn_icon;
    }
}
