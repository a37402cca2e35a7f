/*
 * Shows the comments of one content item in a recycler list with a load-more footer, and keeps
 * that list in step with publish and delete notifications. The model is built from the content id,
 * account id and "order" argument; loadComments reloads it and loadMore extends it, and both feed
 * a header/footer adapter whose single row type 0 uses CommentItemViewHolder. Comments published
 * before the first load finishes are queued in pendingComments and then merged in at the top,
 * skipping ids that the load already returned. When a comment_id argument is given, the first
 * successful load scrolls to that comment once. A list with no rows shows a CommentListEmptyHeader
 * instead.
 */
package cn.brivovia.moment.comment.list.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.ui.list.TemplateListFragment;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.LoadMoreView;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.OnRetryListener;
import cn.brivovia.gamemanager.model.content.comment.ContentComment;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.moment.comment.list.model.MomentCommentListModel;
import cn.brivovia.moment.comment.list.model.pojo.MomentComment;
import cn.brivovia.moment.comment.list.view.CommentListEmptyHeader;
import cn.brivovia.moment.comment.list.viewholder.CommentItemViewHolder;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 评论列表
 */
@NotifyEvent(value = {
        "notify_moment_comment_delete",
        "notify_moment_publish_comment_success"
})
public class MomentCommentListFragment extends TemplateListFragment {

    // Values for the "order" argument, which createModel passes to the model as is.
    public static final int ORDER_HOT = 0;
    public static final int ORDER_LATEST = 1;

