/*
 * Adapts a loaded GameComment to CommentInfo so the publish bar can show its reply count, like
 * count, liked state and a hint built from a user name. The count getters read comment directly,
 * so it must be set first.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.publish.model.pojo;

import android.text.TextUtils;

import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameComment;
import cn.brivovia.gamemanager.modules.game.detail.comment.publish.reply.CommentInfo;

public class GameCommentSummary implements CommentInfo {

    public GameComment comment;
    private String hintText;

    public void setUserName(String userName) {
        if (!TextUtils.isEmpty(userName)) {
            // An empty name keeps the previous hint.
            hintText = "" + userName;
        }
    }

    @Override
    public String getHintText() {
        return hintText;
    }

    @Override
    public int getCommentCount() {
        return comment.replyCount;
    }

    @Override
    public int getLikeCount() {
        return comment.likeCount;
    }

    @Override
    public boolean isLiked() {
        // Only status 1 counts as liked.
        return comment.attitudeStatus == 1;
    }
}
