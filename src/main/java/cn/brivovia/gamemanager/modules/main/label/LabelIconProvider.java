/*
 * Supplies SVG elements by resource id. Only the warn icon id maps to an element, and every other
 * id gives null. getElementByIndex puts a per-provider SparseArray cache in front of getElement.
 */
package cn.brivovia.gamemanager.modules.main.label;

import android.util.SparseArray;

import cn.brivovia.gamemanager.modules.main.label.icon.WarnIconDrawable;
import cn.elravo.svg.SvgElement;
import cn.elravo.svg.SvgResourceProvider;

/**
 * 按资源id提供Svg图标
 *
 */
public class LabelIconProvider implements SvgResourceProvider {
    private final SparseArray<SvgElement> iconCache;

    public LabelIconProvider() {
        this.iconCache = new SparseArray<>();
    }

    @Override
    public SvgElement getElement(int i) {
        // Builds a new WarnIconDrawable on every call; instances are reused only through
        // getElementByIndex.
        SvgElement defaultDrawable = null;
        if(i==LabelResource.LabelDrawables.ng_labeledit_warn_icon) {
            defaultDrawable = new WarnIconDrawable();
        }
        return defaultDrawable;
    }

    @Override
    public SvgElement getElementByIndex(int i) {
        // Nulls are never stored, so an unknown id goes through getElement again on every call.
        if(iconCache.indexOfKey(i)>=0) {
            return iconCache.get(i);
        }
        SvgElement element = getElement(i);
        // elements carrying flag 8 are not cached
        if(element!=null && (element.getFlags()&8)!=8) {
            iconCache.put(i, element);
        }
        return element;
    }

    @Override
    public String getPathData(int i) {
        return "";
    }
}
