/*
 * LinearLayout that turns a press into a recording gesture for a RecordCallback. A press schedules
 * run() after 200 ms. If the finger is still down then, run() reports onRecordStart and captures
 * the view's bounds. After that, each move reports through onCancelHintChanged whether the finger
 * has left those bounds, and lifting reports onRecordRelease. The recording flag is true only
 * while the delayed start is still pending.
 */
package cn.brivovia.sns.user.homepage.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.voice.recorder.RecordCallback;

/**
 * 自定义layout，
 * 用来通过滑动监听实现录音取消的功能
 * 
 */
public class RecordLinearLayout extends LinearLayout implements Runnable {
    
    private final int slideThreshold = 50;
    private RecordCallback recordCallback;
    private Rect pressRect; // 控件的矩形区域
    /**
     * Subtracted from the touch Y before the bounds test, so a finger counts as inside from 50 px
     * below the top edge to 50 px below the bottom edge.
     */
    private int touchOffsetY = 50; // touch事件的Y轴偏移量
    private boolean recording = false;
    private boolean cancelled = false;
    
    public RecordLinearLayout(Context context) {
        super(context);
    }
    
    public RecordLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public RecordLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
    }
    
    public void setRecordCallback(RecordCallback callback) {
        recordCallback = callback;
    }
    
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean processed = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelled = false;
                recording = true;
                // Removes a start still pending from an earlier press, so only one start is ever
                // queued.
                removeCallbacks(this);
                postDelayed(this, 200);
                // 监听语音按钮点击
                StatManager.getInstance().recordWithThree("btn_recordvoice", "bjzl_jbzl", "", "");
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                removeCallbacks(this);
                // A release is reported only after run() has fired. Lifting within 200 ms just
                // cancels the pending start.
                if (!recording) {
                    if (recordCallback != null) {
                        recordCallback.onRecordRelease();// 长按开始录音后松开的回调
                    }
                } 
                cancelled = recording = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are checked only once recording has started. pressRect is first assigned
                // in run(), so before then it may be null.
                if (!recording) {
                    int xInRoot = getLeft() + (int) event.getX();
                    int yInRoot = getTop() + (int) event.getY() - touchOffsetY;
                    
                    // Example: with height 100 and event Y 30, yInRoot is top minus 20, which lies
                    // outside the rectangle, so the gesture counts as cancelled.
                    cancelled = pressRect.contains(xInRoot, yInRoot) == false;
                    
                    if (cancelled) {
                        // While outside the bounds, the event returns false and is not passed on
                        // to LinearLayout.
                        processed = false;
                        if (recordCallback != null) {
                            recordCallback.onCancelHintChanged(true);// 取消录音
                        }
                    } else {
                        if (recordCallback != null) {
                            recordCallback.onCancelHintChanged(false);// 继续录音
                        }
                    }
                }
                break;
        }
        if (processed)
            return super.onTouchEvent(event);
        else
            return false;
    }

    @Override
    public void run() {
        recording = false;
        if (recordCallback != null) {
            recordCallback.onRecordStart();
        }
        // The bounds are in parent coordinates, matching xInRoot and yInRoot, which are built from
        // getLeft and getTop.
        pressRect = new Rect(getLeft(), getTop(), getRight(), getBottom());
    }
}
