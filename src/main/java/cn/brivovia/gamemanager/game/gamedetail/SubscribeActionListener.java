/*
 * Message-box listener for booking: confirming books the game directly, while a result callback
 * first asks the user to log in and books through LoginResultCallback on success.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.stat.StatSource;
import cn.brivovia.library.uilib.generic.MessageBoxDialog;

final class SubscribeActionListener implements MessageBoxDialog.ResultListener {

    final GameDetailPullUpBusiness detailPage;

    SubscribeActionListener(GameDetailPullUpBusiness detailPage) {
        this.detailPage = detailPage;
    }

    @Override
    public final void onResult(boolean isChecked) {
        AccountManagerProvider.getInstance().login(StatSource.create("yxzq"), new LoginResultCallback(this));
    }

    @Override
    public void onConfirm() {
        detailPage.bookOnlineGame();
    }
}
