/*
 * Row shown when a post has no replies; it resolves its text view in bindView and, on data, only
 * stores the item through the base bind chain.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.PostReplyEmptyData;

/**
 * <pre>无评论 </pre>
 */
public class EmptyReplyViewHolder extends AbsPostDetailViewHolder<PostReplyEmptyData> {

    private TextView emptyReplyText;

    @Override
    public void bindData(PostReplyEmptyData data) {
        bindEmptyReply(data);
    }

    public EmptyReplyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(View itemView) {
        emptyReplyText = (TextView) findView(CommunityResources.id.empty_reply_tv);
    }

    /**
     * Calls the base bindData directly, because this class's bindData calls back here and would
     * recurse forever.
     */
    public void bindEmptyReply(PostReplyEmptyData data) {
        super.bindData(data);
    }
}
