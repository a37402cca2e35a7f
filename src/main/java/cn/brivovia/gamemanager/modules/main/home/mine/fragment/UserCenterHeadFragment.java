/*
 * Builds the top of a user-centre page: a header with avatar, blurred background, nickname, honor
 * badge or login prompt; a four-column grid of service tools with an expand/collapse "more" button
 * and a red dot; and three child fragments placed into frame containers. initViews registers three
 * notifications, builds the grid, attaches the children, binds the header views and renders them.
 * Notifications then drive updates: user-info changes re-render the header, tools-data changes
 * reset the grid and red dot, and login or logout reloads services. onResume reloads services and,
 * when logged in with no cached user, requests one. Actions that need an account go through
 * startLogin, which renders the fetched user on success.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountCommonConst;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.business.common.click.ThrottledClickListener;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.user.UserInfoManager;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.gamemanager.model.user.UserHonor;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.mine.UserCenterStat;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.UserServiceItem;
import cn.brivovia.gamemanager.modules.main.home.mine.util.UserServiceManager;
import cn.brivovia.gamemanager.modules.main.home.mine.viewholder.DiscoveryItemViewHolder;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.imageload.ImageUriUtil;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.util.ToastUtil;
import cn.elravo.svg.view.SVGImageView;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.NotifiableList;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;
import com.norrirel.adapter.viewholder.listener.ItemClickListener;

/**
 * Receives the three registered messages through onNotify, and handles the member views' clicks in
 * onClick because initUserInfoViews passes this as their click listener.
 */
public class UserCenterHeadFragment extends BaseBizRootViewFragment implements NotificationListener {

    private View headBgContainer;
    private ImageLoadView headBgImage;
    private ImageLoadView avatarView;
    private View honorTitleContainer;
    private TextView nameView;
    private TextView honorView;
    private TextView loginTipsView;
    private TextView levelView;

    private View memberLayout;
    private ImageView memberIconView;
    private TextView memberView;
    private View userDetailInfo;
    /**
     * Last user read in refreshUserInfo; it stays null until a logged-in refresh finds a cached
     * user, and loadUserInfoIfNeeded uses null as the signal to request one.
     */
    private User userInfo;

