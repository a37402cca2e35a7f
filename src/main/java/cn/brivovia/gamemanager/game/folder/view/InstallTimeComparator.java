/*
 * Orders InstalledGameInfo items by lastUpdateTime, newest first, so the later timestamp compares
 * as smaller. Equal times return 0, so a stable sort keeps their prior order.
 */
package cn.brivovia.gamemanager.game.folder.view;

import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;

import java.util.Comparator;

final class InstallTimeComparator implements Comparator {
    final InstallGameInfoView installView;

    InstallTimeComparator(InstallGameInfoView installView) {
        this.installView = installView;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        InstalledGameInfo info1 = (InstalledGameInfo) obj1;
        InstalledGameInfo info2 = (InstalledGameInfo) obj2;
        if (info1.lastUpdateTime == info2.lastUpdateTime) {
            return 0;
        } else {
            // Times 100 and 200 give 1, placing the item updated at 200 ahead.
            return info1.lastUpdateTime < info2.lastUpdateTime ? 1 : -1;
        }
    }
}
