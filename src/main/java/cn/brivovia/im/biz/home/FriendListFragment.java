/*
 * Shows the list of followed users under a header of four social entry rows, with an alphabetic
 * side index and a floating section title. onCreate builds the presenter and a timing tracker.
 * onFirstTimeInitialize then inflates the layout, wires views and listeners, and asks the
 * presenter for data only when the account is logged in. The presenter reports back through
 * onLoadFinished, which ends any pull refresh, toggles the empty notice and closes the timing
 * laps. Fan and follow counts arrive asynchronously through a framework message and are requested
 * again on pull, on relationship notifications and on state change.
 */
package cn.brivovia.im.biz.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.IMSubFragmentWrapper;
import cn.brivovia.im.biz.entry.SocialEntryView;
import cn.brivovia.im.biz.friend.FriendListPresenterImpl;
import cn.brivovia.im.biz.publicaccount.PublicAccountListFragment;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.generic.SideBar;
import cn.brivovia.modules.im.biz.FriendListPresenter;
import cn.brivovia.modules.im.biz.pojo.FriendInfo;
import cn.brivovia.modules.im.common.timing.Stopwatch;
import cn.brivovia.modules.im.common.timing.TimingManager;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameSetup;

/**
 * 我关注的人的列表
 *
 */
@NotifyEvent(value = {"sns_relationship_fans_added",
        "sns_relationship_fans_removed",
        "im_state_changed"})
