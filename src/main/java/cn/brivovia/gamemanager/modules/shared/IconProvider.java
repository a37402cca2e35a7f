/*
 * Resolves raw or drawable resource ids to icon elements that draw themselves, for an SVG library
 * that asks through the SvgResourceProvider interface. getElement builds a fresh element on each
 * call by testing the id against a fixed chain of comparisons. getElementByIndex wraps it with a
 * per-instance cache keyed by id, so repeated lookups through that path share one element. Ids
 * that match nothing yield null.
 */
package cn.brivovia.gamemanager.modules.shared;

import android.util.SparseArray;

import cn.brivovia.gamemanager.modules.shared.icons.CollectIcon;
import cn.brivovia.gamemanager.modules.shared.icons.CollectSelectedIcon;
import cn.brivovia.gamemanager.modules.shared.icons.CommentIcon;
import cn.brivovia.gamemanager.modules.shared.icons.LikeIcon;
import cn.brivovia.gamemanager.modules.shared.icons.LikeLargeIcon;
import cn.brivovia.gamemanager.modules.shared.icons.LikeSelectedIcon;
import cn.brivovia.gamemanager.modules.shared.icons.LikeSmallIcon;
import cn.brivovia.gamemanager.modules.shared.icons.LikeSmallPressedIcon;
import cn.brivovia.gamemanager.modules.shared.icons.MobileDataDownloadIcon;
import cn.brivovia.gamemanager.modules.shared.icons.WifiDownloadIcon;
import cn.elravo.svg.SvgElement;
import cn.elravo.svg.SvgResourceProvider;
import elritia.wk.R;

/**
 * Icons shared by several modules (download network marks in game lists, like/collect/comment
 * marks of the video and moment pages). The resource holders of the callers point some of these
 * names at R.raw and some at R.drawable, so both ids map to the same element.
 */
public class IconProvider implements SvgResourceProvider {
    /**
     * Keyed by resource id and filled only by getElementByIndex; nothing in this class removes
     * entries, so a cached element lives as long as this provider.
     */
    private final SparseArray<SvgElement> iconCache = new SparseArray<>();

    @Override
    public SvgElement getElement(int resId) {
        // Only the two download icons accept a drawable id as well as a raw id; the other eight
        // answer to their raw id alone.
        if (resId == R.raw.ng_list_download_net_wifi_icon || resId == R.drawable.ng_list_download_net_wifi_icon) {
            return new WifiDownloadIcon();
        } else if (resId == R.raw.ng_list_download_net_mobiledate_icon || resId == R.drawable.ng_list_download_net_mobiledate_icon) {
            return new MobileDataDownloadIcon();
        } else if (resId == R.raw.ng_shortvideo_like_icon_large) {
            return new LikeLargeIcon();
        } else if (resId == R.raw.ng_shortvideo_like_icon_small) {
            return new LikeSmallIcon();
        } else if (resId == R.raw.ng_shortvideo_like_icon_small_pre) {
            return new LikeSmallPressedIcon();
        } else if (resId == R.raw.ng_video_collect_icon) {
            return new CollectIcon();
        } else if (resId == R.raw.ng_video_collect_icon_sel) {
            return new CollectSelectedIcon();
        } else if (resId == R.raw.ng_video_comment_icon) {
            return new CommentIcon();
        } else if (resId == R.raw.ng_video_like_icon) {
            return new LikeIcon();
        } else if (resId == R.raw.ng_video_like_icon_sel) {
            return new LikeSelectedIcon();
        }
        return null;
    }

    @Override
    public SvgElement getElementByIndex(int resId) {
        if (iconCache.indexOfKey(resId) >= 0) {
            return iconCache.get(resId);
        }
        SvgElement svgElement = getElement(resId);
        // elements with flag bit 8 set are never cached
        if (svgElement != null && (svgElement.getFlags() & 8) != 8) {
            // Each element getElement returns sets flags to 0, so bit 8 is clear and all ten icons
            // are cached after their first lookup here. An unknown id returns null, is not stored,
            // and goes through getElement again on every call.
            iconCache.put(resId, svgElement);
        }
        return svgElement;
    }

    @Override
    public String getPathData(int resId) {
        return "";
    }
}
