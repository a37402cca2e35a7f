/*
 * Holder for the bottom row of a child tab; all binding comes from the base class.
 */
package cn.brivovia.modules.forum.adapter;

import android.view.View;

import cn.brivovia.modules.forum.model.pojo.ForumChildBottomPanel;

/**
 * 类描述：子tab的底部view
 */

public class ForumTabChildBottomViewHolder extends ForumTabBaseViewHolder<ForumChildBottomPanel> {

    public ForumTabChildBottomViewHolder(View itemView) {
        super(itemView);
    }
}
