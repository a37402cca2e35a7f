/*
 * Shows a guild's gift storage as a tabbed pager under a panel with the guild's remaining
 * contribution. Control starts in onViewCreated. readArguments runs, then loadPrivilege. If no
 * privilege came in the arguments, a message returns the guild id and a network request is sent.
 * Its result re-enters through onRequestFinished, restorePrivilege and applyPrivilege.
 * applyPrivilege either shows an error state or calls loadData, which fetches guild info and
 * rebuilds the tab list from canUpoint and canUpload. The fragments list and the pager's current
 * item are shared by the scroll, pull-to-refresh and touch-move callbacks. pullEnabled and moving
 * gate refresh while the info panel slides.
 */
package cn.brivovia.guild.biz.gift;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.guild.biz.gift.adapter.GuildGiftPagerAdapter;
import cn.brivovia.guild.biz.gift.widget.TouchMoveLinearLayout;
import cn.brivovia.guild.biz.gift.widget.TouchMoveListener;
import cn.brivovia.guild.biz.myguild.guildinfo.model.GuildInfo;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.adapter.template.subfragment.NGStateSwitcher;
import cn.brivovia.library.uilib.adapter.title.model.TitleMenuModel;
import cn.brivovia.library.uilib.generic.TabLayout;
import cn.brivovia.library.uilib.generic.TabListenerProxy;
import cn.brivovia.library.uilib.generic.animation.AnimationCallback;
import cn.brivovia.library.util.NetErrorViewUtil;
import cn.brivovia.library.util.TextCopyHelper;
import cn.brivovia.modules.guild.GuildManageMenuBuilder;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.Privilege;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameSetup;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 公会礼包库存
 */
