/*
 * Shows the remotely configured splash pages from SplashHelper in a ViewPager, with a page
 * indicator when there is more than one page and an auto-closing countdown on the skip button when
 * there is at most one. Each exit (the adapter's start callback, a page click, skip, countdown
 * end) pops the fragment and sends the launcher-close message, and a page click also attaches the
 * click target URL. countDownTimer, countdownMillis and remainingSeconds are shared by
 * startCountDown, onPause and onResume, so a paused countdown resumes from the seconds that
 * remained. The show is recorded in storage on destroy, according to the config's show mode.
 */
package cn.brivovia.gamemanager.modules.startup.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.navigation2.HostActivityProvider;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.modules.startup.StartupResources;
import cn.brivovia.gamemanager.modules.startup.biz.SplashConfig;
import cn.brivovia.gamemanager.modules.startup.biz.SplashHelper;
import cn.brivovia.gamemanager.modules.startup.fragment.adapter.StartupPagerAdapter;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.uikit.generic.IconPageIndicator.IconPageIndicator;
import cn.brivovia.library.util.DensityUtils;
import cn.brivovia.library.util.KeyboardUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Fragment for remote picture
 */
public class RemoteSplashFragment extends BaseBizRootViewFragment implements HostActivityProvider {
    private TextView skipView;
    private ViewPager viewPager;
    private SplashConfig splashConfig;

    /**
     * Null until startCountDown runs. The skip click and onDestroy set it back to null, so a
     * non-null value in onResume means a countdown was started and not dismissed.
     */
    private CountDownTimer countDownTimer;
    /**
     * Length of the next countdown: 3 s by default, replaced by the config's pace times and
     * shortened by onResume.
     */
    private int countdownMillis = 3000;
    /**
     * Set by setupPager when there is at most one page; setupSkipButton starts the countdown only
     * when it is set.
     */
    private boolean indicatorHidden;

