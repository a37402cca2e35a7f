/*
 * Shows one tab of the home "my games" list (playing, following or history, chosen by the "tab_id"
 * argument) in a RecyclerView fed by MyPlayingGameModel. Full loads come from loadData (first
 * load, pull-to-refresh, installs, login) and, on the playing tab, from loadPlayingGames when the
 * page returns to the foreground. Both replace the shared HeaderFooterAdapter's data and then
 * insert a type-8 entry at the top, while loadMore appends pages. Four notifications registered in
 * initViews drive updates: installs reload, uninstalls remove rows in place, a game-open event
 * suppresses the next foreground reload, and a login reloads. The stateView is 300dp tall for
 * loading, empty and error states and full height for content.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountCommonConst;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.text.CollectionUtils;
import cn.brivovia.gamemanager.business.common.ui.list.TemplateListFragment;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.LoadMoreView;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.OnRetryListener;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.gamemanager.business.common.user.UserInfoManager;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.HomeFragment;
import cn.brivovia.gamemanager.modules.main.home.mine.model.MyPlayingGameModel;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.DividerLinePandelData;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.FollowGameItem;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.MyPlayingGameItem;
import cn.brivovia.gamemanager.modules.main.home.mine.viewholder.DividerViewHolder;
import cn.brivovia.gamemanager.modules.main.home.mine.viewholder.MyGameExtendItemViewHolder;
import cn.brivovia.gamemanager.modules.main.home.mine.viewholder.MyGameViewHolder;
import cn.brivovia.gamemanager.modules.main.home.mine.viewholder.ScreenEntryViewHolder;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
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
 * 首页My - 我的游戏
 */
public class MyPlayingGameFragment extends TemplateListFragment implements NotificationListener {
    /**
     * Values compared against tabId. Bundle.getInt returns 0 for a missing "tab_id", so a fragment
     * created without that argument behaves as the playing tab.
     */
    public static final int TAB_ID_PLAYING = 0;
    public static final int TAB_ID_FOLLOWING = 1;
    public static final int TAB_ID_HISTORY = 2;
    private String title = "";
    private boolean hasToolbar;
    /**
     * Stays -1 until initViews reads the argument, so no tab-specific branch matches before then.
     */
    private int tabId = -1;

    private PrefStore storage;
    /**
     * Display count parsed from the stored tips record by shouldShowCreateFolderTips; it is only
     * read there, against the limit of 3.
     */
    private int createFolderTipsCount;

    /**
     * Counts onForeground calls so the playing tab skips the reload on its first appearance, when
     * onInitData already loads.
     */
    private int foregroundCount = 0;
    /**
     * Guards loadPlayingGames so overlapping foreground events start only one reload; both
     * callbacks clear it.
     */
    private boolean isLoading = false;
    /**
     * Set by markGameOpened; consumed by the next onForeground on the playing tab.
     */
    private boolean skipNextRefresh = false;

