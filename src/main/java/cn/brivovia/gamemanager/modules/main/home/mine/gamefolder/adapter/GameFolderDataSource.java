/*
 * Supplies the game folder list as a single page. reload asks DownloadBizManager for installed
 * games, orders them by install time, wraps each as an ItemWrapper of view type 0 and passes them
 * to the callback with no page info. A 5000 ms timer reports failure if no answer has arrived by
 * then. loadData does nothing and hasMore is always false, so no further page is requested.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.gamefolder.adapter;

import cn.brivovia.gamemanager.DownloadBizManager;
import cn.brivovia.gamemanager.InstalledGameVo;
import cn.brivovia.gamemanager.ItemsCallback;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.task.TaskRunner;

import com.norrirel.adapter.model.ItemWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GameFolderDataSource implements PagedDataSource<List<ItemWrapper>, PageInfo> {

    /**
     * Set by the query callback and read by the timeout task; nothing resets it, so after the
     * first answer later reloads never report the timeout.
     */
    private boolean loaded = false;

    @Override
    public void reload(boolean loadLatest, final cn.brivovia.library.network.ListDataCallback<List<ItemWrapper>, PageInfo> callback) {
        DownloadBizManager.getInstance().queryInstalledGames(new ItemsCallback() {
            @Override
            public void onItemsReceived(List<InstalledGameVo> list) {
                loaded = true;
                Collections.sort(list,new Comparator<InstalledGameVo>() {
                    @Override
                    public int compare(InstalledGameVo o1, InstalledGameVo o2) {
                        // Newest install first; equal install times compare as equal.
                        return o1.installTime < o2.installTime ? 1 : (o1.installTime > o2.installTime ? -1 : 0);
                    }
                });
                List<ItemWrapper> items = new ArrayList();
                for (InstalledGameVo vo : list) {
                    items.add(new ItemWrapper(vo, 0));
                }
                callback.onSuccess(items, null);
            }
        });

        TaskRunner.executeDelayed(5000L, new Runnable() {
            @Override
            public void run() {
                if (!loaded) {
                    // Runs only if the query has not answered within 5000 ms.
                    callback.onFailure("loadOverTime", "loadOverTimeFailed");
                }
            }
        });
    }

    @Override
    public void loadData(final cn.brivovia.library.network.ListDataCallback callback) {

    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
