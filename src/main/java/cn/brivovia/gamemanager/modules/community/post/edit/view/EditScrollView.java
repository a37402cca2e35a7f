/*
 * ScrollView whose scrolling can be switched through ActionCallback: onPrimaryAction turns touch
 * handling off and onSecondaryAction turns it back on. While off it neither intercepts nor
 * consumes touches, so they stay with the child that received them or go back to the parent.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uikit.generic.ActionCallback;

public class EditScrollView extends ScrollView implements ActionCallback {

    private boolean touchEnabled = true;

    public EditScrollView(Context context) {
        super(context);
    }

    public EditScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EditScrollView(Context context, AttributeSet attrs, int defStyleAttr,
        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!touchEnabled) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled) {
            return false;
        } else {
            // Exceptions thrown by the ScrollView's own touch handling are logged and the event
            // reported as consumed, so the gesture stays with this view.
            try {
                return super.onTouchEvent(ev);
            }catch (Exception e){
                NgLog.warn(e);
                return true;
            }
        }
    }

    @Override
    public void onPrimaryAction() {
        touchEnabled = false;
    }

    @Override
    public void onSecondaryAction() {
        touchEnabled = true;
    }
}
