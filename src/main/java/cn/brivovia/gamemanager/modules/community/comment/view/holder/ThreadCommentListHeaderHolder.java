/*
 * Binds the header row of a comment list: a title, a grey "共 N 条评论" count line and a close button.
 * Data binding goes through bindSummary and action binding through bindActions. Each of them first
 * calls the base class's own version, then fills in this header's views.
 */
package cn.brivovia.gamemanager.modules.community.comment.view.holder;

import android.graphics.Color;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.comment.model.pojo.ThreadCommentSummary;
import cn.brivovia.gamemanager.modules.community.post.detail.viewholder.AbsPostDetailViewHolder;

public class ThreadCommentListHeaderHolder extends AbsPostDetailViewHolder {

    private View closeButton;
    private TextView titleView;
    private TextView countView;

    public ThreadCommentListHeaderHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindEntryWithArgs(Object data, Object args) {
        bindActions((ThreadCommentSummary) data, args);
    }

    @Override
    public void onRecycle(Object data) {
        bindSummary((ThreadCommentSummary) data);
    }

    @Override
    public void bindView(View itemView) {
        super.bindView(itemView);
        titleView = (TextView) findView(CommunityResources.ViewIds.comment_tv_comment);
        countView = (TextView) findView(CommunityResources.ViewIds.comment_tv_count);
        closeButton = findView(CommunityResources.ViewIds.btn_close);
        // Fixed background for the header row.
        this.itemView.setBackgroundResource(CommunityResources.BackgroundIds.forum_comment_list_hot_summary_bg);
    }

    public void bindSummary(ThreadCommentSummary data) {
        // The base recycle runs first with the same summary.
        super.onRecycle(data);
        titleView.setText(data.title);
        // The count line appears only for positive counts and is hidden for 0 or less; e.g. 12
        // builds "共", "12", "条评论" in sequence.
        if (data.count > 0) {
            countView.setVisibility(View.VISIBLE);
            Spannable builder = new TouchSpanBuilder(getContext())
                    .color(Color.parseColor("#FFBBBBBB"))
                    .text((CharSequence) "共")
                    .format(String.valueOf(data.count), null)
                    .text((CharSequence) "条评论")
                    .build();
            countView.setText(builder);
        } else {
            countView.setVisibility(View.GONE);
        }
    }

    public void bindActions(ThreadCommentSummary data, Object childAt) {
        // Calls the base version directly; calling this class's onBindEntryWithArgs instead would
        // loop back into bindActions.
        super.onBindEntryWithArgs(data, childAt);
        if (closeButton != null) {
            // The holder's listener must implement View.OnClickListener, otherwise this cast
            // throws.
            closeButton.setOnClickListener((View.OnClickListener) getListener());
        }
    }
}
