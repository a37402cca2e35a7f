/*
 * Serves the game-related web-bridge actions. handleAsync covers actions that answer later through
 * a ResultCallback2: follow state, package state, installed apps, game picking and reservation.
 * handle covers the download, install and launch commands, which return null once their work has
 * been started. Most actions turn the incoming JSON into a Game with Game.parseGameInfoJSONObject,
 * and resolvePackageName decides which package a command targets. Follow and unfollow first
 * require an account login and then call GameService. The simple download path saves an APK under
 * the download directory, shows notifications while it runs, and when it finishes dispatches the
 * install action that GameManagerController handles.
 */
package cn.brivovia.gamemanager;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brivovia.download.core.DownloadStateHelper;
import cn.brivovia.download.DownloadHelper;
import cn.brivovia.download.DownloadHelper2;
import cn.brivovia.download.fore.DownloadItemManager;
import cn.brivovia.download.pojo.DownLoadItemDataWrapper;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.business.common.bridge.BridgeHost;
import cn.brivovia.gamemanager.business.common.bridge.handler.BridgeHandler;
import cn.brivovia.gamemanager.business.common.bridge.handler.BridgeHandler.ResultCallback2;
import cn.brivovia.gamemanager.business.common.bridge.handler.BridgeHandlerBase;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.download.view.DownloadNotification;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.model.game.service.FollowGameResult;
import cn.brivovia.gamemanager.model.game.service.GameService;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.AppLaunchUtils;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.util.JsonUtils;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.reserve.ReserveUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

@BridgeHandler.BridgeMethods(names = {
        BridgeGameHandler.CHOOSE_GAME_ACTION,
        BridgeGameHandler.START_DOWNLOAD_APP_ACTION,
        BridgeGameHandler.RESUME_DOWNLOAD_APP_ACTION,
        BridgeGameHandler.STOP_DOWNLOAD_APP_ACTION,
        BridgeGameHandler.INSTALL_APP_ACTION,
        BridgeGameHandler.STARTUP_APP_ACTION,
        BridgeGameHandler.SUBSCRIBE_GAME_ACTION,
        BridgeGameHandler.GET_PACKAGE_STATE_ACTION,
        BridgeGameHandler.GET_INSTALLED_APP_ACTION,
        BridgeGameHandler.START_SIMPLE_DOWNLOAD_ACTION,
        BridgeGameHandler.FOLLOW_APP_ACTION,
        BridgeGameHandler.UNFOLLOW_APP_ACTION,
        BridgeGameHandler.IS_FOLLOW_APP_ACTION,

})
public class BridgeGameHandler extends BridgeHandlerBase {

    public static final String CHOOSE_GAME_ACTION = "choose_game";
    public static final String START_DOWNLOAD_APP_ACTION = "startDownloadApp";
    public static final String RESUME_DOWNLOAD_APP_ACTION = "resumeDownloadApp";
    public static final String STOP_DOWNLOAD_APP_ACTION = "stopDownloadApp";
    public static final String INSTALL_APP_ACTION = "installApp";
    public static final String STARTUP_APP_ACTION = "startupApp";
    public static final String SUBSCRIBE_GAME_ACTION = "subscribeGame";
    public static final String GET_PACKAGE_STATE_ACTION = "getPackageState";
    public static final String GET_INSTALLED_APP_ACTION = "getInstalledApp";
    public static final String FOLLOW_APP_ACTION = "followApp";
    public static final String UNFOLLOW_APP_ACTION = "unfollowApp";
    public static final String IS_FOLLOW_APP_ACTION = "isFollowApp";
    public static final String START_SIMPLE_DOWNLOAD_ACTION = "startSimpleDownload";

    @Override
    public void handleAsync(@NonNull BridgeHost host, String actionId, JSONObject p, ResultCallback2 callback) {
        if (CHOOSE_GAME_ACTION.equals(actionId)) {
            chooseGame(callback);
        } else if (GET_PACKAGE_STATE_ACTION.equals(actionId)) {
            getPackageState(p, callback);
        } else if (GET_INSTALLED_APP_ACTION.equals(actionId)) {
            getInstalledApps(callback);
        } else if (SUBSCRIBE_GAME_ACTION.equals(actionId)) {
            subscribeGame(p, callback);
        } else if (FOLLOW_APP_ACTION.equals(actionId)) {
            followGame2(p, callback);
        }else if (UNFOLLOW_APP_ACTION.equals(actionId)) {
            unfollowGame(p, callback);
        }else if (IS_FOLLOW_APP_ACTION.equals(actionId)) {
            checkFollowed(p, callback);
        } else {
            // Async actions not matched above go to the base class.
            super.handleAsync(host, actionId, p, callback);
        }
    }

