/*
 * Orders download wrappers by the timestamp of their download record, smallest first.
 */
package cn.brivovia.gamemanager.download.fragment;

import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.Comparator;

final class DownloadTimestampComparator implements Comparator {
    final DownLoadManagerFragment fragment;

    DownloadTimestampComparator(DownLoadManagerFragment downLoadManagerFragment) {
        this.fragment = downLoadManagerFragment;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        DownLoadItemDataWrapper wrapper1 = (DownLoadItemDataWrapper) obj;
        DownLoadItemDataWrapper wrapper2 = (DownLoadItemDataWrapper) obj2;
        DownloadRecord record1 = wrapper1.getDownloadRecord();
        DownloadRecord record2 = wrapper2.getDownloadRecord();

        // A missing record on either side makes the pair compare as equal.
        if (record1 == null || record2 == null) {
            return 0;
        }

        // Example: timestamps 100 and 200 give -1, so the wrapper stamped 100 sorts first. Equal
        // stamps give 0.
        return record1.timestamp > record2.timestamp ? 1 : (record1.timestamp < record2.timestamp ? -1 : 0);
    }
}
