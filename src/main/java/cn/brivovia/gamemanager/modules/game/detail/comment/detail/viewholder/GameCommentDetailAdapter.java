/*
 * Builds the comment detail list by mapping each TypedItem's own type to a view holder and wiring
 * each holder to actions on the page. The game entrance, vote user list and state rows only
 * display data. The comment row, reply summary and reply rows call back into a
 * CommentDetailPresenter and a GameCommentDetailFragment. Both are injected after construction,
 * and the listeners dereference them only when clicked, so setDetailData and setFragment must run
 * before the user can interact.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.detail.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.norrirel.adapter.model.TypedItem;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.modules.game.detail.comment.CommentConstants;
import cn.brivovia.gamemanager.modules.game.detail.comment.detail.CommentDetailPresenter;
import cn.brivovia.gamemanager.modules.game.detail.comment.detail.GameCommentDetailFragment;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.GameCommentRepository;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameComment;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameCommentReply;
import cn.brivovia.gamemanager.modules.game.detail.comment.publish.model.pojo.PublishInfo;
import cn.brivovia.gamemanager.modules.game.detail.comment.viewholder.GameCommentItemActions;
import cn.brivovia.gamemanager.modules.game.detail.comment.viewholder.GameCommentItemViewHolder;
import cn.brivovia.gamemanager.modules.game.detail.comment.viewholder.StateItemViewHolder;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.util.ToastUtil;

import java.util.List;

/**
 * Registered type ids are 1, 101, 102, 103, 104 and CommentConstants.ItemType.ITEM_TYPE_STATE. An
 * item whose getItemType matches none of them has no registered holder here.
 */
public class GameCommentDetailAdapter extends MultiTypeAdapter<TypedItem> {

    /**
     * Read by the order and delete listeners for the reply order and the reply repository. It
     * stays null until setDetailData is called.
     */
    private CommentDetailPresenter detailData;
    /**
     * Used by the listeners for the publish bar, the back action and refreshing the list. It stays
     * null until setFragment is called.
     */
    private GameCommentDetailFragment fragment;
    /**
     * Kept in a field so setDetailData can hand the presenter to it after construction.
     */
    private final GameCommentItemActions commentAdapter;

    public GameCommentDetailAdapter() {
        // The view type is the item's own getItemType, so the ids passed to register below must
        // match the types the data uses.
        super(new MultiTypeAdapter.ViewTypeResolver<TypedItem>() {
            @Override
            public int resolveType(List<TypedItem> items, int position) {
                return items.get(position).getItemType();
            }
        });

        register(1, GameCommentDetailGameEntranceItemViewHolder.LAYOUT_ID,
                GameCommentDetailGameEntranceItemViewHolder.class);

        // 评论内容、游戏
        commentAdapter = new GameCommentItemActions("plxq") {
            @Override
            public void onContentClick(GameCommentItemViewHolder holder, GameComment comment) {
            }

            // A tap on the comment row asks for confirmation before deleting the whole comment.
            // Choosing negative does nothing.
            @Override
            public void onItemClick(GameCommentItemViewHolder holder, GameComment comment) {
                ConfirmDialog.Builder.createDeleteDialog().showWithListener(new ConfirmDialog.ActionListener() {
                    @Override
                    public void onPositive() {
                        GameCommentRepository commentRepository = new GameCommentRepository(comment.gameId);
                        commentRepository.deleteComment(comment, new DataCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean isDeleted) {
                                // After a successful delete the page is closed with onToolbarBack,
                                // because the comment it shows no longer exists.
                                holder.notifyChildren(true);
                                fragment.onToolbarBack();
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMessage) {
                                holder.notifyChildren(false);
                            }
                        });
                    }

                    @Override
                    public void onNegative() {

                    }
                });
            }

