/*
 * Plain draft fields that the repository writes and reads as JSON.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.publish.model.pojo;

public class GameCommentDraft {
    public int star;
    public String content;
    public int gameId;
    public int recommend;
    public String opt;
}
