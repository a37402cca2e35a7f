/*
 * Handles the result of a vote submission. On success it shows a toast, broadcasts the response
 * bundle as "forum_thread_vote_succeeded" so VoteListView.onNotify can show the results, and sends
 * a success stat. On error it closes the loading dialog and shows the server's message, or a
 * default one when that is empty.
 */
package cn.brivovia.library.uilib.adapter.vote;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.modules.forum.stat.ForumStat;

/**
 * 投票提交回调
 */
final class VoteRequestCallback implements RequestManager.b {

    final VoteListView listView;

    VoteRequestCallback(VoteListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        Toast.makeText(listView.getContext(), "投票成功", Toast.LENGTH_SHORT).show();
        // The loading dialog is not closed here. It closes when an attached list with the matching
        // voteId gets this message and setData calls dismissLoading.
        GenericFramework.getInstance().getMessenger().send(BizMessage.create("forum_thread_vote_succeeded", resultData));

        ForumStat stati = listView.statTracker;
        if (stati != null) {
            ForumStat voteSuccessStat = stati.copy();
            voteSuccessStat.page = "btn_tzvotesuccess";
            voteSuccessStat.sendClick();
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle resultData, int state, int errorCode, String errorDesp) {
        listView.dismissLoading();
        Toast.makeText(listView.getContext(), TextUtils.isEmpty(errorDesp) ? "投票失败，请重试" : errorDesp, Toast.LENGTH_SHORT).show();
    }

}
