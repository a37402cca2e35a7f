package cn.brivovia.forum.controller;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api.ApiRequests;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.modules.forum.util.ForumHelper;

/**
 * The forum's controller (named by {@link cn.brivovia.modules.forum.ForumPageNames.ControllerClasses}): a push
 * of forum replies ("forum_get_forum_reply_msg") fetches the forum message list, whose unread count
 * ForumHelper hands on as "forum_message_count_changed".
 */
@RegisterMessages(value = {"forum_get_forum_reply_msg"})
public class ForumController extends BaseController {

    @Override
    public void handleMessage(String name, Bundle args, IResultListener listener) {
        if ("forum_get_forum_reply_msg".equals(name)) {
            NetworkRequestManager.getInstance().execute(ApiRequests.getForumMsgList(0), new RequestManager.RequestListener2() {
                @Override
                public void onRequestFinished(Request request, Bundle resultData) {
                    ForumHelper.handleMessageCount(resultData);
                }

                @Override
                public void onRequestError(Request request, Bundle resultData, int errorType, int errorCode, String message) {
                    // a failed fetch leaves the shown count as it was, as the push service's own fetch does
                }
            });
        }
    }
}
