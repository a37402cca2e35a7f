/*
 * Defers a network request until the user is logged in. requestWithBundleCallback stores the
 * caller's listener, starts a login through LoginCallback when needed, and only hands the request
 * to BaseNetRequest once the account check passes. LoginCallback reads the stored requestCallback,
 * so it must be set before login begins. parseResult turns a failed Result into a RequestException
 * and otherwise yields an empty Bundle.
 */
package cn.brivovia.modules.feed.feedlist.model.pojo.request;

import android.os.Bundle;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.stat.StatSource;
import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;

public abstract class FeedListRequest extends BaseNetRequest {
    private cn.brivovia.modules.account.AccountListener accountListener;
    RequestManager.RequestListener2 requestCallback;

    @Override // cn.brivovia.library.network.net.api2.BaseNetRequest
    public final void requestWithBundleCallback(RequestManager.RequestListener2 requestListener2) {
        // Stored first because LoginCallback reads this field after login finishes, both to retry
        // the request and to report a login failure or cancel.
        this.requestCallback = requestListener2;
        // Without a login the request is sent again from the login callback
        if (!AccountManagerProvider.getInstance().isLoggedIn()) {
            if (this.accountListener == null) {
                AccountManagerProvider.getInstance().login(StatSource.create("dt"), new LoginCallback(this));
            }
            return;
        }
        super.requestWithBundleCallback(requestListener2);
    }

    @Override // cn.brivovia.library.network.net.api2.BaseNetRequest
    public Bundle parseResult(Result result) throws RequestException {
        Bundle bundle = new Bundle();
        // A failed check becomes an exception carrying the server's state message and code. A
        // passing result yields an empty Bundle, so this base adds no parsed data.
        if (!result.checkResult()) {
            throw new RequestException(result.getStateMsg(), result.getStateCode());
        }
        return bundle;
    }
}
