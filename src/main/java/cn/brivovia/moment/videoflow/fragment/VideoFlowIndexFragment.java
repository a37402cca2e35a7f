/*
 * Index page of the video flow: a transparent toolbar above one VideoFlowFragment child placed in
 * content_container. The key received from the frame is forwarded to that child. The first time
 * views are built, a process-wide follow flag is fixed from a preference, and the preference is
 * then marked as seen. Back presses go to the content first; the toolbar back button also notifies
 * the frame to close.
 */
package cn.brivovia.moment.videoflow.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.global.BundleHelper;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.gamemanager.modules.moment.R;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.FrameworkMessage;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.RegisterNotifications;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.library.env.EnvironmentSettings;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.moment.view.BaseMomentFragment;

@RegisterNotifications(notifications = {"notify_video_favorite_status", "notification_switch_global_danmaku_open"})
public class VideoFlowIndexFragment extends BaseMomentFragment {
    // Static and boxed, so null means not yet set; one value is shared by every instance in the
    // process.
    private static Boolean followFlag;

    public static boolean getFollowFlag() {
        // Reads as false until setFollowFlag has run once.
        return followFlag == null ? false : followFlag.booleanValue();
    }

    public static void setFollowFlag(boolean flag) {
        // The first write wins for the rest of the process: after setFollowFlag(false), a later
        // setFollowFlag(true) leaves it false.
        if (followFlag != null) {
            return;
        }
        followFlag = flag;
    }

    private Fragment contentFragment;
    private ToolBar toolBar;

    private int fragmentKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getBundleArguments();
        // Key supplied by the frame fragment's adapter; it is forwarded to the content fragment.
        fragmentKey = BundleHelper.getInt(bundle, "key");
    }

    @Override
    protected void onForeground() {
        super.onForeground();
    }

    @Override
    protected void onBackground() {
        super.onBackground();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNotify(Notification2 msg) {

    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_video_flow_index, null);
    }

    @Override
    public void initViews() {
        initToolBar();
        initContentFragment();
    }

    /**
     * 初始化标题栏
     */
    private void initToolBar() {
        // Shows the back icon unless the arguments explicitly pass false.
        boolean showBackIcon = BundleHelper.getBoolean(getBundleArguments(), "has_back_icon", true);
        toolBar = (ToolBar) rootView.findViewById(R.id.header_bar);
        toolBar.setShowBackIcon(showBackIcon).setRightIcon(R.raw.ng_navbar_more_icon).setActionListener(new ToolBar.ActionListener() {
            @Override
            public void onBackClick() {
                // Notifies the frame, whose onNotify calls onBackPressed, before navigating back.
                FrameworkContext.getInstance().getEnvironment().sendNotification(FrameworkMessage.create("notify_video_frame_close"));
                Navigation.goBack();
            }

            @Override
            public void onRightIconClick() {
                // Share applies only when the content is a VideoFlowFragment.
                if (contentFragment instanceof VideoFlowFragment) {
                    ((VideoFlowFragment) contentFragment).onShareClick();
                }
            }
        });
        toolBar.setBackIconWhite();
        toolBar.setBgColor(getContext().getResources().getColor(R.color.transparent_00));
    }

    /**
     * content主体fragment
     */
    private Fragment createContentFragment() {
        BaseFragment fragment = loadFragment(VideoFlowFragment.class.getName());
        Bundle bundle = getBundleArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Writes the frame's key into the bundle so the content shares the same session.
        bundle.putInt("key", fragmentKey);
        fragment.setBundleArguments(bundle);
        return fragment;
    }

    private void initContentFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        // Created and added only once; later calls reuse the existing child and just show it.
        if (contentFragment == null) {
            contentFragment = createContentFragment();
            transaction.add(R.id.content_container, contentFragment, "RecommendFragment");
        }
        transaction.show(contentFragment);
        contentFragment.setUserVisibleHint(true);
        // Allowing state loss avoids an exception if this runs after state is saved, at the cost
        // of the transaction possibly being lost.
        transaction.commitAllowingStateLoss();

        // 首次进入时记录已看过标记
        boolean flag = EnvironmentSettings.getInstance().getPreferences().getBoolean(PREF_KEY_HAS_SEEN_VIDEO_FOLLOW, false);
        // On a first launch the preference is false, so the flag is fixed at false for this
        // process. The preference is then written true, so the next process reads true.
        setFollowFlag(flag);
        if (!flag) {
            EnvironmentSettings.getInstance().getPreferences().putBoolean(PREF_KEY_HAS_SEEN_VIDEO_FOLLOW, true);
        }
    }

    /**
     * 处理内容页返回事件
     */
    public boolean handleContentBack() {
        if (contentFragment instanceof VideoFlowFragment) {
            // Returns whatever the content's goBack decides, so true means back was consumed
            // there.
            return ((VideoFlowFragment) contentFragment).goBack();
        }
        return false;
    }

    @Override
    public boolean goBack() {
        if (handleContentBack()) {
            return true;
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

    public static final String PREF_KEY_HAS_SEEN_VIDEO_FOLLOW = "prefs_key_has_seen_video_follow";
}
