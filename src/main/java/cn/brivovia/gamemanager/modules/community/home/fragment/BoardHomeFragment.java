/*
 * Shows a game board's home page: a collapsing header with board details, a tab pager with one tab
 * per content channel, pull-to-refresh and a floating publish menu. loadBoardData sends three
 * independent requests. Board info fills the header and switches the state view to content,
 * recommended guilds feed the header, and the channel list builds the tabs through setupTabs.
 * Scrolling the app bar drives the toolbar's transparency and fades in a compact board title. A
 * pull-to-refresh sends a begin notification and waits for a "forum_home_refresh_complete"
 * notification, handled in onNotify, before it closes. The publish menu loads the board's topics
 * before it opens the post editor.
 */
package cn.brivovia.gamemanager.modules.community.home.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.content.ContentChannelManager;
import cn.brivovia.gamemanager.business.common.dialog.LoadingDialog;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.LazyLoadFragmentPagerAdapter;
import cn.brivovia.gamemanager.business.common.ptr.NGRefreshHead;
import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.business.common.ui.tablayout.TabLayout;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.gamemanager.model.community.BoardInfo;
import cn.brivovia.gamemanager.model.community.GuildDataInfo;
import cn.brivovia.gamemanager.model.content.ContentChannel;
import cn.brivovia.gamemanager.model.content.ContentChannelList;
import cn.brivovia.gamemanager.model.content.topic.Topic;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.home.view.BoardFollowBtn;
import cn.brivovia.gamemanager.modules.community.home.view.BoardHeadView;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.network.protocal.model.PageResult;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.uikit.generic.BackgroundHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the two notification names that onNotify branches on; a new branch there also needs its
 * name here.
 */
@NotifyEvent(value = {"post_new_moment_video", "forum_home_refresh_complete"})
public class BoardHomeFragment extends BaseBizRootViewFragment implements View.OnClickListener {

    // More channels than this switches the tabs to scrollable mode: 5 channels scroll, while 4
    // share the width in fixed mode.
    private static final int MAX_FIXED_TABS = 4;
    // Taken from "board_id", or from "fid" when that is not positive; replaced by the server's id
    // only while it is still 0.
    private int boardId;
    private int gameId;
    // Null until the channel list request succeeds; setupTabs builds nothing while it is null or
    // empty.
    private ContentChannelList channelList;
    // Channel to preselect in setupTabs, matched against each ContentChannel.channelId.
    private String channelId;
    // Null until getBoardInfo succeeds; the search click and trackEvent check for null, but
    // openPublishEditor reads it directly.
    private BoardInfo boardInfo;

    // view
    private ToolBar toolBar;
    // Last collapse fraction applied, from 0 (expanded) to 1 (collapsed); used to skip offsets
    // that change nothing.
    private float scrollRatio;
    private CollapsingToolbarLayout collapseToolbar;
    private AppBarLayout appBar;
    private BoardHeadView headView;
    private TextView nameView;
    private ImageLoadView avatarView;
    private BoardFollowBtn followBtn;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LazyLoadFragmentPagerAdapter pagerAdapter;
    private View publishVideoBtn;
    private View publishWordBtn;
    private View publishBtn;
    protected NGStateView stateView;
    protected PtrFrameLayout ptrFrame;
    FrameLayout centerContainer;
    // Layout params of the header background, resized in place while the user pulls to refresh.
    LinearLayout.LayoutParams headBgParams;
    // 44dp in pixels; the distance the toolbar's center view slides as the header collapses.
    private int toolBarHeight;

    private View maskView;
    // Colour resource currently on the tab strip, cached so the background is only set when it
    // actually changes.
    private int tabBgColor = CommunityResources.color.color_bg;
    // Publish menu state; it flips when togglePublishMenu starts, not when its animations end.
    private boolean expanded = false;
    private LoadingDialog loadingDialog;
    // Base pixel height of the header background, which onStatusChange stretches during a pull.
    private int headHeight;
    private int reserved;


