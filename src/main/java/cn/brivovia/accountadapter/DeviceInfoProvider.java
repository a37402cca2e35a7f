package cn.brivovia.accountadapter;

import cn.brivovia.accountsdk.app.bridge.DeviceTokenProvider;
import cn.brivovia.library.aegis.AegisManager;

/**
 * DeviceTokenProvider implement
 * {@link cn.brivovia.accountsdk.app.bridge.DeviceTokenProvider}
 *
 * @Package cn.brivovia.accountadapter
 */
final class DeviceInfoProvider implements DeviceTokenProvider {

    /**
     * Held by this bridge but never read here; the token comes from AegisManager alone.
     */
    final AccountManagerImpl adapter;

    DeviceInfoProvider(AccountManagerImpl adapter) {
        this.adapter = adapter;
    }

    /**
     * Returns the device token straight from AegisManager on every call, with no caching here.
     */
    @Override
    public final String getToken() {
        return AegisManager.getDeviceToken();
    }
}
