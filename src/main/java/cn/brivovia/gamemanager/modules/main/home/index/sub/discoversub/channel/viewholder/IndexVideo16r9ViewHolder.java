/*
 * Sets the background view to full width and derives its height from half the screen width scaled
 * by 16/9.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.viewholder;

import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.library.util.KeyboardUtil;

public class IndexVideo16r9ViewHolder extends IndexContentLiteItemViewHolder {

    public static final int LAYOUT_RES = MainResources.LayoutRes.layout_index_content_lite_item;

    public IndexVideo16r9ViewHolder(View itemView) {
        super(itemView);
        int w = 16;
        int h = 9;
        // Multiplication comes before division, so precision is only lost at the end. Example:
        // width 1080 gives 540 * 16 = 8640, then 8640 / 9 = 960.
        int height = (KeyboardUtil.getScreenWidth(getContext()) / 2) * w / h;
        ViewGroup.LayoutParams param = backgroundView.getLayoutParams();
        param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        param.height = height;
        backgroundView.setLayoutParams(param);
    }
}
