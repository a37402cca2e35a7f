/*
 * Placeholder row that ignores the inflated layout and holds a new blank View from the same
 * context instead, with no state of its own.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.base.AbsPostDetailPanelData;

/**
 * <pre> 空布局 </pre>
 */
public class EmptyViewHolder extends AbsPostDetailViewHolder<AbsPostDetailPanelData> {

    public EmptyViewHolder(View itemView) {
        super(new View(itemView.getContext()));
    }
}