    @Override
    public Object handle(@NonNull BridgeHost host, String actionId, JSONObject p) {
        Object object = null;
        if (START_DOWNLOAD_APP_ACTION.equals(actionId)) {
            object = startDownload(p);
        } else if (RESUME_DOWNLOAD_APP_ACTION.equals(actionId)) {
            object = resumeDownload(p);
        } else if (STOP_DOWNLOAD_APP_ACTION.equals(actionId)) {
            object = stopDownload(p);
        } else if (INSTALL_APP_ACTION.equals(actionId)) {
            object = installApp(p);
        } else if (STARTUP_APP_ACTION.equals(actionId)) {
            object = startupApp(p);
        } else if (START_SIMPLE_DOWNLOAD_ACTION.equals(actionId)) {
            object = startSimpleDownload(p);
        }
        // Stays null for unmatched actions, and every matched action also returns null, so callers
        // learn nothing about the outcome from this value.
        return object;
    }

    // When the game JSON does not parse, the method returns and the callback is never called.
    private void followGame2(JSONObject jsonObject, final ResultCallback2 callback) {
        final Game game = Game.parseGameInfoJSONObject(JsonUtils.toJsonObject(jsonObject));
        if (game == null) {
            return;
        }
        // The follow request is sent only after the login succeeds; cancelling or failing the
        // login reports false.
        AccountFacade.getService().login(LoginTarget.create("h5"), new LoginListener() {
            @Override
            public void onLoginSucceed() {
                GameService.getInstance().followGame(game.getGameId(), true, new DataCallback<FollowGameResult>() {
                    @Override
                    public void onSuccess(FollowGameResult followGameResult) {
                        // Any successful response is reported as true; the FollowGameResult itself
                        // is not read.
                        callback.onResult(true, "", "");
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        callback.onResult(false, "", "");
                    }
                });
            }

            @Override
            public void onLoginCancel() {
                callback.onResult(false, "", "");
            }

            @Override
            public void onLoginFailed(String msg, int code, String response) {
                callback.onResult(false, "", "");
            }
        });
    }

    private void unfollowGame(JSONObject jsonObject, final ResultCallback2 callback) {
        final Game game = Game.parseGameInfoJSONObject(JsonUtils.toJsonObject(jsonObject));
        if (game == null) {
            return;
        }

        AccountFacade.getService().login(LoginTarget.create("h5"), new LoginListener() {
            @Override
            public void onLoginSucceed() {
                // Passing false to followGame makes it an unfollow. Unlike the follow path, the
                // reply comes from the result's isSuccess flag.
                GameService.getInstance().followGame(game.getGameId(), false, new DataCallback<FollowGameResult>() {
                    @Override
                    public void onSuccess(FollowGameResult followGameResult) {
                        callback.onResult(followGameResult.isSuccess, "", "");
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        callback.onResult(false, "", "");
                    }
                });
            }

            @Override
            public void onLoginCancel() {
                callback.onResult(false, "", "");
            }

            @Override
            public void onLoginFailed(String msg, int code, String response) {
                callback.onResult(false, "", "");
            }
        });


    }

    // Unlike follow and unfollow, this query does not ask for a login first.
    private void checkFollowed(JSONObject jsonObject, final ResultCallback2 callback) {
        Game game = Game.parseGameInfoJSONObject(JsonUtils.toJsonObject(jsonObject));
        if (game == null) {
            return;
        }
        NGRequest
                .createMtop("mtop.brivovia.cscore.userFollowGame.isFollow")
                .put("gameId", game.getGameId())
                .execute(new DataCallback<String>() {

                    @Override
                    public void onSuccess(String s) {
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(s);
                        if (jsonObject != null) {
                            // getIntValue returns 0 when the key is missing, so only an explicit
                            // value of 1 counts as followed.
                            int followed = jsonObject.getIntValue("followed");
                            callback.onResult(followed == 1, "", "");
                        } else {
                            callback.onResult(false, "", "");
                        }
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        callback.onResult(false, "", "");
                    }
                });
    }

