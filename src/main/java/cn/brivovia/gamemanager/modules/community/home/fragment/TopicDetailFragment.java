/*
 * Shows one topic's home page: a collapsing header, a toolbar that fades in a compact avatar and
 * name as the header scrolls away, a row of content tabs, and a floating publish menu. onCreate
 * reads the topic id and records it in browse history. initViews then wires the toolbar, the state
 * views and the publish buttons before loadData sends two independent requests: one fills the
 * header and reveals publishing, the other builds the tabs. pagerAdapter, topic and homeBaseInfo
 * stay null until those requests succeed. A "post_new_moment_video" notification for this topic
 * switches to the "zx" tab and hands the new content to it.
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
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountHelper;
import cn.brivovia.gamemanager.business.common.content.BrowseHistory;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.LazyLoadFragmentPagerAdapter;
import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.business.common.ui.tablayout.TabLayout;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.gamemanager.business.common.text.CollectionUtils;
import cn.brivovia.gamemanager.model.community.BoardInfo;
import cn.brivovia.gamemanager.model.content.topic.Topic;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.home.model.pojo.TopicCategory;
import cn.brivovia.gamemanager.modules.community.home.model.pojo.TopipHomeBaseInfo;
import cn.brivovia.gamemanager.modules.community.home.view.TopicHeadView;
import cn.brivovia.gamemanager.modules.community.post.edit.PublishNavigator;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageResult;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.uikit.generic.BackgroundHelper;

import java.util.ArrayList;
import java.util.List;

@NotifyEvent("post_new_moment_video")
public class TopicDetailFragment extends BaseBizRootViewFragment implements View.OnClickListener {
    public static final int DEFAULT_TAB_INDEX = 1;

    /**
     * Read once in onCreate, then sent with both requests, copied into every tab's arguments and
     * compared against ids carried by notifications.
     */
    private Long topicId;

    private AppBarLayout appBarLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LazyLoadFragmentPagerAdapter pagerAdapter;

    /**
     * Resource id of the colour now painted on the tab strip, so the offset listener repaints only
     * when it switches between color_bg and white.
     */
    private int tabBackgroundColor = CommunityResources.Colors.color_bg;

    private ToolBar toolBar;
    /**
     * Last collapse fraction applied, in the range 0 to 1; offset callbacks that move it by less
     * than 0.0001 are skipped.
     */
    private float scrollProgress;
    /**
     * Toolbar centre holder for the avatar and name; it starts pushed down by toolbarHeight and
     * slides up as the header collapses.
     */
    FrameLayout centerContainer;

    private CollapsingToolbarLayout collapsingToolbar;

    private TopicHeadView headView;
    private ImageLoadView avatarView;
    private TextView nameView;

    /**
     * 44dp in pixels, set in onCreate; the centre container's starting downward offset.
     */
    private int toolbarHeight;

    private View publishButton;
    private View maskView;
    private View publishVideoButton;
    private View publishWordButton;
    /**
     * Whether the publish menu is open; togglePublishMenu flips it at once, before its animations
     * finish.
     */
    private boolean expanded = false;

    /**
     * Both stay null until the base-info request succeeds with a topic detail; publish reads them.
     */
    private Topic topic;
    private TopipHomeBaseInfo homeBaseInfo;
    protected NGStateView contentStateView;
    protected NGStateView categoryStateView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getBundleArguments();
        // The "topic_id" argument becomes the id for both requests and for every tab fragment.
        topicId = BundleArgs.getLongLegacy(arguments, "topic_id");
        toolbarHeight = BackgroundHelper.dp2px(getContext(), 44);
        BrowseHistory.getInstance().add(topicId);
    }

    @Override
    public void onNotify(Notification2 notification) {
        super.onNotify(notification);
        // getLong on a bundle without "topic_id" yields 0, so such events and those for other
        // topics are dropped.
        if ("post_new_moment_video".equals(notification.name)) {
            if (notification.bundle == null || notification.bundle.getLong("topic_id") != topicId) {
                return;
            }
            // findTabIndex returns -1 before the tabs are built or when no "zx" tab exists; the
            // event is then ignored.
            int index = findTabIndex("zx");
            if (index >= 0) {
                // The tab's fragment already exists, so it is selected and the content is re-sent
                // as "post_new_moment_video_add", which TopicHomePostFlowTabFragment inserts at
                // the top of its list. The dispatch is posted, so it runs after selectTab returns.
                if (pagerAdapter.getCachedFragment(index) != null) {
                    selectTab("zx");
                    TaskRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            Framework.getInstance().getDispatcher().dispatch(Notification2.create("post_new_moment_video_add", notification.bundle));
                        }
                    });
                } else {
                    // The fragment is not created yet, so the content goes into its argument
                    // bundle under "content_detail"; the tab reads it in onCreate as pendingDetail
                    // and prepends it after its first load.
                    LazyLoadFragmentPagerAdapter.FragmentInfo fragmentInfo = pagerAdapter.getFragmentInfo(index);
                    if (fragmentInfo != null && fragmentInfo.params != null) {
                        fragmentInfo.params.putParcelable("content_detail", notification.bundle.getParcelable("content_detail"));
                    }
                    selectTab("zx");
                }
            }
        }
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(CommunityResources.Layouts.fragment_topic_home, container, false);
    }

    /**
     * 进行View的初始化
     */
    @Override
    public void initViews() {
        // The request callbacks write to headView, nameView, avatarView, the state views and
        // publishButton, so all of these must be found before loadData runs.
        initToolBar();
        contentStateView = (NGStateView) findView(CommunityResources.ViewIds.state_view);
        categoryStateView = (NGStateView) findView(CommunityResources.ViewIds.state_view_category);
        initPublishButtons();
        loadData(topicId);
    }

    /**
     * 浮层的发布按钮
     */
    private void initPublishButtons() {
        maskView = findView(CommunityResources.ViewIds.mask);
        publishButton = findView(CommunityResources.ViewIds.btn_publish);
        publishVideoButton = findView(CommunityResources.ViewIds.btn_publish_video);
        publishWordButton = findView(CommunityResources.ViewIds.btn_publish_word);
        // Both sub-buttons start 16dp below their resting place and fully transparent; opening the
        // menu animates them to offset 0 and alpha 1.
        int offset = BackgroundHelper.dp2px(getContext(), 16);

        publishVideoButton.setTranslationY(offset);
        publishVideoButton.setAlpha(0);

        publishWordButton.setTranslationY(offset);
        publishWordButton.setAlpha(0);

        maskView.setOnClickListener(this);
        publishVideoButton.setOnClickListener(this);
        publishWordButton.setOnClickListener(this);
        // The main button has its own listener rather than going through this fragment's onClick.
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePublishMenu();
                reportPublishClick("btn_post");
            }
        });
    }

    private void reportPublishClick(String item) {
        // Logs a stat event named by item, with 1 or 0 for the login state under "K4", a fixed
        // "forum_id" of "0" and the topic id.
        int isLogin = AccountHelper.getService().isLogin() ? 1 : 0;
        BizLogBuilder.ofStat(item)
                .put("forum_id", "0")
                .put("K4", isLogin)
                .put("topic_id", topicId)
                .commit();
    }

    /**
     * Opening rotates the main button by 45 degrees and staggers the sub-buttons: the video button
     * starts at 90 ms and the word button at 180 ms, each for 100 ms. The main button stays
     * disabled until the last one ends, near 280 ms, so a second tap cannot reverse the menu
     * midway. Closing runs in the opposite order, word button first and video button at 90 ms.
     */
    private void togglePublishMenu() {
        if (!expanded) {
            // 展开
            publishButton.animate().rotationBy(45).setDuration(100).start();
            publishButton.setEnabled(false);
            publishWordButton.setVisibility(View.VISIBLE);
            publishVideoButton.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.VISIBLE);
            maskView.animate().alpha(1).setDuration(100).setInterpolator(new DecelerateInterpolator()).start();
            animateView(publishVideoButton, 90, 1, 0, null);
            animateView(publishWordButton, 180, 1, 0, new Runnable() {
                @Override
                public void run() {
                    publishButton.setEnabled(true);
                }
            });
            expanded = true;
        } else {
            // 收缩
            publishButton.animate().rotationBy(-45).setDuration(100).start();
            publishButton.setEnabled(false);
            maskView.animate().alpha(0).setDuration(100).setInterpolator(new DecelerateInterpolator()).start();
            int offset = BackgroundHelper.dp2px(getContext(), 16);
            animateView(publishWordButton, 0, 0, offset, null);
            animateView(publishVideoButton, 90, 0, offset, new Runnable() {
                @Override
                public void run() {
                    publishButton.setEnabled(true);
                    // expanded was already set false when the close began; if the menu was
                    // reopened before this ran, the views are left visible.
                    if (!expanded) {
                        maskView.setVisibility(View.GONE);
                        publishWordButton.setVisibility(View.GONE);
                        publishVideoButton.setVisibility(View.GONE);
                    }
                }
            });
            expanded = false;
        }
    }

    /**
     * After delay ms, animates view to alphaValue and translationY targetY over 100 ms; endAction,
     * if given, runs when that animation ends. A targetY of 0 returns the view to rest, and the
     * 16dp offset hides it.
     */
    private void animateView(final View view, long delay, final int alphaValue, final int targetY, final Runnable endAction) {
        TaskRunner.postDelayed(delay, new Runnable() {
            @Override
            public void run() {
                ViewPropertyAnimator animator = view.animate()
                        .alpha(alphaValue)
                        .setDuration(100)
                        .translationY(targetY)
                        .setInterpolator(new DecelerateInterpolator());

                if (endAction != null) {
                    animator.withEndAction(endAction);
                }
                animator.start();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == CommunityResources.ViewIds.btn_publish_video) {
            publish(1);
        } else if (v.getId() == CommunityResources.ViewIds.btn_publish_word) {
            publish(2);
        } else if (v.getId() == CommunityResources.ViewIds.mask) {
            togglePublishMenu();
        }
    }

    /**
     * Preselects the current topic (an empty list if base info has not loaded) and, when boards
     * exist, the first board's id and name. Type 1 also adds "publish_source" 2 and "page_id" 1.
     * Types 1, 2 and 3 each open their editor and log their own stat item; any other value opens
     * nothing. The menu toggles afterwards in every case.
     */
    public void publish(int publishType) {
        ArrayList<Topic> topics = new ArrayList<>();
        if (topic != null) {
            topics.add(topic);
        }

        Bundle bundle = new BundleBuilder()
                .putParcelableArrayList("topic_list", topics)
                .put("is_selected", true)
                .build();
        if (homeBaseInfo != null && CollectionUtils.isNotEmpty(homeBaseInfo.boardInfoList)) {
            BoardInfo boardInfo = homeBaseInfo.boardInfoList.get(0);
            bundle.putInt("board_id", boardInfo.boardId);
            bundle.putString("board_name", boardInfo.boardName);
        }

        if (publishType == 1) {
            bundle.putInt("publish_source", 2);
            bundle.putInt("page_id", 1);
            PublishNavigator.publish(1, bundle);
            reportPublishClick("btn_post_video");
        } else if (publishType == 2) {
            PublishNavigator.publish(2, bundle);
            reportPublishClick("btn_post_thread");
        } else if (publishType == 3) {
            PublishNavigator.publish(3, bundle);
            reportPublishClick("btn_post_article");
        }

        togglePublishMenu();
    }

    /**
     * 初始化左上角的返回和标题
     */
    private void initToolBar() {
        headView = (TopicHeadView) findView(CommunityResources.ViewIds.head_view);

        toolBar = (ToolBar) findView(CommunityResources.ViewIds.tool_bar);
        // Starts fully transparent; the offset listener raises the opacity as the header
        // collapses.
        toolBar.setTransparency(0f)
                .setBackVisible(true)
                .setListener(new ToolBar.ToolBarListenerAdapter() {
                    @Override
                    public void onBackClick() {
                        Navigation.goBack();
                    }
                });

        // 添加滚动时出现的自定义View
        View toolBarCenterView = LayoutInflater.from(getContext()).inflate(CommunityResources.Layouts.view_tool_bar_custom, null);
        View joinView = toolBarCenterView.findViewById(CommunityResources.ViewIds.tv_join_btn);
        joinView.setVisibility(View.GONE);

        avatarView = (ImageLoadView) toolBarCenterView.findViewById(CommunityResources.ViewIds.iv_avatar_bar);
        avatarView.setOnClickListener(this);

        nameView = (TextView) toolBarCenterView.findViewById(CommunityResources.ViewIds.tv_name_bar);
        nameView.setOnClickListener(this);

        toolBar.setCenterView(toolBarCenterView);
        toolBar.setRightBtnVisibility(View.GONE);
        centerContainer = toolBar.getCenterContainer();
        centerContainer.setTranslationY(toolbarHeight);

        collapsingToolbar = (CollapsingToolbarLayout) findView(CommunityResources.ViewIds.collapse_toolbar);
        // Posted because the toolbar has no measured height before layout; the minimum height
        // makes the header stop collapsing at the toolbar's height.
        collapsingToolbar.post(new Runnable() {
            @Override
            public void run() {
                collapsingToolbar.setMinimumHeight(toolBar.getHeight());
            }
        });

        appBarLayout = (AppBarLayout) findView(CommunityResources.ViewIds.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fraction of the header scrolled away. For example, an offset of -150 with a
                // range of 300 gives 0.5: the toolbar is half opaque and the centre container is
                // at half alpha, shifted down by half of toolbarHeight. Values above 1 are
                // clamped.
                float progress = Math.abs(verticalOffset) * 1.0f / appBarLayout.getTotalScrollRange();
                if (Math.abs(scrollProgress - progress) < 0.0001) {
                    return;
                }
                progress = progress > 1.0f ? 1.0f : progress;
                scrollProgress = progress;

                toolBar.setTransparency(progress);

                float trans = (float) toolbarHeight - toolbarHeight * progress;
                centerContainer.setTranslationY(trans);
                centerContainer.setAlpha(progress);

                // Above 0.95 collapsed, the tab strip turns white to match the opaque toolbar;
                // below that it goes back to color_bg. tabLayout stays null until setupTabs runs.
                if (progress > 0.95f) {
                    if (tabBackgroundColor != CommunityResources.Colors.white) {
                        if (tabLayout != null) {
                            tabBackgroundColor = CommunityResources.Colors.white;
                            tabLayout.setBackgroundColor(getResources().getColor(tabBackgroundColor));
                        }
                    }
                } else {
                    if (tabBackgroundColor != CommunityResources.Colors.color_bg) {
                        tabBackgroundColor = CommunityResources.Colors.color_bg;
                        tabLayout.setBackgroundColor(getResources().getColor(tabBackgroundColor));
                    }
                }
            }
        });
    }

    /**
     * Called only when the category request returns a non-empty list. If no FragmentInfo is built,
     * pagerAdapter stays null and every tab lookup returns -1.
     */
    private void setupTabs(List<TopicCategory> list) {
        tabLayout = (TabLayout) findView(CommunityResources.ViewIds.tab_layout);
        viewPager = (ViewPager) findView(CommunityResources.ViewIds.view_pager);

        List<LazyLoadFragmentPagerAdapter.FragmentInfo> fragmentInfos = buildFragmentInfos(list);
        if (fragmentInfos == null || fragmentInfos.size() == 0) {
            NgLog.error("list is null");
            return;
        }

        pagerAdapter = new LazyLoadFragmentPagerAdapter(this, fragmentInfos);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setShowRedPoint(true);
        tabLayout.setTabMode(1);
    }

    /**
     * Four known tag names override the server's values: column "zr" gets content type 0 and sort
     * type 1, "zx" gets 0 and 0, "sp" gets 1 and 0, and "tw" gets 2 and 0. Other tags keep what
     * the server sent. The categories are changed in place, and these values become the arguments
     * TopicHomePostFlowTabFragment reads in onCreate.
     */
    private List<LazyLoadFragmentPagerAdapter.FragmentInfo> buildFragmentInfos(List<TopicCategory> list) {
        List<LazyLoadFragmentPagerAdapter.FragmentInfo> fragmentInfos = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return fragmentInfos;
        }

        for (TopicCategory topicCategory : list) {
            if ("\u6700\u70ed".equals(topicCategory.tagName)) {
                topicCategory.contentType = 0;
                topicCategory.sortType = 1;
                topicCategory.columnName = "zr";
            }
            if ("\u6700\u65b0".equals(topicCategory.tagName)) {
                topicCategory.contentType = 0;
                topicCategory.sortType = 0;
                topicCategory.columnName = "zx";
            }
            if ("\u89c6\u9891".equals(topicCategory.tagName)) {
                topicCategory.contentType = 1;
                topicCategory.sortType = 0;
                topicCategory.columnName = "sp";
            }
            if ("\u56fe\u6587".equals(topicCategory.tagName)) {
                topicCategory.contentType = 2;
                topicCategory.sortType = 0;
                topicCategory.columnName = "tw";
            }
            Bundle params = new BundleBuilder()
                    .put("topic_id", topicId.longValue())
                    .put("content_type", topicCategory.contentType)
                    .put("sort_type", topicCategory.sortType)
                    .put("column_name", topicCategory.columnName)
                    .build();

            // Only the tab with the "zx" column's tag name gets the page's launch
            // "content_detail", so content passed when opening the page shows at the top of that
            // tab after its first load.
            if (getBundleArguments() != null && "\u6700\u65b0".equals(topicCategory.tagName)) {
                params.putParcelable("content_detail", getBundleArguments().getParcelable("content_detail"));
            }
            fragmentInfos.add(new LazyLoadFragmentPagerAdapter.FragmentInfo(topicCategory.tagName,
                    topicCategory.columnName,
                    TopicHomePostFlowTabFragment.class.getName(),
                    params
            ));
        }
        return fragmentInfos;
    }

    /**
     * 选中 tab
     *
     * @param tag tab 标识
     */
    private void selectTab(String tag) {
        // Does nothing when the tag is not found or the pager is not built, and does not reset a
        // page that is already current.
        int index = findTabIndex(tag);
        if (index >= 0 && viewPager != null) {
            if (viewPager.getCurrentItem() != index) {
                viewPager.setCurrentItem(index);
            }
        }
    }

    /**
     * 查找 tab 坐标
     *
     * @param tag tag
     * @return 如果没有找到则返回 -1
     */
    private int findTabIndex(String tag) {
        // Scans every page without stopping early, so with duplicate tags the last match wins; a
        // null or empty tag always gives -1.
        int index = -1;
        LazyLoadFragmentPagerAdapter adapter = pagerAdapter;
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                LazyLoadFragmentPagerAdapter.FragmentInfo fragmentInfo = adapter.getFragmentInfo(i);
                if (!TextUtils.isEmpty(tag) && tag.equals(fragmentInfo.tag)) {
                    index = i;
                }
            }
        }
        return index;
    }

    /**
     * Both state views show loading, then two requests go out whose callbacks may arrive in either
     * order. Base info drives contentStateView, the header and the publish button; categories
     * drive categoryStateView and the tabs. Each success callback stops if the fragment is no
     * longer added.
     */
    private void loadData(Long topicId) {
        showLoading();
        categoryStateView.setState(NGStateView.ContentState.LOADING);
        NGRequest.createMtop("mtop.brivovia.cscore.topic.listBaseInfo")
                .put("topicId", topicId)
                .execute(new DataCallback<TopipHomeBaseInfo>() {
                    @Override
                    public void onSuccess(TopipHomeBaseInfo data) {
                        if (!isAdded()) {
                            return;
                        }
                        // A reply without a topic detail counts as empty; topic stays null, so
                        // publish then sends an empty topic list.
                        if (data == null || data.topicDetail == null) {
                            showEmpty();
                            return;
                        }
                        homeBaseInfo = data;
                        topic = data.topicDetail;
                        headView.setData(data);

                        nameView.setText(data.topicDetail.topicName);

                        // showContent also reveals the publish button, so publishing is offered
                        // only once a topic has loaded.
                        showContent();

                        ImageLoader.display(avatarView, data.topicDetail.logoUrl,
                                ImageLoader.getDefaultOptions().roundedCorners(BackgroundHelper.dp2px(getContext(), 5)));
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        showError();
                    }
                });

        NGRequest.createMtop("mtop.brivovia.cscore.topic.listContentCatagory")
                .put("topicId", topicId)
                .execute(new DataCallback<PageResult<TopicCategory>>() {
                    @Override
                    public void onSuccess(PageResult<TopicCategory> data) {
                        if (!isAdded()) {
                            return;
                        }
                        // A missing or empty list marks the categories empty, and no tabs are
                        // built.
                        if (data != null && data.getList() != null && data.getList().size() > 0) {
                            categoryStateView.setState(NGStateView.ContentState.CONTENT);
                            setupTabs(data.getList());
                        } else {
                            categoryStateView.setState(NGStateView.ContentState.EMPTY);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        categoryStateView.setState(NGStateView.ContentState.ERROR);
                    }
                });
    }

    public void showError() {
        contentStateView.setState(NGStateView.ContentState.ERROR);
    }

    public void showEmpty() {
        contentStateView.setState(NGStateView.ContentState.EMPTY);
    }

    public void showLoading() {
        contentStateView.setState(NGStateView.ContentState.LOADING);
    }

    /**
     * The only place in this class that makes the floating publish button visible.
     */
    public void showContent() {
        contentStateView.setState(NGStateView.ContentState.CONTENT);
        publishButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getModuleName() {
        return "nr";
    }

    @Override
    public String getPageName() {
        // Each tab also receives this page name through setPageType in
        // TopicHomePostFlowTabFragment.
        return "htzy";
    }

    @Override
    protected boolean isParent() {
        return true;
    }
}
