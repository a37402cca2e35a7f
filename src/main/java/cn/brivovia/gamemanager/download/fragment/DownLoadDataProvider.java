/*
 * Supplies the download list to the fragment's loader. If the fragment already holds a map of
 * wrappers, its values are reused. Otherwise one wrapper is built for each record read from
 * DownloadDatabase. Either list goes through DownloadHelper.attachRecords, and that result is what
 * the loader receives.
 */
package cn.brivovia.gamemanager.download.fragment;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.download.model.DownloadDatabase;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.library.async.loader.DataProvider;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

final class DownLoadDataProvider implements DataProvider {
    final DownLoadManagerFragment fragment;

    DownLoadDataProvider(DownLoadManagerFragment downLoadManagerFragment) {
        this.fragment = downLoadManagerFragment;
    }

    @Override
    public final Object provide() {
        Map map = this.fragment.itemWrappers;
        List<DownLoadItemDataWrapper> arrayList = new ArrayList<>();
        if (map == null) {
            // No cached wrappers yet: build them from the stored download records
            for (DownloadRecord downloadRecord : DbManager.get(DownloadDatabase.class).getAllRecordMap().values()) {
                arrayList.add(DownLoadItemDataWrapper.wrapper(downloadRecord));
            }
        } else {
            for (DownLoadItemDataWrapper downLoadItemDataWrapper : (Collection<DownLoadItemDataWrapper>) map.values()) {
                arrayList.add(downLoadItemDataWrapper);
            }
        }
        // Entries follow the map's iteration order, so this step promises no ordering of the rows.
        return DownloadHelper.attachRecords(arrayList);
    }
}
