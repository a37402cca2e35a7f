/*
 * Supplies vector icons to the SVG library by resource id, creating them on demand and keeping the
 * reusable ones. getElement creates a new icon object for each of five known ids and returns null
 * for any other id. getElementByIndex wraps that lookup in a SparseArray cache. Unknown ids are
 * never cached because null is not stored, so each request for one goes through the getElement
 * chain again.
 */
package cn.brivovia.im;

import android.util.SparseArray;

import cn.brivovia.im.icon.AddIcon;
import cn.brivovia.im.icon.CreateGroupBgIcon;
import cn.brivovia.im.icon.DeleteIcon;
import cn.brivovia.im.icon.IconDrawable;
import cn.brivovia.im.icon.SortIcon;
import cn.elravo.svg.SvgElement;
import cn.elravo.svg.SvgResourceProvider;

public class IconProvider implements SvgResourceProvider {

    private final SparseArray<SvgElement> iconCache = new SparseArray<>();

    @Override
    public SvgElement getElement(int resId) {
        if (resId == ImResourceIds.svg.ng_blankpage_searchempty_img) {
            return new IconDrawable();
        } else if (resId == ImResourceIds.svg.ng_toolbar_sort_icon) {
            return new SortIcon();
        } else if (resId == ImResourceIds.svg.ng_toolbar_add_icon) {
            return new AddIcon();
        } else if (resId == ImResourceIds.svg.ng_toolbar_del_icon) {
            return new DeleteIcon();
        } else if (resId == ImResourceIds.svg.ng_im_creategroup_img_bg) {
            return new CreateGroupBgIcon();
        }
        return null;
    }

    @Override
    public SvgElement getElementByIndex(int resId) {
        if (iconCache.indexOfKey(resId) >= 0) {
            return iconCache.get(resId);
        } else {
            SvgElement el = getElement(resId);
            // elements with flag 8 are not cached
            if (el != null && (el.getFlags() & 8) != 8) {
                // All five icons set flags to 0, so each is cached on first use and later lookups
                // share one instance.
                iconCache.put(resId, el);
            }
            return el;
        }
    }

    @Override
    public String getPathData(int resId) {
        return "";
    }

}
