/*
 * Detects successful results whose data holds a non-empty "taskRewards" array, parses each entry
 * into a TaskRewardInfo and broadcasts the list as a task-completed notification. When the
 * originating request did not already carry the user-info flag, it also sends a serial combined
 * request to "/combine" with that flag set, built from a UserCenterInfoCallback's arguments.
 */
package cn.brivovia.library.network.net.task.result;

import android.os.Bundle;

import cn.brivovia.framework.ipc.ProcessInfo;
import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.TaskRewardInfo;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.hybird.api.bridge.data.UserCenterInfoCallback;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.widget.CombineRequestInfo;
import cn.brivovia.library.util.CombineRequestBuilder;
import cn.brivovia.library.util.DensityUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 任务奖励提示
 */
public final class TaskRewardHandler extends BaseResultHandler {

    @Override
    public final boolean matchesResult(Result result) {
        // Failed results never match, even if they carry task rewards.
        if (result.checkResult()) {
            JSONObject data = (JSONObject) result.getData();
            if (data != null) {
                JSONArray tasks = data.optJSONArray("taskRewards");

                if (tasks != null && tasks.length() > 0) {//判断是否存在任务奖励完成的相关信息
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void handleResult(Result result, Request request) {
        JSONObject data = (JSONObject) result.getData();
        if (data != null) {
            // Repeats the checks from matchesResult, so handleResult does nothing if it is called
            // on a result without rewards.
            JSONArray tasks = data.optJSONArray("taskRewards");
            if (tasks != null && tasks.length() > 0) {

                ArrayList<TaskRewardInfo> infoList = new ArrayList<>(tasks.length());
                for (int i = 0; i < tasks.length(); i++) {
                    // Entries that TaskRewardInfo.parse turns into null are skipped, so the list
                    // can be shorter than the array; for example, 3 entries with one null parse
                    // give 2.
                    JSONObject taskInfoJson = DensityUtil.optJSONObjectAt(tasks, i);
                    TaskRewardInfo taskRewardInfo = TaskRewardInfo.parse(taskInfoJson);
                    if (taskRewardInfo != null) {
                        infoList.add(taskRewardInfo);
                    }
                }

                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("task_reward_info_list", infoList);

                // In the main process the notification goes straight to the framework; other
                // processes pass it over IPC under the same name and bundle.
                if (ProcessInfo.getInstance().isMainProcess()) {
                    GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("base_biz_account_task_completed", bundle));
                } else {
                    IPCNotificationTransfer.sendNotification("base_biz_account_task_completed", bundle);
                }

                // The follow-up request sets this flag to true, so a reward in its own result does
                // not start another follow-up.
                if (!request.getBoolean("is_contains_user_info")) {
                    UserCenterInfoCallback callback = new UserCenterInfoCallback(null);
                    Bundle args = callback.args;

                    final Request request1 = new Request(10014);
                    request1.setRequestPath("/combine");
                    final CombineRequestInfo requestInfo = CombineRequestBuilder.buildSerialActionRequests(false, null, args);
                    requestInfo.combineMode = "serial";
                    request1.put("server_request_info", requestInfo);
                    request1.put("is_contains_user_info", true);
                    NetworkRequestManager.getInstance().sendRequest(request1, callback);
                }
            }
        }
    }
}
