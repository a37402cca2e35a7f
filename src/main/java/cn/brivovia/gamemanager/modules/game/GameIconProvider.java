/*
 * Maps integer ids from GameResources.GameMipmapRes to SVG icon objects for the SVG library's
 * resource provider interface. getElement builds a new icon for a known id by walking an if-else
 * chain and returns null for any other id. getElementByIndex puts a SparseArray cache in front of
 * getElement: the first request for an id builds the element, and later requests get the same
 * stored instance unless the element's flags keep it out of the cache. getPathData takes no part
 * in this path and returns one fixed value.
 */
package cn.brivovia.gamemanager.modules.game;

import android.util.SparseArray;

import cn.brivovia.gamemanager.modules.game.icons.BadgeIcon;
import cn.brivovia.gamemanager.modules.game.icons.BagGradientIcon;
import cn.brivovia.gamemanager.modules.game.icons.BagIcon;
import cn.brivovia.gamemanager.modules.game.icons.BagIcon2;
import cn.brivovia.gamemanager.modules.game.icons.BannerIcon;
import cn.brivovia.gamemanager.modules.game.icons.BannerRectIcon;
import cn.brivovia.gamemanager.modules.game.icons.BackArrowIcon;
import cn.brivovia.gamemanager.modules.game.icons.CalendarIcon;
import cn.brivovia.gamemanager.modules.game.icons.ChatBubbleIcon;
import cn.brivovia.gamemanager.modules.game.icons.ChatBubbleIcon2;
import cn.brivovia.gamemanager.modules.game.icons.CircleBadgeIcon;
import cn.brivovia.gamemanager.modules.game.icons.CircleBadgeIcon2;
import cn.brivovia.gamemanager.modules.game.icons.CircleTagIcon;
import cn.brivovia.gamemanager.modules.game.icons.CloseCircleIcon;
import cn.brivovia.gamemanager.modules.game.icons.ColorBadgeIcon;
import cn.brivovia.gamemanager.modules.game.icons.CrossIcon;
import cn.brivovia.gamemanager.modules.game.icons.DeviceIcon;
import cn.brivovia.gamemanager.modules.game.icons.DividerIcon;
import cn.brivovia.gamemanager.modules.game.icons.EditIcon;
import cn.brivovia.gamemanager.modules.game.icons.EditIcon2;
import cn.brivovia.gamemanager.modules.game.icons.EditIcon3;
import cn.brivovia.gamemanager.modules.game.icons.EmojiIcon;
import cn.brivovia.gamemanager.modules.game.icons.FilledBagIcon;
import cn.brivovia.gamemanager.modules.game.icons.FourColorSquareIcon;
import cn.brivovia.gamemanager.modules.game.icons.GearIcon;
import cn.brivovia.gamemanager.modules.game.icons.GiftIcon;
import cn.brivovia.gamemanager.modules.game.icons.GradientBagIcon;
import cn.brivovia.gamemanager.modules.game.icons.GradientBannerIcon;
import cn.brivovia.gamemanager.modules.game.icons.GradientGridIcon;
import cn.brivovia.gamemanager.modules.game.icons.GrayCircleSmileIcon;
import cn.brivovia.gamemanager.modules.game.icons.GraySmileOutlineIcon;
import cn.brivovia.gamemanager.modules.game.icons.GridIcon;
import cn.brivovia.gamemanager.modules.game.icons.HeartGradientIcon;
import cn.brivovia.gamemanager.modules.game.icons.HeartOutlineIcon;
import cn.brivovia.gamemanager.modules.game.icons.LanguageTextIcon;
import cn.brivovia.gamemanager.modules.game.icons.ListArrowIcon;
import cn.brivovia.gamemanager.modules.game.icons.ListIcon;
import cn.brivovia.gamemanager.modules.game.icons.ListIcon2;
import cn.brivovia.gamemanager.modules.game.icons.ListIcon3;
import cn.brivovia.gamemanager.modules.game.icons.ListSortIcon;
import cn.brivovia.gamemanager.modules.game.icons.LinkIcon;
import cn.brivovia.gamemanager.modules.game.icons.LocationPinIcon;
import cn.brivovia.gamemanager.modules.game.icons.LocationPinOutlineIcon;
import cn.brivovia.gamemanager.modules.game.icons.LogoIcon;
import cn.brivovia.gamemanager.modules.game.icons.MobileIcon;
import cn.brivovia.gamemanager.modules.game.icons.MoreVerticalIcon;
import cn.brivovia.gamemanager.modules.game.icons.MultiColorCircleIcon;
import cn.brivovia.gamemanager.modules.game.icons.PhoneIcon;
import cn.brivovia.gamemanager.modules.game.icons.RadioRingIcon;
import cn.brivovia.gamemanager.modules.game.icons.ScreenIcon;
import cn.brivovia.gamemanager.modules.game.icons.SearchIcon;
import cn.brivovia.gamemanager.modules.game.icons.SettingsIcon;
import cn.brivovia.gamemanager.modules.game.icons.ShoppingBagIcon;
import cn.brivovia.gamemanager.modules.game.icons.ShoppingBagIcon2;
import cn.brivovia.gamemanager.modules.game.icons.SlantedBannerIcon;
import cn.brivovia.gamemanager.modules.game.icons.SmileFaceIcon;
import cn.brivovia.gamemanager.modules.game.icons.SmileIcon;
import cn.brivovia.gamemanager.modules.game.icons.SpeakerIcon;
import cn.brivovia.gamemanager.modules.game.icons.StarFilledIcon;
import cn.brivovia.gamemanager.modules.game.icons.StarIcon;
import cn.brivovia.gamemanager.modules.game.icons.StarOutlineIcon;
import cn.brivovia.gamemanager.modules.game.icons.TrashIcon;
import cn.brivovia.gamemanager.modules.game.icons.TrashIcon2;
import cn.brivovia.gamemanager.modules.game.icons.UserIcon;
import cn.brivovia.gamemanager.modules.game.icons.UserIcon2;
import cn.brivovia.gamemanager.modules.game.icons.UserIcon3;
import cn.brivovia.gamemanager.modules.game.icons.WhiteSadFaceIcon;
import cn.brivovia.gamemanager.modules.game.icons.WhiteSmileFaceIcon;
import cn.elravo.svg.SvgElement;
import cn.elravo.svg.SvgResourceProvider;

