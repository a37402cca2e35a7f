package cn.brivovia.library.network.net.dns;

import android.net.Uri;
import android.text.TextUtils;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskExecutor;

import java.net.InetAddress;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Checks the addresses among config values sent by the server before they are used: a value that
 * is an http(s) address whose host can't be resolved is left out. The check runs in the
 * background and ends in {@link CheckCallback#onCheckFinish}, with the params that passed and the
 * server list without the ones that failed.
 */
public class DomainParamChecker {

    public interface CheckCallback {
        void onCheckFinish(String checkResult, String dataFromDomain);
    }

    private final CheckCallback callback;
    private final JSONArray data;
    private final JSONObject params;

    public DomainParamChecker(CheckCallback callback, JSONArray data, JSONObject params) {
        this.callback = callback;
        this.data = data;
        this.params = params;
    }

    /**
     * False when no value is an address, so there is nothing to check and no callback comes.
     */
    public boolean check() {
        if (params == null || !hasAddress()) {
            return false;
        }
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                runCheck();
            }
        });
        return true;
    }

    private boolean hasAddress() {
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            if (isAddress(params.optString(keys.next()))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isAddress(String value) {
        return value != null && (value.startsWith("http://") || value.startsWith("https://"));
    }

    private static boolean isReachable(String value) {
        String host = Uri.parse(value).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        try {
            return InetAddress.getByName(host) != null;
        } catch (Exception e) {
            return false;
        }
    }

    void runCheck() {
        JSONObject passed = new JSONObject();
        Set<String> failed = new HashSet<>();
        try {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = params.optString(key);
                if (isAddress(value) && !isReachable(value)) {
                    failed.add(key);
                    StatLogger.w("DomainParamChecker# unusable " + key + "=" + value);
                } else {
                    passed.put(key, value);
                }
            }
            JSONArray usable = new JSONArray();
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                if (item != null && !failed.contains(item.optString("key"))) {
                    usable.put(item);
                }
            }
            callback.onCheckFinish(passed.toString(), usable.toString());
        } catch (Exception e) {
            StatLogger.w(e);
        }
    }
}
