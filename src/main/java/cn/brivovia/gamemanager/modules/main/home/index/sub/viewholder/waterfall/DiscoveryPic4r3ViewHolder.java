/*
 * Portrait-cover card: the cover fills the card width and its height is four thirds of half the
 * screen width. All binding comes from the parent.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.viewholder.waterfall;

import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.library.util.KeyboardUtil;

public class DiscoveryPic4r3ViewHolder extends ContentLiteItemViewHolder {

    public static final int LAYOUT_RES_ID3 = MainResources.LayoutRes.layout_index_content_lite_item;

    public DiscoveryPic4r3ViewHolder(View itemView) {
        super(itemView);
        int screenWidth = KeyboardUtil.getScreenWidth(getContext());
        int coverWidth = screenWidth / 2;
        // Multiplying before dividing keeps integer precision: a 1080 px screen gives 540 * 4 / 3
        // = 720 px.
        int coverHeight = coverWidth * 4 / 3;

        ViewGroup.LayoutParams layoutParams = coverImage.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = coverHeight;
        coverImage.setLayoutParams(layoutParams);
    }
}
