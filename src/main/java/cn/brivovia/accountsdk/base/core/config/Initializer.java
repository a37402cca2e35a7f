/*
 * Contract for one-time setup from an InitConfig2, which AccountSdk implements.
 */
package cn.brivovia.accountsdk.base.core.config;

import android.support.annotation.NonNull;

public interface Initializer {
    void init(@NonNull InitConfig2 config);
}
