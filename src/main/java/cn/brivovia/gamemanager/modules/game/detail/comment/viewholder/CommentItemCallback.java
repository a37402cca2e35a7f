/*
 * Declares the callbacks a comment row raises toward its owner. Each one passes the row's view
 * holder and its bound data. A reply tap also passes the tapped reply, and exposure reports the
 * row being shown.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.viewholder;

import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameCommentReply;
import com.norrirel.adapter.viewholder.BaseViewHolder;

public interface CommentItemCallback<VH extends BaseViewHolder, D> {

    void onItemClick(VH holder, D data);

    void onReplyClick(VH holder, D data, GameCommentReply reply);

    void onContentClick(VH holder, D data);

    void onCommentDetailClick(VH holder, D data);

    void onLikeClick(VH holder, D data);

    void onDislikeClick(VH holder, D data);

    void onUserClick(VH holder, D data);

    void onFollowClick(VH holder, D data);

    void onExposure(VH holder, D data);
}
