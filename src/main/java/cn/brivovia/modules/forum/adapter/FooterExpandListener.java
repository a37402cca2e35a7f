/*
 * Expands a footer row of the board list into one row per board it holds. The footer panel is
 * taken out of the adapter, and a single-board panel is inserted for each of its items at the
 * footer's old index. An expand stat is then recorded.
 */
package cn.brivovia.modules.forum.adapter;

import android.view.View;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.modules.forum.model.pojo.AbsForumPanel;
import cn.brivovia.modules.forum.model.pojo.ForumChildFooterPanel;
import cn.brivovia.modules.forum.model.pojo.ForumChildSingleForumPanel;
import cn.brivovia.modules.forum.model.pojo.ForumItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 子版块展开
 */
final class FooterExpandListener implements View.OnClickListener {
    final ForumTabChildFooterViewHolder holder;

    FooterExpandListener(ForumTabChildFooterViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        List<ForumItem> itemList = ((ForumChildFooterPanel) holder.panel).getForumItemList();
        if (itemList != null && itemList.size() > 0) {
            if (holder.adapter != null) {
                int footerPosition = holder.adapter.indexOf(holder.panel);
                // Expansion happens only when the footer is found at an index above 0. At index 0,
                // or when it is missing (-1), the list stays as it is, though the stat below is
                // still recorded.
                if (footerPosition > 0) {
                    holder.adapter.remove(holder.panel);

                    List<AbsForumPanel> panelList = new ArrayList<>();
                    for (int i = 0; i < itemList.size(); i++) {
                        ForumChildSingleForumPanel singleForumPanel = new ForumChildSingleForumPanel();
                        singleForumPanel.setForumItem(itemList.get(i));
                        panelList.add(singleForumPanel);
                    }
                    // For example, a footer at index 5 holding three items is replaced by three
                    // panels at indices 5, 6 and 7, in item order.
                    holder.adapter.addAll(footerPosition, panelList);
                }
            }

            // The stat name is the footer's block stat followed by "_zkqb", and it is recorded
            // whenever the footer has at least one item.
            StatManager.getInstance().recordArgs("ltsy_lt", ((ForumChildFooterPanel) holder.panel).getBlockStat() + "_zkqb");
        }
    }
}
