/*
 * Drives the bottom bar on a game comment's detail page. It shows the comment's like count and
 * liked state, toggles likes, jumps between the comment body and its replies, and opens the
 * publish window for replies. It registers itself as its own action listener, so the base bar's
 * input, comment, like and publish taps land in the overrides here. Every action reads the current
 * comment, its ids and list positions from the CommentDetailPresenter given through
 * setDetailProvider. That presenter must be set before any tap, because the handlers use it
 * without a null check. After a reply succeeds, the bar scrolls the shared recyclerView to the
 * first reply.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.publish.reply.viewholder;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.dialog.LoadingDialog;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.comment.detail.CommentDetailPresenter;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.CommentStatusCache;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.GameCommentRepository;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameComment;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameCommentReply;
import cn.brivovia.gamemanager.modules.game.detail.comment.publish.model.pojo.GameCommentSummary;
import cn.brivovia.gamemanager.modules.game.detail.comment.publish.model.pojo.PublishInfo;
import cn.brivovia.gamemanager.modules.game.detail.comment.publish.reply.PublishActionListener;
import cn.brivovia.gamemanager.modules.game.detail.comment.publish.reply.PublishNavigationBar;
import cn.brivovia.gamemanager.modules.game.detail.comment.publish.reply.PublishWindow;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uikit.generic.NGTextView;
import cn.brivovia.library.util.ToastUtil;
import cn.elravo.svg.SvgDrawables;

/**
 * 游戏点评内容导航栏
 */
public class GameCommentDetailPublishNavigationBar extends PublishNavigationBar<GameCommentSummary> implements PublishActionListener<GameCommentSummary> {

    /**
     * Source of the current comment, the reply repository, ids and adapter positions. It is null
     * until setDetailProvider is called.
     */
    private CommentDetailPresenter detailProvider;

    public GameCommentDetailPublishNavigationBar(View rootLayout) {
        super(rootLayout);
        // Routes the base bar's click callbacks back into this class.
        setActionListener(this);
    }

    public void setDetailProvider(CommentDetailPresenter detailProvider) {
        this.detailProvider = detailProvider;
    }

