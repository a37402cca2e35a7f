/*
 * getElement builds a new icon object for each of six known resource ids. getElementByIndex keeps
 * the first element built for each id in a SparseArray and returns that same object on later
 * calls.
 */
package cn.brivovia.moneyshield;

import android.util.SparseArray;

import cn.brivovia.moneyshield.icon.CheckCircleIcon;
import cn.brivovia.moneyshield.icon.PackageIcon;
import cn.brivovia.moneyshield.icon.RoundedCheckIcon;
import cn.brivovia.moneyshield.icon.RoundedFrameIcon;
import cn.brivovia.moneyshield.icon.TrashBinIcon;
import cn.brivovia.moneyshield.icon.WalletIcon;
import cn.elravo.svg.SvgElement;
import cn.elravo.svg.SvgResourceProvider;

/**
 * Code-drawn icons of the junk-clean screens, by the raw resource id they stand for; an unknown id
 * gives null.
 */
public class SvgIconProvider implements SvgResourceProvider {

    private final SparseArray<SvgElement> iconCache = new SparseArray<>();

    @Override
    public SvgElement getElement(int resId) {
        // Each matching branch returns a new instance, so callers of getElement never share an
        // icon object.
        if (resId == elritia.wk.R.raw.ng_clean_checkbox_icon_normal) {
            return new RoundedFrameIcon();
        } else if (resId == elritia.wk.R.raw.ng_clean_checkbox_icon_selected) {
            return new RoundedCheckIcon();
        } else if (resId == elritia.wk.R.raw.ng_clean_radio_icon) {
            return new CheckCircleIcon();
        } else if (resId == elritia.wk.R.raw.ng_clean_trash_icon) {
            return new TrashBinIcon();
        } else if (resId == elritia.wk.R.raw.ng_clean_folder_icon) {
            return new PackageIcon();
        } else if (resId == elritia.wk.R.raw.ng_clean_system_icon) {
            return new WalletIcon();
        }
        return null;
    }

    @Override
    public SvgElement getElementByIndex(int resId) {
        // indexOfKey tests whether the key is present rather than checking for null. Null results
        // are never stored, so an unknown id goes through getElement on every call.
        if (iconCache.indexOfKey(resId) >= 0) {
            return iconCache.get(resId);
        }
        SvgElement el = getElement(resId);
        // elements with flag 8 are not cached
        if (el != null && (el.getFlags() & 8) != 8) {
            iconCache.put(resId, el);
        }
        return el;
    }

    @Override
    public String getPathData(int resId) {
        return "";
    }
}
