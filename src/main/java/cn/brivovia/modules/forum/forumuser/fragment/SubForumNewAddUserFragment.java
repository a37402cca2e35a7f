/*
 * Shows a forum's newcomer list in a vertical RecyclerView, loaded page by page through a
 * ForumUserListModel. On first initialization it reads the forum id from the arguments, then
 * builds the views, adapter and model in initViews, which starts the first load at once.
 * loadInitialData moves the state view through loading, empty, content or error, while loadMore
 * appends further pages. Both post their results onto the root view, then set the footer to ready
 * or no-more from the model's paging state. The footer's retry action calls loadMore again.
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
import cn.brivovia.modules.forum.forumuser.model.ForumUserListModel;
import cn.brivovia.modules.forum.forumuser.model.pojo.ForumUserData;
import cn.brivovia.modules.forum.forumuser.viewholder.ForumActiveUserContentVH;
import cn.brivovia.modules.forum.forumuser.viewholder.ForumActiveUserEmptyVH;
import cn.brivovia.modules.forum.forumuser.viewholder.ForumActiveUserHeadVH;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 新晋用户
 */

public class SubForumNewAddUserFragment extends SubFragmentWrapper {


    RecyclerView recyclerView;
    /**
     * Wraps the multi-type adapter so the load-more footer can be attached to it.
     */
    HeaderFooterAdapter<ForumUserData> adapter;
    ForumUserListModel model;
    PtrFrameLayout ptrFrameLayout;
    NestedStateView stateView;
    private LoadMoreView loadMoreView;

    /**
     * Forum id taken from the "fid" argument; the model is built with it, so it must be set before
     * initViews runs.
     */
    int forumId;

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {

    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(AppResources.layout.forum_sub_community_square_fragment);
        Bundle bundle = getBundleArguments();
        // This is read before initViews below because the model created there takes the id at
        // construction. An absent key gives 0 from Bundle.getInt.
        forumId = bundle.getInt("fid");
        lazyLoad = true;

        initViews();

    }

    /**
     * Resets paging to the first page and replaces the adapter's data with the result. The type is
     * set again before each refresh so the model keeps requesting the newcomer list.
     */
    public void loadInitialData() {
        model.setType(ForumUserData.LOAD_TYPE_NEW_ADD);
        stateView.setState(NGStateView.ContentState.LOADING);
        model.refresh(new ListDataCallback<List<ForumUserData>, PageIndexPaging>() {
            @Override
            public void onSuccess(List<ForumUserData> datas, PageIndexPaging pageIndexPaging) {
                // Skips the update once the fragment is detached, so no views are touched
                // afterwards.
                if (!isAdded()) {
                    return;
                }
                final ArrayList<ForumUserData> items = (ArrayList<ForumUserData>) datas;

                // Posting onto the root view runs the update on the main thread's queue.
                mRootView.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null list is how an empty page arrives, because parseList returns null
                        // for an empty array; it shows the empty state and leaves the adapter
                        // untouched.
                        if (items == null || items.size() == 0) {
                            stateView.setState(NGStateView.ContentState.EMPTY);
                        } else {
                            adapter.setData(items);
                            stateView.setState(NGStateView.ContentState.CONTENT);
                        }

                        // hasMore reads the page info the model stored just before calling back,
                        // so the footer reflects the page just received.
                        if (!model.hasMore()) {
                            loadMoreView.showNoMore();
                        } else {
                            loadMoreView.showReady();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                stateView.setState(NGStateView.ContentState.ERROR);
            }
        });
    }

    /**
     * Requests the page after the last one loaded and appends it. On failure the footer shows its
     * retry state, whose listener calls this method again.
     */
    public void loadMore() {
        model.loadData(new ListDataCallback<List<ForumUserData>, PageIndexPaging>() {
            @Override
            public void onSuccess(List<ForumUserData> datas, PageIndexPaging pageIndexPaging) {
                if (!isAdded()) {
                    return;
                }
                final ArrayList<ForumUserData> items = (ArrayList<ForumUserData>) datas;
                mRootView.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null list means the page came back empty, so nothing is appended.
                        if (items != null) {
                            adapter.addItems(items);
                        }
                        if (!model.hasMore()) {
                            loadMoreView.showNoMore();
                        } else {
                            loadMoreView.showReady();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                loadMoreView.showFailed();
            }
        });
    }

    public void initViews() {
        getHeaderBar().setHeaderVisibility(View.GONE);
        recyclerView = (RecyclerView) findViewById(AppResources.id.content_recycle);
        // Each row's view type is the item's own type field. The three registered types map to the
        // header, content and empty holders, and parse gives every server item TYPE_CONTENT.
        MultiTypeAdapter<ForumUserData> mu = new MultiTypeAdapter<>(new MultiTypeAdapter.ViewTypeResolver<ForumUserData>() {
            @Override
            public int resolveType(List<ForumUserData> list, int position) {
                int type = list.get(position).type;
                return type;
            }
        });

        mu.register(ForumUserData.TYPE_CLASS, ForumActiveUserHeadVH.LAYOUT_RES, ForumActiveUserHeadVH.class);
        mu.register(ForumUserData.TYPE_CONTENT, ForumActiveUserContentVH.LAYOUT_RES, ForumActiveUserContentVH.class);
        mu.register(ForumUserData.TYPE_EMPTY, ForumActiveUserEmptyVH.LAYOUT_RES, ForumActiveUserEmptyVH.class);
        adapter = new HeaderFooterAdapter<>(recyclerView.getContext(), mu);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(null);

        // Created before loadInitialData runs, since the load callbacks update this footer.
        loadMoreView = LoadMoreView.createWithNoMore(adapter, new OnRetryListener() {
            @Override
            public void onRetry() {
                SubForumNewAddUserFragment.this.loadMore();
            }
        });

        recyclerView.setAdapter(adapter);
        model = new ForumUserListModel(ForumUserData.LOAD_TYPE_NEW_ADD, forumId);
        ptrFrameLayout = (PtrFrameLayout) findViewById(AppResources.id.ptrframelayout);
        // Must be found before loadInitialData, which sets it to loading immediately.
        stateView = (NestedStateView) findViewById(AppResources.id.stateview);
        loadInitialData();
    }

    @Override
    protected void onShow() {
        super.onShow();

    }

    @Override
    public Class getHostActivity() {
        return null;
    }

    @Override
    protected boolean needsVisibilityCheck() {
        return true;
    }
}
