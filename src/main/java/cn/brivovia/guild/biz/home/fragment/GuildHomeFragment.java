/*
 * Shows a guild's home page as a RecyclerView whose header holds the top bar, nav entries, a
 * notice board and an ad list, with module items supplied by GuildHomeModuleManager and guild,
 * identity and ad data by GuildHomeDataManager. Setup runs once in onFirstTimeInitialize: the
 * arguments create both managers, then the list, the header, the mode views and the click
 * listeners are built, and loadData shows cached or placeholder modules while the network requests
 * run. The module manager reports back through the ModuleListener callbacks, which fill the
 * adapter, end pull-to-refresh and switch the state view. viewMode is read in onCreateView and
 * decides between browsing (0) and design editing (1) for listeners, toolbar and item animation.
 * Framework notifications about identity, notices, guild info and design changes re-run parts of
 * this flow.
 */
package cn.brivovia.guild.biz.home.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.home.adapter.GuildHomeAdapter;
import cn.brivovia.guild.biz.home.fragment.module.BaseModule;
import cn.brivovia.guild.biz.home.modle.GuildHomeStat;
import cn.brivovia.guild.biz.home.modle.pojo.Adm;
import cn.brivovia.guild.biz.home.modle.pojo.GuildModuleInfo;
import cn.brivovia.guild.biz.home.modle.pojo.MyGuildIdentifyInfo;
import cn.brivovia.guild.biz.home.modle.pojo.NoticeInfo;
import cn.brivovia.guild.biz.home.modle.pojo.TextPicInfo;
import cn.brivovia.guild.biz.home.widget.GuildHomePendingHeader;
import cn.brivovia.guild.biz.home.widget.RoundMaskLayout;
import cn.brivovia.guild.biz.home.widget.topbarlayout.TopBarLayout;
import cn.brivovia.guild.biz.management.guildmanager.GuildManagerFragment;
import cn.brivovia.guild.biz.management.notice.GuildNoticeFragment;
import cn.brivovia.guild.biz.myguild.guildinfo.GuildNoticeApi;
import cn.brivovia.guild.biz.myguild.guildinfo.model.GuildInfo;
import cn.brivovia.library.config.ConfigManager;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.state.NetworkState;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.StatReporter;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.adapter.template.subfragment.NGStateSwitcher;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentWrapper;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionListener;
import cn.brivovia.library.uilib.generic.MaskFrameLayout;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.TitlePopupManager;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.GuildMemberMenu;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrFrameSetup;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 公会主页
 */
@NotifyEvent(events = {"guild_dismiss", "guild_my_identify_changed", "base_biz_webview_event_triggered",
        "guild_notice_send_success", "guild_state_change",
        "guild_home_info_changed", "guild_home_design_changed"})
public class GuildHomeFragment extends SubFragmentWrapper implements View.OnClickListener, GuildHomeModuleManager.ModuleListener, MaskFrameLayout.DismissListener {
    // 下拉超过该距离时隐藏顶部工具栏
    private static final int TOOLBAR_HIDE_OFFSET = 10;

    // Created in initRecyclerView; initHeaderView and the identity callback in setupModeViews both
    // pass views to its setHeaderView, so it must exist before either of them runs.
    private GuildHomeAdapter adapter;

    private RecyclerView recyclerView;
    private SubToolBar toolBar;
    private TopBarLayout topBarLayout;

    // Read from the "guildId" argument in initArguments; a value of zero or less makes loadData
    // show the error state and record status code 104 instead of requesting data.
    private long guildId;
    // Set only by updateGuildInfo and sent as "guild_name" with the quit message, so it is null
    // until guild info has arrived.
    private String guildName;
    // 0: 浏览模式, 1: 编辑模式
    private int viewMode = 0;
    // True when loadData found cached modules; onLoadError then keeps the cached list on screen
    // and only shows a toast instead of replacing it with the error view.
    private boolean showingCache;
    // Created in initArguments with this fragment as its listener; onItemAdded, onModulesUpdated,
    // onModulesLoaded and onLoadError are its callbacks into this class.
    private GuildHomeModuleManager moduleManager;
    private View noticeNav;
    private View taskNav;
    private TextView snsNav;
    private View menuNav;
    private View donateNav;
    private TextView noticeText;
    private View noticeBoard;
    private View noticeCloseButton;
    // Text of the notice currently shown; the close button stores it as the hidden notice so that
    // requestGuildData keeps the board hidden while the notice text is unchanged.
    private String noticeContent;
    // Looked up inside the identity callback of setupModeViews, so it stays null until that
    // callback has run.
    private View joinLayout;
    // Shared with moduleManager; its callbacks deliver identity, guild info, ad info and guideline
    // results to this fragment.
    private GuildHomeDataManager dataManager;
    private ViewGroup adContainer;
    // Overlay from the fragment's own layout that highlights the task entry; goBack closes it
    // before any other back handling.
    private RoundMaskLayout coinGuideMask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestFragmentFeature(20);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundleArguments = getBundleArguments();
        // Missing arguments or a missing key fall back to 0, browsing mode; the value is set
        // before super.onCreateView so every later setup step that branches on viewMode sees it.
        viewMode = bundleArguments != null ? bundleArguments.getInt("param_is_edit_mode", 0) : 0;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears previous stat data and stores the entry time; loadData adds a status code and
        // starts the stat when it has to show the error state.
        GuildHomeStat.getInstance().flush();
        GuildHomeStat.getInstance().recordEventWithValue("enter_guild_home", System.currentTimeMillis());
        setContentView(GuildResources.LayoutRes.guild_home_fragment2);
        toolBar = (SubToolBar) findViewById(GuildResources.IdRes.float_header_bar);
        // Title and toolbar background start fully transparent; the scroll listener raises their
        // alpha as the header scrolls out of view.
        setTitleAlpha(0f);
        // Order matters: initArguments creates dataManager and moduleManager, initRecyclerView
        // creates the adapter that initHeaderView attaches to, and setupModeViews and
        // bindClickListeners use views found by initHeaderView.
        initArguments();
        initRecyclerView();
        initHeaderView();

