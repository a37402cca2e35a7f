/*
 * Builds the album list off the UI thread and installs it into the menu adapter. doInBackground
 * loads albums from the menu's model and puts a combined "all pictures" entry with a null path at
 * the front. onPostExecute gives the list to the adapter with the first row checked and refreshes
 * it.
 */
package cn.brivovia.modules.forum.view;

import cn.brivovia.library.thread.task.base.BackgroundTask;
import cn.brivovia.modules.forum.model.album.AlbumModel.AlbumItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载相册列表任务
 * <p/>
 */
public final class AlbumListLoadTask extends BackgroundTask {
    final AlbumMenuView menu;

    public AlbumListLoadTask(AlbumMenuView menuParam) {
        this.menu = menuParam;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        List<AlbumItem> albums = this.menu.album.loadAlbums();
        AlbumItem albumItem = new AlbumItem();
        // A null path marks the combined entry, and it is passed unchanged to onAlbumSelected when
        // this row is picked.
        albumItem.path = null;
        albumItem.name = "所有图片";
        // With no albums the list still holds the combined entry, with count 0 and no thumbnail;
        // otherwise the entry borrows the first album's thumbnail.
        if (albums == null || albums.isEmpty()) {
            albums = new ArrayList();
        } else {
            albumItem.thumbPath = ((AlbumItem) albums.get(0)).thumbPath;
        }
        int i = 0;
        // The combined count is the sum of all album counts; e.g. albums of 3, 5 and 2 give 10.
        for (int i2 = 0; i2 < albums.size(); i2++) {
            i += ((AlbumItem) albums.get(i2)).count;
        }
        albumItem.count = i;
        albums.add(0, albumItem);
        return albums;
    }

    @Override
    protected final void onPostExecute(Object result) {
        List<AlbumItem> list = (List<AlbumItem>) result;
        AlbumMenuView.AlbumMenuAdapter albumMenuAdapter = this.menu.adapter;
        albumMenuAdapter.items = list;
        albumMenuAdapter.checked = new ArrayList();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Index 0 is the combined entry added in doInBackground, so it starts selected.
                if (i == 0) {
                    albumMenuAdapter.checked.add(Boolean.valueOf(true));
                } else {
                    albumMenuAdapter.checked.add(Boolean.valueOf(false));
                }
            }
        }

        albumMenuAdapter.notifyDataSetChanged();
    }
}
