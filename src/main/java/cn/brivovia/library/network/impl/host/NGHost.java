/*
 * Describes one remote service endpoint: a host string per NGEnv, the selected environment, a
 * timeout value, and observers told when the environment changes. Each constructor call seeds the
 * ONLINE host from its argument. loadConfig then overlays hosts from a bundled JSON resource,
 * registers the instance in NGNetwork.HOST_CONFIG and consults the stored environment name. setEnv
 * switches only to environments that have a host, saves the choice under the service name and
 * notifies observers. getHost and getHost(int) read the current environment's host and redirect it
 * when NetworkSettings has a server base.
 */
package cn.brivovia.library.network.impl.host;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.database.Observable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.NetworkSettings;
import cn.brivovia.library.res.R;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.FileUtils2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * web服务配置
 */
public class NGHost extends Observable<Observer<NGHost>> implements Cloneable {

    /**
     * Consecutive type codes 0 to 5, one for each case of the switch in getHost(int).
     */
    public static final int HOST_TYPE_BIZ = 0;
    public static final int HOST_TYPE_SYS = HOST_TYPE_BIZ + 1;
    public static final int HOST_TYPE_LOG = HOST_TYPE_BIZ + 2;
    public static final int HOST_TYPE_NOTIFY = HOST_TYPE_BIZ + 3;
    public static final int HOST_TYPE_STAT = HOST_TYPE_BIZ + 4;
    public static final int HOST_TYPE_CHECK = HOST_TYPE_BIZ + 5;

    private static final String HTTP_PREFIX = "http://";
    private String mName;
    private NGEnv mEnv = NGEnv.ONLINE;
    /**
     * Insertion-ordered: ONLINE comes first from the constructor, then keys in the order
     * loadConfig reads them.
     */
    private Map<NGEnv, String> mEnvHostMaps = new LinkedHashMap<>();

    public static final NGHost ACCOUNT_SERVICE = new NGHost("", "true");

    public static final NGHost ACCOUNT_CHECK_SERVICE = new NGHost("", "https://api.open.sample-account.example/cas");

    public static final NGHost MTOP_SERVICE = new NGHost("", "");

    public static final NGHost CLIENT_SERVICE = new NGHost("", "");

    public static final NGHost SYSTEM_SERVICE = new NGHost("", "");

    public static final NGHost H5_SERVICE = new NGHost("", "http://play.web.sample-host.example");

    public static final NGHost FILE_SERVICE = new NGHost("", "http://file.assistant.sample-host.example");

    public static final NGHost GUILD_SERVICE = new NGHost("", "http://api.guild.sample-host.example");

    public static final NGHost SNS_SERVICE = new NGHost("", "");

    public static final NGHost MESSAGE_BOX_SERVICE = new NGHost("MESSAGE_BOX服务", "http://message.assistant.sample-host.example");

    public static final NGHost IM_SERVICE = new NGHost("", "");

    public static final NGHost IM_CHAT_SERVICE = new NGHost("", "");

    public static final NGHost IM_DISPATCH_SERVICE = new NGHost("IM_DISPATCH服务", "");

    public static final NGHost PUBLIC_ACCOUNT_SERVICE = new NGHost("", "");

    public static final NGHost STAT_SERVICE = new NGHost("", "http://stat.assistant.sample-host.example");

    public static final NGHost CMS_SERVICE = new NGHost("", "");

    @Deprecated
    public static final NGHost GAME_MANAGER_SERVICE = new NGHost("GAME_MANAGER服务", ".assistant.sample-host.example");

    /**
     * Has no initialiser, so the text read while the constant hosts above are constructed is not
     * reset to null when static initialisation reaches this declaration.
     */
    private static String sHostConfig;

    /**
     * Starts at 30000; setTimeout stores any value without checks.
     */
    private int mTimeout = 30 * 1000; // 默认

    private NGHost(String name, String envHost) {
        this.mName = name;
        // Field initialisers have already run, so mEnv is ONLINE and the argument becomes the
        // ONLINE host.
        put(mEnv, envHost);

        if (name.contains("") || name.contains("")) {
            // When the name check passes, every later notification clears every entry of the
            // shared preferences file opened here.
            registerObserver(new Observer<NGHost>() {
                @Override
                public void onChanged(@Nullable NGHost ngHost) {
                    GlobalContext.getInstance().getApplication()
                            .getSharedPreferences("cn.uc.gamesdk.background", Context.MODE_PRIVATE)
                            .edit()
                            .clear()
                            .apply();
                }
            });
        }

        try {
            // A failed config load is logged as fatal and swallowed, leaving the host with the
            // entries set before the failure, at least the seeded ONLINE one.
            loadConfig(this);
        } catch (Throwable e) { //fatal
            NgLog.fatal(e);
        }

        NgLog.debug("", new Object[0]);
    }

    public static NGHost create(String name, String host) {
        return new NGHost(name, host);
    }

    public String getName() {
        return mName;
    }

    public void setEnv(NGEnv env) {
        // env must not be null, since env.getMode() is called whenever it differs from mEnv.
        // Switching to an environment with no host or an empty one is silently ignored, e.g.
        // setEnv(TEST) without a TEST entry keeps the current environment.
        if (mEnv != env && mEnv.getMode() != env.getMode()) {
            if (TextUtils.isEmpty(mEnvHostMaps.get(env))) {
                return;
            }

            mEnv = env;

            // Persists the choice under the service name, the same key loadConfig reads back.
            GlobalContext.getInstance().getStorage().put(getName(), getEnv().name());
            NgLog.debug("", new Object[0]);

            notifyHostChanged();
        }
    }

