/*
 * List entry for an installed game with its display label and an optional download record, using
 * item type 5.
 */
package cn.brivovia.library.uilib.generic.recommend.items;

import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;

public final class InstalledGameItem extends RecommendItem {
    public CharSequence label;

    public InstalledGameInfo gameInfo;
    public DownloadRecord downloadRecord = null;

    public InstalledGameItem() {
        itemType = 5;
    }
}
