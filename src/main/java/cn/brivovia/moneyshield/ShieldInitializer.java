package cn.brivovia.moneyshield;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.brivovia.library.util.ChannelHelper;

import com.ali.money.shield.sdk.config.Config;
import com.ali.money.shield.sdk.utils.QdLog;

/**
 * Sets the junk-clean SDK up at application start: the app's version and channel, the HTTP
 * gateway for rule updates, and debug logging for debuggable builds. The app holds no key of the
 * rule server and no server address, so rule updates end in the SDK's error path.
 */
public final class ShieldInitializer {

    private ShieldInitializer() {
    }

    public static void init(final Context context) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        QdLog.debug = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        Config.init(app, new Config.DataProvider() {
            @Override
            public String getProductVersion() {
                try {
                    PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
                    return info.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    return "";
                }
            }

            @Override
            public boolean isSupportGlobal() {
                return false;
            }

            @Override
            public String getTTID() {
                return ChannelHelper.getChannelId(app);
            }

            @Override
            public int getEnvType() {
                return 0;
            }

            @Override
            public String getAppKey() {
                return "";
            }

            @Override
            public String getAuthCode() {
                return "";
            }

            @Override
            public String getDomain() {
                return "";
            }
        }, Config.NETWORK_HTTP);
    }
}
