/*
 * Maps numeric ids from ResourceIds.svg to drawable vector icon objects for the SVG library's
 * SvgResourceProvider interface. getElement builds a new icon object on every call.
 * getElementByIndex puts a per-provider SparseArray cache in front of getElement, so repeated
 * lookups of one index can share one instance. getPathData ignores its id and returns the same
 * value for any id.
 */
package cn.brivovia.gamemanager.icon;

import android.util.SparseArray;

import cn.brivovia.gamemanager.icon.vector.ChangeIconGray;
import cn.brivovia.gamemanager.icon.vector.GiftIcon;
import cn.brivovia.gamemanager.icon.vector.InstallDefeatIcon;
import cn.brivovia.gamemanager.icon.vector.InstallSucceedIcon;
import cn.brivovia.gamemanager.icon.vector.SearchGameLabelScoreIcon;
import cn.brivovia.gamemanager.icon.vector.UninstallSucceedIcon;
import cn.elravo.svg.SvgElement;
import cn.elravo.svg.SvgResourceProvider;

public class GameIconProvider implements SvgResourceProvider {

    /**
     * Keyed by the index passed to getElementByIndex, and holds only non-null elements.
     */
    private final SparseArray<SvgElement> cache = new SparseArray<>();


    @Override
    public SvgElement getElement(int id) {
        // Each match returns a new object, so two calls with the same id give distinct instances;
        // an id matching none of the six checks falls through to null.
        if (id == ResourceIds.svg.ng_downloadtips_installdefeat_icon) {
            return new InstallDefeatIcon();
        }
        if (id == ResourceIds.svg.ng_downloadtips_uninstallsucceed_icon) {
            return new UninstallSucceedIcon();
        }
        if (id == ResourceIds.svg.ng_gift_icon) {
            return new GiftIcon();
        }
        if (id == ResourceIds.svg.ng_change_icon_gray) {
            return new ChangeIconGray();
        }
        if (id == ResourceIds.svg.ng_search_game_label_score) {
            return new SearchGameLabelScoreIcon();
        }
        if (id == ResourceIds.svg.ng_downloadtips_installsucceed_icon) {
            return new InstallSucceedIcon();
        }

        return null;
    }

    @Override
    public SvgElement getElementByIndex(int index) {
        // Presence is tested with indexOfKey because get also yields null for a missing key; since
        // null is never stored, a hit returns a real element.
        if (cache.indexOfKey(index) >= 0) {
            return cache.get(index);
        }
        // A null result is not cached, so an unknown index reaches getElement again on every call.
        SvgElement drawable = getElement(index);
        // elements carrying flag 8 are not cached
        if (drawable != null && (drawable.getFlags() & 8) != 8) {
            // Each shown icon sets flags to 0 in its constructor, so (0 & 8) != 8 holds and the
            // icon is stored unless its flags differ by this point.
            cache.put(index, drawable);
        }
        return drawable;
    }

    @Override
    public String getPathData(int id) {
        return "";
    }

}
