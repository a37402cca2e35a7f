/*
 * Wraps the comment and reply network calls for one piece of content. Each method builds an mtop
 * request, runs it asynchronously, and maps the server's ContentComment or ContentReply results
 * into ThreadCommentVO or ThreadReplyVO before passing them to the caller's callback. Successful
 * publishes and deletions also broadcast a named notification through the framework's notification
 * center. The contentId, threadId, feedId and threadAuthor fields are per-instance state.
 * threadAuthor stays 0 until setThreadAuthor is called, so set it before listComments or
 * publishComment if the VOs need it. Likes and dislikes go through ContentActions instead of a
 * direct request.
 */
package cn.brivovia.gamemanager.modules.community.comment.model;

import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.aegis.MtopRequestExecutor;
import cn.brivovia.gamemanager.business.common.content.ContentActions;
import cn.brivovia.gamemanager.model.content.comment.ContentComment;
import cn.brivovia.gamemanager.model.content.comment.ContentReply;
import cn.brivovia.gamemanager.model.content.post.PostItem;
import cn.brivovia.gamemanager.model.content.post.PostUnit;
import cn.brivovia.gamemanager.model.content.result.BooleanResult;
import cn.brivovia.gamemanager.modules.community.comment.CommentConstants;
import cn.brivovia.gamemanager.modules.community.comment.model.pojo.ThreadCommentVO;
import cn.brivovia.gamemanager.modules.community.comment.model.pojo.ThreadReplyVO;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.EditContentPic;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.builder.ParamsBuilder;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.network.protocal.model.PageResult;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class ContentCommentModel {

    /**
     * Sent as "contentId" by listComments and used by both like methods and by notifyCommentAdded
     * and notifyCommentDeleted. publishComment, the reply methods and the deletes send their own
     * contentId argument instead.
     */
    private String contentId;
    private long threadId;
    private long feedId;
    /**
     * Stored as postAuthor on every comment VO built by listComments and publishComment. It is 0
     * unless setThreadAuthor has been called.
     */
    private long threadAuthor;

    /**
     * Stores contentId, threadId and feedId. listComments sends "tid" and "feedId" only when
     * they are positive.
     */
    public ContentCommentModel(String contentId, long threadId, long feedId) {
        this.contentId = contentId;
        this.threadId = threadId;
        this.feedId = feedId;
    }

    public void setThreadAuthor(long threadAuthor) {
        this.threadAuthor = threadAuthor;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * 拉取评论列表
     *
     * @param boardId
     * @param type         new or hottest
     * @param commentId
     * @param page
     * @param pageSize
     * @param dataCallback
     */
    public void listComments(int boardId, int type, String commentId, int page,
                             int pageSize, final ListDataCallback<List<ThreadCommentVO>, PageInfo> dataCallback) {
        NGRequest request = NGRequest.createMtop("mtop.brivovia.cscore.comment.content.listCommentByContentV2")
            .setPaging(page, pageSize)
            .put("contentId", contentId)
            .put("commentId", commentId);
        // Zero or negative ids from the constructor are left out of the request entirely, so 0 can
        // be passed when no thread or feed applies.
        if (threadId > 0) {
            request.put("tid", threadId);
        }
        if (feedId > 0) {
            request.put("feedId", feedId);
        }
        request.execute(new DataCallback<PageResult<ContentComment>>() {
            @Override
            public void onSuccess(PageResult<ContentComment> result) {
                List<ThreadCommentVO> data;
                // type 1 builds VOs with isHottest set, and every other type value builds them
                // with it false. A null list from the server gives a null data list in onSuccess.
                if (1 == type) {
                    data = ThreadCommentVO.transform(boardId, contentId, result.getList(), threadAuthor, true);
                } else {
                    data = ThreadCommentVO.transform(boardId, contentId, result.getList(), threadAuthor, false);
                }
                // The callback is optional here; with null, the mapped results are dropped.
                if (dataCallback != null) {
                    dataCallback.onSuccess(data, result.getPage());
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (dataCallback != null) {
                    dataCallback.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * 发布评论
     *
     * @param boardId
     * @param contentId
     * @param text
     * @param picItem
     * @param isPublish
     * @param callback
     */
    public void publishComment(final int boardId, final String contentId, final String text, EditContentPic picItem, boolean isPublish, final DataCallback<ThreadCommentVO> callback) {
        // The comment is sent as a JSON array of PostUnit. The text unit always comes first,
        // followed by a pic unit only when picItem is non-null, e.g.
        // [{type:"text",...},{type:"pic",...}].
        List<PostUnit> contentUnitList = new ArrayList<>();
        contentUnitList.add(buildTextUnit(text));
        if (picItem != null) {
            contentUnitList.add(buildPicUnit(picItem));
        }

        NGRequest request = NGRequest.createMtop("mtop.brivovia.cscore.comment.content.publishComment")
            .put("contentId", contentId)
            .put("comment", JSON.toJSONString(contentUnitList));

        new MtopRequestExecutor().bind(request).execute(new DataCallback<ContentComment>() {
            @Override
            public void onSuccess(ContentComment contentComment) {
                // The new comment is mapped with isHottest false and broadcast through
                // notifyCommentAdded before callback.onSuccess runs, so listeners see it first.
                ThreadCommentVO vo = ThreadCommentVO.transform(boardId, contentId, contentComment, threadAuthor, false);
                notifyCommentAdded(vo);
                if (callback != null) {
                    callback.onSuccess(vo);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onFailure(errorCode, errorMessage);
                }
            }
        });
    }


    /**
     * Builds a PostUnit of type "text" whose PostItem holds only the given text, stored as is even
     * when null.
     */
    public PostUnit buildTextUnit(String text) {
        PostUnit textUnit = new PostUnit();
        textUnit.type = "text";
        textUnit.data = new PostItem();
        textUnit.data.text = text;
        return textUnit;
    }

    /**
     * Copies the image's remoteUrl, lastWidth and lastHeight into a "pic" PostUnit. With a null
     * img it returns a PostUnit whose type and data are left unset.
     */
    public PostUnit buildPicUnit(EditContentPic img) {
        PostUnit picUnit = new PostUnit();
        if (img != null) {
            picUnit.type = "pic";
            picUnit.data = new PostItem();
            picUnit.data.url = img.remoteUrl;
            picUnit.data.width = img.lastWidth;
            picUnit.data.height = img.lastHeight;
        }
        return picUnit;
    }

    /**
     * 评论内容点赞/踩
     *
     * @param commentId
     * @param likeOrHate
     * @param callback
     */
    public void likeContent(String commentId, int likeOrHate, final DataCallback<Integer> callback) {
        // The callback receives the likeOrHate value that was requested, not the server's result
        // string, so 1 reports a completed like and 0 a completed dislike.
        ContentActions.ContentActionCallback innerCallback = new ContentActions.ContentActionCallback() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onSuccess(likeOrHate);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onFailure(errorCode, errorMessage);
                }
            }
        };
        // Only 0 (dislike) and 1 (like) are accepted; any other value throws
        // IllegalArgumentException synchronously, before any request or callback. replyId is
        // passed as null here, while likeReply passes its own replyId.
        switch (likeOrHate) {
            case 0:
                ContentActions.dislike(contentId, commentId, null, innerCallback);
                break;
            case 1:
                ContentActions.like(contentId, commentId, null, innerCallback);
                break;
            default:
                throw new IllegalArgumentException("wrong indicate value!");
        }
    }

    /**
     * 加载回复列表
     *
     * @param commentId
     * @param threadAuthor
     * @param page
     * @param pageSize
     * @param dataCallback
     */
    public void listReplies(String commentId, final long threadAuthor, int page, int pageSize,
                            final ListDataCallback<List<ThreadReplyVO>, PageInfo> dataCallback) {
        // Each page is mapped through ThreadReplyVO.transform using the threadAuthor argument, not
        // the field; an empty or null page reaches onSuccess as a null list. dataCallback must be
        // non-null here, because both branches call it directly.
        NGRequest.createMtop("mtop.brivovia.cscore.comment.content.listReplyByComment")
            .put("commentId", commentId)
            .setPaging(page, pageSize)
            .execute(new DataCallback<PageResult<ContentReply>>() {
                @Override
                public void onSuccess(PageResult<ContentReply> result) {

                    dataCallback.onSuccess(ThreadReplyVO.transform(result.getList(), threadAuthor), result.getPage());
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    dataCallback.onFailure(errorCode, errorMessage);
                }
            });
    }

    /**
     * 发布回复
     *
     * @param contentId
     * @param commentId
     * @param replyTo
     * @param callback
     */
    public void postCommentReply(String contentId, final long threadAuthor, String commentId, String replyTo, DataCallback<ThreadReplyVO> callback) {
        // A top-level reply passes a null replyId, so publishReplyWithId leaves "replyId" out of
        // the request.
        publishReplyWithId(contentId, threadAuthor, commentId, replyTo, null, callback);
    }

    /**
     * Same request as postCommentReply, plus the given replyId, which is still dropped when empty.
     */
    public void postReplyToReply(String contentId, long threadAuthor, String commentId, String replyTo, String replyId, DataCallback<ThreadReplyVO> callback) {
        publishReplyWithId(contentId, threadAuthor, commentId, replyTo, replyId, callback);
    }

    /**
     * 发布回复
     *
     * @param contentId
     * @param commentId
     * @param replyTo
     * @param callback
     */
    public void publishReplyWithId(String contentId, final long threadAuthor, String commentId, String replyTo, String replyId, DataCallback<ThreadReplyVO> callback) {
        // The replyTo argument is sent under the "content" key.
        NGRequest request = NGRequest.createMtop("mtop.brivovia.cscore.comment.content.publishReply")
            .put("contentId", contentId)
            .put("commentId", commentId)
            .put("content", replyTo);
        // TextUtils.isEmpty treats null and "" alike, so both leave the key out.
        if (!TextUtils.isEmpty(replyId)) {
            request.put("replyId", replyId);
        }
        new MtopRequestExecutor().bind(request).execute(new DataCallback<ContentReply>() {
            @Override
            public void onSuccess(ContentReply contentReply) {
                // The reply is mapped with the threadAuthor argument, broadcast through
                // notifyReplyAdded, then handed to callback, which must be non-null.
                ThreadReplyVO vo = ThreadReplyVO.transform(contentReply, threadAuthor);
                notifyReplyAdded(vo);
                callback.onSuccess(vo);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    /**
     * 删除评论
     *
     * @param commentId
     * @param callback
     */
    public void deleteComment(final String contentId, final String commentId, final DataCallback<Boolean> callback) {
        NGRequest.createMtop("mtop.brivovia.cscore.comment.content.deleteComment")
            .put("contentId", contentId).put("commentId", commentId)
            .execute(new DataCallback<BooleanResult>() {
                @Override
                public void onSuccess(BooleanResult booleanResult) {
                    // A false result is passed through to the callback without sending the
                    // deletion notice.
                    if (booleanResult.result) {
                        notifyCommentDeleted(commentId);
                    }
                    callback.onSuccess(booleanResult.result);
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    // This one error code is reported to the caller as a successful deletion and
                    // still sends the deletion notice; all other failures pass through unchanged.
                    if ("5001202".equals(errorCode)) {
                        notifyCommentDeleted(commentId);
                        callback.onSuccess(true);
                    } else {
                        callback.onFailure(errorCode, errorMessage);
                    }
                }
            });
    }

    /**
     * 删除回复
     *
     * @param contentId
     * @param commentId
     * @param replyId
     * @param callback
     */
    public void deleteReply(final String contentId, final String commentId, String replyId, final DataCallback<Boolean> callback) {
        // Only contentId and replyId are sent; commentId is used only in the local deletion
        // notice.
        NGRequest.createMtop("mtop.brivovia.cscore.comment.content.deleteReply")
            .put("contentId", contentId)
            .put("replyId", replyId)
            .execute(new DataCallback<BooleanResult>() {
                @Override
                public void onSuccess(BooleanResult booleanResult) {
                    if (booleanResult.result) {
                        notifyReplyDeleted(commentId, replyId);
                    }
                    if (callback != null) {
                        callback.onSuccess(booleanResult.result);
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    if (callback != null) {
                        callback.onFailure(errorCode, errorMessage);
                    }
                }
            });
    }

    /**
     * 回复内容点赞/踩
     *
     * @param commentId
     * @param replyId
     * @param likeOrHate
     * @param callback
     */
    public void likeReply(String commentId, String replyId, @CommentConstants.ListType int likeOrHate, final DataCallback<Integer> callback) {
        // Same flow as likeContent, but the action carries replyId as well as commentId and uses
        // the model's contentId field. Values other than 0 or 1 throw IllegalArgumentException.
        ContentActions.ContentActionCallback innerCallback = new ContentActions.ContentActionCallback() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onSuccess(likeOrHate);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onFailure(errorCode, errorMessage);
                }
            }
        };
        switch (likeOrHate) {
            case 0:
                ContentActions.dislike(contentId, commentId, replyId, innerCallback);
                break;
            case 1:
                ContentActions.like(contentId, commentId, replyId, innerCallback);
                break;
            default:
                throw new IllegalArgumentException("wrong indicate value!");
        }
    }

    /**
     * 删除评论通知
     *
     * @param commentId
     */
    private void notifyCommentDeleted(String commentId) {
        // The event carries the model's current contentId field via getContentId, not the
        // contentId argument given to deleteComment.
        Notification2 notification = Notification2.create(
            "forum_thread_comment_deleted",
            new ParamsBuilder().put("comment_id", commentId).put("content_id", getContentId()).build());
        Framework.getInstance().getNotificationCenter().sendNotification(notification);
    }

    /**
     * 删除回复通知
     *
     * @param commentId
     * @param replyId
     */
    private void notifyReplyDeleted(String commentId, String replyId) {
        // Carries comment_id and replyId and no content id; listeners must match these exact key
        // spellings, which mix styles.
        Notification2 notification = Notification2.create(
            "forum_thread_reply_deleted",
            new ParamsBuilder()
                .put("comment_id", commentId)
                .put("replyId", replyId)
                .build());
        Framework.getInstance().getNotificationCenter().sendNotification(notification);
    }

    /**
     * 新建回复通知
     *
     * @param reply
     */
    private void notifyReplyAdded(ThreadReplyVO reply) {
        // The reply is serialized with fastjson into a JSON string under "data", so listeners must
        // parse it back.
        Notification2 notification = Notification2.create(
            "forum_new_thread_reply",
            new ParamsBuilder()
                .put("data", JSON.toJSON(reply).toString())
                .build());
        Framework.getInstance().getNotificationCenter().sendNotification(notification);
    }

    /**
     * 新建评论通知
     *
     * @param comment
     */
    private void notifyCommentAdded(ThreadCommentVO comment) {
        // Sends content_id from the model's field plus the comment, serialized as a JSON string
        // under "data".
        Notification2 notification = Notification2.create(
            "forum_new_thread_comment",
            new ParamsBuilder()
                .put("content_id", contentId)
                .put("data", JSON.toJSON(comment).toString())
                .build());
        Framework.getInstance().getNotificationCenter().sendNotification(notification);
    }
}
