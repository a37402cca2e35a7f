/*
 * A static, non-instantiable holder of layout, view, drawable and raw resource ids, all read from
 * elritia.wk.R. Ids are grouped into nested classes named after the R groups: drawable, id, layout
 * and raw. DrawableRes and svg are extra groups. The same name can appear in several groups, each
 * bound to whichever R group its field reads. A caller must pick the holder whose id type its
 * loader expects.
 */
package cn.brivovia.gamemanager.icon;

/**
 * Resource ids used by this package, each taken from the app's R (elritia.wk.R) so that
 * the values stay constants (usable in switch). Generated from the uses of this holder.
 */
public final class ResourceIds {

    /**
     * The private constructor keeps the holder from being instantiated. Only the static nested
     * constants are meant to be used.
     */
    private ResourceIds() {
    }

    /**
     * Of the two names here, the mobile-data icon reads from R.drawable and the wifi icon reads
     * from R.raw. Each id comes from a different R group, even though the names match the ones in
     * drawable.
     */
    public static final class DrawableRes {

        private DrawableRes() {
        }

        /**
         * This value is the same R.drawable id that drawable.ng_list_download_net_mobiledate_icon
         * holds.
         */
        public static final int ng_list_download_net_mobiledate_icon = elritia.wk.R.drawable.ng_list_download_net_mobiledate_icon;
        public static final int ng_list_download_net_wifi_icon = elritia.wk.R.raw.ng_list_download_net_wifi_icon;
    }

    /**
     * Both ids here come from R.drawable. They suit loaders that take drawable resources, unlike
     * the raw-backed copies in the raw class.
     */
    public static final class drawable {

        private drawable() {
        }

        public static final int ng_list_download_net_mobiledate_icon = elritia.wk.R.drawable.ng_list_download_net_mobiledate_icon;
        public static final int ng_list_download_net_wifi_icon = elritia.wk.R.drawable.ng_list_download_net_wifi_icon;
    }

    /**
     * View ids used to find child views in this package's layouts. Each value is the matching
     * field of R.id.
     */
    public static final class id {

        private id() {
        }

        public static final int btnItemButton = elritia.wk.R.id.btnItemButton;
        public static final int btn_more = elritia.wk.R.id.btn_more;
        public static final int game_item_layout = elritia.wk.R.id.game_item_layout;
        public static final int header_id = elritia.wk.R.id.header_id;
        public static final int ivAppIcon = elritia.wk.R.id.ivAppIcon;
        public static final int ivGiftIcon = elritia.wk.R.id.ivGiftIcon;
        public static final int iv_game_download_icon = elritia.wk.R.id.iv_game_download_icon;
        public static final int ll_status = elritia.wk.R.id.ll_status;
        public static final int tvAppName = elritia.wk.R.id.tvAppName;
        public static final int tvGameType = elritia.wk.R.id.tvGameType;
        public static final int tv_download_text = elritia.wk.R.id.tv_download_text;
        public static final int tv_expand_all = elritia.wk.R.id.tv_expand_all;
        public static final int tv_game_desc = elritia.wk.R.id.tv_game_desc;
        public static final int tv_game_info = elritia.wk.R.id.tv_game_info;
        public static final int tv_game_update_time = elritia.wk.R.id.tv_game_update_time;
        public static final int tv_game_version_new = elritia.wk.R.id.tv_game_version_new;
        public static final int tv_reserve = elritia.wk.R.id.tv_reserve;
        public static final int tv_score = elritia.wk.R.id.tv_score;
        public static final int tv_score_image = elritia.wk.R.id.tv_score_image;
    }

    /**
     * Layout ids for inflating the item, header and container views used by this package.
     */
    public static final class layout {

        private layout() {
        }

        public static final int download_manager_head_empty = elritia.wk.R.layout.download_manager_head_empty;
        public static final int layout_download_manager_item = elritia.wk.R.layout.layout_download_manager_item;
        public static final int layout_tools_game_item_vh = elritia.wk.R.layout.layout_tools_game_item_vh;
        public static final int layout_upgrade_manager_item = elritia.wk.R.layout.layout_upgrade_manager_item;
        public static final int recommend_column_game_container = elritia.wk.R.layout.recommend_column_game_container;
        public static final int recommend_column_title_view = elritia.wk.R.layout.recommend_column_title_view;
        public static final int view_game_button = elritia.wk.R.layout.view_game_button;
        public static final int view_horizontal_game_item = elritia.wk.R.layout.view_horizontal_game_item;
        public static final int view_vertical_game_item = elritia.wk.R.layout.view_vertical_game_item;
    }

    /**
     * The same two icon names as in drawable, but read from R.raw. These ids point at raw
     * resources, so they must go to code that opens raw resources.
     */
    public static final class raw {

        private raw() {
        }

        public static final int ng_list_download_net_mobiledate_icon = elritia.wk.R.raw.ng_list_download_net_mobiledate_icon;
        public static final int ng_list_download_net_wifi_icon = elritia.wk.R.raw.ng_list_download_net_wifi_icon;
    }

    /**
     * Despite the class name, every id here comes from R.raw. Whatever loads them must read raw
     * resources.
     */
    public static final class svg {

        private svg() {
        }

        public static final int ng_change_icon_gray = elritia.wk.R.raw.ng_change_icon_gray;
        public static final int ng_downloadtips_installdefeat_icon = elritia.wk.R.raw.ng_downloadtips_installdefeat_icon;
        public static final int ng_downloadtips_installsucceed_icon = elritia.wk.R.raw.ng_downloadtips_installsucceed_icon;
        public static final int ng_downloadtips_uninstallsucceed_icon = elritia.wk.R.raw.ng_downloadtips_uninstallsucceed_icon;
        public static final int ng_gift_icon = elritia.wk.R.raw.ng_gift_icon;
        public static final int ng_search_game_label_score = elritia.wk.R.raw.ng_search_game_label_score;
    }
}
