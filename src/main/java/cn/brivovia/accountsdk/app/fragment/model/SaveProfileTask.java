/*
 * Saves the logged-in account's display details for sync. The LoginInfo is mapped to a SyncRecord,
 * the profile's name, avatar and nickname are laid over it, and the record is pushed through the
 * current login session. LoginProfileCallback runs this on a background thread.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.LoginSession;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.SyncAccountMapper;
import cn.brivovia.accountsdk.core.model.UserProfile;
import cn.brivovia.accountsdk.core.sync.SyncRecord;

final class SaveProfileTask implements Runnable {

    final LoggingViewModel viewModel;
    final LoginInfo info;
    final UserProfile profile;

    SaveProfileTask(LoggingViewModel viewModel, LoginInfo info, UserProfile profile) {
        this.viewModel = viewModel;
        this.info = info;
        this.profile = profile;
    }

    @Override
    public final void run() {
        LoginSession loginSession = AccountContext.Holder.instance().loginSession;
        // With no login session nothing is pushed, and the profile is dropped without notice.
        if (loginSession != null) {
            SyncRecord account = SyncAccountMapper.toSyncAccount(info);
            // Profile values overwrite whatever the mapper set, and showName becomes the login
            // name.
            account.loginName = profile.showName;
            account.avatarUrl = profile.avatarUri;
            account.legacyNickname = profile.nickName;
            loginSession.pushSyncData(account);
        }
    }
}
