/*
 * After a ucid sign-in succeeds, records a "signinsuccess" stat tagged ucid and continues the
 * reservation through reserveGameDirect with the phone flag false. Failure and cancel are no-ops,
 * so the result listener is never called on those paths.
 */
package cn.brivovia.gamemanager.game.reserve;

import cn.brivovia.accountadapter.AccountCallback;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;

// Continues a reservation once the user has signed in with a ucid account.
final class UcidSignInCallback implements AccountCallback {
    final GameReserveController controller;
    final int gameId;
    final IResultListener listener;
    final boolean needToast;
    final StatInfo statInfo;

    UcidSignInCallback(GameReserveController controller, StatInfo statInfo, int gameId, IResultListener listener, boolean needToast) {
        this.controller = controller;
        this.statInfo = statInfo;
        this.gameId = gameId;
        this.listener = listener;
        this.needToast = needToast;
    }

    @Override
    public final void onSuccess() {
        // statInfo must be non-null because its a1 field is read.
        StatManager.getInstance().recordWithThree("signinsuccess", this.statInfo.a1, String.valueOf(this.gameId), "ucid");
        // The first argument is fixed to false because this callback serves only the ucid sign-in
        // path.
        GameReserveController.reserveGameDirect(false, this.needToast, this.gameId, this.statInfo, this.listener);
    }

    @Override
    public final void onFailure(String message) {
    }

    @Override
    public final void onCancel() {
    }
}
