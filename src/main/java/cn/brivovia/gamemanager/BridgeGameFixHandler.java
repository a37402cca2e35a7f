/*
 * Answers two web-bridge actions synchronously: one lists installed games as JSON and the other
 * launches an installed game. handle routes by action name and returns a JSON string built by
 * buildResult, which has the keys data, result and msg. Both actions read the list kept by the
 * InstalledGameManager singleton, so replies reflect whatever that list holds at call time.
 * openGame sends two framework dispatches before it asks AppLaunchUtils to start the package.
 */
package cn.brivovia.gamemanager;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.gamemanager.business.common.bridge.BridgeHost;
import cn.brivovia.gamemanager.business.common.bridge.handler.BridgeHandler;
import cn.brivovia.gamemanager.business.common.bridge.handler.BridgeHandlerBase;
import cn.brivovia.installed.InstalledGameManager;
import cn.brivovia.installed.pojo.InstalledGameInfo;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.AppLaunchUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

@BridgeHandler.BridgeMethods(names = {
        BridgeGameFixHandler.GET_INSTALL_GAME_LIST_ACTION,
        BridgeGameFixHandler.OPEN_GAME_ACTION,
})
public class BridgeGameFixHandler extends BridgeHandlerBase {
    public static final String GET_INSTALL_GAME_LIST_ACTION = "getInstallGameList";
    public static final String OPEN_GAME_ACTION = "openGame";

    @Override
    public Object handle(final BridgeHost host, final String action, final JSONObject params) {
        // Any exception thrown by either action is logged here, so the bridge gets null rather
        // than an error.
        try {
            if (GET_INSTALL_GAME_LIST_ACTION.equals(action)) {
                return getInstallGameList(params);
            } else if (OPEN_GAME_ACTION.equals(action)) {
                return openGame(params);
            }
        } catch (Exception e) {
            NgLog.e(e);
        }
        // Reached for action names other than the two constants, and after a caught exception.
        return null;
    }

    public String getInstallGameList(JSONObject params) {
        boolean result = true;
        String msg = "调用成功";
        JSONObject data = new JSONObject();
        List<InstalledGameInfo> result1;
        JSONArray filteredArray;
        List<InstalledGameInfo> installedGameList;
        try {
            filteredArray = new JSONArray();
            // The optional filter array holds package-name suffixes; when it is missing or empty,
            // every installed game is returned.
            JSONArray jsonArray = params.getJSONArray("filter");
            installedGameList = InstalledGameManager.getInstance().getInstalledGameList();
            result1 = new ArrayList<>();
            if (jsonArray != null && jsonArray.size() > 0) {

                for (int i = 0; i < jsonArray.size(); i++) {
                    String pkgName = jsonArray.getString(i);
                    if (TextUtils.isEmpty(pkgName)) {
                        continue;
                    }
                    for (InstalledGameInfo next : installedGameList) {
                        // This is a suffix test, so the filter "game" matches "a.b.game", and a
                        // game matched by two filter entries is added twice.
                        if (next.packageName.endsWith(pkgName)) {
                            result1.add(next);
                        }
                    }
                }
            } else {
                result1.addAll(installedGameList);
            }
        } catch (Exception e) {
            NgLog.e(e);
            // If the installed list cannot be read, the reply is still the success envelope, with
            // an empty data object.
            return buildResult(result, msg, data).toString();
        }

        try {
            for (InstalledGameInfo next : result1) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("gameId", next.gameId);
                jsonObject.put("gameName", next.gameName);
                jsonObject.put("pkgName", next.packageName);
                jsonObject.put("versionName", next.versionName);
                jsonObject.put("versionCode", next.versionCode);
                filteredArray.add(jsonObject);
            }
            data.put("gameList", filteredArray);
        } catch (Exception e) {
            // Only a failure while converting entries to JSON sets result to false.
            msg = "构建数据失败";
            result = false;
        }
        return buildResult(result, msg, data).toString();
    }

    // Shared envelope for both actions; callers turn it into a string before they return it.
    private JSONObject buildResult(boolean result, String msg, Object data) {
        JSONObject object = new JSONObject();
        object.put("data", data);
        object.put("result", result);
        object.put("msg", msg);
        return object;
    }

    public String openGame(JSONObject params) {
        boolean result = false;
        String msg;
        org.json.JSONObject data = new org.json.JSONObject();
        if (params != null) {
            int gameId = params.getInteger("gameId");
            String pkgName = params.getString("pkgName");
            boolean isInstalled = false;
            // A match whose package equals the current pkgName stops the loop; any other match
            // overwrites pkgName. With entries (5,"a.b") and (5,"c.d") and a request for "x",
            // pkgName becomes "a.b" and then "c.d", so without an exact match the last entry for
            // the id wins.
            for (InstalledGameInfo installedGameInfo : InstalledGameManager.getInstance().getInstalledGameList()) {
                if (installedGameInfo.gameId == gameId) {
                    isInstalled = true;
                    if (!TextUtils.isEmpty(pkgName) && installedGameInfo.packageName.contentEquals(pkgName)) {
                        break;
                    }
                    pkgName = installedGameInfo.packageName;
                }
            }

            if (isInstalled) {
                Bundle launchBundle = new Bundle();
                launchBundle.putString("pkg_name", pkgName);
                // Both dispatches are sent before the actual launch, and the second one carries
                // only the game id.
                Framework.getInstance().getDispatcher().dispatch("base_biz_launch_app", launchBundle);
                Framework.getInstance().getDispatcher().dispatch("open_one_game", new BundleBuilder().putInt("gameId", gameId).build());
                AppLaunchUtils.launchApp(GlobalContext.getInstance().getApplication(), pkgName);
                result = true;
                msg = "调用成功";
            } else {
                msg = "未安装该游戏";
            }
        } else {
            msg = "参数错误";
        }

        return buildResult(result, msg, data).toString();
    }
}
