/*
 * Applies the coin configuration returned for the user center, where each entry's type picks its
 * effect. Type 5 sets the coin texts and link, type 6 sets the coin format and refreshes the coin
 * display, and other types leave the fragment unchanged.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCoinCWInfo;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

import java.util.ArrayList;
import java.util.Iterator;

final class UserCoinCallback implements RequestManager.RequestListener2 {
    final UserCenterFragment fragment;

    UserCoinCallback(UserCenterFragment userCenterFragment) {
        this.fragment = userCenterFragment;
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public final void onRequestFinished(Request request, Bundle resultData) {
        ArrayList parcelableArrayList = resultData.getParcelableArrayList("list");
        // The flag is stored as true on every successful response, even when the list is null or
        // empty.
        AppVersionStep.getInstance().getStorage().putBoolean("prefs_key_has_gold_icon_system_config", true);
        if (parcelableArrayList != null && parcelableArrayList.size() > 0) {
            ArrayList arrayList = new ArrayList();
            Iterator it = parcelableArrayList.iterator();
            while (it.hasNext()) {
                UserCoinCWInfo userCoinCWInfo = (UserCoinCWInfo) it.next();
                // Entries are applied in list order, so when two entries share a type, the later
                // one wins.
                switch (userCoinCWInfo.type) {
                    case 5:
                        if (userCoinCWInfo.enabled) {
                            this.fragment.unloginCoinsText.setText(userCoinCWInfo.summary);
                            this.fragment.getCoinText.setText(userCoinCWInfo.name);
                            this.fragment.coinUrl = userCoinCWInfo.gotoUrl;
                            break;
                        } else {
                            // A disabled type 5 clears coinUrl but leaves the two texts as they
                            // were.
                            this.fragment.coinUrl = "";
                            break;
                        }
                    case 6:
                        if (userCoinCWInfo.enabled) {
                            // coinFormat is assigned even when the summary is empty, but
                            // refreshCoinInfo runs only for a non-empty one.
                            this.fragment.coinFormat = userCoinCWInfo.summary;
                            if (!TextUtils.isEmpty(this.fragment.coinFormat)) {
                                this.fragment.refreshCoinInfo();
                                break;
                            } else {
                                break;
                            }
                        } else {
                            break;
                        }
                    case 7:
                        arrayList.add(userCoinCWInfo);
                        break;
                }
            }
        }
    }

    /**
     * Errors are ignored, so the fields keep their previous values and the flag is not written.
     */
    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public final void onRequestError(Request request, Bundle resultData, int errorCode, int biizCode, String message) {
    }
}
