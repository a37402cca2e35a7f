/*
 * Holds the startup screens' resource ids as static constants, grouped in nested classes named
 * after the resource types. A reference such as StartupResources.id.btn_skip therefore reads like
 * its counterpart in the app R class. Each constant copies the value of the matching elritia.wk.R
 * field, so either one can be used when inflating layouts or finding views.
 */
package cn.brivovia.gamemanager.modules.startup;

/**
 * Resource ids used by this package, each taken from the app's R (elritia.wk.R) so that
 * the values stay constants (usable in switch). Generated from the uses of this holder.
 */
public final class StartupResources {

    /**
     * The private constructor here and in each nested class keeps these holders from being
     * instantiated; they only carry static fields.
     */
    private StartupResources() {
    }

    public static final class color {

        private color() {
        }

        public static final int color_main_orange = elritia.wk.R.color.color_main_orange;
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int app_startup_image = elritia.wk.R.drawable.app_startup_image;
        public static final int indicator_guide = elritia.wk.R.drawable.indicator_guide;
        public static final int ng_brand_video_guide = elritia.wk.R.drawable.ng_brand_video_guide;
        public static final int ng_guide_fax = elritia.wk.R.drawable.ng_guide_fax;
        public static final int ng_guide_kuaij = elritia.wk.R.drawable.ng_guide_kuaij;
        public static final int ng_guidevideo_mute_icon = elritia.wk.R.drawable.ng_guidevideo_mute_icon;
        public static final int ng_guidevideo_sound_icon = elritia.wk.R.drawable.ng_guidevideo_sound_icon;
    }

    public static final class id {

        private id() {
        }

        public static final int btn_accept = elritia.wk.R.id.btn_accept;
        /**
         * StartPrivacyFragment compares clicks against the views with btn_accept_privacy and
         * btn_deny_privacy, and opens agreement pages from btn_privacy and btn_user_license.
         * btn_accept and btn_deny are separate ids with their own values.
         */
        public static final int btn_accept_privacy = elritia.wk.R.id.btn_accept_privacy;
        public static final int btn_deny = elritia.wk.R.id.btn_deny;
        public static final int btn_deny_privacy = elritia.wk.R.id.btn_deny_privacy;
        public static final int btn_privacy = elritia.wk.R.id.btn_privacy;
        public static final int btn_skip = elritia.wk.R.id.btn_skip;
        public static final int btn_user_license = elritia.wk.R.id.btn_user_license;
        public static final int iv_background = elritia.wk.R.id.iv_background;
        public static final int iv_start = elritia.wk.R.id.iv_start;
        public static final int page_indicator = elritia.wk.R.id.page_indicator;
        /**
         * StartPrivacyFragment hides the view with permission_layout and shows the one with
         * privacy_layout, so only the privacy part of the shared layout appears on that screen.
         */
        public static final int permission_layout = elritia.wk.R.id.permission_layout;
        public static final int privacy_layout = elritia.wk.R.id.privacy_layout;
        public static final int splash_image = elritia.wk.R.id.splash_image;
        public static final int state_view = elritia.wk.R.id.state_view;
        public static final int tv_fling = elritia.wk.R.id.tv_fling;
        public static final int tv_skip = elritia.wk.R.id.tv_skip;
        public static final int tv_volume_mute = elritia.wk.R.id.tv_volume_mute;
        public static final int video_view = elritia.wk.R.id.video_view;
        public static final int viewpager = elritia.wk.R.id.viewpager;
    }

    public static final class layout {

        private layout() {
        }

        public static final int layout_guide_last_item = elritia.wk.R.layout.layout_guide_last_item;
        public static final int layout_remote_splash = elritia.wk.R.layout.layout_remote_splash;
        /**
         * StartPrivacyFragment inflates this layout as its root view without attaching it to the
         * container, and then switches between its two sections by visibility.
         */
        public static final int layout_start_permission = elritia.wk.R.layout.layout_start_permission;
        public static final int layout_video_guide = elritia.wk.R.layout.layout_video_guide;
        public static final int layout_viewpager_guide = elritia.wk.R.layout.layout_viewpager_guide;
    }

    public static final class raw {

        private raw() {
        }

        public static final int startup_params = elritia.wk.R.raw.startup_params;
    }

    public static final class string {

        private string() {
        }

        /**
         * A string resource id, so it must be resolved through a Context or Resources before its
         * text can be shown.
         */
        public static final int text_skip_splash_page = elritia.wk.R.string.text_skip_splash_page;
    }
}
