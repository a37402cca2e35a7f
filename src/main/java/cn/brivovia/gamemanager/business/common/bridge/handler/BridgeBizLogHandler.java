/*
 * Turns a page bizLog call into a stat log entry named by its action, with the args' params object
 * attached.
 */
package cn.brivovia.gamemanager.business.common.bridge.handler;

import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.bridge.BridgeHost;
import cn.brivovia.library.stat.BizLogBuilder;

import com.alibaba.fastjson.JSONObject;

@BridgeHandler.BridgeMethods(
        names = BridgeBizLogHandler.ACTION_BIZ_LOG
)
public class BridgeBizLogHandler extends BridgeHandlerBase {

    public static final String ACTION_BIZ_LOG = "bizLog";

    @Override
    public Object handle(BridgeHost host, String method, JSONObject args) {
        if (ACTION_BIZ_LOG.equals(method) && args != null) {
            String action = args.getString("action");
            if (!TextUtils.isEmpty(action)) {
                BizLogBuilder.ofStat(action).putJson(args.getJSONObject("params")).commit();
                // Returns true once the entry is committed. Missing args or an empty action give
                // null, so the page can tell that nothing was logged.
                return true;
            }
        }
        return null;
    }

}
