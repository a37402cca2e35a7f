/*
 * Handles the like, avatar and reply-to actions for one reply row and leaves the plain reply and
 * delete actions to subclasses. A like tap updates the row first through the holder, then sends
 * the request through a new GameCommentRepository for the reply's game. A stat event is logged
 * only when that request succeeds; a failure is ignored and the row keeps its new state.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.detail.viewholder;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.GameCommentRepository;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameCommentReply;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.stat.BizLogBuilder;

/**
 * 回复列表项部分监听器，包括点赞、回复点击 等
 *
 */
public abstract class AbstractReplyActionListener implements GameReplyActionListener<GameReplyItemViewHolder, GameCommentReply> {

    @Override
    public void onLikeClick(GameReplyItemViewHolder holder, final GameCommentReply data) {
        // 旧状态为点赞：取消点赞，反之更新为点赞
        int newAttitude = data.attitudeStatus != 1 ? 1 : 0;
        // The row is updated before the network call. The empty onFailure below never rolls it
        // back.
        holder.changeAttitude(newAttitude, true);

        GameCommentRepository commentRepository = new GameCommentRepository(data.gameId);
        final boolean isCancel = !data.isLiked(); // true为取消点赞，false为点赞
        // The like event and the unlike event carry the same fields; only the event name differs,
        // and it is chosen by isCancel.
        commentRepository.supportReply(data.replyId, 1, isCancel, new DataCallback<Integer>() {
            @Override
            public void onSuccess(Integer state) {
                if (isCancel) { // 取消点赞成功
                    BizLogBuilder.ofStat("btn_gamecomment_unlike").put("game_id", data.gameId).put("column_name", "dphf").put("gamecomment_id", data.replyId).commit();
                } else { // 点赞成功
                    BizLogBuilder.ofStat("btn_gamecomment_like").put("game_id", data.gameId).put("column_name", "dphf").put("gamecomment_id", data.replyId).commit();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
            }
        });
    }

    @Override
    public void onAvatarClick(GameCommentReply data) {
        // A reply with no user does not navigate, because the user home page needs the user's
        // ucid.
        if (data.user == null) {
            return;
        }
        Navigation.navigate(PageType.USER_HOME, new BundleBuilder().put("ucid", data.user.ucid).build());
    }

    @Override
    public void onReplyToClick(GameReplyItemViewHolder holder, GameCommentReply data, int position) {
        // A tap on the "@name" part does the same thing as a tap on the reply body.
        onReplyClick(holder, data, position);
    }
}
