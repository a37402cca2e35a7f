/*
 * Lazily creates one shared AccountManagerImpl; the volatile field and the second null check
 * inside the lock keep concurrent first calls from building two.
 */
package cn.brivovia.accountadapter;

public class AccountManagerProvider {
    private static volatile AccountService instance = null;

    public static AccountService getInstance() {
        if (instance == null) {
            synchronized (AccountManagerProvider.class) {
                if (instance == null) {
                    instance = new AccountManagerImpl();
                }
            }
        }
        return instance;
    }
}
