/*
 * Builds and updates the rows of a comment detail page: loadComments fetches the comment body and
 * its like log in one combined request, and the PageDataLoader paging methods then fetch replies
 * ten at a time. Rows are ItemWrapper entries tagged by type: 102 wraps the comment, 104 the like
 * data, 101 the reply header (the same comment object), 103 each reply, and 202 an empty
 * placeholder. The like, header and placeholder wrappers are created lazily and cached in fields,
 * so later lookups, removals and notifications reach the same objects. Like, add-reply and
 * delete-reply go through ContentCommentModel and, on success, edit the shared items list and
 * notify it. sourceType and boardId stay 0 unless setSource runs before loading.
 */
package cn.brivovia.gamemanager.modules.community.comment.detail;

import android.support.annotation.Nullable;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.content.CommentLikeCache;
import cn.brivovia.gamemanager.model.content.LikeLog;
import cn.brivovia.gamemanager.model.content.comment.ContentComment;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.gamemanager.modules.community.comment.model.ContentCommentModel;
import cn.brivovia.gamemanager.modules.community.comment.model.pojo.ThreadCommentVO;
import cn.brivovia.gamemanager.modules.community.comment.model.pojo.ThreadReplyVO;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.PostContentThumbUpData;
import cn.brivovia.library.network.CombineCallback;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.NGResponse;
import cn.brivovia.library.network.protocal.model.PageDataLoader;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.task.TaskRunner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norrirel.adapter.model.AdapterList;
import com.norrirel.adapter.model.ItemWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 评论详情页数据加载
 *
 */
public class CommentDetailLoader extends PageDataLoader<List<ItemWrapper>> {

    /**
     * The list the page adapter displays; like and reply callbacks edit it in place and notify it,
     * while loadComments and the paging methods only hand fresh lists to their callbacks.
     */
    private AdapterList<ItemWrapper> items;

    private ContentCommentModel commentModel;

    private String contentId;

    private String commentId;

    /**
     * 评论
     */
    private ItemWrapper<ThreadCommentVO> commentItem;
    private ItemWrapper<PostContentThumbUpData> thumbUpItem;
    private ItemWrapper<ThreadCommentVO> commentHeaderItem;
    private ItemWrapper<Object> emptyItem;

    private int sourceType;
    private long boardId;
    private long threadId;
    private boolean loading;

    CommentDetailLoader(String contentId, String commentId) {
        this.contentId = contentId;
        this.commentId = commentId;

        // The model starts with both ids 0; the thread author is filled in later by setSource.
        commentModel = new ContentCommentModel(contentId, 0L, 0L);
        items = new AdapterList<>();
    }

    void setSource(int sourceType, long boardId, long threadAuthorId) {
        this.sourceType = sourceType;
        this.boardId = boardId;
        commentModel.setThreadAuthor(threadAuthorId);
    }

    AdapterList<ItemWrapper> getItems() {
        return items;
    }

    ContentCommentModel getCommentModel() {
        return commentModel;
    }

    @Nullable
    public ThreadCommentVO getComment() {
        // Null until loadComments has parsed a comment body and stored its wrapper.
        return commentItem == null ? null : commentItem.getEntry();
    }


    /**
     * The header row wraps the same ThreadCommentVO instance as the comment row, so after
     * replyTotal goes from 5 to 6 on an added reply, notifying the header redraws the new count.
     */
    private void updateReplyCount(int increment) {
        if (getComment() != null) {
            getComment().replyTotal += increment;
            items.notifyItemRangeChanged(getCommentHeaderItem());
        }
    }

    private ItemWrapper<PostContentThumbUpData> getThumbUpItem() {
        if (thumbUpItem == null) {
            // Created on first use with type 104; both loadComments and likeComment reach it only
            // through here, so they share one PostContentThumbUpData.
            thumbUpItem = new ItemWrapper<>(new PostContentThumbUpData(), 104);
        }
        return thumbUpItem;
    }

