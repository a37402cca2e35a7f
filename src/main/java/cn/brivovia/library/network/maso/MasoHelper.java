/*
 * Sets up the gateway SDK and holds the environment settings it uses. init2 builds an InitConfig
 * from app, account and location data plus the current EnvConfig. It wraps that in a MagaConfig
 * with this package's logging, cache, DNS and thread-pool pieces, initialises MagaWrapper and
 * registers a service made by sFactory; on the main process it also adds SessionStateInterceptor.
 * The EnvConfig lives in sEnvConfig, which is created lazily with built-in values and replaced by
 * applyEnvConfig. After init2, AccountChangeListener keeps the account values current.
 */
package cn.brivovia.library.network.maso;

import android.content.Context;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.AccountService;
import cn.brivovia.framework.ipc.ProcessInfo;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.security.SecurityGuard;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.cache.CacheStore;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.task.core.pool.ThreadPools;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.JsonUtils;
import cn.brivovia.library.util.UniqueIdHolder;
import cn.brivovia.location.permission.LocationCache;

import com.alibaba.mbg.maga.android.MagaService;
import com.alibaba.mbg.maga.android.core.InitConfig;
import com.alibaba.mbg.maga.android.core.MagaConfig;
import com.alibaba.mbg.maga.android.core.MagaWrapper;
import com.alibaba.mbg.maga.android.core.base.service.IMagaService;
import com.alibaba.mbg.maga.android.core.base.service.NGService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ThreadPoolExecutor;

public class MasoHelper {

    /**
     * Relative asset path joined with File.separator, which gives
     * maga_config/default_maga_config.json on Android.
     */
    private static final String CONFIG_ASSET_PATH = "maga_config" + File.separator + "default_maga_config.json";
    private static EnvConfig sEnvConfig = null;
    /**
     * Set only after MagaWrapper init and service registration both succeed; it stays false if
     * init2 was never called or threw before that point.
     */
    private static boolean sInited = false;
    /**
     * Creates the IMagaService that init2 registers; the default factory builds a MagaService from
     * the context and config.
     */
    private static MagaServiceFactory sFactory = new DefaultMagaServiceFactory();
    /**
     * One shared instance; init2 registers this same object for account status changes.
     */
    private static NotifyListener sAccountListener = new AccountChangeListener();

