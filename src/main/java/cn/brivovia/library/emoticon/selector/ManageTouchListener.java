/*
 * Touch handler for the emoticon pager that closes the selector's preview popup when a gesture
 * ends. Every other action returns false and is left to the view.
 */
package cn.brivovia.library.emoticon.selector;

import android.view.MotionEvent;
import android.view.View;

final class ManageTouchListener implements View.OnTouchListener {
    final EmoticonSelector.EmoticonPagerAdapter task;

    ManageTouchListener(EmoticonSelector.EmoticonPagerAdapter task) {
        this.task = task;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled = false;
        switch (motionEvent.getAction()) {
            // The values 1 and 3 are MotionEvent.ACTION_UP and ACTION_CANCEL.
            case 1:
            case 3:
                // on up or cancel the preview popup is closed and the event consumed
                if (this.task.selector.popupShowing) {
                    // The popup is hidden only if release() returns true, but the event is
                    // consumed whenever popupShowing was set.
                    if (this.task.selector.touchListener.release()) {
                        EmoticonSelector.setPopupVisible(this.task.selector, false);
                    }
                    handled = true;
                }
                break;
            default:
                break;
        }
        return handled;
    }
}
