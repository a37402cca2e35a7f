package cn.brivovia.gamemanager.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler of LaunchMarketActivity: message 1 carries the looked-up MarketLink, message
 * 2 means the game page can't be opened (no game id) and shows the error view.
 */
final class MarketHandler extends Handler {
    final LaunchMarketActivity activity;

    MarketHandler(LaunchMarketActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 1:
                LaunchMarketActivity.handleLinkResult(activity, (LaunchMarketActivity.MarketLink) msg.obj);
                break;
            case 2:
                activity.showNetworkError();
                break;
            default:
                break;
        }
    }
}
