/*
 * Completes account creation with no visible screen. On resume it registers an account with the
 * account manager, stores a token for it, hands the result to the authenticator response and
 * finishes. The name comes from the account_name extra or the app name, and the password comes
 * from the default field.
 */
package cn.brivovia.modules.account.authsync;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import elritia.wk.R;

public class AuthActivity extends AccountAuthenticatorActivity {
    /**
     * Fallback password. Together with the account name it also forms the auth token.
     */
    private final String defaultPassword = "ngxx12132e4324";

    private String accountName;
    private String password;

    private AccountManager accountManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        accountManager = AccountManager.get(getBaseContext());

        Intent intent = getIntent();
        if (intent != null) {
            accountName = intent.getStringExtra("account_name");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (TextUtils.isEmpty(accountName)) {
            accountName = getString(R.string.app_name);
        }
        if (TextUtils.isEmpty(password)) {
            password = defaultPassword;
        }

        String accountType = getString(R.string.account_auth_type);
        String accountTokenType = getString(R.string.account_token_type);
        // The token is the name followed by the password. NGAuthService.getAuthToken builds the
        // same string when no token is cached.
        String authToken = accountName + password;

        Account account = new Account(accountName, accountType);
        // setAuthToken runs whether or not addAccountExplicitly added a new account.
        accountManager.addAccountExplicitly(account, password, null);
        accountManager.setAuthToken(account, accountTokenType, authToken);

        Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, accountName);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, accountType);
        result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
        new Intent().putExtras(result);

        // On finish(), AccountAuthenticatorActivity sends this bundle to the response passed in
        // the launching intent. If no result were set, the caller would get a cancellation
        // instead.
        setAccountAuthenticatorResult(result);
        this.finish();
    }
}
