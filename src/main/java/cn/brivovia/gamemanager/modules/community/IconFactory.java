/*
 * Maps the module's drawable resource ids to vector icon objects for an SVG rendering library,
 * which asks for them through the SvgResourceProvider interface. getElement is a plain id-to-class
 * lookup that builds a new element on every call. getElementByIndex puts a SparseArray cache in
 * front of it, so repeated requests for one id return a single shared instance unless the
 * element's flags say otherwise. The cache field is the only state, and only getElementByIndex
 * writes to it. getPathData supplies no path text, so callers get shapes only from the element
 * objects.
 */
package cn.brivovia.gamemanager.modules.community;

import android.util.SparseArray;

import cn.brivovia.gamemanager.modules.community.icons.ArrowIcon;
import cn.brivovia.gamemanager.modules.community.icons.ArticleGreyIcon;
import cn.brivovia.gamemanager.modules.community.icons.ArticleIcon;
import cn.brivovia.gamemanager.modules.community.icons.ArchiveBoxIcon;
import cn.brivovia.gamemanager.modules.community.icons.AvatarIcon;
import cn.brivovia.gamemanager.modules.community.icons.CameraIcon;
import cn.brivovia.gamemanager.modules.community.icons.CardFrameIcon;
import cn.brivovia.gamemanager.modules.community.icons.ChatBubbleIcon;
import cn.brivovia.gamemanager.modules.community.icons.ChevronDownIcon;
import cn.brivovia.gamemanager.modules.community.icons.CircleCheckIcon;
import cn.brivovia.gamemanager.modules.community.icons.ChevronLinkIcon;
import cn.brivovia.gamemanager.modules.community.icons.CloseCrossIcon;
import cn.brivovia.gamemanager.modules.community.icons.ClipboardIcon;
import cn.brivovia.gamemanager.modules.community.icons.CloseStrokeIcon;
import cn.brivovia.gamemanager.modules.community.icons.DetailZanPeopleHighlightIcon;
import cn.brivovia.gamemanager.modules.community.icons.DoubleRingIcon;
import cn.brivovia.gamemanager.modules.community.icons.EntryGameZoneIcon;
import cn.brivovia.gamemanager.modules.community.icons.EntryGuildIcon;
import cn.brivovia.gamemanager.modules.community.icons.ErrorIcon;
import cn.brivovia.gamemanager.modules.community.icons.ForumVectorIcon;
import cn.brivovia.gamemanager.modules.community.icons.GamepadIcon;
import cn.brivovia.gamemanager.modules.community.icons.GradientCircleIcon;
import cn.brivovia.gamemanager.modules.community.icons.GridIcon;
import cn.brivovia.gamemanager.modules.community.icons.HashtagIcon;
import cn.brivovia.gamemanager.modules.community.icons.HelpCircleIcon;
import cn.brivovia.gamemanager.modules.community.icons.HouseIcon;
import cn.brivovia.gamemanager.modules.community.icons.InfoCircleIcon;
import cn.brivovia.gamemanager.modules.community.icons.LikeSelIcon;
import cn.brivovia.gamemanager.modules.community.icons.LinkIcon;
import cn.brivovia.gamemanager.modules.community.icons.ListCheckIcon;
import cn.brivovia.gamemanager.modules.community.icons.ListIcon;
import cn.brivovia.gamemanager.modules.community.icons.ListIcon2;
import cn.brivovia.gamemanager.modules.community.icons.ListIcon3;
import cn.brivovia.gamemanager.modules.community.icons.LoadingRingIcon;
import cn.brivovia.gamemanager.modules.community.icons.MoreIcon16dp;
import cn.brivovia.gamemanager.modules.community.icons.MoreIconBlue;
import cn.brivovia.gamemanager.modules.community.icons.MoreVerticalIcon;
import cn.brivovia.gamemanager.modules.community.icons.NavigationCloseIcon;
import cn.brivovia.gamemanager.modules.community.icons.PenIcon;
import cn.brivovia.gamemanager.modules.community.icons.PictureIcon;
import cn.brivovia.gamemanager.modules.community.icons.PlayIcon;
import cn.brivovia.gamemanager.modules.community.icons.RadioIcon;
import cn.brivovia.gamemanager.modules.community.icons.RoundedFrameIcon;
import cn.brivovia.gamemanager.modules.community.icons.SettingsGearIcon;
import cn.brivovia.gamemanager.modules.community.icons.ShareIcon;
import cn.brivovia.gamemanager.modules.community.icons.ShoppingBagIcon;
import cn.brivovia.gamemanager.modules.community.icons.SlashIcon;
import cn.brivovia.gamemanager.modules.community.icons.SmileIcon;
import cn.brivovia.gamemanager.modules.community.icons.StrollerIcon;
import cn.brivovia.gamemanager.modules.community.icons.ThumbUpIcon;
import cn.brivovia.gamemanager.modules.community.icons.ThumbUpIcon2;
import cn.brivovia.gamemanager.modules.community.icons.TicketFrameIcon;
import cn.brivovia.gamemanager.modules.community.icons.ToolBadgeIcon;
import cn.brivovia.gamemanager.modules.community.icons.UserAvatarIcon;
import cn.brivovia.gamemanager.modules.community.icons.CheckBadgeIcon;
import cn.brivovia.gamemanager.modules.community.icons.DotCircleIcon;
import cn.elravo.svg.SvgElement;
import cn.elravo.svg.SvgResourceProvider;

