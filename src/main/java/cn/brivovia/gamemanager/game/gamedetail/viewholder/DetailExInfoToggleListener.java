/*
 * Click handler that flips the expanded flag held on DetailExInfoViewHolder, applies it to the
 * description text and sets the switch label to collapse or expand-all to match.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.library.stat.tracking.StatManager;

import elritia.wk.R;

/**
 * 展开、折叠描述信息的事件监听
 */
final class DetailExInfoToggleListener implements View.OnClickListener {
    final DetailExInfoViewHolder holder;

    DetailExInfoToggleListener(DetailExInfoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.expanded = !holder.expanded;
        holder.descText.setExpanded(holder.expanded);
        holder.switchText.setText(holder.expanded ? R.string.collapse_text : R.string.forum_expand_all);

        // Only an expanding click is recorded; collapsing records nothing.
        if (holder.expanded) {
            StatManager.getInstance().recordArgs("btn_zkqb", "zq_kfzdh");
        }
    }
}
