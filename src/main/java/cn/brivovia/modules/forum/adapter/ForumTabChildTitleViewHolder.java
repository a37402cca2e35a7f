/*
 * Binds a title panel row of the forum tab, showing the panel's title text, and reports whether
 * that panel is flagged as the first item.
 */
package cn.brivovia.modules.forum.adapter;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.modules.forum.model.pojo.AbsForumPanel;
import cn.brivovia.modules.forum.model.pojo.ForumChildTitlePanel;

import elritia.wk.R;

public class ForumTabChildTitleViewHolder extends ForumTabBaseViewHolder<AbsForumPanel> {
    private TextView titleView;

    public ForumTabChildTitleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void onViewCreated(View itemView) {
        super.onViewCreated(itemView);
        titleView = findView(R.id.tv_title);
    }

    @Override
    public final void bindPanel(AbsForumPanel panel) {
        bindTitlePanel((ForumChildTitlePanel) panel);
    }

    private void bindTitlePanel(ForumChildTitlePanel titlePanel) {
        super.bindPanel(titlePanel);
        if (titlePanel != null) {
            titleView.setText(titlePanel.getTitle());
        }
    }

    /**
     * Returns false while no panel is bound; otherwise returns the panel's own first-item flag.
     */
    public final boolean isFirstItem() {
        return panel != null && ((ForumChildTitlePanel) panel).isFirstItem();
    }
}
