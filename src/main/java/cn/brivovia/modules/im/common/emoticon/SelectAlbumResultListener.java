/*
 * Takes the result Bundle and reads the parcelable list stored under "select_album_pictures". It
 * then posts a task on the UI thread that receives this listener, and through it the controller,
 * together with that list.
 */
package cn.brivovia.modules.im.common.emoticon;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadMode;

import java.util.ArrayList;

class SelectAlbumResultListener extends IResultListener {

    final ExtendSubMenuController controller;

    SelectAlbumResultListener(ExtendSubMenuController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onResult(Bundle bundle) {
        // A null result ends here without posting any task.
        if (bundle == null) {
            return;
        }
        // The list is null when the key is absent; it is passed on unchanged.
        ArrayList selectedItems = bundle.getParcelableArrayList("select_album_pictures");
        TaskExecutor.post(new AlbumPicturesTask(this, "ExtendSubMenuController[onItemClick]", ThreadMode.UI, selectedItems));
    }
}
