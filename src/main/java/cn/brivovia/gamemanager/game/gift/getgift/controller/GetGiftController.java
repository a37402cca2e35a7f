/*
 * Decides whether a gift's required game is installed and asks the user to install it when it is
 * not. getInstallState scans the installed-games map for a game id and gives 0 (none), 1 or 2.
 * Waiting listeners sit in a shared list. notifyInstallResult hands each one a single result and
 * then drops it, whether the result comes from InstallStateCallback or from TimeoutHandler.
 * handleGiftResult reads a state from a JSON bundle and may call showDownloadDialog. That dialog's
 * confirm button is wired to DialogButtonListener.
 */
package cn.brivovia.gamemanager.game.gift.getgift.controller;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.base.pojo.Base;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gift.stat.GiftStatistics;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.feedback.FeedbackDialogBuilder;
import cn.brivovia.library.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import elritia.wk.R;

import org.json.JSONObject;

public class GetGiftController {

    /**
     * Lazily created singleton; getInstance uses double-checked locking so only one thread builds
     * it.
     */
    private static GetGiftController instance2;
    /**
     * Listeners waiting for an install result; all access in notifyInstallResult is synchronized
     * on this list.
     */
    public final List<IResultListener> instance = new ArrayList<>();
    /**
     * Pending messages with what 0 act as timeouts for the install check.
     */
    public Handler timeoutHandler = new TimeoutHandler(this);

    public static GetGiftController getInstance() {
        if (instance2 == null) {
            synchronized (GetGiftController.class) {
                if (instance2 == null) {
                    instance2 = new GetGiftController();
                }
            }
        }
        return instance2;
    }

    /**
     * Delivers only if the listener is still registered and then removes it, so a late IPC
     * callback or timeout for the same listener does nothing.
     */
    public void notifyInstallResult(int state, IResultListener listener) {
        synchronized (instance) {
            if (instance.contains(listener)) {
                Bundle extras = new Bundle();
                extras.putBoolean("result", true);
                extras.putInt("bundle_install_state", state);
                listener.onResult(extras);
                instance.remove(listener);
            }
        }
    }

    /**
     * Returns 0 when the map is null, empty or has no entry for gameId.
     */
    public static int getInstallState(int gameId, Map<String, InstalledGameInfo> installedGameList) {
        int installState = 0;
        if (installedGameList != null && installedGameList.size() != 0) {
            List<InstalledGameInfo> installGameInfoList = new ArrayList<>();
            for (InstalledGameInfo installedGameInfo : installedGameList.values()) {
                if (installedGameInfo != null) {
                    if (gameId == installedGameInfo.gameId) {
                        installGameInfoList.add(installedGameInfo);
                    }
                }
            }
            // Starts from the first match, then the loop replaces it with any entry whose isNgPkg
            // is true, the last such entry winning. For example, matches [non-ng, ng] give the ng
            // entry and state 2, while [non-ng] alone gives 1.
            InstalledGameInfo ngInstallGameInfo = installGameInfoList.size() == 0 ? null : installGameInfoList.get(0);
            for (InstalledGameInfo installGameInfo : installGameInfoList) {
                ngInstallGameInfo = installGameInfo.isNgPkg() ? installGameInfo : ngInstallGameInfo;
            }

            if (ngInstallGameInfo != null) {
                if (!ngInstallGameInfo.isNgPkg()) {
                    installState = 1;//已安装非正式版
                } else {
                    installState = 2;//已安装正式版
                }
            }
        }
        return installState;
    }

