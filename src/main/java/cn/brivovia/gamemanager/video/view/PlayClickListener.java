/*
 * Handles a click on the pause panel's play button in VideoStateView by asking that view's shared
 * controller to play.
 */
package cn.brivovia.gamemanager.video.view;

import android.view.View;

final class PlayClickListener
  implements View.OnClickListener
{
  final VideoStateView stateView;

  PlayClickListener(VideoStateView stateView)
  {
    this.stateView = stateView;
  }
  
  /**
   * Does nothing until a controller is attached.
   */
  public final void onClick(View view)
  {
    if (this.stateView.videoControl != null) {
      this.stateView.videoControl.play();
    }
  }
}
