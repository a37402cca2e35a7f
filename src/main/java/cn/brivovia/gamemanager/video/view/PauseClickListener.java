package cn.brivovia.gamemanager.video.view;

import android.view.View;

final class PauseClickListener
  implements View.OnClickListener
{
  final VideoStateView stateView;

  PauseClickListener(VideoStateView stateView)
  {
    this.stateView = stateView;
  }
  
  /**
   * Does nothing when pressed before a controller is attached.
   */
  public final void onClick(View view)
  {
    if (this.stateView.videoControl != null) {
      this.stateView.videoControl.pause();
    }
  }
}
