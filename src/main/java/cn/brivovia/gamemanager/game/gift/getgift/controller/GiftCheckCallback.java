/*
 * Turns the result of the gift eligibility check into the next step of the gift flow on
 * GetGameInnerGiftController. A positive result moves on to choosing a game area. A negative
 * answer or a request error picks, by checkType and type, between a membership tip, a login
 * prompt, an open-game prompt or an error dialog. GiftStatistics logs failures with code 0 when no
 * bundle arrives and code 3 on a request error.
 */
package cn.brivovia.gamemanager.game.gift.getgift.controller;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gift.stat.GiftStatistics;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BundleCallback;

import elritia.wk.R;

final class GiftCheckCallback implements BundleCallback {

    final GetGameInnerGiftController controller;
    final String sceneId;
    final Game game;
    final IResultListener result;
    final int checkType;

    GiftCheckCallback(GetGameInnerGiftController controller, String sceneId, Game game, IResultListener result, int checkType) {
        this.controller = controller;
        this.sceneId = sceneId;
        this.game = game;
        this.result = result;
        this.checkType = checkType;
    }

    @Override
    public void onRequestFinished(Bundle bundle) {
        // A missing bundle is treated as a failed request, not as a negative answer.
        if (bundle == null) {
            GetGameInnerGiftController.showErrorDialog(GetGameInnerGiftController.getAppString(R.string.get_gift_error));
            GiftStatistics.recordError(0, sceneId, game, "checkResult", -1);
            return;
        }
        if (bundle.getBoolean("result", false)) {
            controller.showSelectGameAreaDialog(result, game, sceneId, checkType);
        } else {
            String msg = "";
            // A missing checkType reads as -1 and matches no branch, so the server's message ends
            // up in the open-game dialog.
            int tempCheckType = bundle.getInt("checkType", -1);
            if (tempCheckType == 5) {
                int type = bundle.getInt("type", -1);
                msg = bundle.getString("msg");
                // For checkType 5, only types 1 to 3 get the member tips dialog. Any other type
                // drops to the open-game dialog below with the same msg.
                if (type == 1 || type == 2 || type == 3) {
                    controller.showMemberTipsDialog(type, msg, game, sceneId);
                    return;
                }
            } else if (tempCheckType == 3 || tempCheckType == 2) {
                controller.showOpenGameDialog(sceneId, game, GetGameInnerGiftController.getAppString(R.string.get_gift_login_tips));
                return;
            }
            controller.showOpenGameDialog(sceneId, game, bundle.getString("msg"));
        }
    }

    @Override
    public void onRequestError(Request request, long code, int httpCode, String errorMessage) {
        String content = errorMessage;
        // Here checkType and type come from the request rather than a response bundle. Unlike the
        // success path, an unmatched case ends in the error dialog plus a statistics record.
        int tempCheckType = request.getInt("checkType");
        if (tempCheckType == 5) {
            int type = request.getInt("type");
            content = errorMessage;
            if (type == 1 || type == 2 || type == 3) {
                controller.showMemberTipsDialog(type, content, game, sceneId);
                return;
            }
        } else if (tempCheckType == 3 || tempCheckType == 2) {
            controller.showOpenGameDialog(sceneId, game, GetGameInnerGiftController.getAppString(R.string.get_gift_login_tips));
            return;
        }
        GetGameInnerGiftController.showErrorDialog(errorMessage);
        GiftStatistics.recordError(3, sceneId, game, "checkError", -1);
    }

}
