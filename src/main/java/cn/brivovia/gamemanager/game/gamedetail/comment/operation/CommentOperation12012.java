package cn.brivovia.gamemanager.game.gamedetail.comment.operation;

/**
 * Comment request type 12012: posted and answered like type 1801 (the request's parameters as
 * data; the state code and message back).
 */
public class CommentOperation12012 extends CommentOperation1801 {
}
