/*
 * Reads and writes string and string-set values in the app's default SharedPreferences, reached
 * through AppContext. The accessors are static and write with apply, so a change is visible in
 * memory at once and reaches disk later. getInstance offers a lazily created singleton through
 * double-checked locking on a volatile field.
 */
package com.alibaba.mbg.maga.android.core.network.net.store;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.alibaba.mbg.maga.android.core.base.AppContext;
import com.alibaba.mbg.maga.android.core.base.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class GatewayPrefs {
    private volatile static GatewayPrefs instance = null;
    private ObjectCache cache = new ObjectCache();

    public static GatewayPrefs getInstance() {
        if (instance == null) {
            synchronized (GatewayPrefs.class) {
                if (instance == null)
                    instance = new GatewayPrefs();
            }
        }
        return instance;
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor s = PreferenceManager.getDefaultSharedPreferences(AppContext.INSTANCE.appContext).edit();
        s.putString(key, value);
        s.apply();

    }

    /**
     * Values go into a HashSet, so duplicates collapse and list order is not kept; each entry is
     * logged as it is added.
     */
    public static void putStringList(String key, ArrayList<String> gateWayList) {
        Set<String> setGate = new HashSet<>();
        for (String gate : gateWayList) {
            Logger.log("MasoWaLog",",save gateway:"+gate);
            setGate.add(gate);
        }
        SharedPreferences.Editor s = PreferenceManager.getDefaultSharedPreferences(AppContext.INSTANCE.appContext).edit();
        s.putStringSet(key, setGate);
        s.apply();

    }

    /**
     * A missing or empty stored set falls back to a copy of defaultList; otherwise the result
     * follows the set's iteration order, e.g. a stored set of two gateways returns those two in no
     * fixed order.
     */
    public static ArrayList<String> getStringList(String key, ArrayList<String> defaultList) {
        SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(AppContext.INSTANCE.appContext);
        ArrayList<String> lstGateway = new ArrayList<String>();

        Set<String> setGate = s.getStringSet(key, new HashSet<String>());
        if (setGate.size() > 0) {
            for (String gate : setGate) {
                lstGateway.add(gate);
            }
        } else {
            for (String gate : defaultList) {
                lstGateway.add(gate);
            }
        }
        return lstGateway;
    }

    /**
     * Returns defaultValue when the key is absent.
     */
    public static String getString3(String key, String defaultValue) {
        SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(AppContext.INSTANCE.appContext);
        return s.getString(key, defaultValue);

    }


}
