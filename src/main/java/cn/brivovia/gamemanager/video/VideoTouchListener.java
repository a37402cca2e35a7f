/*
 * Offers each touch to the activity's gesture detector first. A finger lift it does not consume
 * cancels the pending hide and toggles the controls, restarting the hide timer only when it shows
 * them.
 */
package cn.brivovia.gamemanager.video;

import android.view.MotionEvent;
import android.view.View;

final class VideoTouchListener implements View.OnTouchListener {

	final VideoActivity activity;
	
	VideoTouchListener(VideoActivity act) {
		activity = act;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (!activity.gestureDetector.onTouchEvent(event)) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP:
				activity.messageHandler.removeMessages(8);
				if (activity.isControlsVisible())
					activity.toggleControls(false);
				else {
					activity.toggleControls(true);
					activity.resetHideTimer();
				}
				break;
			}
		}
		// Returns true for every event, so the listener keeps receiving the touch stream even when
		// nothing was done.
		return true;
	}
}
