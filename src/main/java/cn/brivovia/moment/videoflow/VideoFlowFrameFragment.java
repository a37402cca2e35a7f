/*
 * Hosts a two-page horizontal pager: page 0 is the video feed index and page 1 is a personal page.
 * Swiping between the pages stays off until a refresh notification carries a positive ucid. The
 * three notifications registered in onCreate are unregistered in onDestroy. onDestroy also reports
 * stay time through the session that VideoFlowSessionManager keeps under this fragment's key. Back
 * first returns from page 1 to page 0, then lets the index content handle it, then falls back to
 * the default.
 */
package cn.brivovia.moment.videoflow;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.global.BundleHelper;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizFragment;
import cn.brivovia.gamemanager.modules.moment.R;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.FrameworkMessage;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.moment.videoflow.fragment.VideoFlowIndexFragment;
import cn.brivovia.moment.videoflow.fragment.VideoFlowSessionManager;
import cn.brivovia.moment.videoflow.fragment.VideoPersonalFragment;
import cn.brivovia.moment.videoflow.model.VideoFlowTracker;
import cn.brivovia.moment.videoflow.model.VideoFlowStatistics;
import cn.brivovia.moment.videoflow.view.CustomScrollViewPager;
import cn.brivovia.moment.view.BaseMomentFragment;

public class VideoFlowFrameFragment extends BaseMomentFragment {
    /**
     * Assigned only in initViewPager, so it is null until initViews runs; onNotify checks for
     * that.
     */
    private CustomScrollViewPager viewPager;
    /**
     * Set by the adapter's getItem, so it stays null until the pager instantiates that page.
     */
    private BaseFragment personalFragment;
    private BaseFragment indexFragment;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Fixed at construction from hashCode. The index page receives it under "key", and onDestroy
     * uses it to look up and then remove the session.
     */
    private int fragmentKey = hashCode();
    /**
     * Elapsed realtime is used so that wall-clock changes do not distort the stay time computed in
     * onDestroy.
     */
    private long startTime;
    /**
     * Mirrors the pager selection through onPageSelected; goBack reads it to decide whether back
     * should change the page.
     */
    private int currentPage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = SystemClock.elapsedRealtime();
        currentPage = 0;
        VideoFlowTracker.getInstance().onEnter();
        // These three names must match the unregister calls in onDestroy, or the environment keeps
        // delivering to a destroyed fragment.
        FrameworkContext.getInstance().getEnvironment().registerNotification("notify_video_personal_refresh", this);
        FrameworkContext.getInstance().getEnvironment().registerNotification("notify_video_frame_personal", this);
        FrameworkContext.getInstance().getEnvironment().registerNotification("notify_video_frame_close", this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stay time is now minus startTime, so a fragment alive for 45000 ms reports "45000". This
        // must run before removeSession at the end of this method.
        VideoFlowStatistics.statStayTime(VideoFlowSessionManager.getInstance().getSession(fragmentKey).statSource, String.valueOf(VideoFlowSessionManager.getInstance().getSession(fragmentKey).statCount), String.valueOf(SystemClock.elapsedRealtime() - startTime));
        VideoFlowTracker.getInstance().onExit();
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("notify_video_personal_refresh", this);
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("notify_video_frame_personal", this);
        FrameworkContext.getInstance().getEnvironment().unregisterNotification("notify_video_frame_close", this);
        VideoFlowSessionManager.getInstance().removeSession(fragmentKey);
    }

    @Override
    public void onNotify(Notification2 notification) {
        super.onNotify(notification);
        FrameworkMessage msg = FrameworkMessage.from(notification);
        if ("notify_video_personal_refresh".equals(msg.name)) {
            // Acts only while this frame is visible and the pager exists.
            if (msg.params != null && viewPager != null && getUserVisibleHint()) {
                long ucid = BundleHelper.getLong(msg.params, "ucid");
                if (viewPager != null) {
                    // Swiping is allowed only for a positive ucid; for example, ucid 0 keeps the
                    // pager locked on its current page.
                    viewPager.setEnableScroll(ucid > 0);
                    // Null when page 1 has not yet been instantiated, in which case only the
                    // scroll flag changes.
                    if (personalFragment != null) {
                        ((VideoPersonalFragment) personalFragment).setUcid(ucid);
                    }
                }
            }
        } else if ("notify_video_frame_personal".equals(msg.name)) {
            // Ignored while hidden or before initViews has built the pager.
            if (getUserVisibleHint() && viewPager != null) {
                // Page 1 only exists once an adapter with pages is attached. Before initViews the
                // adapter is still null.
                if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
                    // Selecting page 1 fires onPageSelected, which sets currentPage to 1 and
                    // records the personal page show.
                    viewPager.setCurrentItem(1);
                }
            }
        } else if ("notify_video_frame_close".equals(msg.name)) {
            // Sent by the index toolbar's back click.
            onBackPressed();
        }
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_video_flow_frame, null);
    }

    @Override
    public void initViews() {
        initViewPager();
    }

    private void initViewPager() {
        viewPager = (CustomScrollViewPager) rootView.findViewById(R.id.vp);
        // With two pages, a limit of 2 keeps the off-screen page alive instead of destroying it.
        viewPager.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
        // Starts locked; only a personal refresh notification with a positive ucid unlocks it.
        viewPager.setEnableScroll(false);
        // Uses the child fragment manager, so both pages are nested inside this fragment.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                BaseFragment fragment = null;
                // When this fragment has no arguments, a fresh bundle is used so that the page
                // still receives the key.
                Bundle bundle = getBundleArguments();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                switch (position) {
                    case 0:
                        indexFragment = loadFragment(VideoFlowIndexFragment.class.getName());
                        // Passes this frame's key down so the index page and its content share the
                        // same session.
                        bundle.putInt("key", fragmentKey);
                        fragment = indexFragment;
                        ((BaseBizFragment) fragment).setObserveUserVisibleHint(true);
                        break;
                    case 1:
                        personalFragment = loadFragment(VideoPersonalFragment.class.getName());
                        fragment = personalFragment;
                        break;
                }
                if (fragment != null) {
                    fragment.setBundleArguments(bundle);
                }
                return fragment;
            }

            @Override
            public int getCount() {
                // Only positions 0 and 1 exist; any other position would make getItem return null.
                return 2;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                if (currentPage == 1) {
                    VideoFlowStatistics.statPersonalPageShow();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // currentPage is reset to 0 in onCreate, so the pager opens on the index page.
        viewPager.setCurrentItem(currentPage);
    }

    @Override
    public boolean goBack() {
        // On the personal page, back only returns to page 0 and consumes the event.
        if (currentPage != 0) {
            viewPager.setCurrentItem(0);
            return true;
        }
        // Before the default handling, gives the index page's content the chance to consume back.
        if (indexFragment != null && indexFragment instanceof VideoFlowIndexFragment) {
            if (((VideoFlowIndexFragment) indexFragment).handleContentBack()) {
                return true;
            }
        }
        return super.goBack();
    }

    @Override
    protected boolean observeForeground() {
        return true;
    }

    @Override
    protected boolean isParent() {
        return true;
    }

    /**
     * Equals the page count, so neither page is ever released while off-screen.
     */
    private static final int OFFSCREEN_PAGE_LIMIT = 2;
}
