package cn.brivovia.gamemanager.modules.main.home.pop.ad.view;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.library.status.GlobalContext;

/**
 * The big home popup: the ad of the first game of the big-ad list, shown like the index popup.
 * Each show is recorded (time, and the ad id appended to the shown list) so that BigAdPopNode
 * shows it at most once a day and each ad only once.
 */
public class BigIndexPopupView extends IndexPopupShowBoardView {

    public BigIndexPopupView(Context context) {
        super(context);
    }

    public void setAdLifeCycleListener(AdBoardCallback callback) {
        setAdCallBck(callback);
    }

    public void showAd(@NonNull Game game) {
        GlobalContext.getInstance().getStorage().putLong("prefs_key_last_show_big_ad_time", System.currentTimeMillis());
        String shown = GlobalContext.getInstance().getStorage().getString("prefs_key_big_ad_list", "");
        GlobalContext.getInstance().getStorage().putString("prefs_key_big_ad_list", shown + game.adm.admId + "`");
        showAd(game.adm);
    }
}
