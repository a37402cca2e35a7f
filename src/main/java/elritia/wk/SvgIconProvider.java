/*
 * Maps integer raw-resource ids to SvgNode objects for the SvgProvider interface. getCached is a
 * plain lookup: a switch over R.raw constants that builds a new icon object for each listed id and
 * returns null for any other id, with no memory of earlier calls. load sits in front of it with a
 * SparseArray keyed by id. The first non-null node for an id is kept there and handed back on
 * every later load, unless its getAlpha value has bit 8 set. getSource ignores its argument and
 * returns an empty string.
 */
package elritia.wk;

import android.util.SparseArray;

import cn.elravo.svg.SvgNode;
import cn.elravo.svg.SvgProvider;

import elritia.wk.icons.GradientPillIcon;
import elritia.wk.icons.ChatBubbleDotsIcon;
import elritia.wk.icons.EyeIcon;
import elritia.wk.icons.ChevronUpIcon;
import elritia.wk.icons.MedalIcon;
import elritia.wk.icons.ClockCircleIcon;
import elritia.wk.icons.RefreshArrowIcon;
import elritia.wk.icons.SolidFrameIcon;
import elritia.wk.icons.MultiStrokeIcon;
import elritia.wk.icons.LayeredStrokeIcon;
import elritia.wk.icons.MailOutlineIcon;
import elritia.wk.icons.SingleStrokeMailIcon;
import elritia.wk.icons.FaceIconDrawable;
import elritia.wk.icons.IconDrawable;
import elritia.wk.icons.IconGlyph;
import elritia.wk.icons.FaceIcon;
import elritia.wk.icons.NgBlankpageSearchemptyImgDrawable;
import elritia.wk.icons.BadgeIcon;
import elritia.wk.icons.RoundBadgeIcon;
import elritia.wk.icons.DragHandleIcon;
import elritia.wk.icons.BagOutlineIcon;
import elritia.wk.icons.ChevronDownIcon;
import elritia.wk.icons.RoundedFrameIcon;
import elritia.wk.icons.CheckCircleIcon;
import elritia.wk.icons.MailIcon;
import elritia.wk.icons.CheckBadgeIcon;
import elritia.wk.icons.ProfileIcon;
import elritia.wk.icons.TrashIcon;
import elritia.wk.icons.CloseIcon;
import elritia.wk.icons.BadgeIcon2;
import elritia.wk.icons.CloudIcon;
import elritia.wk.icons.ChatBubbleIcon;
import elritia.wk.icons.RoundedFrameIcon2;
import elritia.wk.icons.RoundedSquareMinusIcon;
import elritia.wk.icons.RotatedRoundedSquareMinusIcon;
import elritia.wk.icons.TwinSlashIcon;
import elritia.wk.icons.CornerArrowIcon;
import elritia.wk.icons.PillButtonIcon;
import elritia.wk.icons.CharacterIcon;
import elritia.wk.icons.PenIcon;
import elritia.wk.icons.CornerArrowLightIcon;
import elritia.wk.icons.RoundBadgeIcon2;
import elritia.wk.icons.CircleCutoutIcon;
import elritia.wk.icons.GradientCircleIcon;
import elritia.wk.icons.RoundedSquareIcon;
import elritia.wk.icons.OutlineCircleIcon;
import elritia.wk.icons.MicIcon;
import elritia.wk.icons.CartIcon;
import elritia.wk.icons.BagIcon;
import elritia.wk.icons.MedalIcon2;
import elritia.wk.icons.MedalIcon3;
import elritia.wk.icons.DotsIcon;
import elritia.wk.icons.CloseCircleIcon;
import elritia.wk.icons.VectorIcon;
import elritia.wk.icons.CheckBadgeGreenIcon;
import elritia.wk.icons.SettingsGearIcon;
import elritia.wk.icons.CheckBadgeOrangeIcon;
import elritia.wk.icons.VehicleIcon;
import elritia.wk.icons.DocumentIcon;
import elritia.wk.icons.ShieldIcon;
import elritia.wk.icons.UserIcon;
import elritia.wk.icons.TagIcon;
import elritia.wk.icons.LayersIcon;
import elritia.wk.icons.VideoIcon;
import elritia.wk.icons.ChevronIcon;
import elritia.wk.icons.PauseIcon;
import elritia.wk.icons.NavigationIcon;
import elritia.wk.icons.BookmarkIcon;
import elritia.wk.icons.ClipboardIcon;
import elritia.wk.icons.GradientBadgeIcon;
import elritia.wk.icons.SmileIcon;
import elritia.wk.icons.SmileFilledIcon;
import elritia.wk.icons.SmileOutlineIcon;
import elritia.wk.icons.SmileSolidIcon;
import elritia.wk.icons.CircleMarkIcon;
import elritia.wk.icons.FlagIcon;
import elritia.wk.icons.ChevronIcon2;
import elritia.wk.icons.FolderIcon;
import elritia.wk.icons.GradientCardIcon;
import elritia.wk.icons.ListIcon;
import elritia.wk.icons.LogoIcon;
import elritia.wk.icons.NgGamezoneNoticeIconDrawable;
import elritia.wk.icons.NgGamezoneOfficepostLineDrawable;
import elritia.wk.icons.NgGamezoneOfficetopicDrawable;
import elritia.wk.icons.NgGamezoneOrderIconDrawable;
import elritia.wk.icons.NgGamezoneOrderedIconDrawable;
import elritia.wk.icons.NgGamezoneQuotationmarkLeftIconDrawable;
import elritia.wk.icons.NgGamezoneQuotationmarkRightIconDrawable;
import elritia.wk.icons.IconPlugBadge;
import elritia.wk.icons.IconAlertCircle;
import elritia.wk.icons.IconSend;
import elritia.wk.icons.IconShare;
import elritia.wk.icons.IconTray;
import elritia.wk.icons.IconPause;
import elritia.wk.icons.IconLink;
import elritia.wk.icons.IconGradientChevron;
import elritia.wk.icons.IconStarBadge;
import elritia.wk.icons.StrokeOutlineIcon;
import elritia.wk.icons.PillBannerIcon;
import elritia.wk.icons.PatternIllustration;
import elritia.wk.icons.CheckBadgeIcon2;
import elritia.wk.icons.CrossedCircleIcon;
import elritia.wk.icons.SmileyIcon;
import elritia.wk.icons.CheckedSmileyIcon;
import elritia.wk.icons.RefreshIcon;
import elritia.wk.icons.GridIcon;
import elritia.wk.icons.CrossLinesIcon;
import elritia.wk.icons.CancelIcon;
import elritia.wk.icons.BugIcon;
import elritia.wk.icons.SearchIcon;
import elritia.wk.icons.ThumbUpIcon;
import elritia.wk.icons.LogoIcon2;
import elritia.wk.icons.CrossIcon;
import elritia.wk.icons.CrossIcon2;
import elritia.wk.icons.DownloadIcon;
import elritia.wk.icons.EditIcon;
import elritia.wk.icons.PlusIcon;
import elritia.wk.icons.CheckIcon;
import elritia.wk.icons.LikeIcon;
import elritia.wk.icons.HeartIcon;
import elritia.wk.icons.LocationIcon;
import elritia.wk.icons.ArrowRightCircleIcon;
import elritia.wk.icons.RedBadgeIcon;
import elritia.wk.icons.OrangeBadgeIcon;
import elritia.wk.icons.YellowBadgeIcon;
import elritia.wk.icons.GlobeIcon;
import elritia.wk.icons.RingIcon;
import elritia.wk.icons.ExportIcon;
import elritia.wk.icons.BulbIcon;
import elritia.wk.icons.BusIcon;
import elritia.wk.icons.BagIcon2;
import elritia.wk.icons.MailIcon2;
import elritia.wk.icons.AvatarIcon;
import elritia.wk.icons.LogoIcon3;
import elritia.wk.icons.SceneIcon;
import elritia.wk.icons.CircleCheckIcon;
import elritia.wk.icons.GradientSquareIcon;
import elritia.wk.icons.MailIcon3;
import elritia.wk.icons.SignalIcon;
import elritia.wk.icons.ChevronRightIcon;
import elritia.wk.icons.LightChevronRightIcon;
import elritia.wk.icons.CircleBackIcon;
import elritia.wk.icons.ShoppingBagIcon;
import elritia.wk.icons.LoadingRingIcon;
import elritia.wk.icons.FullscreenCircleIcon;
import elritia.wk.icons.AccountBagIcon;
import elritia.wk.icons.ShoppingBagIcon2;
import elritia.wk.icons.GiftBoxIcon;
import elritia.wk.icons.PauseIcon2;
import elritia.wk.icons.UserIcon2;
import elritia.wk.icons.PlayIcon;
import elritia.wk.icons.RefreshIcon2;
import elritia.wk.icons.SquareFrameIcon;
import elritia.wk.icons.RoundedCardIcon;
import elritia.wk.icons.CardWithCheckIcon;
import elritia.wk.icons.CardWithTwoChecksIcon;
import elritia.wk.icons.StarGradientIcon;
import elritia.wk.icons.GridBackgroundIcon;
import elritia.wk.icons.MicIcon2;
import elritia.wk.icons.ChevronIcon3;
import elritia.wk.icons.IconHeadset;
import elritia.wk.icons.IconPin;
import elritia.wk.icons.IconMoreVertical;
import elritia.wk.icons.IconBell;
import elritia.wk.icons.IconHelp;
import elritia.wk.icons.IconGridShapes;
import elritia.wk.icons.IconBriefcase;
import elritia.wk.icons.ProfileIcon2;
import elritia.wk.icons.TriangleIcon;
import elritia.wk.icons.VectorIcon2;
import elritia.wk.icons.LogoIcon4;
import elritia.wk.icons.GradientBadgeIcon2;
import elritia.wk.icons.TriangleArrowIcon;
import elritia.wk.icons.MultiColorGlyphIcon;
import elritia.wk.icons.StrokedLineIcon;
import elritia.wk.icons.LogoTextIcon;
import elritia.wk.icons.RoundedSquareOutlineIcon;
import elritia.wk.icons.GradientPillIcon2;
import elritia.wk.icons.GradientBadgeIcon3;
import elritia.wk.icons.PlayIcon2;
import elritia.wk.icons.LayeredPillIcon;
import elritia.wk.icons.CornerArrowIcon2;
import elritia.wk.icons.BoxIcon;
import elritia.wk.icons.StripedBarIcon;
import elritia.wk.icons.DotsCircleIcon;
import elritia.wk.icons.DotIcon;
import elritia.wk.icons.DynamicRingIcon;
import elritia.wk.icons.CrossCircleIcon;
import elritia.wk.icons.PlayIcon3;
import elritia.wk.icons.GlobeIcon2;
import elritia.wk.icons.SmileIcon2;
import elritia.wk.icons.RobotIcon;
import elritia.wk.icons.GradientRingIcon;
import elritia.wk.icons.BugIcon2;
import elritia.wk.icons.TargetIcon;
import elritia.wk.icons.SpinnerIcon;
import elritia.wk.icons.BriefcaseIcon;
import elritia.wk.icons.LightbulbIcon;
import elritia.wk.icons.AlertCircleIcon;
import elritia.wk.icons.SwirlIcon;
import elritia.wk.icons.SparkIcon;
import elritia.wk.icons.FlowerIcon;
import elritia.wk.icons.SlantedTabIcon;
import elritia.wk.icons.AlertIcon;
import elritia.wk.icons.HelpIcon;
import elritia.wk.icons.RefreshIcon3;
import elritia.wk.icons.RadioIcon;
import elritia.wk.icons.BackIcon;
import elritia.wk.icons.GradientBannerCoral;
import elritia.wk.icons.SkylineBanner;
import elritia.wk.icons.GradientBannerBlue;
import elritia.wk.icons.WaveBannerGray;
import elritia.wk.icons.WaveBannerSunset;
import elritia.wk.icons.WaveBannerCoral;
import elritia.wk.icons.AndroidIcon;
import elritia.wk.icons.FaceIcon2;
import elritia.wk.icons.AppsIcon;
import elritia.wk.icons.TrashIcon2;
import elritia.wk.icons.RoundedRectIcon;
import elritia.wk.icons.SearchIcon2;
import elritia.wk.icons.PawIcon;
import elritia.wk.icons.SmileIcon3;
import elritia.wk.icons.FanIcon;
import elritia.wk.icons.StarIcon;
import elritia.wk.icons.LinkIcon;
import elritia.wk.icons.RedDotsIcon;
import elritia.wk.icons.GreenLeafIcon;
import elritia.wk.icons.WeatherIcon;
import elritia.wk.icons.ChatBubbleIcon2;
import elritia.wk.icons.EyeIcon2;
import elritia.wk.icons.ChevronLeftIcon;
import elritia.wk.icons.TriLayerDropIcon;
import elritia.wk.icons.AndroidIcon2;
import elritia.wk.icons.AndroidBodyIcon;
import elritia.wk.icons.GradientAndroidIcon;
import elritia.wk.icons.PlayIcon4;
import elritia.wk.icons.CloseIcon2;
import elritia.wk.icons.CameraIcon;
import elritia.wk.icons.SortIcon;
import elritia.wk.icons.ShareIcon;
import elritia.wk.icons.MenuIcon;
import elritia.wk.icons.ExpandIcon;
import elritia.wk.icons.VolumeIcon;
import elritia.wk.icons.CapsuleIcon;
import elritia.wk.icons.LockBadgeIcon;
import elritia.wk.icons.FaceBadgeIcon;
import elritia.wk.icons.CardIcon;
import elritia.wk.icons.FolderIcon2;
import elritia.wk.icons.ClockIcon;
import elritia.wk.icons.HeadphonesIcon;
import elritia.wk.icons.PlusIcon2;
import elritia.wk.icons.FollowIcon;
import elritia.wk.icons.BackIcon2;
import elritia.wk.icons.CalendarIcon;
import elritia.wk.icons.ClothesIcon;
import elritia.wk.icons.DownloadIcon2;
import elritia.wk.icons.LocationIcon2;
import elritia.wk.icons.ShoppingBagIcon3;
import elritia.wk.icons.HandIcon;
import elritia.wk.icons.PinIcon;
import elritia.wk.icons.ChatBubbleIcon3;
import elritia.wk.icons.ChainIcon;
import elritia.wk.icons.ListIcon2;
import elritia.wk.icons.FlameIcon;
import elritia.wk.icons.TagIcon2;
import elritia.wk.icons.AppointmentIcon;
import elritia.wk.icons.DeviceFrameIcon;
import elritia.wk.icons.CircleOutlineIcon;
import elritia.wk.icons.RoundedRectIcon2;
import elritia.wk.icons.RoundedCardIcon2;
import elritia.wk.icons.CloseCircleIcon2;
import elritia.wk.icons.SettingsGearIcon2;
import elritia.wk.icons.ShareNodesIcon;
import elritia.wk.icons.BranchIcon;
import elritia.wk.icons.ShoppingBagIcon4;
import elritia.wk.icons.CheckBagIcon;
import elritia.wk.icons.SunIcon;
import elritia.wk.icons.GlobeIcon3;
import elritia.wk.icons.BadgeIcon3;
import elritia.wk.icons.PenCircleIcon;
import elritia.wk.icons.SplashBackground;
import elritia.wk.icons.DividerBarDrawable;
import elritia.wk.icons.CrossIcon3;
import elritia.wk.icons.AlertIcon2;
import elritia.wk.icons.PauseOutlineIcon;
import elritia.wk.icons.MirroredPauseOutlineIcon;
import elritia.wk.icons.LightbulbIdeaIcon;
import elritia.wk.icons.FourSquareGridIcon;
import elritia.wk.icons.PlayPauseOutlineIcon;
import elritia.wk.icons.PlayTriangleIcon;
import elritia.wk.icons.CornerFramesIcon;
import elritia.wk.icons.GradientBarIcon;
import elritia.wk.icons.TriangleUpIcon;
import elritia.wk.icons.TriangleDownIcon;
import elritia.wk.icons.PauseIcon3;
import elritia.wk.icons.PlayIcon5;
import elritia.wk.icons.ImageIcon;
import elritia.wk.icons.CircleIcon;
import elritia.wk.icons.RoundedPlayIcon;
import elritia.wk.icons.MultiDotIcon;
import elritia.wk.icons.RefreshIcon4;
import elritia.wk.icons.ClockIcon2;
import elritia.wk.icons.PinIcon2;
import elritia.wk.icons.PauseIcon4;
import elritia.wk.icons.OutlineBagIcon;
import elritia.wk.icons.RulerIcon;
import elritia.wk.icons.StarIcon2;
import elritia.wk.icons.ShippingIcon;
import elritia.wk.icons.PhotoIcon;
import elritia.wk.icons.BasketIcon;
import elritia.wk.icons.GridIcon2;
import elritia.wk.icons.RingIcon2;
import elritia.wk.icons.GearIcon;
import elritia.wk.icons.BellIcon;
import elritia.wk.icons.AndroidIcon3;
import elritia.wk.icons.CardStackIcon;
import elritia.wk.icons.CollectionIcon;
import elritia.wk.icons.BagIcon3;
import elritia.wk.icons.BadgeIcon4;
import elritia.wk.icons.HomeIcon;
import elritia.wk.icons.LightbulbIcon2;
import elritia.wk.icons.BagIcon4;
import elritia.wk.icons.ChatMoreIcon;
import elritia.wk.icons.ListIcon3;
import elritia.wk.icons.ImageIcon2;
import elritia.wk.icons.EyeIcon3;
import elritia.wk.icons.EyeOutlineIcon;
import elritia.wk.icons.EyeGreyIcon;
import elritia.wk.icons.HandIcon2;
import elritia.wk.icons.BellOutlineIcon;
import elritia.wk.icons.BellFilledIcon;
import elritia.wk.icons.ChatBubbleDotsIcon2;
import elritia.wk.icons.ChatBubbleOutlineDotsIcon;