public class FriendListFragment extends IMSubFragmentWrapper
        implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, FriendListPresenter.ListCallback {

    private final int sourceType = 1;
    /**
     * 控件
     */
    private TextView titleView;
    private ListView friendListView;
    private LinearLayout titleLayout;
    private TextView emptyNotice;

    private SideBar sideBar;

    /**
     * item控件
     */
    private SocialEntryView fansItem;
    private SocialEntryView followItem;
    private SocialEntryView groupItem;
    private SocialEntryView publicAccountItem;

    /**
     * Presenter
     */
    private FriendListPresenter friendListPresenter;

    // Lapped at "T0" just before the first load and at "T1" in onLoadFinished, then finished; when
    // not logged in it is stopped at once, so the laps only measure a real load.
    private Stopwatch pageStateTracker;
    // Set true in onStop and onDestroyView and false in onViewCreated and onStart; while true,
    // onClick and onItemClick ignore taps, so a stopped page starts no navigation.
    private boolean isPaused = false;

    public FriendListFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestFragmentFeature(18);
        // The tracker must exist before onFirstTimeInitialize, which laps it.
        this.pageStateTracker = TimingManager.getInstance().getTracerFor(this);

        // Created here because initViews calls setListView and bindListeners registers the
        // callback, and both dereference the presenter.
        friendListPresenter = new FriendListPresenterImpl(getContext());
    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(cn.brivovia.im.ImResourceIds.Layout.im_friend_list);
        // initViews must run before bindListeners, which dereferences the entry views and side bar
        // that initViews assigns.
        initViews();
        bindListeners();

        pageStateTracker.lap("T0");
        // Without a login no load starts, so no onLoadFinished will arrive to finish the tracker;
        // it is stopped here instead, and a later "im_state_changed" notification with state 0
        // triggers the same load.
        if (getIMService().getAccountState().isLoggedIn()) {
            friendListPresenter.loadDataList(true);
        } else {
            pageStateTracker.stop();
        }
        // Counts are requested whether or not the account is logged in.
        loadFansAndFollowCount();
    }

    @Override
    protected void setupHeaderBar(HeaderBar drawer) {
        super.setupHeaderBar(drawer);
        drawer.setButtonsVisibility(View.GONE);
    }

    @Override
    protected void setupPtrFrameLayout(PtrFrameSetup config) {
        super.setupPtrFrameLayout(config);
        config.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshFinished() {
                super.onRefreshFinished();
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull-down check uses the friend list itself rather than the content view
                // passed in, so a pull starts only when that list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, friendListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads both the counts and the list; the refresh indicator is completed
                // later in onLoadFinished.
                loadFansAndFollowCount();
                friendListPresenter.loadDataList(false);
            }

            @Override
            public void onStatusChange(int status) {
                super.onStatusChange(status);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPaused = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        isPaused = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isPaused = true;
    }

    @Override
    public void onDestroyView() {
        isPaused = true;
        // Clearing the root before super makes isViewUnavailable return true, so a late load
        // result skips updateEmptyState instead of touching detached views.
        mRootView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        friendListPresenter.onDestroy();
    }

    /**
     * 初始化
     *
     */
    private void initViews() {
        /**
         * 初始化
         */
        TextView dialog = (TextView) findViewById(cn.brivovia.im.ImResourceIds.ResourceIds.tv_zoomed_in_letter_float_layer);
        sideBar = (SideBar) findViewById(cn.brivovia.im.ImResourceIds.ResourceIds.alphabetical_index_bar);
        // While the finger moves over the side bar, the touched letter is shown in the floating
        // text view.
        sideBar.setTextView(dialog);
        friendListView = (ListView) findViewById(cn.brivovia.im.ImResourceIds.ResourceIds.lv_friend_list);

        titleLayout = (LinearLayout) findViewById(cn.brivovia.im.ImResourceIds.ResourceIds.im_friend_title_layout);
        titleView = (TextView) titleLayout.findViewById(cn.brivovia.im.ImResourceIds.ResourceIds.tv_friend_list_title);

        //header
        View headerView = LayoutInflater.from(getContext()).inflate(cn.brivovia.im.ImResourceIds.Layout.im_group_list_header_view, null);
        // List positions count this header as position 0, which is why the side bar listener adds
        // one to the section position from the presenter.
        friendListView.addHeaderView(headerView);
        friendListPresenter.setListView(friendListView, false);

        /**
         * 初始化 item控件
         */
        //我关注的人
        followItem = new SocialEntryView(headerView, cn.brivovia.im.ImResourceIds.ResourceIds.rl_follow_item, 4);
        //关注我的人
        fansItem = new SocialEntryView(headerView, cn.brivovia.im.ImResourceIds.ResourceIds.rl_fans_item, 3);
        //我加入的群
        groupItem = new SocialEntryView(headerView, cn.brivovia.im.ImResourceIds.ResourceIds.rl_group_item, 2);
        //我关注的公众号
        publicAccountItem = new SocialEntryView(headerView, cn.brivovia.im.ImResourceIds.ResourceIds.rl_public_account_item, 5);

        // The empty notice lives inside the header, so it can still be shown when the list has no
        // friend rows.
        emptyNotice = (TextView) headerView.findViewById(ImResourceIds.ResourceIds.tv_empty_notice);

        // The header forwards clicks to onClick, which acts only on the four entry ids.
        headerView.setOnClickListener(this);
    }

    private void loadFansAndFollowCount() {
        Bundle bundle = new Bundle();
        // The result arrives through a callback that may run after the fragment has been detached,
        // hence the isAdded check; a null bundle is ignored, and missing keys default to 0, so an
        // entry then shows 0.
        Framework.getInstance().getEnvironment().sendMessageForResult("sns_relationship_fans_and_follow_count", bundle, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                if (bundle == null) return;
                if (!isAdded()) return;

                int fansCount = bundle.getInt("bundle_fans_count", 0);
                int followCount = bundle.getInt("bundle_follow_count", 0);
                setFansCount(fansCount);
                setFollowCount(followCount);
            }
        });
    }



    /**
     * 绑定监听器
     *
     */
    private void bindListeners() {
        friendListPresenter.setListViewsCallback(this);

        //点击查看关注我的人
        fansItem.itemView.setOnClickListener(this);

        //点击查看我关注的人
        followItem.itemView.setOnClickListener(this);

        //点击去我的群列表
        groupItem.itemView.setOnClickListener(this);

        //点击查看我关注的公众号
        publicAccountItem.itemView.setOnClickListener(this);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The first letter of SideBar.LETTERS scrolls smoothly to the very top; any other
                // letter jumps to the first row of that section. If the presenter returns 3 for
                // "C", setSelection(4) is called, and -1 (no friend under the letter) leaves the
                // list where it is.
                if (SideBar.LETTERS[0].equals(s)) {
                    friendListView.smoothScrollToPosition(0);
                } else {
                    int position = friendListPresenter.getListPositionForSection(s.charAt(0));
                    if (position != -1) {
                        friendListView.setSelection(position + 1);
                    }
                }
            }
        });

        friendListView.setOnItemClickListener(this);
    }

    private boolean isViewUnavailable(){
        // The view counts as unavailable when the fragment is detached, hidden, or its root was
        // cleared in onDestroyView.
        return getActivity() == null || !isAdded() || isHidden() || mRootView == null;
    }


    private void updateEmptyState() {
        if(isViewUnavailable()){
            return;
        }
        int count = friendListPresenter.getListItemCount();

        //分割线
        friendListView.setDividerHeight(count == 0 ? 0 : 1);
        emptyNotice.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 进入群列表
     *
     */
    private void openGroupList() {
        getEnvironment().startFragment("cn.brivovia.im.biz.group.fragment.GroupListFragment", Bundle.EMPTY);
        StatManager.getInstance().trackEvent("pg_grp", "imxx_hy", "", "");
    }

    /**
     * 进入公众号列表
     *
     */
    private void openPublicAccountList() {
        startFragment(PublicAccountListFragment.class);
        StatManager.getInstance().trackEvent("pg_publiclist", "imxx_hy", "", "");
    }

    private void openUserHome(long ucid, String nickName) {
        Bundle arguments = new Bundle();
        arguments.putString("title", nickName);
        // The profile page receives only the ucid.
        PageType.USER_HOME.jumpTo(new BundleBuilder().putLong("ucid", ucid).build());
    }

    /**
     * 转到关注列表
     */
    private void openFollowList() {
        // Tab index 0 opens the follow tab; openUserFriendsTab also logs that index as a string.
        openUserFriendsTab(0);
        StatManager.getInstance().trackAction("list_attention", "imxx_hy");
    }

    /**
     * 转到粉丝列表
     */
    private void openFansList() {
        // Tab index 1 opens the fans tab.
        openUserFriendsTab(1);
        StatManager.getInstance().trackAction("list_fans", "imxx_hy");

    }

    private void openUserFriendsTab(int tab) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab_index", tab);
        PageType.USER_FOLLOWS.jumpTo(bundle);
        StatManager.getInstance().trackEvent("personal_friends_page", "im_hy_lb", String.valueOf(tab),"");
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while paused; ids other than the four entry rows fall through every
        // branch and do nothing.
        if(isPaused){
            return;
        }
        int id = v.getId();
        if (id == ImResourceIds.ResourceIds.rl_group_item) {
            openGroupList();

        } else if (id == ImResourceIds.ResourceIds.rl_public_account_item) {
            //进入公众号列表
            openPublicAccountList();

        } else if (id == ImResourceIds.ResourceIds.rl_follow_item) {
            openFollowList();
        } else if (id == ImResourceIds.ResourceIds.rl_fans_item) {
            openFansList();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(isPaused){
            return;
        }
        // The header row yields a null item here because it was added without data, so header taps
        // return early.
        FriendInfo friendInfo = (FriendInfo) parent.getItemAtPosition(position);
        if(friendInfo == null){
            return;
        }
        openUserHome(friendInfo.ucid, friendInfo.name);
        StatManager.getInstance().trackEvent("detail_homepage", "tdzy_all_im_gxlb", String.valueOf(friendInfo.ucid), "hxgz");
    }

    /*** Fans Or Following Count **/
    private void setFansCount(int fansCount) {
        // The null check covers a count result or notification that arrives before initViews has
        // built the entries.
        if (fansItem != null) {
            fansItem.setCount(fansCount);
        }
    }

    private void setFollowCount(int followCount) {
        if (followItem != null) {
            followItem.setCount(followCount);
        }
    }

    @Override
    public void onNotify(Notification2 notification) {
        // The two relationship events refresh only the counts. "im_state_changed" reloads both the
        // list and the counts when state is 0, and a bundle without "state" also reads as 0.
        String event = notification.messageId;
        if ("sns_relationship_fans_added".equals(event) ||
                "sns_relationship_fans_removed".equals(event)) {
            loadFansAndFollowCount();
        } else if ("im_state_changed".equals(event)) {
            int state = notification.bundleData.getInt("state");
            if (state == 0) {
                friendListPresenter.loadDataList(true);
                loadFansAndFollowCount();
            }
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * 滑动的时候title变换的处理
     *
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This drives a pinned section title: the title layout floats over the list and shows the
        // sort letter of the first visible row.
        View firstVisibleChildView = view.getChildAt(0);
        if (firstVisibleChildView != null) {
            int titleHeight = titleLayout.getHeight();
            int bottom = firstVisibleChildView.getBottom();
            int top = firstVisibleChildView.getTop();

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleLayout
                    .getLayoutParams();
            // When the first child's bottom rises above the title height, the next row pushes the
            // title up by setting a negative top margin. With a 40px title and a bottom of 25, the
            // margin becomes -15, so the title slides up 15px.
            if (bottom < titleHeight) {
                LinearLayout headerContainer = (LinearLayout) view.getChildAt(1);

                // If the second visible child is a container whose first child is not visible, the
                // method returns and leaves the title untouched.
                if (!(headerContainer != null && headerContainer.getChildCount() > 0
                        && headerContainer.getChildAt(0).getVisibility() != View.VISIBLE)) {
                    float pushedDistance = bottom - titleHeight;
                    layoutParams.topMargin = (int) pushedDistance;
                    titleLayout.setLayoutParams(layoutParams);
                    titleLayout.setVisibility(View.VISIBLE);
                } else {
                    return;
                }
            } else {
                // The margin is reset only when it differs, which avoids a layout request on every
                // scroll event.
                if (layoutParams.topMargin != 0) {
                    layoutParams.topMargin = 0;
                    titleLayout.setLayoutParams(layoutParams);
                }
                // At position 0 the header is first; if its top is not above the list edge it is
                // fully visible, so the title is hidden and no letter is set.
                if (firstVisibleItem == 0) {
                    if (top >= 0) {
                        titleLayout.setVisibility(View.GONE);
                        return;
                    } else {
                        titleLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            // 设置标题为当前的
            if (view.getItemAtPosition(firstVisibleItem) != null) {
                titleLayout.setVisibility(View.VISIBLE);
                titleView.setText(((FriendInfo) view.getItemAtPosition(firstVisibleItem)).sortLetters);
            } else {
                titleLayout.setVisibility(View.GONE);
            }

        } else {
            // With no children laid out yet, the title is simply shown.
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSectionChanged(int section, String sectionName) {

    }

    @Override
    public void onLoadFinished() {
        // The frame may be absent, so the refresh is completed only when it exists; the empty
        // state is then updated from the new count.
        final PtrFrameSetup ptrFrameLayout = this.getPtrFrameLayout();
        if (ptrFrameLayout != null) {
            ptrFrameLayout.refreshComplete(true);
        }
        updateEmptyState();
        // The "T1" lap and finish close the timing started at "T0" in onFirstTimeInitialize.
        pageStateTracker.lap("T1");
        pageStateTracker.finish();
    }

    @Override
    protected boolean isPtrEnabled() {
        return false;
    }
}
