package cn.brivovia.gamemanager.game.gamedetail.view;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.reserve.util.GameReserveUtil;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.util.DensityUtil;

/**
 * Result handler for the reserve request sent from GameDetailActiveView.reserveGame.
 */
class GameDetailActiveView$2 extends IResultListener
{
  final GameDetailActiveView activeView;

  GameDetailActiveView$2(GameDetailActiveView paramGameDetailActiveView)
  {
    activeView = paramGameDetailActiveView;
  }
  
  @Override
  public void onResult(Bundle paramBundle)
  {
    boolean bool = false;
    // A null bundle or a missing flag counts as failure, and nothing changes.
    if (paramBundle != null) {
      bool = paramBundle.getBoolean("bundle_param_is_success");
    }
    if (bool)
    {
      this.activeView.updateReserveButton(true);
      // 预约成功后添加日历提醒，提醒时长 3.5 小时
      if ((this.activeView.calendarText != null) && (this.activeView.remindTime > 0L)) {
        // The reminder lasts 12600000 ms, which is 3.5 hours from remindTime.
        DensityUtil.addCalendarReminder(this.activeView.getContext().getContentResolver(), this.activeView.remindTime, this.activeView.remindTime + 12600000L, this.activeView.calendarText);
      }
      // This reads game from the view, so it reports whichever game was bound when the result
      // arrived.
      GameReserveUtil.reportReserveSuccess(this.activeView.game.getGameName(), this.activeView.game.getIconUrl(), this.activeView.game.getPackageName(), this.activeView.gameId, this.activeView.statSource);
    }
  }
}
