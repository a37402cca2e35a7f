/*
 * Maps raw resource ids to vector icon elements for the desktop module. getElement knows only the
 * warning icon id and builds a new element per call; getElementByIndex puts a per-id cache in
 * front of it, and getPathData returns a constant for every id.
 */
package cn.brivovia.gamemanager.modules.desktop;

import android.util.SparseArray;

import cn.brivovia.gamemanager.modules.desktop.icons.WarnIconDrawable;
import cn.elravo.svg.SvgElement;
import cn.elravo.svg.SvgResourceProvider;

public class DesktopIconProvider implements SvgResourceProvider {

    /**
     * Keyed by resource id and never cleared, so a cached element is the same instance for all
     * later callers.
     */
    private final SparseArray<SvgElement> cache = new SparseArray<>();

    @Override
    public SvgElement getElement(int resId) {
        if (resId == R.raw.ng_labeledit_warn_icon) {
            return new WarnIconDrawable();
        }
        return null;
    }

    @Override
    public SvgElement getElementByIndex(int resId) {
        if (cache.indexOfKey(resId) >= 0) {
            return cache.get(resId);
        }
        // A null result is not stored, so an unknown id reaches getElement again on every lookup.
        SvgElement elem = getElement(resId);
        // elements with flag 8 set are not cached
        if (elem != null && (elem.getFlags() & 8) != 8) {
            cache.put(resId, elem);
        }
        return elem;
    }

    @Override
    public String getPathData(int resId) {
        return "";
    }

}
