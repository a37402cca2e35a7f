/*
 * Drives one shared VideoPlayer session for list items identified by URL and position. startPlay
 * stops whatever is on, rebuilds the session, moves its player view into the caller's container,
 * resumes from a position saved per URL hash and either plays at once or first asks for
 * confirmation off Wi-Fi. stopPlay saves the playback position, pauses, detaches the player and
 * restores the item's play button. Playback callbacks route here, so completion, errors and the
 * no-Wi-Fi answer end in stopPlay or replay, and playback end reports time spent when a ForumStat
 * payload is set.
 */
package cn.brivovia.videoplayer;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.business.common.videoplayer.cache.NGVideoCacheManager;
import cn.brivovia.modules.forum.stat.ForumStat;
import cn.brivovia.videoplayer.core.MediaPlayerCore;
import cn.brivovia.videoplayer.manager.PlayerNoWifiView;
import cn.brivovia.videoplayer.util.NetworkChecker;
import cn.brivovia.videoplayer.util.ToastUtils;

import java.util.Map;

import elritia.wk.R;

/**
 * Manage a single video player, and the lifecycle.
 */
public class VideoPlayerManager implements PlaybackCallback {
    private static final String TAG = "NGVideoPlayer" + VideoPlayerManager.class.getSimpleName();
    private static VideoPlayerManager instance;
    /**
     * Passed to the session's muted field on each start and updated by onAutoPlayChanged.
     */
    private static boolean autoPlay = true;
    /**
     * Once set by a confirmed no-Wi-Fi prompt, later starts skip the prompt, since nothing in this
     * class sets it back to false.
     */
    private static boolean wifiAllowed = false;

    /**
     * 按url哈希记录播放位置。
     */
    private static SparseArray<Integer> positions = new SparseArray<Integer>();

    private Context context;
    public VideoPlayer session;
    /**
     * Identify the item now on the player; stopPlay resets them to "" and -1 so the same item can
     * be started again.
     */
    private String currentUrl = "";
    private int currentPos = -1;
    public int playerId;
    /**
     * Read only by onPlaybackEnd, which reports only when it is a ForumStat.
     */
    public Object payload;
    /**
     * 开始播放的时间，用于上报播放时长
     */
    public long startTime;

    /**
     * Lazily builds the single instance with double-checked locking; only the first caller's
     * context is kept.
     */
    public static VideoPlayerManager getInstance(Context context) {
        if (null == instance) {
            synchronized (VideoPlayerManager.class) {
                if (null == instance) {
                    instance = new VideoPlayerManager(context);
                }
            }
        }
        return instance;
    }

    public static VideoPlayerManager peekInstance() {
        return instance;
    }

    private VideoPlayerManager(Context context) {
        this.context = context;
        this.session = new VideoPlayer(this.context);
        this.session.eventListener = this;
    }

    /**
     * 释放整个play，播放器组件。
     */
    public static void releaseInstance() {
        if (null != instance) {
            instance.releaseSession();
        }
    }

    /**
     * 保存播放位置，并停止播放
     */
    public static void stopPlayPre(String url, int pos, String triggerType) {
        if (null != instance) {
            instance.stopPlayIfCurrent(url, pos, triggerType);
        }
    }

    /**
     * 检查指定url和位置的播放器是否在播。
     */
    public static boolean isPlaying(String url, int pos) {
        if (null != instance) {
            return instance.isCurrentPlaying(url, pos);
        }
        return false;
    }

    /**
     * @param targetContainer 播放器的容器父组件
     * @param url             active视频url
     * @param statInfo        用于上报视频播放统计
     */
    public final void startPlay(FrameLayout targetContainer, String title, String url, String format,
                                Map<String, String> headers, int pos, boolean hideControls, Map<String, String> statInfo) {
        // Delegates with empty article, channel and pv ids.
        this.startPlay(targetContainer, title, url, format, headers, pos, hideControls, statInfo, "", "", "");
    }

