/*
 * Shows one tab of the "my games" screen as a paged list of game entries, chosen by the "tab_id"
 * argument: reserved games, followed games, or a plain list with neither. initViews reads the
 * arguments and subscribes to notifications for the tab, createModel picks the FollowGameModel
 * variant, and loadData or loadMore fill the adapter through ListDataCallback results. The reserve
 * and follow tabs need a signed-in account, so when there is none they show a login prompt instead
 * of the list. Account, reserve and follow notifications then reload the list, empty it or remove
 * single games. The notifications registered in initViews must match the ones removed in
 * onDestroy.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountCommonConst;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.ui.list.TemplateListFragment;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.LoadMoreView;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.OnRetryListener;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.gamemanager.business.common.user.UserInfoManager;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.HomeFragment;
import cn.brivovia.gamemanager.modules.main.home.mine.model.FollowGameModel;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.FollowGameItem;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.MyPlayingGameItem;
import cn.brivovia.gamemanager.modules.main.home.mine.viewholder.DividerViewHolder;
import cn.brivovia.gamemanager.modules.main.home.mine.viewholder.MyFollowReserveGameViewHolder;
import cn.brivovia.gamemanager.modules.main.home.mine.viewholder.MyGameExtendItemViewHolder;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.pref.PrefStore;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.ToastUtil;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的游戏-》我的游戏
 */
public class MyGameFragment extends TemplateListFragment implements NotificationListener {

    /**
     * Tab with no notifications and no login check before the first load; its empty view offers a
     * reload button.
     */
    public static final int TAB_NONE = 0;
    /**
     * 已预约
     */
    public static final int TAB_RESERVE = 1;
    /**
     * 已关注
     */
    public static final int TAB_FOLLOW = 2;

    /**
     * Read from the "has_tolbar" argument; when false the content background is cleared and
     * hasToolBar() reports no toolbar.
     */
    private boolean hasToolBar;

    private String title = "";

    private PrefStore storage;

    /**
     * Stays -1 until initViews copies the "tab_id" argument, so the tab checks below treat the
     * fragment as neither tab before then.
     */
    private int tabId = -1;
    private int pageState;

    @Override
    public void initViews() {
        // The key is spelled "has_tolbar", so any caller must use the same spelling or the toolbar
        // flag reads false.
        hasToolBar = BundleArgs.getBoolean(getBundleArguments(), "has_tolbar");
        title = BundleArgs.getString(getBundleArguments(), "title");
        if (!hasToolBar) {
            // Color 0 is fully transparent, so without a toolbar the content area shows whatever
            // is behind it.
            findView(MainResources.IdRes.ll_content).setBackgroundColor(0);
        }
        // Set before super.initViews so that anything the base class runs from there and that
        // reads tabId gets the real tab.
        tabId = getBundleArguments().getInt("tab_id");
        if (tabId == TAB_RESERVE) {
            // Each name registered here has a matching unregister call in onDestroy; a name added
            // here must be removed there too, or the fragment keeps getting notifications after it
            // is destroyed.
            registerNotification("notify_base_biz_game_reserve_success", this);
            registerNotification("unreserve_game", this);
            registerNotification("base_biz_account_status_change", this);
        } else if (tabId == TAB_FOLLOW) {
            registerNotification("subscribe_game", this);
            registerNotification("unsubscribe_game", this);
            registerNotification("base_biz_account_status_change", this);
            registerNotification("notify_base_biz_game_reserve_success", this);
        }
        super.initViews();
    }

    @Override
    protected void onForeground() {
        super.onForeground();
    }

    @Override
    protected void onBackground() {
        super.onBackground();
    }

    @Override
    protected PagedDataSource createModel() {
        // Reads the argument directly rather than tabId, so the result does not depend on whether
        // initViews has run yet.
        int tab = getBundleArguments().getInt("tab_id");
        switch (tab) {
            case TAB_RESERVE:
                // The model takes 1 for reserved games and 2 for followed games; any other tab,
                // TAB_NONE included, falls back to 1.
                return new FollowGameModel(1);
            case TAB_FOLLOW:
                return new FollowGameModel(2);
            default:
                return new FollowGameModel(1);
        }
    }

