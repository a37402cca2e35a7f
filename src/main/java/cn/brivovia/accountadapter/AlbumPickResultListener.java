/*
 * Receives the album's result notification and takes the first picked Uri. With a positive width
 * and height it sends that Uri to ImageCompressTask on an IO thread; otherwise it hands the Uri
 * straight to the callback. It unregisters itself only after handling a non-empty list.
 */
package cn.brivovia.accountadapter;

import android.net.Uri;

import cn.brivovia.accountsdk.app.api.ImagePicker;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;

import java.util.ArrayList;

final class AlbumPickResultListener implements NotifyListener {
    final ImagePicker.UriCallback callback;
    final int height;
    final AlbumPickHandler owner;
    final int width;

    AlbumPickResultListener(AlbumPickHandler albumPickHandler, int i, int i2, ImagePicker.UriCallback uriCallback) {
        this.owner = albumPickHandler;
        this.width = i;
        this.height = i2;
        this.callback = uriCallback;
    }

    @Override // cn.brivovia.genericframework.basic.NotifyListener
    public final void onNotify(BizMessage message) {
        // Other notifications reaching this listener are ignored.
        if (!"guild_home_pick_album_picture".equals(message.name)) {
            return;
        }
        if (message.params != null) {
            ArrayList<Uri> uris = message.params.getParcelableArrayList("uriList");
            if (uris != null && !uris.isEmpty()) {
                Uri uri = uris.get(0);
                if (this.width > 0 && this.height > 0) {
                    TaskExecutor.execute(new ImageCompressTask(this, ThreadType.IO, uri));
                } else {
                    this.callback.onPicked(uri);
                }
                // Unregistering only here means a notification with no params or an empty list
                // leaves the listener registered for a later pick.
                GenericFramework.getInstance().getEnvironment().unregisterNotification("guild_home_pick_album_picture", this);
            }
        }
    }
}
