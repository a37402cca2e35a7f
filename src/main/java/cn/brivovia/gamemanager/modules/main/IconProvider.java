/*
 * Maps drawable resource ids from MainResources.drawable2 to vector icon elements, and keeps a
 * per-instance cache in front of that mapping. getElement compares the id against 77 constants in
 * turn and builds a new element for the first match, or returns null. getElementByIndex is the
 * cached path: it returns a stored element if one exists, otherwise calls getElement and stores
 * the result unless it is null or has flag bit 8 set. A cached element is one shared instance,
 * handed to every later caller for that id, while getElement alone never reuses anything.
 */
package cn.brivovia.gamemanager.modules.main;

import android.util.SparseArray;

import cn.brivovia.gamemanager.modules.main.icons.StarOutlineIcon;
import cn.brivovia.gamemanager.modules.main.icons.CircleBadgeIcon;
import cn.brivovia.gamemanager.modules.main.icons.SlantedBarsGradientIcon;
import cn.brivovia.gamemanager.modules.main.icons.SlantedStripIcon;
import cn.brivovia.gamemanager.modules.main.icons.ProfileGradientIcon;
import cn.brivovia.gamemanager.modules.main.icons.RingTargetIcon;
import cn.brivovia.gamemanager.modules.main.icons.GiftIcon;
import cn.brivovia.gamemanager.modules.main.icons.BagIcon;
import cn.brivovia.gamemanager.modules.main.icons.SendIcon;
import cn.brivovia.gamemanager.modules.main.icons.RoundedFrameIcon;
import cn.brivovia.gamemanager.modules.main.icons.CheckedFrameIcon;
import cn.brivovia.gamemanager.modules.main.icons.ScanFrameIcon;
import cn.brivovia.gamemanager.modules.main.icons.DoubleChevronIcon;
import cn.brivovia.gamemanager.modules.main.icons.RobotIcon;
import cn.brivovia.gamemanager.modules.main.icons.CircleIcon;
import cn.brivovia.gamemanager.modules.main.icons.RibbonIcon;
import cn.brivovia.gamemanager.modules.main.icons.CardBadgeIcon;
import cn.brivovia.gamemanager.modules.main.icons.BookmarkIcon;
import cn.brivovia.gamemanager.modules.main.icons.ChevronDownIcon;
import cn.brivovia.gamemanager.modules.main.icons.CrossIcon;
import cn.brivovia.gamemanager.modules.main.icons.MenuIcon;
import cn.brivovia.gamemanager.modules.main.icons.ShortcutIcon;
import cn.brivovia.gamemanager.modules.main.icons.DualToneBadgeIcon;
import cn.brivovia.gamemanager.modules.main.icons.TripleDotIcon;
import cn.brivovia.gamemanager.modules.main.icons.CalendarIcon;
import cn.brivovia.gamemanager.modules.main.icons.HexagonSettingsIcon;
import cn.brivovia.gamemanager.modules.main.icons.BookmarkAccentIcon;
import cn.brivovia.gamemanager.modules.main.icons.BookmarkOutlineIcon;
import cn.brivovia.gamemanager.modules.main.icons.MultiColorGridIcon;
import cn.brivovia.gamemanager.modules.main.icons.UserOutlineIcon;
import cn.brivovia.gamemanager.modules.main.icons.SmileFaceIcon;
import cn.brivovia.gamemanager.modules.main.icons.AndroidRobotIcon;
import cn.brivovia.gamemanager.modules.main.icons.FilmIcon;
import cn.brivovia.gamemanager.modules.main.icons.CoinIcon;
import cn.brivovia.gamemanager.modules.main.icons.SettingsIcon;
import cn.brivovia.gamemanager.modules.main.icons.PackageIcon;
import cn.brivovia.gamemanager.modules.main.icons.MedalIcon;
import cn.brivovia.gamemanager.modules.main.icons.ListIcon;
import cn.brivovia.gamemanager.modules.main.icons.BookmarkIcon3;
import cn.brivovia.gamemanager.modules.main.icons.TrayIcon;
import cn.brivovia.gamemanager.modules.main.icons.GearIcon;
import cn.brivovia.gamemanager.modules.main.icons.CloseCircleIcon;
import cn.brivovia.gamemanager.modules.main.icons.CloseIcon;
import cn.brivovia.gamemanager.modules.main.icons.BasketIcon;
import cn.brivovia.gamemanager.modules.main.icons.BasketSolidIcon;
import cn.brivovia.gamemanager.modules.main.icons.BasketGradientIcon;
import cn.brivovia.gamemanager.modules.main.icons.BasketWarmIcon;
import cn.brivovia.gamemanager.modules.main.icons.CircleIcon2;
import cn.brivovia.gamemanager.modules.main.icons.RingIcon;
import cn.brivovia.gamemanager.modules.main.icons.BadgeIcon;
import cn.brivovia.gamemanager.modules.main.icons.DocumentLinesIcon;
import cn.brivovia.gamemanager.modules.main.icons.DocumentStackIcon;
import cn.brivovia.gamemanager.modules.main.icons.ChatBubbleIcon;
import cn.brivovia.gamemanager.modules.main.icons.StoreIcon;
import cn.brivovia.gamemanager.modules.main.icons.LocationPinIcon;
import cn.brivovia.gamemanager.modules.main.icons.AvatarIcon;
import cn.brivovia.gamemanager.modules.main.icons.CircleBadgeIcon2;
import cn.brivovia.gamemanager.modules.main.icons.ShortBadgeLargeIcon;
import cn.brivovia.gamemanager.modules.main.icons.ShortBadgeMediumIcon;
import cn.brivovia.gamemanager.modules.main.icons.ShortBadgeSmallIcon;
import cn.brivovia.gamemanager.modules.main.icons.GradientCircleIcon2;
import cn.brivovia.gamemanager.modules.main.icons.RibbonBannerIcon;
import cn.brivovia.gamemanager.modules.main.icons.CircleAvatarIcon;
import cn.brivovia.gamemanager.modules.main.icons.BookmarkTagIcon26;
import cn.brivovia.gamemanager.modules.main.icons.PlayIcon;
import cn.brivovia.gamemanager.modules.main.icons.OutlineMenuIcon;
import cn.brivovia.gamemanager.modules.main.icons.TargetIcon;
import cn.brivovia.gamemanager.modules.main.icons.CardIllustration;
import cn.brivovia.gamemanager.modules.main.icons.FoldedMoreIcon;
import cn.brivovia.gamemanager.modules.main.icons.HomeQuoteIcon;
import cn.brivovia.gamemanager.modules.main.icons.PointsIcon;
import cn.brivovia.gamemanager.modules.main.icons.CheckboxCheckedIcon;
import cn.brivovia.gamemanager.modules.main.icons.VideoQuoteIcon;
import cn.brivovia.gamemanager.modules.main.icons.IndicatorSelectedIcon;
import cn.brivovia.gamemanager.modules.main.icons.GiftTitleIcon;
import cn.brivovia.gamemanager.modules.main.icons.AllGroupSelectedIcon;
import cn.brivovia.gamemanager.modules.main.icons.OfficialTitleIcon;
import cn.elravo.svg.SvgElement;
import cn.elravo.svg.SvgResourceProvider;