/**
 * The cache is the only state, so separate instances keep separate caches while a shared instance
 * shares its stored icons with all its callers.
 */
public class GameIconProvider implements SvgResourceProvider {
    /**
     * Keyed by resource id and holding only non-null elements whose flags lack the 8 bit, so a key
     * that is present always maps to a usable element; entries are never removed, so the cache
     * grows by one entry for each cacheable id that is requested.
     */
    private final SparseArray<SvgElement> iconCache = new SparseArray<>();

    /**
     * Cached lookup; a caller that needs a fresh object on every call should use getElement
     * instead.
     */
    @Override
    public SvgElement getElementByIndex(int index) {
        // Tests for the key rather than for a null from get, which gives the same answer here
        // because null is never stored; an id that maps to nothing fails this test on every call
        // and runs the full chain again.
        if (iconCache.indexOfKey(index) >= 0) {
            return iconCache.get(index);
        }
        // On a miss the whole comparison chain runs, so the cost grows with how far down the chain
        // the id sits.
        SvgElement element = getElement(index);
        // elements with flag bit 8 set are not cached
        if (element != null && (element.getFlags() & 8) != 8) {
            // Stores the instance itself, so every later caller for this index gets the same
            // object and any change one caller makes to it is seen by all the others.
            iconCache.put(index, element);
        }
        // Returns null for unknown ids, and a new object on every call for elements whose flags
        // keep them out of the cache.
        return element;
    }

