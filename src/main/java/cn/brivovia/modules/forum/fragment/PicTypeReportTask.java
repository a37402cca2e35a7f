/*
 * Background task that, for each picked URI, takes the file extension from its path and submits an
 * "ac_pic_type" event to EmoticonStat with that extension and the file size. Paths without a
 * usable extension are skipped. It runs on the thread type given to the constructor.
 */
package cn.brivovia.modules.forum.fragment;

import android.net.Uri;
import android.text.TextUtils;

import cn.brivovia.library.emoticon.stat.EmoticonStat;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

import java.io.File;
import java.util.List;

final class PicTypeReportTask extends BaseTask {
    final LocalAlbumFragment albumFragment;
    final List uris;
    
    PicTypeReportTask(final LocalAlbumFragment albumFragment, final ThreadType threadType, final List uris) {
        super(threadType);
        this.albumFragment = albumFragment;
        this.uris = uris;
    }
    
    @Override
    public final void run() {
        // Each list element must be a Uri, because it is cast directly.
        for (int size = this.uris.size(), i = 0; i < size; ++i) {
            final String path = ((Uri) this.uris.get(i)).getPath();
            int lastIndex;
            String extension;
            // 46 is '.', the extension is whatever follows the last dot
            if (path != null && path.length() > 0 && (lastIndex = path.lastIndexOf(46)) >= 0
                    && lastIndex < path.length() - 1) {
                extension = path.substring(lastIndex + 1);
            } else {
                extension = "";
            }
            if (!TextUtils.isEmpty(extension)) {
                // File.length returns 0 for a file that does not exist, so such a path is reported
                // with size 0.
                final long length = new File(path).length();
                final WaEvent event = WaEvent.create("ac_pic_type");
                event.addParam("f_ext", extension);
                event.addParam("f_size", String.valueOf(length));
                EmoticonStat.commit(event);
            }
        }
    }
}
