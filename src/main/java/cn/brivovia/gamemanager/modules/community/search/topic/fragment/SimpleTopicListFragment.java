/*
 * Shows a list of topics for the user to pick from: either the search results for a keyword, or a
 * board's topics grouped into titled sections, chosen by the "type" argument. onCreate reads the
 * arguments, createModel turns them into a SearchTopicModel or a BoardTopicModel, and initViews
 * builds a two-type adapter and starts the first load. Topic rows (type 0) and title rows (type 1)
 * share one HeaderFooterAdapter, and clicks and checked state go to an optional
 * TopicSelectListener. The first page fills the adapter and later pages are added through
 * loadMore, while the load-more footer and the state view follow hasMore and failures.
 */
package cn.brivovia.gamemanager.modules.community.search.topic.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.business.common.ui.list.TemplateListFragment;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.LoadMoreView;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.OnRetryListener;
import cn.brivovia.gamemanager.model.content.topic.Topic;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.search.topic.model.BoardTopicModel;
import cn.brivovia.gamemanager.modules.community.search.topic.model.SearchTopicModel;
import cn.brivovia.gamemanager.modules.community.search.topic.viewholder.TitleItemViewHolder;
import cn.brivovia.gamemanager.modules.community.search.topic.viewholder.TopicItemViewHolder;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.protocal.model.PageInfo;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class SimpleTopicListFragment extends TemplateListFragment<PagedDataSource> {

    private RecyclerView recyclerView4;
    private HeaderFooterAdapter<ItemWrapper> adapter4;

    /**
     * These are the values of the "type" argument. Bundle.getInt returns 0 for a missing key, so a
     * bundle without "type" gives the board list.
     */
    public static final int TYPE_BOARD = 0;
    public static final int TYPE_SEARCH = 1;

    private int type;
    private String keyword;
    private int boardId;
    private String boardName;
    /**
     * The listener is optional; when it is null, clicks do nothing and no topic is shown as
     * checked.
     */
    private TopicSelectListener listener;

    public void setListener(TopicSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected PagedDataSource createModel() {
        // Reads the fields set by readArguments, so the arguments must be read before the model is
        // created. Any type other than TYPE_SEARCH falls back to the board model.
        if (type == TYPE_SEARCH) {
            return new SearchTopicModel(keyword);
        } else {
            return new BoardTopicModel(boardId, boardName);
        }
    }

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    protected boolean hasRefreshLayout() {
        return false;
    }

    /**
     * With no arguments every field keeps its default, which yields a board list with boardId 0
     * and a null keyword and name.
     */
    private void readArguments() {
        Bundle bundle = getBundleArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
            keyword = bundle.getString("keyword");
            boardId = BundleArgs.getInt(bundle, "board_id");
            boardName = BundleArgs.getString(bundle, "board_name");
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        rootView.setBackgroundColor(Color.WHITE);

        recyclerView4 = findRootView(CommunityResources.ViewIds.recycler_view);
        recyclerView4.setLayoutManager(new LinearLayoutManager(getContext()));

        // Each row's view type comes from the wrapper's item type. The models build topic rows
        // with 0 and section titles with 1, which match the two registrations below.
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter<>(new MultiTypeAdapter.ViewTypeResolver<ItemWrapper>() {

            @Override
            public int resolveType(List<ItemWrapper> dataList, int position) {
                ItemWrapper itemWrapper = dataList.get(position);
                return itemWrapper.getItemType();
            }

        });
        multiTypeAdapter.registerWithListener(0, TopicItemViewHolder.LAYOUT_RES, TopicItemViewHolder.class,
                new TopicItemViewHolder.TopicActionListener() {

                    @Override
                    public void onTopicClick(View view, Topic topic, int position) {
                        if (listener != null) {
                            listener.onTopicClick(topic);
                            // Redraws only the clicked row, so that its checked state is read
                            // again through isTopicChecked after the listener has handled the
                            // click.
                            adapter4.refreshItem(position);
                        }
                    }

                    @Override
                    public boolean isTopicChecked(Topic topic) {
                        // Checked state comes from the listener's onTopicLongClick result; with no
                        // listener every topic reads as unchecked.
                        return null != listener && listener.onTopicLongClick(topic);
                    }
                });

        multiTypeAdapter.register(1, TitleItemViewHolder.LAYOUT_RES, TitleItemViewHolder.class);

        adapter4 = new HeaderFooterAdapter<>(getContext(), new ArrayList<ItemWrapper>(), multiTypeAdapter);
        recyclerView4.setAdapter(adapter4);

        // Retrying from the footer calls loadMore again. The models advance their page only on
        // success, so the same page is requested again.
        loadMoreView = LoadMoreView.createWithRetry(adapter4, new OnRetryListener() {

            @Override
            public void onRetry() {
                loadMore();
            }
        });

        // A full-page error retries from the first page, not from the page that failed.
        stateView.setOnErrorToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingState();
                loadFirstPage();
            }
        });

        showLoadingState();
        loadFirstPage();
    }

    private void loadFirstPage() {
        getModel().reload(true, new ListDataCallback<List<ItemWrapper<Topic>>, PageInfo>() {

            @Override
            public void onSuccess(List<ItemWrapper<Topic>> dataList, PageInfo nextPageInfo) {
                // Skips all UI work when the response arrives after the fragment has left its
                // activity.
                if (isAdded() && getActivity() != null) {
                    if (dataList == null || dataList.isEmpty()) {
                        // Search results get their own empty message, while the board list uses
                        // the default empty state.
                        if (type == TYPE_SEARCH) {
                            stateView.setViewState(NGStateView.ContentState.EMPTY, "地球上暂无此话题，试试别的话题吧");
                        } else {
                            showEmpty();
                        }
                    } else {
                        showContent();
                        adapter4.setData(dataList);
                        // hasMore reads the model's page info, which the model updates before it
                        // calls back, so the footer state matches the page just received.
                        if (getModel().hasMore()) {
                            showReady();
                        } else {
                            showNoMore();
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (isAdded() && getActivity() != null) {
                    // A failed first page turns the whole view to the error state, whose retry
                    // handler was set in initViews.
                    showErrorState();
                }
            }
        });
    }

    private void loadMore() {
        getModel().loadData(new ListDataCallback<List<ItemWrapper<Topic>>, PageInfo>() {

            @Override
            public void onSuccess(List<ItemWrapper<Topic>> dataList, PageInfo nextPageInfo) {
                if (isAdded() && getActivity() != null) {
                    // An empty page ends paging even if the model's page info still reports more
                    // pages.
                    if (dataList == null || dataList.isEmpty()) {
                        showNoMore();
                    } else {
                        adapter4.addItems(dataList);
                        if (getModel().hasMore()) {
                            showReady();
                        } else {
                            showNoMore();
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (isAdded() && getActivity() != null) {
                    // Shows the footer's failed state; tapping retry there calls loadMore again.
                    showFailed();
                }
            }
        });
    }

    /**
     * Receives topic clicks and, through onTopicLongClick, answers whether a topic is checked when
     * its row is drawn.
     */
    public interface TopicSelectListener {

        void onTopicClick(Topic topic);

        boolean onTopicLongClick(Topic topic);

    }
}
