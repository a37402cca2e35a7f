package cn.brivovia.accountadapter;

import cn.brivovia.accountsdk.app.callback.TokenProvider;
import cn.brivovia.library.aegis.AegisHelper;

/**
 * DeviceTokenProvider implement
 * {@link cn.brivovia.accountsdk.app.callback.TokenProvider}
 *
 * @Package cn.brivovia.accountadapter
 */
final class DeviceInfoProvider implements TokenProvider {

    /**
     * Held by this bridge but never read here; the token comes from AegisHelper alone.
     */
    final AccountManagerImpl adapter;

    DeviceInfoProvider(AccountManagerImpl adapter) {
        this.adapter = adapter;
    }

    /**
     * Returns the device token straight from AegisHelper on every call, with no caching here.
     */
    @Override
    public final String getToken() {
        return AegisHelper.getToken();
    }
}
