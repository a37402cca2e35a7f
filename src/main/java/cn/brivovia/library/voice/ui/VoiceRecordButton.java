/*
 * Turns a press held for 200 ms into a recording gesture. A down event posts this button's run
 * after 200 ms; run starts recording through the callback and builds a screen-space hit rectangle.
 * Later moves report whether the finger left that rectangle, and lifting finishes the recording
 * inside it or cancels it outside, with a cancel event counting as outside. A release before run
 * fires only removes the pending run, and cancelPress ends a gesture early and ignores the rest of
 * it until the next down.
 */
package cn.brivovia.library.voice.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import cn.brivovia.library.voice.recorder.RecordCallback;

public class VoiceRecordButton extends Button implements Runnable {

    private RecordCallback recordCallback;

    private final int touchSlop = 100;// 触摸滑动距离
    private Rect hitRect;
    /**
     * Pixels added above and below the button when run builds the hit rectangle.
     */
    private int yOffset = 100;// 命中区域的偏移量
    private boolean pending = false;// 记录是否按下的计时还没有生效
    private boolean outside = false;// 记录手指有没有在button外面
    private boolean stopped = false;// 被取消后停止处理随后的事件，再次按下时恢复

    private SelectListener selectListener;

    public interface SelectListener {
        void onSelect(boolean isSelect);
    }

    public VoiceRecordButton(Context context) {
        super(context);
    }

    public VoiceRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceRecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRecordCallback(RecordCallback recordCallback) {
        this.recordCallback = recordCallback;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Removing the posted run keeps a still-pending press from starting; onCancel(false) is sent
     * even if recording never began, and stopped makes the next up skip its callbacks.
     */
    public void cancelPress() {
        removeCallbacks(this);
        if (recordCallback != null)
            recordCallback.onCancel(false);
        if (selectListener != null)
            selectListener.onSelect(false);
        stopped = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Multi-touch events go straight to Button, skipping the recording logic.
        int count = event.getPointerCount();
        if (count > 1) { // 去掉多指操作
            return super.onTouchEvent(event);
        }

        boolean handle = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopped = false;
                outside = false; // reset
                pending = true;
                removeCallbacks(this);
                // Removing first keeps a repeated down from leaving two runs queued.
                postDelayed(this, 200);
                break;
            case MotionEvent.ACTION_MOVE:
                // hitRect is only built by run, which also clears pending, so it exists whenever
                // this branch is taken.
                if (!pending) { // 处理长按状态下move事件
                    int xMoved = (int) event.getRawX();
                    int yMoved = (int) event.getRawY();
                    outside = !hitRect.contains(xMoved, yMoved);
                    if (outside) {
                        if (recordCallback != null)
                            recordCallback.onMoveOutside(true);
                    } else {
                        if (recordCallback != null)
                            recordCallback.onMoveOutside(false);
                    }
                    handle = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // No break: a cancel falls through to the up handling with outside forced true,
                // ending in onCancel(true).
                outside = true;// 处理cancel一系列的的情形
            case MotionEvent.ACTION_UP:
                removeCallbacks(this);// 移除按下监听
                if (!stopped && !pending) {
                    if (outside) {
                        if (recordCallback != null)
                            recordCallback.onCancel(true);
                    } else {
                        if (recordCallback != null)
                            recordCallback.onFinish();
                    }
                    if (selectListener != null)
                        selectListener.onSelect(false);
                }
                outside = false;// reset
                pending = false;
                break;
            default:
                break;
        }
        if (!handle) {
            handle = super.onTouchEvent(event);
        }

        return handle;
    }

    @Override
    public void run() {
        // Example: a 200×80 button at screen position (50, 800) gives hitRect (50, 700, 250, 980),
        // extending yOffset pixels above and below; raw touch coordinates are compared against it.
        pending = false;
        if (selectListener != null)
            selectListener.onSelect(true);
        if (recordCallback != null)
            recordCallback.onStart();

        int[] location = new int[2];
        getLocationOnScreen(location);
        int left = location[0];
        int top = location[1] - yOffset;
        int right = left + getRight() - getLeft();
        int bottom = location[1] + getBottom() - getTop() + yOffset;
        hitRect = new Rect(left, top, right, bottom);
    }

}
