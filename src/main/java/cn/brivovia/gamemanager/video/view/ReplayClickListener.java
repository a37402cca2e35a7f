/*
 * Handles a click on the replay panel's replay button. It restarts playback through an attached
 * controller and always records a statistics event.
 */
package cn.brivovia.gamemanager.video.view;

import android.view.View;

import cn.brivovia.library.stat.tracking.StatManager;

final class ReplayClickListener
  implements View.OnClickListener
{
  final VideoStateView stateView;

  ReplayClickListener(VideoStateView stateView)
  {
    this.stateView = stateView;
  }
  
  public final void onClick(View view)
  {
    if (stateView.videoControl != null) {
      stateView.videoControl.replay();
    }
    StatManager.getInstance().recordArgs("replay", "spbf_bfjs");
  }
}
