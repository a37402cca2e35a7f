/*
 * Shows a paged list of community boards of the kind given in the "type" argument (hot, followed
 * or searched by "keyword") and turns a tapped board into a notification that carries the board
 * and its first topics. readArguments stores the arguments in fields, and newModel passes them to
 * a BoardListModel. loadFirstPage and loadNextPage drive that model, feed its wrapped rows into
 * adapter2, and pick the state view and load-more footer from the model's hasMore. For followed
 * boards the first load waits until the user is logged in. Tapping a row runs loadTopics, which
 * shows a loading dialog, fetches topics and then calls openForumChoose.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.fragment.fragment.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.business.common.dialog.LoadingDialog;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.business.common.ui.list.TemplateListFragment;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.LoadMoreView;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.OnRetryListener;
import cn.brivovia.gamemanager.model.community.BoardInfo;
import cn.brivovia.gamemanager.model.content.topic.Topic;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.home.model.TopicListModel;
import cn.brivovia.gamemanager.modules.community.post.edit.fragment.fragment.model.BoardListModel;
import cn.brivovia.gamemanager.modules.community.post.edit.fragment.fragment.viewholder.SimpleBoardItemViewHolder;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.uikit.recyclerview.decoration.DividerItemDecoration;
import cn.brivovia.library.uikit.recyclerview.decoration.ItemDivider;
import cn.brivovia.library.util.KeyboardUtil;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 板块列表
 */
public class SimpleBoardListFragment extends TemplateListFragment {
    private RecyclerView recyclerView2;
    private HeaderFooterAdapter<ItemWrapper> adapter2;
    /**
     * Compared against the TYPE_ constants of BoardListModel; it chooses the login gate and the
     * empty-state wording here and is also sent along in openForumChoose.
     */
    private int boardType;
    /**
     * Only used by the model when the type is neither hot nor followed, i.e. for search.
     */
    private String keyword;
    /**
     * Created on the first tap in loadTopics and reused for later taps.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected boolean hasRefreshLayout() {
        return false;
    }

    @Override
    protected PagedDataSource createModel() {
        // The model copies boardType and keyword into final fields when it is built, so
        // readArguments must already have run for the model to get the right request.
        return newModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 关注板块，2 搜索板块
        readArguments();
    }

    /**
     * Bundle.getInt returns 0 when "type" is absent, which equals TYPE_HOT_BOARD; getString
     * returns null when "keyword" is absent.
     */
    private void readArguments() {
        Bundle arguments = getBundleArguments();
        boardType = arguments.getInt("type");
        keyword = arguments.getString("keyword");
    }

