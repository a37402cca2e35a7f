/*
 * Drives a single shared MediaPlayerManager that plays one video at a time inside a host
 * FrameLayout; the static helpers reach it through peekInstance and do nothing when no instance
 * exists. startPlay stops the current video, builds a player and attaches it to the view. It tags
 * the player with a hash of position plus url and with the url hash alone. pause, resume,
 * isPlayingAt and stopPlayIfTagMatches compare their arguments against that tag. stopPlay reports
 * the end type, saves the position per url hash for the next startPlay of that url, and shows the
 * play button again. The class also handles player callbacks and network changes, and release
 * clears the singleton.
 */
package cn.brivovia.gamemanager.business.common.videoplayer;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.videoplayer.cache.NGVideoCacheManager;
import cn.brivovia.gamemanager.business.common.videoplayer.core.MediaPlayerCore;
import cn.brivovia.gamemanager.business.common.videoplayer.util.NetworkUtils2;
import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.model.content.video.PostVideo;
import cn.brivovia.gamemanager.model.content.video.Video;
import cn.brivovia.gamemanager.model.content.video.VideoResource;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

// 播放管理器
public class VideoPlayerManager implements VideoPlayerCallback {
    private static final String tag = "NGVideoPlayer" + VideoPlayerManager.class.getSimpleName();
    public static final String m3u8Format = "m3u8";
    public static final String mp4Format = "mp4";
    private static VideoPlayerManager instance;
    /**
     * Static, so it outlives release(); startPlay hands it to setVolumeMute on each new player.
     */
    private static boolean playEnabled = true;
    private Context context;
    private MediaPlayerManager playerController;
    /**
     * Keyed by videoUrl.hashCode(). It is static, so resume points survive release() and a new
     * instance. Two urls with equal hashes share one entry.
     */
    private static SparseArray<Integer> savedPositions = new SparseArray<>();
    /**
     * With currentPosition it marks the item last started; stopPlay resets them to "" and -1 so
     * the same item can be started again.
     */
    private String currentUrl = "";
    private int currentPosition = -1;
    /**
     * Uptime millis of the last start, resume or updateActionTime call, readable by callers
     * through getLastActionTime.
     */
    private long lastActionTime;
    private Object extraData;
    private int extraInt;

    public VideoPlayerManager(Context context) {
        this.context = context;
        // The manager registers itself as the controller's listener, so player events reach the
        // callbacks further down.
        playerController = new MediaPlayerManager(this.context);
        playerController.setPlayerListener(this);
    }