/**
 * The class takes no constructor arguments, and each instance keeps its own cache, so two
 * factories never share cached elements.
 */
public class IconFactory implements SvgResourceProvider {
    /**
     * Keyed by the same resource id that getElement tests, not by a position. It only ever holds
     * non-null elements whose flags lack bit 8. Nothing in this class removes entries, so it grows
     * by at most one entry per distinct id.
     */
    private final SparseArray<SvgElement> icons = new SparseArray<>();

    /**
     * Compares id against each drawable constant in turn and returns a new instance of the
     * matching icon class. The first branch whose constant equals id wins, so if two constants
     * ever shared a value, only the earlier branch could be reached. The scan is linear over 56
     * branches and reads or writes no state.
     */
    @Override
    public SvgElement getElement(int id) {
        // Each branch constructs a fresh object, so direct callers of getElement never share
        // instances with each other or with the cache.
        if (id == CommunityResources.drawable.ng_publish_icon_vote) {
            return new ClipboardIcon();
        } else if (id == CommunityResources.drawable.ng_more_icon_16dp) {
            return new MoreIcon16dp();
        } else if (id == CommunityResources.drawable.ng_icon_publish_picture) {
            return new SettingsGearIcon();
        } else if (id == CommunityResources.drawable.ng_more_icon_horizontal) {
            return new PenIcon();
        } else if (id == CommunityResources.drawable.ng_comment_icon) {
            return new ChatBubbleIcon();
        } else if (id == CommunityResources.drawable.ng_rank_icon) {
            return new ListCheckIcon();
        } else if (id == CommunityResources.drawable.ng_publish_topic_title_icon) {
            return new ListIcon();
        } else if (id == CommunityResources.drawable.ng_community_detailpage_icon_zanpeople) {
            return new ThumbUpIcon();
        } else if (id == CommunityResources.drawable.ng_toolbar_back_icon_1) {
            return new SlashIcon();
        } else if (id == CommunityResources.drawable.ng_community_icon_article_grey) {
            return new ArticleGreyIcon();
        } else if (id == CommunityResources.drawable.ng_more_icon_blue) {
            return new MoreIconBlue();
        } else if (id == CommunityResources.drawable.ng_community_entry_guild) {
            return new EntryGuildIcon();
        } else if (id == CommunityResources.drawable.ng_icon_tipsoff) {
            return new HouseIcon();
        } else if (id == CommunityResources.drawable.ng_publish_icon_pic_s) {
            return new PictureIcon();
        } else if (id == CommunityResources.drawable.ng_more_icon_unfold_blue) {
            return new PlayIcon();
        } else if (id == CommunityResources.drawable.ng_icon_publish_emoji) {
            return new UserAvatarIcon();
        } else if (id == CommunityResources.drawable.ng_publish_icon_emoji_s) {
            return new SmileIcon();
        } else if (id == CommunityResources.drawable.ng_vote_schedule_low_bg_img) {
            return new TicketFrameIcon();
        } else if (id == CommunityResources.drawable.ng_community_detailpage_icon_zanpeople_hightlight) {
            return new DetailZanPeopleHighlightIcon();
        } else if (id == CommunityResources.drawable.ng_community_entry_gamezone) {
            return new EntryGameZoneIcon();
        } else if (id == CommunityResources.drawable.ng_checkbox_uncheck) {
            return new DoubleRingIcon();
        } else if (id == CommunityResources.drawable.ng_group_add_pic_icon) {
            return new RoundedFrameIcon();
        } else if (id == CommunityResources.drawable.ng_empty_pic_community_commentlist) {
            return new StrollerIcon();
        } else if (id == CommunityResources.drawable.ng_publish_icon_game) {
            return new GamepadIcon();
        } else if (id == CommunityResources.drawable.ng_community_icon_zan) {
            return new ThumbUpIcon2();
        } else if (id == CommunityResources.drawable.ng_topic_icon) {
            return new ListIcon2();
        } else if (id == CommunityResources.drawable.ng_arrow_s_2) {
            return new ChevronLinkIcon();
        } else if (id == CommunityResources.drawable.ng_pic_refresh) {
            return new LoadingRingIcon();
        } else if (id == CommunityResources.drawable.ng_icon_unfold) {
            return new ChevronDownIcon();
        } else if (id == CommunityResources.drawable.ng_post_details_warn_icon) {
            return new InfoCircleIcon();
        } else if (id == CommunityResources.drawable.navigationbar_icon_close) {
            return new NavigationCloseIcon();
        } else if (id == CommunityResources.drawable.ng_write_icon) {
            return new ToolBadgeIcon();
        } else if (id == CommunityResources.drawable.ng_checkbox_checked) {
            return new CheckBadgeIcon();
        } else if (id == CommunityResources.drawable.vote_popup_close_icon) {
            return new CloseCrossIcon();
        } else if (id == CommunityResources.drawable.ng_community_icon_more) {
            return new MoreVerticalIcon();
        } else if (id == CommunityResources.drawable.ng_vote_schedule_bg_img) {
            return new CardFrameIcon();
        } else if (id == CommunityResources.drawable.ng_share_date_icon) {
            return new ShareIcon();
        } else if (id == CommunityResources.drawable.ng_publish_topic_title_icon_white) {
            return new HashtagIcon();
        } else if (id == CommunityResources.drawable.ng_publish_del_topic_icon) {
            return new CloseStrokeIcon();
        } else if (id == CommunityResources.drawable.ng_publish_icon) {
            return new GradientCircleIcon();
        } else if (id == CommunityResources.drawable.ng_more_icon_unfold) {
            return new ArrowIcon();
        } else if (id == CommunityResources.drawable.ng_popup_comment_close_icon) {
            return new ErrorIcon();
        } else if (id == CommunityResources.drawable.ng_community__qa_icon) {
            return new HelpCircleIcon();
        } else if (id == CommunityResources.drawable.ng_add_vote_icon) {
            return new CircleCheckIcon();
        } else if (id == CommunityResources.drawable.ng_community_icon_comment) {
            return new ArchiveBoxIcon();
        } else if (id == CommunityResources.drawable.ng_like_icon) {
            return new ForumVectorIcon();
        } else if (id == CommunityResources.drawable.ng_community_icon_article) {
            return new ArticleIcon();
        } else if (id == CommunityResources.drawable.ng_publish_icon_pic) {
            return new CameraIcon();
        } else if (id == CommunityResources.drawable.ng_link_icon) {
            return new LinkIcon();
        } else if (id == CommunityResources.drawable.ng_like_sel_icon) {
            return new LikeSelIcon();
        } else if (id == CommunityResources.drawable.ng_topic_homepage_group_icon) {
            return new RadioIcon();
        } else if (id == CommunityResources.drawable.ng_chose_group_icon) {
            return new DotCircleIcon();
        } else if (id == CommunityResources.drawable.ng_publish_icon_emoji) {
            return new AvatarIcon();
        } else if (id == CommunityResources.drawable.ng_community_icon_text) {
            return new ListIcon3();
        } else if (id == CommunityResources.drawable.ng_community_icon_zan_highlight) {
            return new ShoppingBagIcon();
        } else if (id == CommunityResources.drawable.ng_publish_icon_keyboard) {
            return new GridIcon();
        }

        // Ids outside the table return null instead of throwing. getElementByIndex passes that
        // null on without caching it, so every lookup of an unknown id repeats the full scan.
        return null;
    }

