package cn.brivovia.modules.comment.list.pojo;

/**
 * Row between "my comments" and the other comments: a divider line, and the fold state of my
 * comments.
 */
public class CommentDividerItem {

    public boolean showDivider;

    public boolean expanded;

    public CommentDividerItem(boolean showDivider) {
        this.showDivider = showDivider;
    }
}