    /**
     * @param targetContainer 播放器的容器父组件
     * @param url             active视频url
     * @param statInfo        用于上报视频播放统计
     */
    public final void startPlay(FrameLayout targetContainer, String title, String url, String format,
                                Map<String, String> headers, int pos, boolean hideControls, Map<String, String> statInfo,
                                String articleId, String channelId, String pvId) {
        // Fixed player type and empty poster URL.
        startPlayInternal(257, targetContainer, title, url, "", format, headers, pos, hideControls, statInfo, articleId, channelId, pvId);
    }

    /**
     * @param targetContainer 播放器的容器父组件
     * @param url             active视频url
     * @param statInfo        用于上报视频播放统计
     */
    public final void startPlayInternal(int type, FrameLayout targetContainer, String title, String url, String poster, String format,
                                        Map<String, String> headers, int pos, boolean hideControls, Map<String, String> statInfo,
                                        String articleId, String channelId, String pvId) {
        // Preconditions, in order: a network must be available, the URL non-empty, and the item
        // not already current.
        Log.e(TAG, "startPlay pos=" + pos + " url=" + url);
        startTime = SystemClock.uptimeMillis();

        if (!NetworkChecker.isNetworkAvailable()) {
            if (!hideControls) {
                // 非用户自己点击，不提示
                ToastUtils.show(context, R.string.player_network_error);
            }
            return;
        } else if (TextUtils.isEmpty(url)) {
            return;
        } else if (url.equals(currentUrl) && currentPos == pos) {
            // same url at the same position is already on the player
            return;
        }
        // Must run before currentPos and currentUrl are set, because stopPlay clears both.
        stopPlay("normal");

        if (null != statInfo) {
            // statInfo is written to in place, so the caller's map gains the format and URL keys.
            statInfo.put("format", format);
            statInfo.put("url", url);
        }
        currentPos = pos;
        currentUrl = url;

        // With a null container the current item is still recorded though nothing plays, so a
        // repeated call for the same item returns early until stopPlay runs.
        if (null != this.session && null != targetContainer) {
            // notify reset
            this.session.onDestroy();

            int containerHeight = targetContainer.getHeight();
            // A container not laid out yet reports height 0, so the previous defaultHeight is
            // kept.
            if (containerHeight > 0) {
                this.session.defaultHeight = containerHeight;
            }
            this.session.muted = autoPlay;
            this.session.autoPlay = hideControls;
            if (null != headers) {
                // A null headers map keeps whatever the session already had.
                this.session.httpHeaders = headers;
            }
            this.session.posterUrl = poster;

            // recreate
            this.session.init(type);
            final MediaPlayerCore curPlayer = this.session.player;
            if (null != curPlayer) {
                // remove from parent
                if (null != curPlayer.getParent()) {
                    ((ViewGroup) curPlayer.getParent()).removeView(curPlayer);
                }

                // reset parent element
                if (null != targetContainer.getParent()) {
                    // The item's play button, a sibling of the container, is hidden while the
                    // player covers it; stopPlay shows it again.
                    View controls = ((ViewGroup) targetContainer.getParent()).findViewById(R.id.video_btn);
                    if (null != controls) {
                        controls.setVisibility(View.GONE);
                    }
                }
                targetContainer.setVisibility(View.VISIBLE);

                // add to new parent
                targetContainer.removeAllViews();
                targetContainer.addView(curPlayer);

                // tag with position and url
                curPlayer.setTag(Integer.valueOf((pos + url).hashCode()));

                // tag with url hash, and resume from the last saved position
                int urlHashcode = url.hashCode();
                // The separate URL-hash tag lets stopPlay save the position under the same key
                // used here.
                curPlayer.setTag(R.id.player_url_key, Integer.valueOf(urlHashcode));
                int startPos = 0;
                Integer lastPos = positions.get(urlHashcode);
                // A saved 0 (written when playback completed) or no entry starts from the
                // beginning.
                if (null != lastPos && lastPos.intValue() > 0) {
                    startPos = lastPos.intValue();
                }

                String playUrl = url;
                boolean needCache = false;
                // cache video when not replace url
                if ("mp4".equals(format) && null == headers) {
                    needCache = true;
                }
                if (needCache) {
                    // 缓存视频，改变传入url为本地代理url
                    playUrl = NGVideoCacheManager.INSTANCE.getProxy(context).getProxyUrl(url);
                }

                // start play
                this.session.setStatInfo(articleId, channelId, pvId);
                VideoPlayer playerSession = this.session;
                boolean allowed = wifiAllowed;
                if (null != playerSession.player) {
                    playerSession.statParams = statInfo;
                    // The begin report is sent before the Wi-Fi check, so it is sent even if the
                    // prompt is later cancelled.
                    playerSession.reportBegin();
                    if (!allowed && !NetworkChecker.isWifi()) {
                        // 非wifi网络，先让用户确认
                        PlayerNoWifiView noWifiView = new PlayerNoWifiView(playerSession.context);
                        playerSession.player.addView(noWifiView);
                        noWifiView.setComfirmListener(new NoWifiContinueListener(playerSession, noWifiView, playUrl, title, startPos));
                        noWifiView.setCancelListener(new NoWifiCancelListener(playerSession, noWifiView));
                    } else {
                        playerSession.player.setVPath(playUrl);
                        playerSession.player.setTitle(title);
                        playerSession.player.requestFocus();
                        // Starts loading at the saved position; the prepare report follows.
                        playerSession.player.resetPlayer(playUrl, startPos);
                        playerSession.reportPrepare();
                    }
                }
            }
        }
    }

