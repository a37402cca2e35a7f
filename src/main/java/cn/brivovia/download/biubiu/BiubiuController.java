/*
 * Routes framework messages about Biubiu game info to one BiubiuGameRepository, which is created
 * with the controller and kept for its lifetime. Asynchronous requests arrive through onMessage:
 * preload asks the repository to load, the two lookups answer at once under the key "data", and
 * the download-info query hands the caller's listener to the repository. handleSync answers the
 * same two lookups directly as a Bundle, which is the path the download interceptor uses.
 */
package cn.brivovia.download.biubiu;

import android.os.Bundle;

import cn.brivovia.download.biubiu.model.BiubiuGameRepository;
import cn.brivovia.download.biubiu.pojo.BiubiuGameInfo;
import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.genericframework.bundle.BundleBuilder;

/**
 * Biubiu 管理器
 */
@RegisterMessages(
        messages = {
                "biubiu_preload_game_info",         // 预先加载biubiu相关游戏信息
                "biubiu_get_default_config",        // 获取biubiu默认文案配置信息
                "biubiu_get_game_info",             // 获取biubiu游戏信息
                "biubiu_query_download_info"        // 查询关联biubiu游戏的下载信息
        }
)
public class BiubiuController extends BaseController {
    private BiubiuGameRepository model;

    public BiubiuController() {
        model = new BiubiuGameRepository();
    }

    @Override
    public void onMessage(String action, Bundle bundle, final IResultListener callback) {
        // A null action is dropped without invoking the callback.
        if (action == null) return;
        switch (action) {
            case "biubiu_preload_game_info":
                // Preloading sends no reply, so the callback is never invoked for this action.
                model.loadGameInfos();
                break;
            case "biubiu_get_default_config":
                callback.onResult(new BundleBuilder().putParcelable("data", model.getDefaultGameInfo()).create());
                break;
            case "biubiu_get_game_info": {
                // Bundle.getInt yields 0 when "gameId" is absent, so the repository is then asked
                // about game 0.
                int gameId = bundle.getInt("gameId");
                BiubiuGameInfo gameInfo = model.getGameInfo(gameId);
                callback.onResult(new BundleBuilder().putParcelable("data", gameInfo).create());
                break;
            }
            case "biubiu_query_download_info": {
                int gameId = bundle.getInt("gameId");
                // No reply is built here; the listener is passed on, and any answer comes from the
                // repository.
                model.requestBiubiuInfo(gameId, callback);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public Bundle handleSync(String action, Bundle bundleArgs) {
        if ("biubiu_get_default_config".equals(action)) {
            Bundle bundle = new Bundle();
            BiubiuGameInfo defaultGameInfo = model.getDefaultGameInfo();
            bundle.putParcelable("data", defaultGameInfo);
            return bundle;
        } else if ("biubiu_get_game_info".equals(action)) {
            int gameId = bundleArgs.getInt("gameId");
            BiubiuGameInfo gameInfo = model.getGameInfo(gameId);
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", gameInfo);
            return bundle;
        }

        // Unknown actions get Bundle.EMPTY rather than null, so callers reading "data" from it get
        // null.
        return Bundle.EMPTY;
    }
}
