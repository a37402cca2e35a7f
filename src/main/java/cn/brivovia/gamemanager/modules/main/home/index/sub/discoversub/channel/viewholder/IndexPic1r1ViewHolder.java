/*
 * A content card whose cover fills the width and is half the screen width tall, for example 540 px
 * on a 1080 px wide screen. Binding and clicks are inherited from IndexContentLiteItemViewHolder.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.viewholder;

import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.library.util.KeyboardUtil;

public class IndexPic1r1ViewHolder extends IndexContentLiteItemViewHolder {

    public static final int LAYOUT_RES = MainResources.LayoutRes.layout_index_content_lite_item;

    public IndexPic1r1ViewHolder(View itemView) {
        super(itemView);
        final int imageHeight = KeyboardUtil.getScreenWidth(getContext()) / 2;
        ViewGroup.LayoutParams lp = backgroundView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = imageHeight;
        backgroundView.setLayoutParams(lp);
    }
}
