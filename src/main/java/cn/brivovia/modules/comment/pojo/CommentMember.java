package cn.brivovia.modules.comment.pojo;

public class CommentMember {
}
