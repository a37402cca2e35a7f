/*
 * Answers IPC requests about identified games. It reads the integer "cmd" from the incoming
 * Bundle, delegates to the IdentifyGameManager singleton, and returns the same Bundle object as
 * the reply, cleared and refilled for the query commands.
 */
package cn.brivovia.installed.core;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.installed.constants.InstalledGameConstants;
import cn.brivovia.installed.pojo.InstalledGameInfo;
import cn.brivovia.library.ipc.IIPCBusiness;
import cn.brivovia.library.ipc.IIPCCallback;
import cn.brivovia.library.status.GlobalContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GameInfoExecutor implements IIPCBusiness {

    private static final String TAG = "GameInfoExecutor";
    /**
     * Command codes compared against the "cmd" value; callers in other processes must put exactly
     * these numbers into the request Bundle.
     */
    public static final int CHECK_GAME_ID = 0;
    public static final int CHECK_GAME_UPDATE_AND_INFO = 1;
    public static final int CHECK_GAME_UPDATE = 2;
    public static final int GET_INSTALLED_GAME_MAP = 3;
    public static final int FORCE_REFRESH = 6;
    public static final int CHECK_INIT = 7;
    private Context mContext;

    public GameInfoExecutor() {
        mContext = GlobalContext.getInstance().getApplication();
    }

    @Override
    public Bundle handleBusiness(Bundle params, IIPCCallback callback) {

        // Bundle.getInt returns 0 when "cmd" is absent, so a request without it falls into the
        // CHECK_GAME_ID branch.
        int cmd = params.getInt("cmd");
        switch (cmd) {
            case CHECK_GAME_ID:
                break;

            case CHECK_GAME_UPDATE_AND_INFO:
                break;

            case CHECK_GAME_UPDATE:
                break;

            case GET_INSTALLED_GAME_MAP:
                Map<String, InstalledGameInfo> map = IdentifyGameManager.getInstance().getInstalledGames();
                params.clear();
                // The cast holds because the manager's map is created as a ConcurrentHashMap,
                // which is Serializable; the map is cleared out of params first, so the reply
                // carries only this entry.
                params.putSerializable(InstalledGameConstants.BUNDLE_KEY_GAME_MAP, (ConcurrentHashMap<String, InstalledGameInfo>) map);
                break;

            case FORCE_REFRESH:
                // The reply is the unchanged request Bundle; the sync outcome reaches listeners
                // later through the GAME_CHANGED_ACTION broadcast.
                IdentifyGameManager.getInstance().forceSync();
                break;

            case CHECK_INIT:
                params.clear();
                params.putBoolean(InstalledGameConstants.BUNDLE_KEY_INITED, IdentifyGameManager.getInstance().isInitComplete());
                break;
        }

        return params;
    }

    @Override
    public IIPCBusiness getBusiness() {
        return this;
    }
}
