/*
 * Shows emoticon thumbnails as square cells in a grid whose columns split the screen width evenly.
 * The constructor works out the cell size once from the screen width and the column count. For
 * each position, getView inflates a cell or reuses a recycled one and fixes its height to that
 * size. It then shrinks the image view by its margins and loads the item's thumbnail URL with the
 * image options held by the EmoticonManager singleton.
 */
package cn.brivovia.library.emoticon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import cn.brivovia.library.emoticon.EmoticonManager;
import cn.brivovia.library.emoticon.model.pojo.EmoticonInfo;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

public final class PackageGridAdapter extends EmoticonBaseAdapter<EmoticonInfo> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Side of each cell in pixels, fixed at construction; for example a 1080 px wide screen with 4
     * columns gives 270.
     */
    private int itemSize;

    final class ViewHolder {

        NGImageView imageView;
    }

    public PackageGridAdapter(Context context, int i) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        // A column count of zero or less falls back to one full-width cell instead of dividing by
        // zero.
        if (i > 0) {
            this.itemSize = DensityUtil.getScreenWidth(context) / i;
        } else {
            this.itemSize = DensityUtil.getScreenWidth(context);
        }
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = this.inflater.inflate(R.layout.layout_emoticon_package_item, (ViewGroup) null);
            // Width is MATCH_PARENT (-1) and height is pinned to itemSize, so every row is as tall
            // as one cell is wide.
            view.setLayoutParams(new AbsListView.LayoutParams(-1, this.itemSize));
            viewHolder.imageView = (NGImageView) view.findViewById(R.id.package_item);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The cast requires the image view's parent in the item layout to be a RelativeLayout; any
        // other parent throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
        // The image fills the cell minus its horizontal margins; with itemSize 270 and margins of
        // 10 and 10 the width is 250.
        layoutParams.width = (this.itemSize - layoutParams.leftMargin) - layoutParams.rightMargin;
        layoutParams.height = (this.itemSize - layoutParams.topMargin) - layoutParams.rightMargin;
        viewHolder.imageView.setLayoutParams(layoutParams);
        EmoticonInfo item = getItem(i);
        // A null item skips the load, so a recycled cell keeps whatever image it last showed.
        if (item != null) {
            viewHolder.imageView.setImageURL(item.getThumb(), EmoticonManager.getInstance().imageOptions);
        }
        return view;
    }
}
