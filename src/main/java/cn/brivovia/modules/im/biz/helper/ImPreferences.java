/*
 * Hands out SharedPreferences for the chat module at three scopes: one store per logged-in
 * account, named stores per account, and one global store. Both account-scoped getters read the
 * uid from the account service and, when it is zero or negative, log a warning and return an
 * EmptyPreferences instance instead of a real file.
 */
package cn.brivovia.modules.im.biz.helper;

import android.content.Context;
import android.content.SharedPreferences;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.AccountService;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.PreferencesHelper;

public final class ImPreferences {
    
    public static SharedPreferences getAccountPreferences(Context context) {
        AccountService accountManagerProvider = AccountManagerProvider.getInstance();
        long uid = accountManagerProvider.getUid(); 
        if (uid <= 0) {
            StatLogger.warn("Cannot get account relative preference without login on IM Service");
            // Not logged in: hand out a preferences object that stores nothing
            return new PreferencesHelper.EmptyPreferences();
        }
        // The per-account store comes from PreferencesHelper, keyed by the module prefix and the
        // uid as decimal text, e.g. uid 42 gives "42".
        return PreferencesHelper.getPrefs(context, "brivovia_im", String.valueOf(uid));
    }

    /**
     * File name is "brivovia_im_" + name + "_" + uid, e.g. name "draft" and uid 42 give
     * "brivovia_im_draft_42".
     */
    public static SharedPreferences getNamedPreferences(Context context, String name) {
        AccountService accountManagerProvider = AccountManagerProvider.getInstance();
        long uid = accountManagerProvider.getUid(); 
        if (uid <= 0) {
            StatLogger.warn("Cannot get account relative preference without login on IM Service");
            return new PreferencesHelper.EmptyPreferences();
        }
        
        // MODE_MULTI_PROCESS makes Android re-check the file when it is opened again, so writes
        // made by another process can be picked up.
        return context.getSharedPreferences("brivovia_im_" + name + "_" + String.valueOf(uid), 
                Context.MODE_MULTI_PROCESS);
    }
   
    /**
     * Not tied to the account, so it works before login; ImageLoadHelper reads its save-flow flag
     * from here.
     */
    public static SharedPreferences getGlobalPreferences(Context context) {
        return context.getSharedPreferences("brivovia_im", 
                Context.MODE_MULTI_PROCESS);
    }

}
