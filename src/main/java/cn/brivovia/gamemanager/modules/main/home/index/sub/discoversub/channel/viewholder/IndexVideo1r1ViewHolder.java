/*
 * Sets the background view to full width and makes its height half the screen width, a square
 * based on a half-width column.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.viewholder;

import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.library.util.KeyboardUtil;

public class IndexVideo1r1ViewHolder extends IndexContentLiteItemViewHolder {

    public static final int LAYOUT_RES = MainResources.LayoutRes.layout_index_content_lite_item;

    public IndexVideo1r1ViewHolder(View itemView) {
        super(itemView);
        // Integer division truncates odd widths. Example: width 1080 gives 540; width 1081 also
        // gives 540.
        int height = (KeyboardUtil.getScreenWidth(getContext()) / 2);
        ViewGroup.LayoutParams param = backgroundView.getLayoutParams();
        param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        param.height = height;
        backgroundView.setLayoutParams(param);
    }
}
