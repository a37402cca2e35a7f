/*
 * Applies the reply to a like or unlike on a thread, post or comment. A positive result updates
 * the local ForumIdCache when no account was logged in, notifies the caller and broadcasts the new
 * state for like types 1 and 2. A zero or missing result, or a transport error, goes to the
 * caller's onFailure instead. In the cache an action of 1 removes a like and any other value adds
 * one, while the broadcasts report state true only when action is 0 or less.
 */
package cn.brivovia.modules.forum;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.modules.forum.stat.ForumStat;
import cn.brivovia.modules.forum.util.ForumIdCache;

final class ThreadLikeResultListener implements RequestManager.RequestListener2 {
    final int action;
    final int commentFlag;
    final boolean isLoggedIn;
    final ThreadLikeHelper.ThreadLikeListener listener;
    final int likeType;
    final int pid;
    final ForumStat statData;
    final int tid;

    ThreadLikeResultListener(boolean isLoggedIn, int commentFlag, int action, int pid, int tid, ThreadLikeHelper.ThreadLikeListener threadLikeListener, int likeType, ForumStat forumStat) {
        this.isLoggedIn = isLoggedIn;
        this.commentFlag = commentFlag;
        this.action = action;
        this.pid = pid;
        this.tid = tid;
        this.listener = threadLikeListener;
        this.likeType = likeType;
        this.statData = forumStat;
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public final void onRequestFinished(Request request, Bundle bundle) {
        // A null bundle ends here without calling the listener at all.
        if (bundle != null) {
            if (bundle.getInt("result", 0) > 0) {
                // Without a login the liked ids are only kept in the local cache
                if (!this.isLoggedIn) {
                    // The target set is chosen by priority: a positive commentFlag stores pid in
                    // ids, otherwise a positive pid goes to pids, otherwise tid goes to tids.
                    // Example: commentFlag 0, pid 7 and action 0 add 7 to pids.
                    if (this.commentFlag > 0) {
                        if (this.action == 1) {
                            // Boxing the id makes this remove the value itself; on a List an int
                            // argument would select remove(int) and treat the id as an index.
                            ForumIdCache.getInstance().ids.remove(Integer.valueOf(this.pid));
                        } else {
                            ForumIdCache forumIdCache = ForumIdCache.getInstance();
                            // The contains check keeps each id at most once when the same like is
                            // applied twice.
                            if (!forumIdCache.ids.contains(this.pid)) {
                                forumIdCache.ids.add(this.pid);
                            }
                        }
                    } else if (this.pid > 0) {
                        if (this.action == 1) {
                            ForumIdCache.getInstance().pids.remove(Integer.valueOf(this.pid));
                        } else {
                            ForumIdCache forumIdCache = ForumIdCache.getInstance();
                            if (!forumIdCache.pids.contains(this.pid)) {
                                forumIdCache.pids.add(this.pid);
                            }
                        }
                    } else if (this.action == 1) {
                        ForumIdCache.getInstance().tids.remove(Integer.valueOf(this.tid));
                    } else {
                        ForumIdCache forumIdCache = ForumIdCache.getInstance();
                        if (!forumIdCache.tids.contains(this.tid)) {
                            forumIdCache.tids.add(this.tid);
                        }
                    }
                }
                if (this.listener != null) {
                    if (this.commentFlag <= 0) {
                        int pid = this.pid;
                    }
                    // When a listener is set, every positive result calls onSuccess, whatever the
                    // login state or like type.
                    this.listener.onSuccess();
                }
                if (this.likeType == 1) {
                    BizMessage message = BizMessage.create("forum_post_upvote");
                    Bundle messageData = new Bundle();
                    messageData.putInt("tid", this.tid);
                    // A positive action reports the like as removed (false); 0 or below reports it
                    // as added.
                    if (this.action > 0) {
                        messageData.putBoolean("state", false);
                    } else {
                        messageData.putBoolean("state", true);
                    }
                    // The message names the module recorded on the ForumStat.
                    messageData.putString("from", this.statData.module);
                    message.data = messageData;
                    GenericFramework.getInstance().getMessageCenter().send(message);
                    ForumStat forumStat = this.statData;
                    forumStat.page = this.action == 1 ? "btn_tzlike_cancelsuccess" : "btn_tzlikesuccess";
                    forumStat.sendClick();
                } else if (this.likeType == 2) {
                    // Comment votes are keyed by pid and send no stat click; any like type other
                    // than 1 or 2 sends no message.
                    BizMessage message = BizMessage.create("forum_vote_thread_comment", new BundleBuilder().putInt("pid", this.pid).putBoolean("state", this.action <= 0).bundle);
                    GenericFramework.getInstance().getMessageCenter().send(message);
                }
            } else if (this.listener != null) {
                // A result of 0 or below gives code -1 and an empty message, unlike
                // onRequestError, which passes the connection code and server text.
                this.listener.onFailure(-1, "");
            }
        }
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public final void onRequestError(Request request, Bundle bundle, int connectionStatusCode, int extra, String resultMsg) {
        if (this.listener != null) {
            this.listener.onFailure(connectionStatusCode, resultMsg);
        }
    }
}
