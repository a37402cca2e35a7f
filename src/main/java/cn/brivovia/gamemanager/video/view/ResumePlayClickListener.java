/*
 * Handles a click on the continue button in the non-Wi-Fi tip panel. It resumes with play()
 * through an attached controller and always records a statistics event.
 */
package cn.brivovia.gamemanager.video.view;

import android.view.View;

import cn.brivovia.library.stat.tracking.StatManager;

final class ResumePlayClickListener
  implements View.OnClickListener
{
  final VideoStateView stateView;

  ResumePlayClickListener(VideoStateView stateView)
  {
    this.stateView = stateView;
  }
  
  public final void onClick(View view)
  {
    if (stateView.videoControl != null) {
      stateView.videoControl.play();
    }
    StatManager.getInstance().recordArgs("resumeplay", "spbf_ydlltx");
  }
}
