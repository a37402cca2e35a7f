package cn.brivovia.modules.comment.list.pojo;

public class CommentDividerItem {
}
