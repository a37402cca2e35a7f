/*
 * Runs a local HTTP server that browser pages call to make the app open a target. A non-empty hfp
 * parameter goes to PullUpUrlHandler. Otherwise serve reads a numeric action and an id into a
 * PullUpInfo, records stats, passes it to PullUpManager and replies with a JSON callback from
 * BrivoViaClientJSBridge. Any exception falls back to the parent class's response.
 */
package cn.brivovia.gamemanager.pullup;

import android.text.TextUtils;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.hybird.api.bridge.BrivoViaClientJSBridge;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.gamemanager.business.common.storage.cache.KVCacheManager;
import cn.brivovia.library.util.DensityUtil;

import java.io.IOException;

import org.json.JSONObject;

/**
 * 本地WebServer，用来接受H5浏览器的拉起调用.
 */
public final class PullUpSocketService extends HttpServer {
    final PullUpConfig host;

    public PullUpSocketService(PullUpConfig pullUpConfig, int port) {
        super(9998);
        this.host = pullUpConfig;
    }

    @Override
    public final void close() throws IOException {
        super.close();
    }

    @Override
    public final HttpResponse serve(HttpRequest request) {
        try {
            String stringAction;
            String stringGameId;
            String hfp = request.params.get("hfp");
            StatLogger.debug("%s hfp String = " + hfp, "PullUp#");
            HttpResponse httpResponse;
            if (!TextUtils.isEmpty(hfp)) {
                boolean isForeground = AppVersionStep.getInstance().getStorage().getBoolean("prefs_is_app_froground", false);
                // The stored foreground flag maps to mode 2 and background to 1; the handler's
                // response is returned as it is, without the CORS header added in the other
                // branch.
                httpResponse = PullUpUrlHandler.jumpByHfp(hfp, isForeground ? 2 : 1, request.headers.get("origin"));
            } else {
                boolean result = false;
                String errorMessage = null;
                JSONObject data = null;
                // parse params
                stringAction = request.params.get(PullUpConfig.ACTION_KEY);
                // The action comes from the PullUpConfig key, falling back to the plain "action"
                // parameter; if both are missing or non-numeric, parseInt throws and the catch
                // hands the request to the parent class.
                int action = Integer.parseInt(TextUtils.isEmpty(stringAction) ? request.params.get("action") : stringAction);
                // Only actions 1 to 98 start a pull-up; 101 is a query, and any other number gives
                // a false result with no error message or data.
                if (action > 0 && action < 99) {
                    stringGameId = request.params.get(PullUpConfig.GAME_ID_KEY);
                    if (TextUtils.isEmpty(stringGameId)) {
                        stringGameId = request.params.get("gameId");
                    }
                    String stringChId = request.params.get(PullUpConfig.CHANNEL_KEY);
                    PullUpInfo info = new PullUpInfo();
                    info.action = action;
                    info.actionFrom = 1;
                    if (!TextUtils.isEmpty(stringGameId)) {
                        // One id parameter is read according to the action: for example
                        // action=4&gameId=123 sets giftId to 123, actions 5 to 7 treat it as a
                        // share id, and every other action treats it as a game id.
                        if (action == 4) {
                            info.giftId = Long.parseLong(stringGameId);
                        } else if (action == 5
                                || action == 6 || action == 7) {
                            info.shareId = Integer.parseInt(stringGameId);
                        } else {
                            info.gameId = Integer.parseInt(stringGameId);
                        }
                    }

                    // 拉起指定游戏详情页或游戏下载
                    if (info.gameId > 0 || info.giftId > 0 || info.shareId >= 0) {
                        info.setChId(stringChId);// 可为空
                        PullUpManager pullUpManager = PullUpManager.getInstance();

                        if (info.action == 1) {
                            String toPreferences = AppVersionStep.getInstance().getStorage().getString("pref_key_from_notifictions_browser", "");
                            // The game's token is prepended only when the stored string does not
                            // already contain it, so repeated requests for one game add it once.
                            if (!toPreferences.contains(PullUpManager.gameIdToken(info.gameId))) {
                                toPreferences = PullUpManager.gameIdToken(info.gameId) + toPreferences;// 将新的放进去
                            }
                            AppVersionStep.getInstance().getStorage().putString("pref_key_from_notifictions_browser", toPreferences);
                            PullUpManager.unmarkGameShowed(info.gameId);
                            StatManager.getInstance().record(
                                    "detail_game`xqy_gsxz`" + info.gameId + "`" + info.actionFrom, true);
                        }

                        // The share stat is recorded for every accepted pull-up, not only share
                        // actions, with the cached ucid defaulting to 0.
                        StatManager.getInstance().record(
                                "sharerecord`" + info.shareId + "`" + KVCacheManager.getInstance().getKVInt("ucid", 0) + "`" + "0", true);
                        pullUpManager.dispatchPullUp(info);
                        result = true;
                    } else {
                        errorMessage = "传入的gameId无效";
                    }
                } else if (action == 101) {
                    // 查询是否可以设置渠道号
                    result = true;
                    data = new JSONObject();
                    DensityUtil.put(data, "canSetCh", true);
                }

                JSONObject response = BrivoViaClientJSBridge.genCallbackJsonForSocketService(result, errorMessage, data);
                httpResponse = new HttpResponse(response.toString());
                StatLogger.log("SocketService response:" + response.toString());
                // The wildcard CORS header lets pages from any origin read the JSON reply.
                httpResponse.addHeader("Access-Control-Allow-Origin", "*");
            }
            return httpResponse;

        } catch (Exception error) {
            StatLogger.error("%s SocketService error during serve:%s", "PullUp#", error);
            // 出错时交给父类处理
            return super.serve(request);
        }
    }
}