    /**
     * The state comes from the bundle's "bundle_install_state"; a missing key reads as 0 through
     * optInt. giftInfo must be present, since its fields are read without a null check.
     */
    public static void handleGiftResult(int installState, JSONObject bundle) {
        int state = bundle.optInt("bundle_install_state");
        JSONObject giftInfo = bundle.optJSONObject("giftInfo");
        JSONObject statinfo = bundle.optJSONObject("statInfo");
        String sceneId = giftInfo.optString("sceneId");
        String a1 = statinfo != null ? statinfo.optString("a1") : null;
        Game game = new Game();
        game.base = new Base();
        game.base.gameId = giftInfo.optInt("gameId");
        game.base.name = giftInfo.optString("needGameName");
        // State 1 shows the ng-version prompt, state 2 shows nothing, and any other value shows
        // the plain download prompt.
        switch (state) {
            case 1:
                showDownloadDialog(game, sceneId, null, a1, true);
                break;
            case 2:
                break;
            default:
                showDownloadDialog(game, sceneId, null, a1, false);
                break;
        }
    }

    /**
     * Needs a non-empty game name and a current activity; otherwise it shows an error toast and
     * logs stat type 0 instead of a dialog.
     */
    private static void showDownloadDialog(Game game, String sceneId, DownloadRecord record, String a1, boolean hasInstallNg) {
        AfuBaseApplication app = BrivoViaClientApplication.getUpgradedApplication();
        final Activity activity = GenericFramework.getInstance().getEnvironment().getCurrentActivity();
        String gameName = game.getGameName();
        if (!TextUtils.isEmpty(gameName) && activity != null) {
            String gameTip = String.format("<%s>", gameName);
            String tip;
            if (!hasInstallNg) {
                tip = app.getString(R.string.get_gift_please_download_game, gameTip);
            } else {
                tip = app.getString(R.string.get_gift_please_download_ng_game, gameTip);
            }

            SpannableString highlight = new SpannableString(tip);
            ForegroundColorSpan span = new ForegroundColorSpan(app.getResources().getColor(R.color.color_f67b29));
            int spanStart, spanEnd;

            // The plain prompt highlights the bracketed name. For name "Foo", gameTip is "<Foo>"
            // (5 chars), so if it starts at index 7 the span is 7 to 12. The ng prompt starts at
            // the four-character marker and extends by gameTip length plus those 4 chars.
            if (!hasInstallNg) {
                spanStart = tip.indexOf(gameTip);
                spanEnd = spanStart + gameTip.length();
            } else {
                spanStart = tip.indexOf("\u4e5d\u6e38\u6b63\u7248");
                spanEnd = spanStart + gameTip.length() + 4;
            }
            // Clamping keeps setSpan in range: a missing marker starts at 0, and an end past the
            // text is cut to length minus 1.
            spanStart = spanStart >= 0 ? spanStart : 0;//indexOf未找到时返回-1
            spanEnd = spanEnd < tip.length() ? spanEnd : tip.length() - 1;
            highlight.setSpan(span, spanStart < tip.length() ? spanStart : 0, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            FeedbackDialogBuilder builder = new FeedbackDialogBuilder(activity, R.layout.get_gift_game_state_dialog);
            builder.setMessageVisible(true).setMessage(highlight);
            String buttonText = app.getString(R.string.get_gift_install_game);
            builder.setConfirmText(buttonText).setConfirmVisible(true).setConfirmTextColor(app.getResources().getColor(R.color.color_f67b29)).setCloseVisible(true).setCloseVisible(true);
            // The shown dialog is logged as stat type 2 with the button label.
            GiftStatistics.stat(2, sceneId, game, buttonText, -1);

            CustomDialog.DialogBuilder dialogBuilder = new CustomDialog.DialogBuilder<>(activity);
            dialogBuilder.contentView = builder.build();
            dialogBuilder.cancelable = true;
            dialogBuilder.canceledOnTouchOutside = true;
            // A null record makes the confirm button fetch game detail and start a fresh download;
            // a1 becomes the listener's sceneId.
            dialogBuilder.clickListener = new DialogButtonListener(null, game, a1);
            dialogBuilder.gravity = CustomDialog.DialogGravity.CENTER;
            dialogBuilder.build().show();
        } else {
            DensityUtil.showToast(BrivoViaClientApplication.getUpgradedApplication().getString(R.string.get_gift_error));
            GiftStatistics.stat(0, sceneId, game, "checkGame", -1);
        }
    }
}
