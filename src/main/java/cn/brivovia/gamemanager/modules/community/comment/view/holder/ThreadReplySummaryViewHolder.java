/*
 * Shows one reply-count line for a ThreadCommentVO, built in one color as "共", then the replyTotal
 * value, then "条回复". A replyTotal of 12 reads "共12条回复". bindView looks up the text view first, and
 * onRecycle passes its data on to renderReplyCount.
 */
package cn.brivovia.gamemanager.modules.community.comment.view.holder;

import android.graphics.Color;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.comment.model.pojo.ThreadCommentVO;

import com.norrirel.adapter.viewholder.BaseViewHolder;

/**
 * 评论回复数汇总视图
 *
 */

public class ThreadReplySummaryViewHolder extends BaseViewHolder {
    public static final int LAYOUT_ID = CommunityResources.LayoutIds.forum_layout_comment_view_reply_summary;

    private TextView replyCountView;

    public ThreadReplySummaryViewHolder(View itemView) {
        super(itemView);
    }
    @Override
    public void bindView(View itemView) {
        super.bindView(itemView);
        replyCountView = (TextView) findView(CommunityResources.ViewIds.comment_tv_reply_count);
    }

    @Override
    public void onRecycle(Object data) {
        // data must be a ThreadCommentVO; anything else fails this cast.
        renderReplyCount((ThreadCommentVO) data);
    }
    public void renderReplyCount(ThreadCommentVO data) {
        // The base onRecycle runs with the same data before rendering, and the text view is made
        // visible on every render.
        super.onRecycle(data);
        replyCountView.setVisibility(View.VISIBLE);
        Spannable summary = new TouchSpanBuilder(getContext())
                .setColor(Color.parseColor("#FF333333"))
                .append((CharSequence) "共")
                .appendSpan(String.valueOf(data.replyTotal), null)
                .append((CharSequence) "条回复")
                .build();
        replyCountView.setText(summary);

    }
}
