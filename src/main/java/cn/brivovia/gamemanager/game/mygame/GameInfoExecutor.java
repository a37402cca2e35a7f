/*
 * Routes cross-process requests to the installed-games manager, choosing the action from the
 * integer "cmd" in the incoming Bundle. Fire-and-forget commands only trigger the manager and hand
 * the Bundle back unchanged. Query commands clear the same Bundle and put their result into it, so
 * the caller reads the reply from the object it sent. START_GET_INSTALL_REQUEST returns at once
 * and delivers progress and the final result later through the IpcCallback.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.ipc.IpcCallback;
import cn.brivovia.framework.ipc.IpcRequest;
import cn.brivovia.gamemanager.game.gameinfo.model.InstalledGamesManager;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.library.stat.tracking.StatManager;

import java.util.concurrent.ConcurrentHashMap;

public class GameInfoExecutor implements IpcRequest {
    // ----------------------------- 外部调用端在cmd参数中所用到的命令标识
    // 手动识别游戏
    public static final int CHECK_GAME_ID = 0;
    // 检查游戏更新
    public static final int CHECK_GAME_UPDATE_AND_INFO = 1;
    // 进入已安装游戏列表页自动触发的 检查游戏更新
    public static final int CHECK_GAME_UPDATE = 2;
    // 获取已安装游戏列表
    public static final int GET_INSTALLED_GAME_MAP = 3;
    // 根据包名删除已安装游戏
    public static final int REMOVE_INSTALLED_GAME_BY_PKG_NAME = 4;
    // 根据包名从内存实例中拿去游戏安装信息 {@link InstalledGameInfo}
    public static final int GET_NEW_INSTALL_APK_INFO = 5;
    /**
     * The only command that answers asynchronously, through the callback, rather than through the
     * returned Bundle.
     */
    public static final int START_GET_INSTALL_REQUEST = 6;

    private static final String TAG = GameInfoExecutor.class.getSimpleName();
    private Context mContext = null;

    public GameInfoExecutor() {
        mContext = BrivoViaClientApplication.getUpgradedApplication();
    }

    /**
     * The executor is its own IpcRequest, so callers asking for the business object get this
     * instance.
     */
    public IpcRequest getBusiness() {
        return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle handleBusiness(Bundle inOut, IpcCallback ipcCallback) {
        // Bundle.getInt yields 0 when "cmd" is absent, so a Bundle with no "cmd" runs
        // CHECK_GAME_ID.
        int cmd = inOut.getInt("cmd");
        switch (cmd) {
            case CHECK_GAME_ID:
                // The optional "from" string is recorded as the "biz" sub-value of the recognition
                // stat before recognition is triggered.
                final String from = inOut.getString("from");
                StatManager.getInstance().recordWithSub("action_recognize_pkg", "biz", from);
                InstalledGamesManager.getInstance().handleAlarmEvent(1002);
                break;
            // 检查游戏更新
            case CHECK_GAME_UPDATE_AND_INFO:
                InstalledGamesManager.getInstance().handleAlarmEvent(1007);
                break;
            // 进入已安装游戏列表页自动触发的 检查游戏更新
            case CHECK_GAME_UPDATE:
                InstalledGamesManager.getInstance().checkAppUpdate();
                break;
            // 获取已安装游戏列表
            case GET_INSTALLED_GAME_MAP:
                ConcurrentHashMap<String, InstalledGameInfo> installedGameMap = InstalledGamesManager.getInstance()
                        .getInstalledGameListMap();
                // Clearing first drops the caller's input keys such as "cmd", so the reply holds
                // only the map under "installed_game_map".
                inOut.clear();
                inOut.putSerializable("installed_game_map", installedGameMap);
                break;
            //根据包名从安装列表中删除游戏
            case REMOVE_INSTALLED_GAME_BY_PKG_NAME:
                // pkgName and info are declared here and reused by the next case, since all cases
                // share one switch scope.
                String pkgName = inOut.getString("pkg_name");
                InstalledGameInfo info = InstalledGamesManager.getInstance()
                        .removeInstalledGameByPackageName(pkgName);
                inOut.clear();
                // Whatever the manager returns, null included, is stored under "game_info".
                inOut.putParcelable("game_info", info);
                break;
            // 根据包名从内存实例中拿去游戏安装信息 {@link InstalledGameInfo}
            case GET_NEW_INSTALL_APK_INFO:
                pkgName = inOut.getString("pkg_name");
                info = InstalledGamesManager.getInstance().getNewInstallApkInfo(
                        pkgName);
                inOut.clear();
                inOut.putParcelable("game_info", info);
                break;
            case START_GET_INSTALL_REQUEST:
                // The listener wraps each progress value in a new Bundle under IpcRequest.PROGRESS
                // and passes the completion Bundle through untouched, while this method returns
                // inOut with "cmd" still in it.
                InstalledGamesManager.getInstance().startRequestPkg(
                        new InstalledGamesManager.RequestPkgListener() {

                            @Override
                            public void onProgress(int progress) {
                                Bundle result = new Bundle();
                                result.putInt(IpcRequest.PROGRESS, progress);
                                ipcCallback.onProgress(result);
                            }

                            @Override
                            public void onComplete(Bundle ret) {
                                ipcCallback.onFinished(ret);
                            }
                        });
                break;
            // Unknown commands return the input Bundle as it came in.
            default:
                break;
        }
        return inOut;
    }
}
