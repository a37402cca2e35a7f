/*
 * Sets the background view to full width and derives its height from half the screen width scaled
 * by 4/3.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.viewholder;

import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.library.util.KeyboardUtil;

public class IndexVideo4r3ViewHolder extends IndexContentLiteItemViewHolder {

    public static final int LAYOUT_RES = MainResources.LayoutRes.layout_index_content_lite_item;

    public IndexVideo4r3ViewHolder(View itemView) {
        super(itemView);
        int w = 4;
        int h = 3;
        // Example: width 1080 gives 540 * 4 = 2160, then 2160 / 3 = 720. An odd width such as 1081
        // first truncates to 540.
        int height = (KeyboardUtil.getScreenWidth(getContext()) / 2) * w / h;
        ViewGroup.LayoutParams param = backgroundView.getLayoutParams();
        param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        param.height = height;
        backgroundView.setLayoutParams(param);
    }
}
