/*
 * Backs a grid of collected emoticons whose first cell is a fixed "add" button, so positions are
 * shifted by one against the stored items. Each cell is as tall as the screen width divided by the
 * column count. While select mode is on, items found in the inherited selectedItems list show a
 * selection mark and a dimmed thumbnail. Callers toggle the mode and edit the selection from
 * outside, then make the grid redraw.
 */
package cn.brivovia.library.emoticon.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import cn.brivovia.library.emoticon.EmoticonManager;
import cn.brivovia.library.emoticon.R;
import cn.brivovia.library.emoticon.model.pojo.EmoticonInfo;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.NGScheme;
import cn.brivovia.library.util.KeyboardUtil;

/**
 * 表情收藏 adapter
 */
public class CollectGridAdapter extends ListDataAdapter<EmoticonInfo> {

    private LayoutInflater inflater;
    private Context context;
    private int itemSize;

    /**
     * Only read in getView, and setSelectMode merely stores it, so rows change only when getView
     * next runs for them.
     */
    private boolean selectMode;

    public boolean getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean mode) {
        selectMode = mode;
    }

    public CollectGridAdapter(Context context, int columnCount) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        // Cell height: for a 1080 px screen and 4 columns, 1080 / 4 = 270 px; a zero or negative
        // column count falls back to the full screen width.
        if (columnCount > 0) {
            itemSize = KeyboardUtil.getScreenWidth(context) / columnCount;
        } else {
            itemSize = KeyboardUtil.getScreenWidth(context);
        }
    }

    @Override
    public void clear() {
        super.clear();
        // Drops the selection as well, so selections left over from the old items cannot mark
        // items added later.
        selectedItems.clear();
    }

    @Override
    public int getCount() {
        // One extra cell for the "add" button at position 0, so an empty list still shows one
        // cell.
        return super.getCount() + 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;

        // Recycled views carry their ViewHolder in the tag, which saves the findViewById lookups
        // on reuse.
        if (convertView == null) {
            holder = new ViewHolder();

            view = inflater.inflate(R.LayoutRes.view_emoticon_colllect_grid_item, null);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemSize));

            holder.image = (NGImageView) view.findViewById(R.IdRes.collect_img);
            holder.selectedMark = (ImageView) view.findViewById(R.IdRes.collect_selected);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Both views are reset first, because a recycled view may still have them hidden from its
        // last position.
        holder.image.setVisibility(View.VISIBLE);
        holder.selectedMark.setVisibility(View.VISIBLE);

        // Position 0 is always the add button: a bundled drawable wrapped in the image loader's
        // drawable scheme, centred, with no selection mark.
        if (position == 0) {
            holder.image.setImageURL(NGScheme.DRAWABLE.wrap(String.valueOf(R.DrawableRes.emotion_collect_add_default)));
            holder.image.setScaleType(ImageView.ScaleType.CENTER);
            holder.selectedMark.setVisibility(View.GONE);

        } else {
            // Shifts back past the add cell: position 3 shows items[2].
            final EmoticonInfo item = getItem(position - 1);
            if (item != null) {

                holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                holder.image.setImageURL(item.getThumb(), EmoticonManager.getInstance().getImageOptions());

                // setImageAlpha exists only from API 16, so older devices get the mark without the
                // dimming.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (selectMode) {
                        // contains uses equals, and a selected item is drawn at alpha 126 of 255.
                        holder.image.setImageAlpha(selectedItems.contains(item) ? 126 : 255);
                    } else {
                        holder.image.setImageAlpha(255);
                    }
                }

                if (selectMode) {
                    holder.selectedMark.setVisibility(selectedItems.contains(item) ? View.VISIBLE : View.GONE);
                } else {
                    holder.selectedMark.setVisibility(View.GONE);
                }
            }
        }

        return view;
    }

    class ViewHolder {
        NGImageView image;
        ImageView selectedMark;
    }
}
