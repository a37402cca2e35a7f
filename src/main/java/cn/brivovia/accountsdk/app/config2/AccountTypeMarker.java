/*
 * Sets each LoginOption's selected flag by whether its type name appears in DebugSwitch's
 * configured login types. After one network-config call, calls without network config return
 * early.
 */
package cn.brivovia.accountsdk.app.config2;

import cn.brivovia.accountsdk.app.config.LoginOption;
import cn.brivovia.accountsdk.base.env.DebugSwitch;

import java.util.List;

/**
 * 用于标记显示的登录选项
 */
public class AccountTypeMarker {
    private static boolean loaded = false;

    public static synchronized void refresh(boolean loadNetworkConfig, List<LoginOption> options) {
        // For example, refresh(true) followed by refresh(false) returns here, while refresh(false)
        // called first runs and leaves loaded false.
        if (!loadNetworkConfig && loaded) {
            return;
        }

        if (loadNetworkConfig) {
            // This is set before the null check, so a network call that finds no config still
            // blocks later non-network calls.
            loaded = true;
        }

        if (DebugSwitch.getConfig() == null || DebugSwitch.getConfig().getLoginTypes() == null) {
            return;
        }

        final List<String> enabled = DebugSwitch.getConfig().getLoginTypes();
        for (LoginOption option : options) {
            // Options whose type is absent are set to false, not left unchanged.
            option.selected = enabled.contains(option.loginType.typeName());
        }
    }
}
