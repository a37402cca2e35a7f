/*
 * Returns the number of unfinished download records counted by DownloadDatabase. The count is
 * boxed as an Object for the loader, and the query runs on whatever thread calls provide.
 */
package cn.brivovia.gamemanager.download.fragment;

import cn.brivovia.gamemanager.download.model.DownloadDatabase;
import cn.brivovia.library.async.loader.DataProvider;
import cn.brivovia.library.storage.db.DbManager;

final class DownloadUpgradeDataProvider implements DataProvider {
    final DownloadUpgradeFragment fragment;

    DownloadUpgradeDataProvider(DownloadUpgradeFragment downloadUpgradeFragment) {
        this.fragment = downloadUpgradeFragment;
    }

    @Override
    public final Object provide() {
        return DbManager.get(DownloadDatabase.class).countUnfinishedRecords();
    }
}
