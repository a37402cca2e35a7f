/*
 * Singleton that opens a user's space page from a ucid: invalid ids get a toast, the signed-in
 * user's own id opens a page with no arguments, and any other id is passed in a Bundle under
 * "ucid".
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.a;

import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.util.ToastUtil;

public final class UserSpaceNavigator {

    private UserSpaceNavigator() {
    }

    public static UserSpaceNavigator getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        private static UserSpaceNavigator INSTANCE = new UserSpaceNavigator();
    }


    public void openUserSpace(long ucid) {
        // Zero and negative ids never open a page; they stop here after the toast.
        if (ucid <= 0) {
            ToastUtil.showToast(Framework.getInstance().getEnvironment().getContext(), "该用户不存在~");
            return;
        }

        // The current user's own id is passed with a null argument bundle, so no ucid is sent.
        if (ucid == AccountFacade.getService().getCurrentUcid()) {
            Framework.getInstance().getEnvironment().startFragment("", null);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putLong("ucid", ucid);
        Framework.getInstance().getEnvironment().startFragment("", bundle);
    }

    public boolean isAvailable() {
        return true;
    }
}
