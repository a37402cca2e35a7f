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
   * No null check: pressing before a controller is attached throws.
   */
  public final void onClick(View view)
  {
    this.stateView.videoControl.pause();
  }
}
