/*
 * Opens a theme's sub-post at that post and records read events. Recommended themes also get a
 * click exposure tagged with the post's pid.
 */
package cn.brivovia.modules.forum.viewholder;

import android.text.TextUtils;
import android.view.View;

import cn.brivovia.modules.forum.model.pojo.Post;
import cn.brivovia.modules.forum.stat.ForumStat;
import cn.brivovia.modules.forum.util.ForumHelper;

final class PostCommentClickListener implements View.OnClickListener {
    final ThemeFlowItemVH holder;
    final Post post;

    PostCommentClickListener(ThemeFlowItemVH holder, Post post) {
        this.holder = holder;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        // The thread id is read from the holder's theme when the click happens, while the pid
        // comes from the post captured at construction.
        ForumHelper.openThreadPost(holder.theme.tid, post.pid, holder.statInfo.from);
        holder.trackEvent("btn_comtxt", null, null, "sp");
        holder.trackAction("btn_read");
        if (!TextUtils.isEmpty(holder.theme.recId)) {
            holder.trackRecsys("recsys_btn_read");
            ForumStat statParams = holder.statParams;
            // Copied so that page, extra4 and extra5 do not change the holder's shared statParams.
            statParams = statParams.copy();
            statParams.page = "recsys_tz_sp_click";
            statParams.extra4 = post.pid;
            statParams.extra5 = "sp";
            statParams.sendExposure(false);
        }
    }
}