    /**
     * Reads the asset in one call, using is.available() as the buffer size and the platform
     * default charset. It returns null when opening or reading throws or when the read returns
     * zero or fewer bytes.
     */
    private static String readAssetConfig(Context context) {
        InputStream is = null;
        try {
            is = context.getAssets().open(CONFIG_ASSET_PATH);
            byte[] bytes = new byte[is.available()];
            if (is.read(bytes) > 0) {
                String msg = new String(bytes);
                StatLogger.info("maso >> get config from asset: %s", msg);
                return msg;
            } else {
                StatLogger.warn("maso >> no config content found from asset!");
            }
        } catch (Exception e) {
            StatLogger.warn("maso >> fail to get config from asset!");
            StatLogger.debug(e);
        } finally {
            // A close failure is swallowed so it cannot replace the value already being returned.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    /**
     * Steps run in this order: read the asset, build InitConfig, build and apply MagaConfig,
     * register the service, then copy account values, request a unique id and subscribe to account
     * changes. An exception during SDK setup is logged and swallowed, so the account steps after
     * it still run.
     */
    public static void init2(Context context) {
        StatLogger.info("maso >> initing...");

        String defaultConfig = readAssetConfig(context);
        // A missing or unreadable asset falls back to a built-in JSON gateway list.
        if (defaultConfig == null) {
            defaultConfig = "{\"gateways\":[\"gateway.example\"]}";
        }

        AccountService accountService = AccountManagerProvider.getInstance();
        // Creates the built-in release config on first use, or returns whatever applyEnvConfig
        // last adopted.
        EnvConfig envConfig = getOrCreateEnvConfig();
        StatLogger.debug("maso >> environment config: %s", envConfig);
        StatLogger.debug("maso >> gateway default config: %s", defaultConfig);

        // Env mode is ONLINE only when the config name is exactly "release"; any other name, null
        // included, selects TEST.
        InitConfig initConfig = new InitConfig.Builder(context)
                .setAppName("APP_NAME_PLACEHOLDER")
                .setChannelId(AppUtil.getChannelId(context))
                .setAppVersion("5.3.5.2", 1482)
                .setEnvMode("release".equals(envConfig.name)
                        ? com.alibaba.mbg.maga.android.core.b_2.ONLINE
                        : com.alibaba.mbg.maga.android.core.b_2.TEST)
                .setProtocolEnum(com.alibaba.mbg.maga.android.core.xstate.b.HTTP)
                .setDebugAble(false)
                .setDefaultDomain(envConfig.host).build();

        initConfig.registerMagaGlobalProperty("defaultChFlag", "1");
        initConfig.registerMagaGlobalProperty("appId", "APP_ID_PLACEHOLDER");
        // The account sid goes in as the st property, the same value AccountChangeListener later
        // sets under "st".
        initConfig.registerMagaGlobalProperty("st", accountService.getSid());
        // 地区码
        initConfig.registerMagaGlobalProperty("cityCode", LocationCache.getCityCode());

        try {
            MagaConfig.Builder builder = new MagaConfig.Builder<>()
                    .setInitConfig(initConfig)
                    .setLogHelper(new StatHelper())
                    .setApiCacheDao(new MasoApiCacheDao())
                    .setDnsPolicy(new com.alibaba.mbg.maga.android.core.a_2(true, 1), new MasoDnsQuery())
                    .setThreadPoolExecutor((ThreadPoolExecutor) ThreadPools.getExecutor());
            // When SecurityGuard is ready, the wireless guard key and SecurityCoder are used;
            // otherwise the sign key name and secret from the EnvConfig are used.
            if (SecurityGuard.isInitialized()) {
                builder.setWirelessGuardKey(envConfig.wirelessGuardKey, new SecurityCoder());
            } else {
                builder.setSignKey(envConfig.signKeyName, envConfig.signKeySecret);
            }
            MagaConfig magaConfig = builder.build();

            MagaWrapper.getInstance().init(context, magaConfig);

            // The service comes from sFactory and is built from the same MagaConfig that was
            // passed to MagaWrapper.init.
            IMagaService magaInstance = sFactory.createService(context, magaConfig);
            MagaWrapper.getInstance().registerMagaService(magaInstance);
            sInited = true;
            //Maso处理登录状态
            if (ProcessInfo.getInstance().isMainProcess()) {
                // Only the main process adds SessionStateInterceptor, so other processes never
                // turn session error codes into account messages.
                SessionStateInterceptor interceptor = null;
                interceptor = new SessionStateInterceptor();
                NGService.INSTANCE.addInterceptor(interceptor);
            }
        } catch (Exception e) {
            // An exception thrown before registration leaves sInited false; either way init2 goes
            // on to the account steps below.
            StatLogger.error("maso >> Error on initing maso sdk.");
            StatLogger.info(e);
        }

        // These values go into the same INSTANCE that AccountChangeListener refreshes on each
        // account change.
        com.alibaba.mbg.maga.android.core.base.a_2 appContext = com.alibaba.mbg.maga.android.core.base.a_2.INSTANCE;
        appContext.a(accountService.getUcid());
        appContext.k = accountService.getAst();
        appContext.a("sid", accountService.getUserName());

        UniqueIdHolder.requestUniqueId(new UuidCallback(), -1);
        // Registered after setup, so each later account change re-pushes ucid, ast, sid and st
        // through AccountChangeListener.
        GenericFramework.getInstance().getMessageCenter().registerNotification("base_biz_account_status_change", sAccountListener);
        StatLogger.info("maso >> init complete");
    }

    private static final class DefaultMagaServiceFactory implements MagaServiceFactory {
        @Override
        public IMagaService createService(Context context, MagaConfig config) {
            return new MagaService(context, config);
        }
    }

    /**
     * True once init2 has registered the service; nothing here ever sets it back to false.
     */
    public static boolean isInited() {
        return sInited;
    }

    public static EnvConfig getEnvConfig() {
        return getOrCreateEnvConfig();
    }

    /**
     * Double-checked locking: the first, unlocked check skips the lock once a config exists, and
     * the second check inside the lock stops two threads from both creating one.
     */
    private static EnvConfig getOrCreateEnvConfig() {
        if (sEnvConfig == null) {
            synchronized (MasoHelper.class) {
                if (sEnvConfig == null) {
                    EnvConfig localConfig = new EnvConfig();
                    localConfig.name = "release";
                    localConfig.host = "gateway.example";
                    localConfig.wirelessGuardKey = "WIRELESS_GUARD_KEY_PLACEHOLDER";
                    localConfig.signKeyName = "SIGN_KEY_NAME_PLACEHOLDER";
                    localConfig.signKeySecret = "SIGN_KEY_SECRET_PLACEHOLDER";
                    sEnvConfig = localConfig;
                }
            }
        }
        return sEnvConfig;
    }

    /**
     * Returns true only when a complete config differs from the current one. It persists every
     * complete config and adopts a changed one as sEnvConfig.
     */
    public static boolean applyEnvConfig(EnvConfig config) {
        // Worked case: a config whose five fields all pass the check and that equals sEnvConfig is
        // still saved under prefs_key_maso_config, but the method returns false and leaves the
        // cache alone. Change only host and the cache is cleared and true is returned. A null or
        // incomplete config is neither saved nor adopted.
        boolean legal = false;
        if (config != null &&
                !com.alibaba.mbg.maga.android.core.util.g.a(config.name) &&
                !com.alibaba.mbg.maga.android.core.util.g.a(config.host) &&
                !com.alibaba.mbg.maga.android.core.util.g.a(config.wirelessGuardKey) &&
                !com.alibaba.mbg.maga.android.core.util.g.a(config.signKeyName) &&
                !com.alibaba.mbg.maga.android.core.util.g.a(config.signKeySecret)) {
            legal = true;
        }
        if (legal) {
            String configJson = JsonUtils.toJsonString(config);
            AppVersionStep.getInstance().getStorage().putString("prefs_key_maso_config", configJson);
            // equals compares all five fields, so a change in one key field alone also counts as a
            // new config and clears the cache.
            if (!config.equals(sEnvConfig)) {
                StatLogger.info("maso >> apply new env config: %s", config);
                CacheStore cacheStore = DbManager.getDao(CacheStore.class);
                cacheStore.clear(); // 新、旧配置不一致， 删除所有缓存
                sEnvConfig = config;
                return true;
            }
        }
        return false;
    }

    /**
     * One gateway environment; its public fields are set directly, and equality covers all five of
     * them.
     */
    public static final class EnvConfig {
        public String name;
        public String host;
        public String wirelessGuardKey;
        public String signKeyName;
        public String signKeySecret;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            EnvConfig config = (EnvConfig) o;

            if (name != null ? !name.equals(config.name) : config.name != null) return false;
            if (host != null ? !host.equals(config.host) : config.host != null) return false;
            if (wirelessGuardKey != null ? !wirelessGuardKey.equals(config.wirelessGuardKey) : config.wirelessGuardKey != null)
                return false;
            if (signKeyName != null ? !signKeyName.equals(config.signKeyName) : config.signKeyName != null)
                return false;
            return signKeySecret != null ? signKeySecret.equals(config.signKeySecret) : config.signKeySecret == null;

        }

        @Override
        public int hashCode() {
            // 31-multiplier hash over the same five fields that equals compares, with a null field
            // counting as 0, so equal configs hash equally.
            int result = name != null ? name.hashCode() : 0;
            result = 31 * result + (host != null ? host.hashCode() : 0);
            result = 31 * result + (wirelessGuardKey != null ? wirelessGuardKey.hashCode() : 0);
            result = 31 * result + (signKeyName != null ? signKeyName.hashCode() : 0);
            result = 31 * result + (signKeySecret != null ? signKeySecret.hashCode() : 0);
            return result;
        }

        /**
         * Only name and host are printed, so logging a config with %s, as this class does, shows
         * neither key field.
         */
        @Override
        public String toString() {
            return "EnvConfig{" +
                    "name='" + name + '\'' +
                    ", host='" + host + '\'' +
                    '}';
        }
    }

    /**
     * Creates the IMagaService that init2 registers with MagaWrapper.
     */
    public interface MagaServiceFactory {
        IMagaService createService(Context context, MagaConfig config);
    }

    public static class EnvConfigPair {
        public EnvConfig primary;
        public EnvConfig secondary;
    }
}
