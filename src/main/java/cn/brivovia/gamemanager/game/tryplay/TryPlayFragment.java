/*
 * Fragment that reads "gameId" and "loginWay" from its extras on creation and runs a
 * TryPlayRefreshTask on TaskExecutor. When destroyed, it hands both values to
 * TryPlayController.loadTrialGame, which fetches the game detail and starts the trial flow.
 */
package cn.brivovia.gamemanager.game.tryplay;

import android.os.Bundle;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.library.task.TaskExecutor;

/**
 * 占位Fragment。用来获取游戏信息
 */
public class TryPlayFragment extends BrivoviaBizFragment {

    int gameId; // 游戏id
    int loginWay; // 登录方式

    @Override
    public final Class getPageClass() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getExtras();
        // Missing keys read as 0, and a login way of 0 later means no preferred way.
        gameId = bundle.getInt("gameId");
        loginWay = bundle.getInt("loginWay");

        TaskExecutor.execute(new TryPlayRefreshTask(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TryPlayController.loadTrialGame(String.valueOf(gameId), loginWay);
    }
}
