/*
 * Runs the remote splash screen. It shows image pages, or a local HTML page, in a ViewPager and
 * closes itself through a timer, a skip control, or a swipe past the last page. onCreateView reads
 * SplashManager settings and then either builds the pages at once from a "splash_info" extra or
 * posts message 103 to RemoteSplashHandler. showSplash fills splashViews via loadSplashInfos,
 * attaches the adapter, and schedules skipRunnable plus message 102 after countdownMillis. Touches
 * reschedule message 102, and the stopped flag lets onStop and onStart pause and restart the
 * timers. Every exit goes through leaveSplash, which cancels timers, notifies the base-class
 * callback and records the close time once.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.startup.init.StartupHelper;
import cn.brivovia.gamemanager.startup.init.StartupInitManager;
import cn.brivovia.gamemanager.startup.init.timing.StartupTimings;
import cn.brivovia.gamemanager.startup.splash.SplashInfo;
import cn.brivovia.gamemanager.startup.splash.SplashManager;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGAnimatedImageView;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.generic.CustomViewPager;
import cn.brivovia.library.uilib.generic.PageIndicator;
import cn.brivovia.library.uilib.generic.base.DrawableHelper;
import cn.brivovia.library.uilib.generic.scroller.PagerScroller;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.NavigationBarUtil;
import elritia.wk.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 闪屏，包含广告、引导用户页(可以显示H5)
 */
public class RemoteSplashFragment extends BaseSplashFragment implements ViewPager.OnPageChangeListener, View.OnTouchListener {

    public CustomViewPager viewPager;
    List<View> splashViews;
    /**
     * Copied from SplashManager.isClickable. Only when true can dragging on the last page close
     * the splash.
     */
    private boolean slideToEnter = false;
    private View splashFrame;
    private Button enterHomeButton;
    private int screenWidth;
    private int screenHeight;
    private float heightScale;
    private PageIndicator pageIndicator;
    private String htmlDir;
    private int scrollState;
    /**
     * The value -10000 is the sentinel for no recorded touch start, and it is reset on ACTION_UP.
     */
    private float touchStartX = -10000;
    /**
     * Held in milliseconds. A value of 0 or less means no configured countdown, so showSplash or
     * onPageHidden substitutes a default.
     */
    long countdownMillis = 0;
    private ValueAnimator countdownAnimator;
    private long startTime;
    TextView skipText;
    Handler handler = new RemoteSplashHandler(this);
    /**
     * Set in onStop and cleared in onStart, so timers are only restarted after a real stop.
     */
    private boolean stopped = false;
    Runnable skipRunnable = new RemoteStatActivateTask(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the base-class callback, so notifyCallback reaches a SplashCallback for the
        // hosting activity.
        callback = new StartupHelper.SplashCallback(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        startTime = System.currentTimeMillis();
        NavigationBarUtil.hideNavigationBar(getActivity().getWindow().getDecorView());
        View view = inflater.inflate(R.layout.layout_remote_splash, container, false);

        screenWidth = DensityUtil.getScreenWidth(getActivity());
        screenHeight = DensityUtil.getScreenHeight(getActivity());

        // The ratio of the screen height to a fixed 1135-pixel reference. For example, a 2270 px
        // screen gives 2.0.
        heightScale = screenHeight / 1135f;
        splashFrame = view.findViewById(R.id.user_guide_frame);
        pageIndicator = (PageIndicator) view.findViewById(R.id.pageIndicator);
        // Converts 5 dp to pixels using the current display metrics, for the indicator's item
        // margin.
        pageIndicator.setMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, getResources().getDisplayMetrics()));
        enterHomeButton = (Button) view.findViewById(R.id.enter_home_buttom);
        skipText = (TextView) view.findViewById(R.id.tv_skip);

