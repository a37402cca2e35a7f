/*
 * Shared constants for comment and reply actions: argument key names, the two vote values (up is
 * 1, down is 0) and action name strings. Each constant is a public static final field on a nested
 * holder class, so callers read them directly without creating objects. ReplyActionNames holds
 * exactly the same eight strings as CommentActionNames, so a value taken from either class
 * compares equal to its counterpart.
 */
package cn.brivovia.gamemanager.modules.community.comment.action;

public class CommentActions {

    public static class ArgKeys {
        /**
         * Key strings are matched exactly, so the reply key's camel-case spelling must be used as
         * written, unlike the three underscore keys.
         */
        public static final String commentIdKey = "comment_id";
        public static final String contentIdKey = "content_id";
        public static final String boardIdKey = "board_id";
        public static final String replyIdKey = "replyId";
    }

    public static class VoteType {
        public static final int up = 1;
        public static final int down = 0;
    }

    public static class CommentActionNames {
        public static final String addThreadComment = "add_thread_comment";
        public static final String deleteThreadComment = "delete_thread_comment";
        public static final String upVoteThreadComment = "up_vote_thread_comment";
        public static final String downVoteThreadComment = "down_vote_thread_comment";

        public static final String addThreadReply = "add_thread_reply";
        public static final String deleteThreadReply = "delete_thread_reply";
        public static final String upVoteThreadReply = "up_vote_thread_reply";
        public static final String downVoteThreadReply = "down_vote_thread_reply";


    }

    public static class ReplyActionNames {
        public static final String addThreadComment = "add_thread_comment";
        public static final String deleteThreadComment = "delete_thread_comment";
        public static final String upVoteThreadComment = "up_vote_thread_comment";
        public static final String downVoteThreadComment = "down_vote_thread_comment";

        public static final String addThreadReply = "add_thread_reply";
        public static final String deleteThreadReply = "delete_thread_reply";
        public static final String upVoteThreadReply = "up_vote_thread_reply";
        public static final String downVoteThreadReply = "down_vote_thread_reply";


    }

}
