/*
 * Shows the home page banner carousel in a looping view pager and chooses, for the bound panel,
 * between timed auto-switching and auto-playing a banner video. bindBanner builds a new pager
 * adapter only when a different PanelBanner arrives. getAutoSwitch turns switching off when the
 * device is on Wi-Fi and any banner has a video URL. When switching is off, scheduleAutoPlay posts
 * autoPlayTask after a delay, and startPlay moves the shared player view into a page container and
 * plays through a proxy URL. Recycling and slide_view_start resume both mechanisms, while
 * detaching and slide_view_stop halt switching and pause the shared player.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelBanner;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.subPojo.IndexBanner;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.device.ScreenUtil;
import cn.brivovia.library.stat.pagemonitor.PageTracker;
import cn.brivovia.library.stat.tracking.ImmediateStatManager;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.loopviewpager.ItemPagerAdapter;
import cn.brivovia.library.uilib.generic.loopviewpager.NGLoopViewPager;
import cn.brivovia.library.uilib.generic.video.VideoProxyManager;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.videoplayer.VideoPagePlayer;
import cn.brivovia.videoplayer.VideoPlayerController;
import cn.brivovia.videoplayer.core.MediaPlayerCore;
import cn.brivovia.videoplayer.util.NetworkChecker;

import java.util.HashMap;

import elritia.wk.R;

public class IndexBannerViewHolder extends IndexBaseViewHolder implements NotifyListener {
    /**
     * Set only in bindBanner, together with pagerAdapter; scheduleAutoPlay reads its imageList at
     * currentPosition.
     */
    PanelBanner banner;
    ItemPagerAdapter<IndexBanner> pagerAdapter;
    int currentPosition = 0;//当前banner所在的位置
    private NGLoopViewPager viewPager;

    /**
     * Static, so it is shared by every instance; each constructor resets it to false.
     */
    public static boolean sAutoPlaying = false;
    /**
     * Created without a Looper argument, so it posts to the thread that builds the holder.
     */
    private final Handler handler = new Handler();
    /**
     * Kept as one instance so scheduleAutoPlay can cancel a pending post before queuing a new one.
     */
    private Runnable autoPlayTask = new BannerVideoAttacher(this);

    public IndexBannerViewHolder(View itemView) {
        super(itemView);
        sAutoPlaying = false;

        viewPager = (NGLoopViewPager) findView(R.id.index_banner_viewpager);
        // Height is a 16:9 area over the screen width minus 29 dp, plus 84 dp. For example, on a
        // 1080 px screen where 29 dp and 84 dp convert to 87 and 252 px, (1080 - 87) * 9 / 16 =
        // 558 with integer division, giving 810 px.
        int layoutHeight = ((ScreenUtil.getScreenWidth(itemView.getContext()) - KeyboardUtil.dipToPx(itemView.getContext(), 29)) * 9) / 16 + KeyboardUtil.dipToPx(itemView.getContext(), 84);
        ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight);
        viewPager.setLayoutParams(lp);
        // These two notifications drive onNotify, which starts or stops auto-switching and video
        // play.
        GenericFramework.getInstance().getEnvironment().registerNotification("slide_view_start", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("slide_view_stop", this);
    }

    // 在已创建的 banner 页中查找视频容器 tag 与之相同的页面
    View findVideoView(Object tag) {
        if (pagerAdapter != null && pagerAdapter.views != null) {
            for (View view : pagerAdapter.views) {
                View videoLayout = view.findViewById(R.id.video_main_ly);
                // Tags are compared with equals. A page matches only if its video_main_ly
                // container already carries an equal tag; pages without the container or without a
                // tag are skipped.
                if (videoLayout != null && videoLayout.getTag() != null && videoLayout.getTag().equals(tag)) {
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * Plays the banner's video inside container. Nothing happens without a network connection or
     * with an empty videoUrl, and the player steps run only when both the controller and its
     * playerCore exist. statMap records the column, current position, format and original URL for
     * the controller's statistics.
     */
    void startPlay(FrameLayout container, IndexBanner indexBanner) {
        Log.e("IndexBanner", "startPlay " + indexBanner.title);
        HashMap<String, String> statMap = new HashMap<>();
        statMap.put("pag_col", "sy_jdt_new");
        statMap.put("pos", String.valueOf(currentPosition));
        VideoPagePlayer videoPlayer = VideoPagePlayer.getInstance(itemView.getContext());
        String videoUrl = indexBanner.videoUrl;
        String coverUrl = indexBanner.imgUrl;
        String feedId = String.valueOf(indexBanner.feedId);
        Log.e(VideoPagePlayer.TAG, "startPlay url=" + videoUrl);
        if (NetworkChecker.isConnected() && !TextUtils.isEmpty(videoUrl)) {
            // Pauses whatever the shared player is showing before its view is taken over for this
            // banner.
            videoPlayer.pausePlay("normal");
            statMap.put("format", "mp4");
            statMap.put("url", videoUrl);
            if (videoPlayer.controller != null && container != null) {
                videoPlayer.controller.resetState();
                videoPlayer.controller.owner = VideoPagePlayer.sOwner;
                videoPlayer.controller.autoPlay = true;
                videoPlayer.controller.coverUrl = coverUrl;
                videoPlayer.controller.playMode = 3;
                videoPlayer.controller.setFlags(259);
                MediaPlayerCore playerCore = videoPlayer.controller.playerCore;
                if (playerCore != null) {
                    playerCore.setClickable(false);
                    // A View can have only one parent, so the shared core is first detached from
                    // any earlier page; adding it while still attached would throw
                    // IllegalStateException.
                    if (playerCore.getParent() != null) {
                        ((ViewGroup) playerCore.getParent()).removeView(playerCore);
                    }
                    container.removeAllViews();
                    container.addView(playerCore);
                    // The core is tagged with the hash of the original URL, before the proxy
                    // rewrite below.
                    playerCore.setTag(R.id.player_url_key, Integer.valueOf(videoUrl.hashCode()));
                    // mp4 使用代理地址播放
                    if ("mp4".equals("mp4")) {
                        // From here on, setVPath and play receive the proxy address, while statMap
                        // keeps the original URL stored above.
                        videoUrl = VideoProxyManager.INSTANCE.getProxy(videoPlayer.context).getProxyUrl(videoUrl);
                    }
                    videoPlayer.controller.setStatInfo("", feedId, "");
                    VideoPlayerController controller = videoPlayer.controller;
                    if (controller.playerCore != null) {
                        controller.statMap = statMap;
                        // preparePlay runs before the path is set and play is called, and
                        // onPlayStarted runs after them.
                        controller.preparePlay();
                        controller.playerCore.setVPath(videoUrl);
                        controller.playerCore.setTitle("");
                        controller.playerCore.requestFocus();
                        controller.playerCore.play(videoUrl, 0);
                        controller.onPlayStarted();
                    }
                }
            }
        }
    }

    /**
     * Queues autoPlayTask only when auto-switching is off, the device is on Wi-Fi, and the banner
     * at currentPosition has a video URL; in any other case it returns without posting.
     */
    final void scheduleAutoPlay() {
        if (viewPager == null
                || viewPager.autoSwitch
                || !NetworkChecker.isWifi()
                || banner == null
                || banner.imageList == null
                || banner.imageList.get(currentPosition) == null
                || TextUtils.isEmpty(banner.imageList.get(currentPosition).videoUrl)) {
            return;
        }
        // Removing first means repeated calls from onRecycle or slide_view_start leave one pending
        // task and restart the 800 ms delay.
        handler.removeCallbacks(autoPlayTask);
        handler.postDelayed(autoPlayTask, 800);
    }

    /**
     * Records ad and block impressions for the banner at postion, plus a player impression when it
     * has a video. A position at or past the list size records nothing, and a banner without a
     * download wrapper reports game id 0.
     */
    void reportBannerShow(PanelBanner banner, int postion) {
        if (postion < banner.imageList.size()) {
            IndexBanner ibanner = banner.imageList.get(postion);
            int gameId = 0;
            if (ibanner.downLoadItemDataWrapper != null) {
                gameId = ibanner.downLoadItemDataWrapper.getGameId();
            }
            StatManager.getInstance().recordFields("ad_show", "sy_jdt_new", String.valueOf(gameId), "", String.valueOf(ibanner.admId),String.valueOf(banner.adpId));
            StatManager.getInstance().recordWithKeys("block_show", "sy_jdt_new", String.valueOf(gameId), "", new String[]{String.valueOf(currentPosition)});
            if (!TextUtils.isEmpty(ibanner.videoUrl)) {
                HashMap<String,String> map=new HashMap<>();
                map.put("pag_col","sy_jdt_new");
                map.put("pos", String.valueOf(currentPosition));
                StatManager.getInstance().recordWithMap("player_show",null,String.valueOf(ibanner.feedId),null,map);
            }
        }
    }

    private void bindBanner(PanelBanner panel) {
        // Compared before super.bindPanelData, which assigns panelData = panel; checked
        // afterwards, the two would always be equal. Binding the same object again keeps the
        // existing adapter and page.
        boolean needRefreshBanner = panelData != panel;
        super.bindPanelData(panel);
        if (needRefreshBanner) {
            banner = panel;
            pagerAdapter = new ItemPagerAdapter<>(new BannerPageFactory(this), banner.imageList);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setAutoSwitchPeriod(6000);
            viewPager.setAutoSwitch(getAutoSwitch(banner));
            PanelBanner pageBanner=banner;
            viewPager.setOnPageChangeListener(new BannerPageChangeListener(this,pageBanner));
            viewPager.setOnLoopPageChangeListener(new BannerPageSelectedListener(this));
            // The first page's impression is reported only here, and only when a new panel was
            // bound.
            reportBannerShow(banner, 0);
        }
    }

    /**
     * Returns false only on Wi-Fi when at least one banner has a video URL; a null or empty list,
     * or no Wi-Fi, keeps timed switching on. This keeps auto-switching and scheduleAutoPlay from
     * running together.
     */
    private static boolean getAutoSwitch(PanelBanner banner) {
        if (NetworkChecker.isWifi() && banner != null && banner.imageList != null && !banner.imageList.isEmpty()) {
            for (IndexBanner indexBanner : banner.imageList) {
                if (!TextUtils.isEmpty(indexBanner.videoUrl)) {
                    return false;
                }
            }
        }
        return true;
    }


    @Override
    public final void onRecycle() {
        super.onRecycle();
        // Resumes switching and video scheduling when the holder is reused, then records the
        // banner page statistics.
        viewPager.startAutoSwitch();
        scheduleAutoPlay();
        StatManager.getInstance().recordWithSub("pg_sy_banner", null, null);
        ImmediateStatManager.getInstance().record("pg_sy_banner_imm", null, null);
        PageTracker.getInstance().onDataShow("pf_sy");
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Halts switching and pauses the shared player, so video does not keep running for a
        // detached banner.
        viewPager.stopAutoSwitch();
        stopVideoPlayer();
    }

    @Override
    public final void bindData(Object data) {
        // Both bind entry points go straight to bindBanner, so either one casts its argument to
        // PanelBanner.
        bindBanner((PanelBanner) data);
    }

    @Override
    public final void bindPanelData(AbsPanelData data) {
        bindBanner((PanelBanner) data);
    }

    @Override
    public void onNotify(BizMessage bizMessage) {
        // Messages with other ids are ignored.
        if ("slide_view_start".equals(bizMessage.id)) {
            viewPager.startAutoSwitch();
            scheduleAutoPlay();
        } else if ("slide_view_stop".equals(bizMessage.id)) {
            viewPager.stopAutoSwitch();
            stopVideoPlayer();
        }
    }

    /**
     * Uses no holder state; when peekInstance yields null, there is nothing to pause.
     */
    static void stopVideoPlayer() {
        VideoPagePlayer videoPlayer = VideoPagePlayer.peekInstance();
        if (videoPlayer != null) {
            videoPlayer.pausePlay("normal");
        }
    }
}
