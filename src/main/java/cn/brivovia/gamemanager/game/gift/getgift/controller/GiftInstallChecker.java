/*
 * Decides whether a gift's required game is on the device and, when it is not, prompts the user to
 * download it. checkInstallState reads the gift section of a gift JSON object, asks
 * DownloadBizManager for the installed games asynchronously, and reports one of three install
 * states to the listener under "bundle_install_state", always with result true. showInstallDialog
 * takes such a state, or reads it from the JSON when given 0, builds a minimal Game from the gift
 * section and shows a download dialog for any state other than installed. A game installed from a
 * non-matching package gets different wording. The singleton holds no state.
 */
package cn.brivovia.gamemanager.game.gift.getgift.controller;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import cn.brivovia.gamemanager.DownloadBizManager;
import cn.brivovia.gamemanager.InstalledGameVo;
import cn.brivovia.gamemanager.ItemsCallback;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.model.game.Base;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.ToastUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 礼包安装状态检测者
 */
public class GiftInstallChecker {

    /**
     * 0 means no installed game matched the gameId; 1 means the gameId matched but the package
     * lacks the accepted suffix; 2 means a matching package was found, no game is needed, or the
     * installed list was empty.
     */
    private static final int STATE_UNKNOWN = 0;

    private static final int STATE_NG_GAME = 1;

    private static final int STATE_INSTALLED = 2;

    private static GiftInstallChecker instance;

    /**
     * Lazily creates the single instance on the first call.
     */
    public static GiftInstallChecker getInstance() {
        if (instance == null) {
            synchronized (GiftInstallChecker.class) {
                if (instance == null) {
                    instance = new GiftInstallChecker();
                }
            }
        }
        return instance;
    }