        setupModeViews();
        bindClickListeners();

        // loadData runs first so the state view and requests start before the identity check for
        // activation is issued.
        loadData();
        sendActivateIfNeeded();

        // Pan mode shifts the window to keep a focused input visible instead of resizing the
        // layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    // Nav entries, the notice close button and the scroll fading are wired only in browsing mode;
    // the edit-mode buttons get their listeners in setupModeViews.
    private void bindClickListeners() {
        if (viewMode == 0) {
            noticeNav.setOnClickListener(this);
            taskNav.setOnClickListener(this);
            donateNav.setOnClickListener(this);
            snsNav.setOnClickListener(this);
            menuNav.setOnClickListener(this);
            donateNav.setOnClickListener(this);
            noticeCloseButton.setOnClickListener(this);
            addScrollListener();
        }

        // The cover view's touch listener is set in both modes so tapping outside a focused text
        // field hides the keyboard.
        findViewById(GuildResources.IdRes.cover).setOnTouchListener(hideKeyboardTouchListener);
    }

    // Running sum of the vertical deltas passed to onScrolled, used as the list's distance from
    // its top for the toolbar fade.
    private int scrollOffset;

    private void addScrollListener() {
        // Posted so the top bar has been measured; its height is captured once here and is the
        // scroll distance over which the toolbar fades in.
        topBarLayout.post(new Runnable() {
            @Override
            public void run() {
                final int topBarHeight = topBarLayout.getMeasuredHeight();
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // Brings back a toolbar that the pull-to-refresh status callback hid, as
                        // soon as the user scrolls down in browsing mode.
                        if (dy > 0 && toolBar.getVisibility() == View.GONE && viewMode == 0) {
                            toolBar.setVisibility(View.VISIBLE);
                        }
                        scrollOffset += dy;
                        // Beyond the top bar's height the toolbar is fully opaque and white; the
                        // early return skips the ratio update.
                        if (scrollOffset > topBarHeight) {
                            toolBar.setWhite();
                            setTitleAlpha(1f);
                            return;
                        }
                        // Example: with a 300 px top bar and an offset of 150 the ratio is 0.5, so
                        // title and background are half visible; setTitleAlpha clamps ratios
                        // outside 0 to 1.
                        float currentRatio = scrollOffset / (topBarHeight * 1f);
                        setTitleAlpha(currentRatio);
                        toolBar.setCurrentRatio(currentRatio);
                    }
                });
            }
        });
    }

    // Clamps factor to the range 0 to 1, for example 1.4 becomes 1 and -0.2 becomes 0, and applies
    // the same alpha to title and background layer so they fade together.
    private void setTitleAlpha(float factor) {
        if (factor < 0) {
            factor = 0;
        } else if (factor > 1) {
            factor = 1;
        }
        toolBar.getTitleView().setAlpha(factor);
        toolBar.getBackgroundLayerView().setAlpha(factor);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 设置 HeaderBar
     */
    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        // The wrapper's own header bar is hidden; the floating SubToolBar found in
        // onFirstTimeInitialize takes its place and its actions are handled below.
        headerBar.setHeaderVisibility(View.GONE);

        toolBar.setActionListener(new ToolBarActionListener() {
            @Override
            public void onBackClick() {
                GuildHomeFragment.this.onBackPressed();
            }

            @Override
            public void onTitleClick() {
                // Tapping the title jumps straight back to the top of the list.
                recyclerView.scrollToPosition(0);
            }

            @Override
            public void onMoreClick() {
                TitlePopupManager.getInstance().show(getContext(), toolBar, getMenuInfo(), getMenuList());
            }

            @Override
            public void onShareClick() {
                shareGuild();
            }
        });
        toolBar.reset();
        toolBar.setMenuVisible(true);
    }

    // Builds the list header and hands it to the adapter; it needs adapter from initRecyclerView
    // and guildId from initArguments, so it runs after both.
    public void initHeaderView() {
        // Inflated without a parent because the adapter, not this fragment, places the header into
        // the list.
        ViewGroup headerView = (ViewGroup) LayoutInflater.from(getContext()).inflate(GuildResources.LayoutRes.guild_home_header, null, false);
        topBarLayout = (TopBarLayout) headerView.findViewById(GuildResources.IdRes.guild_home_topbarlayout);
        topBarLayout.bindGuildId(guildId);
        noticeNav = headerView.findViewById(GuildResources.IdRes.guild_home_nav_notice);
        taskNav = headerView.findViewById(GuildResources.IdRes.guild_home_nav_task);
        snsNav = (TextView) headerView.findViewById(GuildResources.IdRes.guild_home_nav_sns);
        menuNav = headerView.findViewById(GuildResources.IdRes.guild_home_nav_menu);
        donateNav = headerView.findViewById(GuildResources.IdRes.guild_home_nav_donate);

        noticeBoard = headerView.findViewById(GuildResources.IdRes.ll_home_top_notice_board);
        noticeCloseButton = headerView.findViewById(GuildResources.IdRes.btn_home_top_notice_close);
        noticeText = (TextView) headerView.findViewById(GuildResources.IdRes.tv_home_top_notice);
        adContainer = (ViewGroup) headerView.findViewById(GuildResources.IdRes.ad_container);
        // The mask comes from the fragment's content view, not from the header, and this fragment
        // receives its dismissal through onDismiss.
        coinGuideMask = (RoundMaskLayout) findViewById(GuildResources.IdRes.coin_guide_mask);
        coinGuideMask.setOnDismissListener(this);

        adapter.setHeaderView(headerView);
    }

    /**
     * 未激活的公会成员发送激活消息
     */
    private void sendActivateIfNeeded() {
        dataManager.getIdentifyInfo(new GuildHomeDataManager.IdentifyInfoCallback() {
            @Override
            public void onIdentifyInfo(MyGuildIdentifyInfo identifyInfo) {
                // Only a guild member whose identity is not active sends "guild_member_activate";
                // a null identity sends nothing.
                if (identifyInfo != null && !identifyInfo.isActive && identifyInfo.isGuildMember) {
                    sendMessage("guild_member_activate");
                }
            }
        });
    }

    // Fetches guild info asynchronously and builds the share text from it.
    private void shareGuild() {
        dataManager.getGuildInfo(new GuildHomeDataManager.GuildInfoCallback() {
            @Override
            public void onGuildInfo(GuildInfo guildInfo) {
                // Returns without building anything when the fragment is detached, info is missing
                // or the config holds no share URL.
                if (getActivity() == null || guildInfo == null) {
                    return;
                }
                if (TextUtils.isEmpty(ConfigManager.getInstance().getString("guild_home_page_share_url"))) {
                    return;
                }
                // The text is the formatted title with the guild name, followed by the slogan part
                // only when a slogan is present.
                String shareContent = new StringBuilder()
                        .append(getString(GuildResources.StringRes.guild_home_share_title, guildInfo.name))
                        .append(!TextUtils.isEmpty(guildInfo.slogan) ?
                                getString(GuildResources.StringRes.guild_home_share_title_slogan, guildInfo.slogan) : "")
                        .toString();

            }
        });
    }

    // Called after each guild info fetch in requestGuildData, so the mask state is re-evaluated on
    // every refresh.
    private void showPresidentMask() {
        dataManager.getIdentifyInfo(new GuildHomeDataManager.IdentifyInfoCallback() {
            @Override
            public void onIdentifyInfo(MyGuildIdentifyInfo identifyInfo) {
                // The overlay around the task entry appears only for a president entering the page
                // for the first time; every other identity, including null, hides it.
                if (identifyInfo != null && identifyInfo.isPresident && identifyInfo.isFirstTimeEnterGuildPage) {
                    coinGuideMask.setMaskColor(getContext().getResources().getColor(GuildResources.ColorRes.transparent_70));
                    coinGuideMask.setupMaskView(taskNav);
                } else {
                    coinGuideMask.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void setupPtrFrameLayout(PtrFrameSetup headerConfig) {
        super.setupPtrFrameLayout(headerConfig);

        // The pull header is 300 dp tall, converted with dpToPx for the current screen density.
        GuildHomePendingHeader headerView = new GuildHomePendingHeader(mApp);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BackgroundHelper.dpToPx(mApp, 300f)));
        headerConfig.setHeaderView(headerView);
        headerConfig.setPullEnabled(true);
        // The refresh trigger distance is the size_65 dimension plus, on KitKat and later, the
        // status bar height; the header is held at the same offset while loading.
        int height = getContext().getResources().getDimensionPixelSize(GuildResources.DimenRes.size_65);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            height += KeyboardUtil.getStatusBarHeight();
        }
        headerConfig.setOffsetToRefresh(height);
        headerConfig.setOffsetToKeepHeaderWhileLoading(height);

        headerConfig.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Once listLoaded is set pulls are refused; before that a pull starts only when
                // the list cannot scroll further up, meaning it is at its top.
                if (listLoaded) {
                    return false;
                }
                return !ViewCompat.canScrollVertically(recyclerView, -1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh re-runs requestGuildData; onModulesLoaded or onLoadError ends it
                // through refreshComplete.
                requestGuildData();
            }

            @Override
            public void onStatusChange(int currentY) {
                if (viewMode == 0) {
                    // In browsing mode the toolbar is hidden while the header is pulled beyond
                    // TOOLBAR_HIDE_OFFSET, so a currentY of 30 hides it and 5 shows it.
                    toolBar.setVisibility(currentY > TOOLBAR_HIDE_OFFSET ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onRefreshFinished() {

            }
        });
    }

    @Override
    protected void setupStateView(NGStateSwitcher switcherView) {
        // Retry goes through loadData, so the guild id and network checks are applied again before
        // any request.
        switcherView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    // Runs at startup and again when the identity changes, re-applying the view mode and module
    // manager to the top bar each time.
    private void setupModeViews() {
        topBarLayout.setViewMode(viewMode);
        topBarLayout.setGuildModuleManager(moduleManager);

        // Edit mode hides the browsing toolbar and shows the design header and bottom bars with
        // their cancel, submit and insert buttons.
        if (viewMode == 1) {
            toolBar.setVisibility(View.GONE);
            // On KitKat and later the design header bar is made as tall as the toolbar height plus
            // the status bar height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                findViewById(GuildResources.IdRes.guild_design_header_bar).setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getContext().getResources().getDimensionPixelSize(GuildResources.DimenRes.toolbar_height) + KeyboardUtil.getStatusBarHeight()));
            }
            findViewById(GuildResources.IdRes.guild_design_header_bar).setVisibility(View.VISIBLE);
            findViewById(GuildResources.IdRes.guild_design_bottom).setVisibility(View.VISIBLE);
            findViewById(GuildResources.IdRes.beauty_cancel).setOnClickListener(this);
            findViewById(GuildResources.IdRes.beauty_submit).setOnClickListener(this);
            findViewById(GuildResources.IdRes.rl_home_design_insert_split).setOnClickListener(this);
            findViewById(GuildResources.IdRes.rl_home_design_insert_module).setOnClickListener(this);
            menuNav.setVisibility(View.VISIBLE);
        } else if (viewMode == 0) {
            // In browsing mode the layout depends on identity, which arrives asynchronously from
            // dataManager.
            dataManager.getIdentifyInfo(new GuildHomeDataManager.IdentifyInfoCallback() {
                @Override
                public void onIdentifyInfo(MyGuildIdentifyInfo identifyInfo) {
                    // A null identity is treated as a non-member without roles and without
                    // president status.
                    boolean isGuildMember = identifyInfo != null ? identifyInfo.isGuildMember : false;
                    int[] roleTypes = identifyInfo != null ? identifyInfo.roleTypes : null;
                    boolean isPresident = identifyInfo != null ? identifyInfo.isPresident : false;
                    joinLayout = findViewById(GuildResources.IdRes.rl_guild_home_join);
                    if (!isGuildMember) {
                        joinLayout.setVisibility(View.VISIBLE);
                        findViewById(GuildResources.IdRes.btn_guild_home_join).setOnClickListener(GuildHomeFragment.this);
                        // Non-members see the join bar and get no extra header view; non-president
                        // members get a quit button as header, presidents get none.
                        adapter.setHeaderView(null);
                    } else {
                        joinLayout.setVisibility(View.GONE);
                        if (!isPresident) {
                            View quitLayout = LayoutInflater.from(getContext()).inflate(GuildResources.LayoutRes.guild_home_quit_btn, null);
                            quitLayout.findViewById(GuildResources.IdRes.rl_guild_home_quit).setOnClickListener(GuildHomeFragment.this);
                            adapter.setHeaderView(quitLayout);
                        } else {
                            adapter.setHeaderView(null);
                        }
                    }
                    // Visibility of the menu entry follows GuildMemberMenu.containsAny on the
                    // member's role types.
                    if (GuildMemberMenu.containsAny(roleTypes, new int[]{})) {
                        menuNav.setVisibility(View.VISIBLE);
                    } else {
                        menuNav.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    // Returns early when there are no arguments, leaving guildId, dataManager and moduleManager
    // unset.
    private void initArguments() {
        Bundle bundleArguments = getBundleArguments();
        if (bundleArguments == null) {
            return;
        }
        // Read through BundleArgs from the "guildId" key of the arguments.
        guildId = BundleArgs.getLong(bundleArguments, "guildId");

        // The module manager shares dataManager, gets this fragment as listener and takes the
        // viewMode read in onCreateView.
        dataManager = new GuildHomeDataManager(guildId);
        moduleManager = new GuildHomeModuleManager(this, viewMode, guildId, dataManager);

        // The page view stat is sent once identity is known, together with the guild id.
        dataManager.getIdentifyInfo(new GuildHomeDataManager.IdentifyInfoCallback() {
            @Override
            public void onIdentifyInfo(MyGuildIdentifyInfo identifyInfo) {
                StatReporter.sendStat("pg_guildidx"
                        , "", identifyInfo != null && identifyInfo.isGuildMember ? "" : ""
                        , String.valueOf(guildId));
            }
        });
    }

    // Builds a vertical list with LinearLayoutManager and a new GuildHomeAdapter bound to the
    // list's context.
    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(GuildResources.IdRes.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new GuildHomeAdapter(recyclerView.getContext());
        recyclerView.setAdapter(adapter);
        // Browsing mode drops the animator set above; edit mode keeps DefaultItemAnimator for
        // module changes.
        if (viewMode == 0) {
            recyclerView.setItemAnimator(null);
        }
    }

    // Status 104 is recorded for a guild id of zero or less and 101 for an unavailable network;
    // either case shows the error view and starts the stat.
    private void loadData() {
        if (guildId <= 0 || NetworkStateManager.getNetworkState() == NetworkState.UNAVAILABLE) {
            getStateSwitcher().showError();
            GuildHomeStat.getInstance().recordEventWithValue("status_code", guildId <= 0 ? 104L : 101L);
            GuildHomeStat.getInstance().start();
            return;
        }
        // Content is shown immediately and the network requests start before any cached data is
        // read.
        getStateSwitcher().showContent();
        requestGuildData();
        // When prepareCacheRead reports a cache the cached modules are displayed, otherwise
        // placeholders fill the list until the fetch answers.
        showingCache = moduleManager.prepareCacheRead();
        if (showingCache) {
            moduleManager.loadFromCache();
        } else {
            moduleManager.showPlaceholders();
        }
    }

    // Starts independent requests for the module list, guild info, first notice and ad info; each
    // callback updates its own part of the page.
    private void requestGuildData() {
        // The module fetch reports back through onModulesUpdated, onModulesLoaded or onLoadError.
        moduleManager.fetchModules();
        dataManager.getGuildInfo(new GuildHomeDataManager.GuildInfoCallback() {
            @Override
            public void onGuildInfo(GuildInfo guildInfo) {
                updateGuildInfo(guildInfo);
                showPresidentMask();
            }
        }, true);

        GuildNoticeApi.loadFirstNotice(guildId, new GuildNoticeApi.NoticeListener() {
            @Override
            public void onFirstNotice(@Nullable NoticeInfo notice) {
                // The board appears only when GuildNoticeApi says the content differs from the
                // hidden notice; a null notice or a request error hides it.
                if (notice != null && GuildNoticeApi.isHiddenNoticeChanged(guildId, notice.content)) {
                    showNotice(notice.content);
                } else {
                    hideNotice();
                }
            }

            @Override
            public void onNoticeError(Request request, Bundle args, int errorProto, int errorCode, String errorMsg) {
                hideNotice();
            }
        });

        // Each ad response rebuilds the ad list in the header.
        dataManager.getAdInfo(new GuildHomeDataManager.AdInfoCallback() {
            @Override
            public void onAdInfo(TextPicInfo textPicInfo) {
                showAdList(textPicInfo);
            }
        });
    }

    // Rebuilds the ad container from scratch, so views from an earlier call are removed first.
    private void showAdList(TextPicInfo textPicInfo) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Null info or a null list counts as zero ads, which hides the container.
        int count = textPicInfo == null || textPicInfo.adms == null ? 0 : textPicInfo.adms.size();
        adContainer.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        adContainer.removeAllViews();
        for (int index = 0; index < count; index++) {
            final Adm adm = textPicInfo.adms.get(index);
            View adItem = inflater.inflate(GuildResources.LayoutRes.guild_home_ad_item, adContainer, false);
            NGImageView logo = (NGImageView) adItem.findViewById(GuildResources.IdRes.img_guild_home_ad_logo);
            TextView title = (TextView) adItem.findViewById(GuildResources.IdRes.tv_guild_home_ad_title);
            TextView desc = (TextView) adItem.findViewById(GuildResources.IdRes.tv_guild_home_ad_comment);
            // The divider line is hidden on the first item, so with three ads only the second and
            // third show it.
            adItem.findViewById(GuildResources.IdRes.guild_home_ad_line).setVisibility(index == 0 ? View.GONE : View.VISIBLE);
            logo.setImageURL(adm.imageUrl, ImageLoader.getDefaultOptions().setCornerRadius(20));
            desc.setText(adm.p3);
            title.setText(adm.adWord);
            adItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ad clicks navigate only in browsing mode; in edit mode the items do nothing.
                    if (viewMode == 0) {
                        Navigation.navigate(adm.url, new Bundle());
                    }
                }
            });
            adContainer.addView(adItem);
        }
    }

    // Stores the content so the close button can record exactly the text that was on screen.
    private void showNotice(String content) {
        this.noticeContent = content;
        noticeBoard.setVisibility(View.VISIBLE);
        noticeText.setText(noticeContent);
    }

    private void hideNotice() {
        noticeBoard.setVisibility(View.GONE);
    }

    @Override
    public void onItemAdded(BaseModule module) {
        // Adds the module, then looks up its adapter position and scrolls smoothly to it.
        adapter.addModule(module);
        int position = adapter.indexOfModule(module);
        recyclerView.smoothScrollToPosition(position);
    }

    // allLoaded replaces the whole item list, otherwise each listed module is refreshed in place.
    @Override
    public void onModulesUpdated(List<BaseModule> infoList, boolean allLoaded) {
        // Partial updates keep existing items and positions untouched apart from the modules
        // listed.
        if (allLoaded) {
            adapter.setItems(infoList);
        } else {
            for (BaseModule module : infoList) {
                adapter.notifyModuleChanged(module);
            }
        }
    }

    // Set on the first onModulesLoaded in edit mode only; from then on checkCanDoRefresh refuses
    // pull-to-refresh.
    private boolean listLoaded = false;

    // Ends the pull refresh, then fetches guild info to decide which state the page shows.
    @Override
    public void onModulesLoaded(List<GuildModuleInfo> updatedInfo) {
        getPtrFrameLayout().refreshComplete(true);
        if (!listLoaded && viewMode == 1) {
            listLoaded = true;
        }

        // A positive guildID shows the content; a null info or an id of zero or less shows the
        // empty state with the guild_not_exists text.
        dataManager.getGuildInfo(new GuildHomeDataManager.GuildInfoCallback() {
            @Override
            public void onGuildInfo(GuildInfo guildInfo) {
                if (guildInfo != null && guildInfo.guildID > 0) {
                    getStateSwitcher().showContent();
                } else {
                    String errMsg = mApp.getString(GuildResources.StringRes.guild_not_exists);
                    getStateSwitcher().showEmpty(errMsg);
                }
            }
        });
    }

    // Ends the pull refresh; with cached content on screen only a toast appears, otherwise the
    // error view replaces the content.
    @Override
    public void onLoadError(int httpCode, int errorCode, String errorMessage) {
        getPtrFrameLayout().refreshComplete(true);
        // Without cache, the server message is shown when it is not empty, otherwise the default
        // error text.
        if (showingCache) {
            ToastUtil.showToast("");
        } else {
            if (TextUtils.isEmpty(errorMessage)) {
                getStateSwitcher().showError();
            } else {
                getStateSwitcher().showError(errorMessage);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The managers are checked for null because initArguments leaves them unset when there are
        // no arguments.
        if (dataManager != null) {
            dataManager.unregisterEvents();
        }
        if (moduleManager != null) {
            moduleManager.release();
        }
    }

    /**
     * 数据返回后再按点击的入口跳转
     */
    private void handleNavAction(final int navId, boolean useCache) {
        // Navigation waits for requestGuidelineWithBind to succeed and then goes through
        // navigateByNavId; on error nothing opens. useCache is true for the join button and false
        // for menu and donate.
        dataManager.requestGuidelineWithBind(new GuildHomeDataManager.GuidelineCallback() {
            @Override
            public void onSuccess(int result) {
                navigateByNavId(navId);
            }

            @Override
            public void onError(String errorMsg, int errorCode) {
            }
        }, useCache);

    }

    /**
     * 点击返回按钮
     */
    @Override
    public boolean goBack() {
        // A visible mask is closed first and reported as dismiss type 2; the press is consumed and
        // nothing else happens.
        if (coinGuideMask.getVisibility() == View.VISIBLE) {
            coinGuideMask.setVisibility(View.GONE);
            onDismiss(2);
            return true;
        }
        // The context is captured once for building the confirm dialog below.
        final Context context = getContext();
        NGDialog2.ConfirmCallback confirmCallback = new NGDialog2.ConfirmCallback() {
            @Override
            public void onConfirm() {
                popCurrentFragment();
            }
        };
        // Unsaved module changes ask for confirmation; the left button only closes the dialog, and
        // the fragment is popped only through the right button callback.
        if (moduleManager.isDirty()) {
            new NGDialog2.Builder(context)
                    .setTitle(context.getString(GuildResources.StringRes.guild_gift_tips))
                    .setContent(context.getString(GuildResources.StringRes.tips_determined_give_up_topic))
                    .setLeftButtonText(context.getString(GuildResources.StringRes.tips_reconsider))
                    .setRightButtonText(context.getString(GuildResources.StringRes.tips_give_up))
                    .dismissOnLeftClick()
                    .setRightButtonCallback(confirmCallback)
                    .build().show();
            return true;
        }
        return super.goBack();
    }

    /**
     * 监听触摸事件,隐藏键盘
     */
    private View.OnTouchListener hideKeyboardTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN is checked; when the activity is gone the touch is passed on
            // without handling.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (getActivity() == null) {
                    return false;
                }
                View v1 = getActivity().getCurrentFocus();

                // Only a focused EditText is handled; a touch inside its visible rect keeps the
                // keyboard open.
                if (v1 instanceof EditText) {
                    Rect outRect = new Rect();
                    v1.getGlobalVisibleRect(outRect);
                    // A touch outside the field clears its focus and hides the keyboard through
                    // its window token.
                    if (!outRect.contains((int) event.getRawX(), (int) event
                            .getRawY())) {

                        v1.clearFocus();
                        KeyboardUtil.hideKeyboard(mApp, v1.getWindowToken());
                    }
                }
            }
            // Always returns false so the touch still reaches the view's normal handling.
            return false;
        }
    };

    // Handles the buttons of both modes by view id; the nav entries also record a stat after
    // fetching the identity.
    @Override
    public void onClick(View v) {
        super.onClick(v);

        final int id = v.getId();
        // Cancel in edit mode behaves like back, so unsaved changes go through the confirm dialog
        // in goBack.
        if (id == GuildResources.IdRes.beauty_cancel) {
            StatManager.getInstance().track("btn_cancel", "pamh_all");
            onBackPressed();
        } else if (id == GuildResources.IdRes.beauty_submit) {
            StatManager.getInstance().track("btn_save", "");
            moduleManager.showSaveDialog(getContext());
        } else if (id == GuildResources.IdRes.guild_home_nav_notice) {
            Navigation.navigate("https://fe.guild-portal.example/html/index_v2.html?route=/guild/home/noticeList&ng_lr=1&pn=\u516c\u4f1a\u4e3b\u9875\u516c\u544a\u5217\u8868&ng_ssl=1",
                    new BundleBuilder().putLong("guildId", guildId).create());
            dataManager.getIdentifyInfo(new GuildHomeDataManager.IdentifyInfoCallback() {
                @Override
                public void onIdentifyInfo(MyGuildIdentifyInfo identifyInfo) {
                    StatManager.getInstance().track("btn_anno", "", String.valueOf(guildId)
                            , identifyInfo != null && identifyInfo.isGuildMember ? "" : "");
                }
            });
        } else if (id == GuildResources.IdRes.guild_home_nav_task) {
            //公会任务中心
            Navigation.navigate("https://fe.guild-portal.example/modules/guild/task/center?pn=\u516c\u4f1a\u4efb\u52a1\u4e2d\u5fc3&ng_ssl=1",
                    new Bundle());
            dataManager.getIdentifyInfo(new GuildHomeDataManager.IdentifyInfoCallback() {
                @Override
                public void onIdentifyInfo(MyGuildIdentifyInfo identifyInfo) {
                    StatManager.getInstance().track("btn_taskcenter", "", String.valueOf(guildId)
                            , identifyInfo != null && identifyInfo.isGuildMember ? "" : "");
                }
            });
        } else if (id == GuildResources.IdRes.guild_home_nav_sns) {
            PageType.BOARD_HOME.jumpTo(new BundleBuilder().putInt("board_id", 692).create());
        } else if (id == GuildResources.IdRes.guild_home_nav_menu) {
            // Menu and donate open their pages only after handleNavAction's guideline request
            // succeeds.
            handleNavAction(id, false);
            StatManager.getInstance().track("btn_guildmanagement", "", String.valueOf(guildId));

        } else if (id == GuildResources.IdRes.guild_home_nav_donate) {
            handleNavAction(id, false);
            dataManager.getIdentifyInfo(new GuildHomeDataManager.IdentifyInfoCallback() {
                @Override
                public void onIdentifyInfo(MyGuildIdentifyInfo identifyInfo) {
                    StatManager.getInstance().track("btn_gotodonate", "", String.valueOf(guildId)
                            , identifyInfo != null && identifyInfo.isGuildMember ? "" : "");
                }
            });
        } else if (id == GuildResources.IdRes.btn_guild_home_join) {
            // The join button also goes through handleNavAction, using cached guideline data.
            StatManager.getInstance().track("btn_jionguild", "", String.valueOf(guildId));
            handleNavAction(id, true);
        } else if (id == GuildResources.IdRes.rl_guild_home_quit) {
            // The quit message carries the guild id and the name cached by updateGuildInfo.
            Bundle bundle = new Bundle();
            bundle.putLong("guildId", guildId);
            bundle.putString("guild_name", guildName);
            sendMessageForResult("guild_quit", bundle, null);
        } else if (id == GuildResources.IdRes.btn_home_top_notice_close) {
            // Closing saves the shown text as hidden, so later refreshes keep the board hidden
            // until a different notice arrives.
            GuildNoticeApi.saveHiddenNotice(guildId, noticeContent);
            hideNotice();
        } else if (id == GuildResources.IdRes.rl_home_design_insert_split) {
            // The insert buttons open PageBeautySettingFragment with type 1 for a split line or 2
            // for a module, only when the module manager allows another; otherwise an error toast
            // appears.
            if (moduleManager.canAddSplitLine()) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                Framework.getInstance().getEnvironment().startFragment("cn.brivovia.guild.biz.home.fragment.PageBeautySettingFragment", bundle);
                StatManager.getInstance().track("btn_addguildcutline", "pamh_all", String.valueOf(guildId));
            } else {
                ToastUtil.showToast(getContext().getString(GuildResources.StringRes.guild_home_add_split_err));
            }
        } else if (id == GuildResources.IdRes.rl_home_design_insert_module) {
            if (moduleManager.canAddModule()) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                Framework.getInstance().getEnvironment().startFragment("cn.brivovia.guild.biz.home.fragment.PageBeautySettingFragment", bundle);
                StatManager.getInstance().track("btn_addguildpart", "pamh_all", String.valueOf(guildId));
            } else {
                ToastUtil.showToast(getContext().getString(GuildResources.StringRes.guild_home_add_module_err));
            }
        }
    }

    // Maps the menu id to the guild manager fragment and the donate id to the donate page; any
    // other id does nothing.
    public void navigateByNavId(int clickId) {
        if (clickId == GuildResources.IdRes.guild_home_nav_menu) {
            getEnvironment().startFragment(GuildManagerFragment.class.getName(), null);
        } else if (clickId == GuildResources.IdRes.guild_home_nav_donate) {
            Navigation.navigate("https://fe.guild-portal.example/html/index_v2.html?route=/guild/home/donate&ng_lr=1&pn=\u516c\u4f1a\u4e3b\u9875\u6350\u732e&ng_ssl=1",
                    new BundleBuilder().putLong("guildId", guildId).create());
        }
    }

    @Override
    public void onNotify(Notification2 notification) {
        // An identity change reloads the module items and rebuilds the mode-dependent views.
        if ("guild_my_identify_changed".equals(notification.messageId)) {
            moduleManager.reloadItems();
            setupModeViews();
        } else if ("guild_notice_send_success".equals(notification.messageId)) {
            // A sent notice clears the hidden-notice record first so the new content is shown on
            // the board.
            if (notification.bundleData != null) {
                String content = notification.bundleData.getString(GuildNoticeFragment.sendTimeKey);
                GuildNoticeApi.clearHiddenNotice(guildId);
                showNotice(content);
            }
        } else if ("guild_home_info_changed".equals(notification.messageId)) {
            dataManager.getGuildInfo(new GuildHomeDataManager.GuildInfoCallback() {
                @Override
                public void onGuildInfo(GuildInfo guildInfo) {
                    updateGuildInfo(guildInfo);
                }
            });
        } else if ("guild_home_design_changed".equals(notification.messageId)) {
            // A design change applies the module list passed in the notification data to the
            // module manager.
            ArrayList<GuildModuleInfo> moduleInfoList = notification.bundleData.getParcelableArrayList("moduleInfoList");
            moduleManager.applyModules(moduleInfoList, true, 0, null);
        }
    }

    // Ignores null; otherwise caches the name for the quit message and pushes the info to the top
    // bar and the toolbar title.
    private void updateGuildInfo(GuildInfo guildInfo) {
        if (guildInfo != null) {
            this.guildName = guildInfo.name;
            topBarLayout.setGuildInfo(guildInfo, false);
            toolBar.setTitle(guildName);
        }
    }

    /**
     * 遮罩布局隐藏回调
     */
    @Override
    public void onDismiss(int type) {
        // Type 1 and type 2 each record their own mask stat with the guild id, and goBack reports
        // type 2 when it closes the mask; any other type records nothing.
        switch (type) {
            case 1:
                StatManager.getInstance().track("btn_mask_taskcenter_taskcenter", "", ""+guildId);
                break;
            case 2:
                StatManager.getInstance().track("btn_mask_taskcenter_close", "", ""+guildId);
                break;
            default:
                break;
        }

    }

}
