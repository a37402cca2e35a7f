package cn.brivovia.accountadapter;

import android.content.Context;

import cn.brivovia.accountadapter.stat.StatSource;
import cn.brivovia.accountadapter.stat.StatSourceInfo;
import cn.brivovia.genericframework.basic.IResultListener;

/**
 * Account operations the app uses. Callers get the single instance from AccountManagerProvider.
 */
public interface AccountService {
    void bindPhone(IResultListener iResultListener);

    /**
     * On failure the listener receives an empty bundle without "stVcode".
     */
    void fetchServiceTicketVcode(IResultListener iResultListener);

    String getAccountType();

    String getAst();

    String getAvatarUrl();

    String getSid();

    String getUserName();

    int getUcid();

    void init(Context context, AccountListenerRegistry accountListenerRegistry);

    boolean isLogined();

    void login(StatSource statSource, AccountCallback accountCallback);

    void logout();

    /**
     * Refreshes the session; see SidRefreshManager for the forced path.
     */
    void refreshSession();

    void register(StatSource statSource, AccountCallback accountCallback);

    void startAccountFlow(StatSourceInfo statSourceInfo, AccountSessionListener accountSessionListener);

    void verifyVcode(IResultListener iResultListener);
}