    public NGEnv getEnv() {
        return mEnv;
    }

    /**
     * 取当前环境的域名地址
     */
    public String getHost() {
        String host = mEnvHostMaps.get(mEnv);
        // Only a host that contains a colon and starts with "http" is parsed, and it is
        // reformatted only when Uri finds no scheme.
        if (!TextUtils.isEmpty(host) && host.contains(":") && host.startsWith("http")) {
            Uri uri = Uri.parse(host);
            if (TextUtils.isEmpty(uri.getScheme())) {
                host = String.format("", "http", host);
            }
        }
        // 设置了服务器地址（README）时，各服务都指向该地址，保留域名后的路径
        String base = NetworkSettings.getServerBase();
        if (base != null) {
            // With a server base set, an empty host or a bare suffix starting with "." is replaced
            // by the base outright; other hosts go through NetworkSettings.rewrite.
            host = TextUtils.isEmpty(host) || host.startsWith(".") ? base : NetworkSettings.rewrite(host);
        }
        return host;
    }

    public Uri getHostUri() {
        return Uri.parse(getHost());
    }

    @Deprecated
    public String getHost(int type) {
        // The server base overrides the type prefixes entirely.
        if (NetworkSettings.getServerBase() != null) {
            return getHost();
        }
        String host = mEnvHostMaps.get(mEnv);
        // Only suffix hosts starting with "." get a prefix, e.g. HOST_TYPE_LOG turns ".a.b" into
        // "log.a.b"; full hosts are returned as stored, and unknown types throw only on this path.
        if (!TextUtils.isEmpty(host) && host.startsWith(".")) {
            String prefix = "";
            switch (type) {
                case HOST_TYPE_BIZ:
                    prefix = "";
                    break;
                case HOST_TYPE_SYS:
                    prefix = "";
                    break;
                case HOST_TYPE_LOG:
                    prefix = "log";
                    break;
                case HOST_TYPE_NOTIFY:
                    prefix = "notify";
                    break;
                case HOST_TYPE_STAT:
                    prefix = "";
                    break;
                case HOST_TYPE_CHECK:
                    prefix = "check";
                    break;
                default:
                    throw new IllegalArgumentException("Unknown api type:" + type);
            }
            host = prefix + host;
        }
        NgLog.debug("" + host, new Object[0]);
        return host;
    }

    public boolean isTest() {
        return (mEnv == NGEnv.TEST || mEnv == NGEnv.TEST_SANDBOX);
    }

    public int getTimeout() {
        return mTimeout;
    }

    public void setTimeout(int mTimeout) {
        this.mTimeout = mTimeout;
    }

    private void notifyHostChanged() {
        // Iterates the mObservers list inherited from android.database.Observable in registration
        // order, calling each observer on the caller's thread.
        for (Observer<NGHost> observer : mObservers) {
            observer.onChanged(this);
        }
    }

    public void put(NGEnv env, String host) {
        mEnvHostMaps.put(env, host);
    }

    /**
     * Returns the live map, not a copy, so edits change the hosts this instance serves.
     */
    public Map<NGEnv, String> getConfig() {
        return mEnvHostMaps;
    }

    /**
     * 从配置文件里读取具体的域名地址
     */
    private static void loadConfig(NGHost service) {
        if (TextUtils.isEmpty(sHostConfig)) {
            // Read once and kept in the static field for later constructions; an empty result is
            // read again on the next call.
            sHostConfig = FileUtils2.readRawResource(GlobalContext.getInstance().getApplication(),
                    R.raw.host_config);
        }

        if (!TextUtils.isEmpty(sHostConfig)) {
            JSONObject configJson = (JSONObject) JSON.parseObject(sHostConfig);
            if (configJson != null) {
                for (Map.Entry<String, Object> entry : configJson.entrySet()) {
                    // Only the top-level entry whose key equals this service's name is used, and
                    // only when its value is a JSON object.
                    if (TextUtils.equals(service.mName, entry.getKey())) {
                        if (entry.getValue() instanceof JSONObject) {
                            JSONObject envJson = (JSONObject) entry.getValue();

                            for (Map.Entry<String, Object> envEntry : envJson.entrySet()) {

                                // Unknown environment keys are skipped; values go through
                                // String.valueOf, so a JSON number becomes its text and a JSON
                                // null becomes "null".
                                if (NGEnv.contains(envEntry.getKey())) {
                                    service.put(NGEnv.valueOf(envEntry.getKey()),
                                            String.valueOf(envEntry.getValue()));
                                }
                            }
                        }
                    }
                }
            }
        }

        // Adds this host to the shared list unless it is already there; hosts made through create
        // reach this step too.
        if (!NGNetwork.HOST_CONFIG.contains(service)) {
            NGNetwork.HOST_CONFIG.add(service);
        }

        // 从存储器的环境配置
        String envName = GlobalContext.getInstance()
                .getStorage()
                .get(service.getName(), service.mEnv.name());
        // A recognised stored name leads to setEnv(ONLINE), and any stored name other than ONLINE
        // also fires one notification to the observers.
        if (NGEnv.contains(envName)) {
            NGEnv env = NGEnv.valueOf(envName);
            service.setEnv(NGEnv.ONLINE);
            if (env != NGEnv.ONLINE) {
                service.notifyHostChanged();
            }
        }
    }
}
