package cn.brivovia.gamemanager.game.gamedetail.comment.constant;

/**
 * Keys of the result bundle of a comment post (state code and server message), and the state code
 * of a successful post.
 */
public final class CommentConstants {
    public static final String KEY_RESULT_CODE = "result_code";
    public static final String KEY_RESULT_MESSAGE = "result_msg";
    public static final int RESULT_CODE_SUCCESS = 2000000;

    private CommentConstants() {
    }
}