    /**
     * Returns the cached element when one exists; otherwise it builds the element through
     * getElement and decides whether to keep it. Despite the parameter name, the key is the
     * resource id. A cached element is the same object for every later caller of that id, so any
     * state set on it carries over to them.
     */
    @Override
    public SvgElement getElementByIndex(int id) {
        // On a hit, the stored instance is returned without running the id scan again.
        if (icons.indexOfKey(id) >= 0) {
            return icons.get(id);
        } else {
            // getElement builds a new object each time, so only the caching below keeps repeat
            // calls on one instance. The null test runs before getFlags, so an unknown id never
            // dereferences null. The mask isolates one bit: flags 12 gives 12 & 8 = 8, so the
            // element is returned but not stored; flags 5 gives 0, so it is stored.
            SvgElement result = getElement(id);
            // elements carrying flag 8 are not cached
            if (null != result && (result.getFlags() & 8) != 8) {
                // Storing happens only after both the null check and the flag check pass, so the
                // cache never holds null.
                icons.put(id, result);
            }
            // The instance just stored is the one returned, so the first caller and all later
            // cache hits hold the same object.
            return result;
        }
    }

    /**
     * Every id yields the same empty string. This provider carries no path text; shapes come only
     * from the SvgElement objects returned by getElement and getElementByIndex.
     */
    @Override
    public String getPathData(int id) {
        return "";
    }
}
