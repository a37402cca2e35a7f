/*
 * Returns the sns_server string resource for every type and for H5. The value is read once into a
 * static field at class load, and nothing updates it afterward.
 */
package cn.brivovia.library.network.net.host;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.status.GlobalContext;

public class SNSServerApiHost implements ApiHost {

    private static String mHostBiz;

    static {
        mHostBiz = GlobalContext.getInstance().getApplication().getString(AppResources.string.sns_server);
    }

    @Override
    public String getHost() {
        return mHostBiz;
    }

    @Override
    public String getHost(int type) {
        return getHost();
    }

    @Override
    public String getH5Host() {
        return getHost();
    }
}
