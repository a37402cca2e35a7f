/*
 * Supplies SVG icon elements for the search module's raw resource ids, building a new icon object
 * for each lookup and memoizing results in a SparseArray keyed by id. getElementByIndex is the
 * cached path and falls back to getElement, which maps each known id to its icon class and returns
 * null for any other id.
 */
package cn.brivovia.gamemanager.modules.search;

import android.util.SparseArray;

import cn.brivovia.gamemanager.modules.search.icons.SearchOutlineIcon;
import cn.brivovia.gamemanager.modules.search.icons.SearchPrimaryIcon;
import cn.brivovia.gamemanager.modules.search.icons.ShadedBoxIcon;
import cn.brivovia.gamemanager.modules.search.icons.WhiteFrameTextIcon;

public class SearchIconProvider implements cn.elravo.svg.SvgResourceProvider {
    private final SparseArray<cn.elravo.svg.SvgElement> icons = new SparseArray<>();
    @Override
    public cn.elravo.svg.SvgElement getElement(int id){
        // Each call builds a fresh instance; caching happens only in getElementByIndex.
        if(id == R.raw.ng_search_navbar_back_icon) {
            return new cn.brivovia.gamemanager.modules.search.icons.ColoredPinIcon();
        }
        if(id == R.raw.ng_more_icon) {
            return new cn.brivovia.gamemanager.modules.search.icons.FilledBarsIcon();
        }
        if(id == R.raw.ng_topic_label_hot_icon) {
            return new WhiteFrameTextIcon();
        }
        if(id == R.raw.ng_topic_label_boom_icon) {
            return new cn.brivovia.gamemanager.modules.search.icons.ShadedTextBoxIcon();
        }
        if(id == R.raw.ng_search_icon_clear) {
            return new cn.brivovia.gamemanager.modules.search.icons.StrokeLinesIcon();
        }
        if(id == R.raw.ng_topic_label_new_icon) {
            return new ShadedBoxIcon();
        }
        if(id == R.raw.ng_searchbar_delete_icon) {
            return new cn.brivovia.gamemanager.modules.search.icons.CircleCloseIcon();
        }
        if(id == R.raw.ng_trash_del_icon) {
            return new SearchOutlineIcon();
        }
        if(id == R.raw.ng_topic_label_recommend_icon) {
            return new SearchPrimaryIcon();
        }
        return null;
    }

    @Override
    public cn.elravo.svg.SvgElement getElementByIndex(int id) {
        // A cache hit is returned without calling getElement.
        int index = icons.indexOfKey(id);
        if (index >= 0) {
            return icons.get(id);
        }

        // Null results are never stored, so an unknown id reaches getElement again on every call.
        // An element carrying flag 8 is also rebuilt on each lookup.
        cn.elravo.svg.SvgElement element = getElement(id);
        // flag 8 marks elements that must not be cached
        if (element != null && (element.getFlags() & 8) != 8) {
            icons.put(id, element);
        }
        return element;
    }

    @Override
    public String getPathData(int id){
        return "";
    }
}
