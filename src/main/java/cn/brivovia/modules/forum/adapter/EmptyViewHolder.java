/*
 * Fallback holder for panels with no matching layout: it discards the given view and shows a new,
 * empty one.
 */
package cn.brivovia.modules.forum.adapter;

import cn.brivovia.modules.forum.model.pojo.AbsForumPanel;
import android.view.View;

/**
 * 类描述：子tab的随便加载保底
 */

public class EmptyViewHolder extends ForumTabBaseViewHolder<AbsForumPanel> {

    public EmptyViewHolder(View itemView) {
        super(new View(itemView.getContext()));
    }
}
