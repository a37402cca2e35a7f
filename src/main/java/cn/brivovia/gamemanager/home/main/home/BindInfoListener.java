/*
 * Handles the reply to the bought-user-info request that SignInCallback sends after login, and
 * picks the next step of a paid download. A transport failure, or a business state of 404, reports
 * an error, shows a network toast and tracks a failure stat. Otherwise the Status matching the
 * game id, if there is one, is stored on the game. A bought game then either reports status 1 or
 * opens a bind prompt, and an unbought game with bind status NO_BIND_ONE_UT reports 0. All other
 * cases track the pay stat and call DownloadButtonClickHelper.createOrder.
 */
package cn.brivovia.gamemanager.home.main.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.base.pojo.Status;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.tracking.StatTracker;
import cn.brivovia.library.uilib.adapter.dialog.base.CommonDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.feedback.FeedbackDialogBuilder;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

import java.util.ArrayList;
import java.util.Iterator;

final class BindInfoListener implements RequestManager.RequestListener2 {
    final SignInCallback signInCallback;

    BindInfoListener(SignInCallback signInCallback) {
        this.signInCallback = signInCallback;
    }

    @Override
    public void onRequestError(Request param, Bundle bundle, int errcode, int subErrCode, String msg2) {
        // The callback gets the raw server message, while the user sees only the generic
        // network-failure toast.
        this.signInCallback.callback.onError(msg2);
        StatTracker.getInstance().track("btn_get_bind_info_fail", this.signInCallback.statSource, String.valueOf(this.signInCallback.gameId));
        DensityUtil.showToast(R.string.txt_net_work_fail_3);
    }

    @Override
    public void onRequestFinished(Request r, Bundle bundle) {
        Status payStatus = null;
        // Read before the 404 check. It may be null or empty, and in that case any payment status
        // already on the game is kept.
        ArrayList<Status> statusList = bundle.getParcelableArrayList("game_InfoList");
        int retCode = bundle.getInt("game_biz_state");
        // A 404 business state counts as a failure even though the request itself finished. The
        // callback gets an empty message here.
        if (retCode == 404) {
            this.signInCallback.callback.onError("");
            DensityUtil.showToast(R.string.txt_net_work_fail_3);
            StatTracker.getInstance().track("btn_get_bind_info_fail", this.signInCallback.statSource, String.valueOf(this.signInCallback.gameId));
            return;
        }
        StatTracker.getInstance().track("btn_get_bind_info_succ", this.signInCallback.statSource, String.valueOf(this.signInCallback.gameId));
        // Only the first Status whose game id equals the requested id is used. A list with no
        // match leaves the game unchanged.
        if (statusList != null && statusList.size() > 0) {
            Iterator<Status> it = statusList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Status status = it.next();
                if (status.getGameId() == this.signInCallback.gameId) {
                    payStatus = status;
                    break;
                }
            }
            if (payStatus != null) {
                this.signInCallback.game.setPaymentStatus(payStatus);
            }
        }
        // With no payment status at all, control falls through to the pay stat and order creation
        // at the end.
        if (!this.signInCallback.game.isNullPaymentStatus()) {
            if (this.signInCallback.game.isUcIdBought()) {
                // A bound status of EQUAL_CURRENT_UT ends the flow with status 1, with no dialog
                // and no order.
                if (this.signInCallback.game.getBindStatus() == Status.EQUAL_CURRENT_UT) {
                    this.signInCallback.callback.onStatusChanged(1);
                    return;
                }
                int gameId = this.signInCallback.game.getGameId();
                DownloadButtonClickHelper.PayCallback payCallback = this.signInCallback.callback;
                DownLoadItemDataWrapper downLoadItemDataWrapper = this.signInCallback.wrapper;
                Context context = BrivoViaClientApplication.getUpgradedApplication();
                Activity activity = GenericFramework.getInstance().getBizMessenger().getCurrentActivity();
                FeedbackDialogBuilder builder = new FeedbackDialogBuilder(activity);
                // A configured 0 falls back to 5. The number fills the tip text, so a configured 3
                // shows 3 in the message.
                int limitNum = DynamicConfig.getInstance().getInt("pay_max_bind_game_count");
                if (limitNum == 0) {
                    limitNum = 5;
                }
                builder.setTitle(BrivoViaClientApplication.getUpgradedApplication().getResources().getString(R.string.title_tips_status)).setMessage(context.getString(R.string.text_need_bind_game_tip, Integer.valueOf(limitNum))).setCancelable(true).setNegativeButton(context.getString(R.string.btn_text_cancel)).setCanceledOnTouchOutside(true).setPositiveButton(context.getString(R.string.bind));
                CommonDialog.DialogBuilder dialog = new CommonDialog.DialogBuilder<>(activity);
                dialog.contentView = builder.build();
                dialog.cancelable = true;
                dialog.canceledOnTouchOutside = true;
                // The back key does not close this prompt, but a touch outside does.
                dialog.dismissOnBackKey = false;
                // The click listener gets the game id, callback and wrapper captured above, so the
                // bind request can still report back after this method has returned.
                dialog.clickListener = new BindDialogClickListener(payCallback, context, gameId, downLoadItemDataWrapper);
                dialog.gravity = CommonDialog.DialogGravity.CENTER;
                dialog.create().show();
                return;
            } else if (this.signInCallback.game.getBindStatus() == Status.NO_BIND_ONE_UT) {
                this.signInCallback.callback.onStatusChanged(0);
                return;
            }
        }
        // Reached when there is no payment status, or when the game is not bought and its bind
        // status is not NO_BIND_ONE_UT.
        StatTracker.getInstance().track("btn_gamepay", this.signInCallback.statSource, String.valueOf(this.signInCallback.gameId));
        DownloadButtonClickHelper.createOrder(this.signInCallback.wrapper, this.signInCallback.callback, this.signInCallback.statSource);
    }
}