    /**
     * Opens the publish window as a reply to an existing reply. It installs a send listener that
     * posts a nested reply under parent.replyId instead of a top-level reply.
     */
    public void showReplyWindow(final GameCommentReply parent) {
        PublishInfo data = new PublishInfo();
        // Type 1 marks the window as a nested reply, while onInputClick uses 0 for a reply to the
        // comment itself.
        data.publishType = 1;
        showPublishWindow(data);
        getPublishWindow().setSendListener(new PublishWindow.PublishListener() {
            @Override
            public void onPublish(PublishInfo data) {
                NgLog.d("ThreadPost### data:" + data);
                final LoadingDialog loadingDialog = new LoadingDialog(getContext());
                loadingDialog.show();
                // Disabling send stops a second tap from posting the same reply while the request
                // runs. Only the failure path turns it back on.
                getPublishWindow().setSendEnabled(false);

                // The nested reply carries the comment id, the parent reply id and the comment
                // author's id, so the server can attach it under both the comment and the reply.
                detailProvider.getReplyRepository().addNestedReply(parent.commentId, data.content, parent.replyId, detailProvider.getCommentAuthorId(), new DataCallback<GameCommentReply>() {
                            @Override
                            public void onSuccess(GameCommentReply nestedComment) {
                                loadingDialog.dismiss();
                                getPublishWindow().reset();

                                getPublishWindow().showPublishResultDefault(0, true);
                                // The jump uses the presenter's first reply position, so the list
                                // has to be a LinearLayoutManager for this cast to work.
                                if (recyclerView != null) {
                                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(detailProvider.getFirstReplyPosition(), 0);
                                }

                                // One second after success, the account service's state check runs
                                // with an empty result listener.
                                getPublishWindow().itemView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AccountFacade.getService().checkAccountState(new IResultListener() {
                                            @Override
                                            public void onResult(Bundle bundle) {

                                            }
                                        }, "fhf");
                                    }
                                }, 1000);
                                // The success stat reports the parent reply's id as
                                // gamecomment_id, not the comment id.
                                BizLogBuilder.ofStat("btn_gamecomment_com_success")
                                        .put("column_name", "dphf")
                                        .put("game_id", detailProvider.getGameId())
                                        .put("gamecomment_id", parent.replyId)
                                        .commit();
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMessage) {
                                loadingDialog.dismiss();
                                // On failure the error message is shown and send is re-enabled, so
                                // the user can retry with the same text.
                                getPublishWindow().showPublishResult(0, false, errorMessage);
                                getPublishWindow().setSendEnabled(true);
                            }
                        }
                );
            }
        });
    }

    /**
     * Loads a comment's like count, liked state and hint text into the bar.
     */
    public void bindComment(GameComment comment) {
        // A guest's like is not tied to an account. The locally cached attitude for this comment
        // is applied first, so a like made while logged out still shows.
        if (!AccountFacade.getService().isAccountSdkLogin()) {
            int attitude = CommentStatusCache.getInstance().getAttitude(comment.commentId);
            comment.changeUserAttitude(attitude);
        }
        setLikeCount(comment.likeCount);
        // The second argument is false here, while onLikeClick passes true only when the count
        // rose.
        setLikedState(comment.isLiked(), false);

        // The hint keeps its previous text when the comment has no user.
        if (comment.user != null) {
            setHintText(comment.user.nickName);
        }
    }

    /**
     * Returns whatever the publish window's back-press handling returns.
     */
    public boolean isBottomReached() {
        return getPublishWindow().handleBackPress();
    }

    @Override
    public void onInputClick(View view, GameCommentSummary commentInfo) {
        // Without a loaded comment there are no ids for the publish request or the stat, so a
        // toast is shown instead.
        GameComment comment = detailProvider.getComment();
        if (comment == null) {
            ToastUtil.showToast(getContext(), "数据异常，请稍后再试");
            return;
        }
        PublishInfo data = new PublishInfo();
        data.publishType = 0;
        // The stat source is kept in the PublishInfo and read back by onPublish as the column_name
        // of the success stat.
        data.statFrom = "dbgn";
        showPublishWindow(data);

        BizLogBuilder.ofStat("btn_gamecomment_com")
                .put("column_name", "dbgn")
                .put("game_id", comment.gameId)
                .put("gamecomment_id", comment.commentId)
                .commit();
    }

    @Override
    public void onCommentClick(View view, GameCommentSummary commentInfo) {
        // Does nothing until the list and its adapter exist.
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }
        GameComment comment = detailProvider.getComment();
        if (comment == null) {
            return;
        }
        // The tapped view must be an NGTextView, because its icon and label are rewritten to show
        // where the next tap will go.
        final NGTextView textView = (NGTextView) view;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int replyHeaderPosition = detailProvider.getReplyHeaderPosition();

        // The button toggles between the comment body and the replies. For example, with the reply
        // header at position 3 and position 0 on top, 0 < 3, so the list scrolls to 3 and the
        // label switches to the body label. On the next tap position 3 is on top, 3 is not < 3, so
        // the list scrolls back to 0 and the label becomes the reply label.
        if (layoutManager.findFirstVisibleItemPosition() < replyHeaderPosition) {
            BizLogBuilder.ofStat("block_click")
                    .put("column_name", "dbgn")
                    .put("column_element_name", "zw")
                    .put("game_id", comment.gameId)
                    .put("gamecomment_id", comment.commentId)
                    .commit();

            textView.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    SvgDrawables.loadVector(GameResources.GameMipmapRes.ng_toarticle_icon),
                    null,
                    null
            );
            textView.setText("正文");
            layoutManager.scrollToPositionWithOffset(replyHeaderPosition, 0);
        } else {
            BizLogBuilder.ofStat("block_click")
                    .put("column_name", "dbgn")
                    .put("column_element_name", "hf")
                    .put("game_id", comment.gameId)
                    .put("gamecomment_id", comment.commentId)
                    .commit();

            textView.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    SvgDrawables.loadVector(GameResources.GameMipmapRes.ng_comment_icon_40),
                    null,
                    null
            );
            textView.setText("回复");
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    @Override
    public void onLikeClick(View view, GameCommentSummary commentInfo) {
        if (detailProvider.getComment() == null) {
            ToastUtil.showToast(getContext(), "数据异常，请稍后再试");
            return;
        }
        // The like is applied on screen before the request (optimistic update). The previous
        // attitude is saved so a failure can roll it back.
        final GameComment comment = detailProvider.getComment();
        final int lastAttitudeStatus = comment.attitudeStatus;
        final int lastLikeCount = comment.likeCount;

        // Any status other than 1 becomes 1, and 1 becomes 0. For example, a status of 0 becomes
        // 1, and a status of 1 becomes 0.
        int toggleAttitude = comment.attitudeStatus != 1 ? 1 : 0;
        comment.changeUserAttitude(toggleAttitude);
        setLikeCount(comment.likeCount);
        // The second argument is true only when the like count went up, that is, when this tap
        // added a like.
        setLikedState(comment.isLiked(), lastLikeCount < comment.likeCount);

        // A new repository is built per tap, scoped to the comment's game.
        GameCommentRepository repository = new GameCommentRepository(comment.gameId);

        BizLogBuilder.ofStat("btn_gamecomment_like")
                .put("column_name", "dbgn")
                .put("game_id", comment.gameId)
                .put("gamecomment_id", comment.commentId)
                .commit();

        // Sends the new attitude status together with the negation of the new liked state.
        repository.supportComment(
                comment.commentId,
                comment.attitudeStatus,
                !comment.isLiked(),
                new DataCallback<Integer>() {
                    // Nothing to do on success, because the screen already shows the new state.
                    @Override
                    public void onSuccess(Integer integer) {
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        // The rollback goes through the presenter's current comment. If that
                        // comment is gone, the UI is left as it is.
                        if (detailProvider.getComment() == null) {
                            return;
                        }
                        GameComment comment = detailProvider.getComment();
                        // Restores the saved attitude. The count shown is then whatever
                        // changeUserAttitude leaves in likeCount.
                        comment.changeUserAttitude(lastAttitudeStatus);
                        setLikeCount(comment.likeCount);
                        setLikedState(comment.isLiked(), false);
                    }
                }
        );
    }

    /**
     * Posts a top-level reply to the comment. The null parent reply id is what separates it from
     * the nested reply sent by showReplyWindow.
     */
    @Override
    public void onPublish(View v, final PublishInfo data) {
        final LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        detailProvider.getReplyRepository().addNestedReply(detailProvider.getCommentId(), data.content, null, detailProvider.getCommentAuthorId(), new DataCallback<GameCommentReply>() {

                    @Override
                    public void onSuccess(GameCommentReply reviewReply) {
                        loadingDialog.dismiss();
                        getPublishWindow().reset();
                        // Uses the window's own publishType, so the result message matches the
                        // kind of post.
                        getPublishWindow().showPublishResultDefault(data.publishType, true);
                        if (recyclerView != null) {
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(detailProvider.getFirstReplyPosition(), 0);
                        }

                        // As in showReplyWindow, one second after success the account service's
                        // state check runs with an empty result listener.
                        getPublishWindow().itemView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AccountFacade.getService().checkAccountState(new IResultListener() {
                                    @Override
                                    public void onResult(Bundle bundle) {

                                    }
                                }, "fhf");
                            }
                        }, 1000);
                        // column_name comes from the statFrom stored when the window was opened,
                        // for example the value set in onInputClick.
                        BizLogBuilder.ofStat("btn_gamecomment_com_success")
                                .put("column_name", data.statFrom)
                                .put("game_id", detailProvider.getGameId())
                                .put("gamecomment_id", detailProvider.getCommentId())
                                .commit();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        loadingDialog.dismiss();
                        getPublishWindow().showPublishResult(data.publishType, false, errorMessage);
                        // Re-enables send so the user can retry after the error message.
                        getPublishWindow().setSendEnabled(true);
                    }
                }
        );
    }
}
