/*
 * Handles a click on the error panel's browser-play button in VideoStateView. If the panel's
 * controller is attached, it asks the controller to play the video in a browser and records a
 * statistics event; otherwise it does nothing.
 */
package cn.brivovia.gamemanager.video.view;

import android.view.View;

import cn.brivovia.library.stat.tracking.StatManager;

final class BrowserPlayClickListener
        implements View.OnClickListener
{
    final VideoStateView stateView;

    BrowserPlayClickListener(VideoStateView stateView)
    {
        this.stateView = stateView;
    }

    @Override
    public final void onClick(View view)
    {
        if (stateView.videoControl != null) {
            stateView.videoControl.playWithBrowser();
            StatManager.getInstance().recordArgs("playwithbrowser", "spjzcw_syxtllq");
        }
    }
}
