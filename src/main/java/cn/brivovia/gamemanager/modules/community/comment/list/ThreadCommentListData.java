/*
 * Holds the panel items for a post's comment section (a summary header, comment entries and an
 * empty placeholder) along with paging and load state. The first page comes from a direct request
 * and later pages come through the comment model. Results are handed to callbacks rather than
 * merged into the list here. Publishing a comment, and framework notifications about deleted
 * comments, deleted or new replies and votes, edit the shared items list in place and refresh the
 * changed entry. The constructor registers the listeners, so release must be called to drop them,
 * and setContent must run before loadFirstPage.
 */
package cn.brivovia.gamemanager.modules.community.comment.list;

import android.text.TextUtils;

import cn.brivovia.gamemanager.model.content.comment.ContentComment;
import cn.brivovia.gamemanager.modules.community.comment.model.ContentCommentModel;
import cn.brivovia.gamemanager.modules.community.comment.model.pojo.ThreadCommentSummary;
import cn.brivovia.gamemanager.modules.community.comment.model.pojo.ThreadCommentVO;
import cn.brivovia.gamemanager.modules.community.comment.model.pojo.ThreadReplyVO;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.PostReplyEmptyData;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.base.AbsPostDetailPanelData;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.EditContentPic;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.network.protocal.model.PageResult;
import cn.brivovia.library.task.TaskRunner;

import com.alibaba.fastjson.JSON;
import com.norrirel.adapter.model.AdapterList;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements NotificationListener so that onNotify receives the four events subscribed in
 * registerListeners.
 */
public class ThreadCommentListData implements NotificationListener {

    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_HOT = 2;
    public static final int TYPE_LATEST = 2;
    /**
     * Created in the constructor. setContent later replaces its content id and thread author, and
     * publishComment and getCommentKey read the id from here.
     */
    private ContentCommentModel model;
    /**
     * Shared by every load: loadFirstPage resets it and fixes the size at 15, and loadPage
     * advances it from each non-null response.
     */
    private PageInfo pageInfo = new PageInfo();
    /**
     * Items shown by the adapter. publishComment, removeComment and the notification handlers add,
     * remove or edit entries here and then call notifyItemRangeChanged on the changed one.
     */
    private AdapterList<AbsPostDetailPanelData> items = new AdapterList<>();

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public int getContentType() {
        return contentType;
    }

    public String getCommentKey() {
        return model.getContentId();
    }

    private int contentType;
    private long uid;
    private long threadId;
    private long feedId;
    /**
     * Only setContent assigns this field, and loadFirstPage and the comment transform read it, so
     * setContent must run before the first page is loaded.
     */
    private String contentId;

    /**
     * Copies the values to fields and also pushes the content id and author uid into the model,
     * keeping model.getContentId and this field in step.
     */
    public void setContent(int contentType, String contentId, long threadId, long uid) {
        this.contentType = contentType;
        this.contentId = contentId;
        this.threadId = threadId;
        this.uid = uid;
        model.setContentId(contentId);
        model.setThreadAuthor(uid);
    }

    public long getUid() {
        return uid;
    }


    public AdapterList<AbsPostDetailPanelData> getItems() {
        return items;
    }

