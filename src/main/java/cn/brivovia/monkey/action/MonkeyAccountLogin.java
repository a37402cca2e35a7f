/*
 * Monkey-test login action. When the key-value cache holds a nonzero ucid and a home activity
 * exists, execute logs in directly through the account provider. Otherwise it takes the
 * stored-account path. That path reads a user id and password from a file on external storage,
 * falls back to a random accountIds entry when the file gives no pair, logs the id with the
 * password masked, and then calls login.
 */
package cn.brivovia.monkey.action;

import android.os.Environment;
import android.text.TextUtils;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.stat.StatSource;
import cn.brivovia.accountadapter.stat.StatSourceInfo;
import cn.brivovia.gamemanager.activity.HomeActivity;
import cn.brivovia.gamemanager.business.common.storage.cache.KVCacheManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.monkey.HomeLayoutFinder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Random;

/**
 * Monkey account login
 */
public final class MonkeyAccountLogin extends HomeLayoutFinder {

    // ucid key
    private static final String UCID_KEY = "ucid";

    /**
     * Pool of fallback user ids; loginWithStoredAccount picks one uniformly at random when the
     * file yields no complete pair.
     */
    public static String[] accountIds = new String[]{
            "706072042",
            "706072043",
            "706072044",
            "706072045",
            "706072046",
            "706072047",
            "706072048",
            "706072049",
            "706072050",
            "706072051",
            "706072052",
            "706072053",
            "706072054",
            "706072055",
            "706072056",
            "706072057",
            "706072058",
            "706072059",
            "706072060",
            "706072061",
            "706072062"
    };

    public static void loginWithStoredAccount() {
        String user_id = null, password = null;
        // readLoginFile returns either null or a two-element array with both entries non-empty, so
        // reading indexes 0 and 1 here can't overflow.
        String[] accounts = readLoginFile("brivovia_login.txt");
        if (accounts != null) {
            user_id = accounts[0];
            password = accounts[1];
        }
        // Because of that contract, this branch runs exactly when readLoginFile returned null, and
        // both values are then replaced together.
        if (TextUtils.isEmpty(user_id) || TextUtils.isEmpty(password)) {
            Random random = new Random();
            user_id = accountIds[random.nextInt(accountIds.length)];
            password = "111111";
        }
        StatLogger.log("sdcard user info: " + user_id + " , " + "******");

        // login
        AccountManagerProvider.getInstance().login(StatSource.create("monkey"), null);
    }

    /**
     * Takes the first line of the named file in the external storage root as the id and the second
     * line as the password. It returns null if storage isn't mounted, the file is absent or not a
     * regular file, reading throws, or either line is missing or empty. The reader is closed in
     * finally on every path that opened it.
     */
    private static String[] readLoginFile(String fileName) {
        String email = null;
        String password = null;
        String[] ret = null;
        if (FileUtils2.isExternalStorageMounted()) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            File file = new File(sdcardDir, fileName);
            if (file.exists() && file.isFile()) {
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                    String line;
                    email = reader.readLine();
                    line = reader.readLine();
                    if (!TextUtils.isEmpty(line)) {
                        password = line;
                    }
                } catch (FileNotFoundException e) {
                    StatLogger.logException(e);
                } catch (IOException e) {
                    StatLogger.logException(e);
                } finally {
                    FileUtils2.closeQuietly(reader);
                }
            }
        }
        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
            ret = new String[]{email, password};
        }
        return ret;
    }

    /**
     * A stored ucid of 0, which is also the default when the key is absent, counts as no account.
     */
    public static boolean hasUcid() {
        return KVCacheManager.getInstance().getKVInt(UCID_KEY, 0) != 0;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final void execute() {
        if (hasUcid()) {
            if (HomeActivity.getInstance() != null) {
                AccountManagerProvider.getInstance().login(StatSource.create("monkey"), null);
            }
        } else {
            loginWithStoredAccount();
        }
    }
}
