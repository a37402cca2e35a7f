package cn.brivovia.gamemanager.app;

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
        public static final int btn_ok = elritia.wk.R.id.btn_ok;
        public static final int edit_content = elritia.wk.R.id.edit_content;
        public static final int tv_tips = elritia.wk.R.id.tv_tips;
    }

    public static final class layout {

        private layout() {
        }

        public static final int dialog_phone_game_reserve = elritia.wk.R.layout.dialog_phone_game_reserve;
        public static final int dialog_phone_game_reserve_success = elritia.wk.R.layout.dialog_phone_game_reserve_success;
    }

    public static final class string {

        private string() {
        }

        public static final int sms_reserve_tip = elritia.wk.R.string.sms_reserve_tip;
    }
}
