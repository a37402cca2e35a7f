package cn.brivovia.gamemanager.modules.cloudgame;

/**
 * Resource ids used by this package, each taken from the app's R (elritia.wk.R) so that
 * the values stay constants (usable in switch). Generated from the uses of this holder.
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class id {

        private id() {
        }

        public static final int tv_fail_tip = elritia.wk.R.id.tv_fail_tip;
    }

    public static final class layout {

        private layout() {
        }

        public static final int fragment_cloud_game = elritia.wk.R.layout.fragment_cloud_game;
        public static final int fragment_cloud_game_page = elritia.wk.R.layout.fragment_cloud_game_page;
    }
}
