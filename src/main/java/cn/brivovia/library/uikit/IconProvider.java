package cn.brivovia.library.uikit;

import android.util.SparseArray;

import cn.brivovia.library.uikit.icon.ChatBubbleIcon;
import cn.brivovia.library.uikit.icon.CloseIcon;
import cn.brivovia.library.uikit.icon.DocumentIcon;
import cn.brivovia.library.uikit.icon.ListIcon;
import cn.brivovia.library.uikit.icon.ShoppingBagIcon;
import cn.elravo.svg.SvgElement;
import cn.elravo.svg.SvgResourceProvider;

public class IconProvider implements SvgResourceProvider {

    private final SparseArray<SvgElement> iconCache = new SparseArray<>();

    @Override
    public SvgElement getElement(int resId) {
        // Each call builds a new element. Reuse only happens through getElementByIndex.
        if (resId == R.Drawable.ng_close_icon) {
            return new CloseIcon();
        }

        if (resId == R.Drawable.ng_like_icon_40) {
            return new ShoppingBagIcon();
        }
        if (resId == R.Drawable.ng_like_icon_sel_40) {
            return new DocumentIcon();
        }
        if (resId == R.Drawable.ng_comment_icon_40) {
            return new ChatBubbleIcon();
        }
        if (resId == R.Drawable.ng_toarticle_icon) {
            return new ListIcon();
        }
        return null;
    }

    @Override
    public SvgElement getElementByIndex(int resIndex) {
        // The cache is keyed by the same id passed to getElement.
        int index = iconCache.indexOfKey(resIndex);
        if (index >= 0) {
            return iconCache.get(resIndex);
        }
        // Null results are never cached, so ids with no icon reach getElement on every call.
        SvgElement element = getElement(resIndex);
        // elements carrying flag 8 are not cached
        if (element != null && (element.getFlags() & 8) != 8) {
            iconCache.put(resIndex, element);
        }
        return element;
    }

    @Override
    public String getPathData(int resId) {
        return "";
    }
}