    private void chooseGame(final ResultCallback2 callback) {
        Bundle bundle = new Bundle();
        // The type value is passed as it stands to the search fragment, which this method opens
        // for a result.
        bundle.putInt("type", 2);
        Framework.getInstance().getDispatcher().startFragmentForResult("cn.brivovia.gamemanager.modules.community.search.ForumSearchGameFragment", bundle, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                Game game = null;
                if (bundle != null) {
                    // The Game class loader has to be set before getParcelable, because the bundle
                    // must be able to load the Game class to unparcel it.
                    bundle.setClassLoader(Game.class.getClassLoader());
                    game = bundle.getParcelable("result");
                }
                // Success is reported even when the picker returns no bundle, in which case the
                // payload is a null game.
                callback.onResult(true, "", game);
            }
        }, false, false);
    }

    private void getPackageState(final JSONObject json, final ResultCallback2 callback) {
        // Each state is built on a TaskRunner thread, because refreshItemState and the package
        // lookups are done per game.
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                Object gameInfo = json.get("gameInfo");
                if (gameInfo instanceof JSONObject) {
                    callback.onResult(true, "", buildGameState((JSONObject) gameInfo));
                } else if (gameInfo instanceof JSONArray) {
                    callback.onResult(true, "", buildGameStates((JSONArray) gameInfo));
                } else {
                    // A gameInfo that is neither an object nor an array is reported as a failure.
                    callback.onResult(false, "", "");
                }
            }
        });

    }

    private JSONArray buildGameStates(JSONArray gameInfos) {
        if (gameInfos == null || gameInfos.isEmpty()) {
            return new JSONArray();
        }
        int size = gameInfos.size();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < size; i++) {
            // Every array element is expected to be a game object, and the output keeps the input
            // order.
            JSONObject jsonObject = gameInfos.getJSONObject(i);
            jsonArray.add(buildGameState(jsonObject));
        }
        return jsonArray;
    }

    private JSONObject buildGameState(JSONObject gameInfo) {
        Game game = Game.parseGameInfoJSONObject(JsonUtils.toJsonObject(gameInfo));
        DownLoadItemDataWrapper itemDataWrapper = DownLoadItemDataWrapper.wrapper(game);
        // The wrapper's byte counts and speed are refreshed here, before they are read below.
        DownloadItemManager.getInstance().refreshItemState(itemDataWrapper);

        JSONObject result = new JSONObject();
        JSONObject data = new JSONObject();
        int gameType = game.getGameType();
        // A third-party promotion takes priority over gameType. It uses the promotion's file size
        // and the package chosen by resolvePackageName, where the type-1 branch uses the wrapper's
        // size and the game's own package.
        if (game.thirdPartyPromotion != null) {
            data.put("downloadedBytes", itemDataWrapper.getDownloadBytes());
            data.put("fileSize", game.thirdPartyPromotion.getFileSize());
            data.put("downloadSpeed", itemDataWrapper.getDownloadSpeed());
            data.put("network", NetworkStateManager.getNetworkState().getName());
            result.put("data", data);
            result.put("state", DownloadStateHelper.getPackageState(GlobalContext.getInstance().getApplication(), game.getGameId(), resolvePackageName(game), game.getVersionCode()));
        } else if (gameType == 1) {
            data.put("downloadedBytes", itemDataWrapper.getDownloadBytes());
            data.put("fileSize", itemDataWrapper.getFileSize());
            data.put("downloadSpeed", itemDataWrapper.getDownloadSpeed());
            data.put("network", NetworkStateManager.getNetworkState().getName());
            result.put("data", data);
            result.put("state", DownloadStateHelper.getPackageState(GlobalContext.getInstance().getApplication(), game.getGameId(), game.getPackageName(), game.getVersionCode()));
        } else if (gameType == 2) {
            // Only the first two branches add a data object; types 2 and others carry a bare state
            // code.
            result.put("state", "400");
        } else { // 默认值
            result.put("state", "1");
        }
        // These identity fields are added in every branch, and pkgName is always the game's own
        // package, even when the state was looked up under a third-party package.
        result.put("gameIcon", game.getIconUrl());
        result.put("gameId", game.getGameId());
        result.put("pkgName", game.getPackageName());
        return result;
    }

    private void getInstalledApps(final ResultCallback2 callback) {
        DownloadBizManager.getInstance().getInstalledGames(new ItemsCallback() {

            @Override
            public void onItemsReceived(List<InstalledGameVo> games) {
                if (games != null && !games.isEmpty()) {
                    JSONArray jsonArray = new JSONArray();
                    for (InstalledGameVo game : games) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("gameId", game.gameId);
                        jsonObject.put("packageName", game.packageName);
                        jsonArray.add(jsonObject);
                    }
                    callback.onResult(true, "", jsonArray);
                } else {
                    // An empty or null list is answered with the string "[]" instead of a
                    // JSONArray, so the payload type depends on the case.
                    callback.onResult(true, "", "[]");
                }
            }
        });
    }

    private Object startDownload(JSONObject json) {
        DownLoadItemDataWrapper dataWrapper = DownLoadItemDataWrapper.wrapper(Game.parseGameInfoJSONObject(JsonUtils.toJsonObject(json)));
        // Download statistics come from the statInfo array, where the subscribe path reads a
        // single statInfo object.
        Bundle bundle = buildStatBundleList(json);
        DownloadHelper.startDownload(dataWrapper, bundle, null);
        return null;
    }

    private Object resumeDownload(JSONObject json) {
        Game game = Game.parseGameInfoJSONObject(JsonUtils.toJsonObject(json));
        // Resume, stop and install all target the package from resolvePackageName, so a
        // promotion's third-party package replaces the game's own one.
        DownloadHelper.resumeDownload(game.getGameId(), resolvePackageName(game));
        return null;
    }

    private Object stopDownload(JSONObject json) {
        Game game = Game.parseGameInfoJSONObject(JsonUtils.toJsonObject(json));
        DownloadHelper.stopDownload(game.getGameId(), resolvePackageName(game));
        return null;
    }

    private Object installApp(JSONObject json) {
        Game game = Game.parseGameInfoJSONObject(JsonUtils.toJsonObject(json));
        DownloadHelper.installByGame(game.getGameId(), resolvePackageName(game));
        return null;
    }

    private Object startupApp(JSONObject json) {
        Game game = Game.parseGameInfoJSONObject(JsonUtils.toJsonObject(json));
        // Type 1 dispatches open_one_game and then launches the package, type 2 only shows a
        // toast, and every other type does nothing.
        if (game.getGameType() == 1) {
            Framework.getInstance().getDispatcher().dispatch("open_one_game", new BundleBuilder().putInt("gameId", game.getGameId()).build());
            AppLaunchUtils.launchApp(GlobalContext.getInstance().getApplication(), game.getPackageName());
        } else if (game.getGameType() == 2) {
            ToastUtil.showToast("功能开发中，敬请期待");
        }
        return null;
    }

    // Returns "" for a null game. The promotion's third-party package is used only when it is
    // non-empty; otherwise the game's own package is returned.
    public String resolvePackageName(Game game) {
        if (game == null) {
            return "";
        }
        if (game.thirdPartyPromotion != null
                && !TextUtils.isEmpty(game.thirdPartyPromotion.getThirdPkgName())) {
            return game.thirdPartyPromotion.getThirdPkgName();
        }
        return game.getPackageName();
    }

    private void subscribeGame(JSONObject json, final ResultCallback2 callback) {

        // getIntValue yields 0 when gameId is absent, and that value is passed on unchanged.
        int gameId = json.getIntValue("gameId");
        String from = json.getString("from");
        Bundle stat = buildStatBundle(json);
        ReserveUtils.sendReserveIntent(gameId, from, stat, new IResultListener() {

            @Override
            public void onResult(Bundle bundle) {
                // The reserve result is read from the returned bundle under that key and passed
                // straight to the callback.
                boolean success = BundleArgs.getBoolean(bundle, "bundle_key_reserve_result_success");
                callback.onResult(success, "", "");
            }
        });
    }

    private Bundle buildStatBundleList(JSONObject json) {
        Bundle bundle = new Bundle();
        try {
            JSONArray jsonArray = json.getJSONArray("statInfo");
            if (jsonArray != null && jsonArray.size() > 0) {

                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Entries without an action value are skipped, and all other entries are
                    // merged into one bundle, so later entries overwrite earlier keys. For
                    // [{action:a,x:1},{action:b}] the bundle ends with action=b and x=1.
                    if (jsonObject == null || TextUtils.isEmpty(jsonObject.getString("action"))) {
                        continue;
                    }
                    for (String next : jsonObject.keySet()) {
                        bundle.putString(next, jsonObject.getString(next));
                    }
                }
            }
        } catch (Exception e) {
            // Malformed statistics are only logged, and the download still starts with whatever
            // the bundle holds so far.
            NgLog.w(e);
        }
        return bundle;
    }

    private Bundle buildStatBundle(JSONObject json) {
        Bundle bundle = new Bundle();
        try {
            JSONObject jsonObject = json.getJSONObject("statInfo");
            if (jsonObject != null) {
                for (String next : jsonObject.keySet()) {
                    bundle.putString(next, jsonObject.getString(next));
                }
            }
        } catch (Exception e) {
            NgLog.w(e);
        }
        return bundle;
    }

    private Object startSimpleDownload(JSONObject jsonObject) {
        final Game game = Game.parseGameInfoJSONObject(JsonUtils.toJsonObject(jsonObject));
        // An unparseable game is dropped, and the file I/O runs off the calling thread.
        if (game != null) {
            TaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    simpleDownloadApk(game);
                }
            });
        }
        return null;
    }

    // Canonical paths resolve ".." and symbolic links before the check. Adding the separator stops
    // a sibling such as "/dl2/x" from passing as inside "/dl".
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(dirPath);
    }

    private void simpleDownloadApk(final Game game) {
        try {
            String downloadDir = DownloadHelper.getDownloadDir();
            // The file name is the package name, an underscore and the version code, for example
            // "com.x.y_12.apk".
            String basePath = downloadDir + File.separator + game.getPackageName() + "_" + game.getVersionCode() + ".apk";
            final File targetFile = new File(basePath);
            // A package name that leads outside the download directory, for example one containing
            // "../", ends the method here without downloading.
            if (!isInsideDir(new File(downloadDir), targetFile)) {
                return;
            }
            // mkdirs on the file path creates the missing parent directories and also a directory
            // at the path itself. The delete that follows removes that empty directory or an older
            // file, so the stream can create a new file.
            targetFile.mkdirs();
            if (targetFile.exists()) {
                targetFile.delete();
            }
            // The cast applies before the remainder, so the truncated int can be negative and the
            // id lies between -9999 and 9999. Every notification for this download reuses it.
            final int notifyId = (int) System.currentTimeMillis() % 10000;
            DownloadHelper2.downloadToStreamWithDns(game.getDownLoadUrl(), new FileOutputStream(targetFile), 3, false, new DownloadHelper2.DownloadListener2() {
                @Override
                public void onProgress(long current, long total) {
                    // A total of zero or less means the size is unknown, so no progress
                    // notification is shown. Otherwise, 512 of 2048 bytes gives 25 percent.
                    if (total > 0) {
                        long time = System.currentTimeMillis();
                        int percent = (int) ((current * 100) / total);
                        DownloadNotification.builder().setType(32)
                                .setTitle(game.getGameName())
                                .setContent(FileUtils2.formatPercent(percent))
                                .setProgress(percent)
                                .setNotifyId(notifyId)
                                .setWhen(time)
                                .build()
                                .show();
                    }
                }

                @Override
                public void onFinished() {
                    DownloadNotification.builder().setType(32)
                            .setTitle(game.getGameName())
                            .setContent("下载完成")
                            .setNotifyId(notifyId)
                            .build()
                            .show();
                    if (targetFile != null) {
                        Bundle bundle = new BundleBuilder().putString("filePath", targetFile.getAbsolutePath()).build();
                        // Sends the same action name and filePath key that GameManagerController
                        // uses to start an install from a path.
                        Framework.getInstance().getDispatcher().dispatch("base_biz_msg_install_file", bundle);
                    }
                }

                @Override
                public void onError(Exception e) {
                    DownloadNotification.builder().setType(32)
                            .setTitle(game.getGameName())
                            .setContent("下载失败")
                            .setNotifyId(notifyId)
                            .build()
                            .show();
                    // On failure the partly written file is deleted, so it is not left behind
                    // under the expected name.
                    if (targetFile != null && targetFile.exists()) {
                        targetFile.delete();
                    }
                }
            });
        } catch (Exception e) {
            NgLog.e(e);
        }
    }
}
