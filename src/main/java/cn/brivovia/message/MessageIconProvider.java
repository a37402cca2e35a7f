package cn.brivovia.message;

import android.util.SparseArray;

import cn.brivovia.message.icons.LocationPinIcon;
import cn.brivovia.message.icons.PlaceholderListIcon;
import cn.brivovia.message.icons.StarIcon;
import cn.elravo.svg.SvgElement;
import cn.elravo.svg.SvgResourceProvider;

/**
 * SVG icons of the message box (excellent mark, "read here last time" marker, loading
 * placeholder), drawn in code; an unknown id gives null.
 */
public class MessageIconProvider implements SvgResourceProvider {

    private final SparseArray<SvgElement> iconCache = new SparseArray<>();

    @Override
    public SvgElement getElement(int resId) {
        if (resId == R.raw.ng_messagebox_excellent_icon) {
            return new StarIcon();
        } else if (resId == R.raw.ng_messagebox_read_here_last_time_icon) {
            return new LocationPinIcon();
        } else if (resId == elritia.wk.R.raw.ng_messagebox_loading_placeholder) {
            return new PlaceholderListIcon();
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
                iconCache.put(resId, el);
            }
            return el;
        }
    }

    @Override
    public String getPathData(int resId) {
        // These icons are drawn in code, so there is no path data to give.
        return "";
    }
}
