/*
 * Hosts a toolbar and a two-tab pager for one board's users, with the pages supplied by
 * ForumUserPagerAdapter. onCreate reads the board id, the initial tab and the source from the
 * bundle arguments. The root view is inflated once and then reused, and onViewCreated wires the
 * toolbar and pager. The adapter calls back into getBoardId when it builds pages, so boardId has
 * to be read before any page is created. Back and close both call onBackPressed, and every other
 * toolbar action does nothing.
 */
package cn.brivovia.modules.forum.forumuser.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.business.common.ui.tablayout.TabLayout;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.generic.base.NGImageButton;
import cn.brivovia.modules.forum.forumuser.adapter.ForumUserPagerAdapter;

/**
 * 圈子活跃用户页，按tab展示本周活跃与最近加入的用户
 */

public class ForumUserFragment extends BaseFragmentWrapper
        implements SubToolBar.ToolBarActionListener {

    /**
     * These tab positions match the order used by ForumUserPagerAdapter, where position 0 is the
     * active tab and position 1 is the new tab.
     */
    public static final int TAB_ACTIVE = 0;
    public static final int TAB_NEW = 1;
    /**
     * Key for the initial tab. The board id itself is read under "board_id" and forwarded to the
     * pages under FID_ARG.
     */
    public static final String TAB_ARG = "tab";
    /**
     * Key under which each page fragment receives the board id.
     */
    public static final String FID_ARG = "fid";


    NGImageButton backButton;
    SubToolBar toolBar;

    TabLayout tabLayout;
    ViewPager viewPager;
    ForumUserPagerAdapter pagerAdapter;

    int boardId;
    int tabIndex;
    String fromSource;
    int pageIndex;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the bundle arguments to be set; the defaults of 0 and "" cover only missing
        // keys.
        boardId = getBundleArguments().getInt("board_id", 0);
        tabIndex = getBundleArguments().getInt(TAB_ARG, 0);
        fromSource = getBundleArguments().getString("from", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call and reuses mRootView on later ones, setting lazyLoad at
        // the same time.
        if (mRootView == null) {
            mRootView = inflater.inflate(AppResources.layout.forum_active_user, null);
            lazyLoad = true;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();

    }

    private void initViews() {
        backButton = (NGImageButton) mRootView.findViewById(AppResources.id.btn_back);
        toolBar = (SubToolBar) mRootView.findViewById(AppResources.id.toolbar);
        toolBar.setWhite();
        toolBar.setActionListener(this);
        // The message button may be absent, so it is hidden only when it is present.
        if (toolBar.getBtnMessage() != null) {
            toolBar.getBtnMessage().setVisibility(View.GONE);
        }
        toolBar.setTitle("圈子活跃用户");

        viewPager = (ViewPager) mRootView.findViewById(AppResources.id.view_pager);
        tabLayout = (TabLayout) mRootView.findViewById(AppResources.id.tablayout);

        // Passing this as host lets the adapter read getBoardId and load page fragments. The child
        // fragment manager keeps those pages nested inside this fragment.
        pagerAdapter = new ForumUserPagerAdapter(getChildFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        // Selects the tab taken from the arguments. ViewPager clamps values outside 0..1 into that
        // range, so for example 5 shows the second tab.
        viewPager.setCurrentItem(tabIndex);
        tabLayout.setupWithViewPager(viewPager);

    }


    /**
     * Called by ForumUserPagerAdapter.getItem for every page it builds.
     */
    public int getBoardId() {
        return boardId;
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    /**
     * Returns true to opt in to the base class's visibility check.
     */
    @Override
    protected boolean needsVisibilityCheck() {
        return true;
    }

    /**
     * Close behaves the same as back.
     */
    @Override
    public void onCloseClick() {
        onBackPressed();
    }

    @Override
    public Class getHostActivity() {
        return null;
    }

    @Override
    public void onTitleClick() {
        // No implementation required
    }

    @Override
    public void onSearchClick() {
        // No implementation required
    }

    @Override
    public void onDownloadClick() {
        // No implementation required
    }

    @Override
    public void onMessageClick(Bundle bundle) {
        // No implementation required
    }

    @Override
    public void onShareClick() {
        // No implementation required
    }

    @Override
    public void onMoreClick() {
        // No implementation required
    }

    @Override
    public void onOptionTextClick() {
        // No implementation required
    }

    @Override
    public void onOptionIconClick() {
        // No implementation required
    }
}
