/*
 * Tall video-cover card: the cover fills the card width and its height is sixteen ninths of half
 * the screen width. All binding comes from the parent.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.viewholder.waterfall;

import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.library.util.KeyboardUtil;

public class DiscoveryVideo16r9ViewHolder extends ContentLiteItemViewHolder {

    public static final int LAYOUT_RES_ID6 = MainResources.LayoutRes.layout_discovery_content_lite_item;

    public DiscoveryVideo16r9ViewHolder(View itemView) {
        super(itemView);
        int screenWidth = KeyboardUtil.getScreenWidth(getContext());
        int coverWidth = screenWidth / 2;
        // Multiplying before dividing keeps integer precision: a 1080 px screen gives 540 * 16 / 9
        // = 960 px.
        int coverHeight = coverWidth * 16 / 9;

        ViewGroup.LayoutParams layoutParams = coverImage.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = coverHeight;
        coverImage.setLayoutParams(layoutParams);
    }
}