    // Set on the first successful load; until then onNotify queues new comments in pendingComments
    // instead of inserting them.
    private boolean isLoaded;
    private long ucid;
    // Comment to scroll to after loading; it is cleared once found, so later reloads do not scroll
    // again.
    private String commentId;
    private String contentId;
    // Created in onCreate, before initViews starts the load whose callbacks read it.
    private List<ItemWrapper<MomentComment>> pendingComments;
    // Created only when a load or a delete leaves the list with no rows.
    private CommentListEmptyHeader emptyHeader;
    private HeaderFooterAdapter<ItemWrapper> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pendingComments = new ArrayList<>();
        Bundle bundle = getBundleArguments();
        ucid = BundleArgs.getLong(bundle, "ucid");
        commentId = BundleArgs.getString(bundle, "comment_id");
        contentId = BundleArgs.getString(bundle, "content_id");
    }

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    protected boolean hasRefreshLayout() {
        return false;
    }

    @Override
    public void initViews() {
        super.initViews();
        MomentCommentListModel model = (MomentCommentListModel) getModel();
        // The target comment id reaches the model before the first load, which starts at the end
        // of initViews.
        model.setPendingQuery(commentId);

        // 设置适配器
        MultiTypeAdapter<ItemWrapper> mutiAdapter = new MultiTypeAdapter<>(new MultiTypeAdapter.ViewTypeResolver<ItemWrapper>() {
            @Override
            public int resolveType(List<ItemWrapper> list, int position) {
                // The row type comes from each wrapper; only type 0 is registered, the same type
                // onNotify gives to new comments.
                return list.get(position).getItemType();
            }
        });
        mutiAdapter.registerWithData(0,
                CommentItemViewHolder.LAYOUT_RES,
                CommentItemViewHolder.class, new CommentItemViewHolder.ItemActionListener<MomentComment>() {
                    @Override
                    public void onItemAction(View actionView, MomentComment data, int position) {
                    }
                });
        // Starts with no rows; data arrives through setData, addItems and addItemAt.
        adapter = new HeaderFooterAdapter<>(getContext(), new ArrayList<ItemWrapper>(), mutiAdapter);
        recyclerView.setAdapter(adapter);

        // The footer's retry calls loadMore to fetch the next page again.
        loadMoreView = LoadMoreView.createWithNoMore(adapter, new OnRetryListener() {
            @Override
            public void onRetry() {
                loadMore();
            }
        });

        // 首次隐藏，请求成功后再决定要不要显示
        adapter.clearFooters();
        // The error view and the empty view both retry with the same non-refresh reload as the
        // first load.
        View.OnClickListener retryClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadComments(false);
            }
        };
        stateView.setOnErrorToRetryClickListener(retryClickListener);
        stateView.setOnEmptyViewBtnClickListener(retryClickListener);
        // Loading starts last, once the adapter, footer and state-view listeners exist, because
        // the callbacks use them.
        startLoad();
    }

    private void startLoad() {
        showLoadingState();
        loadComments(false);
    }

    @Override
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, top inserts and removals apply without animation.
        recyclerView.setItemAnimator(null);
    }

    protected PagedDataSource createListModel() {
        return createModel();
    }

    protected MomentCommentListModel createModel() {
        // The order is passed through unchanged, so ORDER_LATEST gives 1.
        int order = getBundleArguments().getInt("order");
        return new MomentCommentListModel(contentId, ucid, order);
    }

    private void loadComments(boolean isRefresh) {
        MomentCommentListModel model = (MomentCommentListModel) getModel();
        model.reload(isRefresh, new ListDataCallback<List<ItemWrapper<MomentComment>>, Bundle>() {
            @Override
            public void onSuccess(List<ItemWrapper<MomentComment>> data, Bundle extra) {
                handleResult(data, extra);
            }

            public void handleResult(List<ItemWrapper<MomentComment>> data, Bundle extra) {
                // Results that arrive after the fragment is detached are dropped.
                if (!isAdded()) {
                    return;
                }
                // From here on onNotify inserts new comments directly instead of queueing them.
                isLoaded = true;
                showContent();
                if (data == null || data.isEmpty()) {
                    // 加载为空
                    showNoMore();

                    // On an empty result the queued comments become the rows; the empty header is
                    // added only when nothing is queued and the adapter has no rows.
                    if (pendingComments.isEmpty()) {
                        if (adapter.getDataCount() == 0) {
                            emptyHeader = new CommentListEmptyHeader(getContext());
                            adapter.addHeaderView(emptyHeader);
                        }
                    } else {
                        // Each queued comment goes to index 0, so the last one queued ends up
                        // first: queueing A then B gives B, A.
                        for (ItemWrapper<MomentComment> wrapper : pendingComments) {
                            adapter.addItemAt(wrapper, 0);
                        }
                        pendingComments.clear();
                    }
                } else {
                    // 显示列表
                    adapter.removeHeaderView(emptyHeader);
                    adapter.setData(data);
                    if (!pendingComments.isEmpty()) {
                        // 处理缓存的回复，去重后再添加
                        List<String> commentIds = new ArrayList<>();
                        for (ItemWrapper<MomentComment> wrapper : data) {
                            commentIds.add(wrapper.getEntry().comCommentVO.commentId);
                        }
                        for (ItemWrapper<MomentComment> wrapper : pendingComments) {
                            String commentId = wrapper.getEntry().comCommentVO.commentId;
                            if (!commentIds.contains(commentId)) {
                                adapter.addItemAt(wrapper, 0);
                            }
                        }
                        pendingComments.clear();
                    }
                    adapter.addFooter(loadMoreView);
                    if (!TextUtils.isEmpty(commentId)) {
                        // 定位到目标评论
                        for (int i = 0; i < adapter.getDataCount(); i++) {
                            ItemWrapper<MomentComment> wrapper = (ItemWrapper<MomentComment>) adapter.getDataList().get(i);
                            String sourceCommentId = wrapper.getEntry().comCommentVO.commentId;
                            if (TextUtils.equals(sourceCommentId, commentId)) {
                                commentId = null;
                                recyclerView.smoothScrollToPosition(i);
                            }
                        }
                    }
                    // The footer follows the model: ready when more pages exist, no-more
                    // otherwise.
                    if (((MomentCommentListModel) getModel()).hasMore()) {
                        showReady();
                    } else {
                        showNoMore();
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                if (!isAdded()) {
                    return;
                }
                // A failed full reload shows the error view, whose retry calls loadComments again.
                showErrorState();
            }
        });
    }

    private void loadMore() {
        MomentCommentListModel model = (MomentCommentListModel) getModel();
        // The next page is appended; on failure the footer shows its failed state and its retry
        // calls loadMore again.
        model.loadData(new ListDataCallback<List<ItemWrapper>, Bundle>() {
            @Override
            public void onSuccess(List<ItemWrapper> lists, Bundle bundle) {
                handleResult(lists, bundle);
            }

            public void handleResult(List<ItemWrapper> lists, Bundle bundle) {
                if (!isAdded()) {
                    return;
                }
                // 加载成功，添加到列表中
                adapter.addItems(lists);

                if (((MomentCommentListModel) getModel()).hasMore()) {
                    showReady();
                } else {
                    showNoMore();
                }
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                if (!isAdded()) {
                    return;
                }
                showFailed();
            }
        });
    }

    @Override
    public void onNotify(Notification2 notification) {
        switch (notification.id) {
            case "notify_moment_publish_comment_success":
                ContentComment comment = notification.bundleData.getParcelable("comment");
                String contentId = notification.bundleData.getString("content_id");
                long ucid = notification.bundleData.getLong("ucid");
                // Comments for other content items are ignored.
                if (!TextUtils.equals(contentId, this.contentId)) {
                    break;
                }
                ItemWrapper targetWrapper = null;
                if (comment != null) {
                    // Wrapped as type 0 so the new comment renders like the loaded rows.
                    MomentComment pojo = new MomentComment(comment, contentId, ucid,
                            "firstload");
                    targetWrapper = new ItemWrapper<>(pojo, 0);
                }
                if (targetWrapper != null) {
                    // After the first load the comment goes to the top and the list scrolls there,
                    // with the empty header removed if there were no rows; before it, the comment
                    // is queued for handleResult to merge.
                    if (isLoaded) {
                        if (adapter.getDataList().isEmpty()) {
                            adapter.removeHeaderView(emptyHeader);
                        }
                        adapter.addItemAt(targetWrapper, 0);
                        recyclerView.smoothScrollToPosition(0);
                        showContent();
                    } else {
                        pendingComments.add(targetWrapper);
                    }
                }
                break;
            case "notify_moment_comment_delete":
                String commentId = notification.bundleData.getString("comment_id");
                List<ItemWrapper> dataList = adapter.getDataList();
                boolean removed = false;
                // Only type 0 rows with a comment payload are compared; the first match is removed
                // and the scan stops.
                for (int i = 0; i < dataList.size(); i++) {
                    ItemWrapper<MomentComment> wrapper = dataList.get(i);
                    if (wrapper.getItemType() != 0) {
                        continue;
                    }
                    MomentComment pojo = wrapper.getEntry();
                    if (pojo == null || pojo.comCommentVO == null) {
                        continue;
                    }
                    if (TextUtils.equals(pojo.comCommentVO.commentId, commentId)) {
                        adapter.removeItemAt(i);
                        removed = true;
                        break;
                    }
                }
                // Removing the last row brings back the empty header, which is created here if no
                // empty load has made one yet.
                if (removed && adapter.getDataList().isEmpty()) {
                    if (emptyHeader == null) {
                        emptyHeader = new CommentListEmptyHeader(getContext());
                    }
                    adapter.addHeaderView(emptyHeader);
                }
                // 如果缓存集合包含这个ID，也要移除掉
                Iterator<ItemWrapper<MomentComment>> iterator = pendingComments.iterator();
                // Removing through the iterator lets the loop change the list as it goes; every
                // queued entry with this id is removed.
                while (iterator.hasNext()) {
                    MomentComment pending = iterator.next().getEntry();
                    if (pending != null && pending.comCommentVO != null
                            && TextUtils.equals(pending.comCommentVO.commentId, commentId)) {
                        iterator.remove();
                    }
                }
                break;
        }
    }

    // Empty body, so a back press does nothing in this fragment.
    @Override
    public void onBackPressed() {
    }
}
