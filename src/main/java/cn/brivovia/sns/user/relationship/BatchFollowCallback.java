/*
 * Handles the network reply to a batch follow request for an array of user ids. On success it
 * shows a toast and merges the ids into the shared RelationshipModel follow set. It queues a task
 * that clears cached user lists for the newly added ids and marks follow status 3 entries as fans
 * and friends. It then returns the enriched response Bundle to the listener and broadcasts it
 * through the controller. On error it shows a message chosen by status, then reports a failure
 * Bundle to the listener and as an error event.
 */
package cn.brivovia.sns.user.relationship;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.sns.user.relationship.model.BatchAddFollowUserTask;
import cn.brivovia.sns.user.relationship.model.RelationshipModel;
import cn.brivovia.sns.user.relationship.model.UserListCacheRemoveTask;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

final class BatchFollowCallback implements RequestManager.b {

    /**
     * targetUcidArr may be null or empty, and onRequestFinished then skips the model update.
     */
    BatchFollowCallback(RelationshipController controller, long[] targetUcidArr, IResultListener listener) {
        this.controller = controller;
        this.targetUcids = targetUcidArr;
        this.listener = listener;
    }

    final RelationshipController controller;

    final long[] targetUcids;

    final IResultListener listener;

    @Override
    public final void onRequestFinished(Request request, Bundle result) {
        // The success toast comes before any parsing, so it appears even when the response holds
        // no batch_follow_result list.
        Context context = this.controller.host.getContext();
        DensityUtil.showToast(context.getString(R.string.txt_follow_add_users_success));

        RelationshipModel model = RelationshipModel.getInstance();
        {
            // 将所有新关注的用户的 Ucid 添加到 Model 缓存中。并且添加到关注流缓存删除 Task 中
            if (this.targetUcids != null && this.targetUcids.length != 0) {
                List<String> ucidList = new ArrayList<String>();
                for (int i = 0; i < this.targetUcids.length; i++) {
                    // Ids already present in followUcids are skipped, so ucidList holds only ids
                    // new to the model. For example, targets {5, 7} with 5 already followed give
                    // ucidList ["7"].
                    boolean contains = model.followUcids.contains(Long.valueOf(this.targetUcids[i]));
                    if (!contains) {
                        StatLogger.logWarn("Duplicate add follow user (ucid=%d)!", this.targetUcids[i]);

                        model.followUcids.add(Long.valueOf(this.targetUcids[i]));
                        ucidList.add(String.valueOf(this.targetUcids[i]));
                    }
                }
                // The ids go to the task as strings, matching ucidList's element type. The task is
                // handed to TaskExecutor rather than run inline.
                TaskExecutor.getInstance().execute(new UserListCacheRemoveTask(model, ucidList));
            }
        }

        // If the response carries no such list, neither the listener nor the state-change event is
        // reached, though the toast and model update above have already happened.
        ArrayList parcelableArrayList = result.getParcelableArrayList("batch_follow_result");
        if (parcelableArrayList != null) {
            // This is an unchecked cast that assumes the list holds only FollowStatus parcelables.
            for (BatchAddFollowUserTask.FollowStatus status : (ArrayList<BatchAddFollowUserTask.FollowStatus>) parcelableArrayList) {
                // Status 3 is the case treated as a friend here. Each such entry adds its target
                // to the fans cache and fires one friend-added event.
                if (status != null && status.followStatus == 3) {
                    RelationshipModel.getInstance().addFansCache(status.targetUcid);

                    // 通知 friendlist 的状态改变
                    Bundle params = new Bundle();
                    params.putLong("targetUcid", status.targetUcid);
                    this.controller.dispatchEvent(
                        "sns_relationship_friend_added", params);
                }
            }

            // The response Bundle itself becomes the result. It gains result=true and the target
            // id array, and the same list is put back under its own key.
            result.putBoolean("result", true);
            result.putParcelableArrayList("batch_follow_result", parcelableArrayList);
            result.putLongArray("targetUcidList", this.targetUcids);

            if (this.listener != null) {
                this.listener.onResult(result);
            }
            // This event fires after the listener, so the direct caller sees the result first.
            this.controller.dispatchEvent(
                "sns_relationship_follow_user_state_change", result);
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle resultData, int errorCode, int status, String errMsg) {
        String message;
        // Status 1 picks the network-unavailable text. Otherwise the server message is used,
        // falling back to the server-busy text when it is null or empty.
        if (status == 1) {
            Context context = this.controller.host.getContext();
            message = context.getString(R.string.network_unavailable);
        } else {
            if (!TextUtils.isEmpty(errMsg)) {
                message = errMsg;
            } else {
                Context context = this.controller.host.getContext();
                message = context.getString(R.string.text_server_busy);
            }
        }
        DensityUtil.showToast(message);

        // A fresh Bundle is sent instead of resultData, so the listener receives only result, code
        // and msg. The int errorCode is stored as a long under "code".
        Bundle resultData1 = new Bundle();
        resultData1.putBoolean("result", false);
        resultData1.putLong("code", errorCode);
        resultData1.putString("msg", errMsg);
        if (this.listener != null) {
            this.listener.onResult(resultData1);
        }
        this.controller.dispatchEvent("sns_relationship_follow_user_state_change_error",
            resultData1);
    }
}
