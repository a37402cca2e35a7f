/*
 * Supplies SVG elements for the notification module by resource id. It builds the warning icon on
 * request and caches built elements by index.
 */
package cn.brivovia.gamemanager.modules.notification;

import android.util.SparseArray;

import cn.brivovia.gamemanager.modules.notification.icon.WarnIconDrawable;
import cn.elravo.svg.SvgElement;
import cn.elravo.svg.SvgResourceProvider;

/**
 * 通知模块的 SVG 图标提供者
 */
public class NotifyIconProvider implements SvgResourceProvider {

    private final SparseArray<SvgElement> iconCache = new SparseArray<>();

    @Override
    public String getPathData(int id) {
        return "";
    }

    @Override
    public SvgElement getElement(int id) {
        // Only the warning icon id maps to an element; every other id yields null.
        if (id == R.raw.ng_labeledit_warn_icon) {
            return new WarnIconDrawable();
        }
        return null;
    }

    @Override
    public SvgElement getElementByIndex(int index) {
        // Null results are never cached, so unknown ids reach getElement on every call.
        // WarnIconDrawable sets its flags to 0, so it is cached after its first build.
        if (iconCache.indexOfKey(index) >= 0) {
            return iconCache.get(index);
        } else {
            SvgElement element = getElement(index);
            if (element != null) {
                if ((element.getFlags() & 8) != 8) { // 带标志位8的元素不作缓存
                    iconCache.put(index, element);
                }
            }
            return element;
        }
    }
}
