/*
 * When a finger lifts, toggles the VideoView's controls: visible controls are hidden, while hidden
 * ones are shown and a later hide is scheduled.
 */
package cn.brivovia.gamemanager.video;

import android.view.MotionEvent;
import android.view.View;

final class VideoViewTouchListener implements View.OnTouchListener {

    final VideoView view;

    VideoViewTouchListener(VideoView view) {
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // ACTION_MASK strips the pointer index so only the action type is compared, and all other
        // actions fall through.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP://单指抬起
                view.handler.removeMessages(8);
                if (view.isControllerVisible()) {
                    VideoView.toggleControls(view, false);
                } else {
                    VideoView.toggleControls(view, true);
                    view.scheduleHide();
                }
                break;
        }
        // Returning true consumes every touch event, not only ACTION_UP.
        return true;
    }
}