public class GiftStorageManagementFragment extends GuildBaseFragmentWrapper implements View.OnClickListener,
    TouchMoveListener, RequestManager.RequestListener, AnimationCallback, PtrHandler {

    private static final int TAB_COUNT = 3;

    // 激活码
    private static final int TAB_ACTIVATION = 0;

    // 点卡
    private static final int TAB_CARDS = 1;

    // 上传礼包
    private static final int TAB_UPLOAD = 2;

    /**
     * Duration handed to NetErrorViewUtil.slideOut and slideIn when the gift info panel is hidden
     * or shown again.
     */
    private static final int SLIDE_DURATION = 350;

    // tab页面容器
    private ViewPager viewPager;

    // tab
    private TabLayout tabLayout;

    /**
     * Recreated on every setupPages call and given the current fragments list.
     */
    private GuildGiftPagerAdapter pagerAdapter;

    private View rgTabs;

    // 当前公会礼包信息
    private RelativeLayout guildGiftInfo;

    // 当前公会礼包信息文本
    private TextView giftInfoLabel;

    // 当前公会礼包剩余贡献值
    private TextView contributionText;

    // tip文本信息
    private TextView infoText;

    // 公会礼包信息
    private View giftInfos;

    /**
     * Reports touch moves back to this fragment through onMovePrevious, onMoveNext and onMoveEnd.
     */
    private TouchMoveLinearLayout touchMoveLayout;

    private int pageCount;

    private int pageIndex;

    // 公会管理权限
    private Privilege privilege;
    /**
     * Read under "myRoleTypes" from the arguments or from the request result, and passed to
     * GuildManageMenuBuilder.containsAny to set canUpload.
     */
    private int[] roleTypes;

    // fragment管理集合
    private List<GuildBaseFragmentWrapper> fragments = new ArrayList<>();

    // 是否能领取点卡
    private boolean canUpoint = false;

    // 是否能上传礼包
    private boolean canUpload = false;

    // 隐藏头部标志位
    private boolean pullEnabled = true;
    /**
     * True from the start of a panel slide until onAnimationEnd; while true, checkCanDoRefresh
     * refuses every pull.
     */
    private boolean moving = false;

    /**
     * Set by onRefreshBegin so loadGuildInfo keeps the content visible instead of the loading
     * state; cleared when guild info returns, whether the result succeeded or failed.
     */
    private boolean refreshing = false;

    // 激活码
    private ActivationCodeAndUploadFragment codeFragment = null;

    // 点卡
    private PrepaidCardsFragment cardsFragment;

    // 上传礼包
    private ActivationCodeAndUploadFragment uploadFragment = null;

    /**
     * Kept parallel to fragments: the title at index i belongs to fragments.get(i). setupPages
     * clears and refills both lists together.
     */
    private List<String> tabTitles = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestFragmentFeature(18);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // readArguments must run before loadPrivilege, so a privilege passed in the arguments
        // skips the network fetch and goes straight to applyPrivilege.
        readArguments();
        loadPrivilege();
    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be set before initViews, because every findViewById there looks inside
        // it.
        setContentView(GuildResources.LayoutRes.guild_gift_management);
        initViews();

        // 第一次进入，默认激活码
        trackTab(TAB_ACTIVATION);
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setTitle(getContext().getString(GuildResources.StringRes.guild_warehouse));
    }

    @Override
    protected void setupStateView(NGStateSwitcher stateSwitcher) {
        stateSwitcher.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts the whole privilege path; while privilege is still null, this
                // fetches the guild id and sends the request again.
                loadPrivilege();
            }
        });
    }

    @Override
    protected void setupPtrFrameLayout(PtrFrameSetup config) {
        super.setupPtrFrameLayout(config);
        // 由本页面处理下拉刷新
        config.setPtrHandler(this);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        viewPager = (ViewPager) findViewById(GuildResources.IdRes.view_page);
        rgTabs = findViewById(GuildResources.IdRes.rg_tabs);

        giftInfos = findViewById(GuildResources.IdRes.gift_infos);
        touchMoveLayout = (TouchMoveLinearLayout) findViewById(GuildResources.IdRes.touch_move_layout);
        touchMoveLayout.setTouchMoveListener(this);

        contributionText = (TextView) findViewById(GuildResources.IdRes.tv_contribution);
        contributionText.setOnClickListener(this);

        guildGiftInfo = (RelativeLayout) findViewById(GuildResources.IdRes.rl_guild_gift_info);

        findViewById(GuildResources.IdRes.btn_apply_gift).setOnClickListener(this);

        menuInfo = new TitleMenuModel();

        // tabLayout must exist before setupPages runs, since setupPager and the visibility toggle
        // both dereference it.
        setupTabLayout();

    }

    /**
     * 当前页滚动到顶部
     */
    @Override
    public void scrollToTop() {
        if (viewPager == null || fragments == null) {
            return;
        }

        // The pager position indexes fragments directly, because setupPager hands this same list
        // to the adapter.
        int position = viewPager.getCurrentItem();
        fragments.get(position).scrollToTop();
    }

    /**
     * 设置分页
     */
    private void setupPager() {
        // getPageTitle is overridden to read tabTitles; any position past the end of that list
        // gets a null title.
        pagerAdapter = new GuildGiftPagerAdapter(getChildFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {

                if (tabTitles != null && position < tabTitles.size()) {
                    return tabTitles.get(position);
                }
                return null;
            }
        };
        pagerAdapter.setPages(fragments);
        viewPager.setAdapter(pagerAdapter);

        // The tabs are built from the adapter's page titles, so setupPages fills tabTitles before
        // calling here.
        tabLayout.setupWithViewPager(viewPager);

    }

    private void setupTabLayout() {
        tabLayout = (TabLayout)findViewById(GuildResources.IdRes.tabLayout);
        cn.brivovia.gamemanager.business.common.ui.tablayout.TabLayout.OnTabListener listener =
            new cn.brivovia.gamemanager.business.common.ui.tablayout.TabLayout.OnTabListener() {
            @Override
            public void onTabSelected(cn.brivovia.gamemanager.business.common.ui.tablayout.TabLayout.Tab tab) {
                // The position is the index of the visible tab, so it is passed to trackTab
                // unchanged.
                int i = tab.getPosition();
                trackTab(i);
                hideKeyboard();
            }

            @Override
            public void onTabUnselected(cn.brivovia.gamemanager.business.common.ui.tablayout.TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(cn.brivovia.gamemanager.business.common.ui.tablayout.TabLayout.Tab tab) {

            }
        };
        tabLayout.addTabListener(new TabListenerProxy(listener));
    }

    public void hideWithAnimation(View view) {
        // Moves the view up by its own full height; a view that has not been laid out has height 0
        // and does not move.
        TranslateAnimation alphaAnimation = new TranslateAnimation(0,0,0, -view.getHeight());
        alphaAnimation.setDuration(500);

        // 动画结束后保持在结束位置
        alphaAnimation.setFillAfter(true);

        // 给View播放动画
        view.startAnimation(alphaAnimation);

        view.setVisibility(View.GONE);
    }

    private void readArguments() {
        Bundle args = getBundleArguments();
        // These keys match the ones restorePrivilege reads from the request result, so both
        // sources fill the same fields.
        privilege = args.getParcelable("myPrivilege");
        roleTypes = args.getIntArray("myRoleTypes");
    }

    private void loadPrivilege() {
        // A null privilege means none came with the arguments. It is fetched in two async steps
        // while a wait dialog shows.
        if (privilege == null) {
            showWaitDialog(GuildResources.StringRes.loading_privilege_info, true);
            sendMessageForResult("guild_info_get_id", null, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    // A null reply ends the chain here, and no request is sent.
                    if (bundle == null) {
                        return;
                    }
                    Long guildId = BundleArgs.getLong(bundle, "guildId");
                    // This fragment is the listener, so the reply arrives in onRequestFinished or
                    // onRequestError.
                    BrivoViaRequestManager.getInstance()
                        .execute(BrivoViaRequestFactory.getMyRoleTypesAndPrivilegeRequest(guildId),
                            GiftStorageManagementFragment.this);
                }
            });
        } else {
            applyPrivilege();
        }
    }

    private void applyPrivilege() {
        // canUpload decides whether setupPages adds the upload tab. It is computed before the
        // privilege check, so it is set on both branches.
        canUpload = GuildManageMenuBuilder.containsAny(roleTypes, new int[]{});
        // With a null privilege, or one missing the storage value, an error image replaces the
        // page and no data is loaded.
        if (privilege == null || !privilege.hasPrivilege(getContext().getString(GuildResources.StringRes.value_storage))) {
            getStateSwitcher().showErrorWithImage(getContext().getString(GuildResources.StringRes.guild_approve_no_storage_privilege),
                GuildResources.DrawableRes.bbs_tips);
        } else {
            // canUpoint is set only on the granted branch and decides whether the prepaid cards
            // tab is added.
            canUpoint = privilege.hasPrivilege(getContext().getString(GuildResources.StringRes.value_storage_upoint));

            loadData();
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // loadGuildInfo is async, so setupPages builds the tabs right away without waiting for the
        // guild info.
        loadGuildInfo();
        setupPages();

    }

    /**
     * 获取公会信息
     */
    private void loadGuildInfo() {
        if (!refreshing) {
            getStateSwitcher().showLoading();
        }
        sendMessageForResult("guild_info_get_info", null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                if (bundle == null) {
                    return;
                }
                // The reply carries a boolean "result" and a GuildInfo parcelable under
                // "guild_info"; info is read only on the success branch.
                boolean result = bundle.getBoolean("result");
                GuildInfo info = bundle.getParcelable("guild_info");

                PtrFrameSetup frameLayout = getPtrFrameLayout();
                // On failure the pull-refresh header is completed, refreshing is cleared and the
                // error state is shown.
                if (!result) {
                    if (frameLayout != null) {
                        frameLayout.refreshComplete(result);
                    }
                    refreshing = false;
                    getStateSwitcher().showErrorState();
                } else {
                    // Once the fragment is detached, the reply is dropped before any view or
                    // context is touched.
                    if (!isAdded()) {
                        return;
                    }
                    getStateSwitcher().showContent();
                    if (frameLayout != null) {
                        frameLayout.refreshComplete(result);
                    }
                    refreshing = false;
                    // Builds a two-colour label: the contribution caption in one colour, then the
                    // number in another. For example, remainContribution 120 gives the caption
                    // followed by "120".
                    TouchSpanBuilder builder = new TouchSpanBuilder(getContext());
                    builder.setColor(GuildResources.ColorRes.guild_info_level_text_color)
                        .append(getContext().getString(GuildResources.StringRes.guild_info_contribution))
                        .setColor(GuildResources.ColorRes.main_page_open_test_special_text_color)
                        .append(String.valueOf(info.remainContribution));
                    contributionText.setText(builder.build());
                    TextCopyHelper.addCopyOnLongPress(contributionText);
                }
            }
        });
    }

    /**
     * 设置分页信息
     */
    private void setupPages() {
        // 激活码
        if (codeFragment == null) {
            // loadFragment makes an instance by class name, then newInstance configures it. The
            // same class serves two tabs, told apart by its layout and its int argument, 1 here
            // and 2 below. Each null check means a fragment is created once and reused on later
            // reloads.
            codeFragment = (ActivationCodeAndUploadFragment) loadFragment(ActivationCodeAndUploadFragment.class.getName());
            codeFragment = ActivationCodeAndUploadFragment.newInstance(codeFragment,
                GuildResources.LayoutRes.guild_gift_activation_code, 1, privilege);
        }

        // 上传礼包
        if (uploadFragment == null) {
            uploadFragment = (ActivationCodeAndUploadFragment) loadFragment(ActivationCodeAndUploadFragment.class.getName());
            uploadFragment = ActivationCodeAndUploadFragment.newInstance(uploadFragment,
                GuildResources.LayoutRes.guild_upload_gift, 2, privilege);
        }

        // 领取点卡
        if (cardsFragment == null) {
            cardsFragment = (PrepaidCardsFragment) loadFragment(PrepaidCardsFragment.class.getName());
        }

        // 重置容器
        fragments.clear();
        tabTitles.clear();
        // The activation code tab is always present and always first. For example, canUpoint false
        // and canUpload true give fragments [code, upload] with matching titles.
        fragments.add(codeFragment);
        tabTitles.add(getContext().getResources().getString(GuildResources.StringRes.guild_gift_activation_code));

        if (canUpoint) {
            fragments.add(cardsFragment);
            tabTitles.add(getContext().getResources().getString(GuildResources.StringRes.guild_gift_cards));
        }

        if (canUpload) {
            fragments.add(uploadFragment);
            tabTitles.add(getContext().getResources().getString(GuildResources.StringRes.guild_gift_upload_gift));
        }

        setupPager();

        // With only the activation tab, the tab strip is hidden; two or three tabs show it.
        if (tabTitles.size() > 1) {
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 申请礼包
     */
    private void openApplyHall() {
        StatManager.getInstance().track("");
        startFragment(GuildApplyHallFragment.class);
    }

    /**
     * 统计tab切换
     */
    private void trackTab(int pos) {

        switch (pos) {
            case TAB_ACTIVATION:
                StatManager.getInstance().track("");
                break;

            case TAB_CARDS:
                StatManager.getInstance().track("");
                break;

            case TAB_UPLOAD:
                StatManager.getInstance().track("");
                break;

            default:
                break;
        }

    }

    /**
     * 打开贡献说明页
     */
    private void openDonateDesc() {
        // Restores the content state, then opens a fixed web page through Navigation with an empty
        // Bundle.
        getStateSwitcher().showContent();
        Navigation.navigate("https://fe.gamehub.example/modules/guild/home/donatedesc?pn=公会主页捐献描述&ng_ssl=1", new Bundle());
    }

    @Override
    public void onClick(View v) {
        // Only the apply button and the contribution text were given this listener in initViews;
        // other ids do nothing.
        int i = v.getId();
        if (i == GuildResources.IdRes.btn_apply_gift) {
            openApplyHall();

        } else if (i == GuildResources.IdRes.tv_contribution) {
            openDonateDesc();

        }
    }

    private void restorePrivilege(Bundle resultData) {
        // Setting the class loader lets getParcelable unmarshal the Privilege class from a bundle
        // built elsewhere.
        resultData.setClassLoader(Privilege.class.getClassLoader());
        privilege = resultData.getParcelable("myPrivilege");
        roleTypes = resultData.getIntArray("myRoleTypes");
        applyPrivilege();
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Results that arrive after the fragment is detached are ignored.
        if (!isAdded()) {
            return;
        }
        int requestType = request.getRequestType();
        // Only this request type is handled; it closes the wait dialog and applies the returned
        // privilege.
        if (requestType == 50058) {
            dismissWaitDialog();
            restorePrivilege(resultData);
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errorCode, int stateCode, String erroInfo) {
        if (!isAdded()) {
            return;
        }
        int requestType = request.getRequestType();
        if (requestType == 50058) {
            dismissWaitDialog();
            // The error state's retry listener, from setupStateView, calls loadPrivilege to try
            // again.
            getStateSwitcher().showErrorState();
        }
    }

    public void onStart() {
        super.onStart();
    }

    public void onProgress(int offset) {

    }

    @Override
    public void onMoveEnd() {
        // Closes the soft keyboard when a touch move finishes.
        hideKeyboard();
    }

    @Override
    public void onMovePrevious() {
        // pullEnabled true means the info panel is showing. It slides out once, and moving stays
        // true until this fragment's onAnimationEnd.
        if (pullEnabled) {
            pullEnabled = false;
            moving = true;
            NetErrorViewUtil.slideOut(giftInfos, SLIDE_DURATION, this);
        }
    }

    @Override
    public void onMoveNext() {
        // The panel slides back only when it is hidden and the current page reports canbePullDown.
        if (!pullEnabled && isCurrentPagePullable()) {
            pullEnabled = true;
            moving = true;
            NetErrorViewUtil.slideIn(giftInfos, SLIDE_DURATION, this);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frameLayout, View content, View header) {
        // A pull is allowed only while the panel is visible and not animating. A PullRefreshable
        // page decides for itself; any other page falls back to the library's default content
        // check.
        if (pullEnabled && !moving) {
            PullRefreshable pullRefreshable = currentPage();
            if (pullRefreshable != null) {
                return pullRefreshable.canbePullDown();
            } else {
                return PtrDefaultHandler.checkContentCanBePulledDown(frameLayout, content, header);
            }
        }
        return false;
    }

    /**
     * A page that is not PullRefreshable counts as not pullable here, unlike checkCanDoRefresh,
     * which falls back to the default check.
     */
    public boolean isCurrentPagePullable() {
        PullRefreshable refreshable = currentPage();
        if (refreshable != null) {
            return refreshable.canbePullDown();
        }
        return false;
    }

    private PullRefreshable currentPage() {
        // The list is empty until setupPages has run, so there is no current page yet.
        if (fragments.size() == 0) {
            return null;
        }
        int next = viewPager.getCurrentItem();
        Object fragment = fragments.get(next);
        if (fragment instanceof PullRefreshable) {
            return (PullRefreshable) fragment;
        }
        return null;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frameLayout) {
        // refreshing is set before loadGuildInfo so that method skips the loading state. The
        // current page's own refresh then starts alongside it.
        refreshing = true;
        loadGuildInfo();
        PullRefreshable pullRefreshable = currentPage();
        if (pullRefreshable != null) {
            pullRefreshable.beginRefresh();
        }
    }

    @Override
    public void onAnimationEnd() {
        // Clears moving so checkCanDoRefresh can allow pulls again.
        moving = false;
    }
}