    private ItemWrapper<ThreadCommentVO> getCommentHeaderItem() {
        // Stays null before a comment has loaded; once created it is cached and reused even if
        // commentItem is replaced later.
        if (commentHeaderItem == null && getComment() != null) {
            commentHeaderItem = ItemWrapper.of(getComment(), 101);
        }
        return commentHeaderItem;
    }

    private ItemWrapper getEmptyItem() {
        if (emptyItem != null) {
            return emptyItem;
        }
        // The assignment expression returns the newly cached placeholder.
        return emptyItem = ItemWrapper.of(new Object(), 202);
    }

    /**
     * A reply is detected only by row type 103, not by the entry's class.
     */
    boolean hasReplies() {
        for (ItemWrapper item : items) {
            if (item != null && item.getItemType() == 103) {
                return true;
            }
        }
        return false;
    }

    int indexOfCommentHeader() {
        int index = items.indexOf(getCommentHeaderItem());
        // When the header is not in the list, the empty placeholder's position is used instead; if
        // neither is present the result is -1.
        return index == -1 ? items.indexOf(getEmptyItem()) : index;
    }

    /**
     * Returns -1 when no ThreadReplyVO row has the given replyId.
     */
    int indexOfReply(String replyId) {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            ItemWrapper item = items.get(i);
            if (item.getEntry() instanceof ThreadReplyVO
                    && ((ThreadReplyVO) item.getEntry()).replyId.equals(replyId)) {
                return i;
            }
        }
        return -1;
    }

    int getReplyStartIndex() {
        // If the header is missing, indexOf gives -1 and replies are taken to start at position 0.
        int index = items.indexOf(getCommentHeaderItem());
        return index + 1;
    }

    void likeComment(final DataCallback<Integer> callback, BizLogBuilder builder) {
        // With no comment loaded the call returns quietly and the callback is never invoked.
        if (getComment() == null) {
            return;
        }
        final ThreadCommentVO threadComment = getComment();

        if (builder != null) {
            // The logged action reflects the state before the request: an already-liked comment
            // logs a cancel.
            builder.put("action", threadComment.liked ? "btn_like_cancel" : "btn_like").commit();
        }

        // Sends 0 to remove an existing like and 1 to add one, toggling the current state.
        commentModel.likeContent(commentId, threadComment.liked ? 0 : 1, new DataCallback<Integer>() {
            @Override
            public void onSuccess(Integer val) {
                threadComment.liked = (val == 1); // 这里服务器给什么就是什么，保持跟本地的一致
                // The count moves by one in the direction the server reports; for example likes 7
                // with val 1 becomes 8, and with any other value becomes 6.
                threadComment.likes += val == 1 ? 1 : -1;

                // Goes through getThumbUpItem, so the like row is created here if loadComments
                // did not create it.
                PostContentThumbUpData data = getThumbUpItem().getEntry();
                data.likes = threadComment.likes;
                data.liked = threadComment.liked;

                if (data.users == null) {
                    data.users = new ArrayList<>();
                }

                // The current user's avatar is added only for a positive ucid; on unlike, every
                // entry whose ucid matches is removed, not just the first.
                int ucId = AccountFacade.getService().getUcid();
                if (data.liked) {
                    if (ucId > 0) {
                        User user = new User();
                        user.ucid = ucId;
                        user.avatarUrl = AccountFacade.getService().getAvatarUrl();
                        data.users.add(user);
                    }
                } else {
                    Iterator<User> iterator = data.users.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().ucid == ucId) {
                            iterator.remove();
                        }
                    }
                }

                // The like row is notified before the caller's callback runs, so the list is
                // already redrawn when the caller reacts.
                items.notifyItemRangeChanged(getThumbUpItem());
                callback.onSuccess(val);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    void addReply(String clientMsgId, String content, User user, final DataCallback<ThreadReplyVO> callback) {
        long userId = user != null ? user.ucid : 0;
        String profile = user != null ? user.nickName : null;
        commentModel.publishReplyWithId(commentModel.getContentId(), boardId, commentId, clientMsgId, content, new DataCallback<ThreadReplyVO>() {
            @Override
            public void onSuccess(ThreadReplyVO threadComment) {
                // The placeholder must be checked and removed before the new reply is appended,
                // because afterwards hasReplies would always report true.
                if (!hasReplies()) {
                    items.remove(getEmptyItem());
                }
                updateReplyCount(1);

                // New replies always go to the end of the list, whatever page order was loaded.
                items.add(ItemWrapper.of(threadComment, 103));
                callback.onSuccess(threadComment);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    void deleteReply(final ThreadReplyVO threadReply, final DataCallback<Boolean> callback) {
        commentModel.deleteReply(contentId, threadReply.commentId, threadReply.replyId, new DataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                updateReplyCount(-1);

                // Removal uses a fresh wrapper built from the same reply object and type 103, then
                // the placeholder returns if that was the last reply.
                items.remove(ItemWrapper.of(threadReply, 103));
                if (!hasReplies()) {
                    items.add(getEmptyItem());
                }
                callback.onSuccess(success);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    /**
     * Both requests go out together through NGNetwork.combine, and the callback receives the
     * comment row, plus the like and header rows when the like log has a result, always on the UI
     * thread.
     */
    void loadComments(final DataCallback<List<ItemWrapper>> callback) {
        PageInfo pageInfo = new PageInfo();
        final List<NGRequest> requests = new ArrayList<>(2);

        // 楼层正文
        final NGRequest requestComment = new NGRequest("mtop.brivovia.cscore.comment.content.getComment")
                .setPaging(pageInfo.firstPageIndex(), pageInfo.size)
                .put("contentId", contentId)
                .put("commentId", commentId);
        // 点赞数据
        final NGRequest requestLikeLog = new NGRequest("mtop.brivovia.cscore.comment.content.listLikeLog")
                .setPaging(pageInfo.firstPageIndex(), pageInfo.size)
                .put("contentId", contentId)
                .put("commentId", commentId);

        requests.add(requestComment);
        requests.add(requestLikeLog);

        NGNetwork.getInstance().combine(requests, new CombineCallback() {
            @Override
            public void onComplete(Map<NGRequest, NGResponse> responseMap) {
                NGResponse commentResp = responseMap.get(requestComment);
                NGResponse likeLogResp = responseMap.get(requestLikeLog);

                List<ItemWrapper> items = new ArrayList<>();
                if (commentResp != null && commentResp.isSuccess()) {
                    final ContentComment contentComment = JSON.parseObject(commentResp.getResult().toString(), ContentComment.class);
                    if (contentComment != null) {

                        final List<ItemWrapper> list = new ArrayList<>();

                        ThreadCommentVO vo = ThreadCommentVO.transform(sourceType, contentId, contentComment, boardId, false);
                        // Storing commentItem here is what makes getComment, likeComment and the
                        // header row work from now on.
                        commentItem = wrapComment(vo);
                        list.add(commentItem);

                        // Without a like-log response or result, the like and header rows are
                        // left out, and only the comment row is shown.
                        JSONObject result = likeLogResp != null ? likeLogResp.getResult() : null;
                        if (result != null) {
                            LikeLog likeLog = JSON.parseObject(result.toString(), LikeLog.class);
                            PostContentThumbUpData thumbUpData = getThumbUpItem().getEntry();
                            thumbUpData.fill(likeLog, contentId);
                            list.add(getThumbUpItem());

                            // The header is added only when the like log returned a result, since
                            // it sits inside that branch.
                            if (getCommentHeaderItem() != null) {
                                list.add(getCommentHeaderItem());
                            }
                        }

                        TaskRunner.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess(list);
                                }
                            }
                        });
                    } else {
                        // A comment body that parses to null is reported as an unknown error. A
                        // failed or missing comment request is reported the same way.
                        TaskRunner.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onFailure("", "未知错误");
                                }
                            }
                        });
                    }
                } else {
                    TaskRunner.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailure("", "未知错误");
                            }
                        }
                    });
                }
            }
        }, false);
    }

    @Override
    public void prePage(final ListDataCallback<List<ItemWrapper>, PageInfo> callback) {
        // loadReplyPage has already copied the returned PageInfo, so only wrapping remains here.
        loadReplyPage(getPageInfo().prePageIndex(), new ListDataCallback<List<ThreadReplyVO>, PageInfo>() {
            @Override
            public void onSuccess(List<ThreadReplyVO> threadComments, PageInfo pageInfo) {
                List<ItemWrapper> items = wrapReplies(threadComments);
                callback.onSuccess(items, pageInfo);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void refresh(final ListDataCallback<List<ItemWrapper>, PageInfo> callback, boolean fromCache) {
        // The page counter is reset before requesting the first page; an empty or null reply list
        // yields a single placeholder row instead of nothing.
        getPageInfo().resetPage();
        loadReplyPage(getPageInfo().firstPageIndex(), new ListDataCallback<List<ThreadReplyVO>, PageInfo>() {
            @Override
            public void onSuccess(List<ThreadReplyVO> threadComments, PageInfo pageInfo) {
                List<ItemWrapper> items = new ArrayList<>();
                if (threadComments == null || threadComments.isEmpty()) {
                    items.add(getEmptyItem());
                } else {
                    items.addAll(wrapReplies(threadComments));
                }
                callback.onSuccess(items, pageInfo);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void nextPage(final ListDataCallback<List<ItemWrapper>, PageInfo> callback) {
        loadReplyPage(getPageInfo().nextPageIndex(), new ListDataCallback<List<ThreadReplyVO>, PageInfo>() {
            @Override
            public void onSuccess(List<ThreadReplyVO> threadComments, PageInfo pageInfo) {
                // Copies the returned PageInfo into the loader's own page state.
                getPageInfo().copy(pageInfo);
                List<ItemWrapper> items = wrapReplies(threadComments);
                callback.onSuccess(items, pageInfo);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    private void loadReplyPage(int page, final ListDataCallback<List<ThreadReplyVO>, PageInfo> callback) {
        // While a page request is running, further calls return at once and their callbacks are
        // never invoked.
        if (loading) return;
        loading = true;

        // Page size is fixed at 10 replies per request.
        commentModel.listReplies(commentId, boardId, page, 10, new ListDataCallback<List<ThreadReplyVO>, PageInfo>() {
            @Override
            public void onSuccess(List<ThreadReplyVO> replies, PageInfo pageInfo) {
                // The flag is cleared on both success and failure, so a failed page does not block
                // later ones.
                loading = false;
                getPageInfo().copy(pageInfo);
                callback.onSuccess(replies, pageInfo);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                loading = false;
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    private ItemWrapper<ThreadCommentVO> wrapComment(ThreadCommentVO comment) {
        return ItemWrapper.of(comment, 102);
    }

    private List<ItemWrapper> wrapReplies(List<ThreadReplyVO> replies) {
        // A null reply list passes through as null, which prePage and nextPage forward unchanged
        // to their callers.
        if (replies == null) return null;
        List<ItemWrapper> list = new ArrayList<>();
        for (ThreadReplyVO reply : replies) {
            // With ucid 0, the local CommentLikeCache marks a reply liked and raises its count by
            // one, for example likeCount 3 becomes 4.
            int ucId = AccountFacade.getService().getUcid();
            if (ucId == 0 && CommentLikeCache.getInstance().isReplyLiked(reply.replyId)) {
                reply.liked = 1;
                reply.likeCount += 1;
            }
            list.add(ItemWrapper.of(reply, 103));
        }
        return list;
    }

}