        // On KitKat and later, the enter button and skip text get larger top margins from
        // dimension resources; older versions only move the skip text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
            ((FrameLayout.LayoutParams) enterHomeButton.getLayoutParams()).topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.margin_20dp);
            ((FrameLayout.LayoutParams) enterHomeButton.getLayoutParams()).rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.margin_5dp);
            ((FrameLayout.LayoutParams) skipText.getLayoutParams()).topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.margin_34dp);
        } else {
            ((FrameLayout.LayoutParams) skipText.getLayoutParams()).topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.margin_10dp);
        }
        enterHomeButton.setOnClickListener(new RemoteSkipClickListener(this));
        skipText.setOnClickListener(new RemoteFinishClickListener(this));
        htmlDir = BrivoViaClientApplication.getUpgradedApplication().getFilesDir().getAbsolutePath() + "/html";
        enterHomeButton.setVisibility(View.GONE);
        slideToEnter = SplashManager.isClickable();
        // Scales the configured pace value by 1000 to get milliseconds. For example, 3 gives 3000
        // ms, and 0 leaves the default choice to showSplash.
        countdownMillis = SplashManager.getPaceTimes() * 1000;
        // Without a "splash_info" extra, page building is left to the handler through message 103
        // sent with no delay. With the extra, the single supplied splash is shown immediately.
        if (getExtras() == null || !getExtras().containsKey("splash_info")) {
            handler.sendEmptyMessageDelayed(103, 0);
        } else {
            showSplash(true);
        }
        // Window background failures are logged and swallowed so they cannot abort view creation.
        try {
            getActivity().getWindow().setBackgroundDrawableResource(android.R.color.white);
        } catch (Throwable e) {
            StatLogger.logError(e);
        }
        SplashManager.recordShowTime();
        StartupTimings timings = StartupTimings.getInstance();
        // The first-show timestamp is measured from StartupTimings.startTime and stored only while
        // it is still 0 or less, so later recreations keep the first value.
        long now = System.currentTimeMillis() - StartupTimings.getInstance().startTime;
        if (timings.reSplashTime <= 0)
            timings.reSplashTime = now;
        return view;
    }

    /**
     * The newIntentInvoke flag only picks the fallback countdown: 3000 ms when true, 10000 ms
     * otherwise, and only when none was configured.
     */
    private void showSplash(boolean newIntentInvoke) {
        try {
            enterHomeButton.setVisibility(View.GONE);
            splashFrame.setVisibility(View.VISIBLE);
            viewPager = (CustomViewPager) splashFrame.findViewById(R.id.viewPager);
            viewPager.setOnTouchListener(this);
            viewPager.setOnPageChangeListener(this);
            replacePagerScroller();
            splashViews = new ArrayList<>();
            loadSplashInfos();
            // With no usable pages, no adapter is attached, but message 102 is still scheduled
            // below.
            if (splashViews.size() > 0) {
                if (splashViews.get(0).getTag() != null) {
                    SplashInfo tag = (SplashInfo) splashViews.get(0).getTag();
                    StatManager.getInstance().recordWithThree("btn_show", "sp_" + tag.code, "", "");
                }
                // Several pages show the enter button with a 25 s skipRunnable fallback. A single
                // page shows the skip text with its countdown animation and a 15 s fallback.
                if (splashViews.size() > 1) {
                    pageIndicator.setItemCount(splashViews.size());
                    enterHomeButton.setVisibility(View.VISIBLE);
                    skipText.setVisibility(View.GONE);
                    handler.postDelayed(skipRunnable, 25000);
                } else {
                    enterHomeButton.setVisibility(View.GONE);
                    skipText.setVisibility(View.VISIBLE);
                    onPageHidden();
                    handler.postDelayed(skipRunnable, 15000);
                }
                viewPager.setAdapter(new SplashPagerAdapter());
            }
            if (countdownMillis <= 0) {
                countdownMillis = newIntentInvoke ? 3000 : 10000;
            }
            // If onStop already ran, message 102 is not posted now. onStart posts it on return.
            if (!stopped) {
                handler.sendEmptyMessageDelayed(102, countdownMillis);
            }
        } catch (Exception e) {
            // Any failure while building pages closes the splash. Because startTime is taken right
            // here, the elapsed time is about 0 and the calling thread sleeps about 300 ms first.
            waitMinimumTime(System.currentTimeMillis());
            closeSplash(true);
            StatLogger.logException(e);
        }

    }

    /**
     * Sleeps for whatever is left of 300 ms since startTime. For example, a start 120 ms ago gives
     * a 180 ms sleep, and 300 ms or more gives no sleep. An interruption is only logged.
     */
    private static void waitMinimumTime(long startTime) {
        int remainTime = 300 - (int) (System.currentTimeMillis() - startTime);
        if (remainTime > 0) {
            try {
                Thread.sleep(remainTime);
            } catch (Exception e) {
                StatLogger.logException(e);
            }
        }
    }

    /**
     * Runs the skip-text countdown animation for countdownMillis plus 500 ms. For example, 3000
     * gives 3500 ms, and a non-positive value is first raised to 3000.
     */
    private void onPageHidden() {
        if (countdownMillis <= 0) {
            countdownMillis = 3000;
        }
        Drawable leftDrawable = DrawableHelper.loadDrawable(getContext(), R.raw.ng_splashscreen_countdown_3);
        skipText.setCompoundDrawablesWithIntrinsicBounds(null, null, leftDrawable, null);
        countdownAnimator = ValueAnimator.ofFloat(0, 1).setDuration(countdownMillis + 500);
        countdownAnimator.addUpdateListener(new CountdownAnimatorListener(this));
        countdownAnimator.start();
    }

    /**
     * Two sources feed this: the extra gives exactly one info with maxCount 1, otherwise
     * SplashManager supplies the list and a show limit. A null list, an empty list or a limit of 0
     * or less adds no pages.
     */
    private void loadSplashInfos() {
        List<SplashInfo> splashInfos = new ArrayList<>();
        int maxCount = -1;
        if (getExtras() != null && getExtras().containsKey("splash_info")) {
            SplashInfo splashInfo = getExtras().getParcelable("splash_info");
            if (splashInfo != null) {
                splashInfos.add(splashInfo);
                maxCount = 1;
            }
        } else {
            splashInfos = SplashManager.loadSplashInfos();
            maxCount = SplashManager.getShowNum();
        }
        if (splashInfos != null && !splashInfos.isEmpty() && maxCount > 0) {
            LayoutInflater layoutInflater = getActivity().getLayoutInflater();
            List<SplashInfo> htmlSplashs = new ArrayList<>();
            // The list is shuffled in place only when it holds more entries than the limit, so the
            // pages kept are a random subset.
            if (splashInfos.size() > maxCount) {
                Collections.shuffle(splashInfos);
            }
            int createCount = 0;
            boolean haveAddSplash = false;
            for (SplashInfo splashInfo : splashInfos) {
                // HTML infos (urlType 2) are set aside, and infos of any other type besides 1 are
                // ignored.
                if (splashInfo.urlType == 2) {
                    htmlSplashs.add(splashInfo);
                    continue;
                }
                if (splashInfo.urlType == 1) {
                    if (createCount < maxCount) {
                        addSplashView(layoutInflater, splashInfo);
                        ++createCount;
                    }
                    // The flag is set for every image info, even past the limit or when
                    // addSplashView skips it for a null localPath.
                    haveAddSplash = true;
                }
            }
            // One randomly chosen HTML page is shown only when the list held no image info at all.
            if (!haveAddSplash && htmlSplashs.size() > 0) {
                Collections.shuffle(htmlSplashs);
                addSplashView(layoutInflater, htmlSplashs.get(0));
            }
        }
    }

    @Override
    public final void onPageSelected(int position) {
        // Reaching the last page hides the enter button and indicator, and any other page shows
        // them again.
        if (position == splashViews.size() - 1) {
            enterHomeButton.setVisibility(View.GONE);
            pageIndicator.setVisibility(View.GONE);
        } else {
            enterHomeButton.setVisibility(View.VISIBLE);
            pageIndicator.setVisibility(View.VISIBLE);
        }
        // Every selected page carrying a SplashInfo tag logs a "btn_show" stat with its code
        // prefixed by "sp_".
        Object tag = splashViews.get(position).getTag();
        if (tag != null) {
            SplashInfo tag1 = (SplashInfo) tag;
            StatManager.getInstance().recordWithThree("btn_show", "sp_" + tag1.code, "", "");
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Closing by swipe needs all four conditions together: an active drag, the last page,
        // slideToEnter, and SplashManager state 1, a state that onTouch sets from the drag
        // direction.
        if (scrollState == ViewPager.SCROLL_STATE_DRAGGING && position == splashViews.size() - 1) {
            if (slideToEnter) {
                if (1 == SplashManager.getState()) {
                    Object tag = splashViews.get(position).getTag();
                    if (tag != null) {
                        SplashInfo tag1 = (SplashInfo) tag;
                        StatManager.getInstance().recordWithThree("btn_slide", "sp_" + tag1.code, "", "");
                    }
                    closeSplash(true);
                }
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        scrollState = state;
        // The indicator only follows the pager once a scroll starts settling, not on every offset
        // change.
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            pageIndicator.setCurrentItem(viewPager.getCurrentItem());
        }
    }

    /**
     * Uses reflection to assign a PagerScroller, built from the pager's context, to a ViewPager
     * field. Any exception is swallowed, leaving the pager as it was.
     */
    private void replacePagerScroller() {
        try {
            Field f = ViewPager.class.getDeclaredField("d");
            f.setAccessible(true);
            Context context = viewPager.getContext();
            DecelerateInterpolator sInterpolator = new DecelerateInterpolator();
            PagerScroller scroller = new PagerScroller(context);
            f.set(viewPager, scroller);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Serves the prebuilt views in splashViews. Identity is matched by reference, and destroyItem
     * removes the same view from its list position that instantiateItem added.
     */
    final class SplashPagerAdapter extends PagerAdapter {

        @Override
        public final int getCount() {
            return splashViews.size();
        }

        @Override
        public final Object instantiateItem(final ViewGroup container, int position) {
            View view = splashViews.get(position);
            container.addView(view, 0);
            return view;
        }

        @Override
        public final boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            View view = splashViews.get(position);
            container.removeView(view);
        }
    }

    /**
     * 处理用户滑动操作：重置自动关闭计时，并根据水平滑动方向更新闪屏状态
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            // Every touch restarts message 102 with the full countdownMillis, so the timeout
            // counts from the latest touch.
            if (countdownMillis > 0) {
                handler.removeMessages(102);
                handler.sendEmptyMessageDelayed(102, countdownMillis);
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Raw X is in screen coordinates, and the start is also taken lazily on the
                    // first ACTION_MOVE if ACTION_DOWN never arrived.
                    touchStartX = event.getRawX();
                    SplashManager.setStateIdle();
                }
                break;
                case MotionEvent.ACTION_UP: {
                    touchStartX = -10000;
                    SplashManager.setStateIdle();
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    if (-10000 == touchStartX) touchStartX = event.getRawX();
                    // A positive delta (dragging right) sets active, a negative delta sets ready,
                    // and zero sets idle.
                    if (event.getRawX() - touchStartX > 0) {
                        SplashManager.setStateActive();
                    } else if (event.getRawX() - touchStartX < 0) {
                        SplashManager.setStateReady();
                    } else {
                        // 只有左右滑动有效
                        SplashManager.setStateIdle();
                    }
                }
                break;
            }
        } catch (Exception e) {
            StatLogger.logException(e);
        }
        // 不截获事件，让viewpager接着处理
        return false;
    }

    /**
     * 在启动初始化后执行与该闪屏信息相关的任务
     */
    void gotoPageByInfo(SplashInfo splashInfo) {
        // Builds a RemoteSplashClickCallback carrying this fragment and the info. Nothing runs
        // inline here.
        StartupInitManager.runOrQueue(new RemoteSplashClickCallback(this, splashInfo));
    }

    void closeSplash(final boolean withAdvertisement) {
        // The withAdvertisement flag is only passed on to RemoteFinishCallback, which runOrQueue
        // may run later.
        StartupInitManager.runOrQueue(new RemoteFinishCallback(this, withAdvertisement));
    }

    /**
     * 跳过闪屏，recordStat为true时记录是否在最后一页之前跳过
     */
    void finishPromoteSplash(boolean recordStat) {
        handler.removeMessages(102);
        if (recordStat && viewPager != null) {
            // The value is 0 when the current page is the last one and 1 otherwise. For example,
            // with 3 pages, item 2 gives 0 and item 0 gives 1, producing the key "guide`1``".
            int notLastPage = viewPager.getCurrentItem() + 1 == splashViews.size() ? 0 : 1;
            StatManager.getInstance().record("guide`" + notLastPage + "``", true);
        }
        // Skipping always reports false to the callback.
        leaveSplash(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        // On return from a stop, message 102 is reposted with the full countdownMillis, not the
        // time that remained. The countdown animation restarts from the beginning only if one was
        // created, which is the single-page case.
        if (stopped) {
            //如果已经停止过，这里是返回的状态
            if (countdownMillis > 0) {
                handler.sendEmptyMessageDelayed(102, countdownMillis);
                if (countdownAnimator != null) {
                    //重新开始倒计时
                    countdownAnimator.cancel();
                    onPageHidden();
                }
            }
            stopped = false;
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        StatLogger.logMessage("开始搜索页面广告位关键词获取的请求");
        // Starts an InitCompleteTask of network thread type on every stop, before the timers are
        // cleared.
        TaskExecutor.execute(new InitCompleteTask(this, ThreadType.NETWORK));

        stopped = true;
        // Message 102 and skipRunnable are only removed while a positive countdown is set, while
        // the animation is cancelled whenever it exists.
        if (countdownMillis > 0) {
            handler.removeMessages(102);
            handler.removeCallbacks(skipRunnable);
        }
        if (countdownAnimator != null) {
            countdownAnimator.cancel();
        }
        super.onStop();
    }

    /**
     * Cancels both timers before notifying, so the handler cannot fire after the result is
     * delivered.
     */
    void leaveSplash(boolean success) {
        if (handler != null) {
            handler.removeMessages(102);
            handler.removeCallbacks(skipRunnable);
        }
        notifyCallback(success);

        //记录闪屏关闭耗时
        StartupTimings timings = StartupTimings.getInstance();
        long now = System.currentTimeMillis() - StartupTimings.getInstance().startTime;
        // Like the show time, the close time is kept only from the first call.
        if (timings.reSplashCloseTime <= 0)
            timings.reSplashCloseTime = now;
    }

    private void addSplashView(LayoutInflater inflater, SplashInfo splashInfo) {
        // Image pages need a non-null localPath. Both the root and the image are tagged with the
        // SplashInfo so page stats and the click listener can read it.
        if (splashInfo.urlType == 1 && splashInfo.localPath != null) {
            View root = inflater.inflate(R.layout.user_guide_items, null);
            NGAnimatedImageView im = (NGAnimatedImageView) root.findViewById(R.id.image);
            StatLogger.logMessage("Splash# splashInfo.localPath=" + splashInfo.localPath);
            Rect r1 = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r1);
            try {
                // The image loads from a file URI with alpha-8 options. If setup throws, the view
                // is not added to splashViews.
                im.setImageURL(Uri.fromFile(new File(splashInfo.localPath)).toString(), ImageOptions.getAlpha8Options());
                root.setTag(splashInfo);
                im.setTag(splashInfo);
                im.setOnClickListener(new RemoteSplashItemClickListener(this));
                splashViews.add(root);
            } catch (Exception e) {
                StatLogger.logException(e);
            }
        } else if (splashInfo.urlType == 2 && splashInfo.localPath != null) {
            BrowserTab browserTab = new BrowserTab(getActivity());
            StatLogger.logMessage("Splash# splashInfo.localPath=file://" + splashInfo.localPath);
            String finalUrl = "file://" + splashInfo.localPath;
            String url = splashInfo.url;
            String[] params = url.split("\\?");
            String prefix = "";
            if (params.length == 2 && !TextUtils.isEmpty(params[1])) {
                prefix = "?" + params[1] + "&a1=sp_" + splashInfo.code;
            } else {
                prefix = "?a1=sp_" + splashInfo.code;
            }
            finalUrl = finalUrl + prefix;
            browserTab.loadUrl(finalUrl);
            browserTab.setTag(splashInfo);
            // The HTML page gets its own touch listener and WebViewClient, each holding this
            // fragment.
            browserTab.setOnTouchListener(new BrowserTouchListener(this));
            browserTab.setWebViewClient(new RemoteWebViewClient(this));
            splashViews.add(browserTab);
        }
    }

    @Override
    public void onDestroy() {
        // Any BrowserTab pages are destroyed after the superclass teardown, and image pages need
        // no extra cleanup.
        super.onDestroy();
        if (splashViews != null) {
            for (View view : splashViews) {
                if (view != null
                        && view instanceof BrowserTab) {
                    ((BrowserTab) view).destroy();
                }
            }
        }
    }
}