    @Override
    public void onNotify(Notification2 notification) {
        super.onNotify(notification);
        // Account changes are checked before the tab branches, so both tabs handle sign-in and
        // sign-out the same way. A TAB_NONE fragment registers nothing, so it never gets here.
        if ("base_biz_account_status_change".equals(notification.name)) {
            String status = notification.bundle.getString("account_status");
            if (AccountCommonConst.Status.LOGINED.toString().equals(status)) {
                // On sign-in, onInitData runs loadData(false), which shows the loading state again
                // before fetching.
                onInitData();
            }
            if (AccountCommonConst.Status.UNLOGINED.toString().equals(status)) {
                // On sign-out, the items are cleared first so the login prompt is not drawn over
                // the previous account's games.
                adapter.clearItems();
                showLoginTips();
            }
        } else if (tabId == TAB_RESERVE) {
            if ("unreserve_game".equals(notification.name)) {
                // showEmptyView only changes anything once the adapter list is empty; it does not
                // take the cancelled game out of the list.
                showEmptyView();
            } else if ("notify_base_biz_game_reserve_success".equals(notification.name)) {
                loadData(true);
            }
        } else if (tabId == TAB_FOLLOW) {
            if ("subscribe_game".equals(notification.name)) {
                loadData(true);
            } else if ("unsubscribe_game".equals(notification.name)) {
                // Followed games are removed one at a time, using the "gameId" carried in the
                // bundle, with no reload.
                removeGameItem(notification.bundle.getInt("gameId"));
            } else if ("notify_base_biz_game_reserve_success".equals(notification.name)) {
                loadData(true);
            }
        }
    }

    @Override
    protected void initToolBar() {
        // Icon 1 opens the message center and icon 2 opens the download manager page by name; back
        // simply pops the navigation stack.
        toolBar.setRightIcon1(AppResources.DrawableRes.ng_navbar_messagebox_icon).setRightIcon2(AppResources.DrawableRes.ng_navbar_download_icon_dark).setTitle(title).setListener(new ToolBar.ToolBarListenerAdapter() {

            @Override
            public void onBackClick() {
                Navigation.goBack();
            }

            @Override
            public void onRightIcon1Click() {
                Navigation.navigate(PageType.MESSAGE_CENTER, null);
            }

            @Override
            public void onRightIcon2Click() {
                Navigation.navigateByName("download_manager", (Bundle) null);
            }
        });
    }