    @Override
    public void initViews() {
        super.initViews();
        findRootView(CommunityResources.ViewIds.tool_bar).setVisibility(View.GONE);
        recyclerView2 = (RecyclerView) findRootView(CommunityResources.ViewIds.recycler_view);
        recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        // Without an animator, setData and addItems redraw rows with no change animation.
        recyclerView2.setItemAnimator(null);
        // The divider is one pixel high and as wide as the screen, and setBounds is given the same
        // size.
        ItemDivider divider = new ItemDivider(
                getContext().getResources().getColor(CommunityResources.ColorIds.color_ffebebeb), KeyboardUtil.getScreenWidth(getContext()), 1);
        divider.setBounds(0, 0, KeyboardUtil.getScreenWidth(getContext()), 1);
        recyclerView2.addItemDecoration(new DividerItemDecoration(divider, true, false));
        // A row's view type is read from its ItemWrapper; BoardListModel wraps every board with
        // type 0, the only type registered below.
        MultiTypeAdapter<ItemWrapper> typeAdapter = new MultiTypeAdapter<>(
                new MultiTypeAdapter.ViewTypeResolver<ItemWrapper>() {
                    @Override
                    public int resolveType(List<ItemWrapper> itemList, int position) {
                        return itemList.get(position).getItemType();
                    }
                });
        typeAdapter.registerWithListener(0, SimpleBoardItemViewHolder.LAYOUT_ID, SimpleBoardItemViewHolder.class, new SimpleBoardItemViewHolder.OnBoardClickListener() {
            @Override
            public void onBoardClick(View view, BoardInfo info, int position) {
                loadTopics(info);
            }
        });
        adapter2 = new HeaderFooterAdapter<>(getContext(), new ArrayList(), typeAdapter);
        recyclerView2.setAdapter(adapter2);
        // The footer is attached to adapter2. A retry calls loadNextPage again, and it asks for
        // the same page because the model updates its page info only on success.
        this.loadMoreView = LoadMoreView.createWithRetry(adapter2, new OnRetryListener() {
            @Override
            public void onRetry() {
                loadNextPage();
            }
        });
        // The error state comes only from a failed first page, so a retry restarts from page 1.
        this.stateView.setOnErrorToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingState();
                loadFirstPage();
            }
        });

        // A logged-out user asking for followed boards gets a login prompt instead of a request;
        // every other case loads immediately.
        if (boardType == BoardListModel.TYPE_FOLLOW_BOARD && !AccountFacade.getService().isLogin()) {
            showEmptyView("还没有登录哦", "立即登录", CommunityResources.BackgroundIds.ng_group_empty_default_img);
            this.stateView.setOnEmptyViewBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a successful login starts the load; cancel and failure leave the login
                    // prompt on screen, so the user can tap it again.
                    AccountFacade.getService().ensureLogin(LoginTarget.create("bbs"), new LoginListener() {
                        @Override
                        public void onLoginSucceed() {
                            showLoadingState();
                            loadFirstPage();
                        }

                        @Override
                        public void onLoginCancel() {

                        }

                        @Override
                        public void onLoginFailed(String accountInfo, int resultCode, String desc) {

                        }
                    });
                }
            });
        } else {
            showLoadingState();
            loadFirstPage();
        }
    }

    /**
     * Ignores a null board. Otherwise it shows the shared loading dialog until the topic request
     * answers.
     */
    public void loadTopics(final BoardInfo boardInfo) {
        if (boardInfo == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.show();
        // Both outcomes close the dialog and call openForumChoose; a failure passes null as the
        // topic list, so listeners still get the board.
        new TopicListModel(boardInfo.boardId).loadFirstTopics(new ListDataCallback() {
            @Override
            public void onSuccess(Object o, Object page) {
                handleTopics((List<Topic>) o, (PageInfo) page);
            }

            public void handleTopics(List<Topic> topicList, PageInfo pageInfo) {
                // The response can arrive after the fragment is detached, and then no UI is
                // touched.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                loadingDialog.dismiss();
                // The topics are copied into an ArrayList because putParcelableArrayList accepts
                // only that type.
                ArrayList<Topic> arrayList = new ArrayList<>();
                arrayList.addAll(topicList);
                openForumChoose(boardInfo, arrayList);
            }

            @Override
            public void onFailure(String code, String msg) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                loadingDialog.dismiss();
                openForumChoose(boardInfo, null);
            }
        }, 2);
    }

    /**
     * Packs the list type, the board under "data" and the topics under "topic_list" into a
     * "base_biz_forum_choose" notification sent through the framework environment.
     */
    public void openForumChoose(final BoardInfo info, ArrayList<Topic> topicList) {
        Bundle bundle = new BundleBuilder().putInt("type", boardType).putParcelable("data", info).putParcelableArrayList("topic_list", topicList).create();
        Framework.getInstance().getEnvironment().sendNotification(Notification2.create("base_biz_forum_choose", bundle));
    }

    /**
     * The returned model is fixed to the boardType and keyword current at this call.
     */
    protected BoardListModel newModel() {
        return new BoardListModel(boardType, keyword);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-reads the arguments each time the fragment becomes visible; a model that already
        // exists keeps the values it was built with.
        if (isVisibleToUser) {
            readArguments();
        }
    }

    /**
     * Fetches page 1 and replaces whatever is shown. It is used for the initial load, for error
     * retry and after login.
     */
    private void loadFirstPage() {
        ((BoardListModel) getModel()).reload(true, new ListDataCallback() {
            @Override
            public void onSuccess(Object o, Object page) {
                handleFirstPage((List<ItemWrapper<BoardInfo>>) o, (PageInfo) page);
            }

            public void handleFirstPage(List<ItemWrapper<BoardInfo>> boardList, PageInfo pageInfo) {
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                // An empty result gets wording by type: followed boards and search results each
                // get their own message and image, and any other type gets the default empty view.
                if (boardList == null || boardList.isEmpty()) {
                    if (boardType == BoardListModel.TYPE_FOLLOW_BOARD) {
                        showEmptyView("", "暂时没有加入任何圈子哦", CommunityResources.BackgroundIds.ng_group_empty_default_img);
                    } else if (boardType == BoardListModel.TYPE_SEARCH_BOARD) {
                        stateView.setEmptyImage(CommunityResources.BackgroundIds.ng_group_empty_default_img);
                        stateView.setEmptyTxt("地球上暂无此圈，试试别的圈子吧");
                        showEmpty();
                    } else {
                        showEmpty();
                    }
                    return;
                }
                showContent();
                // setData replaces earlier rows, so a reload after a retry or a login does not
                // duplicate boards.
                adapter2.setData(boardList);
                // The model updates its page info before calling back, so hasMore here reflects
                // this response.
                if (((BoardListModel) getModel()).hasMore()) {
                    showReady();
                } else {
                    showNoMore();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                showErrorState();
            }
        });
    }

    /**
     * Fetches the page after the last successful one and appends it.
     */
    private void loadNextPage() {
        ((BoardListModel) getModel()).loadData(new ListDataCallback() {
            @Override
            public void onSuccess(Object o, Object pageInfo) {
                handleNextPage((List<ItemWrapper<BoardInfo>>) o, (PageInfo) pageInfo);
            }

            public void handleNextPage(List<ItemWrapper<BoardInfo>> boardList, PageInfo pageInfo) {
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                // Raw Collection cast because addItems is called on an adapter typed with raw
                // ItemWrapper.
                adapter2.addItems((Collection) boardList);
                if (((BoardListModel) getModel()).hasMore()) {
                    showReady();
                } else {
                    showNoMore();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                // Unlike a first-page failure, this keeps the rows already shown and reports
                // through showFailed instead of the error state.
                showFailed();
            }

        });
    }

}
