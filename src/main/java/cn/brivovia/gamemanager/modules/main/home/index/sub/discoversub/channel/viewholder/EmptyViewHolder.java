/*
 * Holds the empty-state item of an IndexContentLite list; it adds no bind logic and its
 * constructor only hands the item view to BaseViewHolder, so the view shows as inflated.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.model.pojo.IndexContentLite;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public class EmptyViewHolder extends BaseViewHolder<IndexContentLite> {

    public static final int layoutId = MainResources.LayoutRes.layout_index_empty;

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

}
