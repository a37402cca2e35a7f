/*
 * Forwards any click to its holder's openTheme; in ThemeListTopItemViewHolder that reports a
 * long-click on the bound theme.
 */
package cn.brivovia.modules.forum.view.holder;

import android.view.View;

final class BaseHolderClickListener implements View.OnClickListener {
    final ForumBaseViewHolder holder;

    BaseHolderClickListener(ForumBaseViewHolder forumBaseViewHolder) {
        this.holder = forumBaseViewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.holder.openTheme();
    }
}
