/*
 * Exposes an account authenticator to the system through this Service's binder. addAccount allows
 * one account of the configured type. If one already exists it returns an intent for
 * AuthFailActivity; otherwise it returns one for AuthActivity, which creates the account.
 * getAuthToken answers from the cached token or from the stored password. Failing both, it sends
 * the caller to AuthActivity with the account name. The fallback token is name plus password,
 * matching what AuthActivity stores. The remaining callbacks return null.
 */
package cn.brivovia.modules.account.authsync;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import elritia.wk.R;

public class NGAuthService extends Service {
    /**
     * Created in onCreate, and onBind recreates it if it is still null.
     */
    private Authenticator authenticator;

    @Override
    public void onCreate() {
        authenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (authenticator == null) {
            authenticator = new Authenticator(this);
        }
        // The system calls the authenticator methods below through this binder.
        return authenticator.getIBinder();
    }

    /**
     * This is a non-static inner class, so the getString calls below resolve to the enclosing
     * Service.
     */
    final class Authenticator extends AbstractAccountAuthenticator {
        private final Context context;
        private AccountManager accountManager;

        public Authenticator(Context context) {
            super(context);

            this.context = context;
            accountManager = AccountManager.get(context);
        }

        @Override
        public final Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                String[] requiredFeatures, Bundle options) {
            Bundle bundle = new Bundle();
            // The type checked comes from the resource, not the accountType argument. Any existing
            // account of that type routes to the failure screen.
            if (accountManager.getAccountsByType(getString(R.string.account_auth_type)).length > 0) {
                Intent failIntent = new Intent(context, AuthFailActivity.class);
                // Passing the response lets the launched activity report back. AuthActivity
                // reports through setAccountAuthenticatorResult; AuthFailActivity only toasts.
                failIntent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
                bundle.putParcelable(AccountManager.KEY_INTENT, failIntent);
            } else {
                Intent authIntent = new Intent(context, AuthActivity.class);
                authIntent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
                bundle.putParcelable(AccountManager.KEY_INTENT, authIntent);
            }
            return bundle;
        }

        /**
         * Unsupported operations here and below return null.
         */
        @Override
        public final Bundle editProperties(AccountAuthenticatorResponse response, String accoutType) {
            return null;
        }

        @Override
        public final Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            return null;
        }

        @Override
        public final Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                Bundle options) {
            // Reads the cached token under the resource's token type, whatever authTokenType the
            // caller asked for.
            String authToken = accountManager.peekAuthToken(account, getString(R.string.account_token_type));

            // Fallback example: account "demo" with password "x1" yields the token "demox1". A
            // null password leaves the token empty.
            if (TextUtils.isEmpty(authToken)) {
                String password = accountManager.getPassword(account);
                if (password != null) {
                    authToken = account.name + password;
                }
            }

            Bundle result = new Bundle();
            if (!TextUtils.isEmpty(authToken)) {
                result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
                result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
                result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
            } else {
                // With no token and no password, this returns an intent. The caller then launches
                // AuthActivity, which reads account_name and stores a token for that name.
                Intent authIntent = new Intent(context, AuthActivity.class);
                authIntent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
                authIntent.putExtra("account_name", account.name);
                result.putParcelable(AccountManager.KEY_INTENT, authIntent);
            }
            return result;
        }

        @Override
        public final String getAuthTokenLabel(String authTokenType) {
            return null;
        }

        @Override
        public final Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                Bundle options) {
            return null;
        }

        @Override
        public final Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            return null;
        }
    }
}
