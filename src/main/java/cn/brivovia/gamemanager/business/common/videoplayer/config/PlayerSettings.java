/*
 * Reads a JSON player-tuning config through ConfigManager once, when the lazily created singleton
 * is first requested, and exposes the values through getters. This class does not refresh the
 * values after construction.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.config;

import android.text.TextUtils;

import cn.brivovia.library.config.ConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerSettings {

    private static PlayerSettings sInstance;

    private boolean open;
    private int minTime;
    private int maxTime;
    private int preloadSize;

    private PlayerSettings() {
        loadConfig();
    }

    public static PlayerSettings getInstance() {
        if (sInstance == null) {
            synchronized (PlayerSettings.class) {
                if (sInstance == null) {
                    sInstance = new PlayerSettings();
                }
            }
        }
        return sInstance;
    }

    public boolean isBufferLimitEnabled() {
        return open;
    }

    public int getMinBufferSeconds() {
        return minTime;
    }

    public int getMaxBufferSeconds() {
        return maxTime;
    }

    /**
     * Preloading by size follows the same "open" switch as the buffer limit.
     */
    public boolean isPreloadSizeEnabled() {
        return open;
    }

    public int getPreloadSize() {
        return preloadSize;
    }

    /**
     * Missing keys fall back to the optBoolean/optInt defaults of false and 0. For example,
     * {"open":true,"minTime":5} gives maxTime 0 and preloadSize 0. An empty value, or one that
     * fails to parse, leaves every field at false/0, since only the JSONObject constructor can
     * throw here.
     */
    private void loadConfig() {
        String value = ConfigManager.getInstance().getString("flex_appollo_conf");
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject jb = new JSONObject(value);
                this.open = jb.optBoolean("open");
                this.minTime = jb.optInt("minTime");
                this.maxTime = jb.optInt("maxTime");
                this.preloadSize = jb.optInt("preloadSize");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
