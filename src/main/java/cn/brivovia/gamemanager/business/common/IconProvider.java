/*
 * Maps drawable resource ids to vector icon elements for the SVG renderer. getElement builds a new
 * element on each call through one chain of id comparisons and returns null for ids it does not
 * know. getElementByIndex puts a SparseArray cache in front of getElement, so each id is built
 * once and the same instance is handed out after that, unless the element's flags opt out. The
 * cache has no locking and lives as long as this provider.
 */
package cn.brivovia.gamemanager.business.common;

import android.util.SparseArray;

import cn.brivovia.gamemanager.business.common.icons.CameraIcon;
import cn.brivovia.gamemanager.business.common.icons.ColorWheelIcon;
import cn.brivovia.gamemanager.business.common.icons.CrossMarkIcon;
import cn.brivovia.gamemanager.business.common.icons.ExpandIcon;
import cn.brivovia.gamemanager.business.common.icons.InfoIcon;
import cn.brivovia.gamemanager.business.common.icons.MessageIcon;
import cn.brivovia.gamemanager.business.common.icons.ScanFrameIcon;
import cn.brivovia.gamemanager.business.common.icons.SpeakerIcon;
import cn.brivovia.gamemanager.business.common.icons.StarCircleIcon;
import cn.brivovia.gamemanager.business.common.icons.StarIcon;
import cn.brivovia.gamemanager.business.common.icons.StarIcon2;
import cn.brivovia.gamemanager.business.common.icons.StarOutlineIcon;
import cn.brivovia.gamemanager.business.common.icons.StarOutlineIcon2;
import cn.brivovia.gamemanager.business.common.icons.WaveIcon;
import cn.brivovia.gamemanager.business.common.icons.WaveLineIcon;
import cn.brivovia.gamemanager.business.common.icons.WifiIcon;
import cn.elravo.svg.SvgElement;
import cn.elravo.svg.SvgResourceProvider;

/**
 * Vector icons of the business layer (tool bar, share panel, "more" panel, video player, toasts),
 * each matched to the drawable it draws: navigation-bar glyphs are 80x88, share-panel badges
 * 100x100, "more"-panel badges 88x88 and player controls 36x36.
 */
public class IconProvider implements SvgResourceProvider {
    /**
     * Holds only non-null elements whose flags allow caching; unknown ids are never stored, so
     * they reach getElement again on every lookup.
     */
    private final SparseArray<SvgElement> iconCache = new SparseArray<>();

    /**
     * Branches are tested in order and the first equal id wins, so if two resource constants
     * shared a value, the later branch could never be reached. A new icon needs its own branch
     * here.
     */
    @Override
    public SvgElement getElement(int resId) {
        if (resId == AppResources.DrawableRes.ng_toast_arrow_up) {
            return new WaveLineIcon();
        } else if (resId == AppResources.DrawableRes.ng_toast_arrow_down) {
            return new WaveIcon();
        } else if (resId == AppResources.DrawableRes.ng_navbar_collect_icon) {
            return new StarOutlineIcon();
        } else if (resId == AppResources.DrawableRes.ng_share_collection_icon) {
            return new StarCircleIcon();
        } else if (resId == AppResources.DrawableRes.ng_share_collectioned_icon) {
            return new StarIcon();
        } else if (resId == AppResources.DrawableRes.ng_share_wechatcircle_icon) {
            return new ColorWheelIcon();
        } else if (resId == AppResources.DrawableRes.ng_share_im_icon) {
            return new CameraIcon();
        } else if (resId == AppResources.DrawableRes.ng_more_collect_icon) {
            return new StarIcon2();
        } else if (resId == AppResources.DrawableRes.ng_more_collect_icon_sel) {
            return new StarOutlineIcon2();
        } else if (resId == AppResources.DrawableRes.ng_more_report_icon) {
            return new InfoIcon();
        } else if (resId == AppResources.DrawableRes.ng_more_up_icon) {
            return new WifiIcon();
        } else if (resId == AppResources.DrawableRes.ng_more_edit_icon) {
            return new MessageIcon();
        } else if (resId == AppResources.DrawableRes.ng_video_fullscreen_icon) {
            return new ExpandIcon();
        } else if (resId == AppResources.DrawableRes.ng_video_smallscreen_icon) {
            return new ScanFrameIcon();
        } else if (resId == AppResources.DrawableRes.ng_video_sound_icon) {
            return new SpeakerIcon();
        } else if (resId == AppResources.DrawableRes.ng_video_mute_icon) {
            return new CrossMarkIcon();
        }
        return null;
    }

    /**
     * The argument is used as a resource id, the same value getElement takes, despite the method
     * name.
     */
    @Override
    public SvgElement getElementByIndex(int resId) {
        if (iconCache.indexOfKey(resId) >= 0) {
            return iconCache.get(resId);
        }
        // A cache miss builds the element. An element whose flags are 9 gives 9 & 8 = 8 and is
        // rebuilt on every call, while one with flags 4 gives 0 and is cached.
        SvgElement svgElement = getElement(resId);
        // elements with flag bit 8 set are never cached
        if (svgElement != null && (svgElement.getFlags() & 8) != 8) {
            iconCache.put(resId, svgElement);
        }
        return svgElement;
    }

    @Override
    public String getPathData(int resId) {
        return "";
    }
}
