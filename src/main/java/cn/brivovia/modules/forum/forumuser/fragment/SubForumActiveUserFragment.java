/*
 * Shows one board's users in a single multi-type RecyclerView, fed by two ForumUserListModel
 * loaders built with codes 0 and 1 for the same fid. loadData starts both refreshes, and each
 * successful callback stores its list and sets its flag. renderIfReady posts to the root view once
 * both flags are set and hands both lists to OnActiveUserActionListener, which builds the rows and
 * submits them to the adapter. Only the code-1 loader pages further: loadMore appends its next
 * page and updates the load-more footer. initViews creates the adapter, the loaders and the state
 * view that the callbacks use, then calls loadData.
 */
package cn.brivovia.modules.forum.forumuser.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.business.common.ui.coordinatelayout.NestedStateView;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.LoadMoreView;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.OnRetryListener;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.net.model.paging.PageIndexPaging;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentWrapper;
import cn.brivovia.modules.forum.forumuser.adapter.OnActiveUserActionListener;
import cn.brivovia.modules.forum.forumuser.model.ForumUserListModel;
import cn.brivovia.modules.forum.forumuser.model.pojo.ForumUserData;
import cn.brivovia.modules.forum.forumuser.viewholder.ForumActiveUserActionVH;
import cn.brivovia.modules.forum.forumuser.viewholder.ForumActiveUserContentVH;
import cn.brivovia.modules.forum.forumuser.viewholder.ForumActiveUserEmptyVH;
import cn.brivovia.modules.forum.forumuser.viewholder.ForumActiveUserHeadVH;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.viewholder.BaseViewHolder;
import com.norrirel.adapter.viewholder.LayoutHolderFactory;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads two lists for one board in parallel and renders them only after both have finished.
 */
public class SubForumActiveUserFragment extends SubFragmentWrapper {
    RecyclerView recyclerView;
    /**
     * Builds rows from the two lists and also serves as the listener of every expand-row holder.
     */
    OnActiveUserActionListener listBuilder;
    HeaderFooterAdapter<ForumUserData> adapter;
    ForumUserListModel activeLoader;
    ForumUserListModel newLoader;

    /**
     * Latest results from each loader. Both are null until that loader's first callback replaces
     * them.
     */
    ArrayList<ForumUserData> activeUsers;
    ArrayList<ForumUserData> newUsers;

    PtrFrameLayout ptrFrame;
    NestedStateView stateView;

    int fid;
    private LoadMoreView loadMoreView;
    /**
     * renderIfReady waits for both flags. activeLoaded is set only on success, while newLoaded is
     * set on success and on failure.
     */
    boolean activeLoaded = false;
    boolean newLoaded = false;

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(AppResources.layout.forum_sub_community_square_fragment);

