package cn.brivovia.accountsdk.app.callback;

import cn.brivovia.accountsdk.base.config.TokenSupplier;

/**
 * Provide token to accountsdk
 */
public interface ExtendedTokenProvider extends TokenSupplier {
    /**
     * Redeclared so a TokenSupplier can be used as the SDK's token source.
     */
    @Override
    String getToken();
}
