/*
 * Integer codes for the header, content and footer kinds of a comment detail item.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.detail.constants;

public @interface CommentDetailType {

    int TYPE_HEADER = 0;
    int TYPE_CONTENT = 1;
    int TYPE_FOOTER = 2;
}
