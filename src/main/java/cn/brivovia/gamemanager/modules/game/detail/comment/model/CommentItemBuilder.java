/*
 * Turns a GameCommentList response into typed adapter rows for a game. buildItems emits optional
 * header rows first: the evaluating block as a GameIntroItem of type 6 when it is present and not
 * null, and the recommend-rate block as type 7 when its text is non-empty. It then always adds a
 * type 14 row holding the total comment count, followed by each comment with type 102.
 * buildCommentItems emits only the comment rows. Both stamp gameId onto every comment they wrap,
 * changing the response objects in place.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.model;

import android.text.TextUtils;

import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameComment;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameCommentList;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameIntroItem;

import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.model.TypedItem;

import java.util.ArrayList;
import java.util.List;

public class CommentItemBuilder {

    public static List<TypedItem> buildItems(int gameId, int totalComments, GameCommentList commentList) {
        List<TypedItem> items = new ArrayList<>();

        if (commentList.evaluating != null && !commentList.evaluating.isNull()) {
            items.add(new GameIntroItem(gameId, 6, commentList.evaluating));
        }

        if (!TextUtils.isEmpty(commentList.playRecommendRate)) {
            items.add(new GameIntroItem(gameId, 7, commentList));
        }

        // Added even when the count is zero, so this row is always there.
        items.add(ItemWrapper.of(Integer.valueOf(totalComments), 14));

        // A null comment list yields the header rows only.
        if (commentList.commentList != null) {
            for (GameComment comment : commentList.commentList) {
                comment.gameId = gameId;
                items.add(ItemWrapper.of(comment, 102));
            }
        }

        return items;
    }

    public static List<TypedItem> buildCommentItems(int gameId, GameCommentList commentList) {
        List<TypedItem> items = new ArrayList<>();
        if (commentList.commentList != null) {
            for (GameComment comment : commentList.commentList) {
                comment.gameId = gameId;
                items.add(ItemWrapper.of(comment, 102));
            }
        }

        return items;
    }
}
