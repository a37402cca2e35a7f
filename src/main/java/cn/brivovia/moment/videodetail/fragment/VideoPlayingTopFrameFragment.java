/*
 * A two-page ViewPager container: page 0 is the video player fragment and page 1 is the
 * personal-space fragment. Both pages receive this fragment's bundle arguments, or an empty bundle
 * when there are none. The adapter keeps references to the pages it creates so goBack and onNotify
 * can reach them. currentPage follows onPageSelected, and goBack uses it to return to the player
 * before leaving. Notification listeners are registered in onForeground and removed in
 * onBackground, so onNotify only hears these three messages between those calls.
 */
package cn.brivovia.moment.videodetail.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizFragment;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.modules.moment.R;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.moment.videoflow.fragment.VideoPersonalFragment;
import cn.brivovia.moment.videoflow.view.CustomScrollViewPager;

/**
 *   视频框架的Pager容器，和用户有关的Fragment放在这里
 */
public class VideoPlayingTopFrameFragment extends BaseBizRootViewFragment implements View.OnClickListener {
    private CustomScrollViewPager viewPager;
    /**
     * Also used as the adapter's page count. With two pages, a limit of 2 keeps both pages alive.
     */
    private static final int OFFSCREEN_PAGE_LIMIT = 2;
    private FragmentPagerAdapter pagerAdapter;
    private BaseFragment playingFragment;//视频播放器的Fragment
    private BaseFragment personalFragment;//个人空间的Fragment

    public VideoPlayingTopFrameFragment() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_video_playing_top_frame, container, false);
    }

    /**
     * Updated by onPageSelected and read by goBack and initViews. It starts at the player page.
     */
    private int currentPage = 0;

    @Override
    public void initViews() {
        viewPager = (CustomScrollViewPager) rootView.findViewById(R.id.vp);
        viewPager.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
        viewPager.setEnableScroll(true);
        // The pager builds its pages through this adapter. Page creation goes through getItem.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // Both pages are given the same argument bundle object.
                Bundle bundle = getBundleArguments();
                if(bundle==null) {
                    bundle = new Bundle();
                }

                BaseFragment fragment = null;
                switch (position) {
                    case 0:
                        fragment = loadFragment(VideoPlayingFrameFragment.class.getName());
                        // These references are set only when getItem creates a page. goBack and
                        // onNotify check for null before using them.
                        playingFragment = fragment;
                        ((BaseBizFragment)fragment).setObserveUserVisibleHint(true);
                        break;
                    case 1:
                        fragment = loadFragment(VideoPersonalFragment.class.getName());
                        personalFragment = fragment;
                        break;
                }
                if (fragment != null) {
                    fragment.setBundleArguments(bundle);
                }
                return fragment;
            }

            @Override
            public int getCount() {
                // Two pages, matching the two cases in getItem.
                return OFFSCREEN_PAGE_LIMIT;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                // Kept up to date so goBack knows whether the user has left the player page.
                currentPage = position;
                //打开个人空间
                if(position==1) {
                    // Selecting the personal page broadcasts notify_select_personal_page, whether
                    // the user swiped there or setCurrentItem(1) was called.
                    Framework.getInstance().getNotificationCenter().sendNotification(Notification2.of("notify_select_personal_page"));
                }
            }
        });
        // Shows the recorded page, which is page 0 on first creation.
        viewPager.setCurrentItem(currentPage);
    }

    @Override
    public boolean goBack() {
        // Back first returns from the personal page to the player and consumes the event. For
        // example, on page 1 back selects page 0 and returns true.
        if(currentPage!=0) {
            viewPager.setCurrentItem(0);
            return true;
        } else {
            //视频播放器退出
            if(playingFragment!=null&&playingFragment instanceof VideoPlayingFrameFragment) {
                if(((VideoPlayingFrameFragment)playingFragment).goBack()){
                    return true;
                }
            }
            return super.goBack();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isParent() {
        return true;
    }


    private static final String NOTIFACATION_REFRESH_PERSONAL = "notify_video_personal_refresh";
    private static final String NOTIFY_VIDEO_FRAME_PERSONAL = "notify_video_frame_personal";
    private static final String NOTIFY_VIDEO_FRAME_CLOSE = "notify_video_frame_close";

    @Override
    public void onNotify(Notification2 notification) {
        super.onNotify(notification);
        // A refresh is applied only when the message has bundle data and this fragment is visible.
        if(NOTIFACATION_REFRESH_PERSONAL.equals(notification.messageName)) {
            //刷新当前个人空间的数据
            if(notification.bundleData != null) {
                if(viewPager!=null&&getUserVisibleHint()) {
                    //显示个人空间刷新数据;
                    if(viewPager!=null) {
                        // A ucid above zero turns swiping to the personal page on, and zero or
                        // less turns it off. For example, ucid 0 locks the pager on its current
                        // page. The same ucid is then passed to the personal fragment when it
                        // exists.
                        Long pageUcid = BundleArgs.getLongLegacy(notification.bundleData, "ucid");
                        viewPager.setEnableScroll(pageUcid>0);

                        if(personalFragment!=null) {
                            ((VideoPersonalFragment)personalFragment).setUcid(pageUcid);
                        }
                    }
                }
            }
        } else if(NOTIFY_VIDEO_FRAME_PERSONAL.equals(notification.messageName)) {
            // Switches to the personal page only while visible and once the adapter reports pages.
            if(getUserVisibleHint()&&viewPager!=null&&viewPager.getAdapter()!=null&&viewPager.getAdapter().getCount()>0) {
                viewPager.setCurrentItem(1);
            }
        }else if(NOTIFY_VIDEO_FRAME_CLOSE.equals(notification.messageName)) {
            //关闭Fragment
            onBackPressed();
        }
    }

    @Override
    protected void onForeground() {
        super.onForeground();
        // Registration here and removal in onBackground must stay paired so this fragment receives
        // these messages only while it is in the foreground.
        Framework.getInstance().getNotificationCenter().registerNotification(NOTIFACATION_REFRESH_PERSONAL, this);
        Framework.getInstance().getNotificationCenter().registerNotification(NOTIFY_VIDEO_FRAME_PERSONAL, this);
        Framework.getInstance().getNotificationCenter().registerNotification(NOTIFY_VIDEO_FRAME_CLOSE, this);
    }

    @Override
    protected void onBackground() {
        super.onBackground();
        Framework.getInstance().getNotificationCenter().unregisterNotification(NOTIFACATION_REFRESH_PERSONAL, this);
        Framework.getInstance().getNotificationCenter().unregisterNotification(NOTIFY_VIDEO_FRAME_PERSONAL, this);
        Framework.getInstance().getNotificationCenter().unregisterNotification(NOTIFY_VIDEO_FRAME_CLOSE, this);
    }
}
