/*
 * Launches a game when its item is clicked. It records a start statistic and opens H5 games
 * through H5GameHelper. Native games go through the package manager's launch intent, followed by a
 * delayed clean notice. In every case it then tells the framework to close the game folder.
 */
package cn.brivovia.gamemanager.game.folder.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.brivovia.gamemanager.game.h5game.H5GameHelper;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.hybird.api.bridge.data.FollowSyncHelper;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;

final class GameLaunchClickListener implements View.OnClickListener {
    final InstallGameInfoView installView;
    final InstalledGameInfo gameInfo;

    GameLaunchClickListener(InstallGameInfoView installView, InstalledGameInfo gameInfo) {
        this.installView = installView;
        this.gameInfo = gameInfo;
    }

    @Override
    public final void onClick(View view) {
        StatManager.getInstance().recordWithSub("game_start", "wdyxwjj", String.valueOf(this.gameInfo.gameId));
        if (this.gameInfo.isH5Game) {
            // An H5 game with an empty serverUrl is not opened, but the statistic and the close
            // notification still go out.
            if (!TextUtils.isEmpty(this.gameInfo.serverUrl)) {
                H5GameHelper.openInstalledH5Game(this.gameInfo, true);
            }
        } else {
            Intent intent = this.installView.getContext().getPackageManager().getLaunchIntentForPackage(this.gameInfo.packageName);
            // getLaunchIntentForPackage returns null for a package with no launcher activity.
            // Nothing starts then, but the delayed finish task is still scheduled.
            if (intent != null) {
                // The intent's component, set by getLaunchIntentForPackage, still targets the
                // game's activity after the package is cleared.
                intent.setPackage(null);
                this.installView.getContext().startActivity(intent);
                FollowSyncHelper.uploadTaskAndSyncUserInfo("start_game_app");
            }
            // One second later, on the UI thread, GameLaunchFinishTask shows the floating clean
            // notice; H5 launches skip this.
            TaskExecutor.runDelayed(1000L, new GameLaunchFinishTask(this, ThreadType.UI));
        }
        GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("notification_finish_game_folder"));
    }
}
