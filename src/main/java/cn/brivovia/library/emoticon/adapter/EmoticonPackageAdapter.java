/*
 * Shows the thumbnails of one emoticon package in a grid, one item per cell with no extra cells.
 * Each cell is as tall as the screen width divided by the column count, and the image inside is
 * resized on every bind so that it fits the cell after its margins.
 */
package cn.brivovia.library.emoticon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import cn.brivovia.library.emoticon.EmoticonManager;
import cn.brivovia.library.emoticon.R;
import cn.brivovia.library.emoticon.model.pojo.EmoticonInfo;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.util.KeyboardUtil;

/**
 * Emoticon package item adapter
 */
public class EmoticonPackageAdapter extends ListDataAdapter<EmoticonInfo> {

    private LayoutInflater inflater;
    private Context context;
    private int itemSize;

    public EmoticonPackageAdapter(Context context, int columnCount) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        // With a 1080 px screen and 5 columns each cell is 216 px; a non-positive column count
        // uses the whole width.
        if (columnCount > 0) {
            itemSize = KeyboardUtil.getScreenWidth(context) / columnCount;
        } else {
            itemSize = KeyboardUtil.getScreenWidth(context);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;

        // Recycles views through a ViewHolder stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();

            view = inflater.inflate(R.LayoutRes.layout_emoticon_package_item, null);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemSize));
            holder.image = (NGImageView) view.findViewById(R.IdRes.package_item);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Calculate item size, including margins.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
        // The cast requires the item layout to place the image inside a RelativeLayout. For a 216
        // px cell with 8 px left and right margins, the width is 216 - 8 - 8 = 200 px. The height
        // is worked out from the top and right margins.
        layoutParams.width = itemSize - layoutParams.leftMargin - layoutParams.rightMargin;
        layoutParams.height = itemSize - layoutParams.topMargin - layoutParams.rightMargin;
        holder.image.setLayoutParams(layoutParams);

        final EmoticonInfo item = getItem(position);
        if (item != null) {
            // Loads the thumbnail with the image options shared through EmoticonManager.
            holder.image.setImageURL(item.getThumb(), EmoticonManager.getInstance().getImageOptions());
        }

        return view;
    }

    class ViewHolder {
        NGImageView image;
    }
}
