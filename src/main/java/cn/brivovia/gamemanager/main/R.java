package cn.brivovia.gamemanager.main;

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

        public static final int btn_cancel = elritia.wk.R.id.btn_cancel;
        public static final int btn_left = elritia.wk.R.id.btn_left;
        public static final int btn_ok = elritia.wk.R.id.btn_ok;
        public static final int btn_right = elritia.wk.R.id.btn_right;
        public static final int cb_sub = elritia.wk.R.id.cb_sub;
        public static final int edit_content = elritia.wk.R.id.edit_content;
        public static final int tv_content = elritia.wk.R.id.tv_content;
        public static final int tv_sub_content = elritia.wk.R.id.tv_sub_content;
        public static final int tv_title = elritia.wk.R.id.tv_title;
    }

    public static final class layout {

        private layout() {
        }

        public static final int dialog_checkbox = elritia.wk.R.layout.dialog_checkbox;
        public static final int dialog_phone_edit_reserve = elritia.wk.R.layout.dialog_phone_edit_reserve;
    }
}