/**
 * Implements SvgProvider through three methods, and only load reads or writes the cache field. A
 * caller that goes straight to getCached therefore always gets a fresh instance and never shares
 * one with load's callers. The class is final, so the lookup table cannot be extended by
 * subclassing; new ids have to be added to the switch in getCached.
 */
public final class SvgIconProvider implements SvgProvider {

    /**
     * Per-provider memo of nodes keyed by resource id. Entries are added only in load and nothing
     * in this class removes them, so a stored node lives as long as the provider, and every later
     * load of that id returns the same reference. SparseArray keys are plain ints, so lookups do
     * not box resId, and load never stores a null value here.
     */
    private final SparseArray<SvgNode> iconCache = new SparseArray<>();

    /**
     * Returns the shared node for resId, building it through getCached on the first request.
     * Example: the first load(R.raw.ng_close_icon) finds no key, gets a new CloseIcon, and stores
     * it when its getAlpha() & 8 is 0. A second call then hits the cache and returns that exact
     * CloseIcon object, so any state one caller changes on it is seen by every other caller of
     * load for that id.
     */
    @Override
    public SvgNode load(int resId) {
        // Both branches below assign this variable, so the single return at the end covers cache
        // hits, fresh builds and the null result for unknown ids.
        SvgNode node;
        // indexOfKey does a binary search over the sorted keys and returns a negative index when
        // the id is absent, so a value of 0 or more means a hit. Only non-null nodes are ever put,
        // so a hit always yields a non-null node.
        if (iconCache.indexOfKey(resId) >= 0) {
            // Nothing is constructed on this path: the stored instance is returned as it is.
            // getAlpha is not checked again, so once a node is cached it stays cached whatever its
            // alpha value becomes later.
            node = iconCache.get(resId);
        } else {
            // A miss always calls getCached, which constructs a new object on every call and
            // returns null for unknown ids. Nothing records a miss, so repeated loads of an
            // unknown id run the switch again each time and keep returning null.
            node = getCached(resId);
            // nodes with flag bit 8 set are not kept in the cache
            if (node != null
                    && (node.getAlpha() & 8) != 8) {
                // Reached only when the node is non-null and getAlpha() & 8 is 0. Example: a
                // getAlpha of 7 (binary 0111) gives 7 & 8 = 0, so the node is stored. A getAlpha
                // of 12 (binary 1100) gives 8, so the node goes back to this caller but is not
                // stored, and the next load of the same id builds yet another instance.
                iconCache.put(resId, node);
            }
        }
        // Null here means resId matched no case in getCached. load throws no exception for an
        // unknown id, so its callers have to check for null themselves.
        return node;
    }

