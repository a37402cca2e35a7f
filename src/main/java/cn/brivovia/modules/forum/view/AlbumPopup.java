/*
 * Runs an album chooser as a view inside an existing layout, shown and hidden by switching it
 * between VISIBLE and GONE. bindView must run first: it makes a tap on the content view hide it
 * and attaches an AlbumAdapter to the given ListView. A row tap reports the chosen bucket's id and
 * name to the ItemSelectListener, marks that row checked and hides the chooser. loadAlbums lists
 * buckets from the LocalImageProvider on a background thread, puts an all-images bucket with a
 * null id at the front, and passes the list to the adapter on the main thread. The destroyed flag
 * set by markDestroyed is checked before, during and after that load, so a destroyed chooser never
 * receives the list.
 */
package cn.brivovia.modules.forum.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.imageload.NGImageView;
import cn.brivovia.library.imageload.UrlLoader;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.modules.forum.model.localimage.LocalImageProvider;
import cn.brivovia.modules.forum.model.localimage.LocalImageProvider.ImageBucket;

import java.util.ArrayList;
import java.util.List;

public class AlbumPopup {
    private View contentView;
    private ItemSelectListener listener;
    private AlbumAdapter adapter;
    /**
     * Once true, loadAlbums returns at once and any load already running drops its result.
     */
    private boolean destroyed;
    /**
     * Must be set before loadAlbums, whose background task calls listBuckets on it without a null
     * check.
     */
    private LocalImageProvider albumSource;

    public AlbumPopup setAlbumSource(LocalImageProvider albumSource) {
        this.albumSource = albumSource;
        return this;
    }

