/*
 * Shows a share dialog over the current activity and logs share statistics. share_by_content_id
 * builds the dialog from a content id; share takes title, summary, image and link from the params
 * or, when title and shareUrl are both empty, from a nested shareInfo object. Each dialog gets a
 * ShareView whose three callbacks log the dialog-shown, button-click and share-result events with
 * the caller's tracking fields. A dialog that was created and shown on a live activity returns
 * true; a failed dialog step returns false with a failure toast.
 */
package cn.brivovia.gamemanager.business.common.bridge.handler;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.bridge.BridgeHost;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareHelper;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareParams;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareView;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.util.ToastUtil;

import com.alibaba.fastjson.JSONObject;

/**
 * 分享
 */
@BridgeHandler.BridgeMethods(names = {
        BridgeShareHandler.SHARE_BY_CONTENT_ID,
        BridgeShareHandler.SHARE,
})
public class BridgeShareHandler extends BridgeHandlerBase {
    static final String SHARE_BY_CONTENT_ID = "share_by_content_id";
    static final String SHARE = "share";

    @Override
    public Object handle(@NonNull BridgeHost host, String methodName, JSONObject extras) {
        // Taken from the framework rather than the host; it can be null, which the show check
        // below handles.
        Activity activity = Framework.getInstance().getEnvironment().getCurrentActivity();

        Dialog dialog = null;
        if (SHARE_BY_CONTENT_ID.equals(methodName)) {
            if (extras == null) {
                return false;
            }
            final String contentId = extras.getString("contentId");
            final String topicId = extras.getString("topicId");
            final String forumId = extras.getString("forumId");
            // getInteger keeps a missing position as null rather than 0.
            final Integer position = extras.getInteger("position");
            final String k5 = extras.getString("k5");
            final String k6 = extras.getString("k6");
            // An empty contentId skips the dialog and falls through to the final false, with no
            // toast.
            if (!TextUtils.isEmpty(contentId)) {
                dialog = ShareHelper.showContentIdShareDialog(activity, contentId, new ShareView() {
                    @Override
                    public void dismiss() {
                        BizLogBuilder.ofStat("share_show")
                                .put("content_id", contentId)
                                .put("topic_id", topicId)
                                .put("forum_id", forumId)
                                .put("position", position)
                                .put("k5", k5)
                                .put("k6", k6)
                                .commit();
                    }

                    @Override
                    public void showToast(String type) {
                        BizLogBuilder.ofStat("btn_share")
                                .put("ac_element", type)
                                .put("content_id", contentId)
                                .put("topic_id", topicId)
                                .put("forum_id", forumId)
                                .put("position", position)
                                .put("k5", k5)
                                .put("k6", k6)
                                .commit();
                    }

                    @Override
                    public void showResult(String type, Boolean status) {
                        BizLogBuilder.ofStat("btn_share_success")
                                .put("ac_element", type)
                                .put("content_id", contentId)
                                .put("sucess", status ? 1 : 0)
                                .put("topic_id", topicId)
                                .put("forum_id", forumId)
                                .put("position", position)
                                .put("k5", k5)
                                .put("k6", k6)
                                .commitAd();
                    }
                });
                // The dialog is shown only if it exists and the activity is present and not
                // finishing; otherwise a failure toast is shown and false returned.
                if (dialog != null && activity != null && !activity.isFinishing()) {
                    dialog.show();
                    return true;
                } else {
                    // 当前页面不可见, 显示失败提示
                    ToastUtil.showToast("分享开小差了噢");
                    return false;
                }
            }
        } else if (SHARE.equals(methodName)) {
            if (extras == null) {
                return false;
            }
            String title = extras.getString("title");
            String summary = extras.getString("summary");
            String imageUrl = extras.getString("imageUrl");
            String shareUrl = extras.getString("shareUrl");
            Object statInfo = extras.get("statInfo");

            // statInfo counts only when it is a JSON object; any other type is dropped.
            JSONObject stat = statInfo instanceof JSONObject ? (JSONObject) statInfo : null;
            // Example: params with title "T" use the top-level fields; params with neither title
            // nor shareUrl read shareInfo, whose keys differ, with content for the summary and
            // imgUrl for the image.
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(shareUrl)) {
                // 从shareInfo中读取分享参数
                final JSONObject shareInfo = extras.getJSONObject("shareInfo");
                if (shareInfo == null) {
                    return false;
                }
                title = shareInfo.getString("title");
                summary = shareInfo.getString("content");
                imageUrl = shareInfo.getString("imgUrl");
                shareUrl = shareInfo.getString("shareUrl");
                // Top-level statInfo wins; the one in shareInfo is used only when the top level
                // had none.
                if (stat == null) {
                    statInfo = shareInfo.get("statInfo");
                    stat = statInfo instanceof JSONObject ? (JSONObject) statInfo : null;
                }
            }

            // Copied to a final local because the anonymous ShareView reads it.
            final JSONObject finalStat = stat;
            dialog = ShareHelper.showContentShareDialog(
                    activity,
                    new ShareParams(title, summary, imageUrl, shareUrl),
                    new ShareView() {
                        @Override
                        public void dismiss() {
                            // putJson adds the caller's statistics fields, which here stand in for
                            // the explicit id fields of the content-id branch.
                            BizLogBuilder.ofStat("share_show").putJson(finalStat).commit();
                        }

                        @Override
                        public void showToast(String type) {
                            BizLogBuilder.ofStat("btn_share")
                                    .put("ac_element", type)
                                    .putJson(finalStat)
                                    .commit();
                        }

                        @Override
                        public void showResult(String type, Boolean status) {
                            BizLogBuilder.ofStat("btn_share_success")
                                    .put("ac_element", type)
                                    .put("sucess", status ? 1 : 0)
                                    .putJson(finalStat)
                                    .commitAd();
                        }
                    }

            );
            if (dialog != null && activity != null && !activity.isFinishing()) {
                dialog.show();
                return true;
            } else {
                ToastUtil.showToast("分享开小差了噢");
                return false;
            }
        }
        // Reached for an unknown method name or an empty contentId.
        return false;
    }

}
