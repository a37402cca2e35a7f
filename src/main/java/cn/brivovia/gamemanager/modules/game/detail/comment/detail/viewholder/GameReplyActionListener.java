/*
 * Declares the actions a reply row reports to its owner: like, reply, avatar, reply-to and delete.
 * It is generic over the holder type and the data type.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.detail.viewholder;

import com.norrirel.adapter.viewholder.BaseViewHolder;

/**
 * 评论回复详情列表项的行为监听器
 *
 */
public interface GameReplyActionListener<VH extends BaseViewHolder, D> {

    void onLikeClick(VH holder, D data);

    /**
     * 这里的点击指的是回复列表项(评论自身)，不包含"回复@xxx : "部分的点击行为
     */
    void onReplyClick(VH holder, D data, int position);

    /**
     * 头像点击
     */
    void onAvatarClick(D data);

    void onReplyToClick(VH holder, D data, int position);

    void onDeleteClick(VH holder, D data, int position);
}
