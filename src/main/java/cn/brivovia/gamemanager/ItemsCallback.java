/*
 * Callback type that hands a list of InstalledGameVo objects to whatever implements it.
 */
package cn.brivovia.gamemanager;

import java.util.List;

public interface ItemsCallback {

    void onItemsReceived(List<InstalledGameVo> gameVos);
}
