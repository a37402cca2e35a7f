/*
 * Holds the album picker menu: its root view, the album model, the load task, the selection
 * callback and the list adapter. The adapter renders items and reads a parallel list of checked
 * flags to decide which row shows the tick. AlbumListLoadTask fills both lists, and
 * AlbumItemClickListener rewrites checked on each tap. hide only makes the root view GONE, and the
 * adapter data are kept.
 */
package cn.brivovia.modules.forum.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.thread.task.base.BackgroundTask;
import cn.brivovia.modules.forum.model.album.AlbumModel;
import cn.brivovia.modules.forum.model.album.AlbumModel.AlbumItem;

import java.util.List;

import elritia.wk.R;

public final class AlbumMenuView {
    public AlbumMenuAdapter adapter;
    public AlbumModel album;
    public BackgroundTask<Void, Void, List<AlbumItem>> loadTask;
    public AlbumSelectListener listener;
    public View view;

    /**
     * 相册列表适配器
     * <p/>
     */
    public final class AlbumMenuAdapter extends BaseAdapter {
        /**
         * Flags parallel to items by index. getView calls checked.get(position), so whenever this
         * list is non-null it must be at least as long as items.
         */
        List<Boolean> checked;
        /**
         * Null until loaded, and getCount then reports 0, so no rows are requested.
         */
        List<AlbumItem> items;
        private LayoutInflater inflater;

        /**
         * 相册列表项
         * <p/>
         */
        final class AlbumItemHolder {
            ImageView checkView;
            TextView nameView;
            NGImageView thumb;
            TextView sizeView;
        }

        @Override
        public final Object getItem(int position) {
            List<AlbumItem> list = this.items;
            if (list != null) {
                // position comes from the list view within getCount, so with non-null items it is
                // in range.
                return list.get(position);
            }
            return null;
        }

        public AlbumMenuAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public final int getCount() {
            List<AlbumItem> list = this.items;
            return list == null ? 0 : list.size();
        }

        @Override
        public final long getItemId(int position) {
            // Every row reports id 0, so rows can only be told apart by position.
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row is inflated and its child views are cached in a holder
            // stored as the tag, so reuse skips the findViewById lookups.
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.view_local_album_menu_item, null);
                AlbumItemHolder albumItemHolder = new AlbumItemHolder();
                albumItemHolder.thumb = (NGImageView) convertView.findViewById(R.id.iv_thumb);
                albumItemHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                albumItemHolder.sizeView = (TextView) convertView.findViewById(R.id.tv_size);
                albumItemHolder.checkView = (ImageView) convertView.findViewById(R.id.iv_check);
                convertView.setTag(albumItemHolder);
            }
            AlbumItemHolder albumItemHolder2 = (AlbumItemHolder) convertView.getTag();
            AlbumItem albumItem = (AlbumItem) this.items.get(position);
            if (albumItemHolder2.thumb != null) {
                albumItemHolder2.thumb.setImageURL("file://" + albumItem.thumbPath);
            }
            albumItemHolder2.nameView.setText(albumItem.name);
            // A null checked list leaves every tick hidden. INVISIBLE, rather than GONE, keeps the
            // tick's space in the row either way.
            boolean isChecked = this.checked != null && Boolean.TRUE.equals(this.checked.get(position));
            albumItemHolder2.checkView.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
            // The count text is the image_count format string filled with the album's count.
            albumItemHolder2.sizeView.setText(BrivoViaClientApplication.getUpgradedApplication().getString(R.string.image_count, new Object[]{Integer.valueOf(albumItem.count)}));
            return convertView;
        }
    }

    /**
     * 相册选中回调
     * <p/>
     */
    public interface AlbumSelectListener {
        /**
         * path is null for the combined all-pictures entry.
         */
        void onAlbumSelected(String path, String name);
    }

    /**
     * When no root view is set, this does nothing.
     */
    public final void hide() {
        if (this.view != null) {
            this.view.setVisibility(View.GONE);
        }
    }
}