    /**
     * The remaining seconds of 'countDownTimer'
     */
    private int remainingSeconds = -1;

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(StartupResources.layout.layout_remote_splash, container, false);
    }

    @Override
    public void initViews() {
        skipView = (TextView) findRootView(StartupResources.id.tv_skip);
        // setupPager must run before setupSkipButton, which reads indicatorHidden and splashConfig
        // set here.
        setupPager();
        setupSkipButton();
    }

    /**
     * Bind the data to the new view
     */
    private void setupPager() {
        viewPager = (ViewPager) findRootView(StartupResources.id.viewpager);
        splashConfig = SplashHelper.getSplashConfig();

        // A missing config becomes an empty list, so the adapter never receives null.
        List<SplashConfig.SplashItem> items = splashConfig == null ? new ArrayList<SplashConfig.SplashItem>() : splashConfig.getList();
        final List<SplashConfig.SplashItem> finalItems = items;
        StartupPagerAdapter adapter = new StartupPagerAdapter(getActivity(), items);
        adapter.setListener(new StartupPagerAdapter.PageListener() {
            @Override
            public void onStartClicked() {
                closeSplash();
            }

            @Override
            public void onPageClicked(int position) {
                // The adapter position indexes the same list that was handed to the adapter.
                SplashConfig.SplashItem item = finalItems.get(position);
                String splashId = getSplashId(item);

                // openClickTarget pops the fragment first; the stat logs below use only local
                // values.
                openClickTarget(item);

                BizLogBuilder.ofStat("ad_click")
                        .put("ac_column", "")
                        .put("ad_position", position)
                        .put("", splashId)
                        .commit();
                BizLogBuilder.ofStat("btn_click")
                        .put("ac_column", "")
                        .put("ad_position", position)
                        .put("", splashId)
                        .commit();
            }
        });

        viewPager.setAdapter(adapter);

        IconPageIndicator pageIndicator = (IconPageIndicator) findRootView(StartupResources.id.page_indicator);
        // The indicator is bound only for two or more pages. Otherwise it is hidden and the flag
        // is set, which makes setupSkipButton start the auto countdown.
        if (items.size() > 1) {
            pageIndicator.setViewPager(viewPager);
        } else {
            indicatorHidden = true;
            pageIndicator.setVisibility(View.GONE);
        }

        // Show events are logged once, at setup, for the page current right after setAdapter;
        // swiping logs nothing.
        String splashId = getSplashId(items.get(viewPager.getCurrentItem()));
        BizLogBuilder.ofStat("ad_show")
                .put("ac_column", "")
                .put("", splashId)
                .commit();
        BizLogBuilder.ofStat("btn_show")
                .put("ac_column", "")
                .put("", splashId)
                .commit();
    }

    /**
     * Reads the splashId query parameter from the item's click URL. Example: "...?splashId=12"
     * gives "12". A null item, an empty URL or an exception while parsing gives "". A URL without
     * the parameter gives whatever getQueryParameter returns, which is null.
     */
    private String getSplashId(SplashConfig.SplashItem item) {
        if (item == null)
            return "";

        try {
            String url = item.getClickUrl();
            if (!TextUtils.isEmpty(url)) {
                return Uri.parse(url).getQueryParameter("splashId");
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only if a timer exists, at least one tick has run, and the remaining seconds
        // are below the current length. Example: with 3000 ms, pausing at 1400 ms left gives
        // remainingSeconds 1, so the countdown restarts at (1+1)*1000 = 2000 ms. onPause has
        // already cancelled the old timer, and startCountDown replaces it.
        if (countDownTimer != null && remainingSeconds >= 0 && remainingSeconds < countdownMillis / 1000) {
            countdownMillis = (remainingSeconds + 1) * 1000;
            if (countdownMillis == 0) {

                closeSplash();
            } else {

                startCountDown(skipView);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only cancels. The reference and remainingSeconds are kept so that onResume can restart
        // from where the countdown stopped.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 如果只有一张图，启动跳过按钮的倒计时
     */
    private void setupSkipButton() {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) skipView.getLayoutParams();
        // The top margin is the status bar height plus 10 dp, so the button sits below the status
        // bar.
        lp.topMargin = KeyboardUtil.getStatusBarHeight() + DensityUtils.dipToPx(getContext(), 10.0f);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling and clearing the timer keeps onFinish from calling closeSplash a
                // second time and keeps onResume from restarting it.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                closeSplash();

                BizLogBuilder.ofStat("ad_pass").put("ac_column", "").commit();
                BizLogBuilder.ofStat("btn_pass").put("ac_column", "").commit();
            }
        });

        // Splashes with several pages get no countdown; the user leaves through skip or the
        // adapter's start callback.
        if (!indicatorHidden) return;

        // Pace times are in seconds, so 5 gives 5000 ms. Zero or a negative value keeps the
        // current length.
        if (splashConfig.getPaceTimes() > 0) {
            countdownMillis = splashConfig.getPaceTimes() * 1000;
        }

        startCountDown(skipView);
    }

    /**
     * 启动计时器
     */
    private void startCountDown(final TextView textView) {
        countDownTimer = new CountDownTimer(countdownMillis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the value, so the +1 below rounds the shown number up.
                // Example: 2400 ms left gives 2, and the button shows 3.
                remainingSeconds = (int) (millisUntilFinished / 1000L);
                textView.setText(String.format(getResources().getString(StartupResources.string.text_skip_splash_page), remainingSeconds + 1));
            }

            @Override
            public void onFinish() {
                // A natural end closes the splash the same way a skip does, but without the pass
                // stats.
                closeSplash();
            }
        };
        countDownTimer.start();
    }

    /**
     * Sends the close message without data; openClickTarget sends the same message with the click
     * URL.
     */
    private void closeSplash() {
        popFragment();
        sendMessage("cn.brivovia.gamemanager.startup.msg_on_close_launcher_page");
    }

    /**
     * 标记展示信息（更新本地缓存），在页面销毁时更新
     */
    private void markSplashShown() {
        // Mode 1 stores a per-install flag and mode 2 stores today's formatted date. Any other
        // mode stores nothing.
        switch (splashConfig.getShowMode()) {
            case 1:
                // only show once per install
                GlobalContext.getInstance().getStorage().put("pref_key_has_show_splash_on_install", true);
                break;
            case 2:
                // at most once a day
                SimpleDateFormat dateformat = new SimpleDateFormat(" yyyy-MM-dd");
                String now = dateformat.format(new Date());
                GlobalContext.getInstance().getStorage().put("pref_key_has_show_splash_today", now);
                break;
        }
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public boolean goBack() {
        // Every back press returns true without any action here.
        return true;
    }

    @Override
    public Class getHostActivity() {
        return MainActivity.class;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marking on destroy records the show whichever way the splash was left; the timer is then
        // cancelled so onFinish cannot run after destruction.
        markSplashShown();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public String getModuleName() {
        return "";
    }

    /**
     * Click type 4 replaces the click URL with a game detail page URI built from the item's
     * gameId, and other types pass the click URL unchanged. The URL travels in the close message's
     * bundle after the fragment is popped.
     */
    private void openClickTarget(SplashConfig.SplashItem item) {
        String url = item.getClickUrl();
        // click type 4 opens the game detail page
        if (item.getClickType() == 4) {
            url = PageType.GAME_DETAIL.toUri(new BundleBuilder().put("gameId", item.getGameId()).build()).toString();
        }
        Bundle data = new Bundle();
        data.putString("from_url_splash_click", url);
        data.putString("from_column", "");
        popFragment();

        sendMessage("cn.brivovia.gamemanager.startup.msg_on_close_launcher_page", data);
    }

}
