/*
 * Turns drags on the video into seeks, volume changes and screen-brightness changes, and shows
 * their level in an OverlayLayout. getGestureDetector wraps the inner GestureListener in a
 * TouchGestureDetector. onDown snapshots the finger position, playback position, volume and
 * brightness, and onScroll picks a gesture type on the first decisive move, then applies changes
 * relative to those snapshots. Every change goes through adjustGesture, which updates the overlay
 * and then writes window brightness, sets the music stream volume, or queues a debounced seek on
 * SeekHandler. A guide image is also built, and a shared-preferences flag written by its show
 * method lets shouldShowGuide tell whether it appeared before.
 */
package com.uc.apollo.default_shell;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.uc.apollo.Settings;
import com.uc.apollo.android.SystemUtils;
import com.uc.apollo.media.MediaPlayerController;
import com.uc.apollo.media.widget.MediaView;
import com.uc.apollo.default_shell.OverlayLayout.GestureType;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;

class GestureController {

    public GestureController(final MediaView mediaView) {
        // mediaView must be set first, because the guide view and OverlayLayout take their context
        // from it.
        this.mediaView = mediaView;
        // 触发引导界面初始化
        getGuideView().getView();
        // 手势层
        overlayLayout = new OverlayLayout(getContext());
        // Bound to the main looper so seeks are delivered on the UI thread.
        handler = new SeekHandler(this, Looper.getMainLooper());
    }

    private GuideView guideView = null;

    public final GuideView getGuideView() {
        if (guideView == null) {
            guideView = new GuideView();
        }
        return guideView;
    }

    /**
     * Requires mediaView, which release sets to null.
     */
    private Context getContext() {
        return mediaView.asView().getContext();
    }

    public final class GuideView {
        private ImageView imageView = null;

        public final View getView() {
            // The view is created on the first call only, and only when a context exists;
            // otherwise this returns null. The 0xB2 alpha gives a translucent dark backdrop, and a
            // tap anywhere on it hides the guide.
            if (imageView == null && getContext() != null) {
                imageView = new ImageView(getContext());
                imageView.setBackgroundColor(0xB2191919);
                imageView.setOnClickListener(new GuideClickListener(this));
                imageView.setContentDescription("fullscreennewguide");
            }
            return imageView;
        }

        public final void show() {
            // The image is decoded again from GuideResources.IMAGE_DATA on each call, and the
            // guide hides itself after 3 seconds.
            imageView.setImageDrawable(Drawable.createFromStream(
                   new ByteArrayInputStream(GuideResources.IMAGE_DATA), null));
            imageView.setVisibility(View.VISIBLE);
            imageView.postDelayed(new GuideHideTask(this), 3000);

            SharedPreferences.Editor editor = getContext().getSharedPreferences("webview_sdk_video", Context.MODE_PRIVATE).edit();
            // shouldShowGuide checks only whether this key is present, never its boolean value.
            editor.putBoolean("webview_sdk_video_gesture_guide_show", true);
            editor.commit();
        }