public class IconProvider implements SvgResourceProvider {
    /**
     * Keyed by resource id and filled only by getElementByIndex; it never holds null values, so a
     * present key always means a usable element.
     */
    private final SparseArray<SvgElement> iconCache;

    /**
     * Starts empty; nothing is built until an id is first asked for.
     */
    public IconProvider() {
        this.iconCache = new SparseArray<>();
    }

    /**
     * Returns a freshly constructed element on every call, even for the same id twice. The ids are
     * compared in this fixed order and the first equal constant wins, so if two constants ever
     * share a value, only the earlier branch is reachable. An id matching the last branch costs 77
     * comparisons.
     */
    @Override
    public SvgElement getElement(int resId) {
        if (resId == MainResources.drawable2.ng_main_category_rank_filter_unselected) {
            return new AvatarIcon();
        } else if (resId == MainResources.drawable2.ng_profiles_icon_jinbi) {
            return new CoinIcon();
        } else if (resId == MainResources.drawable2.ng_bar_findgame_icon_nor) {
            return new ShortcutIcon();
        } else if (resId == MainResources.drawable2.ng_me_member_open_icon) {
            return new RobotIcon();
        } else if (resId == MainResources.drawable2.ng_like_home_hot) {
            return new ProfileGradientIcon();
        } else if (resId == MainResources.drawable2.ng_banner_enter_ranking_icon) {
            return new BadgeIcon();
        } else if (resId == MainResources.drawable2.ng_feed_brand_deco_img) {
            return new RibbonBannerIcon();
        } else if (resId == MainResources.drawable2.ng_more_in_category_icon) {
            return new DualToneBadgeIcon();
        } else if (resId == MainResources.drawable2.ng_mygame_orderlist_more_icon) {
            return new TripleDotIcon();
        } else if (resId == MainResources.drawable2.ng_video_play_icon_small) {
            return new CircleIcon2();
        } else if (resId == MainResources.drawable2.ng_topic_label_hot_icon) {
            return new BasketSolidIcon();
        } else if (resId == MainResources.drawable2.ng_topic_label_boom_icon) {
            return new BasketIcon();
        } else if (resId == MainResources.drawable2.ng_navbar_edite_icon) {
            return new CalendarIcon();
        } else if (resId == MainResources.drawable2.ng_toast_close_in) {
            return new CloseIcon();
        } else if (resId == MainResources.drawable2.ng_circle_indicator_select_tiny) {
            return new ShortBadgeSmallIcon();
        } else if (resId == MainResources.drawable2.ng_item_oblique_ora_img) {
            return new SlantedBarsGradientIcon();
        } else if (resId == MainResources.drawable2.ng_profiles_default_icon) {
            return new SmileFaceIcon();
        } else if (resId == MainResources.drawable2.ng_leftbar_sel_graph_img) {
            return new SlantedStripIcon();
        } else if (resId == MainResources.drawable2.ng_list_til_icon_stategy) {
            return new BagIcon();
        } else if (resId == MainResources.drawable2.ng_feed_myfriend_icon) {
            return new CircleAvatarIcon();
        } else if (resId == MainResources.drawable2.ng_enter_ranking_icon) {
            return new ShortBadgeLargeIcon();
        } else if (resId == MainResources.drawable2.ng_me_roleform_bg_img) {
            return new RibbonIcon();
        } else if (resId == MainResources.drawable2.ng_toast_close) {
            return new CloseCircleIcon();
        } else if (resId == MainResources.drawable2.ng_list_til_icon_video) {
            return new SendIcon();
        } else if (resId == MainResources.drawable2.ng_topic_label_new_icon) {
            return new BasketWarmIcon();
        } else if (resId == MainResources.drawable2.ng_me_roleform_bg_l) {
            return new CardBadgeIcon();
        } else if (resId == MainResources.drawable2.ng_checkbox_uncheck) {
            return new CheckedFrameIcon();
        } else if (resId == MainResources.drawable2.ng_more_icon_folded) {
            return new FoldedMoreIcon();
        } else if (resId == MainResources.drawable2.aaa) {
            return new OutlineMenuIcon();
        } else if (resId == MainResources.drawable2.ng_rank_up_icon) {
            return new BookmarkIcon3();
        } else if (resId == MainResources.drawable2.ng_home_video_tab_nor) {
            return new ScanFrameIcon();
        } else if (resId == MainResources.drawable2.ng_home_video_tab_sel) {
            return new StarOutlineIcon();
        } else if (resId == MainResources.drawable2.ng_profiles_u_icon) {
            return new MedalIcon();
        } else if (resId == MainResources.drawable2.ng_discovery_upload) {
            return new RoundedFrameIcon();
        } else if (resId == MainResources.drawable2.ng_more_icon_fold) {
            return new MenuIcon();
        } else if (resId == MainResources.drawable2.ng_me_up_icon) {
            return new ChevronDownIcon();
        } else if (resId == MainResources.drawable2.home_popup_close) {
            return new TargetIcon();
        } else if (resId == MainResources.drawable2.icon_home_card_play) {
            return new PlayIcon();
        } else if (resId == MainResources.drawable2.ng_people_number_icon) {
            return new UserOutlineIcon();
        } else if (resId == MainResources.drawable2.ng_mine_found_arrow_icon) {
            return new CrossIcon();
        } else if (resId == MainResources.drawable2.ng_profiles_roleredeem_icon) {
            return new GiftIcon();
        } else if (resId == MainResources.drawable2.ng_circle_indicator_select_large) {
            return new ShortBadgeMediumIcon();
        } else if (resId == MainResources.drawable2.ng_guild_social_icon_v) {
            return new BookmarkTagIcon26();
        } else if (resId == MainResources.drawable2.ng_rank_icon_category_list) {
            return new ListIcon();
        } else if (resId == MainResources.drawable2.ng_open_test_filter_icon_sel) {
            return new BookmarkAccentIcon();
        } else if (resId == MainResources.drawable2.ng_home_anli_quote_img) {
            return new HomeQuoteIcon();
        } else if (resId == MainResources.drawable2.me_topbg_img) {
            return new CardIllustration();
        } else if (resId == MainResources.drawable2.ng_profiles_gift_icon) {
            return new AndroidRobotIcon();
        } else if (resId == MainResources.drawable2.ng_findgame_test_calendar_icon) {
            return new DocumentStackIcon();
        } else if (resId == MainResources.drawable2.ng_profiles_poin_icon) {
            return new PointsIcon();
        } else if (resId == MainResources.drawable2.ng_checkbox_checked) {
            return new CheckboxCheckedIcon();
        } else if (resId == MainResources.drawable2.ng_bar_mine_icon_nor) {
            return new LocationPinIcon();
        } else if (resId == MainResources.drawable2.ng_discovery_video_quote_img) {
            return new VideoQuoteIcon();
        } else if (resId == MainResources.drawable2.ng_open_test_filter_icon_unsel) {
            return new BookmarkOutlineIcon();
        } else if (resId == MainResources.drawable2.ng_bar_home_icon_nor) {
            return new StoreIcon();
        } else if (resId == MainResources.drawable2.ng_circle_indicator_select) {
            return new IndicatorSelectedIcon();
        } else if (resId == MainResources.drawable2.ng_list_til_icon_gift) {
            return new GiftTitleIcon();
        } else if (resId == MainResources.drawable2.ng_more_icon_unfold) {
            return new DoubleChevronIcon();
        } else if (resId == MainResources.drawable2.ng_main_category_rank_all_group_selected) {
            return new AllGroupSelectedIcon();
        } else if (resId == MainResources.drawable2.photo_chose_box_nor) {
            return new RingIcon();
        } else if (resId == MainResources.drawable2.ng_me_top_entry_icon) {
            return new BookmarkIcon();
        } else if (resId == MainResources.drawable2.ng_me_reddot_icon) {
            return new CircleIcon();
        } else if (resId == MainResources.drawable2.ng_openbeta_newgame_bt_icon) {
            return new MultiColorGridIcon();
        } else if (resId == MainResources.drawable2.ng_topic_label_recommend_icon) {
            return new BasketGradientIcon();
        } else if (resId == MainResources.drawable2.ng_findgame_test_calendar_white_icon) {
            return new DocumentLinesIcon();
        } else if (resId == MainResources.drawable2.ng_search_game_label_score) {
            return new GearIcon();
        } else if (resId == MainResources.drawable2.ng_main_category_rank_all_group_normal) {
            return new CircleBadgeIcon();
        } else if (resId == MainResources.drawable2.ng_bar_community_icon_nor) {
            return new ChatBubbleIcon();
        } else if (resId == MainResources.drawable2.ng_profiles_storage_icon) {
            return new PackageIcon();
        } else if (resId == MainResources.drawable2.ng_profiles_icon_voucher) {
            return new FilmIcon();
        } else if (resId == MainResources.drawable2.list_til_icon_offical) {
            return new OfficialTitleIcon();
        } else if (resId == MainResources.drawable2.ng_rankup_bg_img) {
            return new TrayIcon();
        } else if (resId == MainResources.drawable2.ng_banner_enter_ranking_icon_v2) {
            return new GradientCircleIcon2();
        } else if (resId == MainResources.drawable2.ng_navbar_setting_icon) {
            return new HexagonSettingsIcon();
        } else if (resId == MainResources.drawable2.ng_icon_more_full) {
            return new CircleBadgeIcon2();
        } else if (resId == MainResources.drawable2.ng_me_down_icon) {
            return new SettingsIcon();
        } else if (resId == MainResources.drawable2.ng_list_til_icon_circle) {
            return new RingTargetIcon();
        }
        // Any id not listed ends up here; callers of getElement must handle null, and
        // getElementByIndex passes the null on without caching it.
        return null;
    }

    /**
     * Takes the same resource id that getElement compares, despite the method name. For example, a
     * first call for ng_toast_close builds a CloseCircleIcon and, if its flags lack bit 8, stores
     * it; a second call finds the key and returns that same object.
     */
    @Override
    public SvgElement getElementByIndex(int resId) {
        // A hit returns the stored instance without calling getElement, so any change made to it
        // by one caller is seen by the next.
        if (iconCache.indexOfKey(resId) >= 0) {
            return iconCache.get(resId);
        }
        // On a miss the full comparison chain runs; unknown ids repeat this on every call because
        // null results are never stored.
        SvgElement svgElement = getElement(resId);
        // elements with flag bit 8 set are never cached
        if (svgElement != null && (svgElement.getFlags() & 8) != 8) {
            // Only reached for a non-null element whose flags lack bit 8; an element with that bit
            // set is rebuilt on each request.
            iconCache.put(resId, svgElement);
        }
        // Returned whether or not it was stored, so the caller gets the same value either way on
        // this first call.
        return svgElement;
    }

    @Override
    public String getPathData(int id) {
        return "";
    }
}
