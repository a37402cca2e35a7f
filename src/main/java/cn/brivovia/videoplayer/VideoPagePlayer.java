/*
 * Process-wide page player that reacts to playback callbacks from one VideoPlayerController it
 * owns and registers itself with. Rendering start fades the cover image above the video to
 * transparent, and stop or error undoes that: the player view is detached, the cover is shown
 * opaque again and the video frame is emptied. Completion always reports the end and replays. Both
 * layout steps assume the player sits in a wrapper whose parent holds the video_image and
 * video_view children.
 */
package cn.brivovia.videoplayer;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.library.uilib.generic.DefaultEasing;
import cn.brivovia.library.uilib.generic.Easing;
import cn.brivovia.videoplayer.core.MediaPlayerCore;

import com.nineoldandroids.animation.ValueAnimator;

import elritia.wk.R;

public class VideoPagePlayer implements PlaybackCallback {
    public static final String TAG = "NGVideoPlayer" + VideoPagePlayer.class.getSimpleName();
    public static boolean autoPlay = true;
    private static VideoPagePlayer instance;
    /**
     * Easing read through PlayerInterpolator on each frame of the cover fade.
     */
    Easing interpolator;
    /** Tag set as the owner of the sessions this player drives. */
    public static final String sOwner = "VideoPagePlayer";
    public Context context;
    public VideoPlayerController controller;

    /**
     * Lazily builds the single instance with double-checked locking; only the first caller's
     * context is kept, and later arguments are ignored.
     */
    public static VideoPagePlayer getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoPagePlayer.class) {
                if (instance == null) {
                    instance = new VideoPagePlayer(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the instance without creating one, so it is null before the first getInstance call.
     */
    public static VideoPagePlayer peekInstance() {
        return instance;
    }

    /**
     * The controller is tagged with sOwner and given this object as its event listener, so its
     * stop, error, completion and render callbacks land here.
     */
    private VideoPagePlayer(Context context) {
        this.context = context;
        this.controller = new VideoPlayerController(this.context);
        this.controller.owner = sOwner;
        this.controller.eventListener = this;
        this.interpolator = new DefaultEasing();
    }

    /**
     * Reports the end with the given reason, pauses the controller, then detaches the player from
     * its wrapper and uses the wrapper's parent to restore the cover and clear the video frame;
     * with a null player or no parent only the report and pause happen.
     */
    public final void pausePlay(String str) {
        if (this.controller != null) {
            Log.e(TAG, "pausePlay");
            this.controller.reportEnd(str);
            ViewGroup container = null;
            MediaPlayerCore videoContainer = this.controller.player;
            this.controller.onPause();
            if (videoContainer != null && videoContainer.getParent() != null) {
                ViewGroup parent = (ViewGroup) videoContainer.getParent();
                parent.removeView(videoContainer);
                container = (ViewGroup) parent.getParent();
            }
            if (container != null) {
                View view = container.findViewById(R.id.video_image);
                if (view != null) {
                    // The cover is shown again at full opacity because
                    // onRenderStart may have faded it to zero.
                    view.setVisibility(View.VISIBLE);
                    com.nineoldandroids.view.ViewHelper.setAlpha(view, 1.0f);
                }
                // The video_view frame is emptied but left visible, unlike
                // VideoPlayerManager.stopPlay, which also hides it.
                view = container.findViewById(R.id.video_view);
                if (view != null && (view instanceof FrameLayout)) {
                    ((FrameLayout) view).removeAllViews();
                }
            }
        }
    }

    @Override
    public final void onStopped() {
        pausePlay("normal");
    }

    @Override
    public final void onError() {
        pausePlay("error");
    }

    @Override
    public final void onCompletion() {
        // Always loops: the end is reported as complete and playback restarts with an auto
        // trigger, with no network check as in VideoPlayerManager.
        if (this.controller != null) {
            this.controller.reportEnd("complete");
            this.controller.replay("auto");
        }
    }

    @Override
    public final void onPrepared() {
    }

    @Override
    public final void onNoWifiConfirm(boolean z) {
    }

    @Override
    public final void onAutoPlayChanged(boolean z) {
        // Static, so the flag is shared by every user of this class; nothing in this class reads
        // it.
        autoPlay = z;
    }

    @Override
    public final void onRenderStart() {
        // Walks player, then wrapper, then container to find video_image; if any link is missing
        // nothing is animated.
        MediaPlayerCore videoContainer = this.controller.player;
        ViewGroup parent;
        View coverView;
        if (videoContainer != null && videoContainer.getParent() != null) {
            parent = (ViewGroup) videoContainer.getParent();
            if (parent.getParent() != null) {
                parent = (ViewGroup) parent.getParent();
                coverView = parent.findViewById(R.id.video_image);
                // Fades only a fully opaque cover, so a repeated render start during or after the
                // fade does not restart it; pausePlay sets alpha back to 1, which re-arms the
                // fade.
                if (coverView != null && coverView.getAlpha() >= 1.0f) {
                    // fade out the cover image
                    ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
                    animator.setInterpolator(new PlayerInterpolator(this));
                    animator.addUpdateListener(new CoverAlphaUpdateListener(this, coverView));
                    // A 300 ms fade from 1 to 0, shaped by the easing through PlayerInterpolator.
                    animator.setDuration(300L);
                    animator.start();
                }
            }
        }
    }

    @Override
    public final void onPlaybackEnd() {
    }

    @Override
    public final void onPlaybackStart() {
    }
}
