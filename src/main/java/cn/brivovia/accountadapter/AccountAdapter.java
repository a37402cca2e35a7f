package cn.brivovia.accountadapter;

/**
 * Older entry point to the account service; hands out the same single instance as
 * AccountManagerProvider.
 */
public final class AccountAdapter {
    private AccountAdapter() {
    }

    public static AccountService getInstance() {
        return AccountManagerProvider.getInstance();
    }
}
