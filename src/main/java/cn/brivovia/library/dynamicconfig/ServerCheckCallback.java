/*
 * Finishes a config update after the domain parameter check: it applies the data returned by the
 * check and keeps the check time only when nothing was changed.
 */
package cn.brivovia.library.dynamicconfig;

import cn.brivovia.library.network.net.dns.DomainParamChecker;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ServerCheckCallback implements DomainParamChecker.CheckCallback {
    private final long checkTime;
    private final JSONObject localParams;
    final ServerConfigCallback parent;

    ServerCheckCallback(ServerConfigCallback serverConfigCallback, JSONObject localParams2, long checkTime2) {
        this.parent = serverConfigCallback;
        this.localParams = localParams2;
        this.checkTime = checkTime2;
    }

    @Override
    public final void onCheckFinish(String checkResult, String dataFromDomain) {
        try {
            JSONArray serverData = new JSONArray(dataFromDomain);
            this.parent.loader.config.updateConfigData(DynamicConfigLoader.toConfigMap(serverData));
            // The check time is kept only when the checked parameters equal the server's changed
            // set. Otherwise the next request asks again from the older time.
            if (checkResult.equals(this.localParams.toString())) {
                this.parent.loader.simpleStorage.putLong("prefs_dynamic_config_last_check_time", this.checkTime);
            } else {
                StatLogger.e("loadServerConfig onCheckFinish, 下发域名存在不可用参数，不保存更新时间");
            }
        } catch (JSONException e) {
        }
    }
}
