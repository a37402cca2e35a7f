/*
 * Mutable settings holder with public fields for the context, app identity strings, callbacks and
 * login entries. The nested Builder creates one SdkConfig up front, stores the context on it and
 * appends entries to its list; the other fields are read or set directly on the builder's config.
 */
package cn.brivovia.accountsdk.app.config;

import android.content.Context;

import cn.brivovia.accountsdk.app.api.AccountProvider;
import cn.brivovia.accountsdk.app.api.DnsFetcher;
import cn.brivovia.accountsdk.app.api.EventListener2;
import cn.brivovia.accountsdk.app.api.ImageLoader;
import cn.brivovia.accountsdk.app.api.ImagePicker;
import cn.brivovia.accountsdk.app.api.StatusListener;
import cn.brivovia.accountsdk.app.api.StorageAdapter;
import cn.brivovia.accountsdk.app.api.TokenProvider;

import java.util.ArrayList;
import java.util.List;

public final class SdkConfig {

    /**
     * Starts empty; addEntry appends in call order and keeps duplicates.
     */
    public List<LoginEntry> entries = new ArrayList<>();

    public ImageLoader tokenHandler;
    public StorageAdapter loginCallback;

    public Context context;
    public String appId = "";
    public String channel = "";
    public String packageName = "";
    public String version = "";
    public boolean debugMode = false;

    public StatusListener uiHandler;
    public TokenProvider accountListener;
    public DnsFetcher loginCallbackAlt;
    public AccountProvider accountConfig;
    public ImagePicker errorHandler;
    public EventListener2 serviceTicket;

    public boolean enabled;

    public static final class Builder {

        /**
         * The config field initializer runs before this body, so config is already non-null here.
         */
        public Builder(Context context) {
            config.context = context;
        }

        public SdkConfig config = new SdkConfig();

        public final Builder addEntry(LoginEntry entry) {
            config.entries.add(entry);
            return this;
        }

    }

}
