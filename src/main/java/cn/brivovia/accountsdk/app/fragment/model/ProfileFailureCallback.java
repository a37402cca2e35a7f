/*
 * UpdateCallback passed along with the avatar upload that follows a new third-party login. It
 * ignores the message and, for every result code, commits a TECH-level stat event carrying the
 * user's ucid and that code. The event is the result counterpart to the start event committed in
 * ThirdPartyLoginResultHandler with the same ucid.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import cn.brivovia.accountsdk.core.model.UserProfileRepository.UpdateCallback;
import cn.brivovia.accountsdk.library.network.stat.StatBuilder;
import cn.brivovia.accountsdk.library.network.stat.StatLevel;

final class ProfileFailureCallback implements UpdateCallback {

    final ThirdPartyLoginViewModel viewModel;
    final long ucid;

    ProfileFailureCallback(ThirdPartyLoginViewModel viewModel, long ucid) {
        this.viewModel = viewModel;
        this.ucid = ucid;
    }

    @Override
    public final void onResult(int errorCode, String errorMessage) {
        // 上报第三方登录用户资料更新的结果码
        StatBuilder.create(10011)
                .setLevel(StatLevel.TECH)
                .putLong(0, ucid)
                .putDimension(1, "u_third_user_fn")
                .putNumber(2, errorCode)
                .commit();
    }

}