    /**
     * 播放器当前是否在播指定视频。
     */
    public final boolean isCurrentPlaying(String url, int pos) {
        if (null == this.session) {
            return false;
        }

        final MediaPlayerCore curPlayer = this.session.player;
        // Only player state 3 counts as playing; any other state returns false even for a matching
        // tag.
        if (null == curPlayer || curPlayer.getState() != 3) {
            return false;
        }

        int newTag = (pos + url).hashCode();
        boolean same = false;
        Object tag = curPlayer.getTag();
        if (tag instanceof Integer) {
            same = ((Integer) tag).intValue() == newTag;
        }
        return same;
    }

    /**
     * 停止播放指定视频
     */
    public final void stopPlayIfCurrent(String url, int pos, String triggerType) {
        Log.e(TAG, "stopPlayPre pos=" + pos + " url=" + url);

        // Skipped when the session's screenType is 1 or the URL is empty.
        if (null == this.session || this.session.screenType == 1 || TextUtils.isEmpty(url)) {
            return;
        }

        final MediaPlayerCore curPlayer = this.session.player;
        if (null != curPlayer) {
            int newTag = (pos + url).hashCode();
            Object tag = curPlayer.getTag();
            if (null != tag && tag instanceof Integer) {
                // Stops only when the tag built from the same pos and URL matches, so a call for
                // another list item leaves playback alone.
                if (((Integer) tag).intValue() == newTag) {
                    stopPlay(triggerType);
                }
            }
        }
    }

    /**
     * Stops only when the session's playerType equals the given one.
     */
    public final void stopPlayById(int playerType, String triggerType) {
        if (this.session != null && playerType == this.session.playerType) {
            stopPlay(triggerType);
        }
    }

