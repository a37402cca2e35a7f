/*
 * Routes two framework messages to a profile-completion check on ProfileGuideModel and hands the
 * outcome to a callback that wraps the caller's listener. The "user_profile_guide_check" path
 * passes the bundle's ucid straight through. The "login_guide" path checks the signed-in account
 * only when guiding is enabled, the account id is positive and the passed flags still allow
 * retries; otherwise it answers the listener with null.
 */
package cn.brivovia.sns.user.info.controller;

import android.os.Bundle;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.MessageRegister;
import cn.brivovia.modules.account.AccountFlags;
import cn.brivovia.sns.user.info.ProfileGuideUtil;
import cn.brivovia.sns.user.info.model.ProfileGuideModel;
import cn.brivovia.library.stat.log.StatLogger;

@MessageRegister(messages = {"user_profile_guide_check", "login_guide"})
public class LoginGuideController extends BaseController {

    @Override
    public final void onMessage(String actionType, Bundle args, IResultListener resultListener) {
        // The action strings compared here are the same two listed in @MessageRegister, so
        // renaming one means changing both places.
        if ("user_profile_guide_check".equals(actionType)) {
            String ucid = args.getString("ucid");
            ProfileGuideModel.getInstance().checkUserInfoCompletion(ucid, new ProfileGuideCheckCallback(this, resultListener));

        } else if ("login_guide".equals(actionType)) {
            try {
                AccountFlags accountFlags = (AccountFlags) args.getSerializable("bundle_data");
                long uid = AccountManagerProvider.getInstance().getUcid();
                // A missing "bundle_data" entry makes accountFlags null, and a wrongly typed one
                // fails the cast; either exception lands in the catch below, which still answers
                // the listener with null.
                if (ProfileGuideUtil.isGuideEnabled() && uid > 0 && accountFlags.retryCount > 0) {
                    // The numeric account id is turned into the string form the model takes, so
                    // 12345 becomes "12345".
                    ProfileGuideModel.getInstance().checkUserInfoCompletion(uid + "", new LoginGuideCallback(this, accountFlags.retryCount, resultListener));
                } else {
                    if (resultListener != null) {
                        resultListener.onResult(null);
                    }
                }
            } catch (Exception e) {
                if (resultListener != null) {
                    resultListener.onResult(null);
                }
                StatLogger.error(e);
            }
        }
    }

}