        public final void hide() {
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    static boolean shouldShowGuide(final Context context) {
        // Returns true only when the global setting allows the guide and GuideView.show has not
        // yet written its preference key.
        if (!Settings.getEnableShowGestureGuide()) {
            return false;
        }
        return !context.getSharedPreferences("webview_sdk_video", Context.MODE_PRIVATE)
                .contains("webview_sdk_video_gesture_guide_show");
    }

    public final void release() {
        // Once mediaView is null, getController returns null. getDuration and getCurrentPosition
        // then yield 0, and queued seeks are dropped.
        if (mediaView != null) {
            mediaView = null;
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    //  player
    //------------------------------------------------------------------------------------------------------------------

    private MediaView mediaView = null;

    private MediaPlayerController getController() {
        if (mediaView != null) {
            return mediaView.getController();
        }
        return null;
    }

    private int getDuration() {
        return getController() == null ? 0 : getController().getDuration();
    }

    //------------------------------------------------------------------------------------------------------------------
    //  AsGesture
    //------------------------------------------------------------------------------------------------------------------

    private static final String TAG = "d";

    private OverlayLayout overlayLayout = null;

    public final OverlayLayout getOverlayLayout() {
        return overlayLayout;
    }

    // 记录当前手势类型
    private int gestureType = GestureType.NONE;
    /**
     * Carries seek requests to SeekHandler as message 100, with the target position in arg1.
     */
    private Handler handler;

    // 2.创建手势监听和滑动监听
    public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        public GestureListener() {
            // initAudio returns early once audioManager is set, so the service lookup happens once
            // and is shared through the outer controller.
            initAudio();
        }

        @Override
        public final boolean onDown(MotionEvent e) {
            final Activity activity = getActivity();
            // Without an Activity, none of the snapshots below are taken and the down is reported
            // as unhandled.
            if (activity == null) {
                return false;
            }
            // 记录当前手指坐标
            prevX = e.getRawX();
            // start, prev and current all begin at the touch point. start anchors the current drag
            // segment, and prev holds the previous event's position for detecting reversals.
            currentX = prevX;
            startX = prevX;
            prevY = e.getRawY();
            currentY = prevY;
            startY = prevY;
            // 重置手势类型
            gestureType = GestureType.NONE;
            // 记录播放进度
            basePosition = getCurrentPosition();
            // basePosition is the anchor that seeks are computed from, seekPosition tracks the
            // latest target, and initialPosition keeps the value at touch-down.
            seekPosition = basePosition;
            initialPosition = basePosition;
            // 记录音量
            if (audioManager != null) {
                try {
                    // Current music volume as a fraction of the maximum; for example, step 6 of 15
                    // gives 0.4.
                    volumeRatio = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 1f / maxVolume;
                    startVolumeRatio = volumeRatio;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            // 记录亮度
            if (-1f == brightness) {
                // brightness keeps its value between gestures, so only the first touch reads the
                // window's screenBrightness.
                brightness = activity.getWindow().getAttributes().screenBrightness;
            }
            if (brightness < 0) {
                // A negative window value means no override is set, so the system setting is used
                // instead.
                brightness = getSystemBrightness(activity);
            }
            startBrightness = brightness;
            // 记录屏幕宽高
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            // All drag distances are divided by these sizes, so a drag across the full width
            // equals a delta of 1.
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            return true;
        }

        @Override
        public final boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
            // 缺少事件时不处理
            if (e1 == null || e2 == null) {
                return false;
            }
            // 记录当前手指坐标
            currentX = e2.getRawX();
            currentY = e2.getRawY();
            // 当前手指滑动位置
            float deltaX = currentX - startX;
            // Measured from the anchor of the current segment, not from the previous event.
            float deltaY = currentY - startY;
            // 判断手势
            boolean changeDirection = false;
            //1、确定手势类型
            if (GestureType.NONE == gestureType) {
                //若x方向有变化,则模式为快进或后退
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    // The type is fixed on the first move whose horizontal and vertical distances
                    // differ. Equal distances, or no horizontal step since the last event, leave
                    // it NONE. For example, startX 100, prevX 100 and currentX 130 give FORWARD
                    // with a delta of 30/screenWidth.
                    if (currentX > prevX) {
                        gestureType = GestureType.FORWARD;
                        adjustSeek(deltaX / screenWidth, true);
                    } else if (currentX < prevX) {
                        gestureType = GestureType.BACKWARD;
                        adjustSeek(deltaX / screenWidth, false);
                    }
                } else if (Math.abs(deltaX) < Math.abs(deltaY)) {
                    // 若y方向有变化,则模式为调整音量或亮度
                    final float diffY = -deltaY;
                    // The down event's x picks the control: the left half sets brightness and the
                    // right half sets volume. diffY is positive for upward drags, because screen y
                    // grows downward. A drag up half the screen height from 0.3 gives brightness
                    // 0.8, clamped to the range 0..1.
                    if (screenWidth / 2 >= e1.getX()) {
                        gestureType = GestureType.BRIGHTNESS;
                        brightness = startBrightness + diffY / screenHeight;// 计算亮度;
                        if (brightness < 0) {
                            brightness = 0f;
                        } else if (brightness > 1) {
                            brightness = 1f;
                        }
                        adjustGesture(GestureType.BRIGHTNESS, brightness);
                    } else {
                        gestureType = GestureType.VOLUME;
                        adjustVolume(diffY / screenHeight);
                    }
                }
            }
            // 2.如果此前已经是快进或快退模式
            else if (GestureType.FORWARD == gestureType) {
                // 如果x方向滑动明确方向为后退,同时将重置新的滑动点
                if (currentX < startX) {
                    // Passing back behind startX flips the type to BACKWARD and moves the anchor
                    // to prev and to the current seek target. The new segment then continues from
                    // where the seek stood instead of jumping.
                    gestureType = GestureType.BACKWARD;
                    startX = prevX;
                    startY = prevY;
                    basePosition = seekPosition;
                    changeDirection = true;
                }
                // 修改播放进度
                adjustSeek(changeDirection ? (currentX - startX) / screenWidth :
                        deltaX / screenWidth, GestureType.FORWARD == gestureType);
            } else if (GestureType.BACKWARD == gestureType) {
                // 如果x方向滑动明确方向为快进,同时将重置新的滑动点
                if (currentX > startX) {
                    // Mirror of the FORWARD case: passing ahead of startX flips to FORWARD and
                    // moves the anchor the same way.
                    gestureType = GestureType.FORWARD;
                    startX = prevX;
                    startY = prevY;
                    basePosition = seekPosition;
                    changeDirection = true;
                }
                // 修改播放进度
                adjustSeek(changeDirection ? (currentX - startX) / screenWidth :
                        deltaX / screenWidth, GestureType.FORWARD == gestureType);
            } else if (GestureType.VOLUME == gestureType) {
                // 音量调节, 如果不连贯重置

                if ((currentY > prevY && currentY < startY) || (currentY > startY && currentY < prevY)) {
                    // A reversal means the finger now sits between prev and start, having moved
                    // back toward start without reaching it. The anchor then moves to prev, and
                    // the start volume to the current one, so the level resumes without a jump.
                    changeDirection = true;
                }
                if (changeDirection) {
                    startX = prevX;
                    startY = prevY;
                    startVolumeRatio = volumeRatio;
                    deltaY = currentY - startY;
                }
                adjustVolume(-deltaY / screenHeight);
            } else if (GestureType.BRIGHTNESS == gestureType) {
                // 亮度调节, 如果不连贯重置
                if ((currentY > prevY && currentY < startY) || (currentY > startY && currentY < prevY)) {
                    // Same reversal rule as for volume, re-anchoring startBrightness instead.
                    changeDirection = true;
                }
                if (changeDirection) {
                    startX = prevX;
                    startY = prevY;
                    startBrightness = brightness;
                    deltaY = currentY - startY;
                }
                // Upward drags (negative deltaY) brighten; for example, startBrightness 0.5 and a
                // drag up a quarter of the screen height give 0.75.
                brightness = startBrightness - deltaY / screenHeight;// 计算亮度
                if (brightness < 0) {
                    brightness = 0f;
                } else if (brightness > 1) {
                    brightness = 1f;
                }
                adjustGesture(GestureType.BRIGHTNESS, brightness);
            }
            // prev is updated last so that every check above compares against the previous event.
            prevX = currentX;
            prevY = currentY;
            return true;
        }

        // 记录当前手指坐标和初始坐标
        float prevX;
        float prevY;
        float currentX;
        float currentY;
        float startX;
        float startY;

        // 屏幕宽高
        int screenWidth;
        /**
         * Captured in onDown for each gesture.
         */
        int screenHeight;

        // 播放进度
        private int seekPosition;
        int basePosition;
        private int initialPosition;

        // 当前音量
        float volumeRatio;
        float startVolumeRatio;

        // 屏幕亮度
        float brightness = -1f;
        /**
         * A brightness of -1 means not yet read, so onDown loads it once. After that it holds the
         * last value applied.
         */
        float startBrightness = -1f;

        /**
         * The system setting ranges 0..255 and is scaled to 0..1, so 204 gives 0.8. A failed read
         * returns 0.
         */
        private float getSystemBrightness(final Activity activity) {
            final ContentResolver resolver = activity.getContentResolver();
            int brightness = 0;
            try {
                brightness = android.provider.Settings.System.getInt(resolver,
                        android.provider.Settings.System.SCREEN_BRIGHTNESS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return brightness / 255f;
        }

        // 设置音量
        private void adjustVolume(final float delta) {
            // delta is relative to startVolumeRatio, not cumulative, and the result is clamped to
            // 0..1 before it is applied.
            volumeRatio = startVolumeRatio + delta;
            // 调整音量范围
            if (volumeRatio < 0) {
                volumeRatio = 0f;
            } else if (volumeRatio > 1) {
                volumeRatio = 1f;
            }
            adjustGesture(GestureType.VOLUME, volumeRatio);
        }

        // 快进或快退操作
        private void adjustSeek(final float delta, final boolean forward) {
            // A drag across the full screen width moves a quarter of the duration. With duration
            // 400000, base 100000 and delta 0.5, the target is 150000. It is clamped to
            // 0..duration and passed on as a fraction of the duration.
            seekPosition = (int) (basePosition + getDuration() * delta / 4.0f);
            if (seekPosition < 0) {
                seekPosition = 0;
            } else if (seekPosition > getDuration()) {
                seekPosition = getDuration();
            }
            adjustGesture(forward ? GestureType.FORWARD : GestureType.BACKWARD, seekPosition * 1.0f / getDuration());
        }
    }

    // 获取Audio Service,  调整系统音量
    private AudioManager audioManager;
    private int maxVolume;
    /**
     * Needs a context. A failed max-volume read leaves maxVolume at 0.
     */
    private void initAudio() {
        if (getContext() == null || audioManager != null) {
            return;
        }
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            try {
                maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private Activity getActivity() {
        return SystemUtils.getActivity(getContext());
    }

    private int getCurrentPosition() {
        return getController() == null ? 0 : getController().getCurrentPosition();
    }

    private GestureDetector gestureDetector;
    /**
     * Built lazily, and null until a context is available. Construction creates a new
     * GestureListener, whose constructor runs initAudio.
     */
    public final GestureDetector getGestureDetector() {
        if (gestureDetector == null && getContext() != null) {
            final Context context = getContext();
            gestureDetector = new TouchGestureDetector(this, context,
                    new GestureListener());
        }
        return gestureDetector;
    }

    /**
     * Holds the controller weakly so a pending seek does not keep it alive. A message that arrives
     * after the controller is collected is dropped.
     */
    private static final class SeekHandler extends Handler {
        WeakReference<GestureController> controllerRef;

        SeekHandler(final GestureController controller, final Looper looper) {
            super(looper);
            controllerRef = new WeakReference<GestureController>(controller);
        }

        @Override
        public final void handleMessage(final Message msg) {
            final GestureController controller = controllerRef.get();
            if (controller == null) {
                return;
            }

            // 处理seek事件
            if (msg.what == 100) {
                // The seek is skipped once the controller has no MediaView, for example after
                // release.
                if (controller.getController() == null) {
                    return;
                }
                controller.getController().seekTo(msg.arg1);
            }
        }
    }

    // 设置屏幕亮度，调节音量或修改seek位置
    private void adjustGesture(final int type, final float value) {
        // showGesture runs first so the matching overlay child is visible before its label or
        // progress is set.
        overlayLayout.showGesture(type);
        if (type == GestureType.BRIGHTNESS) {                // 调节亮度
            final Activity activity = getActivity();
            // Only this window's attributes are changed, so the brightness applies to this
            // Activity and the system setting stays as it was.
            final Window window = activity.getWindow();
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.screenBrightness = value;
            window.setAttributes(attr);
            // The fraction is shown as a percentage; for example, 0.37 shows 37.
            overlayLayout.setProgress((int) (value * 100));
        } else if (type == GestureType.VOLUME) {                  // 调节音量
            if (audioManager != null) {
                try {
                    // The fraction is truncated to a volume step: with maxVolume 15, a value of
                    // 0.5 gives step 7. Flags 0 means the system volume UI is not shown.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (maxVolume * value), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            overlayLayout.setProgress( (int) (value * 100));
        } else if (type == GestureType.FORWARD || type == GestureType.BACKWARD) {    // 调节播放位置
            // Each call drops any pending seek and queues a new one 100 ms later, so a fast drag
            // seeks once it pauses while the label still updates on every move.
            final int position = (int) (value * getDuration());
            if (getController() != null) {
                handler.removeMessages(100);
                handler.sendMessageDelayed(Message.obtain(handler, 100, position, 0), 100);
            }
            overlayLayout.setLabel(FormatUtils.formatDuration(position));
        }
    }
}
