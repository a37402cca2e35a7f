/*
 * Handles a tap in the album menu list. It reports the tapped album to the menu's select listener,
 * then rebuilds the adapter's checked flags so only the tapped row shows the tick. Finally it
 * refreshes the list and hides the menu.
 */
package cn.brivovia.modules.forum.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.brivovia.modules.forum.model.album.AlbumModel.AlbumItem;

import java.util.ArrayList;

public final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final ListView listView;
    final AlbumMenuView menu;

    public AlbumItemClickListener(AlbumMenuView menuParam, ListView listViewParam) {
        this.menu = menuParam;
        this.listView = listViewParam;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        Object itemAtPosition = this.listView.getItemAtPosition(position);
        // Only AlbumItem rows trigger the callback. The select listener is optional: a null
        // listener only skips the notification, and the checked state is still rebuilt and the
        // menu still hidden.
        if (itemAtPosition != null && (itemAtPosition instanceof AlbumItem)) {
            AlbumItem albumItem = (AlbumItem) itemAtPosition;
            if (this.menu.listener != null) {
                this.menu.listener.onAlbumSelected(albumItem.path, albumItem.name);
            }
        }

        AlbumMenuView.AlbumMenuAdapter albumMenuAdapter = this.menu.adapter;
        // The fresh list gets one flag per entry in items, which keeps it aligned by index with
        // what getView reads; e.g. with 4 albums, tapping position 2 gives false, false, true,
        // false.
        albumMenuAdapter.checked = new ArrayList();
        for (int i = 0; i < albumMenuAdapter.items.size(); i++) {
            if (i == position) {
                albumMenuAdapter.checked.add(Boolean.valueOf(true));
            } else {
                albumMenuAdapter.checked.add(Boolean.valueOf(false));
            }
        }

        albumMenuAdapter.notifyDataSetChanged();
        this.menu.hide();
    }
}
