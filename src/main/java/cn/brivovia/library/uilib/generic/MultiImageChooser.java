/*
 * Grid of image thumbnails with multi-selection tracked by path string rather than by position.
 * setup stores an ImageSource2, creates an ImageAdapter whose cells are about a third of the
 * screen width, and starts loadImages, which calls the source inside a TaskRunner task and hands
 * the resulting list to the adapter on the main thread. Item clicks toggle a path in
 * selectedPaths, an ordered list, then notify the MultiChoiceListener and any outside click
 * listener before refreshing the grid. getView draws either a check box or the 1-based place of
 * the path in that list, and release stops a pending load from updating the view.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.base.R;
import cn.brivovia.library.imageload.ImageLoader;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.DensityUtils;
import cn.brivovia.library.util.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 本类是一个不带拍照功能的图片选择框架
 * <p/>
 * 支持的主要功能包含以下几点：
 * 1，带选择框的缩略图列表显示
 * 2，多图选择
 */
public class MultiImageChooser extends GridView implements AdapterView.OnItemClickListener {

    /**
     * Read inside the loading task; a null source makes each load end with no change to the items.
     */
    private ImageSource2 imageSource;
    /**
     * One-way flag set by release and checked twice per load: once after the source returns and
     * again on the main thread.
     */
    private boolean released;

    private ImageAdapter adapter;
    /**
     * Holds the listener given to setOnItemClickListener, since the grid's own slot is taken by
     * this class; it runs after the selection has been toggled.
     */
    private AdapterView.OnItemClickListener externalClickListener;

    // 当前选中的图片列表的数据
    private List<String> selectedPaths = new ArrayList<String>();
    private MultiChoiceListener multiChoiceListener;

    /**
     * Guards loadImages against overlapping loads.
     */
    private boolean loading;
    /**
     * 64dp on both axes, used as the maximum size of each thumbnail view.
     */
    private final Point thumbSize;

    /**
     * When true, cells show their place in the selection order instead of a check box.
     */
    private boolean showSequence;

    public MultiImageChooser(Context context) {
        this(context, null, 0);
    }

    public MultiImageChooser(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiImageChooser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Calling super bypasses the override below, so the grid keeps this class as its click
        // handler and outside listeners are chained behind it.
        super.setOnItemClickListener(this);
        thumbSize = new Point(DensityUtils.dipToPx(context, 64), DensityUtils.dipToPx(context, 64));
    }

    public void setIsShowSelectedSequeceMode(boolean isSquence) {
        showSequence = isSquence;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
        // Toggling by path lets a selection follow the image when the item list is replaced.
        // Example: with [a, b] selected, clicking a leaves [b] and reports isChecked false;
        // clicking c then gives [b, c].
        String path = adapter.getItemPath(position);
        boolean alreadySelected = selectedPaths.contains(path);
        if (alreadySelected) {
            selectedPaths.remove(path);
        } else {
            selectedPaths.add(path);
        }
        if (multiChoiceListener != null) {
            multiChoiceListener.onItemChecked(position, !alreadySelected);
        }

        if (externalClickListener != null) {
            externalClickListener.onItemClick(adapterView, itemView, position, id);
        }
        // Refresh so every visible cell recomputes its check state and sequence number.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        externalClickListener = itemClickListener;
    }

    public void setMultiChoiceListener(MultiChoiceListener multiChoiceListener) {
        this.multiChoiceListener = multiChoiceListener;
    }

    private boolean isSelected(int position) {
        String path = adapter.getItemPath(position);
        return selectedPaths.contains(path);
    }

    /**
     * Linear scan over the selection. Example: selection [c, a] gives 1 for the cell showing a,
     * displayed as "2"; a path that is not selected gives -1.
     */
    private int getSelectedIndex(int position) {
        String path = adapter.getItemPath(position);
        for (int i = 0; i < selectedPaths.size(); i++) {
            if (selectedPaths.get(i).equals(path)) {
                return i;
            }
        }
        return -1;
    }

    public int getSelectedItemCount() {
        return selectedPaths.size();
    }

