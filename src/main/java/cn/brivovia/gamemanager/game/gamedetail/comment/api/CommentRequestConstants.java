package cn.brivovia.gamemanager.game.gamedetail.comment.api;

/**
 * Parameters of the comment requests (a score comment on a game, or a reply to a comment); the
 * operation sends them as the request's data under the same names.
 */
public final class CommentRequestConstants {
    public static final String KEY_GAME_ID = "gameId";
    public static final String KEY_ROOT_ID = "rootId";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_NICK_NAME = "nickName";
    public static final String KEY_SCORE = "score";
    public static final String KEY_GAME_VERSION = "gameVersion";
    public static final String KEY_SOURCE = "source";

    private CommentRequestConstants() {
    }
}