    /**
     * Despite its name, this method never reads iconCache. It is a plain switch that returns a new
     * node each time a listed id is passed and null otherwise. load depends on the null return
     * rather than an exception, because it guards the cache insert with a null check.
     */
    @Override
    public SvgNode getCached(int resId) {
        // Every case label is an R.raw field, so this compiles only while those fields are
        // compile-time int constants. Two resources sharing one value would be a duplicate-label
        // compile error. Every branch returns directly, so no case can fall through into the next
        // one.
        switch (resId) {
            // The cases follow the alphabetical order of the resource names. In an int switch the
            // order has no effect on which case runs, so a new id could go anywhere, but keeping
            // the order makes a repeated name easy to spot by eye.
            case R.raw.bg_my_top:
                // This class is written with its full package path because no import line brings
                // GradientBannerIcon in, and dropping the qualifier would not compile without
                // adding one. Like every branch here, the returned type must be a subtype of
                // SvgNode for the return statement to compile.
                return new elritia.wk.icons.GradientBannerIcon();
            case R.raw.community_top_shadow:
                return new GradientPillIcon();
            case R.raw.download_guide_pic:
                return new VectorIcon();
            case R.raw.get_gift_member_error:
                return new LogoIcon();
            // home_popup_close gives CancelIcon, while ng_close_icon, ng_icon_close_large and
            // ng_icon_close_small give CloseIcon, CrossIcon and CrossIcon2. Each id has its own
            // class and, through load, its own cache slot, so changing one of these mappings
            // leaves the others untouched.
            case R.raw.home_popup_close:
                return new CancelIcon();
            case R.raw.img_opendialogue_bg:
                return new SceneIcon();
            case R.raw.mfw_icon_more:
                return new IconPin();
            // The ng_area_* ids each build a different class. The result depends only on the id
            // passed in and never on earlier calls, so two screens asking for the same id through
            // load share one node.
            case R.raw.ng_area_comment_click_icon:
                return new PlayIcon3();
            case R.raw.ng_area_introduce_icon:
                return new FaceIcon2();
            case R.raw.ng_area_notice_icon:
                return new VolumeIcon();
            case R.raw.ng_area_pic_bg:
                return new RoundedCardIcon2();
            case R.raw.ng_area_pic_icon:
                return new ImageIcon();
            case R.raw.ng_area_top_icon:
                return new HomeIcon();
            // The good normal and selected ids map to two unrelated classes, LightbulbIcon2 and
            // BagIcon4. A caller that toggles state loads the other id and gets a second node;
            // neither node is derived from the other, and load does not change state on an
            // existing node.
            case R.raw.ng_bbs_bottom_good_normal:
                return new LightbulbIcon2();
            case R.raw.ng_bbs_bottom_good_selected:
                return new BagIcon4();
            case R.raw.ng_bbs_bottom_message_normal:
                return new ChatMoreIcon();
            case R.raw.ng_bbs_bottom_text_normal:
                return new ListIcon3();
            case R.raw.ng_bbs_data_portal:
                return new ImageIcon2();
            // The eye, good and message ids below each come in disable, normal and selected forms,
            // and each form has its own class. These nine ids therefore yield nine separate nodes
            // with nine cache entries, not one node reused across states.
            case R.raw.ng_bbs_eye_disable:
                return new EyeIcon3();
            case R.raw.ng_bbs_eye_normal:
                return new EyeOutlineIcon();
            case R.raw.ng_bbs_eye_selected:
                return new EyeGreyIcon();
            case R.raw.ng_bbs_good_disable:
                return new HandIcon2();
            case R.raw.ng_bbs_good_normal:
                return new BellOutlineIcon();
            case R.raw.ng_bbs_good_selected:
                return new BellFilledIcon();
            case R.raw.ng_bbs_message_disable:
                return new ChatBubbleDotsIcon2();
            case R.raw.ng_bbs_message_normal:
                return new ChatBubbleOutlineDotsIcon();
            case R.raw.ng_bbs_message_selected:
                return new ChatBubbleDotsIcon();
            // ng_bbs_more_down and ng_bbs_more_up are separate ids returning EyeIcon and
            // ChevronUpIcon. A caller flipping between them loads both ids, and each keeps its own
            // instance in the cache.
            case R.raw.ng_bbs_more_down:
                return new EyeIcon();
            case R.raw.ng_bbs_more_up:
                return new ChevronUpIcon();
            case R.raw.ng_bbs_pagedeleted_pic:
                return new MedalIcon();
            case R.raw.ng_bbs_refresh_btn_color:
                return new ClockCircleIcon();
            case R.raw.ng_bbs_renovate:
                return new RefreshArrowIcon();
            // The four ng_bbs_top_* ids yield four distinct stroke and mail classes. Reordering
            // these cases would change nothing, because each label is matched by value, not by
            // position.
            case R.raw.ng_bbs_top_data:
                return new SolidFrameIcon();
            case R.raw.ng_bbs_top_more_news:
                return new MultiStrokeIcon();
            case R.raw.ng_bbs_top_more_news_more:
                return new LayeredStrokeIcon();
            case R.raw.ng_bbs_top_news:
                return new MailOutlineIcon();
            case R.raw.ng_bbs_top_post_news:
                return new SingleStrokeMailIcon();
            // The five ng_blankpage_* ids map to five separate classes, so each blank-page variant
            // is an independent node with its own cache slot.
            case R.raw.ng_blankpage_contentempty_img:
                return new FaceIconDrawable();
            case R.raw.ng_blankpage_general_img:
                return new IconDrawable();
            case R.raw.ng_blankpage_login_img:
                return new IconGlyph();
            case R.raw.ng_blankpage_networkerror_img:
                return new FaceIcon();
            // This class and the NgGamezone* classes further down carry names built from their
            // resource ids, unlike most branches. The mapping works the same way: one new object
            // per getCached call.
            case R.raw.ng_blankpage_searchempty_img:
                return new NgBlankpageSearchemptyImgDrawable();
            // The checked and unchecked ids return BadgeIcon and RoundBadgeIcon. Moving a checkbox
            // between states means loading the other id; no method here modifies an existing
            // node's look.
            case R.raw.ng_checkbox_checked:
                return new BadgeIcon();
            case R.raw.ng_checkbox_uncheck:
                return new RoundBadgeIcon();
            case R.raw.ng_classify_all_icon:
                return new DragHandleIcon();
            case R.raw.ng_classify_screen_icon:
                return new BagOutlineIcon();
            case R.raw.ng_classify_unfold_icon:
                return new ChevronDownIcon();
            // The ng_clean_* group maps its normal and selected checkbox ids, plus its folder,
            // radio, system and trash ids, to six distinct classes, each built fresh whenever
            // getCached is called directly.
            case R.raw.ng_clean_checkbox_icon_normal:
                return new RoundedFrameIcon();
            case R.raw.ng_clean_checkbox_icon_selected:
                return new CheckCircleIcon();
            case R.raw.ng_clean_folder_icon:
                return new MailIcon();
            case R.raw.ng_clean_radio_icon:
                return new CheckBadgeIcon();
            case R.raw.ng_clean_system_icon:
                return new ProfileIcon();
            case R.raw.ng_clean_trash_icon:
                return new TrashIcon();
            case R.raw.ng_close_icon:
                return new CloseIcon();
            // The ng_comment_* ids from here to the title-more icon each get their own class,
            // including a fold and unfold pair mapped to RoundedSquareMinusIcon and
            // RotatedRoundedSquareMinusIcon, so fold state is picked by id rather than by changing
            // a node.
            case R.raw.ng_comment_choiceness_pic:
                return new BadgeIcon2();
            case R.raw.ng_comment_detailpage_likes_icon:
                return new CloudIcon();
            case R.raw.ng_comment_list_reply_icon:
                return new ChatBubbleIcon();
            case R.raw.ng_comment_longpressmenu_bg:
                return new RoundedFrameIcon2();
            case R.raw.ng_comment_mine_fold:
                return new RoundedSquareMinusIcon();
            case R.raw.ng_comment_mine_unfold:
                return new RotatedRoundedSquareMinusIcon();
            case R.raw.ng_comment_more_icon:
                return new TwinSlashIcon();
            case R.raw.ng_comment_more_vertical_icon:
                return new CornerArrowIcon();
            case R.raw.ng_comment_mycomment_bg:
                return new PillButtonIcon();
            case R.raw.ng_comment_reply_empty_pic:
                return new CharacterIcon();
            case R.raw.ng_comment_reply_icon:
                return new PenIcon();
            case R.raw.ng_comment_title_more_icon:
                return new CornerArrowLightIcon();
            // The label reads ng_commnet with that spelling; it must match the generated R.raw
            // field exactly or the switch will not compile.
            case R.raw.ng_commnet_detailpage_notice_icon:
                return new RoundBadgeIcon2();
            // The zanpeople id and its hightlight variant, spelled as in R, return
            // CircleCutoutIcon and GradientCircleIcon, so the highlighted form is a separate node
            // rather than the plain one with an extra state.
            case R.raw.ng_community_detailpage_icon_zanpeople:
                return new CircleCutoutIcon();
            case R.raw.ng_community_detailpage_icon_zanpeople_hightlight:
                return new GradientCircleIcon();
            case R.raw.ng_community_flowpage_circle_mask:
                return new RoundedSquareIcon();
            case R.raw.ng_community_flowpage_icon_circle_small:
                return new OutlineCircleIcon();
            case R.raw.ng_community_icon_comment:
                return new MicIcon();
            // ng_community_icon_zan and its _highlight twin map to CartIcon and BagIcon. As with
            // the other state pairs, each id keeps its own cached node.
            case R.raw.ng_community_icon_zan:
                return new CartIcon();
            case R.raw.ng_community_icon_zan_highlight:
                return new BagIcon();
            case R.raw.ng_defence_popup_pic:
                return new MedalIcon2();
            case R.raw.ng_demogame_icon:
                return new MedalIcon3();
            // The five ng_downloadtips_* ids map to five classes. The install-fail,
            // install-success and uninstall-success ids each have their own class, so each of
            // these results is shown by loading its own id.
            case R.raw.ng_downloadtips_icon:
                return new DotsIcon();
            case R.raw.ng_downloadtips_installdefeat_icon:
                return new CloseCircleIcon();
            case R.raw.ng_downloadtips_installsucceed_icon:
                return new CheckBadgeGreenIcon();
            case R.raw.ng_downloadtips_safe_icon:
                return new SettingsGearIcon();
            case R.raw.ng_downloadtips_uninstallsucceed_icon:
                return new CheckBadgeOrangeIcon();
            case R.raw.ng_empty_pic_community_commentlist:
                return new VehicleIcon();
            // The five ng_evaluating_* ids give DocumentIcon, ShieldIcon, UserIcon, TagIcon and
            // LayersIcon. None of these classes is shared with another case, so editing one branch
            // affects exactly one id.
            case R.raw.ng_evaluating_bad_icon:
                return new DocumentIcon();
            case R.raw.ng_evaluating_good_icon:
                return new ShieldIcon();
            case R.raw.ng_evaluating_people_icon:
                return new UserIcon();
            case R.raw.ng_evaluating_time_icon:
                return new TagIcon();
            case R.raw.ng_evaluating_title_icon:
                return new LayersIcon();
            case R.raw.ng_forum_emoji_board_delete:
                return new VideoIcon();
            case R.raw.ng_found_arrow_icon:
                return new ChevronIcon();
            // The download pause and play ids return PauseIcon and NavigationIcon; the play case
            // does not reuse a PlayIcon class.
            case R.raw.ng_gamelist_download_pause_icon:
                return new PauseIcon();
            case R.raw.ng_gamelist_download_play_icon:
                return new NavigationIcon();
            // The bad icon and its _sel variant map to BookmarkIcon and ClipboardIcon, so a
            // selected state is a separate id and node.
            case R.raw.ng_gamezone_bad_icon:
                return new BookmarkIcon();
            case R.raw.ng_gamezone_bad_icon_sel:
                return new ClipboardIcon();
            case R.raw.ng_gamezone_comment_floatbtn:
                return new GradientBadgeIcon();
            // The four recommend and unrecommend ids, each with a _sel form, build four smile
            // classes. A caller chooses both the direction and the selection by choosing the id.
            case R.raw.ng_gamezone_comment_recommend_icon:
                return new SmileIcon();
            case R.raw.ng_gamezone_comment_recommend_icon_sel:
                return new SmileFilledIcon();
            case R.raw.ng_gamezone_comment_unrecommend_icon:
                return new SmileOutlineIcon();
            case R.raw.ng_gamezone_comment_unrecommend_icon_sel:
                return new SmileSolidIcon();
            case R.raw.ng_gamezone_developersay_icon:
                return new CircleMarkIcon();
            case R.raw.ng_gamezone_evaluating_more_icon:
                return new FlagIcon();
            case R.raw.ng_gamezone_fold_icon:
                return new ChevronIcon2();
            // The grade background top and bottom ids return GradientCardIcon and FolderIcon, two
            // independent nodes that a caller loads separately.
            case R.raw.ng_gamezone_grade_bg_bottom:
                return new FolderIcon();
            case R.raw.ng_gamezone_grade_bg_top:
                return new GradientCardIcon();
            case R.raw.ng_gamezone_inform_icon:
                return new ListIcon();
            case R.raw.ng_gamezone_notice_icon:
                return new NgGamezoneNoticeIconDrawable();
            case R.raw.ng_gamezone_officepost_line:
                return new NgGamezoneOfficepostLineDrawable();
            case R.raw.ng_gamezone_officetopic:
                return new NgGamezoneOfficetopicDrawable();
            case R.raw.ng_gamezone_order_icon:
                return new NgGamezoneOrderIconDrawable();
            case R.raw.ng_gamezone_ordered_icon:
                return new NgGamezoneOrderedIconDrawable();
            case R.raw.ng_gamezone_quotationmark_left_icon:
                return new NgGamezoneQuotationmarkLeftIconDrawable();
            case R.raw.ng_gamezone_quotationmark_right_icon:
                return new NgGamezoneQuotationmarkRightIconDrawable();
            // The six ng_gamezoom_download_btn_* ids from here on return six different Icon*
            // classes. A button that cycles through download, restart, install, open, pause and
            // upgrade loads a different id for each step, and each id is cached apart from the
            // rest.
            case R.raw.ng_gamezone_unfold_icon:
                return new IconPlugBadge();
            case R.raw.ng_gamezoom_download_btn_download_icon:
                return new IconAlertCircle();
            case R.raw.ng_gamezoom_download_btn_icon_restart:
                return new IconSend();
            case R.raw.ng_gamezoom_download_btn_install_icon:
                return new IconShare();
            case R.raw.ng_gamezoom_download_btn_open_icon:
                return new IconTray();
            case R.raw.ng_gamezoom_download_btn_pause_icon:
                return new IconPause();
            case R.raw.ng_gamezoom_download_btn_upgrade_icon:
                return new IconLink();
            case R.raw.ng_gift2_icon:
                return new IconGradientChevron();
            case R.raw.ng_grade_icon:
                return new IconStarBadge();
            // The three ng_guide_* ids map to StrokeOutlineIcon, PillBannerIcon and
            // PatternIllustration, each constructed per call like every other branch.
            case R.raw.ng_guide_anim:
                return new StrokeOutlineIcon();
            case R.raw.ng_guide_rank:
                return new PillBannerIcon();
            case R.raw.ng_guide_slogan_bg:
                return new PatternIllustration();
            case R.raw.ng_guild_social_icon_v:
                return new CheckBadgeIcon2();
            case R.raw.ng_h5game_popout_close_icon:
                return new CrossedCircleIcon();
            // The follow and followed hobby ids return SmileyIcon and CheckedSmileyIcon, keeping
            // the two states as separate nodes.
            case R.raw.ng_hobby_follow_btn_color:
                return new SmileyIcon();
            case R.raw.ng_hobby_followed_btn:
                return new CheckedSmileyIcon();
            case R.raw.ng_hobby_logo_loading:
                return new RefreshIcon();
            case R.raw.ng_home_banner_tag_todaychoice:
                return new GridIcon();
            case R.raw.ng_home_giftinfo_close_icon:
                return new CrossLinesIcon();
            case R.raw.ng_home_sale_icon_notice:
                return new BugIcon();
            case R.raw.ng_home_searchbar_icon:
                return new SearchIcon();
            case R.raw.ng_home_shortvideo_like_icon:
                return new ThumbUpIcon();
            case R.raw.ng_home_shortvideo_logo:
                return new LogoIcon2();
            // The large and small close ids return CrossIcon and CrossIcon2; size is chosen by id,
            // not by a parameter on one shared node.
            case R.raw.ng_icon_close_large:
                return new CrossIcon();
            case R.raw.ng_icon_close_small:
                return new CrossIcon2();
            case R.raw.ng_icon_download:
                return new DownloadIcon();
            case R.raw.ng_icon_feedback:
                return new EditIcon();
            // ng_icon_follow and ng_icon_followed give PlusIcon and CheckIcon, another state pair
            // handled as two ids.
            case R.raw.ng_icon_follow:
                return new PlusIcon();
            case R.raw.ng_icon_followed:
                return new CheckIcon();
            case R.raw.ng_icon_good:
                return new LikeIcon();
            // Both *_anim ids in this group, ng_icon_loading_anim and ng_icon_refresh_anim below,
            // go through the same path as static ones. Whether load keeps their nodes depends only
            // on bit 8 of getAlpha on the built object.
            case R.raw.ng_icon_loading_anim:
                return new HeartIcon();
            case R.raw.ng_icon_men:
                return new LocationIcon();
            case R.raw.ng_icon_more_full:
                return new ArrowRightCircleIcon();
            // The three ng_icon_no_* ids map to RedBadgeIcon, OrangeBadgeIcon and YellowBadgeIcon
            // in that order. Example: load(R.raw.ng_icon_no_2) builds an OrangeBadgeIcon on the
            // first miss.
            case R.raw.ng_icon_no_1:
                return new RedBadgeIcon();
            case R.raw.ng_icon_no_2:
                return new OrangeBadgeIcon();
            case R.raw.ng_icon_no_3:
                return new YellowBadgeIcon();
            case R.raw.ng_icon_notinterest:
                return new GlobeIcon();
            case R.raw.ng_icon_pageview:
                return new RingIcon();
            case R.raw.ng_icon_quit:
                return new ExportIcon();
            case R.raw.ng_icon_refresh_anim:
                return new BulbIcon();
            case R.raw.ng_icon_sofa:
                return new BusIcon();
            case R.raw.ng_icon_tipsoff:
                return new BagIcon2();
            case R.raw.ng_icon_unfold:
                return new MailIcon2();
            case R.raw.ng_icon_women:
                return new AvatarIcon();
            case R.raw.ng_im_creategroup_img_bg:
                return new LogoIcon3();
            case R.raw.ng_img_checked:
                return new CircleCheckIcon();
            case R.raw.ng_list_pic_text_bg:
                return new GradientSquareIcon();
            case R.raw.ng_list_pic_video_icon:
                return new MailIcon3();
            case R.raw.ng_list_title_change_icon:
                return new SignalIcon();
            // The two ng_list_title_more_icon ids, one ending _color and one ending _ffffff, map
            // to ChevronRightIcon and LightChevronRightIcon, so each is its own class and cache
            // entry.
            case R.raw.ng_list_title_more_icon_color:
                return new ChevronRightIcon();
            case R.raw.ng_list_title_more_icon_ffffff:
                return new LightChevronRightIcon();
            // The ng_live_* ids below each get a distinct class. The danmu enabled and disabled
            // ids, and the fullscreen lock and unlock ids, are separate pairs, so switching
            // between them means loading the other id.
            case R.raw.ng_live_back_icon_color:
                return new CircleBackIcon();
            case R.raw.ng_live_danmu_btn_color:
                return new ShoppingBagIcon();
            case R.raw.ng_live_danmu_btn_disable_color:
                return new LoadingRingIcon();
            case R.raw.ng_live_fullscreen_btn_color:
                return new FullscreenCircleIcon();
            case R.raw.ng_live_fullscreen_lock_btn_color:
                return new AccountBagIcon();
            case R.raw.ng_live_fullscreen_unlock_btn_color:
                return new ShoppingBagIcon2();
            case R.raw.ng_live_gift_btn_color:
                return new GiftBoxIcon();
            case R.raw.ng_live_pause_icon_color:
                return new PauseIcon2();
            case R.raw.ng_live_peoplenumber_icon:
                return new UserIcon2();
            case R.raw.ng_live_player_btn_color:
                return new PlayIcon();
            case R.raw.ng_live_refresh_btn_color:
                return new RefreshIcon2();
            case R.raw.ng_live_share_btn_color:
                return new SquareFrameIcon();
            // The three rank filter ids map normal, selected and unselected to RoundedCardIcon,
            // CardWithCheckIcon and CardWithTwoChecksIcon.
            case R.raw.ng_main_category_rank_all_group_normal:
                return new RoundedCardIcon();
            case R.raw.ng_main_category_rank_all_group_selected:
                return new CardWithCheckIcon();
            case R.raw.ng_main_category_rank_filter_unselected:
                return new CardWithTwoChecksIcon();
            case R.raw.ng_messagebox_excellent_icon:
                return new StarGradientIcon();
            case R.raw.ng_messagebox_loading_placeholder:
                return new GridBackgroundIcon();
            case R.raw.ng_messagebox_read_here_last_time_icon:
                return new MicIcon2();
            case R.raw.ng_more_icon:
                return new ChevronIcon3();
            // The Icon* classes from here through the navbar ids are imported with an Icon prefix.
            // They are returned like any other class, and their names have no effect on caching.
            case R.raw.ng_my_vip:
                return new IconHeadset();
            case R.raw.ng_mygame_orderlist_more_icon:
                return new IconMoreVertical();
            case R.raw.ng_nav_message_box_icon:
                return new IconBell();
            case R.raw.ng_navbar_help_icon:
                return new IconHelp();
            case R.raw.ng_navbar_icon_more:
                return new IconGridShapes();
            case R.raw.ng_navbar_icon_tools_dark:
                return new IconBriefcase();
            case R.raw.ng_navbar_search_icon_dark:
                return new ProfileIcon2();
            // The three ng_newgame_ranking_* ids return TriangleIcon, VectorIcon2 and LogoIcon4.
            case R.raw.ng_newgame_ranking_hot_angel:
                return new TriangleIcon();
            case R.raw.ng_newgame_ranking_like_icon:
                return new VectorIcon2();
            case R.raw.ng_newgame_ranking_new_icon:
                return new LogoIcon4();
            case R.raw.ng_officalcomment_tag:
                return new GradientBadgeIcon2();
            case R.raw.ng_openbeta_filter_more:
                return new TriangleArrowIcon();
            case R.raw.ng_openbeta_filter_state_icon_color:
                return new MultiColorGlyphIcon();
            case R.raw.ng_openbeta_filter_type_icon_color:
                return new StrokedLineIcon();
            case R.raw.ng_openbeta_newgame_bt_icon:
                return new LogoTextIcon();
            case R.raw.ng_openbeta_number_tag:
                return new RoundedSquareOutlineIcon();
            // Two labels here read ng_opendeta, spelled as in R; they must match the generated
            // fields exactly.
            case R.raw.ng_opendeta_recommend_tag:
                return new GradientPillIcon2();
            case R.raw.ng_opendeta_recommend_tag_icon:
                return new GradientBadgeIcon3();
            case R.raw.ng_openvip_more_icon:
                return new PlayIcon2();
            // These two labels contain a double underscore, personalhomepage__fanspage, taken as
            // is from the R field names; a single underscore would not compile.
            case R.raw.ng_personalhomepage__fanspage_follow_icon:
                return new LayeredPillIcon();
            case R.raw.ng_personalhomepage__fanspage_followed_icon:
                return new CornerArrowIcon2();
            case R.raw.ng_personalhomepage_video_good_icon:
                return new BoxIcon();
            case R.raw.ng_personalpage_mygame_line_arrows:
                return new StripedBarIcon();
            case R.raw.ng_personalpage_mygame_line_moreicon:
                return new DotsCircleIcon();
            // ng_point and ng_point_number map to DotIcon and DynamicRingIcon, two separate nodes.
            case R.raw.ng_point:
                return new DotIcon();
            case R.raw.ng_point_number:
                return new DynamicRingIcon();
            case R.raw.ng_popout_tools_icon_close:
                return new CrossCircleIcon();
            case R.raw.ng_popout_tools_icon_download:
                return new GlobeIcon2();
            // The eight ng_profiles_* ids each return a distinct class. None is shared with the
            // later profiles_icon_* group, which has its own eight cases.
            case R.raw.ng_profiles_default_icon:
                return new SmileIcon2();
            case R.raw.ng_profiles_gift_icon:
                return new RobotIcon();
            case R.raw.ng_profiles_icon_jinbi:
                return new GradientRingIcon();
            case R.raw.ng_profiles_icon_voucher:
                return new BugIcon2();
            case R.raw.ng_profiles_poin_icon:
                return new TargetIcon();
            case R.raw.ng_profiles_roleredeem_icon:
                return new SpinnerIcon();
            case R.raw.ng_profiles_storage_icon:
                return new BriefcaseIcon();
            case R.raw.ng_profiles_u_icon:
                return new LightbulbIcon();
            // ng_questionmark_icon returns AlertCircleIcon. That class is distinct from
            // IconAlertCircle, which serves a download-button id above, so the two are independent
            // nodes.
            case R.raw.ng_questionmark_icon:
                return new AlertCircleIcon();
            // The four ng_rank_icon_no* ids map to SwirlIcon, SparkIcon, FlowerIcon and
            // SlantedTabIcon. The three ng_ranking_icon_number* ids that follow map to AlertIcon,
            // HelpIcon and RefreshIcon3, plus RadioIcon for the shared background id.
            case R.raw.ng_rank_icon_no1:
                return new SwirlIcon();
            case R.raw.ng_rank_icon_no2:
                return new SparkIcon();
            case R.raw.ng_rank_icon_no3:
                return new FlowerIcon();
            case R.raw.ng_rank_icon_no4:
                return new SlantedTabIcon();
            case R.raw.ng_ranking_icon_number1:
                return new AlertIcon();
            case R.raw.ng_ranking_icon_number2:
                return new HelpIcon();
            case R.raw.ng_ranking_icon_number3:
                return new RefreshIcon3();
            case R.raw.ng_ranking_icon_number_bg:
                return new RadioIcon();
            case R.raw.ng_ranking_more_icon:
                return new BackIcon();
            // The six ranking background ids, _01 and _02 for each of three lists, build six
            // banner classes, so each image is a separate node.
            case R.raw.ng_ranking_newforward_bg_img_01:
                return new GradientBannerCoral();
            case R.raw.ng_ranking_newforward_bg_img_02:
                return new SkylineBanner();
            case R.raw.ng_ranking_newhot_bg_img_01:
                return new GradientBannerBlue();
            case R.raw.ng_ranking_newhot_bg_img_02:
                return new WaveBannerGray();
            case R.raw.ng_ranking_onlinehot_bg_img_01:
                return new WaveBannerSunset();
            case R.raw.ng_ranking_onlinehot_bg_img_02:
                return new WaveBannerCoral();
            case R.raw.ng_ranking_rank_icon:
                return new AndroidIcon();
            case R.raw.ng_ranking_sort_icon:
                return new AppsIcon();
            // The three ng_search_* ids give TrashIcon2, RoundedRectIcon and SearchIcon2; the
            // search icon here is a different class from SearchIcon used by the home search bar.
            case R.raw.ng_search_icon_clear:
                return new TrashIcon2();
            case R.raw.ng_search_input_bg:
                return new RoundedRectIcon();
            case R.raw.ng_search_search_icon:
                return new SearchIcon2();
            // The ten ng_share_* ids each map to a different class. Adding another share target
            // means adding one case plus its import, with no other change in this file.
            case R.raw.ng_share_9game_icon:
                return new PawIcon();
            case R.raw.ng_share_feed_icon:
                return new SmileIcon3();
            case R.raw.ng_share_friends_icon:
                return new FanIcon();
            case R.raw.ng_share_icon_qzone:
                return new StarIcon();
            case R.raw.ng_share_link_icon:
                return new LinkIcon();
            case R.raw.ng_share_more_icon:
                return new RedDotsIcon();
            case R.raw.ng_share_qq_icon:
                return new GreenLeafIcon();
            case R.raw.ng_share_sina_icon:
                return new WeatherIcon();
            case R.raw.ng_share_sms_icon:
                return new ChatBubbleIcon2();
            case R.raw.ng_share_wechat_icon:
                return new EyeIcon2();
            // The five ng_shortvideo_* ids return ChevronLeftIcon, TriLayerDropIcon and three
            // Android* variants. The topic, white topic and topic-page ids each get their own
            // class.
            case R.raw.ng_shortvideo_backtoright_icon:
                return new ChevronLeftIcon();
            case R.raw.ng_shortvideo_item_morevideo_icon:
                return new TriLayerDropIcon();
            case R.raw.ng_shortvideo_topic_icon:
                return new AndroidIcon2();
            case R.raw.ng_shortvideo_topic_white_icon:
                return new AndroidBodyIcon();
            case R.raw.ng_shortvideo_topicpage_topic_icon:
                return new GradientAndroidIcon();
            case R.raw.ng_sim_arrow_icon:
                return new PlayIcon4();
            case R.raw.ng_sim_close_icon:
                return new CloseIcon2();
            case R.raw.ng_sim_icon:
                return new CameraIcon();
            case R.raw.ng_sort_icon:
                return new SortIcon();
            // Each splash countdown step, 1, 2 and 3, has its own id and class, and the background
            // is a fourth id. Example: showing 3, 2, 1 over the background takes four loads and
            // yields four nodes.
            case R.raw.ng_splashscreen_countdown_1:
                return new ShareIcon();
            case R.raw.ng_splashscreen_countdown_2:
                return new MenuIcon();
            case R.raw.ng_splashscreen_countdown_3:
                return new ExpandIcon();
            case R.raw.ng_splashscreen_countdown_bg:
                return new CapsuleIcon();
            case R.raw.ng_tabbar_specialrank_icon:
                return new LockBadgeIcon();
            case R.raw.ng_tabbar_video_icon3:
                return new FaceBadgeIcon();
            case R.raw.ng_tag_try:
                return new CardIcon();
            case R.raw.ng_tag_try_icon_gift:
                return new FolderIcon2();
            case R.raw.ng_tips_icon_caution:
                return new ClockIcon();
            case R.raw.ng_tips_icon_clock:
                return new HeadphonesIcon();
            // The ng_toolbar_* ids from here to the subscribed icon form the largest group.
            // Reserve and reserved, and subscribe and subscribed, are state pairs mapped to
            // different classes.
            case R.raw.ng_toolbar_add_icon:
                return new PlusIcon2();
            case R.raw.ng_toolbar_attention_icon:
                return new FollowIcon();
            case R.raw.ng_toolbar_back_icon:
                return new BackIcon2();
            case R.raw.ng_toolbar_clean_icon:
                return new CalendarIcon();
            case R.raw.ng_toolbar_del_icon:
                return new ClothesIcon();
            // The download arrow and download circle ids return DownloadIcon2 and LocationIcon2,
            // two independent nodes a caller loads separately.
            case R.raw.ng_toolbar_download_icon_arrow:
                return new DownloadIcon2();
            case R.raw.ng_toolbar_download_icon_circle:
                return new LocationIcon2();
            case R.raw.ng_toolbar_edit_icon:
                return new ShoppingBagIcon3();
            case R.raw.ng_toolbar_group_data_icon:
                return new HandIcon();
            case R.raw.ng_toolbar_help_icon:
                return new PinIcon();
            case R.raw.ng_toolbar_im_icon:
                return new ChatBubbleIcon3();
            case R.raw.ng_toolbar_more_icon:
                return new ChainIcon();
            case R.raw.ng_toolbar_more_icon_forum:
                return new ListIcon2();
            case R.raw.ng_toolbar_person_data_icon:
                return new FlameIcon();
            case R.raw.ng_toolbar_post_icon:
                return new TagIcon2();
            case R.raw.ng_toolbar_reserve_icon:
                return new AppointmentIcon();
            case R.raw.ng_toolbar_reserved_icon:
                return new DeviceFrameIcon();
            case R.raw.ng_toolbar_search_icon:
                return new CircleOutlineIcon();
            // The search input background and its delete icon map to RoundedRectIcon2 and
            // CloseCircleIcon2, distinct from the RoundedRectIcon and TrashIcon2 used by the
            // ng_search_* ids.
            case R.raw.ng_toolbar_search_input_bg_color:
                return new RoundedRectIcon2();
            case R.raw.ng_toolbar_search_input_delete_icon:
                return new CloseCircleIcon2();
            case R.raw.ng_toolbar_setting_icon:
                return new SettingsGearIcon2();
            case R.raw.ng_toolbar_share_icon:
                return new ShareNodesIcon();
            case R.raw.ng_toolbar_sort_icon:
                return new BranchIcon();
            case R.raw.ng_toolbar_subscribe_icon:
                return new ShoppingBagIcon4();
            case R.raw.ng_toolbar_subscribed_icon:
                return new CheckBagIcon();
            // The four ng_try_* ids give SunIcon, GlobeIcon3, BadgeIcon3 and PenCircleIcon, one
            // class per mode id.
            case R.raw.ng_try_icon_setting:
                return new SunIcon();
            case R.raw.ng_try_selectmode_icon_account:
                return new GlobeIcon3();
            case R.raw.ng_try_selectmode_icon_guest:
                return new BadgeIcon3();
            case R.raw.ng_try_selectmode_icon_highlevel:
                return new PenCircleIcon();
            // The user guide background and text ids return SplashBackground and
            // DividerBarDrawable.
            case R.raw.ng_user_guide_bg:
                return new SplashBackground();
            case R.raw.ng_user_guide_text:
                return new DividerBarDrawable();
            // The ng_video_* ids through ng_video_voice each map to a distinct class. Fast
            // backward and fast forward are PauseOutlineIcon and its mirrored form, and the openup
            // and packup ids are TriangleUpIcon and TriangleDownIcon.
            case R.raw.ng_video_close:
                return new CrossIcon3();
            case R.raw.ng_video_error_icon:
                return new AlertIcon2();
            case R.raw.ng_video_fast_backward_icon:
                return new PauseOutlineIcon();
            case R.raw.ng_video_fast_forward_icon:
                return new MirroredPauseOutlineIcon();
            case R.raw.ng_video_mute:
                return new LightbulbIdeaIcon();
            case R.raw.ng_video_narrow:
                return new FourSquareGridIcon();
            case R.raw.ng_video_next_icon_color:
                return new PlayPauseOutlineIcon();
            case R.raw.ng_video_not_play:
                return new PlayTriangleIcon();
            case R.raw.ng_video_open:
                return new CornerFramesIcon();
            case R.raw.ng_video_open_up_border:
                return new GradientBarIcon();
            case R.raw.ng_video_openup_icon:
                return new TriangleUpIcon();
            case R.raw.ng_video_packup_icon:
                return new TriangleDownIcon();
            case R.raw.ng_video_pause_icon_color:
                return new PauseIcon3();
            case R.raw.ng_video_play:
                return new PlayIcon5();
            case R.raw.ng_video_play_btn:
                return new CircleIcon();
            case R.raw.ng_video_play_icon_color:
                return new RoundedPlayIcon();
            // ng_video_refesh, spelled as in R, and ng_video_refresh_icon are two different ids
            // mapped to MultiDotIcon and RefreshIcon4, so each keeps its own node.
            case R.raw.ng_video_refesh:
                return new MultiDotIcon();
            case R.raw.ng_video_refresh_icon:
                return new RefreshIcon4();
            case R.raw.ng_video_replay_icon_color:
                return new ClockIcon2();
            case R.raw.ng_video_resume_icon_color:
                return new PinIcon2();
            case R.raw.ng_video_stay:
                return new PauseIcon4();
            case R.raw.ng_video_voice:
                return new OutlineBagIcon();
            // The voucher window and its streamer id return RulerIcon and StarIcon2.
            case R.raw.ng_voucherwindow:
                return new RulerIcon();
            case R.raw.ng_voucherwindow_streamer:
                return new StarIcon2();
            // The eight profiles_icon_* ids, which have no ng_ prefix, map to eight classes; they
            // are matched by value like every other label.
            case R.raw.profiles_icon_box:
                return new ShippingIcon();
            case R.raw.profiles_icon_collection:
                return new PhotoIcon();
            case R.raw.profiles_icon_lv:
                return new BasketIcon();
            case R.raw.profiles_icon_qr:
                return new GridIcon2();
            case R.raw.profiles_icon_see:
                return new RingIcon2();
            case R.raw.profiles_icon_set:
                return new GearIcon();
            case R.raw.profiles_icon_v:
                return new BellIcon();
            case R.raw.profiles_icon_vip:
                return new AndroidIcon3();
            // The singe_ prefix is spelled as in R and must stay that way to match the generated
            // field names.
            case R.raw.singe_icon_classify:
                return new CardStackIcon();
            case R.raw.singe_icon_compilation:
                return new CollectionIcon();
            case R.raw.singe_icon_gift:
                return new BagIcon3();
            // Last listed id. Any later case has to return an SvgNode subtype and use an R.raw
            // value not already present above, or compilation fails.
            case R.raw.tabbar_yovideo_icon_normal:
                return new BadgeIcon4();
            // Any id not listed, including 0 or a negative value, lands here. Returning null
            // instead of throwing lets load skip the cache insert and pass the null back to its
            // own caller.
            default:
                return null;
        }
    }

    /**
     * Ignores resId and returns an empty string for every id, whether or not getCached knows it.
     * It reads neither iconCache nor the switch, so its result cannot tell a known id from an
     * unknown one.
     */
    @Override
    public String getSource(int resId) {
        return "";
    }
}
