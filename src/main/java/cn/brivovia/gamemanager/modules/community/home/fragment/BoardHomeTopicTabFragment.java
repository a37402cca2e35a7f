/*
 * Shows the topic list of one board as a paged list with a single item type. onCreate reads the
 * board id from the arguments, and createModel wraps it in a TopicListModel through
 * createTopicModel; loadData and loadMore both reach that model by casting getModel(). loadData
 * reloads from the first page and replaces the adapter contents, while loadMore appends further
 * data to the end. A home refresh event or a pull at the top of the list calls loadData with
 * refresh set.
 */
package cn.brivovia.gamemanager.modules.community.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.business.common.ui.list.TemplateListFragment;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.LoadMoreView;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.OnRetryListener;
import cn.brivovia.gamemanager.model.content.ContentChannel;
import cn.brivovia.gamemanager.modules.community.home.model.TopicListModel;
import cn.brivovia.gamemanager.modules.community.home.viewholder.ContentTopicFlowItemViewHolder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.protocal.model.PageInfo;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 首页-话题tab
 */
@NotifyEvent(events = {"forum_home_refresh_begin"})
public class BoardHomeTopicTabFragment extends TemplateListFragment {
    private int boardId;
    private String channelId;
    private int channelType;
    private ContentChannel channel;

    @Override
    protected PagedDataSource createModel() {
        // Delegates to createTopicModel, which is protected and can be overridden to supply
        // another TopicListModel; loadData and loadMore cast the model to that type.
        return createTopicModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundleArguments = getBundleArguments();
        if (null != bundleArguments) {
            // Only boardId reaches the model; the channel fields are read here but the model is
            // built from the board id alone.
            boardId = BundleArgs.getInt(bundleArguments, "board_id");
            channel = (ContentChannel) BundleArgs.getParcelable(bundleArguments, "data");
            if (null != channel) {
                channelId = channel.channelId;
                channelType = channel.channelType;
            }
        }
    }

    protected TopicListModel createTopicModel() {
        return new TopicListModel(boardId);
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
    protected void initRefreshHead() {
        super.initRefreshHead();
        // Sets a pull handler whose only action is to reload the first page through loadData with
        // refresh set; the finish and status callbacks do nothing.
        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshFinished() {

            }

            @Override
            public void onStatusChange(int i) {

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadData(true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // A pull may start only when the list cannot scroll further up, that is, when its
                // first row is at the top.
                return !recyclerView.canScrollVertically(-1);
            }
        });
    }

    @Override
    protected void initRecyclerView() {
        // The resolver takes each row's type from its ItemWrapper. Type 1, bound to the topic item
        // holder, is the only type registered here.
        MultiTypeAdapter multiTypeAdapter =
                new MultiTypeAdapter<>(
                        new MultiTypeAdapter.ViewTypeResolver<ItemWrapper>() {
                            @Override
                            public int resolveType(List<ItemWrapper> list, int i) {
                                return list.get(i).getItemType();
                            }
                        });
        multiTypeAdapter.registerWithData(1, ContentTopicFlowItemViewHolder.LAYOUT_ID, ContentTopicFlowItemViewHolder.class,null);
        // Starts empty; rows arrive through setData in loadData and through addItems in loadMore.
        adapter = new HeaderFooterAdapter<>(getContext(), new ArrayList(), multiTypeAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, rows change without animation when the list is replaced.
        recyclerView.setItemAnimator(null);
        // The footer's retry is the only caller of loadMore in this class.
        loadMoreView = LoadMoreView.createWithNoMore(adapter, new OnRetryListener() {
            @Override
            public void onRetry() {
                loadMore();
            }
        });
    }

    @Override
    protected void onInitData() {
        loadData(false);
    }

    private void loadData(final boolean refresh) {
        // A refresh keeps the current rows showing, while a first load shows the loading state.
        // reload(true, …) starts again from the first page.
        if (!refresh) {
            showLoadingState();
        }
        ((TopicListModel) getModel()).reload(true, new ListDataCallback() {
            @Override
            public void onSuccess(Object o, Object o1) {
                onDataLoaded((List<ItemWrapper>) o, (PageInfo) o1);
            }

            public void onDataLoaded(List<ItemWrapper> feeds, PageInfo pageInfo) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // Only a refresh ends the pull animation and reports completion. A failed refresh
                // also sends "forum_home_refresh_complete".
                if (refresh) {
                    refreshLayout.refreshComplete(false, true);
                    Framework.getInstance().getNotificationCenter().sendNotification(Notification2.create("forum_home_refresh_complete"));
                }
                // An empty or null first page shows the empty state without calling setData, so
                // the adapter's previous rows are left as they were.
                if (feeds == null || feeds.isEmpty()) {
                    showEmpty();
                } else {
                    showContent();
                    adapter.setData(feeds);
                    if (((TopicListModel) getModel()).hasMore()) {
                        showReady();
                    } else {
                        showNoMore();
                    }
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (refresh) {
                    refreshLayout.refreshComplete(false, true);
                    Framework.getInstance().getNotificationCenter().sendNotification(Notification2.create("forum_home_refresh_complete"));
                }
                showErrorState();
            }
        });
    }

    // Asks the model for further data through its loadData and appends what comes back. The
    // model's hasMore decides whether the footer stays ready or shows that nothing is left. A
    // failure only marks the footer as failed and keeps the rows already shown, so its retry can
    // call here again.
    private void loadMore() {
        ((TopicListModel) getModel()).loadData(new ListDataCallback() {
            @Override
            public void onSuccess(Object o, Object o1) {
                onMoreDataLoaded((List<ItemWrapper>) o, (PageInfo) o1);
            }

            public void onMoreDataLoaded(List<ItemWrapper> feeds, PageInfo pageInfo) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // New rows go after the existing ones, unlike the first-page load, which replaces
                // them.
                adapter.addItems((Collection) feeds);
                if (((TopicListModel) getModel()).hasMore()) {
                    showReady();
                } else {
                    showNoMore();
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                showFailed();
            }
        });
    }

    @Override
    public void onNotify(Notification2 notification) {
        super.onNotify(notification);
        // Only a foreground tab reloads, so hidden tabs ignore a home refresh.
        if ("forum_home_refresh_begin".equals(notification.id) && isForeground()) {
            loadData(true);
        }
    }
}
