/*
 * Handles a click on the error panel's reload button. If the network type is UNAVAILABLE, it shows
 * a network-failure toast and skips the reload; otherwise it asks an attached controller to
 * reload.
 */
package cn.brivovia.gamemanager.video.view;

import android.view.View;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

final class ReloadClickListener
  implements View.OnClickListener
{
  final VideoStateView stateView;

  ReloadClickListener(VideoStateView stateView)
  {
    this.stateView = stateView;
  }
  
  public final void onClick(View view)
  {
    if (NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()) == NetworkType.UNAVAILABLE) {
      DensityUtil.showToast(R.string.network_fail);
    } else if (stateView.videoControl != null) {
      stateView.videoControl.reload();
    }
    // Recorded on every click, including when the network is down or no controller is attached.
    StatManager.getInstance().recordArgs("reloadvideo", "spjzcw_cxjz");
  }
}