        // Reads the board id under FID_ARG and falls back to 0 when it is missing. The bundle
        // arguments themselves must be present.
        fid = getBundleArguments().getInt(ForumUserFragment.FID_ARG);
        lazyLoad = true;
        initViews();
    }

    /**
     * Both requests start together; the loading state stays until both finish or the active
     * request fails.
     */
    public void loadData() {
        stateView.setState(NGStateView.ContentState.LOADING);
        activeLoader.refresh(new ListDataCallback<List<ForumUserData>, PageIndexPaging>() {
            @Override
            public void onSuccess(List<ForumUserData> forumUserData, PageIndexPaging pageIndexPaging) {
                // Ignores results that arrive after the fragment is detached, because the views
                // touched below belong to it.
                if (!isAdded()) {
                    return;
                }
                activeLoaded = true;
                activeUsers = new ArrayList<>();
                if (forumUserData != null) {
                    activeUsers.addAll(forumUserData);
                }
                // A non-empty first page sets the footer to ready, and anything else sets it to
                // no-more. The other loader's callback also sets the footer, so whichever callback
                // finishes last decides its state.
                if (forumUserData != null && !forumUserData.isEmpty()) {
                    loadMoreView.showReady();
                } else {
                    loadMoreView.showNoMore();
                }
                renderIfReady();
            }

            @Override
            public void onFailure(String s, String s1) {
                // Only switches to the error state. activeLoaded stays false, so renderIfReady
                // never shows content for this round.
                stateView.setState(NGStateView.ContentState.ERROR);
            }
        });

        newLoader.refresh(new ListDataCallback<List<ForumUserData>, PageIndexPaging>() {
            @Override
            public void onSuccess(List<ForumUserData> forumUserData, PageIndexPaging pageIndexPaging) {
                if (!isAdded()) {
                    return;
                }
                newLoaded = true;
                newUsers = new ArrayList<>();
                if (forumUserData != null) {
                    newUsers.addAll(forumUserData);
                }
                renderIfReady();

                // This post is queued after any render post that renderIfReady just made, so it
                // runs after setUsers has submitted the rows.
                if (forumUserData == null) {
                    mRootView.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.addItems(new ArrayList<ForumUserData>());
                        }
                    });

                }
                if (forumUserData != null && !forumUserData.isEmpty()) {
                    loadMoreView.showReady();
                } else {
                    loadMoreView.showNoMore();
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                // A failure here counts as an empty new-member list, so rendering is not blocked.
                newLoaded = true;
                newUsers = new ArrayList<>();
                renderIfReady();
            }
        });
    }

    // 两个列表都加载完成后再一起展示
    public void renderIfReady() {
        // For example, if the active list returns first, only its flag is set. When the new list
        // then returns, both flags are true and one post is made. Any further successful callback
        // while both flags stay set posts again.
        if (activeLoaded && newLoaded) {
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    // The first argument fills the upper group, which is previewed with an expand
                    // row when it has more than three entries. The second argument fills the lower
                    // group. setUsers copies both lists.
                    listBuilder.setUsers(activeUsers, newUsers);
                    stateView.setState(NGStateView.ContentState.CONTENT);
                }
            });
        }
    }

    /**
     * Pages only the code-1 loader. When that loader reports no more pages, no request is made and
     * a footer refresh is posted that checks hasMore again.
     */
    public void loadMore() {
        if (!newLoader.hasMore()) {
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    if (!newLoader.hasMore()) {
                        loadMoreView.showNoMore();
                    } else {
                        loadMoreView.showReady();
                    }
                }
            });
            return;
        }
        newLoader.loadData(new ListDataCallback<List<ForumUserData>, PageIndexPaging>() {
            @Override
            public void onSuccess(final List<ForumUserData> users, PageIndexPaging pageIndexPaging) {
                if (!isAdded()) {
                    return;
                }
                // Runs through the root view's queue, behind any render post already waiting, so
                // the page is added after the rows built by setUsers.
                mRootView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (users != null) {
                            adapter.addItems(users);
                        }
                        if (!newLoader.hasMore()) {
                            loadMoreView.showNoMore();
                        } else {
                            loadMoreView.showReady();
                        }
                    }
                });

            }

            @Override
            public void onFailure(String s, String s1) {
                // Shows the failed footer. Its retry listener, set in initViews, calls loadMore
                // again.
                loadMoreView.showFailed();
            }
        });
    }

    public void initViews() {
        getHeaderBar().setHeaderVisibility(View.GONE);

        recyclerView = (RecyclerView) findViewById(AppResources.id.content_recycle);
        // Each row's view type is its type field. The registrations below map 0 to the head
        // holder, 1 to content, 3 to action and 2 to empty.
        MultiTypeAdapter<ForumUserData> multiAdapter = new MultiTypeAdapter<>(new MultiTypeAdapter.ViewTypeResolver<ForumUserData>() {
            @Override
            public int resolveType(List<ForumUserData> forumUsers, int position) {
                return forumUsers.get(position).type;
            }
        });
        multiAdapter.register(0, ForumActiveUserHeadVH.LAYOUT_RES, ForumActiveUserHeadVH.class);
        multiAdapter.register(1, ForumActiveUserContentVH.LAYOUT_RES, ForumActiveUserContentVH.class);
        // Each action holder is created with listBuilder as its listener. listBuilder is assigned
        // a few lines further down, before any data arrives, so it is already set when a holder is
        // first created.
        multiAdapter.registerCreator(3, new LayoutHolderFactory(ForumActiveUserActionVH.LAYOUT_RES, ForumActiveUserActionVH.class) {
            @Override
            public BaseViewHolder instantiateHolder(ViewGroup parent, int layoutRes) {
                BaseViewHolder holder = super.instantiateHolder(parent, layoutRes);
                if (holder instanceof ForumActiveUserActionVH) {
                    ((ForumActiveUserActionVH) holder).setListener(listBuilder);
                }
                return holder;
            }
        });
        multiAdapter.register(2, ForumActiveUserEmptyVH.LAYOUT_RES, ForumActiveUserEmptyVH.class);

        adapter = new HeaderFooterAdapter<>(recyclerView.getContext(), multiAdapter);
        listBuilder = new OnActiveUserActionListener(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // With no item animator, the whole-list resubmits from setUsers and expand redraw without
        // change animations.
        recyclerView.setItemAnimator(null);
        // The footer starts in the no-more state, and its retry action calls loadMore.
        loadMoreView = LoadMoreView.createWithNoMore(adapter, new OnRetryListener() {
            @Override
            public void onRetry() {
                loadMore();
            }
        });
        recyclerView.setAdapter(adapter);
        // Both loaders use this fragment's fid and differ only in their first argument. They must
        // exist before loadData runs below.
        newLoader = new ForumUserListModel(1, fid);
        activeLoader = new ForumUserListModel(0, fid);
        ptrFrame = (PtrFrameLayout) findViewById(AppResources.id.ptrframelayout);
        stateView = (NestedStateView) findViewById(AppResources.id.stateview);
        // Loading starts last, once every field the callbacks touch has been assigned.
        loadData();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected boolean needsVisibilityCheck() {
        return true;
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {

    }

    @Override
    public Class getHostActivity() {
        return null;
    }
}
