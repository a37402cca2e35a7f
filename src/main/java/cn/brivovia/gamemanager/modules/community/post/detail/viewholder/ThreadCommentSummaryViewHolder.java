/*
 * Renders a comment-section header row with a title, an optional count and an optional divider.
 * Binding happens in onRecycle, which casts the data and calls bindSummary; bindSummary first
 * passes the data to the base onRecycle, then styles the row by its position.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.comment.model.pojo.ThreadCommentSummary;

public class ThreadCommentSummaryViewHolder extends AbsPostDetailViewHolder {

    private TextView titleView;
    private TextView countView;
    private View dividerView;

    public ThreadCommentSummaryViewHolder(View view) {
        super(view);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        titleView = (TextView) findView(CommunityResources.ViewIds.comment_tv_comment);
        countView = (TextView) findView(CommunityResources.ViewIds.comment_tv_count);
        dividerView = findView(CommunityResources.ViewIds.divider);
    }

    @Override
    public void onRecycle(Object data) {
        bindSummary((ThreadCommentSummary) data);
    }

    public void bindSummary(ThreadCommentSummary data) {
        super.onRecycle(data);
        // Position 0 gets the hot-summary background and every other position gets plain white;
        // setting a background in both branches stops a holder bound at another position from
        // keeping the previous one.
        if (getItemPosition() == 0) {
            this.itemView.setBackgroundResource(CommunityResources.BackgroundIds.forum_comment_list_hot_summary_bg);
        } else {
            this.itemView.setBackgroundColor(Color.WHITE);
        }
        titleView.setText(data.title);

        // The count shows only when shouldShowCount is set and count is above zero, so a count of
        // 0 stays hidden even when showing is allowed.
        if (data.shouldShowCount && data.count > 0) {
            countView.setVisibility(View.VISIBLE);
            countView.setText(String.valueOf(data.count));
        } else {
            countView.setVisibility(View.GONE);
        }

        if (data.shouldShowDivider) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }
    }
}