    /**
     * 检查礼包需要游戏下载状态
     *
     * @param giftJSONObject
     * @param resultListener
     */
    public void checkInstallState(JSONObject giftJSONObject, final @NonNull IResultListener resultListener) {
        // A null JSON object returns without calling the listener.
        if (giftJSONObject == null) {
            return;
        }
        JSONObject giftInfo = giftJSONObject.optJSONObject(GetGameInnerGiftController.GIFT_INFO_KEY);
        // The needGame flag defaults to true. Gifts that need no game report installed at once,
        // without querying installed games.
        if (!giftInfo.optBoolean(GetGameInnerGiftController.NEED_GAME_KEY, true)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(GetGameInnerGiftController.RESULT_KEY, true);
            bundle.putInt("bundle_install_state", STATE_INSTALLED);
            resultListener.onResult(bundle);
            return;
        }
        // A missing gameId reads as 0.
        final int gameId = giftInfo.optInt("gameId");
        DownloadBizManager.getInstance().getInstalledGames(new ItemsCallback() {
            @Override
            public void onItemsReceived(List<InstalledGameVo> items) {
                // A null or empty installed list reports STATE_INSTALLED, the same as a gift
                // needing no game, so showInstallDialog later shows nothing.
                if (items != null && !items.isEmpty()) {
                    // gameId一致 找到游戏
                    boolean hasGame = false;
                    // 是否已安装9游正版
                    boolean ng = false;
                    for (InstalledGameVo installedGameVo : items) {
                        // The first entry with a matching gameId decides the result; the break
                        // ignores any later entries with the same id.
                        if (installedGameVo.gameId == gameId) {
                            hasGame = true; // 安装了游戏
                            // Only a package ending in .uc or .selberix, in any case, counts as
                            // the 9game edition. Any other package with the same gameId gives
                            // STATE_NG_GAME.
                            if (installedGameVo.packageName != null &&
                                    (installedGameVo.packageName.toLowerCase().endsWith(".uc")
                                            || installedGameVo.packageName.toLowerCase().endsWith(".selberix"))) {
                                ng = true;  // 已安装9游正版
                            }
                            break;
                        }
                    }
                    // Example for gameId 42: installed as "com.foo.uc" gives 2, installed as
                    // "com.foo" gives 1, and absent from a non-empty list gives 0.
                    int state = hasGame ? (ng ? STATE_INSTALLED : STATE_NG_GAME) : STATE_UNKNOWN;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(GetGameInnerGiftController.RESULT_KEY, true);
                    bundle.putInt("bundle_install_state", state);
                    resultListener.onResult(bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(GetGameInnerGiftController.RESULT_KEY, true);
                    bundle.putInt("bundle_install_state", STATE_INSTALLED);
                    resultListener.onResult(bundle);
                }
            }
        });
    }

    /**
     * 显示礼包游戏安装情况弹窗
     *
     * @param currentInstalledState
     * @param giftJSONObject
     */
    public static void showInstallDialog(int currentInstalledState, JSONObject giftJSONObject) {
        // 0 means the caller has no state, so the value stored in the JSON is used. optInt gives 0
        // when that key is absent, which reaches the default branch and shows the plain download
        // dialog.
        if (currentInstalledState == 0) {
            currentInstalledState = giftJSONObject.optInt("bundle_install_state");
        }

        JSONObject giftInfo = giftJSONObject.optJSONObject(GetGameInnerGiftController.GIFT_INFO_KEY);
        JSONObject statInfo = giftJSONObject.optJSONObject(GetGameInnerGiftController.STAT_INFO_KEY);
        String sceneId = giftInfo.optString("sceneId");
        String statId = null;
        if (statInfo != null) {
            statId = statInfo.optString("a1");
        }

        // Only the id and name are set. The name from "needGameName" feeds the dialog text, and
        // the id drives the download.
        Game game = new Game();
        game.base = new Base();
        game.base.gameId = giftInfo.optInt("gameId");
        game.base.name = giftInfo.optString("needGameName");
        // STATE_NG_GAME uses the alternate wording, STATE_INSTALLED shows nothing, and 0 or any
        // other value uses the standard wording.
        switch (currentInstalledState) {
            case STATE_NG_GAME :
                showDownloadDialog(game, sceneId, statId, true);
                break;
            case STATE_INSTALLED :
                break;
            default:
                showDownloadDialog(game, sceneId, statId, false);
                break;
        }
    }

    /**
     * 显示未安装游戏时，要下载游戏的dialog
     *
     * @param game
     * @param sceneId
     * @param statId
     * @param ng
     */
    private static void showDownloadDialog(final Game game, String sceneId, String statId, boolean ng) {
        Application application = GlobalContext.getInstance().getApplication();
        Activity activity = Framework.getInstance().getEnvironment().getCurrentActivity();
        String gameName = game.getGameName();


        // With no name or no activity, a toast is shown instead of the dialog.
        if (TextUtils.isEmpty(gameName) || activity == null) {
            ToastUtil.showToast(application, AppResources.string.get_gift_error);
            return;
        }

        gameName = String.format("<%s>", gameName);
        String tips;

        if (ng) {
            tips = application.getString(AppResources.string.get_gift_please_download_ng_game, gameName);
        } else {
            tips = application.getString(AppResources.string.get_gift_please_download_game, gameName);
        }

        SpannableString spannableString = new SpannableString(tips);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(application.getResources()
                .getColor(AppResources.ColorRes.color_f67b29));

        // 高亮显示gameName
        int gameNameStart;
        int gameNameEnd;
        // In the alternate wording, the highlight starts at a fixed literal phrase rather than at
        // the name, and ends at that start plus the name length plus 4. If the phrase is absent,
        // the start clamps to 0 while the end becomes the name length plus 3.
        if (ng) {
            gameNameStart = tips.indexOf("九游正版");
            gameNameEnd = gameNameStart + gameName.length() + 4;
        } else {
            gameNameStart = tips.indexOf(gameName);
            gameNameEnd = gameNameStart + gameName.length();
        }

        // The end is capped at one below the text length, as in the controller's download dialog.
        spannableString.setSpan(foregroundColorSpan,
                gameNameStart < 0 ? 0 : gameNameStart,
                gameNameEnd >= tips.length() ? (tips.length() - 1) : (gameNameEnd),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ConfirmDialog.Builder builder = ConfirmDialog.Builder.create()
                .setMessage(spannableString);

        // The positive label is the install text for both wordings, and the positive action always
        // starts a download.
        builder.setPositiveText(application.getString(AppResources.string.get_gift_install_game));

        builder.showWithListener(new ConfirmDialog.ActionListener() {
            @Override
            public void onPositive() {
                // The download goes by id only, because the Game built from the JSON carries no
                // package name.
                DownloadBizManager.getInstance().downloadGameById(game.getGameId(), null, null);
            }

            @Override
            public void onNegative() {

            }
        });
    }
}