    public ContentCommentModel getModel() {
        return model;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Guards loads: while it is true, loadFirstPage and loadPage return without calling the
     * callback at all. Both clear it on success and on failure.
     */
    private boolean loading;

    public void setCommentCount(int count) {
        // Writes straight to the shared summary, creating it if needed. removeComment and
        // publishComment then refresh the summary through notifyItemRangeChanged.
        getSummary().count = count;
    }

    public int getCommentCount() {
        return getSummary().count;
    }


    private PostReplyEmptyData emptyData;

    public PostReplyEmptyData getEmptyData() {
        // Built once and reused, so that items.contains and items.remove in removeComment and
        // publishComment find this same instance.
        if (emptyData == null) {
            emptyData = new PostReplyEmptyData();
            emptyData.panelType = 202;
        }
        return emptyData;
    }

    private ThreadCommentSummary summary;

    public ThreadCommentSummary getSummary() {
        // A single lazily created header. indexOfSummary, getCommentStartIndex and publishComment
        // locate it with indexOf, which depends on it never being replaced.
        if (summary == null) {
            summary = new ThreadCommentSummary();
            summary.title = "评论";
            summary.panelType = 203;
            summary.shouldShowCount = true;
        }
        return summary;
    }

    private ThreadCommentSummary summaryBackup;

    public boolean hasComments() {
        // Returns on the first ThreadCommentVO found, so a list holding only the summary and the
        // placeholder counts as having no comments.
        for (AbsPostDetailPanelData afterData : items) {
            if (afterData instanceof ThreadCommentVO) {
                return true;
            }
        }
        return false;
    }

    public void likeComment(ThreadCommentVO vo, final DataCallback<Boolean> callback) {
        model.deleteComment(contentId, vo.commentId, callback);
    }

    /**
     * Runs only from the comment-deleted notification. The count is lowered and the entry removed
     * before hasComments is checked, so deleting the last comment adds the placeholder, and the
     * contains check keeps it from being added twice.
     */
    private void removeComment(ThreadCommentVO vo) {
        setCommentCount(getSummary().count - 1);
        items.remove(vo);
        items.notifyItemRangeChanged(getSummary());
        if (!hasComments()) {
            if (!items.contains(getEmptyData())) {
                items.add(getEmptyData());
            }
        }
    }

    public int indexOfSummary() {
        // Falls back to the placeholder's index when no summary is listed, and returns -1 when
        // neither is present.
        int index = items.indexOf(getSummary());
        if (index == -1) {
            index = items.indexOf(getEmptyData());
        }
        return index;
    }

    /**
     * Returns the position in the full item list, which counts the summary and placeholder too;
     * indexOfCommentItem gives the position among comments only.
     */
    public int indexOfComment(String replyId) {
        for (int i = 0, size = items.size(); i < size; i++) {
            AbsPostDetailPanelData data = items.get(i);
            if (data instanceof ThreadCommentVO) {
                ThreadCommentVO vo = (ThreadCommentVO) data;
                if (vo.commentId.equals(replyId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    // Position counted among comment items only
    public int indexOfCommentItem(String replyId) {
        // Starts at -1 so the first comment is 0. For items [summary, c1, c2], looking up c2
        // returns 1 here, while indexOfComment returns 2.
        int position = -1;
        for (int i = 0, size = items.size(); i < size; i++) {
            AbsPostDetailPanelData data = items.get(i);
            if (data instanceof ThreadCommentVO) {
                position++;
                ThreadCommentVO vo = (ThreadCommentVO) data;
                if (vo.commentId.equals(replyId)) {
                    return position;
                }
            }
        }
        return -1;
    }

    public int getCommentStartIndex() {
        // When the summary is absent, indexOf gives -1, so the start index becomes 0.
        int index = this.items.indexOf(getSummary());
        return index + 1;
    }

    private boolean publishing;

    /** True while a comment posted through publishComment waits for the server. */
    public boolean isPublishing() {
        return publishing;
    }

    public boolean hasComment() {
        return hasComments();
    }

    public ThreadCommentSummary getHeaderItem() {
        return getSummary();
    }

    public int getCommentSectionPosition() {
        return indexOfSummary();
    }

    public int findCommentPosition(String commentId) {
        return indexOfComment(commentId);
    }

    /** A new comment is inserted right after the summary, at this position. */
    public int getLatestCommentPosition() {
        return getCommentStartIndex();
    }

    public void release() {
        unregisterListeners();
    }

    public void publishComment(String content, EditContentPic contentPic, final DataCallback<ThreadCommentVO> callback) {
        // Set before the request and cleared in both callbacks, so isPublishing reports true for
        // the whole round trip.
        publishing = true;
        model.publishComment(contentType, model.getContentId(), content, contentPic, true, new DataCallback<ThreadCommentVO>() {
            @Override
            public void onSuccess(ThreadCommentVO data) {
                publishing = false;
                setCommentCount(getSummary().count + 1);
                // The placeholder is dropped first because the list is about to hold a comment.
                items.remove(getEmptyData());
                int index = items.indexOf(getSummary());
                // If the section has no summary yet, it is appended at the end and the new comment
                // goes right after it.
                if (index == -1) {
                    items.add(getSummary());
                    index = items.indexOf(getSummary());
                }
                data.panelType = 201;
                // Inserting directly after the summary puts the new comment above older ones: with
                // the summary at 0, it lands at 1.
                items.add(index + 1, data);
                getSummary().shouldShowCount = true;
                items.notifyItemRangeChanged(getSummary());
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                publishing = false;
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    /**
     * Requests the page after the current one through loadPage and forwards the results unchanged;
     * the items list is not touched. loadMoreComments does the same.
     */
    public void loadNextPage(final ListDataCallback<List<? extends AbsPostDetailPanelData>, PageInfo> callback) {

        loadPage(pageInfo.nextPageIndex(), new ListDataCallback<List<ThreadCommentVO>, PageInfo>() {
            @Override
            public void onSuccess(List<ThreadCommentVO> data, PageInfo pageInfo) {

                callback.onSuccess(data, pageInfo);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    public void loadFirstPage(final ListDataCallback<List<AbsPostDetailPanelData>, PageInfo> callback, boolean reverse) {
        if (loading) {
            return;
        }
        this.loading = true;
        // Paging restarts from the first page with a fixed size of 15 before the request is built.
        this.pageInfo.resetPage();
        this.pageInfo.size = 15;
        NGRequest request = NGRequest.createMtop("mtop.brivovia.cscore.comment.content.listCommentByContentV2")
                .setPaging(this.pageInfo.firstPageIndex().intValue(), this.pageInfo.size)
                .put("contentId", this.contentId);
        // The thread id and feed id are sent only when positive; a value of zero leaves the
        // parameter out.
        if (threadId > 0) {
            request.put("tid", threadId);
        }
        if (feedId > 0) {
            request.put("feedId", feedId);
        }
        request.execute(new DataCallback<PageResult<ContentComment>>() {
            @Override
            public void onSuccess(final PageResult<ContentComment> pageResult) {
                // pageInfo is updated from the response before the loading flag is cleared.
                ThreadCommentListData.this.pageInfo.update(pageResult.getPage());
                ThreadCommentListData.this.loading = false;
                final List<AbsPostDetailPanelData> list = new ArrayList<>();
                // When the response carries comments, the summary leads and the transformed
                // comments follow. A null or empty list falls through to the branch below.
                if (pageResult.getList() != null && !pageResult.getList().isEmpty()) {
                    list.add(getSummary());
                    List<ThreadCommentVO> newItems = ThreadCommentVO.transform(contentType, contentId, pageResult.getList(), uid, false);
                    list.addAll(newItems);
                }
                // No comments: show the summary header followed by the empty placeholder
                if (list.isEmpty()) {
                    list.add(getSummary());
                    list.add(getEmptyData());
                }
                // The success list is delivered through TaskRunner.post, while failures reach the
                // callback directly from the request callback.
                TaskRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(list, ThreadCommentListData.this.pageInfo);
                    }
                });
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // Failure clears the flag and passes the error on to the caller's callback.
                ThreadCommentListData.this.loading = false;
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    /**
     * Shares the loading flag with loadFirstPage, so a call made while any load runs is dropped
     * without a callback.
     */
    public void loadMoreComments(final ListDataCallback<List<? extends AbsPostDetailPanelData>, PageInfo> callback) {
        loadPage(pageInfo.nextPageIndex(), new ListDataCallback<List<ThreadCommentVO>, PageInfo>() {
            @Override
            public void onSuccess(List<ThreadCommentVO> data, PageInfo pageInfo) {

                callback.onSuccess(data, pageInfo);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    private String threadKey;

    /**
     * Asks the model for page pageNo of 15 comments keyed by threadKey. A null data list clears
     * the loading flag but neither updates pageInfo nor calls the callback, and a null callback is
     * allowed.
     */
    private void loadPage(int pageNo, final ListDataCallback<List<ThreadCommentVO>, PageInfo> callback) {
        if (loading) {
            return;
        }
        loading = true;
        model.listComments(contentType, 2, threadKey, pageNo, 15, new ListDataCallback<List<ThreadCommentVO>, PageInfo>() {
            @Override
            public void onSuccess(List<ThreadCommentVO> data, PageInfo pageInfo) {
                ThreadCommentListData.this.loading = false;
                if (data != null) {
                    ThreadCommentListData.this.pageInfo.update(pageInfo);
                    if (callback != null) {
                        callback.onSuccess(data, pageInfo);
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                ThreadCommentListData.this.loading = false;
                if (callback != null) {
                    callback.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Builds the model and subscribes to notifications at once, so each instance stays registered
     * until release is called.
     */
    public ThreadCommentListData(String contentId, long threadId, long feedId, String threadKey) {
        this.model = new ContentCommentModel(contentId, threadId, feedId);
        this.threadKey = threadKey;
        registerListeners();
    }


    public void registerListeners() {
        Framework.getInstance().getEnvironment().registerNotification("forum_thread_comment_deleted", this);
        Framework.getInstance().getEnvironment().registerNotification("forum_thread_reply_deleted", this);
        Framework.getInstance().getEnvironment().registerNotification("forum_new_thread_reply", this);
        Framework.getInstance().getEnvironment().registerNotification("forum_vote_thread_comment", this);
    }

    public void unregisterListeners() {
        Framework.getInstance().getEnvironment().unregisterNotification("forum_thread_comment_deleted", this);
        Framework.getInstance().getEnvironment().unregisterNotification("forum_thread_reply_deleted", this);
        Framework.getInstance().getEnvironment().unregisterNotification("forum_new_thread_reply", this);
        Framework.getInstance().getEnvironment().unregisterNotification("forum_vote_thread_comment", this);
    }

    @Override
    public void onNotify(Notification _notification) {
        // The loop breaks right after removeComment, which edits items, so iteration never
        // continues over the changed list.
        if ("forum_thread_comment_deleted".equals(_notification.messageId)) {
            String commentId = _notification.bundleData.getString("comment_id");
            for (AbsPostDetailPanelData afterData : items) {
                if (afterData instanceof ThreadCommentVO) {
                    ThreadCommentVO vo = (ThreadCommentVO) afterData;
                    if (vo.commentId.equals(commentId)) {
                        removeComment(vo);
                        break;
                    }
                }
            }
        } else if ("forum_thread_reply_deleted".equals(_notification.messageId)) {
            String commentId = _notification.bundleData.getString("comment_id");
            String replyId = _notification.bundleData.getString("replyId");
            // Both ids are required; if either is missing, the event is ignored.
            if (TextUtils.isEmpty(commentId) || TextUtils.isEmpty(replyId)) {
                return;
            }
            for (AbsPostDetailPanelData afterData : items) {
                if (afterData instanceof ThreadCommentVO) {
                    ThreadCommentVO vo = (ThreadCommentVO) afterData;
                    if (vo.commentId.equals(commentId)) {
                        ThreadReplyVO replyVO = findReply(vo.threadReplyList, replyId);
                        if (replyVO != null) {
                            // Clamped at zero: a count of 0 with the reply still listed would
                            // become -1 and is reset to 0. The loop does not break, so every entry
                            // with this comment id is updated.
                            vo.replyTotal--;
                            if (vo.replyTotal < 0) {
                                vo.replyTotal = 0;
                            }

                            vo.threadReplyList.remove(replyVO);
                            items.notifyItemRangeChanged(vo);
                        }
                    }
                }
            }
        } else if ("forum_new_thread_reply".equals(_notification.messageId)) {
            ThreadReplyVO vo = null;
            String data = _notification.bundleData.getString("data");
            // The reply arrives as JSON text and is parsed with fastjson; an empty string skips
            // the update.
            if (!TextUtils.isEmpty(data)) {
                vo = JSON.parseObject(data, ThreadReplyVO.class);
            }
            if (vo != null) {
                for (AbsPostDetailPanelData afterData : items) {
                    if (afterData instanceof ThreadCommentVO) {
                        ThreadCommentVO vo2 = (ThreadCommentVO) afterData;
                        if (vo2.commentId.equals(vo.commentId)) {
                            vo2.replyTotal++;
                            // A comment with no reply list gets one created so the new reply can
                            // be appended.
                            if (vo2.threadReplyList == null) {
                                vo2.threadReplyList = new ArrayList<>();
                            }
                            vo2.threadReplyList.add(vo);
                            items.notifyItemRangeChanged(vo2);
                        }
                    }
                }
            }
        } else if ("forum_vote_thread_comment".equals(_notification.messageId)) {
            String commentId = _notification.bundleData.getString("comment_id");
            boolean isVote = _notification.bundleData.getBoolean("state");
            for (AbsPostDetailPanelData afterData : items) {
                if (afterData instanceof ThreadCommentVO) {
                    ThreadCommentVO vo = (ThreadCommentVO) afterData;
                    if (vo.commentId.equals(commentId)) {
                        // Only a change of state alters the count. For example, liked false with 5
                        // likes and state true gives liked true and 6 likes, and a repeated true
                        // event changes nothing. The method returns after the first match.
                        if (vo.liked != isVote) {
                            vo.liked = isVote;
                            vo.likes += isVote ? 1 : -1;
                            items.notifyItemRangeChanged(vo);
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * A null list gives null. Null entries are skipped, and replyId is compared with equals on
     * each entry.
     */
    private ThreadReplyVO findReply(List<ThreadReplyVO> threadReplyList, String replyId) {
        if (threadReplyList == null) {
            return null;
        }
        for (ThreadReplyVO vo : threadReplyList) {
            if (vo != null && vo.replyId.equals(replyId)) {
                return vo;
            }
        }
        return null;
    }

}
