// Stand-in for the security guard SDK's protected key-value store.
package com.taobao.wireless.security.sdk.dynamicdatastore;

public interface IDynamicDataStoreComponent {
    int putString(String key, String value);
    String getString(String key);
    void removeString(String key);
}
