/*
 * Debounced click handler that passes the theme's first high post to the holder's action handler
 * and records read events.
 */
package cn.brivovia.modules.forum.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.DebouncedClickListener;
import cn.brivovia.modules.forum.model.pojo.Post;

final class HighPostClickListener extends DebouncedClickListener {
    final ThemeFlowItemVH holder;

    HighPostClickListener(ThemeFlowItemVH holder) {
        this.holder = holder;
    }

    @Override
    public void onDebouncedClick(View v) {
        // A null or empty list does nothing, tracking included. A null first entry is not opened
        // but is still tracked.
        if (holder.theme.highPostList != null && holder.theme.highPostList.size() > 0) {
            Post highPost = holder.theme.highPostList.get(0);
            if (highPost != null) {
                holder.themeActionHandler.onThemeViewAction(holder, holder.theme, highPost.pid, holder.statInfo.from);
            }
            holder.trackRecsys("recsys_tz_click");
            holder.trackEvent("btn_comtxt", null, null, "sp");
            holder.trackEvent("btn_read", null, null, "sp");
        }
    }
}