    /**
     * Builds a new icon object on every call and neither reads nor fills the cache.
     */
    @Override
    public SvgElement getElement(int index) {
        // Branches are tested from top to bottom and the first matching constant wins, so if two
        // GameMipmapRes constants ever held the same value only the earlier branch could be
        // reached; a new id needs its own branch placed before the final return.
        if (index == GameResources.GameMipmapRes.ng_comment_detailpage_sequence_inverted_icon) {
            return new ListSortIcon();
        } else if (index == GameResources.GameMipmapRes.ng_questionmark_icon) {
            return new UserIcon2();
        } else if (index == GameResources.GameMipmapRes.ng_comment_detailpage_inputbar_locatecomment_icon) {
            return new GridIcon();
        } else if (index == GameResources.GameMipmapRes.ng_game_homepage_notice_icon) {
            return new SpeakerIcon();
        } else if (index == GameResources.GameMipmapRes.ng_banner_enter_ranking_icon) {
            return new TrashIcon();
        } else if (index == GameResources.GameMipmapRes.ng_feed_brand_deco_img) {
            return new BannerIcon();
        } else if (index == GameResources.GameMipmapRes.ng_bbs_bottom_text_normal) {
            return new ListIcon2();
        } else if (index == GameResources.GameMipmapRes.ng_comment_icon) {
            return new ChatBubbleIcon2();
        } else if (index == GameResources.GameMipmapRes.ng_rank_icon) {
            return new ListIcon();
        } else if (index == GameResources.GameMipmapRes.ng_game_homepage_introduction_icon) {
            return new MultiColorCircleIcon();
        } else if (index == GameResources.GameMipmapRes.ng_more_icon) {
            return new BackArrowIcon();
        } else if (index == GameResources.GameMipmapRes.ng_home_searchbar_icon) {
            return new SearchIcon();
        } else if (index == GameResources.GameMipmapRes.ng_toast_close_in) {
            return new CrossIcon();
        } else if (index == GameResources.GameMipmapRes.ng_icon_publish_emoji) {
            return new SmileIcon();
        } else if (index == GameResources.GameMipmapRes.ng_officalcomment_tag) {
            return new SlantedBannerIcon();
        } else if (index == GameResources.GameMipmapRes.ng_evaluating_title_icon) {
            return new GradientGridIcon();
        } else if (index == GameResources.GameMipmapRes.ng_navbar_back_icon) {
            return new LinkIcon();
        } else if (index == GameResources.GameMipmapRes.ng_game_homepage_word_icon) {
            return new FourColorSquareIcon();
        } else if (index == GameResources.GameMipmapRes.ng_toast_close) {
            return new CloseCircleIcon();
        } else if (index == GameResources.GameMipmapRes.ng_game_homepage_share_bottom_icon) {
            return new EditIcon();
        } else if (index == GameResources.GameMipmapRes.ng_navbar_more_icon) {
            return new MoreVerticalIcon();
        } else if (index == GameResources.GameMipmapRes.ng_gamezone_quotationmark_left_icon) {
            return new LocationPinIcon();
        } else if (index == GameResources.GameMipmapRes.ng_evaluating_bad_icon) {
            return new TrashIcon2();
        } else if (index == GameResources.GameMipmapRes.ng_gamezone_quotationmark_right_icon) {
            return new LocationPinOutlineIcon();
        } else if (index == GameResources.GameMipmapRes.ng_empty_pic_community_commentlist) {
            return new CalendarIcon();
        } else if (index == GameResources.GameMipmapRes.ng_gamezone_recommend_star_sel_icon) {
            return new GiftIcon();
        } else if (index == GameResources.GameMipmapRes.ng_bar_like_icon) {
            return new BagIcon();
        } else if (index == GameResources.GameMipmapRes.ng_dislike_icon) {
            return new ShoppingBagIcon2();
        } else if (index == GameResources.GameMipmapRes.ng_evaluating_people_icon) {
            return new UserIcon3();
        } else if (index == GameResources.GameMipmapRes.ng_dislike_sel_icon) {
            return new GradientBagIcon();
        } else if (index == GameResources.GameMipmapRes.ng_category_label_bg) {
            return new ColorBadgeIcon();
        } else if (index == GameResources.GameMipmapRes.ng_quotation_marks_down_icon) {
            return new DeviceIcon();
        } else if (index == GameResources.GameMipmapRes.ng_quotation_marks_up_icon) {
            return new PhoneIcon();
        } else if (index == GameResources.GameMipmapRes.ng_bbs_bottom_message_normal) {
            return new SmileFaceIcon();
        } else if (index == GameResources.GameMipmapRes.ng_gamezone_more_mask_img) {
            return new BannerRectIcon();
        } else if (index == GameResources.GameMipmapRes.ng_evaluating_good_icon) {
            return new BagIcon2();
        } else if (index == GameResources.GameMipmapRes.ng_comment_btn_img) {
            return new ScreenIcon();
        } else if (index == GameResources.GameMipmapRes.ng_gamezone_recommend_star_nor_icon) {
            return new StarIcon();
        } else if (index == GameResources.GameMipmapRes.ng_game_homepage_collection_bottom_sel_icon) {
            return new StarFilledIcon();
        } else if (index == GameResources.GameMipmapRes.ng_write_icon) {
            return new CircleBadgeIcon();
        } else if (index == GameResources.GameMipmapRes.ng_bar_like_sel_icon) {
            return new BagGradientIcon();
        } else if (index == GameResources.GameMipmapRes.ng_game_homepage_collection_bottom_icon) {
            return new StarOutlineIcon();
        } else if (index == GameResources.GameMipmapRes.ng_findgame_test_calendar_icon) {
            return new CircleTagIcon();
        } else if (index == GameResources.GameMipmapRes.ng_game_homepage_qq_icon) {
            return new UserIcon();
        } else if (index == GameResources.GameMipmapRes.ng_gamezone_evaluation_label_bg) {
            return new GradientBannerIcon();
        } else if (index == GameResources.GameMipmapRes.ng_gamezone_follow_icon_sel) {
            return new HeartGradientIcon();
        } else if (index == GameResources.GameMipmapRes.ng_gamezone_comment_unrecommend_icon_sel) {
            return new WhiteSadFaceIcon();
        } else if (index == GameResources.GameMipmapRes.ng_tag_landlord) {
            return new LanguageTextIcon();
        } else if (index == GameResources.GameMipmapRes.ng_community_icon_comment) {
            return new MobileIcon();
        } else if (index == GameResources.GameMipmapRes.ng_search_game_label_score) {
            return new LogoIcon();
        } else if (index == GameResources.GameMipmapRes.ng_comment_detailpage_inputbar_reply_icon) {
            return new EditIcon2();
        } else if (index == GameResources.GameMipmapRes.ng_like_icon) {
            return new ShoppingBagIcon();
        } else if (index == GameResources.GameMipmapRes.ng_explain_icon) {
            return new CircleBadgeIcon2();
        } else if (index == GameResources.GameMipmapRes.ng_gamezone_comment_recommend_icon_sel) {
            return new WhiteSmileFaceIcon();
        } else if (index == GameResources.GameMipmapRes.ng_gamezone_comment_recommend_icon) {
            return new GrayCircleSmileIcon();
        } else if (index == GameResources.GameMipmapRes.ng_tag_jianyoushi_icon_small) {
            return new GearIcon();
        } else if (index == GameResources.GameMipmapRes.ng_gamezone_follow_icon) {
            return new HeartOutlineIcon();
        } else if (index == GameResources.GameMipmapRes.ng_like_sel_icon) {
            return new FilledBagIcon();
        } else if (index == GameResources.GameMipmapRes.ng_topic_homepage_group_icon) {
            return new RadioRingIcon();
        } else if (index == GameResources.GameMipmapRes.ng_navbar_download_icon_dark) {
            return new EmojiIcon();
        } else if (index == GameResources.GameMipmapRes.ng_evaluating_time_icon) {
            return new EditIcon3();
        } else if (index == GameResources.GameMipmapRes.ng_brand_game_homepage_top) {
            return new DividerIcon();
        } else if (index == GameResources.GameMipmapRes.ng_comment_detailpage_sequence_icon) {
            return new ListArrowIcon();
        } else if (index == GameResources.GameMipmapRes.ng_gamezone_comment_unrecommend_icon) {
            return new GraySmileOutlineIcon();
        } else if (index == GameResources.GameMipmapRes.list_til_icon_gift) {
            return new BadgeIcon();
        } else if (index == GameResources.GameMipmapRes.ng_community_icon_text) {
            return new ListIcon3();
        } else if (index == GameResources.GameMipmapRes.ng_tag_businessaprove_icon_small) {
            return new SettingsIcon();
        } else if (index == GameResources.GameMipmapRes.ng_comment_detailpage_inputbar_locatereply_icon) {
            return new ChatBubbleIcon();
        }
        // The only null return; callers must handle it, because getElementByIndex passes it
        // through unchanged.
        return null;
    }

    /**
     * Ignores the index and returns the same value for every id, so this provider supplies its
     * icons only as SvgElement objects.
     */
    @Override
    public String getPathData(int index) {
        return "";
    }
}
