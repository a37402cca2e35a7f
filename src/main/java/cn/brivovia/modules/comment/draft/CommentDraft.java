package cn.brivovia.modules.comment.draft;

/**
 * A comment the user saved before leaving the comment dialog: text, star score and recommend
 * state (1 recommend, -1 not recommend, 0 none).
 */
public class CommentDraft {
    public String content;
    public int score;
    public int recommendState;
}
