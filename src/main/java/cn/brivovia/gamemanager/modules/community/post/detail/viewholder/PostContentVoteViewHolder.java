/*
 * Shows a post's vote block: the constructor finds the VoteListView, and bindData gives it the
 * content id and vote detail along with a btn_vote_show stat builder for the view to keep.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.PostContentVoteData;
import cn.brivovia.gamemanager.modules.community.vote.VoteListView;
import cn.brivovia.library.stat.BizLogBuilder;

public class PostContentVoteViewHolder extends AbsPostDetailViewHolder<PostContentVoteData> {

    private final VoteListView voteListView;

    public PostContentVoteViewHolder(View itemView) {
        super(itemView);
        // The view is looked up in the constructor rather than in bindView, which lets the field
        // be final.
        voteListView = (VoteListView) findView(CommunityResources.ViewIds.forum_vote_list);
    }

    public void bindData(PostContentVoteData data) {
        super.bindData(data);
        // With null data the list keeps whatever it showed before.
        if (data != null) {
            voteListView.setData(data.contentId, data.voteDetail);
            // 上报统计
            BizLogBuilder statInfo = BizLogBuilder.ofStat("btn_vote_show")
                    .put("content_id", mData.contentId)
                    .put("forum_id", mData.boardId)
                    .put("recid", mData.recId);
            // The builder is not committed here; it is handed to the list view, which decides when
            // to use it.
            voteListView.setStatInfo(statInfo);
        }
    }

    @Override
    public void notifyAttached() {
        super.notifyAttached();
    }
}