    @Override
    public void initViews() {
        // The toolbar flag and title are read before super.initViews() so they are already set if
        // the base setup calls hasToolBar() or initToolBar().
        hasToolbar = BundleArgs.getBoolean(getBundleArguments(), "has_tolbar");
        title = BundleArgs.getString(getBundleArguments(), "title");
        if (!hasToolbar) {
            // Colour 0 is fully transparent, so the content area shows whatever is behind it when
            // the page has no toolbar of its own.
            findView(MainResources.IdRes.ll_content).setBackgroundColor(0);
        }
        tabId = getBundleArguments().getInt("tab_id");
        registerNotification("base_biz_package_installed", this);
        registerNotification("base_biz_package_uninstalled", this);
        registerNotification("notify_open_one_game", this);
        registerNotification("base_biz_account_status_change", this);
        // recyclerView is only touched after this call, which is where the base class sets it up.
        super.initViews();

        if (shouldShowCreateFolderTips()) {
            // The listener is installed only if the tip is due now, and the condition is checked
            // again on touch because the stored record may have changed meanwhile.
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // 执行引导逻辑
                        if (shouldShowCreateFolderTips() && adapter != null && adapter.getDataCount() > 0) {
                            // Fires at most once per view creation: after the first qualifying
                            // finger lift the listener is removed, and touches while the list is
                            // empty leave it in place.
                            sendNotification("notify_has_game_behavior_can_show_gamefolder_guide", null);
                            // 清除监听保证只触发一次
                            recyclerView.setOnTouchListener(null);
                        }
                    }
                    // Returning false leaves the event unconsumed, so scrolling and item clicks
                    // still work.
                    return false;
                }
            });
        }
    }

    /**
     * 是否应该显示创建文件夹提示
     *
     * @return true 显示
     */
    private boolean shouldShowCreateFolderTips() {
        // Lazily fetched because this method runs from initViews and from touch events, possibly
        // before any other use of storage.
        if (storage == null) {
            storage = GlobalContext.getInstance().getStorage();
        }
        try {
            // A nonzero value means the shortcut was already sent, and the tip is then never shown
            // again.
            long lastPostTime = storage.getLong("last_send_create_game_folder_shortcutintent_time", 0L);
            // The tip is limited to API level N_MR1 and above, the level where app shortcuts
            // exist.
            if (lastPostTime == 0l && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                // 记录格式：上次显示时间_显示次数
                String tipsShowStr = storage.getString("key_last_show_create_game_folder_tips", "0_0");
                // With the default "0_0" this gives timestamp 0 and count 0, so the interval check
                // below passes and the method returns true.
                String[] temp = tipsShowStr.split("_");
                long lastShowTimestamp = Long.parseLong(temp[0]);
                createFolderTipsCount = Integer.parseInt(temp[1]);
                // 三天弹一次
                if (Math.abs(System.currentTimeMillis() - lastShowTimestamp) > 3 * 24 * 3600 * 1000L) {
                    // 触发次数少于3次
                    if (createFolderTipsCount < 3) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // A malformed record (no "_", a non-number) throws here and the method falls through
            // to false, so a bad value only hides the tip.
            NgLog.e(e);
        }
        return false;
    }

    @Override
    protected void onForeground() {
        // Only the playing tab refreshes on return. Other tabs just count the call.
        super.onForeground();
        if (tabId == TAB_ID_PLAYING) {
            // markGameOpened sets this when the user launches a game that is in the list, so
            // coming back from that game does not reload. The early return also skips the counter
            // increment.
            if (skipNextRefresh) {
                // 打开列表中的游戏后，跳过一次刷新
                skipNextRefresh = false;
                return;
            } else {
                // 非第一次onForeground才触发刷新
                if (foregroundCount > 0) {
                    // Uses the quiet reload path: no loading state, and the list is replaced only
                    // when the data differs.
                    loadPlayingGames();
                }
            }
        }
        foregroundCount++;
    }

    @Override
    protected void onBackground() {
        super.onBackground();
    }

    @Override
    protected PagedDataSource createModel() {
        return new MyPlayingGameModel();
    }

    private void loadPlayingGames() {
        if (!isLoading) {
            isLoading = true;
            // false is passed as reload's refresh flag, the same value loadData uses for the first
            // load.
            getModel().reload(false, new ListDataCallback() {
                @Override
                public void onSuccess(Object list, Object pageInfo) {
                    handleData((List) list, (PageInfo) pageInfo);
                }

                public void handleData(List<ItemWrapper> list, PageInfo pageInfo) {
                    // Cleared before the lifecycle check so a reply arriving after detach cannot
                    // leave the guard stuck and block later reloads.
                    isLoading = false;
                    if (getActivity() == null || !isAdded()) {
                        return;
                    }
                    updateGameList(list);
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    isLoading = false;
                }
            });
        }
    }

    /**
     * 更新游戏数据，替换有新版本的数据
     */
    private void updateGameList(List<ItemWrapper> models) {
        // An empty or null result keeps the current rows instead of clearing the list.
        if (CollectionUtils.isEmpty(models)) {
            return;
        }

        // 只替换UI
        // 1. 如果dataList不为空且长度与models一致
        if (!CollectionUtils.isEmpty(adapter.getDataList()) && adapter.getDataList().size() == models.size()) {
            // 数量一致，逐个比较
            for (int i = 0; i < models.size(); i++) {
                ItemWrapper temp = models.get(i);
                if (temp != null) {
                    int tempType = temp.getItemType();

                    // Only type-0 rows holding MyPlayingGameItem are compared. Changes in
                    // extension or divider rows alone do not trigger a replacement.
                    if (tempType == 0 && temp.getEntry() instanceof MyPlayingGameItem) {
                        MyPlayingGameItem tempItem = (MyPlayingGameItem) temp.getEntry();
                        ItemWrapper originData = (ItemWrapper) adapter.getDataList().get(i);
                        if (originData != null) {
                            // 新旧数据对比，如果不同，整列表替换
                            if (!tempItem.equals(originData.getEntry())) {
                                // 替换整个列表数据
                                adapter.setData(models);
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            adapter.setData(models);
        }

        // Runs on every non-empty result, including when nothing was replaced, then switches the
        // state view to content.
        addDividerItem();
        showContent();
    }

    @Override
    public void onNotify(Notification2 notification) {
        super.onNotify(notification);
        // An install marks the model for a forced refresh and reloads as a pull-to-refresh, so no
        // loading state covers the list.
        if ("base_biz_package_installed".equals(notification.name)) {
            if (getModel() instanceof MyPlayingGameModel) {
                ((MyPlayingGameModel) getModel()).setForceRefresh(true);
            }
            loadData(true);
        } else if ("base_biz_package_uninstalled".equals(notification.name)) {
            // An uninstall edits the adapter list in place rather than reloading, and flags the
            // model so its next reload is forced.
            int gameId = notification.data.getInt("gameId");
            removeGameItem(gameId);
            if (getModel() instanceof MyPlayingGameModel) {
                ((MyPlayingGameModel) getModel()).setForceRefresh(true);
            }
        } else if ("notify_open_one_game".equals(notification.name)) {
            int gameId = notification.data.getInt("gameId");
            // Only records a flag. The list itself is not changed.
            markGameOpened(gameId);
        } else if ("base_biz_account_status_change".equals(notification.name)) {
            String status = notification.data.getString("account_status");
            // Only a transition to LOGINED reloads, through onInitData, which shows the loading
            // state. Other status values are ignored.
            if (AccountCommonConst.Status.LOGINED.toString().equals(status)) {
                onInitData();
            }
        }
    }

    @Override
    protected void initToolBar() {
        // Right icon 1 opens the message centre, right icon 2 the download manager, and back pops
        // the navigation stack.
        toolBar.setRightIcon1Res(AppResources.DrawableRes.ng_navbar_messagebox_icon)
                .setRightIcon2Res(AppResources.DrawableRes.ng_navbar_download_icon_dark)
                .setCenterText(title)
                .setListener(new ToolBar.ToolBarListenerAdapter() {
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
                        Navigation.navigate("download_manager", (Bundle) null);
                    }
                });
    }

    @Override
    protected void initRefreshHead() {
        super.initRefreshHead();
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // canScrollVertically(-1) is true while content remains above, so pull-to-refresh
                // starts only when the list is at its top.
                boolean canScrollY = recyclerView.canScrollVertically(-1);
                return !canScrollY;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh goes through loadData(true), which skips the loading state and keeps
                // existing rows on an empty result.
                loadData(true);
            }

            @Override
            public void onRefreshFinished() {

            }

            @Override
            public void onStatusChange(int offset) {

            }
        });
    }

    @Override
    protected boolean hasToolBar() {
        return hasToolbar;
    }

    @Override
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Item animations are off, so whole-list replacements by setData redraw without change
        // animations.
        recyclerView.setItemAnimator(null);

        // The wrapper's item type is used directly as the view type, so every type placed in the
        // adapter must be one registered below: 8, 0, 1, 2 or 3.
        MultiTypeAdapter viewHolderAdapter = new MultiTypeAdapter(new MultiTypeAdapter.ViewTypeResolver<ItemWrapper>() {
            @Override
            public int resolveType(List<ItemWrapper> dataList, int position) {
                return dataList.get(position).getItemType();
            }
        });

        // 8, 屏显入口
        viewHolderAdapter.registerWithData(8, ScreenEntryViewHolder.LAYOUT_RES_ID, ScreenEntryViewHolder.class, null);

        // 0, 游戏
        viewHolderAdapter.registerWithData(0, MyGameViewHolder.LAYOUT_RES_ID, MyGameViewHolder.class, null);
        // 1、2, 游戏扩展项
        viewHolderAdapter.registerWithData(1, MyGameExtendItemViewHolder.layoutId, MyGameExtendItemViewHolder.class, null);
        // Types 1 and 2 share the same layout and holder class.
        viewHolderAdapter.registerWithData(2, MyGameExtendItemViewHolder.layoutId, MyGameExtendItemViewHolder.class, null);

        // 3, 分割线
        viewHolderAdapter.registerWithData(3, DividerViewHolder.layoutId, DividerViewHolder.class, null);

        // The adapter starts with an empty list. Rows arrive only through loadData,
        // loadPlayingGames and loadMore.
        adapter = new HeaderFooterAdapter(getContext(), new ArrayList(), viewHolderAdapter);
        recyclerView.setAdapter(adapter);

        // The footer starts in its "no more" state. Its retry action asks for the next page
        // through loadMore.
        loadMoreView = LoadMoreView.createWithNoMore(adapter, new OnRetryListener() {
            @Override
            public void onRetry() {
                loadMore();
            }
        });
    }

    @Override
    protected void onInitData() {
        // The first load is a non-refresh load, so the loading state is shown first.
        loadData(false);
    }

    private void loadData(boolean isRefresh) {
        if (!isRefresh) {
            showLoadingState();
        }

        getModel().reload(isRefresh, new ListDataCallback() {

            @Override
            public void onSuccess(Object list, Object pageInfo) {
                handleData((List) list, (PageInfo) pageInfo);
            }

            public void handleData(List<ItemWrapper> list, PageInfo pageInfo) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // On an empty result, showEmptyView acts only if the adapter has no rows. If
                // earlier rows remain, showContent keeps them visible rather than blanking the
                // list.
                if (null == list || list.isEmpty()) {
                    showEmptyView();
                    if (!CollectionUtils.isEmpty(adapter.getDataList())) {
                        showContent();
                    }
                } else {
                    // Non-empty results replace the list, put the type-8 entry at index 0, then
                    // set the footer from the model: ready if more pages exist, otherwise reset.
                    adapter.setData(list);
                    addDividerItem();

                    showContent();

                    if (getModel().hasMore()) {
                        showReady();
                    } else {
                        reset();
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // Errors after detach are dropped, as are successes, so no view is touched on a
                // dead fragment.
                onLoadError(errorCode);
            }
        });
    }

    private void addDividerItem() {
        // Shifts every game row down by one, so adapter positions are one more than positions in
        // the loaded list.
        ItemWrapper itemWrapper = ItemWrapper.of(new DividerLinePandelData(), 8);
        adapter.addItemAt(itemWrapper, 0);
    }

    private void onLoadError(String errorCode) {
        // 加载超时
        if ("loadOverTime".equals(errorCode) && tabId == TAB_ID_PLAYING) {
            if (adapter.getDataList().isEmpty()) {
                NgLog.e("loadOver time");
                showErrorState();
            }
        } else if (AccountFacade.getService().isLoggedIn() || tabId == TAB_ID_PLAYING) {
            if (adapter.getDataList().isEmpty()) {
                showErrorState();
            } else {
                ToastUtil.showToast("刷新失败");
            }
        } else {
            showLoginTips();
        }
    }

    private void showLoginTips() {
        // The state view is pinned at 300dp tall so the prompt occupies a fixed block.
        stateView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BackgroundHelper.dpToPx(getContext(), 300.0f)));
        String tipsTxt = getString(MainResources.StringRes.mine_game_go_login_tips);
        showErrorView(tipsTxt, tipsTxt, MainResources.DrawableRes.ng_error_default_img);
        // The error view's retry button is repurposed to start login.
        stateView.setOnErrorToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        AccountFacade.getService().login(LoginTarget.create("user_center"), new LoginListener() {
            @Override
            public void onLoginCancel() {
            }

            @Override
            public void onLoginFailed(String accountId, int errorCode, String extraMsg) {
            }

            @Override
            public void onLoginSucceed() {
                // After a successful login this only fetches user info and ignores the result. The
                // list reloads through onNotify when the account status change reports LOGINED.
                UserInfoManager.getInstance().fetchUserInfo(AccountFacade.getService().getUid(), new DataCallback<User>() {
                    @Override
                    public void onSuccess(User userInfo) {
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                    }

                });
            }
        });
    }

    private void loadMore() {
        // loadData (not reload) asks the model for the next page. Results are appended after the
        // current rows, with no extra type-8 entry.
        getModel().loadData(new ListDataCallback() {
            @Override
            public void onSuccess(Object list, Object pageInfo) {
                handleData((List) list, (PageInfo) pageInfo);
            }

            public void handleData(List<ItemWrapper> list, PageInfo pageInfo) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                adapter.addItems(list);

                if (getModel().hasMore()) {
                    showReady();
                } else {
                    reset();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // Puts the footer into its failed state, whose retry runs loadMore again.
                showFailed();
            }
        });
    }

    private void showEmptyView() {
        // Does nothing while any row remains, which is why removeGameItem can call it after every
        // removal.
        if (adapter != null && adapter.getDataList() != null && adapter.getDataList().isEmpty()) {
            stateView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BackgroundHelper.dpToPx(getContext(), 300.0f)));

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) stateView.getLayoutParams();
            // After the 300dp height, a 55dp top margin is applied. The cast relies on the
            // LinearLayout.LayoutParams just set, which are margin params.
            layoutParams.topMargin = BackgroundHelper.dpToPx(getContext(), 55.0f);
            stateView.setLayoutParams(layoutParams);
            // A show statistic is recorded each time the empty view is shown, paired with the
            // click statistic below.
            BizLogBuilder.ofStat("block_show_zyx")
                    .put("column_name", "wdyx_zzw")
                    .put("column_element_name", "zzw")
                    .commit();

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The empty view's button switches the home page to tab index 1.
                    HomeFragment.switchHomeTab(1, null);
                    BizLogBuilder.ofStat("btn_click_zyx")
                            .put("column_name", "wdyx_zzw")
                            .put("column_element_name", "zzw")
                            .commit();
                }
            };
            // The same listener is attached both directly and through showEmptyViewWithButton.
            stateView.setOnEmptyViewBtnClickListener(onClickListener);

            showEmptyViewWithButton(
                    getString(MainResources.StringRes.mine_game_select_your_favorite),
                    getString(MainResources.StringRes.mine_game_select_your_favorite),
                    getString(MainResources.StringRes.mine_game_select_your_game),
                    MainResources.DrawableRes.ng_empty_default_img,
                    onClickListener
            );
        }
    }

    @Override
    public void onDestroy() {
        // Every tab unregisters the four notifications that initViews registers for it.
        unregisterNotification("base_biz_package_installed", this);
        unregisterNotification("base_biz_package_uninstalled", this);
        unregisterNotification("notify_open_one_game", this);
        unregisterNotification("base_biz_account_status_change", this);
        super.onDestroy();
    }

    @Override
    public void showLoadingState() {
        // Loading, empty and error states all get a fixed 300dp height so the view fits in the
        // page.
        stateView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BackgroundHelper.dpToPx(getContext(), 300.0f)));
        super.showLoadingState();
    }

    @Override
    public void showEmpty() {
        stateView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BackgroundHelper.dpToPx(getContext(), 300.0f)));
        super.showEmpty();
    }

    @Override
    public void showErrorState() {
        stateView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BackgroundHelper.dpToPx(getContext(), 300.0f)));
        super.showErrorState();
    }

    @Override
    public void showContent() {
        // Posted so it runs after super.showContent() finishes, restoring full-size params for the
        // content state.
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

    private void markGameOpened(int gameId) {
        List<ItemWrapper> items = adapter.getDataList();
        for (int i = 0; i < items.size(); i++) {
            ItemWrapper item = items.get(i);
            // Only type-0 game rows are matched, and the first match stops the scan. An id not in
            // the list leaves skipNextRefresh unchanged.
            if (item.getItemType() == 0 && item.getEntry() instanceof MyPlayingGameItem) {
                MyPlayingGameItem gameItem = (MyPlayingGameItem) item.getEntry();
                if (gameItem.gameId == gameId) {
                    skipNextRefresh = true;
                    break;
                }
            }
        }
    }

    /**
     * 依据卸载的gameId，移除列表项
     */
    private void removeGameItem(int gameId) {
        try {
            List<ItemWrapper> items = adapter.getDataList();
            for (int i = 0; i < items.size(); i++) {
                ItemWrapper item = items.get(i);
                if (item.getItemType() == 0) { // MyPlayingGameItem 类型
                    if (item.getEntry() instanceof MyPlayingGameItem) {
                        MyPlayingGameItem gameItem = (MyPlayingGameItem) item.getEntry();
                        if (gameItem.gameId == gameId) {
                            // Removes the matched row plus its extension rows plus one following
                            // entry. For a game with 2 extendItems that is 4 removals at index i,
                            // since each removal shifts the next entry into i.
                            int itemTotalCount = 2;
                            if (gameItem.extendItems != null) {
                                itemTotalCount += gameItem.extendItems.size();
                            }

                            for (int j = 0; j < itemTotalCount; j++) {
                                // Removes directly from the adapter's data list. No adapter notify
                                // call is made here.
                                items.remove(i);
                            }

                            showEmptyView();
                            break;
                        }
                    }
                } else if (item.getItemType() == 5) { // FollowGameItem 类型

                    if (item.getEntry() instanceof FollowGameItem) {
                        FollowGameItem gameItem = (FollowGameItem) item.getEntry();
                        if (gameItem.gameInfo.base.gameId == gameId) {
                            int itemTotalCount = 2;
                            if (gameItem.gameRelatedInfoList != null) {
                                itemTotalCount += gameItem.gameRelatedInfoList.size();
                            }
                            for (int j = 0; j < itemTotalCount; j++) {
                                items.remove(i);
                            }
                            showEmptyView();
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception during removal (such as removing past the end of the list) is logged as
            // a warning. Entries already removed stay removed.
            NgLog.w(e);
        }
    }

    @Override
    protected boolean hasRefreshLayout() {
        // Reports that this fragment has no refresh layout, while initRefreshHead still configures
        // refreshLayout's handler.
        return false;
    }
}