    /**
     * A position outside the items yields a null path and nothing changes.
     */
    public void setItemSelected(int position, boolean checked) {
        String path = adapter.getItemPath(position);
        if (path == null) {
            return;
        }

        if (checked) {
            selectedPaths.add(path);
        } else {
            selectedPaths.remove(path);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 返回当前选择的条目位置
     */
    public int[] getSelectedPositionArray() {
        // Results follow selection order, not grid order, and a selected path missing from the
        // current items maps to -1.
        final int length = selectedPaths.size();
        int[] array = new int[length];
        for (int i = 0; i < length; i++) {
            String path = selectedPaths.get(i);
            array[i] = adapter.indexOfPath(path);
        }
        return array;
    }

    /**
     * 返回所有选中状态项目的路径列表
     */
    public List<String> getSelectedList() {
        // 返回Paths的一份拷贝，以抵挡所有选择过程中的clear操作
        return new ArrayList<String>(selectedPaths);
    }

    /**
     * 设置当前可显示图片选择框中已选择状态的图片
     *
     * @param paths 需要选中的条目
     */
    public void setSelectedList(List<String> paths) {
        // Ignored before setup; afterwards it replaces the selection with the given paths in the
        // given order, without checking them against the loaded items.
        if (paths == null || adapter == null || adapter.items == null)
            return;

        selectedPaths.clear();
        for (String path : paths) {
            selectedPaths.add(path);
        }

        adapter.notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedPaths.clear();
        // The selection can be cleared before setup; the refresh is skipped when no adapter exists
        // yet.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Setup the ImageChooser with a image source
     */
    public void setup(ImageSource2 imageSource) {
        // Each call installs a new adapter with an empty list, so the grid stays empty until a
        // load delivers paths, while selectedPaths is kept. Example: h_space of 6 px on a 1080 px
        // wide screen gives columnWidth (1080 - 12) / 3 = 356.
        this.imageSource = imageSource;

        int h_space = BackgroundHelper.dpToPx(getContext(), 2);
        int columnWidth = (KeyboardUtil.getScreenWidth(getContext()) - h_space * 2) / 3;
        adapter = new ImageAdapter(getContext(), new ArrayList<String>(), columnWidth);
        setAdapter(adapter);
        loadImages();
    }

    public void loadImages() {
        // While one load is running, further calls are ignored. The flag clears only in the
        // main-thread callback. If the view is released before that callback is posted, loading
        // stays true and later calls do nothing.
        if (loading)
            return;
        loading = true;

        if (getEmptyView() instanceof ViewGroup) {
            ViewGroup emptyViewGroup = (ViewGroup) getEmptyView();
            if (emptyViewGroup.getChildAt(0) != null) {
                // 加载期间显示空视图中的第一个子视图
                emptyViewGroup.getChildAt(0).setVisibility(View.VISIBLE);
            }
        }

        // loadImagePaths runs inside this task, so the source must not touch views.
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {

                final List<String> paths = imageSource != null ? imageSource.loadImagePaths() : null;
                // 控件已释放则不再回调
                if (released) return;

                // Results are applied on the main thread; released is checked again because
                // release may be called while this post is waiting.
                TaskRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (paths == null || released) {
                            loading = false;
                            return;
                        }

                        // An empty result hides that first child again; a non-empty list leaves it
                        // visible, and the grid itself decides whether the empty view shows at
                        // all.
                        if (paths.size() == 0 && getEmptyView() instanceof ViewGroup) {
                            ViewGroup emptyViewGroup = (ViewGroup) getEmptyView();
                            if (emptyViewGroup.getChildAt(0) != null) {
                                // 没有图片时隐藏空视图中的第一个子视图
                                emptyViewGroup.getChildAt(0).setVisibility(View.GONE);
                            }
                        }

                        if (adapter != null) {
                            // Replaces the item list wholesale; selected paths absent from the new
                            // list stay selected.
                            adapter.setItems(paths);
                        }

                        loading = false;
                    }
                });
            }
        });
    }

    /**
     * Nothing clears this flag again, so a released chooser never applies another load result.
     */
    public void release() {
        released = true;
    }

    /**
     * Cached child views of one grid cell, stored in the cell's tag to avoid repeated findViewById
     * calls.
     */
    class ViewHolder {
        NGImageView image;
        CheckBox checkBox;
        TextView sequenceText;

        public ViewHolder(View view) {
            image = (NGImageView) view.findViewById(R.id.image);
            checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            sequenceText = (TextView) view.findViewById(R.id.tv_image_sequence);
        }
    }

    /**
     * Holds the path list by reference; getView reads the selection state from the outer chooser.
     */
    class ImageAdapter extends BaseAdapter {
        private List<String> items = null;
        private LayoutInflater inflater;
        private int itemSize;

        @Override
        public Object getItem(int position) {
            return getItemPath(position);
        }

        public ImageAdapter(Context context, List<String> items, int itemSize) {
            this.items = items;
            inflater = LayoutInflater.from(context);
            this.itemSize = itemSize;
        }

        public void setItems(List<String> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        /**
         * Returns null for a null list or an out-of-range position, which setItemSelected relies
         * on to ignore bad positions.
         */
        public String getItemPath(int position) {
            if (items != null && position >= 0 && position < items.size()) {
                return items.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.multi_image_selector_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            boolean isSelected = isSelected(position);
            holder.checkBox.setChecked(isSelected);
            holder.image.getLayoutParams().height = itemSize;
            holder.image.getLayoutParams().width = itemSize;

            // Shows index + 1 and hides the check box; an unselected cell, where index is -1,
            // shows neither.
            if (showSequence) {
                int index = getSelectedIndex(position);
                holder.sequenceText.setText(index + 1 + "");
                holder.checkBox.setVisibility(View.GONE);
                holder.sequenceText.setVisibility(View.VISIBLE);
                if (index == -1) {
                    holder.sequenceText.setVisibility(View.GONE);
                }
            } else {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.sequenceText.setVisibility(View.GONE);
            }

            // using tag to avoid redundant loading
            if (holder.image.getTag() == null || !holder.image.getTag().toString().equals(getItemPath(position))) {

                holder.image.setMaxHeight(thumbSize.x);
                holder.image.setMaxWidth(thumbSize.y);

                // Reached only when the image's tag differs from this cell's path, such as a
                // recycled view moving to another image; the tag is updated right after, so
                // rebinding the same path skips the load.
                String uri = ImageLoader.toRequestUri(getItemPath(position));
                cn.brivovia.gamemanager.business.common.media.image.ImageLoader.display(holder.image, uri);
            }
            holder.image.setTag(getItemPath(position));

            return convertView;
        }

        /**
         * Returns -1 for a null path, an empty or null item list, or a path not present.
         */
        public int indexOfPath(String path) {
            if (path == null) {
                return -1;
            }
            if (null == items || items.isEmpty()) {
                return -1;
            }
            return items.indexOf(path);
        }
    }

    /**
     * 图片列表数据源
     * <p/>
     * Implement this interface to load images from a specified data source.
     * This will be called on a background thread.
     */
    public interface ImageSource2 {
        /**
         * 加载图片路径列表
         */
        public List<String> loadImagePaths();
    }

    /**
     * Called on each click with the new state, before the outside click listener and before the
     * grid refreshes.
     */
    public interface MultiChoiceListener {
        void onItemChecked(int position, boolean isChecked);
    }
}
