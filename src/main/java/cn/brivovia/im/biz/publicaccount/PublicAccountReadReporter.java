/*
 * Reports a batch of public-account messages as read. markMessagesRead returns at once for a null
 * or empty list; otherwise it passes the list to TaskRunner.execute inside a Runnable.
 * sendReadReport joins the server IDs with commas and sends them with the current time and fixed
 * range and module values as a "pa_msg_read" user action. Both the success and the error callbacks
 * are left empty.
 */
package cn.brivovia.im.biz.publicaccount;

import android.os.Bundle;

import cn.brivovia.im.biz.publicaccount.request.PaUserActionReqTask;
import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.task.TaskRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 上报公众号消息已读
 */
public class PublicAccountReadReporter {

    public void markMessagesRead(final List<MessageInfo> messageList) {

        if (messageList == null || messageList.isEmpty()) {
            return;
        }

        // The same list object is read later inside the Runnable, so changes made to it after this
        // call can show up in the report.
        postReadReport(messageList);
    }

    private void postReadReport(final List<MessageInfo> messages) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                sendReadReport(messages);
            }
        });
    }

    private void sendReadReport(List<MessageInfo> messages) {

        StringBuilder sb = new StringBuilder();
        int total = messages.size();
        // The comma is skipped after the last index, so IDs 11, 12 and 13 give "11,12,13" with no
        // trailing comma.
        for (int i = 0; i < total; i++) {
            sb.append(messages.get(i).getServerID());
            if (i < total - 1) {
                sb.append(",");
            }
        }

        String ids = sb.toString();

        Map<String, String> params = new HashMap<>();
        // A new formatter is made on each call, and the time is formatted in the device's default
        // time zone.
        params.put("clickTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("range", "im_window");
        params.put("module", "gzh");
        params.put("msgIds", ids);

        // The outcome is not checked, so a failed report is neither retried nor surfaced.
        new PaUserActionReqTask("pa_msg_read", params).execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestError(Request request, Bundle resultData, int errorNo, int errorCode, String desc) {
            }

            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
            }
        });
    }
}
