package cn.brivovia.im.biz.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.framework.adapter.BaseViewPagerFragmentWrapper;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.genericframework.util.IdUtil;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.group.model.recommend.GroupRecommendRequest;
import cn.brivovia.im.base.model.FriendListModel;
import cn.brivovia.im.base.model.GroupListModel;
import cn.brivovia.im.base.model.LoadCallback;
import cn.brivovia.im.biz.ImBizManager;
import cn.brivovia.im.biz.group.fragment.GroupRecommendListFragment;
import cn.brivovia.im.biz.group.fragment.SearchGroupFragment;
import cn.brivovia.im.biz.group.fragment.SearchGroupWithZoneResultFragment;
import cn.brivovia.im.biz.group.fragment.SearchPublicAccountByNameFragment;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uilib.adapter.title.TitleMenuPopup;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.modules.im.biz.pojo.FriendInfo;
import cn.brivovia.modules.im.biz.pojo.GroupInfo;
import cn.brivovia.modules.im.biz.prefs.ImPreferences;
import cn.elravo.svg.SvgDrawables;

import java.util.List;

/**
 * Subscribes this page to three framework notifications; only the recommended-group one is acted
 * on in onNotify, and the other two arrive and are ignored.
 */
@NotifyEvent(value = {"im_group_notification_unread_count_updated", "sns_relationship_new_fans_count_changed", "im_first_login_and_have_recommend_game_group"})
public class IMHomeFragment extends BaseViewPagerFragmentWrapper
        implements ViewPager.OnPageChangeListener, TitleMenuPopup.OnMenuItemClickListener {
    private static final int TAB_INDEX_MESSAGES = 0;
    private static final int TAB_INDEX_FRIENDS = 1;
    private static final int TAB_INDEX_UNUSED = 2;
    private static final int MENU_FIND_USER = 0;
    private static final int MENU_FIND_GROUP = 1;
    private static final int MENU_CREATE_GROUP = 3;
    private static final int MENU_SEARCH_PUBLIC_ACCOUNT = 4;
    private RadioGroup tabRadioGroup;
    private TitleMenuPopup moreMenu;
    private boolean suppressTabCallback = false;
    private boolean firstTabSelection = false;
    private boolean leftTabActive = false;
    private boolean moveBackOnQuit = false;
    private boolean guideProcessing = false;
    private View headerBar;
    private TextView noGroupGuide;
    // Holds one lazily built fragment per tab; the size 2 matches the two tab titles, so a
    // position of 2 or more would throw in createFragment.
    private BaseFragmentWrapper[] fragments = new BaseFragmentWrapper[2];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titles = new String[]{getString(ImResourceIds.string.messages), getString(ImResourceIds.string.friends)};
        Bundle bundle = getBundleArguments();
        // A caller can ask to open group creation straight away; the is_pull_up flag is sent along
        // with that request.
        if (bundle.getBoolean("pull_up_create_group")) {
            Bundle data = new Bundle();
            data.putBoolean("is_pull_up", true);
            sendMessage("im_chat_enter_create_group", data);
        }
        moveBackOnQuit = bundle.getBoolean("move_back_on_quit", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        registerDismissCallbacks();
        return view;
    }

    private void registerDismissCallbacks() {
        // The second callback closes this page as if back were pressed, but only while the
        // fragment is still attached.
        ImBizManager.getInstance().getGuideManager().setCallbacks(new Runnable() {
            @Override
            public void run() {
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    onBackPressed();
                }
            }
        });
    }

    private String getCheckedTabText() {
        int checkedRadioButtonId = tabRadioGroup.getCheckedRadioButtonId();
        // Assumes a button is always checked; with none checked the lookup fails and getText would
        // throw.
        RadioButton radioButton = (RadioButton) tabRadioGroup.findViewById(checkedRadioButtonId);
        return String.valueOf(radioButton.getText());
    }

    @Override
    public void beforePopBackStackTo(Bundle bundle) {
        super.beforePopBackStackTo(bundle);
        // A null bundle leaves the flag as it was; a bundle without the key resets it to false.
        if (bundle != null) {
            moveBackOnQuit =
                    bundle.getBoolean("move_back_on_quit", false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Builds the fragment for the current page before the base class finishes setup, so the
        // adapter finds it already created.
        int index = viewPager.getCurrentItem();
        preloadFragment(index);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void addToolBar(LinearLayout container) {
        headerBar = LayoutInflater.from(getContext()).inflate(ImResourceIds.layout.im_home_header_bar, container,
                false);
        headerBar.setId(IdUtil.generateId());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(headerBar, lp);
        // From API 19 the toolbar is drawn under the status bar, so its height grows by the status
        // bar height, e.g. 24 px bar plus 48 px toolbar gives a 72 px container.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = KeyboardUtil.getStatusBarHeight();
            View mToolbarContainer = headerBar.findViewById(ImResourceIds.id.layout_search_toolbar);
            LinearLayout.LayoutParams paramsStateBar = new LinearLayout.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, statusBarHeight + getContext().getResources()
                    .getDimensionPixelSize(ImResourceIds.dimen.toolbar_height));
            mToolbarContainer.setLayoutParams(paramsStateBar);
        }
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == ImResourceIds.id.header_back_btn) {
                    onBackClick();

                } else if (id == ImResourceIds.id.btnMore) {
                    refreshTitleBar();
                }
            }
        };
        View backButton = headerBar.findViewById(ImResourceIds.id.header_back_btn);
        backButton.setOnClickListener(clickListener);
        ImageView moreBtn = (ImageView) headerBar.findViewById(ImResourceIds.id.btnMore);
        moreBtn.setImageDrawable(SvgDrawables.loadVector(ImResourceIds.raw.ng_toolbar_add_icon));
        moreBtn.setOnClickListener(clickListener);

        tabRadioGroup = (RadioGroup) headerBar.findViewById(ImResourceIds.id.header_radiogroup);
        // Starts on the messages tab; this is done before the listener is set, so it does not move
        // the pager.
        tabRadioGroup.check(ImResourceIds.id.radio_btn_left);
        tabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Ignore changes caused by b() syncing the group to the pager, which would
                // otherwise loop back into setCurrentItem.
                if (suppressTabCallback) {
                    return;
                }

                if (checkedId == ImResourceIds.id.radio_btn_left) {
                    viewPager.setCurrentItem(0);
                    leftTabActive = true;
                } else if (checkedId == ImResourceIds.id.radio_btn_right) {
                    viewPager.setCurrentItem(1);
                }
            }
        });
        leftTabActive = true;
        View rightButton = headerBar.findViewById(ImResourceIds.id.radio_btn_right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as the checked-change listener, so a programmatic sync is not
                // re-applied by the click.
                if (suppressTabCallback) {
                    return;
                }
                tabRadioGroup.check(ImResourceIds.id.radio_btn_right);
            }
        });
        noGroupGuide = (TextView) headerBar.findViewById(ImResourceIds.id.tv_no_group_guider);
        refreshHeader();
    }

    @Override
    protected void onSearchBarCreated(View rootView) {
    }

    @Override
    protected void addTabLayout(ViewGroup tabStrip, LayoutInflater inflater) {
    }

    @Override
    protected void addViewPager(LinearLayout contentContainer) {
        super.addViewPager(contentContainer);
        viewPager.addOnPageChangeListener(this);
    }


    private void updateGroupRecommendHint() {
        GroupListModel groupListModel = ImBizManager.getInstance().getEnvironment().getModelManager().getModel(GroupListModel.class);
        if (groupListModel != null) {
            groupListModel.loadCurrentGroups(false, new LoadCallback<List<GroupInfo>>() {
                @Override
                public void onLoaded(@Nullable List<GroupInfo> groupInfos) {
                    handleGroupList(groupInfos);
                }

                @Override
                public void onUpdated(@Nullable List<GroupInfo> groupInfos) {
                    handleGroupList(groupInfos);
                }

                // Called from both onLoaded and onUpdated, so it may run twice per load; it only
                // falls through to the friend check when the user has no groups.
                void handleGroupList(List<GroupInfo> groupInfos) {
                    if (groupInfos == null || groupInfos.isEmpty()) {
                        FriendListModel friendListModel = ImBizManager.getInstance().getEnvironment().getModelManager().getModel(FriendListModel.class);
                        if (friendListModel != null) {
                            friendListModel.loadCurrentFriends(false, new LoadCallback<List<FriendInfo>>() {
                                @Override
                                public void onLoaded(@Nullable List<FriendInfo> friendInfos) {
                                    handleFriendList(friendInfos);
                                }

                                @Override
                                public void onUpdated(@Nullable List<FriendInfo> friendInfos) {
                                    handleFriendList(friendInfos);
                                }
                            });
                        }
                    } else {
                        noGroupGuide.setVisibility(View.GONE);
                    }
                }

                // The recommendation request is sent only when the user has neither groups nor
                // friends; any friend hides the guide.
                void handleFriendList(final List<FriendInfo> friendInfos) {
                    if (null == friendInfos || friendInfos.isEmpty()) {
                        StatManager.getInstance().track("requestgrprcmd", "xyhjqyd");
                        GroupRecommendRequest request = new GroupRecommendRequest();
                        request.execute(new RequestManager.RequestListener() {
                            @Override
                            public void onRequestFinished(Request request, Bundle result) {
                                // A non-empty result string means recommendations exist; the whole
                                // result bundle is then handed to the recommendation list when the
                                // guide is tapped.
                                if (!TextUtils.isEmpty(result.getString("key_bundle_result"))) {
                                    StatManager.getInstance().track("requestgrprcmdrs", "xyhjqyd", "yq");
                                    StatManager.getInstance().track("joingrpguide", "imxx_all");
                                    noGroupGuide.setVisibility(View.VISIBLE);
                                    noGroupGuide.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Adds the stat source to the same bundle on every
                                            // tap, so repeated taps overwrite the key rather than
                                            // add to it.
                                            result.putString("stat_a1", "imxx_all");
                                            startFragment(GroupRecommendListFragment.class, result);
                                        }
                                    });
                                } else {
                                    noGroupGuide.setVisibility(View.GONE);
                                    StatManager.getInstance().track("requestgrprcmdrs", "xyhjqyd", "wq");
                                }
                            }

                            @Override
                            public void onRequestError(Request request, Bundle errorResultBundle, int errorCode, int netAttachmentCode, String errorMessage) {
                                StatManager.getInstance().track("requestgrprcmdrs", "xyhjqyd", "sb");
                            }
                        });
                    } else {
                        noGroupGuide.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    protected BaseFragment createFragment(int position) {
        // Fragments are created once per position and reused; each request reapplies this page's
        // arguments to the cached instance.
        if (fragments[position] == null) {

            switch (position) {
                case TAB_INDEX_MESSAGES:
                    fragments[position] = (BaseFragmentWrapper) loadFragment(
                            ConversationListFragment.class.getName());
                    break;
                case TAB_INDEX_FRIENDS:
                    fragments[position] = (BaseFragmentWrapper) loadFragment(
                            FriendListFragment.class.getName());
                    break;
                default:
                    break;
            }
        }
        BaseFragmentWrapper fragment = fragments[position];
        if (fragment != null) {
            fragment.setBundleArguments(getBundleArguments());
        }
        return fragment;
    }

    @Override
    public void refreshTitleBar() {
        if (null == moreMenu) {
            moreMenu = new TitleMenuPopup(getContext());
            moreMenu.addItem(MENU_FIND_USER, getString(ImResourceIds.string.find_user), ImResourceIds.drawable.more_icon_im_add_friend);
            moreMenu.addItem(MENU_FIND_GROUP, getString(ImResourceIds.string.find_game_group), ImResourceIds.drawable.more_icon_im_search_group);
            moreMenu.addItem(MENU_CREATE_GROUP, getString(ImResourceIds.string.group_create), ImResourceIds.drawable.more_icon_im_create_group);
            moreMenu.addItem(MENU_SEARCH_PUBLIC_ACCOUNT, getString(ImResourceIds.string.search_public_account), ImResourceIds.drawable.more_icon_im_search_public);
            moreMenu.setItemClickListener(this);
        }
        moreMenu.showAsDropDown(headerBar, 0, 0);
        StatManager.getInstance().track("btn_plus", "imxx_all");
    }

    // Page-selected callback: suppressTabCallback is held true while the radio group is synced, so
    // the checked-change listener does not call setCurrentItem back into the pager and re-enter
    // this method.
    @Override
    public void onPageSelected(int position) {
        // Set true just before the switch, so each branch always takes the "c" tracking path and
        // then clears it; the "s" path is never reached from here.
        firstTabSelection = true;
        suppressTabCallback = true;
        preloadFragment(position);
        switch (position) {
            case TAB_INDEX_MESSAGES: {
                tabRadioGroup.check(ImResourceIds.id.radio_btn_left);
                if (firstTabSelection) {
                    StatManager.getInstance().track("tab_im", "xx", "c");
                    firstTabSelection = false;
                } else {
                    StatManager.getInstance().track("tab_im", "xx", "s");
                }
                // Assumes the messages fragment was built by preloadFragment above; a null slot
                // here would throw.
                fragments[0].getNGStateView();
            }
            break;
            case TAB_INDEX_FRIENDS: {
                tabRadioGroup.check(ImResourceIds.id.radio_btn_right);
                if (firstTabSelection) {
                    StatManager.getInstance().track("tab_im", "hy", "c");
                    firstTabSelection = false;
                } else {
                    StatManager.getInstance().track("tab_im", "hy", "s");
                }
                leftTabActive = true;
            }
            break;
            default:
                break;
        }
        // Must run after the switch so later user taps on the radio group drive the pager again.
        suppressTabCallback = false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int dx, float dy, int ddx) {

    }

    private void preloadFragment(int position) {
        switch (position) {
            case TAB_INDEX_MESSAGES: {
                BaseFragmentWrapper fragment = (BaseFragmentWrapper)
                        this.createFragment(TAB_INDEX_MESSAGES);
                break;
            }
            case TAB_INDEX_FRIENDS: {
                BaseFragmentWrapper fragment = (BaseFragmentWrapper)
                        this.createFragment(
                                TAB_INDEX_FRIENDS);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onMenuItemClick(TitleMenuPopup menu, TitleMenuPopup.MenuEntry item) {
        switch (item.id) {
            case MENU_FIND_USER: {
                Bundle args = new Bundle();
                args.putString("hint", getContext().getString(ImResourceIds.string.user_search_hint));
                args.putInt("input_hint", 1);
                args.putString("url", "https://fe.host.example/modules/user/search?type=im&pn=用户IM找人搜索&ng_ssl=1");
                args.putString("default_url",
                        "https://fe.host.example/modules/user/search?type=im&pn=用户IM找人搜索&ng_ssl=1");
                PageType.SEARCH.navigate(args);
                StatManager.getInstance().track("pg_searchfriend", "imxx_gd");
                break;
            }
            case MENU_FIND_GROUP: {
                // Navigation only runs while this page is visible.
                if (isVisible()) {
                    SharedPreferences sp = ImPreferences.getAccountPreferences(getContext());
                    // A stored keyword is used once: it opens the zone result search and is then
                    // cleared, so the next tap shows the plain group search.
                    String key = sp.getString("keyword", "");
                    if (TextUtils.isEmpty(key)) {
                        StatManager.getInstance().track("pg_searchgrp", "imxx_gd", "wyd");
                        startFragment(SearchGroupFragment.class, null);
                    } else {
                        StatManager.getInstance().track("pg_searchgrp", "imxx_gd", "yyd");
                        Bundle arguments = new Bundle();
                        arguments.putString("keyword", key);
                        // Cleared before the fragment starts, so the keyword is consumed even if
                        // navigation does not complete.
                        sp.edit().putString("keyword", "").commit();
                        startFragment(SearchGroupWithZoneResultFragment.class, arguments);
                    }
                }
                break;
            }
            case MENU_CREATE_GROUP: {
                sendMessage("im_chat_enter_create_group", Bundle.EMPTY);
                StatManager.getInstance().track("btn_gotocreategrp", "imxx_gd");
                break;
            }
            case MENU_SEARCH_PUBLIC_ACCOUNT:
                Bundle bundle = new Bundle();
                StatInfo statInfo = new StatInfo();
                statInfo.a1 = "imxx_all";
                bundle.putParcelable("stat_info", statInfo);
                startFragment(SearchPublicAccountByNameFragment.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        checkGuideLayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so opening this page clears all IM system notifications.
        cancelAllNotifications();
        refreshHeader();
        // Clearing unread counts on resume, pause and stop keeps the badge in step whichever way
        // the page is left.
        markUnreadCountRead();
        updateGroupRecommendHint();
        // Re-derived on each resume from the actual checked button rather than kept from earlier
        // tab events.
        leftTabActive = tabRadioGroup.getCheckedRadioButtonId() == ImResourceIds.id.radio_btn_left;
    }

    @Override
    public void onPause() {
        super.onPause();
        markUnreadCountRead();

        SharedPreferences preferences = ImPreferences.getAccountPreferences(getContext());
        if (preferences != null) {
            // Any keyword left unused is discarded when the page pauses, so it does not carry over
            // to a later visit.
            String key = preferences.getString("keyword", "");
            if (!TextUtils.isEmpty(key)) {
                preferences.edit().putString("keyword", "").commit();
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        markUnreadCountRead();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void markUnreadCountRead() {
        // Either flag selects the messages-side read mark; when neither holds, type 2 is sent so
        // only the friends-side count is cleared.
        if (leftTabActive || tabRadioGroup.getCheckedRadioButtonId() == ImResourceIds.id.radio_btn_left) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("status", true);
            sendMessageSync("unread_count_set_read", bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            bundle.putBoolean("status", true);
            sendMessageSync("unread_count_set_read", bundle);
        }
    }

    private void cancelAllNotifications() {
        Intent intent = new Intent();
        intent.setAction(
                "cn.brivovia.gamemanager.im.biz.notification.receiver.IMNotificationBroadcastReceiver.CANCEL_ALL_NOTIFICATION");
        getActivity().sendBroadcast(intent);
    }

    private void refreshHeader() {
        View header = headerBar;
    }

    private boolean hasUnreadGroupNotification() {
        // A missing reply bundle counts as no unread notifications.
        Bundle bundle = sendMessageSync("get_unread_group_notification_count",
                Bundle.EMPTY);
        if (bundle != null) {
            int count = bundle.getInt("count");
            return count > 0;
        }
        return false;
    }

    private boolean hasNewFans() {
        Bundle bundle = null;
        // Goes through the global framework environment instead of this fragment's
        // sendMessageSync; a null reply is treated as no new fans.
        bundle = Framework.getInstance().getEnvironment().sendMessageSync("sns_relationship_new_fans_count", bundle);
        if (null == bundle) {
            return false;
        }
        int count = bundle.getInt("count");
        return count > 0;
    }

    @Override
    public void onNotify(Notification2 notification) {
        if ("im_first_login_and_have_recommend_game_group".equals(notification.id)) {
            checkGuideLayer();
        }
    }

    private void checkGuideLayer() {
        // Re-entry guard so the guide check from onStart and from the notification does not run
        // twice at once.
        if (guideProcessing) {
            // 正在处理怎不掺和一脚
            NgLog.warn("GroupGuideLayer is processing, abort!");
            return;
        }

        // Without account preferences, such as when no account is available, there is nothing to
        // check.
        if (ImPreferences.getAccountPreferences(getActivity()) == null) {
            return;
        }
    }

    @Override
    public void onBackClick() {
        // An explicit back tap clears the flag so the normal back path runs instead of sending the
        // app to the background.
        moveBackOnQuit = false;
        super.onBackClick();
    }

    @Override
    public boolean goBack() {
        // When opened with move_back_on_quit, the first back press moves the task to the
        // background instead of popping; the flag is then cleared so the next back press pops
        // normally.
        if (moveBackOnQuit) {
            moveAppToBackground();
            moveBackOnQuit = false;
            return true;
        } else {
            return super.goBack();
        }
    }

    protected void moveAppToBackground() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.moveTaskToBack(true);
        }
    }
}
