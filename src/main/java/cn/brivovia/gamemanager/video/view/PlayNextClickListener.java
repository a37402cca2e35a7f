/*
 * Handles a click on the replay panel's next button. It asks the controller to play the next video
 * and records two statistics events. The events are recorded even when no controller is attached.
 */
package cn.brivovia.gamemanager.video.view;

import android.view.View;

import cn.brivovia.library.stat.tracking.StatManager;

final class PlayNextClickListener
  implements View.OnClickListener
{
  final VideoStateView stateView;

  PlayNextClickListener(VideoStateView stateView)
  {
    this.stateView = stateView;
  }
  
  public final void onClick(View view)
  {
    if (stateView.videoControl != null) {
      stateView.videoControl.playNext();
    }
    StatManager.getInstance().recordArgs("playnext", "spbf_bfjs");
    StatManager.getInstance().recordArgs("btn_video", "all_all");
  }
}
