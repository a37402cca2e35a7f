/*
 * Wraps a VideoPlayerFactoryLoader in a lazily created process-wide instance that loads video
 * player objects by id. Construction installs a listener that writes every load and update-check
 * event to logcat and to a named stat event. loadVideo relays the loader's result to a caller
 * callback and turns a null result into an error.
 */
package cn.brivovia.library.videohost;

import android.content.Context;
import android.util.Log;

import cn.brivovia.library.stat.BizLogBuilder;

import com.norrirel.videoplayer.download.GestureController;
import com.norrirel.videoplayer.download.HideViewTask;
import com.norrirel.videoplayer.download.LoaderCallback;
import com.norrirel.videoplayer.download.VideoPlayerFactoryLoader;

public class VideoPlayerLoader {

    private static final String LOG_TAG = "HostAppLoader##";
    private static volatile VideoPlayerLoader instance;

    /**
     * Double-checked locking on the volatile field creates one instance. The context from the
     * first call is kept, and contexts passed later are ignored.
     */
    public static VideoPlayerLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoPlayerLoader.class) {
                if (instance == null) {
                    instance = new VideoPlayerLoader(context);
                }
            }
        }
        return instance;
    }

    private Context context;
    private final VideoPlayerFactoryLoader player;

    private VideoPlayerLoader(Context context) {
        this.context = context;
        this.player = new VideoPlayerFactoryLoader(context);
        // Each callback logs at error level and commits a stat event. The failure events put
        // "code_error" into k1; for example, code 3 with "timeout" gives 3_timeout.
        player.setListener(new HideViewTask() {
            @Override
            public void onLoadStart() {
                Log.e(LOG_TAG, "onLoadStart");
                BizLogBuilder.ofStat("video_player_load_start").commit();
            }

            @Override
            public void onLoadSuccess(boolean exists) {
                Log.e(LOG_TAG, "onLoadSuccess: " + exists);
                // k1 carries the exists flag that the loader reports.
                BizLogBuilder.ofStat("video_player_load_success").put("k1", exists).commit();
            }

            @Override
            public void onLoadFail(int code, String error) {
                Log.e(LOG_TAG, "onLoadFail: " + error);
                BizLogBuilder.ofStat("video_player_load_fail").put("k1", code + "_" + error).commit();
            }

            @Override
            public void onCheckUpdateStart() {
                Log.e(LOG_TAG, "onCheckUpdateStart");
                BizLogBuilder.ofStat("video_player_check_update_start").commit();
            }

            @Override
            public void onCheckUpdateSuccess() {
                Log.e(LOG_TAG, "onCheckUpdateSuccess");
                BizLogBuilder.ofStat("video_player_check_update_success").commit();
            }

            @Override
            public void onCheckUpdateFail(int code, String error) {
                Log.e(LOG_TAG, "onCheckUpdateFail: " + error);
                BizLogBuilder.ofStat("video_player_check_update_fail").put("k1", code + "_" + error).commit();
            }
        });
    }

    /**
     * Hands whenReady a null GestureController. The singleton instance and its loader stay in
     * place, so later calls still use them.
     */
    public void release() {
        player.whenReady((GestureController) null);
    }

    public String getPlayerVersion() {
        return player.getVersionName();
    }

    /**
     * Caller-side result interface; for each loader callback, loadVideo calls one of its two
     * methods.
     */
    public interface VideoLoadCallback {

        void onSuccess(Object videoPlayerObj);

        void onError(int code, String errorMsg);
    }

    public void loadVideo(String targetVideoId, final VideoLoadCallback callback) {
        // The second argument to createVideoPlayer is always null here. A null callback is allowed
        // and simply drops the result.
        player.createVideoPlayer(targetVideoId, null,
                new LoaderCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        if (result != null) {
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                        } else {
                            // A null result goes through this callback's own onError with code 0
                            // and "empty video obj", so callers get onError instead of
                            // onSuccess(null).
                            onError(0, "empty video obj");
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMsg);
                        }
                    }
                });
    }
}
