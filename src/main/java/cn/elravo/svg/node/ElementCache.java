/*
 * Serves SVG elements by resource id through a SparseArray memo. getElementByIndex returns a
 * stored element when the id is present; otherwise it asks getElement and keeps the result. A null
 * result is not stored, so the same id is looked up again on the next call.
 */
package cn.elravo.svg.node;

import android.util.SparseArray;

import cn.elravo.svg.SvgElement;
import cn.elravo.svg.SvgResourceProvider;

/**
 * ElementCache 元素缓存
 * 标志含 8 的元素不缓存
 * 
 */
public class ElementCache implements SvgResourceProvider {
    private final SparseArray<SvgElement> elements = new SparseArray<>();

    @Override
    public SvgElement getElement(int resId) {
        return null;
    }

    @Override
    public String getPathData(int resId) {
        return "";
    }

    @Override
    public SvgElement getElementByIndex(int resId) {
        if (elements.indexOfKey(resId)>=0) {
            return elements.get(resId);
        } else {
            SvgElement element = getElement(resId);
            if (null != element && (element.getFlags() & 8) != 8) {
                elements.put(resId, element);
            }
            return element;
        }
    }
}
