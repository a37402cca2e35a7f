/*
 * Handles four registered message actions for topic finding, turning each into a network request
 * task or a forwarded message. onRequest reads ids from the args Bundle and dispatches by action
 * name. The two load methods run a request task and hand the caller's listener either the raw
 * result Bundle or a new Bundle holding only "error_message". Binding runs a request whose outcome
 * is ignored, and creation forwards the same args and listener to "im_chat_enter_create_group".
 */
package cn.brivovia.im.biz.find;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.ApkZipHolder;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.im.biz.find.model.BindSubjectGroupRequestTask;
import cn.brivovia.im.biz.find.model.GetFindSubjectGroupListRequestTask;
import cn.brivovia.im.biz.find.model.GetFindSubjectListRequestTask;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

@RegisterMessages(messages = {"im_get_find_subject_list", "im_get_find_subject_group_list", "im_bind_subject_group", "im_create_find_subject_group"})
public class FindSubjectController extends ApkZipHolder {
    @Override
    public void onRequest(String actionName, Bundle args, final IResultListener listener) {
        // With no args the listener is never called, so a caller waiting on a result gets nothing
        // back.
        if (args == null) return;

        if ("im_get_find_subject_list".equals(actionName)) {
            // 获取找话题的话题分类列表
            int subjectType = args.getInt("im_subject_type");
            loadSubjectList(subjectType, listener);
        } else if ("im_get_find_subject_group_list".equals(actionName)) {
            // 获取找话题具体话题情况
            long subjectId = args.getLong("im_subject_id");
            loadSubjectGroupList(subjectId, listener);
        } else if ("im_bind_subject_group".equals(actionName)) {
            long subjectId = args.getLong("im_subject_id");
            long groupId = args.getLong("group_id");
            // The listener is not passed on, so a caller of this action never receives a result.
            bindSubjectGroup(subjectId, groupId);
        } else if ("im_create_find_subject_group".equals(actionName)) {
            // Whatever the create-group handler reports goes straight to this caller's listener.
            sendMessageForResult("im_chat_enter_create_group", args, listener);
        }
    }

    /**
     * 获取所有的话题分类列表
     */
    public void loadSubjectList(int subjectType, final IResultListener listener) {
        // Success passes the server's result Bundle through unchanged, while failure sends a fresh
        // Bundle with only "error_message", so a caller can tell the outcomes apart by which keys
        // are present.
        GetFindSubjectListRequestTask requestTask = new GetFindSubjectListRequestTask(subjectType);
        requestTask.execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                // A null request drops the result without notifying the listener.
                if (request == null) return;

                listener.onResult(resultData);
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int networkResponseCode, String message) {
                // The server's resultData and the error codes are discarded, and only the message
                // text reaches the caller.
                if (listener != null) {
                    Bundle output = new Bundle();
                    output.putString("error_message", message);
                    listener.onResult(output);
                }
            }
        });
    }

    /**
     * 获取某个话题分类对应的话题组列表
     *
     * @param subjectId 话题分类ID
     */
    public void loadSubjectGroupList(long subjectId, final IResultListener listener) {
        // Works like loadSubjectList, passing the subject id to its own request task.
        GetFindSubjectGroupListRequestTask requestTask = new GetFindSubjectGroupListRequestTask(subjectId);
        requestTask.execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if (request == null) return;

                listener.onResult(resultData);
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int networkResponseCode, String message) {
                if (listener != null) {
                    Bundle output = new Bundle();
                    output.putString("error_message", message);
                    listener.onResult(output);
                }
            }
        });
    }

    /**
     * 把一个群绑定到一个分类
     */
    public void bindSubjectGroup(long subjectId, long groupId) {
        // Both callbacks are empty, so neither success nor failure is reported anywhere.
        BindSubjectGroupRequestTask requestTask = new BindSubjectGroupRequestTask(subjectId, groupId);
        requestTask.execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {

            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int networkResponseCode, String message) {

            }
        });
    }
}