    /**
     * 设置 Popup 布局,及布局中需要的交互
     *
     * @param listviewId  相册列表的 ListView 控件 Id
     */
    public AlbumPopup bindView(View contentView, int listviewId) {
        // loadAlbums also needs this call first, because its main-thread step calls setAlbums on
        // the adapter created here.
        this.contentView = contentView;

        // Any tap on the content view that the list does not consume hides the chooser.
        this.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        final ListView listview = (ListView) contentView.findViewById(listviewId);
        adapter = new AlbumAdapter(contentView.getContext());
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 选择相册,并且把数据通知到外部
                Object item = listview.getItemAtPosition(position);
                // Only ImageBucket rows notify the listener, and the all-images row passes a null
                // id; the check and hide below run for every tapped row.
                if (item != null && item instanceof ImageBucket) {
                    ImageBucket ib = (ImageBucket) item;
                    if (listener != null) {
                        listener.onItemSelected(ib.bucketId, ib.bucketName);
                    }
                }
                adapter.setChecked(position);
                hide();
            }
        });
        return this;
    }

    /**
     * 设置 Popup 的 item 的选择监听器
     */
    public AlbumPopup setItemSelectListener(ItemSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 显示 Popup
     */
    public void show() {
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏 Popup
     */
    public void hide() {
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    public void markDestroyed() {
        destroyed = true;
    }

    public boolean isShowing() {
        // False before bindView, because the content view is still null.
        return contentView != null && contentView.getVisibility() == View.VISIBLE;
    }

    public void loadAlbums() {
        // After a completed load the adapter always holds at least the all-images row, so later
        // calls return here and albums load only once.
        if (adapter != null && adapter.getCount() > 0) return;
        if (destroyed) return;

        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {

                List<ImageBucket> buckets = albumSource.listBuckets();
                // Builds the combined entry: a null id, an empty name, the first bucket's cover
                // and the sum of all counts. For example, buckets with 3, 5 and 2 images give a
                // combined count of 10 at index 0.
                ImageBucket allBucket = new LocalImageProvider.ImageBucket();
                allBucket.bucketId = null;
                allBucket.bucketName = "";
                if (buckets == null || buckets.isEmpty()) {
                    // A null or empty result becomes a new list so the combined entry can still be
                    // added; its cover then stays unset and its count stays 0.
                    buckets = new ArrayList<ImageBucket>();
                } else {
                    allBucket.coverPath = buckets.get(0).coverPath;
                }
                for (int i = 0; i < buckets.size(); i++) {
                    allBucket.imageCount += buckets.get(i).imageCount;
                }
                buckets.add(0, allBucket);

                // Skips the main-thread post if the chooser was destroyed while buckets were being
                // listed.
                if (destroyed) {
                    return;
                }

                final List<LocalImageProvider.ImageBucket> finalBuckets = buckets;
                TaskRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {

                        // Checked again because markDestroyed can run between the post and its
                        // execution.
                        if (destroyed) {
                            return;
                        }
                        adapter.setAlbums(finalBuckets);
                    }
                });
            }
        });
    }

    /**
     * 相册选择之后的回调接口
     */
    public interface ItemSelectListener {
        /**
         * bcketId is null when the all-images entry is chosen.
         */
        void onItemSelected(String bcketId, String name);
    }

    class AlbumAdapter extends BaseAdapter {

        private List<LocalImageProvider.ImageBucket> albums;

        private LayoutInflater inflater;

        /**
         * Holds one Boolean per album, true only at the checked position.
         */
        private List<Boolean> checkedStates;

        AlbumAdapter(Context ctx) {
            inflater = LayoutInflater.from(ctx);
        }

        /**
         * New albums reset the check to row 0, which is the all-images entry when loadAlbums
         * supplies the list.
         */
        public void setAlbums(List<LocalImageProvider.ImageBucket> albums) {
            this.albums = albums;
            checkedStates = new ArrayList<Boolean>();
            if (albums != null) {
                for (int i = 0; i < albums.size(); i++) {
                    if (i == 0) {
                        checkedStates.add(true);
                    } else {
                        checkedStates.add(false);
                    }
                }
            }
            notifyDataSetChanged();
        }

        public void setChecked(int position) {

            // Rebuilds the states with only the given position true; albums is read without a null
            // check, so setAlbums must have run.
            checkedStates = new ArrayList<Boolean>();
            for(int i = 0;i<albums.size();i++){
                if(i==position){
                    checkedStates.add(true);
                }else{
                    checkedStates.add(false);
                }
            }
            notifyDataSetChanged();
        }

        public int getCount() {
            return albums == null ? 0 : albums.size();
        }

        public LocalImageProvider.ImageBucket getAlbum(int index) {
            // Returns null only before albums are set; the index is not bounds-checked.
            if (albums != null) return albums.get(index);
            return null;
        }

        public Object getItem(int position) {
            return this.getAlbum(position);
        }

        public long getItemId(int position) {
            // Every row shares id 0, so rows cannot be told apart by id.
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(AppResources.LayoutRes.view_local_album_menu_item, null);

                AlbumViewHolder holder = new AlbumViewHolder();
                holder.thumb = (NGImageView) convertView.findViewById(AppResources.IdRes.iv_thumb);
                holder.name = (TextView) convertView.findViewById(AppResources.IdRes.tv_name);
                holder.size = (TextView) convertView.findViewById(AppResources.IdRes.tv_size);
                holder.check = (ImageView) convertView.findViewById(AppResources.IdRes.iv_check);
                convertView.setTag(holder);
            }

            AlbumViewHolder albumViewHolder = (AlbumViewHolder) convertView.getTag();
            ImageBucket ib = albums.get(position);
            // Only the thumbnail is null-checked; the name and size views must exist in the
            // layout.
            if (albumViewHolder.thumb != null) {
                // coverPath passes through UrlLoader.convert before display, and may be unset on
                // the all-images entry.
                ImageLoader.display(albumViewHolder.thumb, UrlLoader.convert(ib.coverPath));
            }
            albumViewHolder.name.setText(ib.bucketName);
            // Appends "" to turn the count into text, because setText(int) would treat the number
            // as a resource id.
            albumViewHolder.size.setText(ib.imageCount + "");

            return convertView;
        }

        class AlbumViewHolder {
            NGImageView thumb;
            TextView name;
            TextView size;
            ImageView check;
        }
    }
}