            @Override
            public void onCommentDetailClick(GameCommentItemViewHolder holder, GameComment comment) {
                // The publish window opens only when both the comment and its user are present.
                // Otherwise a toast asks the user to try again.
                if (comment != null && comment.user != null) {
                    if (!TextUtils.isEmpty(comment.user.nickName)) {
                        fragment.getPublishNavigationBar().setHintText(comment.user.nickName);
                    }
                    // The window opens with publishType 0 and statFrom "dp", unlike the reply
                    // rows, which use showReplyWindow with the reply itself.
                    PublishInfo info = new PublishInfo();
                    info.publishType = 0;
                    info.statFrom = "dp";
                    fragment.getPublishNavigationBar().showPublishWindow(info);
                    BizLogBuilder.ofStat("btn_gamecomment_com")
                            .put("column_name", "dp")
                            .put("game_id", comment.gameId)
                            .put("gamecomment_id", comment.commentId).commit();
                } else {
                    ToastUtil.showToast(holder.getContext(), "数据异常，请稍后再试");
                }
            }
        };
        // The comment body row uses the commentAdapter built above, which now also has the
        // presenter set by setDetailData.
        registerWithListener(102, GameCommentDetailViewHolder.LAYOUT_ID,
                GameCommentDetailViewHolder.class, commentAdapter);

        // 点赞列表
        register(104, GameCommentVoteUserListViewHolder.LAYOUT_ID,
                GameCommentVoteUserListViewHolder.class);

        // 回复列表体
        registerWithListener(101, GameReplySummaryViewHolder.LAYOUT,
                GameReplySummaryViewHolder.class, new GameReplySummaryViewHolder.OrderChangeListener() {
                    @Override
                    public void onOrderChanged(View v, int order, GameComment comment) {
                        // The order is written to the presenter before refreshComments, so the
                        // reload uses the new order.
                        detailData.setReplyOrder(order);
                        fragment.refreshComments();
                        if (comment != null) {
                            BizLogBuilder.ofStat("block_click")
                                    .put("column_name", "dphf")
                                    .put("column_element_name", order == 1 ? "zx" : "dx")
                                    .put("game_id", comment.gameId)
                                    .put("gamecomment_id", comment.commentId).commit();
                        }
                    }
                });
        // 回复项
        registerWithListener(103, GameReplyItemViewHolder.LAYOUT,
                GameReplyItemViewHolder.class, new AbstractReplyActionListener() {
                    @Override
                    public void onReplyClick(GameReplyItemViewHolder holder, final GameCommentReply reply, int position) {
                        // This stat is logged with the parent commentId, not the replyId.
                        BizLogBuilder.ofStat("btn_gamecomment_com")
                                .put("column_name", "dphf")
                                .put("game_id", reply.gameId)
                                .put("gamecomment_id", reply.commentId).commit();

                        // The hint shows the nickname of the user being replied to only when that
                        // nickname is non-empty.
                        if (!TextUtils.isEmpty(reply.user.nickName)) {
                            fragment.getPublishNavigationBar().setHintText(reply.user.nickName);
                        }
                        fragment.getPublishNavigationBar().showReplyWindow(reply);
                    }

                    @Override
                    public void onDeleteClick(final GameReplyItemViewHolder holder, final GameCommentReply reply, int position) {
                        ConfirmDialog.Builder.createDeleteDialog().showWithListener(new ConfirmDialog.ActionListener() {
                            @Override
                            public void onPositive() {
                                // The reply is deleted by commentId plus replyId through the
                                // presenter's repository. Both outcomes only show a toast, and
                                // this code does not change the list.
                                detailData.getReplyRepository().deleteReply(reply.commentId, reply.replyId,
                                        new DataCallback<Boolean>() {
                                            @Override
                                            public void onSuccess(Boolean isDeleted) {
                                                holder.showDeleteToast(true);
                                            }

                                            @Override
                                            public void onFailure(String errorCode, String errorMessage) {
                                                holder.showDeleteToast(false);
                                            }
                                        });
                            }

                            @Override
                            public void onNegative() {

                            }
                        });
                    }
                });
        // 空列表
        register(CommentConstants.ItemType.ITEM_TYPE_STATE, StateItemViewHolder.LAYOUT_ID,
                StateItemViewHolder.class);
    }

    /**
     * The same presenter is also handed to commentAdapter so the comment row's actions use this
     * model.
     */
    public void setDetailData(CommentDetailPresenter detailData) {
        this.detailData = detailData;
        commentAdapter.setCommentModel(detailData);
    }

    /**
     * Must be set before any row is tapped, since every interactive listener above calls into the
     * fragment.
     */
    public void setFragment(GameCommentDetailFragment fragment) {
        this.fragment = fragment;
    }
}
