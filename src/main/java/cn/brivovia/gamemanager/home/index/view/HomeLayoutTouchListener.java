/*
 * Feeds each touch on its view into the home layout's gesture detector and returns the detector's
 * result as whether the event was consumed.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.view.MotionEvent;
import android.view.View;

final class HomeLayoutTouchListener implements View.OnTouchListener {
    final HomeLayout homeLayout;

    HomeLayoutTouchListener(HomeLayout homeLayout) {
        this.homeLayout = homeLayout;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return this.homeLayout.gestureDetector.onTouchEvent(motionEvent);
    }
}
