/*
 * Turns account state callbacks into notifications on the framework notification center, all under
 * the status change action. Login and logout post a bundle with the status name, a JSON summary of
 * the session, a login flag and the ucid; nickname changes post only the status, and session
 * refresh posts nothing. The sid, nickname and ucid are read from AccountFacade's service at the
 * moment of the call.
 */
package cn.brivovia.gamemanager.business.common.account.adapter;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.stat.log.NgLog;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountStateNotifier implements AccountStateListener {

    @Override
    public void onLogin() {
        notifyStatus(true);
    }

    @Override
    public void onLogout() {
        notifyStatus(false);
    }

    @Override
    public void onNicknameChanged() {
        NgLog.d("AccountAdapter### account nickname change");
        Bundle bundle = new BundleBuilder()
                .putString("account_status", AccountCommonConst.Status.UPDATE_NICKNAME.name())
                .build();
        Framework.getInstance().getNotificationCenter().post(Notification2.create(AccountCommonConst.StatusEvent.STATUS_CHANGE_ACTION, bundle));
    }

    @Override
    public void onSessionRefresh() {
    }

    private void notifyStatus(boolean islogin) {
        NgLog.d("AccountAdapter### account state change login: %b", islogin);
        AccountCommonConst.Status status = islogin ? AccountCommonConst.Status.LOGINED : AccountCommonConst.Status.UNLOGINED;
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("sid", AccountFacade.getService().getSid());
            jsonData.put("nickname", AccountFacade.getService().getNickname());
            jsonData.put("ucid", AccountFacade.getService().getUcid());
            jsonObject.put("data", jsonData);
            jsonObject.put("isLogout", !islogin);
            jsonObject.put("code", 0);
            jsonObject.put("state", status.name().toLowerCase(Locale.US));
        } catch (JSONException e) {
            // A failed put is only logged; the bundle below is still posted with whatever the JSON
            // holds so far.
            NgLog.w(e);
        }

        Bundle bundle = new BundleBuilder()
                .putString("account_status", status.name())
                .putString("json_value", jsonObject.toString())
                .putBoolean("islogin", islogin)
                .putInt("ucid", AccountFacade.getService().getUcid())
                .build();
        Framework.getInstance().getNotificationCenter().post(Notification2.create(AccountCommonConst.StatusEvent.STATUS_CHANGE_ACTION, bundle));
    }
}