    public final void stopPlay(String triggerType) {
        if (null == this.session) {
            return;
        }
        Log.e(TAG, "stopPlay");
        // The end is reported with the trigger before the current item is cleared.
        this.session.reportEnd(triggerType);
        currentPos = -1;
        currentUrl = "";

        final MediaPlayerCore curPlayer = this.session.player;
        if (null != curPlayer) {
            // 记录播放位置
            Object tag = curPlayer.getTag(R.id.player_url_key);
            int pos = curPlayer.getCurrentPosition();
            // Positions of 0 or less are not saved, so an earlier saved value for that URL stays.
            if (null != tag && tag instanceof Integer && pos > 0) {
                if ("complete".equals(triggerType)) {
                    // 播完了下次重新播放
                    pos = 0;
                }
                // 缓存播放位置，以便下次重置到该位置播放
                positions.put(((Integer) tag).intValue(), pos);
            }
        }

        this.session.onPause();

        ViewGroup targetContainer = null;
        // Assumes the player sits in a wrapper whose parent holds the item's play button and
        // video_view.
        if (null != curPlayer && null != curPlayer.getParent()) {
            ViewGroup videoWrap = (ViewGroup) curPlayer.getParent();
            videoWrap.removeView(curPlayer);
            targetContainer = (ViewGroup) videoWrap.getParent();
        }

        // restore view
        if (null != targetContainer) {
            View controls = targetContainer.findViewById(R.id.video_btn);
            if (null != controls) {
                controls.setVisibility(View.VISIBLE);
            }

            View viewContainer = targetContainer.findViewById(R.id.video_view);
            if (null != viewContainer && viewContainer instanceof FrameLayout) {
                FrameLayout viewWrap = (FrameLayout) viewContainer;
                // Remove all child
                viewWrap.removeAllViews();
                // The emptied video frame is also hidden, unlike VideoPagePlayer.pausePlay.
                viewWrap.setVisibility(View.GONE);
            }
        }
    }

    public final void releaseSession() {
        // Stops first so the position is saved and the view restored before the session is
        // destroyed.
        this.stopPlay("normal");
        if (null != this.session) {
            this.session.onDestroy();
        }

        this.payload = null;
        this.session = null;
        // Clears the static instance so peekInstance returns null and getInstance builds anew.
        instance = null;
    }

    @Override
    public final void onStopped() {
        stopPlay("normal");
    }

    @Override
    public final void onError() {
        stopPlay("error");
    }

    @Override
    public final void onCompletion() {
        if (null != session) {
            // With screenType 0, Wi-Fi replays with an auto trigger, and any other network stops
            // with "complete", which also saves position 0.
            if (session.screenType == 0) {
                if (NetworkChecker.isWifi()) {
                    // wifi下自动续播
                    session.reportEnd("complete");
                    session.replay("auto");
                } else {
                    // 非wifi网络不续播
                    stopPlay("complete");
                }
            } else {
                // 只上报，并通知播放器播放完成
                session.reportEnd("complete");
                if (null != session.player) {
                    session.player.notifyCompleteState();
                }
            }
        }
    }

    @Override
    public final void onPrepared() {
    }

    @Override
    public final void onNoWifiConfirm(boolean isSuc) {
        if (!isSuc) {
            // A declined prompt stops with "nowifi"; a confirmed one only allows later starts,
            // since its listener does the playing.
            stopPlay("nowifi");
        } else {
            wifiAllowed = true;
        }
    }

    @Override
    public final void onAutoPlayChanged(boolean newAutoPlay) {
        autoPlay = newAutoPlay;
    }

    @Override
    public final void onRenderStart() {
    }

    @Override
    public final void onPlaybackEnd() {
        if (null != this.payload) {
            if (this.payload instanceof ForumStat) {
                ForumStat stat = (ForumStat) this.payload;
                // Needs a non-empty eventId and a recorded start time.
                if (!TextUtils.isEmpty(stat.eventId) && this.startTime > 0) {
                    long timeSpent = SystemClock.uptimeMillis() - this.startTime;
                    // Both times come from uptimeMillis, so the difference is in milliseconds.
                    if (timeSpent > 0) {
                        // 上报播放时长
                        ForumStat tmp = stat.copy();
                        tmp.page = "recsys_tz_v_play_end";
                        tmp.extra9 = timeSpent;
                        tmp.sendExposure(false);
                    }
                }
            }
        }
    }

    @Override
    public final void onPlaybackStart() {
        // Restarts the timer at real playback start, replacing the value set when startPlay was
        // called.
        this.startTime = SystemClock.uptimeMillis();
    }
}
