/*
 * Receives the outcome of the rated-comment request that CommentActionCallback sends with the
 * fragment's commentCallback. Its handling is the same as CommentPostCallback's. A success code
 * sets commentPosted, records a statistic, shows a toast, fills the fragment's extras with a JSON
 * payload, an event type and a local CommentEntry, then calls handleBackPress and clears the
 * editor. Other codes only show a toast. A finished response always ends with deliverResult, and a
 * transport error only shows a toast and dismisses the loading dialog.
 */
package cn.brivovia.gamemanager.game.gamedetail.comment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.gamemanager.game.gamedetail.comment.constant.CommentConstants;
import cn.brivovia.gamemanager.home.usercenter.UserCenterManager;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCenterInfo;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.library.util.DensityUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

final class CommentPostFallbackCallback implements RequestManager.RequestListener2 {

    final CommentDialogFragment fragment;

    CommentPostFallbackCallback(CommentDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // Dismissed here on arrival and again before delivery, so the loading dialog is closed on
        // every path through this method.
        fragment.loadingDialog2.dismissSafely();
        String strHintInfo = bundle.getString(CommentConstants.KEY_RESULT_MESSAGE);
        // The result code defaults to -1 when absent. That is below the 5000400 threshold, so it
        // gives the generic failure toast unless it equals the success constant.
        int iErrorCode = bundle.getInt(CommentConstants.KEY_RESULT_CODE, -1);
        // The text is read before the editor is cleared further down, so the JSON and the local
        // entry still contain it.
        String commentText = fragment.commentEdit.getText().toString();
        JSONObject callbackParam;
        // This may be null. Name, avatar and member fields are added only when the matching
        // objects exist.
        UserCenterInfo userCenterInfo = UserCenterManager.getInstance().info;
        try {
            if (CommentConstants.RESULT_CODE_SUCCESS == iErrorCode) {
                // Setting this before handleBackPress lets interceptsBack pass the back through,
                // instead of opening the draft menu for the text that was just sent.
                fragment.commentPosted = true;
                // The reply branch is kept here too. The action callback sends replies with
                // replyCallback, and this type check picks the payload shape.
                if (fragment.parameter.type == CommentParameter.Type.REPLY_COMMENT.ordinal()) {
                    StatManager.getInstance().recordWithThree("btn_scorecomreplysendsuccess", fragment.parameter.statInfo != null ? fragment.parameter.statInfo.from : "", "" + fragment.parameter.gameId, "1");
                    if (!TextUtils.isEmpty(strHintInfo)) {
                        DensityUtil.showToast(strHintInfo);
                    }
                    callbackParam = new JSONObject();
                    try {
                        callbackParam.put("comment", commentText);
                        callbackParam.put("gameId", fragment.parameter.gameId);
                        if (userCenterInfo != null && userCenterInfo.userInfo != null) {
                            callbackParam.put("nickName", userCenterInfo.userInfo.userName);
                            callbackParam.put("avatar", userCenterInfo.userInfo.getUserAvatarUrl());
                        }
                        // The reply payload links to the root comment from the parameter and to
                        // the new "reply_id" from the response (0 if absent). It also names the
                        // target user by ucid and nickname.
                        callbackParam.put("commentId", fragment.parameter.rootId);
                        callbackParam.put("replyId", bundle.getInt("reply_id"));
                        callbackParam.put("targetUcid", fragment.parameter.targetUcid);
                        callbackParam.put("targetName", fragment.parameter.nickName);
                        JSONObject member = new JSONObject();
                        if (userCenterInfo != null && userCenterInfo.userMemberInfo != null) {
                            member.put("status", userCenterInfo.userMemberInfo.status);
                            member.put("grade", userCenterInfo.userMemberInfo.grade);
                        }
                        // The ucid is added even when no member info exists, so the member object
                        // is never empty.
                        member.put("ucid", AccountManagerProvider.getInstance().getUcid());
                        callbackParam.put("member", member);
                        // The payload string and "comment_reply" travel to the receiver of
                        // deliverResult through the fragment's extras.
                        fragment.getExtras().putString("callbackParam", callbackParam.toString());
                        fragment.getExtras().putString("callback_event_type", "comment_reply");
                    } catch (JSONException e) {
                        StatLogger.error(e);
                    }
                } else {
                    // An empty editor here means the user posted only a score. That case gets the
                    // rating-only toast and no JSON payload.
                    if (TextUtils.isEmpty(fragment.commentEdit.getText())) {
                        DensityUtil.showToast("评分已发布成功");
                        StatManager.getInstance().recordWithThree("btn_scorecommentsendsuccess", fragment.parameter.statInfo != null ? fragment.parameter.statInfo.from : "", "" + fragment.parameter.gameId, "1");
                    } else {
                        StatManager.getInstance().recordWithThree("btn_scorecommentsendsuccess", fragment.parameter.statInfo != null ? fragment.parameter.statInfo.from : "", "" + fragment.parameter.gameId, "1");
                        DensityUtil.showToast("评分评论发布成功");
                        callbackParam = new JSONObject();
                        try {
                            callbackParam.put("comment", commentText);
                            // The id comes from the response under "commentId". It is 0 if
                            // missing, and the same value is used for the local entry below.
                            callbackParam.put("commentId", bundle.getInt("commentId"));
                            // This is 1 only when recommend was chosen. Not recommend and no
                            // choice both give 0.
                            callbackParam.put("isUserRecommend", fragment.recommendButton.isEnabled() ? 0 : 1);
                            callbackParam.put("modelType", Build.MODEL);
                            callbackParam.put("gameId", fragment.parameter.gameId);
                            if (userCenterInfo != null && userCenterInfo.userInfo != null) {
                                callbackParam.put("nickName", userCenterInfo.userInfo.userName);
                                callbackParam.put("avatar", userCenterInfo.userInfo.getUserAvatarUrl());
                            }
                            // The creation time is the device's current local time, formatted to
                            // the second.
                            callbackParam.put("createTime", DateTimeUtil.getSharedFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                            JSONObject member = new JSONObject();
                            if (userCenterInfo != null && userCenterInfo.userMemberInfo != null) {
                                member.put("status", userCenterInfo.userMemberInfo.status);
                                member.put("grade", userCenterInfo.userMemberInfo.grade);
                            }
                            member.put("ucid", AccountManagerProvider.getInstance().getUcid());
                            callbackParam.put("member", member);
                            fragment.getExtras().putString("callbackParam", callbackParam.toString());
                            fragment.getExtras().putString("callback_event_type", "comment_added");
                        } catch (JSONException e) {
                            StatLogger.error(e);
                        }
                    }
                    // The placeholder CommentEntry is attached for both the score-only and the
                    // with-text outcomes.
                    fragment.getExtras().putParcelable("comment_result", fragment.buildLocalComment(bundle.getInt("commentId"), commentText));
                }
                // handleBackPress runs after commentPosted is set, then the editor is cleared.
                fragment.handleBackPress();
                fragment.commentEdit.setText("");
            } else if (iErrorCode > 5000400) {
                DensityUtil.showToast(strHintInfo);
            } else {
                DensityUtil.showToast("发布失败");
            }
        } catch (Exception e) {
            StatLogger.warn(e);
        }
        fragment.loadingDialog2.dismissSafely();
        // The extras are delivered on every finished response. After a failed code they hold no
        // result keys from this call.
        fragment.deliverResult(fragment.getExtras());
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int connectionStatusCode, int extra, String strErrorInfo) {
        DensityUtil.showToast(TextUtils.isEmpty(strErrorInfo) ? "发布失败" : strErrorInfo);
        fragment.loadingDialog2.dismissSafely();
    }
}
