/*
 * Holds what the IM core is set up with: context, push client, push config, interceptor,
 * conversation keys and a statistics listener. Callers build one through Builder, which stores the
 * application context of the context they give. Package code can later replace the push client or
 * push config, or fold a newer config in with merge. Whether push is ready depends only on the
 * push client and its options.
 */
package cn.brivovia.im.core;

import android.content.Context;

import cn.brivovia.im.core.callback.ConversationKeys;
import cn.brivovia.im.core.callback.MessageInterceptor;
import cn.brivovia.im.core.stat.MessageStatistics;
import cn.brivovia.im.push.MessageBroker;
import cn.brivovia.im.push.MessageContext;

public class IMConfig {

    /**
     * Builder sets this to the application context of the context it is given.
     */
    private Context context;
    private MessageContext pushClient;
    private MessageBroker pushConfig;
    private MessageInterceptor settings;
    private ConversationKeys storage;
    private MessageStatistics.StatListener callback;

    /**
     * Package-private, so code outside the package gets instances only through Builder.
     */
    IMConfig() {

    }

    public Context getContext() {
        return context;
    }

    public MessageContext getPushClient() {
        return pushClient;
    }

    IMConfig setPushClient(MessageContext pushClient) {
        this.pushClient = pushClient;
        return this;
    }

    public MessageBroker getPushConfig() {
        return pushConfig;
    }

    IMConfig setPushConfig(MessageBroker pushConfig) {
        this.pushConfig = pushConfig;
        return this;
    }

    public MessageInterceptor getSettings() {
        return settings;
    }

    public ConversationKeys getStorage() {
        return storage;
    }

    public MessageStatistics.StatListener getCallback() {
        return callback;
    }

    /**
     * Reads the user id from the push client and returns 0 when none is set.
     */
    public long getUid() {
        if (pushClient != null) {
            return pushClient.getUid();
        }
        return 0;
    }

    /**
     * Non-null fields of other overwrite this config's, except the push client, which is merged
     * into the existing one when there is one; a null other changes nothing.
     */
    void merge(IMConfig other) {
        if (other == null) {
            return;
        }
        if (other.context != null) {
            context = other.getContext();
        }
        if (other.pushClient != null) {
            // Takes other's push client when this config has none; otherwise merges into it.
            if (pushClient == null) {
                pushClient = other.getPushClient();
            } else {
                pushClient.merge(other.getPushClient());
            }
        }
        if (other.pushConfig != null) {
            pushConfig = other.getPushConfig();
        }
        if (other.settings != null) {
            settings = other.getSettings();
        }
        if (other.storage != null) {
            storage = other.getStorage();
        }
        if (other.callback != null) {
            callback = other.getCallback();
        }
    }

    /**
     * True only when a push client exists, it has push options, and those options are enabled;
     * IMManager checks this before data calls and before tearing down.
     */
    public boolean isPushReady() {
        return pushClient != null && pushClient.getPushOptions() != null && pushClient.getPushOptions().isEnabled();
    }

    public static class Builder {

        /**
         * The config under construction, created in the constructor and handed out unchanged by
         * build.
         */
        IMConfig config;

        /**
         * Needs a non-null context, because getApplicationContext is called on it at once.
         */
        private Builder(Context context) {
            config = new IMConfig();
            config.context = context.getApplicationContext();
        }

        public static Builder obtain(Context context) {
            return new Builder(context);
        }

        public Builder setPushClient(MessageContext pushClient) {
            config.pushClient = pushClient;
            return this;
        }

        public Builder setPushConfig(MessageBroker pushConfig) {
            config.pushConfig = pushConfig;
            return this;
        }

        public Builder setSettings(MessageInterceptor settings) {
            config.settings = settings;
            return this;
        }

        public Builder setStorage(ConversationKeys storage) {
            config.storage = storage;
            return this;
        }

        public Builder setCallback(MessageStatistics.StatListener callback) {
            config.callback = callback;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy, so setters called on the builder
         * afterwards still change the built config.
         */
        public IMConfig build() {
            return config;
        }
    }
}
