/*
 * Mutable holder for the context and the host-supplied dispatcher, listeners, callbacks and
 * storage; Builder creates the client and sets only its context, leaving every other field null
 * and initialized false.
 */
package cn.brivovia.accountsdk.core.client;

import android.content.Context;

public final class AccountClient {
    public static final class Builder {

        public AccountClient client = new AccountClient();

        public Builder(Context context) {
            client.context = context;
        }

    }

    public Context context;

    /**
     * 调度器
     */
    public ThreadDispatcher dispatcher;

    public LoginResultListener loginResultListener;

    public LoginInfoSource loginInfoSource;

    public ResponseCallback responseCallback;

    public PreferenceStore storage;

    public Observer2 observer;

    public ActionListener resultListener;

    public boolean initialized = false;

}