    @Override
    protected void initRefreshHead() {
        super.initRefreshHead();
        refreshLayout.setPtrHandler(new PtrHandler() {

            // 列表滚动到顶部时才允许下拉刷新
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                return !recyclerView.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull refresh passes true, which skips the loading state and the login check in
                // loadData.
                loadData(true);
            }

            @Override
            public void onRefreshFinished() {

            }

            @Override
            public void onStatusChange(int state) {

            }
        });
    }

    @Override
    protected boolean hasToolBar() {
        return hasToolBar;
    }

    @Override
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, calls to setData and addItems redraw rows without change
        // animations.
        recyclerView.setItemAnimator(null);
        MultiTypeAdapter typeAdapter = new MultiTypeAdapter<>(new MultiTypeAdapter.ViewTypeResolver<ItemWrapper>() {

            @Override
            public int resolveType(List<ItemWrapper> dataList, int pos) {
                return dataList.get(pos).getItemType();
            }
        });
        // Types 1 and 2 share the extend-item holder, types 4 and 5 share the follow/reserve
        // holder, and 3 is a divider. A wrapper with any other type has no holder registered here.
        typeAdapter.registerWithData(1, MyGameExtendItemViewHolder.layoutId, MyGameExtendItemViewHolder.class, null);
        typeAdapter.registerWithData(2, MyGameExtendItemViewHolder.layoutId, MyGameExtendItemViewHolder.class, null);
        typeAdapter.registerWithData(4, MyFollowReserveGameViewHolder.layoutId, MyFollowReserveGameViewHolder.class, null);
        typeAdapter.registerWithData(5, MyFollowReserveGameViewHolder.layoutId, MyFollowReserveGameViewHolder.class, null);
        typeAdapter.registerWithData(3, DividerViewHolder.layoutId, DividerViewHolder.class, null);
        adapter = (new HeaderFooterAdapter<ItemWrapper>(getContext(), new ArrayList(), typeAdapter));
        recyclerView.setAdapter(adapter);
        // The footer starts in its no-more state; its retry action calls loadMore to request the
        // next page again.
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

    /**
     * With refresh false, the first load, the loading state is shown, and the reserve and follow
     * tabs stop at the login prompt when signed out. With refresh true, from a pull or a
     * notification, the model reloads straight away.
     */
    private void loadData(final boolean refresh) {
        if (!refresh) {
            showLoadingState();
            if ((tabId == TAB_FOLLOW || tabId == TAB_RESERVE) && !AccountFacade.getService().isLogined()) {
                showLoginTips();
                return;
            }
        }
        getModel().reload(refresh, new ListDataCallback<List<ItemWrapper>, PageInfo>() {
            @Override
            public void onSuccess(List<ItemWrapper> list, PageInfo pageInfo) {
                // Both callbacks return early once the fragment is detached, because the views and
                // resources they touch would not be available.
                if (getActivity() == null || !isAdded()) return;

                if (refresh) {
                    // Ends the pull-refresh header whether the reload succeeded or failed.
                    refreshLayout.refreshComplete(false, true);
                }
                // 显示状态
                if (list != null && !list.isEmpty()) {
                    adapter.setData(list);
                    showContent();
                    if (getModel().hasMore()) {
                        showReady();
                    } else {
                        reset();
                    }
                } else {
                    // An empty result calls showEmptyView, which acts only when the adapter
                    // already holds no rows.
                    showEmptyView();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (getActivity() == null || !isAdded()) return;
                if (refresh) {
                    refreshLayout.refreshComplete(false, true);
                }

                // A "loadOverTime" error on TAB_NONE shows the error state only when no rows are
                // shown; if rows are shown it is logged only when none are, so existing rows stay
                // without a toast.
                if ("loadOverTime".equals(errorCode) && tabId == TAB_NONE) {
                    if (adapter.getDataList().isEmpty()) {
                        StatLogger.NgLog.error("loadOver time", new Object[0]);
                        showErrorState();
                    }
                } else {
                    // For the reserve and follow tabs, a failure while signed out is shown as the
                    // login prompt rather than as an error.
                    if (!AccountFacade.getService().isLogined() && tabId != TAB_NONE) {
                        showLoginTips();
                    } else {
                        // When signed in, or on TAB_NONE, an empty list gets the full error state,
                        // while a list that already has rows keeps them and gets a toast.
                        if (adapter.getDataList().isEmpty()) {
                            showErrorState();
                        } else {
                            ToastUtil.showToast("刷新失败");
                        }
                    }
                }
            }
        });
    }

    public void showLoginTips() {
        // The state view is fixed at 300dp high so the prompt takes only part of the screen;
        // showContent sets it back to match the parent.
        stateView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BackgroundHelper.dpToPx(getContext(), 300)));
        // The same tips string is passed as both texts of the empty view.
        showEmptyView(getString(MainResources.StringRes.mine_game_go_login_tips), getString(MainResources.StringRes.mine_game_go_login_tips),MainResources.DrawableRes.ng_error_default_img);
        stateView.setOnErrorToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry click of the state view is reused to start the sign-in flow.
                goLogin();
            }
        });
        // The empty view's own button is hidden, so the retry click is the only action left on the
        // prompt.
        hideEmptyButton();
    }

    private void goLogin() {
        // After a successful sign-in only the user info is fetched, and both results are ignored.
        // This method never reloads the list; that happens only if an account status notification
        // reaches onNotify.
        AccountFacade.getService().ensureLogin(LoginTarget.create("user_center"), new LoginListener() {
            @Override
            public void onLoginSucceed() {
                UserInfoManager.getInstance().fetchUserInfo(AccountFacade.getService().getUid(), new DataCallback<User>() {
                    @Override
                    public void onSuccess(User data) {

                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {

                    }
                });
            }

            @Override
            public void onLoginCancel() {

            }

            @Override
            public void onLoginFailed(String err, int code, String msg) {

            }
        });
    }

    private void loadMore() {
        // Requests the next page from the model and appends it to the existing rows; a failure
        // puts the footer into its failed state, from which its retry calls this method again.
        getModel().loadData(new ListDataCallback<List<ItemWrapper>, PageInfo>() {
            @Override
            public void onSuccess(List<ItemWrapper> list, PageInfo pageInfo) {
                if (getActivity() == null || !isAdded()) return;
                // The page is appended as given.
                adapter.addItems(list);
                if (getModel().hasMore()) {
                    showReady();
                } else {
                    reset();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (getActivity() == null || !isAdded()) return;
                showFailed();
            }
        });
    }

    public void showEmptyView() {
        // Does nothing while any row is shown, so a callback can call this after every change
        // without hiding remaining games.
        if (adapter != null && adapter.getDataList() != null && adapter.getDataList().isEmpty()) {
            // The shared button switches the home screen to tab 1 and logs a click stat tagged
            // "yyy" for reserved or "ygz" for followed games.
            View.OnClickListener btnClick = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment.switchHomeTab(1, null);
                    if (tabId == TAB_RESERVE) {
                        BizLogBuilder.ofStat("btn_click_zyx").put("column_name", "wdyx_zzw").put("column_element_name", "yyy").commit();
                    } else if (tabId == TAB_FOLLOW) {
                        BizLogBuilder.ofStat("btn_click_zyx").put("column_name", "wdyx_zzw").put("column_element_name", "ygz").commit();
                    }
                }
            };
            // TAB_NONE needs no account, so it always gets the empty view with a button.
            if (tabId == TAB_NONE) {
                stateView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BackgroundHelper.dpToPx(getContext(), 300)));
                // This listener does a refresh load and then shows the loading state.
                stateView.setOnEmptyViewBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData(true);
                        showLoadingState();
                    }
                });
                if (tabId == TAB_RESERVE) {
                    BizLogBuilder.ofStat("block_show_zyx").put("column_name", "wdyx_zzw").put("column_element_name", "yyy").commit();
                } else if (tabId == TAB_FOLLOW) {
                    BizLogBuilder.ofStat("block_show_zyx").put("column_name", "wdyx_zzw").put("column_element_name", "ygz").commit();
                }
                showEmptyViewWithButton(getString(MainResources.StringRes.mine_game_select_your_favorite),
                        getString(MainResources.StringRes.mine_game_select_your_favorite),
                        getString(MainResources.StringRes.mine_game_select_your_game),
                        MainResources.DrawableRes.ng_empty_default_img,btnClick);
            } else if (AccountFacade.getService().isLogined()) {
                if (tabId == TAB_RESERVE) {
                    BizLogBuilder.ofStat("block_show_zyx").put("column_name", "wdyx_zzw").put("column_element_name", "yyy").commit();
                } else if (tabId == TAB_FOLLOW) {
                    BizLogBuilder.ofStat("block_show_zyx").put("column_name", "wdyx_zzw").put("column_element_name", "ygz").commit();
                }
                showEmptyViewWithButton(getString(MainResources.StringRes.mine_game_select_your_favorite),
                        getString(MainResources.StringRes.mine_game_select_your_favorite),
                        getString(MainResources.StringRes.mine_game_select_your_game),
                        MainResources.DrawableRes.ng_empty_default_img,btnClick);
            } else {
                showLoginTips();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removes exactly the names initViews registered for the same tab; tabId keeps that value,
        // so the two lists stay in step only while their tab branches match.
        if (tabId == TAB_RESERVE) {
            unregisterNotification("notify_base_biz_game_reserve_success", this);
            unregisterNotification("unreserve_game", this);
            unregisterNotification("base_biz_account_status_change", this);
        } else if (tabId == TAB_FOLLOW) {
            unregisterNotification("subscribe_game", this);
            unregisterNotification("unsubscribe_game", this);
            unregisterNotification("base_biz_account_status_change", this);
            unregisterNotification("notify_base_biz_game_reserve_success", this);
        }
        super.onDestroy();
    }

    @Override
    public void showLoadingState() {
        // Like showEmpty and showErrorState below, this caps the state view at 300dp before the
        // base class shows the state.
        stateView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BackgroundHelper.dpToPx(getContext(), 300)));
        super.showLoadingState();
    }

    @Override
    public void showEmpty() {
        stateView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BackgroundHelper.dpToPx(getContext(), 300)));
        super.showEmpty();
    }

    @Override
    public void showErrorState() {
        stateView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BackgroundHelper.dpToPx(getContext(), 300)));
        super.showErrorState();
    }

    @Override
    public void showContent() {
        // The full-size layout is posted, so it is applied after super.showContent has returned
        // and not before the base class switches state.
        stateView.post(new Runnable() {
            @Override
            public void run() {
                stateView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
        });
        super.showContent();
    }

    @Override
    protected int getLayoutId() {
        return MainResources.LayoutRes.fragment_mygame_tab;
    }

    /**
     * Finds the first row that heads the given game: a type 0 row holding a MyPlayingGameItem, or
     * a type 5 row holding a FollowGameItem. It removes that row and the rows after it that belong
     * to the game, then returns.
     */
    private void removeGameItem(int gameId) {
        try {
            List<ItemWrapper> list = adapter.getDataList();
            for (int i = 0; i < list.size(); i++) {
                ItemWrapper entity = list.get(i);
                // Wrappers whose type is neither 0 nor 5, or whose entry is of another class, are
                // skipped.
                if (entity.getItemType() == 0) {
                    if (entity.getEntry() instanceof MyPlayingGameItem) {
                        MyPlayingGameItem item = (MyPlayingGameItem) entity.getEntry();
                        if (item.gameId == gameId) {
                            // 当前这个 gameItem 和其附加数据一并删除 ;
                            int removeNum = 2;
                            if (item.extendItems != null) {
                                removeNum += item.extendItems.size();
                            }
                            for (int count = 0; count < removeNum; count++) {
                                // Removing at the same index again and again works because each
                                // removal shifts the next row down into position i.
                                list.remove(i);
                            }
                            // Only rows of the adapter's data list are removed here, and the empty
                            // view appears only if no rows remain.
                            showEmptyView();
                            return;
                        }
                    }
                } else if (entity.getItemType() == 5) {
                    if (entity.getEntry() instanceof FollowGameItem) {
                        FollowGameItem item = (FollowGameItem) entity.getEntry();
                        if (item.gameInfo.base.gameId == gameId) {
                            // 当前这个 gameItem 和其附加数据一并删除 ;
                            int removeNum = 2;
                            if (item.gameRelatedInfoList != null) {
                                removeNum += item.gameRelatedInfoList.size();
                            }
                            for (int count = 0; count < removeNum; count++) {
                                list.remove(i);
                            }
                            showEmptyView();
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as running past the end of the list while removing rows, is
            // logged as a warning; rows removed before it stay removed.
            StatLogger.NgLog.warn(e);
        }
    }

    @Override
    protected boolean hasRefreshLayout() {
        // Returns false even though initRefreshHead installs a refresh handler.
        return false;
    }
}