    private RecyclerView toolsRecycler;
    /**
     * Backed at first by the home services list; the "more" button grows it with extra services
     * and trims it back to eight.
     */
    private HeaderFooterAdapter<UserServiceItem> toolsAdapter;
    private View toolsMoreView;
    private TextView toolsMoreText;
    private SVGImageView toolsMoreIcon;
    private SVGImageView toolsRedDot;

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MainResources.LayoutRes.fragment_user_center_head, null);
    }

    @Override
    public void initViews() {

        // Registered before the views are built, so onNotify may reach toolsAdapter or toolsRedDot
        // only once initToolsRecycler has assigned them.
        registerNotification("notify_userinfo_has_changed", this);
        registerNotification("user_center_tools_data_change", this);
        registerNotification("base_biz_account_status_change", this);

        // The returned instance is not kept; this only touches the shared manager before the grid
        // reads its home services.
        UserServiceManager.getInstance();

        // Order matters: initToolsRecycler assigns toolsRedDot and toolsAdapter, and
        // initUserInfoViews must run before refreshUserInfo because showUserInfo and
        // showNotLoggedInState write to the views it finds.
        initToolsRecycler();
        showBannerFragment();
        showForumFragment();
        initUserInfoViews();
        refreshUserInfo();
        showAccountValueFragment();

        // 点击顶部背景，已登录时跳转用户主页
        headBgContainer = findView(MainResources.IdRes.user_center_head_bg);
        headBgContainer.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (AccountFacade.getService().isLogin()) {
                    // The numeric ucid is turned into a String by concatenating it with an empty
                    // string, so the user page receives it under the "ucid" key as text.
                    Bundle bundle = new BundleBuilder().put("ucid", "" + AccountFacade.getService().getUcid()).create();
                    Navigation.navigate(PageType.USER_HOME, bundle);

                    UserCenterStat.reportHomeClick();
                } else {
                    startLogin();
                }
            }
        });
    }

    @Override
    public void onNotify(Notification2 notification) {
        // The base class handles the message first; the branches below then match on the message
        // name.
        super.onNotify(notification);
        if ("notify_userinfo_has_changed".equals(notification.messageName)) {
            refreshUserInfo();
        } else if ("user_center_tools_data_change".equals(notification.messageName)) {
            refreshToolsRedDot();
            // setAll swaps in the home services only, so a grid expanded with extra services goes
            // back to its home items.
            toolsAdapter.setAll(UserServiceManager.getInstance().getHomeServices());
        } else if ("base_biz_account_status_change".equals(notification.messageName)) {
            // A missing status is null, which neither equals check matches, so nothing is
            // reloaded.
            String status = notification.bundleData.getString("account_status");
            // Only the logged-in and logged-out statuses reload services; any other account status
            // is ignored here.
            if (AccountCommonConst.Status.LOGINED.toString().equals(status) || AccountCommonConst.Status.UNLOGINED.toString().equals(status)) {
                UserServiceManager.getInstance().loadUserServices();
            }
        }
    }

    private void showAccountValueFragment() {
        UserCenterAccountValueFragment valueFragment = new UserCenterAccountValueFragment();
        // replace swaps in a fresh child each time, and commitAllowingStateLoss lets the
        // transaction commit even after the fragment's state has been saved, at the cost of losing
        // it on restore.
        getChildFragmentManager().beginTransaction().replace(MainResources.IdRes.frame_usercenter_account_container, valueFragment).commitAllowingStateLoss();
    }

    private void showBannerFragment() {
        UserCenterBannerFragment bannerFragment = new UserCenterBannerFragment();
        getChildFragmentManager().beginTransaction().replace(MainResources.IdRes.frame_usercenter_banner_container, bannerFragment).commitAllowingStateLoss();
    }

    private void showForumFragment() {
        UserCenterForumFragment forumFragment = new UserCenterForumFragment();
        getChildFragmentManager().beginTransaction().replace(MainResources.IdRes.frame_usercenter_forum_container, forumFragment).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // Member row: a logged-in tap navigates only when the user, its member info and a
        // non-empty member URL are all present, otherwise nothing happens; a logged-out tap starts
        // login.
        if (id == MainResources.IdRes.ll_user_member) {
            if (AccountFacade.getService().isLogin()) {
                if (userInfo != null && userInfo.userMemberInfo != null && !TextUtils.isEmpty(userInfo.userMemberInfo.url)) {
                    Navigation.navigate(userInfo.userMemberInfo.url, null);
                }
            } else {
                startLogin();
            }

        } else if (id == MainResources.IdRes.tv_member) {
            if (AccountFacade.getService().isLogin()) {
                ToastUtil.showToast("开通会员");
            } else {
                startLogin();
            }
        }
    }

    public void refreshUserInfo() {
        if (AccountFacade.getService().isLogin()) {
            // The cached user may still be null here, in which case showUserInfo shows the loading
            // placeholder.
            userInfo = UserInfoManager.getInstance().getUser();
            showUserInfo(userInfo);
        } else {
            showNotLoggedInState();
        }
    }

    private void initUserInfoViews() {
        nameView = (TextView) findView(MainResources.IdRes.user_info_name);
        // Both views are registered with this fragment as their click listener, so their taps
        // arrive in onClick, branched by view id.
        avatarView = (ImageLoadView) findRootView(MainResources.IdRes.user_info_img);
        loginTipsView = (TextView) findRootView(MainResources.IdRes.user_info_tips);
        headBgImage = (ImageLoadView) findView(MainResources.IdRes.iv_head_bg);
        userDetailInfo = findRootView(MainResources.IdRes.user_detail_info);
        levelView = (TextView) findRootView(MainResources.IdRes.tv_level);
        memberIconView = (ImageView) findRootView(MainResources.IdRes.iv_member_icon);
        memberLayout = findRootView(MainResources.IdRes.ll_user_member);
        memberLayout.setOnClickListener(this);
        memberView = (TextView) findRootView(MainResources.IdRes.tv_member);
        memberView.setOnClickListener(this);
        honorView = (TextView) findRootView(MainResources.IdRes.tv_honor);
        honorTitleContainer = findRootView(MainResources.IdRes.ll_user_title);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUserInfoIfNeeded();
        UserServiceManager.getInstance().loadUserServices();
    }

    public void loadUserInfoIfNeeded() {
        if (AccountFacade.getService().isLogin()) {
            if (userInfo == null) {
                // No callback is passed, so this call does not update the header itself; the
                // header changes only when refreshUserInfo or showUserInfo runs again.
                UserInfoManager.getInstance().loadSimpleUserInfo(AccountFacade.getService().getUcid(), null); // 本地没有的话，加载
            }
        }
    }

    private void showUserInfo(User user) {
        // Null user: show the loading text, the default background and avatar, and hide the level
        // while keeping its space; returning early skips onHeadUpdated and leaves the login tip
        // and detail views unchanged.
        if (user == null) {
            NgLog.debug("UserCenter### showLogin error, userCenterInfo == null");
            nameView.setText(getString(MainResources.StringRes.mine_loading_data));
            headBgImage.setImageDrawable(getResources().getDrawable(MainResources.DrawableRes.ng_topbg_img_nologin));
            levelView.setVisibility(View.INVISIBLE);
            ImageLoader.displayRounded(avatarView, ImageUriUtil.resIdToUri(MainResources.DrawableRes.ng_me_avatar_nologin_img));
            return;
        }

        String avatar = user.avatarUrl;
        // 高斯模糊
        ImageLoader.display(headBgImage, avatar, ImageLoader.getDefaultOptions().blur(25));
        headBgImage.setAlpha(0.18f);

        // Empty avatar URL falls back to the same default avatar as the logged-out state.
        if (TextUtils.isEmpty(avatar)) {
            ImageLoader.displayRounded(avatarView, ImageUriUtil.resIdToUri(MainResources.DrawableRes.ng_me_avatar_nologin_img));
        } else {
            ImageLoader.displayRounded(avatarView, avatar);
        }
        loginTipsView.setVisibility(View.INVISIBLE);
        userDetailInfo.setVisibility(View.VISIBLE);

        String nickName = user.nickName; // 昵称
        nameView.setText(nickName);
        // When a user is shown, the level and the member row are always hidden, unlike the null
        // branch, which keeps the level's space with INVISIBLE.
        levelView.setVisibility(View.GONE);

        memberLayout.setVisibility(View.GONE);

        UserHonor userHonor = null;
        if (user.honorList == null || user.honorList.isEmpty()) {
            honorView.setVisibility(View.GONE);
            honorTitleContainer.setVisibility(View.GONE);
        } else {
            // Only the first honor is shown; a null first entry hides the honor views just as an
            // empty list does.
            userHonor = user.honorList.get(0);
            if (userHonor != null) {
                honorView.setVisibility(View.VISIBLE);
                honorTitleContainer.setVisibility(View.VISIBLE);
                honorView.setText(userHonor.honorTitle);
                // certificateType 1 picks the appreciate icon and 2 the b_client icon; any other
                // value leaves 0, which clears the left drawable, so only the title text shows.
                int drawableId = 0;
                if (userHonor.certificateType == 1) {
                    drawableId = MainResources.DrawableRes.honor_appreciate;
                } else if (userHonor.certificateType == 2) {
                    drawableId = MainResources.DrawableRes.honor_b_client;
                }
                honorView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
            } else {
                honorView.setVisibility(View.GONE);
                honorTitleContainer.setVisibility(View.GONE);
            }
        }

        onHeadUpdated();
    }

    private void showNotLoggedInState() {
        // The tip text is set before the tip is made visible; the detail block uses INVISIBLE so
        // the header keeps its layout size.
        loginTipsView.setText(getContext().getResources().getString(MainResources.StringRes.index_user_info_default_login_tips));
        userDetailInfo.setVisibility(View.INVISIBLE);
        headBgImage.setImageDrawable(getResources().getDrawable(MainResources.DrawableRes.ng_topbg_img_nologin));
        ImageLoader.displayRounded(avatarView, ImageUriUtil.resIdToUri(MainResources.DrawableRes.ng_me_avatar_nologin_img));
        loginTipsView.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化工具栏
     */
    private void initToolsRecycler() {
        toolsRecycler = (RecyclerView) findView(MainResources.IdRes.user_tools_recycleview);

        MultiTypeAdapter<UserServiceItem> multiTypeAdapter = new MultiTypeAdapter<>();
        // All items use view type 0 and bind through DiscoveryItemViewHolder; taps arrive with the
        // item and its adapter position.
        multiTypeAdapter.registerWithListener(0, DiscoveryItemViewHolder.LAYOUT_ID, DiscoveryItemViewHolder.class, new ItemClickListener<UserServiceItem>() {
            @Override
            public void onItemClick(View view, NotifiableList list, int position, UserServiceItem data) {
                // Items without loginFlag 1 open directly; flagged items open only for a logged-in
                // user, otherwise login starts and the tap is dropped.
                if (data.loginFlag == 1) { // loginFlag = 1 表示需要登录后才可进入
                    boolean isLogin = AccountFacade.getService().isLogin();
                    if (!isLogin) {
                        startLogin();
                        return;
                    }
                }
                long currTime = System.currentTimeMillis();
                // The click time is stored on the item and saved per service code, then only that
                // row is re-bound so it reflects the new time.
                data.lastClickTime = currTime;
                UserServiceManager.getInstance().saveClickTime(data.code, currTime);
                toolsAdapter.refreshItem(position);

                // The dot is hidden only when it is showing and no unread extra service remains;
                // it is never turned on from here.
                if (toolsRedDot.getVisibility() == View.VISIBLE && !UserServiceManager.getInstance().hasUnreadExtraService()) {
                    toolsRedDot.setVisibility(View.GONE);
                }

                // 上报统计
                UserCenterStat.reportServiceClick(data);

                // The target page gets the item name as its title plus a fixed "ac_page" value.
                Bundle bundle = new BundleBuilder().put("title", data.name).put("ac_page", "wd_gg").create();
                Navigation.navigate(data.url, bundle);
            }
        });

        // Four columns laid out vertically, so eight items fill two rows.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        toolsRecycler.setLayoutManager(layoutManager);

        toolsAdapter = new HeaderFooterAdapter<>(getContext(), UserServiceManager.getInstance().getHomeServices(), multiTypeAdapter);
        toolsRecycler.setAdapter(toolsAdapter);

        // “更多工具”按钮
        toolsMoreView = findView(MainResources.IdRes.ll_user_tool_more);
        toolsMoreText = (TextView) findView(MainResources.IdRes.tv_more_tools);
        toolsMoreIcon = (SVGImageView) findView(MainResources.IdRes.mine_more_icon);
        toolsRedDot = (SVGImageView) findView(MainResources.IdRes.mine_reddot);

        // Must run after toolsMoreView and toolsRedDot are found, since it sets their visibility.
        refreshToolsRedDot();

        toolsMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Eight is the collapsed size: more than eight items means the grid is expanded.
                final int oldSize = 8;

                // Collapse, for example 13 items: size is 13, the loop runs for i from 8 to 12 and
                // removes index 8 five times, since each removal shifts the rest down, leaving 8.
                if (toolsAdapter.getDataCount() > oldSize) {

                    final int size = toolsAdapter.getDataList().size();
                    for (int i = oldSize; i < size; ++i) {// 移除多余的额外服务
                        toolsAdapter.getDataList().remove(oldSize);
                    }

                    BizLogBuilder.ofStat("btn_more").put("column_name", "wdfw").commit();
                    toolsMoreText.setText(getText(MainResources.StringRes.mine_more_tools));
                    toolsMoreIcon.setSVGDrawable(MainResources.Drawable2.ng_more_icon_unfold);
                } else {
                    toolsMoreText.setText(getText(MainResources.StringRes.mine_stop_tools));
                    BizLogBuilder.ofStat("btn_more").put("column_name", "wdfw").commit();
                    toolsMoreIcon.setSVGDrawable(MainResources.Drawable2.ng_more_icon_fold);
                    toolsAdapter.addItems(UserServiceManager.getInstance().getExtraServices());
                }
            }
        });
    }

    private void startLogin() {
        // Login is tied to the "user_center" target; on success the user is fetched by the new
        // ucid and drawn directly, while cancel, failure and a fetch error leave the header
        // unchanged.
        AccountFacade.getService().ensureLogin(LoginTarget.create("user_center"), new LoginListener() {
            @Override
            public void onLoginSucceed() {
                UserInfoManager.getInstance().fetchUserInfo(AccountFacade.getService().getUcid(), new DataCallback<User>() {
                    @Override
                    public void onSuccess(User user) {
                        showUserInfo(user);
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
            public void onLoginFailed(String reason, int errorCode, String errorMessage) {

            }
        });
    }

    public void refreshToolsRedDot() {
        // The "more" button shows only when extra services exist; within it, the red dot shows
        // only while some extra service is unread.
        if (UserServiceManager.getInstance().hasExtraServices()) {
            toolsMoreView.setVisibility(View.VISIBLE);
            if (UserServiceManager.getInstance().hasUnreadExtraService()) {
                toolsRedDot.setVisibility(View.VISIBLE);
            } else {
                toolsRedDot.setVisibility(View.GONE);
            }
        } else {
            toolsMoreView.setVisibility(View.GONE);
        }
    }

    /**
     * 我的界面头部加载完毕
     */

    private void onHeadUpdated() {
    }
}