    /**
     * The context from the first call is kept; later arguments are ignored until release() clears
     * the instance.
     */
    public static VideoPlayerManager getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoPlayerManager.class) {
                if (instance == null) {
                    instance = new VideoPlayerManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * Returns null before the first getInstance or after release(), which is what lets the static
     * helpers below skip work instead of creating a player.
     */
    public static VideoPlayerManager peekInstance() {
        return instance;
    }

    public static void stopPlayByType(int playerType) {
        VideoPlayerManager player = VideoPlayerManager.peekInstance();
        if (player != null) {
            player.stopPlayIfType(playerType);
        }
    }

    public static void releaseAll() {
        VideoPlayerManager player = VideoPlayerManager.peekInstance();
        if (player != null) {
            player.release();
        }
    }

    public static void stopPrePlay(String url, int position, String endType) {
        VideoPlayerManager player = VideoPlayerManager.peekInstance();
        if (player != null) {
            player.stopPlayIfTagMatches(url, position, endType);
        }
    }

    public static void stopPlayForType(int playerType, String endType) {
        VideoPlayerManager player = VideoPlayerManager.peekInstance();
        if (player != null) {
            player.stopPlayIfTypeMatches(playerType, endType);
        }
    }

    public static void stopPlayWithEndType(String endType) {
        VideoPlayerManager player = VideoPlayerManager.peekInstance();
        if (player != null) {
            player.stopPlay(endType);
        }
    }

    public static boolean isUrlPlaying(String url, int position) {
        VideoPlayerManager player = VideoPlayerManager.peekInstance();
        if (player != null) {
            return player.isPlayingAt(url, position);
        }
        return false;
    }

    public static void pausePlay(String url, int position) {
        VideoPlayerManager player = VideoPlayerManager.peekInstance();
        if (player != null) {
            player.pause(url, position);
        }
    }

    public static void resumePlay(String url, int position) {
        VideoPlayerManager player = VideoPlayerManager.peekInstance();
        if (player != null) {
            player.resume(url, position);
        }
    }

    /**
     * A VideoPlayerCallback with empty bodies, so a listener can override only the events it
     * needs; onPrepared forwards to onVideoPrepared.
     */
    public static class EmptyPlayerCallback implements VideoPlayerCallback {
        @Override
        public void onNetworkChanged(boolean isWifi) {
        }

        @Override
        public void setPlayEnabled(boolean enabled) {
        }

        @Override
        public void onPlayStopped() {
        }

        @Override
        public void onPlayError(int what, int extra) {
        }

        @Override
        public void onPlayComplete() {
        }

        @Override
        public void onPrepared() {
            onVideoPrepared();
        }

        @Override
        public void onBufferingStart() {
        }

        @Override
        public void onBufferingEnd() {
        }

        @Override
        public void onSeekComplete() {
        }

        @Override
        public void onVideoSizeChanged() {
        }

        @Override
        public void updateActionTime() {
        }
    }

    public MediaPlayerManager getPlayerController() {
        return playerController;
    }

    public MediaPlayerManager getPlayer() {
        return playerController;
    }

    public long getBufferProgress() {
        if (playerController != null) {
            return playerController.getDuration();
        }
        return 0;
    }

    public void startPlay(int playerType, FrameLayout view, String title, String videoUrl, String cover
            , String format, Map<String, String> httpHeaders, int position, final boolean showMsg, HashMap<Object, Object> dsExtra) {
        // Delegates with surfaceType -1 and decodeType 1.
        startPlay(playerType, view, title, videoUrl, cover, format, httpHeaders, position, showMsg, dsExtra, -1, 1);

    }

    public void startPlay(int playerType, FrameLayout view, String title, String videoUrl, String cover
            , String format, Map<String, String> httpHeaders, int position, final boolean showMsg, HashMap<Object, Object> dsExtra, int surfaceType, int decodeType) {
        StatLogger.NgLog.debug("MediaPlayerManager### startPlay pos=" + position + " url=" + videoUrl);
        lastActionTime = SystemClock.uptimeMillis();

        // Without a network the call returns before touching the current player, so whatever is
        // playing keeps going; the toast appears only when showMsg is false.
        if (!NetworkUtils2.isNetworkAvailable()) {
            if (!showMsg) {
                ToastUtil.showToast(context, "网络异常，请稍后重试");
            }
            return;
        }

        if (TextUtils.isEmpty(videoUrl)) {
            StatLogger.NgLog.debug("MediaPlayerManager### startPlay fail empty url");
            return;
        }

        // A repeat request for the item already started is dropped, so repeated calls do not
        // restart the video.
        if (videoUrl.equals(currentUrl) && currentPosition == position) {
            StatLogger.NgLog.debug("MediaPlayerManager### startPlay fail same url 、 position");
            return;
        }

        // The previous video is stopped first so its position is saved and its play button
        // restored before the current fields are overwritten.
        stopPlay("normal");

        currentPosition = position;
        currentUrl = videoUrl;

        if (playerController != null && view != null) {
            // Any previous player is released before makePlayer creates the new one.
            playerController.release();
            int height = view.getHeight();
            if (height > 0) {
                playerController.setDefaultHeight(height);
            }
            playerController.setVolumeMute(playEnabled);
            playerController.setRetryOnError(showMsg);

            if (httpHeaders != null) {
                playerController.setHttpHeaders(httpHeaders);
            }
            // Player type 258 selects screen mode 3 and 257 selects 0; other types keep the
            // controller's current mode. onPlayComplete treats modes 0 and 3 alike.
            if (playerType == 258) {
                playerController.setScreenMode(3);
            } else if (playerType == 257) {
                playerController.setScreenMode(0);
            }
            playerController.setSurfaceType(surfaceType);
            playerController.makePlayer(playerType, decodeType);
            MediaPlayerCore player = playerController.getMediaPlayer();

            if (player == null) {
                StatLogger.NgLog.debug("MediaPlayerManager### startPlay fail MediaPlayerCore is null");
                return;
            }
            // A view can have only one parent, so the player is detached from any earlier
            // container before it is added to view.
            if (player.getParent() != null) {
                ViewGroup parent = (ViewGroup) player.getParent();
                parent.removeView(player);
            }
            // The play button is hidden in the host's parent; stopPlay later looks in that same
            // parent to show it again.
            if (view.getParent() != null) {
                View imgPlayBtn = ((ViewGroup) view.getParent()).findViewById(AppResources.IdRes.btn_play_video);
                if (imgPlayBtn != null) {
                    imgPlayBtn.setVisibility(View.GONE);
                }
            }
            view.setVisibility(View.VISIBLE);
            view.removeAllViews();
            view.addView(player);

            StatLogger.NgLog.debug("MediaPlayerManager### startPlay add to view complete");
            // The tag is (position + videoUrl).hashCode(); e.g. position 2 and url "a.mp4" hash
            // the string "2a.mp4", and the tag-checking methods recompute exactly this.
            player.setTag((position + videoUrl).hashCode());
            int urlHash = videoUrl.hashCode();
            // The url-only hash keys savedPositions, so every list position showing the same url
            // shares one resume point.
            player.setTag(AppResources.IdRes.player_url_key, urlHash);
            StatLogger.NgLog.debug("MediaPlayerManager### startPlay set tag");

            // Read before videoUrl may be swapped for a proxy url, so the key matches the one
            // stopPlay saves under.
            int startPos = getSavedPositionByHash(urlHash);
            // Only mp4 without custom headers goes through the cache proxy; m3u8 or header-bearing
            // requests use the url directly.
            if (mp4Format.equals(format)
                    && httpHeaders == null) {
                videoUrl = NGVideoCacheManager.INSTANCE.getProxy(context).getProxyUrl(videoUrl);
            }
            StatLogger.NgLog.debug("MediaPlayerManager### startPlay get url");
            playerController.getMediaPlayer().setOnlySystemPlayer(false);
            // isManualMode is true only off Wi-Fi while the mode is still unset.
            playerController.confirmStart(title, videoUrl, startPos, PlayMode.isManualMode(), dsExtra);
        } else {
            StatLogger.NgLog.debug("MediaPlayerManager### startPlay fail view or manager is null");
        }
    }

    /**
     * Plays a bare url at position 0 with player type 258, no headers and showMsg true; the empty
     * format keeps it off the cache proxy.
     */
    public void startPlayUrl(FrameLayout view, String url) {
        String title = "九游";
        String videoUrl = url;
        String cover = null;
        int position = 0;
        boolean showMsg = true;

        startPlay(258, view, title, videoUrl, cover,"",null,
                position, showMsg, null);
    }

    public void startPlayContent(int playerType, FrameLayout view, @NonNull Content video, int position,
            final boolean showMsg, HashMap<Object, Object> dsExtra) {
        // Type 2 plays the post video with its own headers, and type 1 plays the moment video
        // resource without headers. Any other type, or a missing video, does nothing.
        if (2 == video.type) {
            if (video.hasPostVideo()) {
                PostVideo postVideo = video.post.video;
                startPlay(playerType, view, video.title, postVideo.videoUrl, postVideo.cover,
                        postVideo.format, postVideo.getPostVideoHeaders(), position, showMsg, dsExtra);
            }
        } else if (1 == video.type) {
            if (video.hasMomentVideo()) {
                VideoResource videoResource = video.getMomentVideoResource();
                startPlay(playerType, view, video.title, videoResource.videoUrl, video.video.cover,
                        videoResource.format, null, position, showMsg, dsExtra);
            }
        }
    }

    public void resume(String url, int position) {
        if (playerController == null) {
            return;
        }
        lastActionTime = SystemClock.uptimeMillis();
        MediaPlayerCore player = playerController.getMediaPlayer();
        // Only acts in state 4, and only when the user did not pause manually. An automatic pause
        // is not undone if the user paused on purpose. requestFinish sends the active-start event,
        // which takes a paused player back to playing.
        if (player != null && player.getCurrState() == 4 && !playerController.manualPaused) {
            // Only a player tagged with this position and url is resumed; any other player is left
            // as is.
            int thisHash = (position + url).hashCode();
            Object tag = player.getTag();
            if (tag != null && tag instanceof Integer && (int) tag == thisHash) {
                player.requestFinish();
            }
        }
    }

    public void pause(String url, int position) {
        if (playerController == null) {
            return;
        }
        MediaPlayerCore player = playerController.getMediaPlayer();
        // Pauses only in state 3 and only the player tagged with this position and url; unlike
        // resume it does not update lastActionTime.
        if (player != null && player.getCurrState() == 3) {
            int thisHash = (position + url).hashCode();
            Object tag = player.getTag();
            if (tag != null && tag instanceof Integer && (int) tag == thisHash) {
                player.pausePlayback();
            }
        }
    }

    public boolean isPlayingAt(String videoUrl, int position) {
        if (playerController == null) {
            return false;
        }

        MediaPlayerCore player = playerController.getMediaPlayer();
        // True only in state 3 with a matching tag; any other state, or another item's tag, gives
        // false.
        if (player != null && player.getCurrState() == 3) {
            int thisHash = (position + videoUrl).hashCode();
            Object tag = player.getTag();
            return tag != null && tag instanceof Integer && (int) tag == thisHash;
        }

        return false;
    }

    public void stopPlayIfTagMatches(String videoUrl, int position, String endType) {
        Log.e(tag, "stopPlayPre pos=" + position + " url=" + videoUrl);
        // Nothing is stopped while the screen mode is 1 or the url is empty; otherwise the player
        // stops only if it carries this item's tag.
        if (playerController == null || playerController.getScreenMode() == 1
                || TextUtils.isEmpty(videoUrl)) {
            return;
        }
        MediaPlayerCore player = playerController.getMediaPlayer();
        if (player != null) {
            int thisHash = (position + videoUrl).hashCode();
            Object tag = player.getTag();
            if (tag != null && tag instanceof Integer && (int) tag == thisHash) {
                stopPlay(endType);
            }
        }
    }

    public void stopPlayIfTypeMatches(int type, String endType) {
        if (playerController == null) {
            return;
        }
        int sourceType = playerController.getSourceType();
        // Only stops the video and keeps the controller, whereas stopPlayIfType releases it.
        if (type == sourceType) {
            stopPlay(endType);
        }
    }

    public void stopPlay(String endType) {
        StatLogger.NgLog.debug("MediaPlayerManager### stopPlay endType=" + endType);
        if (playerController == null) {
            return;
        }
        // The end is reported before the fields reset and before the player leaves the view.
        playerController.reportEnd(endType);
        // These are reset so the next startPlay of the same item is not dropped as a duplicate.
        currentPosition = -1;
        currentUrl = "";

        MediaPlayerCore player = playerController.getMediaPlayer();

        // save position
        if (player != null) {
            Object urlHash = player.getTag(AppResources.IdRes.player_url_key);
            int curPos = player.getCurrentPosition();
            if (urlHash != null && urlHash instanceof Integer && curPos > 0) {
                // A position of 0 is never saved, so an older entry stays. Stopping at 15000 with
                // "normal" stores 15000, while "complete" stores 0 so the next play starts from
                // the beginning.
                int posToSave = "complete".equals(endType) ? 0 : curPos;
                savePosition((int) urlHash, posToSave);
            }
        }

        // The player view is detached from its container before the button lookup.
        playerController.removeVideoView2();
        ViewGroup viewParent = null;
        if (player != null && player.getParent() != null) {
            // viewParent climbs from the host FrameLayout to its parent, the level where startPlay
            // hid the play button.
            viewParent = (ViewGroup) player.getParent();
            viewParent.removeView(player);
            viewParent = ((ViewGroup) viewParent.getParent());
        }
        // When the player had no parent, neither the button nor video_view is touched.
        if (viewParent != null) {
            // show play btn
            View imgPlayBtn = viewParent.findViewById(AppResources.IdRes.btn_play_video);
            if (imgPlayBtn != null) {
                imgPlayBtn.setVisibility(View.VISIBLE);
            }
            // clear view
            View videoView = viewParent.findViewById(AppResources.IdRes.video_view);
            // The video_view container under that parent is emptied and hidden.
            if (videoView != null && videoView instanceof FrameLayout) {
                ((FrameLayout) videoView).removeAllViews();
                videoView.setVisibility(View.GONE);
            }
        }
    }

    public void stopPlayIfType(int playerType) {
        if (playerController == null) {
            return;
        }
        int sourceType = playerController.getSourceType();
        // Releases the controller and clears the singleton, not just the current video.
        if (playerType == sourceType) {
            release();
        }
    }

    /**
     * Clearing instance makes the static helpers no-ops and lets the next getInstance build a
     * fresh manager. The static savedPositions and playEnabled are kept.
     */
    public void release() {
        stopPlay("normal");
        if (playerController != null) {
            playerController.release();
        }

        extraData = null;
        playerController = null;
        instance = null;
    }

    private int getSavedPositionByHash(int thisHash) {
        Integer savedPos = savedPositions.get(thisHash);
        // A missing or non-positive entry gives 0, which means start from the beginning.
        if (savedPos != null && savedPos > 0) {
            return savedPos;
        }
        return 0;
    }

    public int getSavedPosition(String videoUrl) {
        // An empty or null url gives 0.
        if (!TextUtils.isEmpty(videoUrl)) {
            int thisHash = videoUrl.hashCode();
            return getSavedPositionByHash(thisHash);
        }
        return 0;
    }

    private void savePosition(int thishash, int pos) {
        savedPositions.put(thishash, pos);
    }

    @Override
    public void onPlayStopped() {
        stopPlay("normal");
    }

    @Override
    public void onPlayError(int what, int extra) {
        // what and extra are ignored; the stop is reported with end type "error".
        stopPlay("error");
    }

    @Override
    public void onPlayComplete() {
        if (playerController == null) {
            return;
        }
        int screenMode = playerController.getScreenMode();
        // In modes 0 and 3, on Wi-Fi the end is reported and the video replays; otherwise it stops
        // with "complete", which saves position 0.
        if (screenMode == 0 || screenMode == 3) {
            if (NetworkUtils2.isWifiConnected()) {
                playerController.reportEnd("complete");
                playerController.replay("auto");
            } else {
                stopPlay("complete");
            }
        } else {
            // In other screen modes the player stays in place: the end is reported and its
            // controller is shown.
            playerController.reportEnd("complete");
            if (playerController.getMediaPlayer() != null) {
                playerController.getMediaPlayer().activateController();
            }
        }
    }

    @Override
    public void onNetworkChanged(boolean isWifi) {
        // Leaving Wi-Fi stops playback and sets modeNormal, which makes both isManualMode and
        // shouldAutoPlayOnce return false; joining Wi-Fi sets modeAuto.
        if (!isWifi) {
            stopPlay("nowifi");
            PlayMode.setMode(PlayMode.modeNormal);
        } else {
            PlayMode.setMode(PlayMode.modeAuto);
        }
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onBufferingStart() {
    }

    @Override
    public void onBufferingEnd() {
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onVideoSizeChanged() {
    }

    @Override
    public void setPlayEnabled(boolean enabled) {
        // Only stored; the current player is unchanged until the next startPlay passes it to
        // setVolumeMute.
        playEnabled = enabled;
    }

    @Override
    public void updateActionTime() {
        lastActionTime = SystemClock.uptimeMillis();
    }

    public long getLastActionTime() {
        return lastActionTime;
    }

    public void setLastActionTime(long lastActionTime) {
        this.lastActionTime = lastActionTime;
    }

    public Object getExtraData() {
        return extraData;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }

    public int getExtraInt() {
        return extraInt;
    }

    public void setExtraInt(int extraInt) {
        this.extraInt = extraInt;
    }

    //=============================================
    // video

    public static String getPlayableUrl(Video video) {
        // A single resource with a url is returned as is. With several, Wi-Fi prefers super, then
        // high, then normal, and other networks prefer high, then super, then normal. For example,
        // off Wi-Fi with only super and normal urls, super wins. Resources with other resolutions
        // are skipped, a later entry of the same resolution replaces an earlier one, and "" comes
        // back when nothing matches.
        String url = "";

        if (video == null || video.videoResourceList == null || video.videoResourceList.isEmpty()) {
            return url;
        }

        if (video.videoResourceList.size() == 1) {
            if (!TextUtils.isEmpty(video.videoResourceList.get(0).videoUrl)) {
                return video.videoResourceList.get(0).videoUrl;
            }
        }

        String urlNormal = "";
        String urlHigh = "";
        String urlSuper = "";
        for (VideoResource r : video.videoResourceList) {
            if (TextUtils.isEmpty(r.videoUrl)) {
                continue;
            }

            if ("normal".equals(r.resolution)) {
                urlNormal = r.videoUrl;
            } else if ("high".equals(r.resolution)) {
                urlHigh = r.videoUrl;
            } else if ("super".equals(r.resolution)) {
                urlSuper = r.videoUrl;
            }
        }

        boolean isWifi = NetworkStateManager.getNetworkState().isWifi();
        if (isWifi && !TextUtils.isEmpty(urlSuper)) {
            url = urlSuper;
        } else if (!isWifi && !TextUtils.isEmpty(urlHigh)) {
            url = urlHigh;
        } else if (!TextUtils.isEmpty(urlSuper)) {
            url = urlSuper;
        } else if (!TextUtils.isEmpty(urlHigh)) {
            url = urlHigh;
        } else if (!TextUtils.isEmpty(urlNormal)) {
            url = urlNormal;
        }

        return url;
    }

    public void onRelease() {

    }

    public void addListener(VideoPlayerCallback callback) {
        // Needs a live controller; after release() a new instance must be fetched through
        // getInstance.
        playerController.addListener(callback);
    }

    public void removeListener(VideoPlayerCallback callback) {
        playerController.removeListener(callback);
    }

    public void prepare() {
        // Removes every listener on the controller, including those added through addListener.
        playerController.clearListeners();
    }

    public int getVideoWidth() {
        // Video width and height read 0 once the controller has been released.
        if (playerController != null) {
            return playerController.getVideoWidth();
        }
        return 0;
    }

    public int getVideoHeight() {
        if (playerController != null) {
            return playerController.getVideoHeight();
        }
        return 0;
    }
}
