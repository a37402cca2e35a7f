/*
 * Runnable that logs the coin config request with a compact timestamp, then sends
 * CoinConfigRequest, whose answer reaches a CoinConfigRequestCallback bound to this task's
 * controller.
 */
package cn.brivovia.gamemanager.home.usercenter;

import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.DateTimeUtil;

final class CoinConfigRequestTask implements Runnable {
    final CoinNotificationController controller;

    CoinConfigRequestTask(CoinNotificationController coinNotificationController) {
        this.controller = coinNotificationController;
    }

    @Override
    public final void run() {
        StatManager.getInstance().recordArgs("action_ask_coin_config", DateTimeUtil.formatCompactDateTime(System.currentTimeMillis()));
        NetworkRequestManager.getInstance().sendRequest(new CoinConfigRequest(), new CoinConfigRequestCallback(this));
    }
}
