/*
 * Converts server ContentComment records into view objects for the post detail panel list. Each
 * one is tagged with panelType 201, the board id, the content id and the thread author. When the
 * account service reports ucid 0, the single-item transform also folds in a locally cached like.
 * It copies any embedded replies into ThreadReplyVO entries. The list transform keeps input order
 * and returns null only for a null input.
 */
package cn.brivovia.gamemanager.modules.community.comment.model.pojo;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.content.CommentLikeCache;
import cn.brivovia.gamemanager.model.content.comment.ContentComment;
import cn.brivovia.gamemanager.model.content.comment.ContentReply;
import cn.brivovia.gamemanager.model.content.post.PostUnit;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.base.AbsPostDetailPanelData;

import java.util.ArrayList;
import java.util.List;

public class ThreadCommentVO extends AbsPostDetailPanelData {
    public String commentId;
    public long postAuthor;
    public List<ThreadReplyVO> threadReplyList;
    public int tid;
    public String threadRecId;
    public int fid;
    public int floor;
    public User user;
    public long publishTime;
    public long nowTime;
    public List<PostUnit> message;
    public int replyTotal;
    public boolean godComment;
    public int likes;
    public boolean liked;
    /**
     * 评论展开状态
     */
    public int commentExpandedState;
    /**
     * 回复内容展开状态
     */
    public int replyContentExpandState = 0;

    public boolean isHottest;
    public boolean isFollow;


    /**
     * An empty input gives an empty list, and a null element becomes a null entry because the
     * single-item transform returns null for it.
     */
    public static List<ThreadCommentVO> transform(int boardId, String contentId, List<ContentComment> comment, long threadAuthor, boolean isHottest) {
        List<ThreadCommentVO> voList = null;
        if (comment != null) {
            voList = new ArrayList<>();
            for (ContentComment item : comment) {
                voList.add(transform(boardId, contentId, item, threadAuthor, isHottest));
            }
        }
        return voList;
    }

    public static ThreadCommentVO transform(int boardId, String contentId, ContentComment comment, long threadAuthor, boolean isHottest) {
        ThreadCommentVO vo = null;
        if (comment != null) {
            vo = new ThreadCommentVO();
            vo.panelType = 201;

            vo.contentId = contentId;
            vo.commentId = comment.commentId;
            vo.fid = boardId;
            vo.postAuthor = threadAuthor;
            vo.user = comment.user;
            vo.publishTime = comment.publishTime;
            vo.nowTime = comment.nowTime;
            vo.message = comment.message;

            vo.replyTotal = comment.replyCount;
            vo.godComment = comment.godComment;
            vo.likes = comment.likeCount;
            vo.liked = comment.liked;

            // Only sets the flag; a false argument leaves the default false.
            if (isHottest) {
                vo.isHottest = true;
            }

            // apply locally cached like state
            if (AccountFacade.getService().getUcid() == 0) {
                // Applies only when getUcid() is 0: a cached like forces liked to true and adds
                // one to the server count, e.g. a likeCount of 5 shows as 6.
                if (CommentLikeCache.getInstance().isLiked(comment.commentId)) {
                    vo.liked = true;
                    vo.likes++;
                }
            }

            // With no embedded replies, threadReplyList stays null rather than empty.
            if (comment.replyList == null || comment.replyList.isEmpty()) {
                return vo;
            }
            vo.threadReplyList = new ArrayList<>();
            for (ContentReply reply : comment.replyList) {
                // Embedded replies are copied field by field, not through ThreadReplyVO.transform.
                // threadAuthor comes from this comment's user.ucid, so comment.user must be
                // non-null when replies are present. publishTime and nowTime are not copied.
                ThreadReplyVO replyVO = new ThreadReplyVO();
                replyVO.commentId = reply.commentId;
                replyVO.replyId = reply.replyId;
                replyVO.threadAuthor = vo.user.ucid;
                replyVO.user = reply.user;
                replyVO.replyTo = reply.replyTo;
                replyVO.content = reply.content;
                replyVO.likeCount = reply.likeCount;
                replyVO.liked = reply.liked ? 1 : 0;
                vo.threadReplyList.add(replyVO);
            }
        }
        return vo;
    }
}
