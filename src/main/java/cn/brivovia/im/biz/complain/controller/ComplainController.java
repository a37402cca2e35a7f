/*
 * Handles three registered messages: two turn Bundle arguments into a JSONArray and send a
 * complaint report request, and the third opens the complaint editing fragment through TaskRunner.
 * Chat reports show a wait dialog while the request runs. Normal reports show none. Both report
 * paths toast the outcome and send an "im_complain_state" notification with a boolean "state". The
 * chat path sends it only on success. The normal path also sends false on a non-success code or a
 * request error, so its listeners get a result for every outcome.
 */
package cn.brivovia.im.biz.complain.controller;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.ImBizManager;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.IMRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;

@RegisterMessages(
        value = {"im_complain_for_chat", "im_complain_for_normal", "im_complain_start_edit"}
)
public class ComplainController extends BaseController {
    public ImBizManager getImBizManager() {
        return ImBizManager.getInstance();
    }

    @Override
    public void onMessage(String event, final Bundle args, IResultListener resultListener) {
        // Dispatch is by exact event name, and an event matching none of the three strings does
        // nothing.
        if ("im_complain_for_chat".equals(event)) {
            //举报
            final int reportType = args.getInt("report_type");
            // Bundle.getInt returns 0 for a missing key and getString returns null, so absent
            // arguments reach the request as 0 or null rather than failing here.
            final String targetId = args.getString("target_id");
            final int sceneType = args.getInt("scene_type");
            final String reportContent = args.getString("report_content");
            final String msgs = args.getString("msgs");
            final String content = args.getString("content");
            final String sceneObjectId = args.getString("sceneObjectId");
            final String extParam = args.getString("extParam");

            // The array starts empty, so a null, empty or unparseable msgs string still sends the
            // report with no messages attached; a parse error is only logged.
            JSONArray jsonArray = new JSONArray();
            if (msgs != null && !"".equals(msgs)) {
                try {
                    jsonArray = new JSONArray(msgs);
                } catch (JSONException e) {
                    NgLog.warn(e);
                }
            }
            // Only the parsed array is forwarded, never the raw msgs string.
            this.reportForChat(reportType, targetId, sceneType, reportContent, jsonArray, content, sceneObjectId, extParam);
        } else if ("im_complain_for_normal".equals((event))) {
            //举报
            final int reportType = args.getInt("report_type");
            final String targetId = args.getString("target_id");
            final int sceneType = args.getInt("scene_type");
            final String reportContent = args.getString("report_content");
            final String urls = args.getString("urls");
            final String content = args.getString("content");
            final String sceneObjectId = args.getString("sceneObjectId");
            final String extParam = args.getString("extParam");

            // Same fallback as the chat branch: bad or missing urls yields an empty array and the
            // report is still sent.
            JSONArray jsonArray = new JSONArray();
            if (urls != null && !"".equals(urls)) {
                try {
                    jsonArray = new JSONArray(urls);
                } catch (JSONException e) {
                    NgLog.warn(e);
                }
            }
            this.reportForNormal(reportType, targetId, sceneType, reportContent, jsonArray, content, sceneObjectId, extParam);
        } else if ("im_complain_start_edit".equals(event)) {
            // The same args Bundle is passed unchanged to the fragment, so every key the caller
            // supplied is available there.
            TaskRunner.post(new Runnable() {
                @Override
                public void run() {
                    //举报Fragment
                    getEnvironment().startFragment("cn.brivovia.im.biz.complain.ComplainFragment", args);
                }
            });
        }
    }


    public void reportForChat(int reportType, String targetId, int sceneType, String reportContent, JSONArray jsonArray, String content, String sceneObjectId, String extParam) {
        // The dialog is built on the current activity, so this path needs one to exist when the
        // message arrives; both callbacks dismiss it.
        final LegacyDialog waitDialog = new LegacyDialog(getEnvironment().getCurrentActivity(), getEnvironment().getCurrentActivity().getResources().getString(ImResourceIds.string.please_wait));
        waitDialog.show();

        //发举报请求,msgids为聊天消息
        Request request = IMRequestFactory.getReportForChatRequest(reportType, targetId, sceneType, reportContent, jsonArray, content, sceneObjectId, extParam);
        BrivoViaRequestManager.getInstance().execute(request, new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle bundle) {
                waitDialog.dismiss();
                // Only a result code of exactly 2000000 counts as success. A bundle with no
                // "result_state_code" reads as 0 and takes the failure branch.
                if (bundle.getInt("result_state_code") == 2000000){
                    ToastUtil.showToast(ImResourceIds.string.report_success);

                    Bundle localBundle = new Bundle();
                    localBundle.putBoolean("state", true);
                    // Here the state notification is sent only on success; failures in this method
                    // send none.
                    sendNotification("im_complain_state", localBundle);
                }else{
                    String msg = bundle.getString("msg");
                    // A failure with an empty or missing msg ends silently, with no toast and no
                    // notification.
                    if(!TextUtils.isEmpty(msg)){
                        ToastUtil.showToast(msg);
                    }
                }
            }

            @Override
            public void onRequestError(Request request, Bundle bundle, int i, int i1, String errorMsg) {
                waitDialog.dismiss();
                // A server-supplied error text is preferred, and the generic send_fail string is
                // used only when it is null or empty.
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.showToast(errorMsg);
                } else {
                    ToastUtil.showToast(getContext().getString(ImResourceIds.string.send_fail));
                }
            }
        });
    }

    // Sends the same kind of request without a wait dialog, and each outcome sends exactly one
    // im_complain_state notification.
    public void reportForNormal(int reportType, String targetId, int sceneType, String reportContent, JSONArray jsonArray, String content, String sceneObjectId, String extParam) {
        Request request = IMRequestFactory.getReportForNormalRequest(reportType, targetId, sceneType, reportContent, jsonArray, content, sceneObjectId, extParam);
        BrivoViaRequestManager.getInstance().execute(request, new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle bundle) {
                
                if(bundle.getInt("result_state_code") == 2000000){//提交成功
                    ToastUtil.showToast(ImResourceIds.string.report_success);

                    Bundle localBundle = new Bundle();
                    localBundle.putBoolean("state", true);
                    sendNotification("im_complain_state", localBundle);
                }else{
                    String msg = bundle.getString("msg");
                    if(!TextUtils.isEmpty(msg)){
                        ToastUtil.showToast(msg);
                    }
                    // Failure also reports state false, whether or not a msg toast was shown.
                    Bundle localBundle = new Bundle();
                    localBundle.putBoolean("state", false);
                    sendNotification("im_complain_state", localBundle);
                }
                
            }

            @Override
            public void onRequestError(Request request, Bundle bundle, int i, int i1, String errorMsg) {
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.showToast(errorMsg);
                } else {
                    ToastUtil.showToast(getContext().getString(ImResourceIds.string.send_fail));
                }
                // A transport error sends state false after its toast, matching the failure branch
                // above.
                Bundle localBundle = new Bundle();
                localBundle.putBoolean("state", false);
                sendNotification("im_complain_state", localBundle);
            }
        });
    }
}
