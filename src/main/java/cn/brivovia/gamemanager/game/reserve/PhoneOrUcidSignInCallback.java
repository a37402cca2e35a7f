/*
 * After a successful sign-in, records a "signinsuccess" stat tagged phone or ucid and resumes the
 * reservation through GameReserveController.reserveGameDirect with the stored flags, game id, stat
 * info and listener. Failure and cancel do nothing, so the result listener is not called on those
 * paths.
 */
package cn.brivovia.gamemanager.game.reserve;

import cn.brivovia.accountadapter.AccountCallback;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;

// Continues a reservation once the user has signed in by phone or ucid.
final class PhoneOrUcidSignInCallback implements AccountCallback {
    final GameReserveController controller;
    final int gameId;
    final boolean isPhone;
    final IResultListener listener;
    final boolean needToast;
    final StatInfo statInfo;

    PhoneOrUcidSignInCallback(GameReserveController controller, StatInfo statInfo, int gameId, boolean isPhone, IResultListener listener, boolean needToast) {
        this.controller = controller;
        this.statInfo = statInfo;
        this.gameId = gameId;
        this.isPhone = isPhone;
        this.listener = listener;
        this.needToast = needToast;
    }

    @Override
    public final void onSuccess() {
        // statInfo must be non-null because its a1 field is read here.
        StatManager.getInstance().recordWithThree("signinsuccess", this.statInfo.a1, String.valueOf(this.gameId), this.isPhone ? "phone" : "ucid");
        // isPhone becomes the first argument, which the reservation uses to choose its phone or
        // ucid path.
        GameReserveController.reserveGameDirect(this.isPhone, this.needToast, this.gameId, this.statInfo, this.listener);
    }

    @Override
    public final void onFailure(String message) {
    }

    @Override
    public final void onCancel() {
    }
}
