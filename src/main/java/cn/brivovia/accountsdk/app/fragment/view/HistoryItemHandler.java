/*
 * Turns a tapped history record into a service-ticket login request. It builds the login
 * parameters from the record, stores them on the owner as the pending request, and then asks the
 * owner to log in with them.
 */
package cn.brivovia.accountsdk.app.fragment.view;

import android.text.TextUtils;

import cn.brivovia.accountsdk.core.model.LoginParam;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.core.sync.SyncRecord;

final class HistoryItemHandler implements HistoryLoginView.ItemClickListener {
    final HistoryLoginView owner;

    HistoryItemHandler(HistoryLoginView owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(SyncRecord item) {
        LoginParam param = new LoginParam(LoginType.ST);
        param.lastLoginType = LoginType.fromValue(item.category);
        param.serviceTicket = item.serviceTicket;
        // Falls back to the uid as text when the account is null or empty; for example, an empty
        // account with uid 123 gives "123".
        param.account = TextUtils.isEmpty(item.account) ? String.valueOf(item.uid) : item.account;
        param.isUserManual = true;
        owner.pendingParam = param;

        owner.requestLogin(owner.pendingParam);
    }
}