    // Resolves the board and game ids before any view exists, so initViews can send requests right
    // away.
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        boardId = BundleArgs.getInt(getBundleArguments(), "board_id");
        if (boardId <= 0) {
            boardId = BundleArgs.getInt(getBundleArguments(), "fid");
        }
        gameId = BundleArgs.getInt(getBundleArguments(), "gameId");
        toolBarHeight = BackgroundHelper.dpToPx(getContext(), 44.0F);
        channelId = BundleArgs.getString(getBundleArguments(), "channel_id");
        // Loads channels keyed by the board id as a string, separate from the listContentChannel
        // request that builds the tabs.
        ContentChannelManager.getInstance().loadChannels(String.valueOf(boardId));
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(CommunityResources.layout.fragment_board_home, parent, false);
    }

    // Order matters: initToolBar assigns headView, which initPtr reads, and loadBoardData comes
    // last because its callbacks use the views the three init calls assign.
    @Override
    public void initViews() {
        stateView = findView(CommunityResources.id.state_view);

        initToolBar();
        initPublishButtons();
        initPtr();
        loadBoardData(boardId, gameId);

        // retry
        stateView.setOnEmptyViewBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadBoardData(boardId, gameId);
            }
        });
        // The empty-state and error-state buttons both re-run the full load, so all three requests
        // are sent again.
        stateView.setOnErrorToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadBoardData(boardId, gameId);
            }
        });
    }

    // Sets up a 174dp (3 × 58) refresh header that must be pulled its whole height to start a
    // refresh and is held at 87dp while loading.
    private void initPtr() {
        ptrFrame = findView(CommunityResources.id.ptr_view);
        if (ptrFrame != null) {
            final NGRefreshHead header = new NGRefreshHead(getContext());
            float v = cn.brivovia.library.util.KeyboardUtil.dpToPx(getContext(), 58 * 3f);
            ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) v);
            header.setLayoutParams(p);
            ptrFrame.setHeaderView(header);
            ptrFrame.setKeepHeaderWhenRefresh(true);
            // Half the header height: how far the header stays pulled down while a refresh is
            // running.
            ptrFrame.setOffsetToKeepHeaderWhileLoading(cn.brivovia.library.util.KeyboardUtil.dpToPx(getContext(), (float) (58 * 1.5)));
            // The refresh threshold equals the header height, so a shorter pull snaps back without
            // refreshing.
            ptrFrame.getPtrIndicator().setOffsetToRefresh(cn.brivovia.library.util.KeyboardUtil.dpToPx(getContext(), 58 * 3f));
            ptrFrame.setPinContent(true);
            ptrFrame.setPtrHandler(new PtrHandler() {
                // Blocks a second begin notification until onRefreshFinished, so overlapping pulls
                // broadcast only once.
                private boolean refreshing = false;

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View headerView) {
                    // Allows a pull only when the app bar is fully expanded; otherwise the gesture
                    // scrolls the collapsing header instead.
                    return appBar.getTop() >= 0;
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    if (refreshing) {
                        return;
                    }
                    refreshing = true;
                    // The refresh is not done here and loadBoardData is not called; other
                    // listeners reload and reply with "forum_home_refresh_complete", which
                    // onNotify turns into refreshComplete.
                    Framework.getInstance().getEnvironment().sendNotification(Notification2.make("forum_home_refresh_begin"));
                }

                @Override
                public void onRefreshFinished() {
                    refreshing = false;
                }

                @Override
                public void onStatusChange(int offset) {
                    if (offset > 0) {
                        // Stretches the header background by half the pull distance: with
                        // headHeight 600px and offset 100, it becomes 650px. Because of integer
                        // division an offset of 1 gives exactly headHeight.
                        headBgParams.height = headHeight + offset / 2;
                        headView.getInfoHeadBg().setLayoutParams(headBgParams);
                    }
                }
            });
        }
        // Runs even when no ptr view exists, so headView must already be set by initToolBar.
        headBgParams = (LinearLayout.LayoutParams) headView.getInfoHeadBg().getLayoutParams();
    }

    // The toolbar starts fully transparent, and its custom center view (avatar, name, follow
    // button) starts one toolbar height lower. Both are driven by the app bar offset listener
    // below.
    private void initToolBar() {
        headView = findView(CommunityResources.id.head_view);
        headHeight = getResources().getDimensionPixelOffset(CommunityResources.dimen.board_home_head_height);

        // set toolbar
        toolBar = findView(CommunityResources.id.tool_bar);
        toolBar.setBackVisible(true)
                .setRightIcon1Res(CommunityResources.drawable.ng_navbar_search_icon)
                .setListener(new ToolBar.ToolBarListenerAdapter() {

                    @Override
                    public void onBackClick() {
                        Navigation.goBack();
                    }

                    @Override
                    public void onRightIcon1Click() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("board_id", boardId);
                        if (boardInfo != null) bundle.putString("board_name", boardInfo.boardName);
                        PageType.SEARCH_POST.jumpTo(bundle);
                        trackEvent("btn_click", "qzss");
                    }
                })
                .setTransparency(0);

        // Inflated without a parent; setCenterView attaches it to the toolbar.
        View inflateView = LayoutInflater.from(getContext()).inflate(CommunityResources.layout.view_tool_bar_custom, null);
        avatarView = inflateView.findViewById(CommunityResources.id.iv_avatar_bar);
        avatarView.setOnClickListener(this);
        nameView = inflateView.findViewById(CommunityResources.id.tv_name_bar);
        nameView.setOnClickListener(this);
        followBtn = inflateView.findViewById(CommunityResources.id.tv_join_btn);
        followBtn.setType(BoardFollowBtn.TYPE_TOOLBAR);
        toolBar.setCenterView(inflateView);
        centerContainer = toolBar.getCenterContainer();
        // move down
        centerContainer.setTranslationY(toolBarHeight);

        collapseToolbar = findView(CommunityResources.id.collapse_toolbar);
        // Posted so the toolbar has been measured; the collapsing layout can then shrink no
        // further than the toolbar, which stays visible when collapsed.
        collapseToolbar.post(new Runnable() {
            @Override
            public void run() {
                collapseToolbar.setMinimumHeight(toolBar.getHeight());
            }
        });
        appBar = findView(CommunityResources.id.appbar);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Collapse fraction: an offset of -150 with a scroll range of 300 gives 0.5.
                // Values above 1 are clamped below.
                float v = (float) Math.abs(verticalOffset) * 1 / appBarLayout.getTotalScrollRange();
                // Repeated callbacks with an unchanged fraction return early and skip the view
                // updates.
                if (Math.abs(scrollRatio - v) < 0.0001) {
                    return;
                }

                if (v > 1.0f) {
                    v = 1.0f;
                }
                scrollRatio = v;
                toolBar.setTransparency(v);

                // Slides the center view up as the header collapses: with a height of 132px and v
                // of 0.5 it sits 66px down, and at v 1 it is at 0 and fully opaque.
                float translationY = toolBarHeight - toolBarHeight * v;
                centerContainer.setTranslationY(translationY);
                centerContainer.setAlpha(v);
                if (tabLayout != null) {
                    // The tab strip turns white only once the header is more than 95% collapsed,
                    // and goes back to the page background below that.
                    if (v > 0.95) {
                        if (tabBgColor != CommunityResources.color.white) {
                            tabBgColor = CommunityResources.color.white;
                            tabLayout.setBackgroundColor(getResources().getColor(tabBgColor));
                        }
                    } else {
                        if (tabBgColor != CommunityResources.color.color_bg) {
                            tabBgColor = CommunityResources.color.color_bg;
                            tabLayout.setBackgroundColor(getResources().getColor(tabBgColor));
                        }
                    }
                }
            }
        });
    }

    // Called from the channel callback, possibly more than once on retry. Each channel becomes one
    // lazily loaded tab tagged with its channelType as a string, which findTabIndex later matches.
    // Type 6 gets the topic tab fragment and every other type gets the post-flow fragment. A null
    // or empty list leaves pagerAdapter as it was.
    private void setupTabs() {
        tabLayout = findView(CommunityResources.id.tab_layout);
        viewPager = findView(CommunityResources.id.view_pager);
        List<LazyLoadFragmentPagerAdapter.FragmentInfo> infoList = new ArrayList<>();

        if (channelList != null && channelList.list != null && !channelList.list.isEmpty()) {
            for (ContentChannel channelInfo : channelList.list) {
                // topic channel
                if (6 == channelInfo.channelType) {
                    infoList.add(new LazyLoadFragmentPagerAdapter.FragmentInfo(channelInfo.channelName, String.valueOf(channelInfo.channelType), BoardHomeTopicTabFragment.class.getName(),
                            new BundleBuilder().put("board_id", boardId).put("data", channelInfo).create()));
                } else {
                    Bundle childArgs = new BundleBuilder().put("board_id", boardId).put("data", channelInfo).create();
                    // Only post-flow tabs receive the parent's sort flag and content_detail; topic
                    // tabs get just the board id and channel.
                    if (getBundleArguments() != null) {
                        childArgs.putBoolean("sort_publish_post", getBundleArguments().getBoolean("sort_publish_post"));
                        childArgs.putParcelable("content_detail", getBundleArguments().getParcelable("content_detail"));
                    }
                    infoList.add(new LazyLoadFragmentPagerAdapter.FragmentInfo(channelInfo.channelName, String.valueOf(channelInfo.channelType), BoardHomePostFlowTabFragment.class.getName(),
                            childArgs));
                }
            }

            pagerAdapter = new LazyLoadFragmentPagerAdapter(this, infoList);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setShowRedPoint(true);
            tabLayout.setFormatRedPoint(true);

            // 调整tab显示样式: 0 scrollable, 1 fixed
            if (channelList.list.size() > MAX_FIXED_TABS) {
                // Passed straight to TabLayout: 0 is scrollable and 1 is fixed.
                tabLayout.setTabMode(0);
            } else {
                tabLayout.setTabMode(1);
            }

            // 设置选中 TAB
            int itemCount = channelList.list.size();
            // Tab i matches channel i because the adapter was built from this same list in order.
            // Tabs with a positive contentCount get a red-point count, and if no channelId
            // matches, the pager keeps its default tab.
            for (int i = 0; i < itemCount; i++) {
                ContentChannel channelInfo = channelList.list.get(i);
                int contentCount = channelInfo.contentCount;
                if (contentCount > 0) {
                    tabLayout.getTabAt(i).setRedPointCount(contentCount);
                }
                String itemChannelId = channelInfo.channelId;
                if (!TextUtils.isEmpty(itemChannelId) && itemChannelId.equals(channelId)) {
                    tabLayout.getTabAt(i).select();
                }
            }
        }
    }

    // The two secondary buttons start 16dp lower and invisible, which is the collapsed pose;
    // togglePublishMenu animates them to offset 0 and full alpha.
    private void initPublishButtons() {
        maskView = findView(CommunityResources.id.mask);
        publishBtn = findView(CommunityResources.id.btn_publish);
        publishVideoBtn = findView(CommunityResources.id.btn_publish_video);
        publishWordBtn = findView(CommunityResources.id.btn_publish_word);

        int translationY = BackgroundHelper.dpToPx(getContext(), 16.0F);
        publishVideoBtn.setTranslationY(translationY);
        publishVideoBtn.setAlpha(0);
        publishWordBtn.setTranslationY(translationY);
        publishWordBtn.setAlpha(0);

        maskView.setOnClickListener(this);
        publishVideoBtn.setOnClickListener(this);
        publishWordBtn.setOnClickListener(this);
        publishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePublishMenu();
                trackButtonClick("btn_post");
            }
        });
    }

    // Expanding rotates the main button 45°, shows the mask and staggers the video button (90ms)
    // and the word button (180ms). The main button stays disabled until the last animation's end
    // action re-enables it. Collapsing runs the sequence in reverse and hides the views only after
    // the final animation.
    private void togglePublishMenu() {
        if (!expanded) {
            //展开按钮
            publishBtn.animate().rotationBy(45).setDuration(100).start();
            publishBtn.setEnabled(false);
            publishWordBtn.setVisibility(View.VISIBLE);
            publishVideoBtn.setVisibility(View.VISIBLE);

            maskView.setVisibility(View.VISIBLE);
            maskView.animate().alpha(1f).setDuration(100)
                    .setInterpolator(new DecelerateInterpolator()).start();
            animateView(publishVideoBtn, 90, 1, 0, null);
            animateView(publishWordBtn, 90 * 2, 1, 0, new Runnable() {
                @Override
                public void run() {
                    publishBtn.setEnabled(true);
                }
            });
            // Set right away, so a mask tap during the animation toggles back the other way
            // instead of repeating the expand.
            expanded = true;
        } else {
            //关闭按钮
            publishBtn.animate().rotationBy(-45).setDuration(100).start();
            publishBtn.setEnabled(false);
            maskView.animate().alpha(0f).setDuration(100).setInterpolator(new DecelerateInterpolator()).start();
            int translationY = BackgroundHelper.dpToPx(getContext(), 16.0F);
            animateView(publishWordBtn, 0, 0, translationY, null);
            animateView(publishVideoBtn, 90, 0, translationY, new Runnable() {
                @Override
                public void run() {
                    publishBtn.setEnabled(true);
                    // The mask can be tapped while the collapse animates, so the menu may be open
                    // again when this runs; hiding the views then would leave an expanded menu
                    // invisible.
                    if (!expanded) {
                        maskView.setVisibility(View.GONE);
                        publishWordBtn.setVisibility(View.GONE);
                        publishVideoBtn.setVisibility(View.GONE);
                    }
                }
            });
            expanded = false;
        }
    }

    // Waits `delay` ms on TaskRunner, then animates alpha and translationY over 100ms; endAction,
    // if given, runs after the animation.
    private void animateView(final View view, final long delay, final int alpha, final int translationY, final Runnable endAction) {
        TaskRunner.postDelayed(delay, new Runnable() {
            @Override
            public void run() {
                ViewPropertyAnimator animator = view.animate().alpha(alpha)
                        .setDuration(100)
                        .translationY(translationY)
                        .setInterpolator(new DecelerateInterpolator());
                if (endAction != null) {
                    animator.withEndAction(endAction);
                }
                animator.start();
            }
        });
    }

    // Shared listener for the mask, both secondary publish buttons, and the toolbar avatar and
    // name; the last two are left to super.onClick.
    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == CommunityResources.id.btn_publish_video) {
            startPublish(1);
        } else if (v.getId() == CommunityResources.id.btn_publish_word) {
            startPublish(2);
        } else if (v.getId() == CommunityResources.id.mask) {
            togglePublishMenu();
        }
    }

    // The loading dialog is created once and reused. Success and failure both end in
    // openPublishEditor: with the loaded topics, or with null when the load fails or returns no
    // topics. The last argument to loadFirstTopics is passed through unchanged.
    public void startPublish(final int presetPublishType) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.show();
        // 请求版块活动
        new cn.brivovia.gamemanager.modules.community.home.model.TopicListModel(boardId).loadFirstTopics(new ListDataCallback() {
            @Override
            public void onSuccess(Object data, Object data2) {
                onTopicsLoaded((List<Topic>) data, (PageInfo) data2);
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                // The request may finish after the fragment is detached; without this guard the
                // dialog and navigation would run on a dead page.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                loadingDialog.dismiss();
                openPublishEditor(presetPublishType, null);
            }

            public void onTopicsLoaded(List<Topic> list, PageInfo pageInfo) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                loadingDialog.dismiss();

                if (list == null || list.isEmpty()) {
                    openPublishEditor(presetPublishType, null);
                    return;
                }

                // Copied into an ArrayList because openPublishEditor and BundleBuilder.putList
                // take that type.
                ArrayList<Topic> topicList = new ArrayList<>();
                for (Topic topic : list) {
                    topicList.add(topic);
                }

                openPublishEditor(presetPublishType, topicList);
            }
        }, 2);
    }

    // boardInfo must already be loaded, since its id and name are read unguarded. Types 1, 2 and 3
    // each go to PublishNavigator with the same args, and type 1 also sets publish_source and
    // page_id. Any other type navigates nowhere but still toggles the menu. The final toggle
    // closes the menu that was open when the publish button was tapped.
    public void openPublishEditor(int presetPublishType, ArrayList<Topic> topicList) {
        Bundle publishArgs = new BundleBuilder()
                .putList("topic_list", topicList)
                .put("is_selected", false)
                .put("board_id", boardInfo.boardId)
                .put("board_name", boardInfo.boardName)
                .create();

        if (1 == presetPublishType) {
            publishArgs.putInt("publish_source", 1);
            publishArgs.putInt("page_id", 1);
            cn.brivovia.gamemanager.modules.community.post.edit.PublishNavigator.navigate(1, publishArgs);
            trackButtonClick("btn_post_video");
        } else if (2 == presetPublishType) {
            cn.brivovia.gamemanager.modules.community.post.edit.PublishNavigator.navigate(2, publishArgs);
            trackButtonClick("btn_post_thread");
        } else if (3 == presetPublishType) {
            cn.brivovia.gamemanager.modules.community.post.edit.PublishNavigator.navigate(3, publishArgs);
            trackButtonClick("btn_post_article");
        }
        togglePublishMenu();
    }

    private void trackButtonClick(final String ele) {
        trackEvent(ele, null);
    }

    // k4 is 1 for a logged-in user and 0 otherwise; forum_id prefers the server's board id and
    // falls back to the argument id before info loads.
    private void trackEvent(String ele, String srcEle) {
        boolean userLogin = AccountFacade.getService().isLogin();
        int k4 = userLogin ? 1 : 0;
        BizLogBuilder.make(ele).
                put("column_element_name", srcEle).
                put("forum_id", boardInfo != null ? boardInfo.boardId : boardId).
                put("topic_id", "0").
                put("recid", "recid").
                put("k4", k4).commit();
    }

    // The publish button is made visible along with the content.
    public void showContent() {
        stateView.setState(NGStateView.ContentState.CONTENT);
        publishBtn.setVisibility(View.VISIBLE);
    }

    // Of the three requests, only the board info request changes the loading, content and error
    // states. A guild failure is only logged, and a channel failure is ignored, so existing tabs
    // stay as they were.
    private void loadBoardData(final int targetBoardId, final int targetGameId) {
        showLoading();

        NGRequest.createMtop("mtop.brivovia.cscore.board.getBoardInfo")
                .put("boardId", targetBoardId)
                .put("gameId", targetGameId)
                .execute(new DataCallback<BoardInfo>() {
                    @Override
                    public void onSuccess(BoardInfo detail) {
                        // Late responses after the fragment is detached are dropped before any
                        // view is touched.
                        if (!isAdded()) {
                            return;
                        }
                        // 版块信息
                        boardInfo = detail;
                        // Adopts the server's id only when none came from the arguments; gameId is
                        // always taken from the server.
                        if (boardId == 0) {
                            boardId = detail.boardId;
                        }
                        gameId = detail.gameId;

                        headView.setData(detail);
                        nameView.setText(detail.boardName);
                        ImageLoader.display(avatarView, detail.logoUrl,
                                ImageLoader.getDefaultOptions().setCornerRadius(BackgroundHelper.dpToPx(getContext(), 6.0F)));
                        followBtn.setBoardInfo(detail);

                        if (ptrFrame != null) {
                            // Closes a pull-to-refresh header that may still be showing from an
                            // earlier gesture.
                            ptrFrame.refreshComplete(false, true);
                        }

                        showContent();
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        showError(errorCode, msg);
                    }
                });

        // The guild endpoint takes the board id under the "fid" key.
        NGRequest.createMtop("mtop.brivovia.cscore.guild.recommendGuildByFid")
                .put("fid", targetBoardId)
                .execute(new DataCallback<PageResult<GuildDataInfo>>() {
                    @Override
                    public void onSuccess(PageResult<GuildDataInfo> guildInfo) {
                        // 热门公会
                        if (guildInfo != null) {
                            headView.setGuildData(guildInfo.getList());
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        NgLog.debug(msg);
                    }
                });

        NGRequest.createMtop("mtop.brivovia.cscore.board.listContentChannel")
                .put("boardId", targetBoardId)
                .put("gameId", targetGameId)
                .execute(new DataCallback<ContentChannelList>() {
                    @Override
                    public void onSuccess(ContentChannelList board) {
                        // Guards the same detach race as the board info callback, since setupTabs
                        // looks up views.
                        if (!isAdded()) {
                            return;
                        }
                        channelList = board;
                        setupTabs();
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                    }
                });
    }

    // Refresh-complete is honoured only while this page is in the foreground. A new moment video
    // for this board switches to the tab tagged "1". If that tab's fragment already exists, the
    // item is forwarded as "post_new_moment_video_add". If not, content_detail goes into the tab's
    // arguments so the fragment gets it when created.
    @Override
    public void onNotify(final Notification2 notification) {
        super.onNotify(notification);
        if ("forum_home_refresh_complete".equals(notification.messageName) && isForeground()) {
            ptrFrame.refreshComplete(false, true);
        } else if ("post_new_moment_video".equals(notification.messageName) && notification.bundleData != null &&
                notification.bundleData.getInt("board_id") == boardId) {
            int index = findTabIndex("1");
            if (index >= 0) {
                if (pagerAdapter.getCachedFragment(index) != null) {
                    switchToTab("1");
                    // Posted so the notification goes out after the tab switch has been processed.
                    TaskRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            Framework.getInstance().getEnvironment().sendNotification(Notification2.make("post_new_moment_video_add", notification.bundleData));
                        }
                    });
                } else {
                    // Changes the FragmentInfo's own params bundle, so the change only reaches a
                    // fragment created after it.
                    LazyLoadFragmentPagerAdapter.FragmentInfo info = pagerAdapter.getFragmentInfo(index);
                    if (info != null && info.params != null)
                        info.params.putParcelable("content_detail", notification.bundleData.getParcelable("content_detail"));
                    switchToTab("1");
                }
            }
        }
    }

    // Resumes the header's recycler when the page returns and pauses it in the background.
    @Override
    protected void onForeground() {
        super.onForeground();
        if (headView != null) {
            headView.resumeRecycler();
        }
    }

    @Override
    protected void onBackground() {
        super.onBackground();
        if (headView != null) {
            headView.pauseRecycler();
        }
    }

    // Stops the header's auto switching, detaches the follow button's state listener and restores
    // the system UI the toolbar changed.
    @Override
    public void onDestroy() {
        super.onDestroy();
        headView.stopAutoSwitch();
        followBtn.unregisterStateListener();
        toolBar.resetSystemUi();
    }

    /**
     * Gundam HOOK - BaseBizRootViewFragment
     */
    @Override
    public String getPageName() {
        return "qzzy";
    }

    @Override
    protected boolean isParent() {
        return true;
    }

    @Override
    public String getModuleName() {
        return "nr";
    }


    public void showEmpty() {
        stateView.setState(NGStateView.ContentState.EMPTY);
    }

    // The state view's default error text is kept when the server message is empty.
    public void showError(String code,String msg) {
        stateView.setState(NGStateView.ContentState.ERROR);
        if (!TextUtils.isEmpty(msg)){
            stateView.setErrorTxt(msg);
        }
    }

    public void showLoading() {
        stateView.setState(NGStateView.ContentState.LOADING);
    }

    // Does nothing when the tab is not found, the pager is not set up yet, or the tab is already
    // current.
    private void switchToTab(String channelType) {
        int pos = findTabIndex(channelType);
        if (pos >= 0 && viewPager != null && viewPager.getCurrentItem() != pos) {
            viewPager.setCurrentItem(pos);
        }
    }

    // Linear scan for the first tab whose tag equals the given channelType string; returns -1 when
    // none matches, the type is empty or tabs are not built yet.
    private int findTabIndex(String channelType) {
        if (pagerAdapter != null && !TextUtils.isEmpty(channelType)) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                LazyLoadFragmentPagerAdapter.FragmentInfo fragmentInfo = pagerAdapter.getFragmentInfo(i);
                if (fragmentInfo != null && channelType.equals(fragmentInfo.tag))
                    return i;
            }
        }
        return -1;
    }
}
