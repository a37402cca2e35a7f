/*
 * Vote panel data for a post, carrying a single Vote object as the panel's only content.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel;

import cn.brivovia.gamemanager.model.content.post.Vote;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.base.AbsPostDetailPanelData;

/**
 * 投票
 */
public class PostContentVoteData extends AbsPostDetailPanelData {

    public Vote voteDetail;
}
