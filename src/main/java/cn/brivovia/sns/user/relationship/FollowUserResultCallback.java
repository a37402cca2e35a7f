/*
 * Handles the reply to a follow request for one target user. Success may show a toast, records the
 * follow in RelationshipModel and treats follow status 3 as a new friend. It then reports
 * result=true to the listener and fires three controller events. Error code 5006405 opens a dialog
 * whose CancelBlacklistDialogCallback reads this object's controller, extras and listener to retry
 * the follow. Any other error shows a status-based message and reports result=false as an error
 * event.
 */
package cn.brivovia.sns.user.relationship;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.MessageBoxDialog;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.gamemanager.model.user.relationship.FollowUserResult;
import cn.brivovia.sns.user.relationship.model.RelationshipModel;

import elritia.wk.R;

final class FollowUserResultCallback implements BaseNetRequest.ResultCallback {

    /**
     * extras is read for bundle_show_toast and param_stat_a1, and a retry from the dialog reuses
     * it.
     */
    FollowUserResultCallback(RelationshipController controller, Bundle extras, String source, long targetUcid, IResultListener listener) {
        this.controller = controller;
        this.extras = extras;
        this.source = source;
        this.targetUcid = targetUcid;
        this.listener = listener;
    }

    final RelationshipController controller;

    final Bundle extras;

    final String source;

    final long targetUcid;

    final IResultListener listener;

    @Override
    public final void onSuccess(Request request, Parcelable result) {
        FollowUserResult followUserResult = (FollowUserResult) result;

        // The toast defaults to on, and callers suppress it by putting false under
        // "bundle_show_toast".
        boolean needShowToast = this.extras.getBoolean("bundle_show_toast", true);
        if (needShowToast) {
            this.controller.showFollowResultToast(this.source, followUserResult);
        }

        RelationshipModel model = RelationshipModel.getInstance();
        {
            // The follow is added whatever follow status the server returned.
            model.addFollow(this.targetUcid);
        }

        // Status 3 is the case treated as a friend. For example, status 3 adds the target to the
        // fans cache and fires friend-added before the generic events, while other statuses skip
        // both.
        if (followUserResult.getFollowStatus() == 3) {
            RelationshipModel.getInstance().addFansCache(this.targetUcid);

            // 通知 friendlist 的状态改变
            Bundle params = new Bundle();
            params.putLong("targetUcid", this.targetUcid);
            this.controller.dispatchEvent(
                "sns_relationship_friend_added", params);
        }

        Bundle resultData = new Bundle();
        resultData.putBoolean("result", true);
        resultData.putParcelable("key_bundle_relationship_result", followUserResult);
        resultData.putLong("targetUcid", this.targetUcid);
        // The listener gets the result first, then three events carry the same Bundle.
        if (this.listener != null) {
            this.listener.onResult(resultData);
        }
        this.controller.dispatchEvent("sns_relationship_follow_user_state_change", resultData);
        this.controller.dispatchEvent("sns_relationship_follow_unfollow_user_state_change",
            resultData);
        this.controller.dispatchEvent("sns_relationship_add_follow_user", resultData);
    }

    @Override
    public final void onError(Request request, long errorCode, int status, final String errMsg) {
        // The 5006405 path sends nothing to the listener or as an event here. The listener hears
        // back only if the dialog's onResult runs the retry.
        if (errorCode == 5006405L) {
            // 被对方拉黑时弹框确认
            String statParam = this.extras.getString("param_stat_a1");
            StatManager.getInstance().recordArgs(
                "dlg_black", statParam);

            final MessageBoxDialog dialog = new MessageBoxDialog(this.controller.host.getActivity(), true);
            String messages = this.controller.host.getContext().getString(R.string.txt_follow_blacklist_confirm_msg);
            dialog.setMessageHtml(messages);
            String buttonTitle2 = this.controller.host.getContext().getString(R.string.txt_follow_user);
            dialog.setButton2Text(buttonTitle2);

            // The dialog callback holds this object and reaches the controller, extras and
            // listener through it.
            dialog.listener = new CancelBlacklistDialogCallback(this, statParam);

            dialog.showDialogWithOptions(true, false);
        } else {

            String message;
            // Status 1 chooses network-unavailable. Otherwise errMsg is used, or server-busy when
            // it is null or empty.
            if (status == 1) {
                message = this.controller.host.getContext().getString(R.string.network_unavailable);
            } else { // 关注失败
                if (!TextUtils.isEmpty(errMsg)) {
                    message = errMsg;
                } else {
                    message = this.controller.host.getContext().getString(R.string.text_server_busy);
                }
            }
            DensityUtil.showToast(message);

            // 构造参数
            FollowUserResult dataResult = new FollowUserResult((int) errorCode, errMsg, -1);
            Bundle resultData = new Bundle();
            resultData.putBoolean("result", false);
            resultData.putParcelable("key_bundle_relationship_result", dataResult);
            resultData.putLong("targetUcid", this.targetUcid);
            // 回调
            if (this.listener != null) {
                this.listener.onResult(resultData);
            }

            this.controller.dispatchEvent("sns_relationship_follow_user_state_change_error",
                resultData);
        }
    }
}
