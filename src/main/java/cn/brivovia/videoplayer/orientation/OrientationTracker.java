/*
 * Holds the current and previous orientation state and sensor angle, written by
 * RotationSensorListener and read by OrientationManager, plus the listener told about state
 * changes.
 */
package cn.brivovia.videoplayer.orientation;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * 用于监听和保存当前屏幕朝向
 *
 */
public final class OrientationTracker {

    /**
    	 * 表示尚未判断出屏幕朝向
    	 */
    public static final int ORIENTATION_UNKNOWN = 79999;

    /**
     * 表示竖屏
     */
    public static final int ORIENTATION_PORTRAIT = 80000;

    /**
     * 表示倒立竖屏
     */
    public static final int ORIENTATION_REVERSE_PORTRAIT = 80001;

    /**
     * 表示横屏向左
     */
    public static final int ORIENTATION_LANDSCAPE_LEFT = 80002;

    /**
     * 表示横屏向右
     */
    public static final int ORIENTATION_LANDSCAPE_RIGHT = 80003;

    /**
     * 保存屏幕旋转状态（竖屏、倒立竖屏、横屏向左、横屏向右、不能判断）
     */
    int previousState = ORIENTATION_UNKNOWN;
    /**
     * Starts as ORIENTATION_UNKNOWN and only takes one of the four other values once an angle
     * falls in a recognised band.
     */
    int state = ORIENTATION_UNKNOWN;

    /**
     * 保存屏幕旋转角度
     */
    int previousAngle = -1;
    /**
     * Degrees 0 to 359 from the last valid reading; -1 until the first one arrives.
     */
    int angle = -1;

   OrientationEventListener sensorListener;

    OrientationListener listener;

    public OrientationTracker(Context context) {
        sensorListener = new RotationSensorListener(this, context);
    }

    /**
     * 屏幕方向状态改变监听
     */
    public interface OrientationListener {

        public void onStateChanged(int state);

    }

}
