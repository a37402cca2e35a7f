/*
 * Square-cover card: after the parent constructor finds the views, the cover is stretched to the
 * card width and given a height of half the screen width, for example 540 px on a 1080 px screen.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.viewholder.waterfall;

import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.library.util.KeyboardUtil;

public class DiscoveryPic1r1ViewHolder extends ContentLiteItemViewHolder {

    /**
     * Layout constant for this card; all binding is inherited unchanged.
     */
    public static final int LAYOUT_RES_ID2 = MainResources.LayoutRes.layout_index_content_lite_item;

    public DiscoveryPic1r1ViewHolder(View itemView) {
        super(itemView);
        int screenWidth = KeyboardUtil.getScreenWidth(getContext());
        // Half the screen width is used directly as the cover height.
        int coverWidth = screenWidth / 2;

        ViewGroup.LayoutParams layoutParams = coverImage.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = coverWidth;
        coverImage.setLayoutParams(layoutParams);
    }
}
