/*
 * Base holder for forum tab rows: binding stores the panel in a shared field that subclasses read,
 * and recycling sends a one-time block exposure statistic for some panel types.
 */
package cn.brivovia.modules.forum.adapter;

import android.view.View;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.StringUtils2;
import cn.brivovia.modules.forum.model.pojo.AbsForumPanel;

import com.norrirel.adapter.viewholder.ItemViewHolder;

/**
 * 类描述：论坛首页tab的ViewHolder基类
 */

public abstract class ForumTabBaseViewHolder<M extends AbsForumPanel> extends ItemViewHolder<M> {

    M panel;

    @Override
    public final void onDetach2() {
    }


    @Override
    public void bindData(M data) {
        super.bindData(data);
        bindPanel(data);
    }

    /**
     * Binds the panel to the views; subclasses cast it to their panel type and call super first.
     */
    @SuppressWarnings("unchecked")
    public void bindPanel(AbsForumPanel panel) {
        this.panel = (M) panel;
    }

    public ForumTabBaseViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onRecycle() {
        // Panels of type 3 or 5 are counted once: the shown flag is set before the event, so later
        // recycles skip them, and a blank block stat sets the flag without sending anything.
        if (panel != null && !panel.isPanelShown()) {
            if (panel.mType == 3 || panel.mType == 5) {
                panel.setPanelShown(true);
                if (!StringUtils2.isBlank(panel.getBlockStat())) {
                    StatManager.getInstance().statEvent("block_show", "ltsy_lt_" + panel.getBlockStat());
                }
            }
        }
    }


}
