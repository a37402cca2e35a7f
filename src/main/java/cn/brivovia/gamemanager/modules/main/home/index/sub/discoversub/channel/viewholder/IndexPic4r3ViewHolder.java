/*
 * A content card whose cover fills the width and is 4/3 of half the screen width tall. Binding and
 * clicks come from IndexContentLiteItemViewHolder.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.viewholder;

import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.library.util.KeyboardUtil;

public class IndexPic4r3ViewHolder extends IndexContentLiteItemViewHolder {

    public static final int LAYOUT_RES = MainResources.LayoutRes.layout_index_content_lite_item;

    public IndexPic4r3ViewHolder(View itemView) {
        super(itemView);
        // 图片4:3
        final int imageHeight = KeyboardUtil.getScreenWidth(getContext()) / 2 * 4 / 3;
        ViewGroup.LayoutParams lp = backgroundView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = imageHeight;
        backgroundView.setLayoutParams(lp);
    }
}
