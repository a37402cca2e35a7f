/*
 * Static helpers that send named remote requests about a single post through NGRequest: deleting
 * it, fetching its detail, and adding or removing it as a favorite. Every request is asynchronous
 * and reports back through a DataCallback. toggleFavorite does the most work. It shows a loading
 * dialog on the framework's current activity and sends the request. On a positive result it flips
 * the local favorited flag on the given ContentDetail and broadcasts a "forum_favorite_change"
 * notification so other screens can update.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.model;

import android.app.Activity;
import android.content.Context;

import cn.brivovia.gamemanager.business.common.dialog.LoadingDialog;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.model.content.result.BooleanResult;
import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.stat.log.Logger;
import cn.brivovia.library.util.ToastUtil;

/**
 * 贴操作
 *
 */
public class ContentActions {

    /**
     * 删除贴
     */
    public static void deleteContent(final String contentId, final DataCallback<BooleanResult> callback) {
        // Only contentId is sent, and the caller's callback receives the server's BooleanResult or
        // the failure unchanged.
        NGRequest.createMtop("mtop.brivovia.cscore.content.delete")
                .put("contentId", contentId)
                .execute(callback);
    }

    public static void openContentDetail(Context context, ContentDetail contentDetail) {
    }

    public static void getContent(final String contentId,final long tid, final String fichtme, final String boardId, final int page, final int orderType, final DataCallback<ContentDetail> callback) {
        // The request carries contentId and tid, and the wrapper forwards both outcomes to the
        // caller's callback as they arrive.
        NGRequest.createMtop("mtop.brivovia.cscore.content.getContent")
                .put("contentId", contentId)
                .put("tid", tid)
                .execute(new DataCallback<ContentDetail>() {
                    @Override
                    public void onSuccess(ContentDetail contentDetail) {
                        callback.onSuccess(contentDetail);
                    }
                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        callback.onFailure(errorCode, errorMessage);
                    }
                });
    }

    public static void toggleFavorite(Context context, final boolean isCancel, final ContentDetail contentDetail) {
        // The dialog is attached to the framework's current activity rather than the passed
        // context. If that activity is missing or finishing, the method returns before any request
        // is sent, because a dialog cannot be shown on it.
        Activity mContext = FrameworkFacade.getInstance().getEnvironment().getCurrentActivity();
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        if (contentDetail == null) {
            return;
        }
        // The flag is captured before the request, so both callbacks flip the flag and choose
        // their message from the state the user saw. For example, if favorited is true, a
        // successful call sets it to false and shows the cancel-success message.
        final boolean favorited = contentDetail.favorited;
        final LoadingDialog dialog = new LoadingDialog(mContext);
        dialog.show();

        NGRequest.createMtop("mtop.brivovia.cscore.content.favorite")
                .put("contentId", contentDetail.contentId)
                .put("cancel", isCancel)
                .execute(new DataCallback<BooleanResult>() {
                    @Override
                    public void onSuccess(BooleanResult result) {
                        // A request that completes with result false is still treated as a
                        // failure: the flag stays unchanged and the failure message for the
                        // current state is shown.
                        if (result.result) {
                            contentDetail.favorited = !favorited;
                            // Listeners receive isCancel under "bundle_param_is_cancel", not the
                            // new favorited value.
                            FrameworkFacade.getInstance().getEnvironment().sendNotification(Notification.create("forum_favorite_change",
                                    new BundleBuilder().putBoolean("bundle_param_is_cancel", isCancel).create()));

                            ToastUtil.showToast(favorited ? "\u53d6\u6d88\u6536\u85cf\u6210\u529f" : "\u6536\u85cf\u6210\u529f");
                        } else {
                            ToastUtil.showToast(favorited ? "\u53d6\u6d88\u6536\u85cf\u5931\u8d25" : "\u6536\u85cf\u5931\u8d25, \u8bf7\u91cd\u8bd5");
                        }
                        // The dialog is dismissed on every path, including both branches here and
                        // the transport failure below.
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        Logger.error(("ForumFavThreadTask error " + errorCode + " "
                                + errorMessage));
                        dialog.dismiss();
                        ToastUtil.showToast(favorited ? "\u53d6\u6d88\u6536\u85cf\u5931\u8d25" : "\u6536\u85cf\u5931\u8d25, \u8bf7\u91cd\u8bd5");
                    }
                });
    }
}
