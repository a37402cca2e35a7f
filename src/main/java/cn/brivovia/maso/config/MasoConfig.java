package cn.brivovia.maso.config;

import com.alibaba.mbg.maga.android.core.MagaWrapper;

/**
 * Switches of the MASO calls.
 */
public final class MasoConfig {

    private MasoConfig() {
    }

    public static final class Settings {

        private static final Settings INSTANCE = new Settings();

        /**
         * MASO calls are used once the gateway SDK is set up; before that the app's older
         * requests serve.
         */
        public volatile boolean enabled;

        private Settings() {
        }

        public static Settings getInstance() {
            INSTANCE.enabled = MagaWrapper.getInstance().getConfig() != null;
            return INSTANCE;
        }
    }
}
