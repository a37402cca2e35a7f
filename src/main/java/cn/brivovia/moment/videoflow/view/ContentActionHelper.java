/*
 * Builds and drives the bottom-sheet share and action menu for one piece of content, shown as a
 * post or a video. The constructor picks a menu layout from the mode and creates the dialog right
 * away. Every menu item calls back into one shared ShareDispatcher. Platform keys go through
 * ShareHelper to fetch and hand back share data. Action keys lead to favorite, unfavorite, delete,
 * report or edit flows. Each flow records stat events, shows a LoadingDialog around its network
 * request, and broadcasts a notification on success so other screens can update.
 */
package cn.brivovia.moment.videoflow.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.business.common.dialog.LoadingDialog;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareCallback;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareDispatcher;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareHelper;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareView;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.base.ShareItemViewUpdater;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform.CopyLinkShareItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform.ImShareItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform.QqShareItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform.QzoneShareItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform.WechatCircleShareItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform.WechatShareItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform.WeiboShareItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.post.PostDeleteItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.post.PostFavoriteItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.post.PostReportItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.list.ShareMenuGroup;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.menu.FilteredShareMenu;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.menu.PostMenu;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.model.content.result.BooleanResult;
import cn.brivovia.gamemanager.modules.community.home.model.ContentReporter;
import cn.brivovia.gamemanager.modules.community.lib.selection.SelectionConfirmDialog;
import cn.brivovia.gamemanager.modules.community.post.edit.fragment.ForumEditFragmentLong;
import cn.brivovia.gamemanager.modules.community.post.edit.fragment.ForumEditFragmentShort;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.moment.videodetail.view.video.ResizeVideoView;

import java.util.HashMap;
import java.util.Set;

public class ContentActionHelper {
    // 菜单模式：帖子/视频浮层，仅分享或带收藏、删除、举报操作
    public static final int MODE_POST_SHARE_ONLY = 0;
    public static final int MODE_POST_FULL = 1;
    /**
     * The video modes put the share targets and the actions into one combined menu row, while
     * MODE_POST_FULL adds the actions as a second menu.
     */
    public static final int MODE_VIDEO_SHARE_ONLY = 2;
    public static final int MODE_VIDEO_FULL = 3;

    /**
     * Used both as the Context for the loading, confirm and selection dialogs and as the host
     * passed to every share item.
     */
    private Activity activity;
    /**
     * Read at the time each action runs, not when the menu is built, so a detail swapped in
     * through setContentDetail affects later favorite, delete and report calls.
     */
    private ContentDetail contentDetail;
    /**
     * Receives share notifications and results from ShareHelper, and is dismissed each time the
     * share dialog appears.
     */
    private ShareView viewListener;
    /**
     * Created once in initDialog; the action overload of the dispatcher dismisses it before
     * running any action.
     */
    private Dialog dialog;
    private int mode;
    /**
     * May be null; when present, its full-screen state selects the dialog source type and the "qp"
     * or "pt" column element in stat logs.
     */
    private ResizeVideoView videoView;

    /**
     * Builds the dialog inside the constructor, so mode, contentDetail and videoView must already
     * be set when initDialog runs; callers then use showDialog to display it.
     */
    public ContentActionHelper(Activity activity, ContentDetail contentDetail, int mode, ResizeVideoView videoView, ShareView viewListener) {
        this.activity = activity;
        this.contentDetail = contentDetail;
        this.viewListener = viewListener;
        this.mode = mode;
        this.videoView = videoView;
        initDialog();
    }

    /**
     * Wires a dispatcher into the menu built for the current mode and creates the dialog from it,
     * tagging it with a source type taken from the video's full-screen state.
     */
    private void initDialog() {
        ShareMenuGroup shareMenuGroup = createShareMenu(new ShareDispatcher() {

            // One loading indicator per dispatcher; the first share overload shows it and the
            // other two dismiss it, so it spans the wait for share data.
            final LoadingDialog loadingDialog = new LoadingDialog(activity);

            @Override
            public void share(String key, ShareCallback callback) {
                switch (key) {
                    case "qq":
                    case "weixin":
                    case "weixin_circle":
                    case "sina":
                    case "qzone":
                    case "im":
                    case "copy_link":
                        // Reports the chosen platform to the listener before the share data is
                        // fetched.
                        ShareHelper.notifyShareResult(key, viewListener);
                        loadingDialog.show();
                        ShareHelper.fetchShareByContentId(key, callback,
                                contentDetail.contentId);
                        break;
                    // Any key outside the platform list still shows the loader, then completes
                    // right away with a null result.
                    default:
                        loadingDialog.show();
                        callback.onResult(null);
                        break;
                }
            }

            @Override
            public void share(String key, ShareItemViewUpdater viewUpdater) {
                loadingDialog.dismiss();
                dialog.dismiss();
                switch (key) {
                    case "post_delete":
                        deleteContent();
                        break;
                    case "post_favorite":
                        // The favorite item is a toggle: the current favorited flag decides
                        // between the unfavorite request and the favorite request.
                        if(contentDetail.favorited){
                            cancelCollect(viewUpdater);
                        }else {
                            collect(viewUpdater);
                        }
                        break;
                    case "post_report":
                        reportContent(activity, contentDetail.contentId);
                        break;
                    case "post_edit":
                        openEditPage();
                        break;
                }
            }

            @Override
            public void share(String key, Bundle result) {
                loadingDialog.dismiss();
                switch (key) {
                    case "qq":
                    case "weixin":
                    case "weixin_circle":
                    case "sina":
                    case "qzone":
                    case "im":
                    case "copy_link":
                        ShareHelper.dispatchShareResult(key, result, viewListener);
                        break;
                }
            }
        });
        // Source type 1 is used only when a video view exists and is full screen; in every other
        // case it is 0, including when videoView is null.
        int sourceType;
        if (videoView != null && videoView.isFullScreen()) {
            sourceType = 1;
        } else {
            sourceType = 0;
        }
        dialog = ShareHelper.showShareDialog(activity, shareMenuGroup, sourceType);
        // Hides whatever the listener is showing as soon as the share sheet appears.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                viewListener.dismiss();
            }
        });
    }

    //根据模式构建分享菜单
    private ShareMenuGroup createShareMenu(ShareDispatcher shareDispatcher) {
        // Modes 0 and 1 use the post layout and modes 2 and 3 use the video layout, with the flag
        // set to true for the share-only modes; any other mode gives a null group.
        ShareMenuGroup shareMenuGroup;
        if (mode == MODE_POST_SHARE_ONLY) {
            shareMenuGroup = buildPostShareMenu(shareDispatcher, true);
        } else if (MODE_POST_FULL == mode) {
            shareMenuGroup = buildPostShareMenu(shareDispatcher, false);
        } else if (MODE_VIDEO_SHARE_ONLY == mode) {
            shareMenuGroup = buildVideoShareMenu(shareDispatcher, true);
        } else if (MODE_VIDEO_FULL == mode) {
            shareMenuGroup = buildVideoShareMenu(shareDispatcher, false);
        } else {
            shareMenuGroup = null;
        }
        return shareMenuGroup;
    }

    //构建帖子浮层
    private ShareMenuGroup buildPostShareMenu(ShareDispatcher shareDispatcher,
                                              boolean isVideo) {
        // When the flag is false, the result holds two menus: the platform row, then a separate
        // PostMenu with favorite plus either delete or report.
        ShareMenuGroup shareMenuGroup = new ShareMenuGroup();
        //分享menu
        FilteredShareMenu shareMenu = new FilteredShareMenu();
        shareMenu.title = "";
        shareMenu.addItem(new WechatShareItem(activity, shareDispatcher));
        shareMenu.addItem(new WechatCircleShareItem(activity, shareDispatcher));

        shareMenu.addItem(new QqShareItem(activity, shareDispatcher));
        shareMenu.addItem(new QzoneShareItem(activity, shareDispatcher));

        shareMenu.addItem(new WeiboShareItem(activity, shareDispatcher));

        shareMenu.addItem(new ImShareItem(activity, shareDispatcher));
        shareMenu.addItem(new CopyLinkShareItem(activity, shareDispatcher));
        shareMenuGroup.addMenu(shareMenu);

        // The favorite item starts checked from contentDetail.favorited at build time and is not
        // rebuilt later, so after a toggle it is kept in sync only through the
        // ShareItemViewUpdater.
        if (!isVideo) {
            PostMenu actionMenu = new PostMenu();
            actionMenu.addItem(
                    new PostFavoriteItem(activity, shareDispatcher).setChecked(contentDetail.favorited));

            // Owners get a delete item and everyone else gets a report item, so exactly one of the
            // two appears.
            boolean isOwner = isOwner(contentDetail);
            if (isOwner) {
                actionMenu.addItem(new PostDeleteItem(activity, shareDispatcher));
            } else {
                actionMenu.addItem(new PostReportItem(activity, shareDispatcher));
            }
            shareMenuGroup.addMenu(actionMenu);
        }
        return shareMenuGroup;
    }

    //构建视频浮层
    private ShareMenuGroup buildVideoShareMenu(ShareDispatcher shareDispatcher,
                                               boolean isVideo) {
        // Same items as the post layout, but here favorite and delete or report are appended to
        // the platform menu itself, giving a group with a single menu.
        ShareMenuGroup shareMenuGroup = new ShareMenuGroup();
        //分享menu
        FilteredShareMenu shareMenu = new FilteredShareMenu();
        shareMenu.title = "";
        shareMenu.addItem(new WechatShareItem(activity, shareDispatcher));
        shareMenu.addItem(new WechatCircleShareItem(activity, shareDispatcher));

        shareMenu.addItem(new QqShareItem(activity, shareDispatcher));
        shareMenu.addItem(new QzoneShareItem(activity, shareDispatcher));

        shareMenu.addItem(new WeiboShareItem(activity, shareDispatcher));

        shareMenu.addItem(new ImShareItem(activity, shareDispatcher));
        shareMenu.addItem(new CopyLinkShareItem(activity, shareDispatcher));

        if (!isVideo) {
            shareMenu.addItem(
                    new PostFavoriteItem(activity, shareDispatcher).setChecked(contentDetail.favorited));

            boolean isOwner = isOwner(contentDetail);
            if (isOwner) {
                shareMenu.addItem(new PostDeleteItem(activity, shareDispatcher));
            } else {
                shareMenu.addItem(new PostReportItem(activity, shareDispatcher));
            }
        }
        shareMenuGroup.addMenu(shareMenu);
        return shareMenuGroup;
    }

    /**
     * Does nothing unless the content has a post. It logs the edit click, then opens the short or
     * long editor with the content id and, when a board is known, its id and name. Content that is
     * neither short nor long is logged but no page opens.
     */
    private void openEditPage() {
        if (contentDetail.post != null) {
            BizLogBuilder.ofStat("btn_edit").putMap(buildStatParams(contentDetail))
                    .put("recid", contentDetail.getRecId())
                    .commit();
            Bundle bundle = new Bundle();
            bundle.putString("content_id", contentDetail.contentId);
            if (contentDetail.board != null) {
                bundle.putInt("board_id", contentDetail.board.boardId);
                bundle.putString("board_name", contentDetail.board.boardName);
            }
            if (contentDetail.isShort()) {
                Navigation.navigate(ForumEditFragmentShort.class, bundle);
            } else if (contentDetail.isLong()) {
                Navigation.navigate(ForumEditFragmentLong.class, bundle);
            }
        }
    }

    /**
     * Shows the dialog only when it exists and is not already visible, so repeated calls have no
     * effect while it is open.
     */
    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            // This id is the container that the support library's bottom-sheet dialog uses, so the
            // dialog's sheet behaviour can be controlled from here.
            FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(android.support.design.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // Measuring with UNSPECIFIED gives the sheet's full natural height, and using it
                // as the peek height makes the sheet open at full size instead of partly
                // collapsed.
                bottomSheet.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                behavior.setPeekHeight(bottomSheet.getMeasuredHeight());
            }
            dialog.show();
        }
    }

    private Context getContext() {
        return activity;
    }

    /**
     * Compares the logged-in account's ucid with the content author's ucid; a null detail or null
     * user yields false, which puts a report item in the menu instead of delete.
     */
    private boolean isOwner(ContentDetail contentDetail) {
        if (contentDetail != null && contentDetail.user != null) {
            return AccountFacade.getService().getUcid() == contentDetail.user.ucid;
        }
        return false;
    }

    /**
     * Only swaps the detail used by later actions; the dialog and its items, including the
     * favorite check state and the delete or report choice, stay as they were built.
     */
    public void setContentDetail(ContentDetail contentDetail) {
        this.contentDetail = contentDetail;
    }

    /**
     * Builds the shared stat fields; a null detail gives an empty map. Example: topics with ids 7
     * and 9, board 12 and game 0 give content_id, topic_id "7", forum_id "12" and ac_element, but
     * no game_id.
     */
    private HashMap buildStatParams(ContentDetail contentDetail) {
        HashMap statParams = new HashMap();

        if (contentDetail != null) {
            statParams.put("content_id", contentDetail.contentId);

            // Only the first topic is reported, and only when the list is non-null and non-empty.
            if (contentDetail.topicList != null && !contentDetail.topicList.isEmpty()) {
                statParams.put("topic_id", "" + contentDetail.topicList.get(0).topicId);
            }

            if (contentDetail.board != null) {
                statParams.put("forum_id", "" + contentDetail.board.boardId);
            }

            if (contentDetail.getGameId() != 0) {
                statParams.put("game_id", "" + contentDetail.getGameId());
            }

            statParams.put("ac_element", "nrxqy_zt");
        }

        return statParams;
    }

    /**
     * Logs the collect click before any login check, so the click is counted even when login is
     * later cancelled or fails.
     */
    private void collect(ShareItemViewUpdater viewWarpper) {
        if (contentDetail != null) {
            BizLogBuilder logBuilder = BizLogBuilder.ofStat("btn_collect").putMap(buildStatParams(contentDetail)).put("column_name", "dbgd")
                    .put("recid", contentDetail.getRecId());
            if (videoView != null) {
                // "qp" is logged when the video is full screen and "pt" otherwise; the field is
                // left out when there is no video view.
                String columnElementName = videoView.isFullScreen() ? "qp" : "pt";
                logBuilder.put("column_element_name", columnElementName);
            }
            logBuilder.commit();
            // The favorite request is sent only after login succeeds. Login failure or cancel both
            // record a btn_collect_success event with success 0.
            AccountFacade.getService().ensureLogin(LoginTarget.create("collect"), new LoginListener() {
                @Override
                public void onLoginSucceed() {
                    favoriteContent(contentDetail.contentId, viewWarpper);
                }

                @Override
                public void onLoginFailed(String ucId, int resultCode, String msg) {
                    ToastUtil.showToast("登陆失败，请重试");
                    BizLogBuilder.ofStat("btn_collect_success").putMap(buildStatParams(contentDetail))
                            .put("success", 0).put("recid", contentDetail.getRecId())
                            .commit();
                }

                @Override
                public void onLoginCancel() {
                    BizLogBuilder.ofStat("btn_collect_success").putMap(buildStatParams(contentDetail))
                            .put("success", 0).put("recid", contentDetail.getRecId())
                            .commit();
                }
            });
        }
    }

    /**
     * Sends the favorite request with cancel=false. Only when the server returns true does it set
     * the local flag, check the menu item and broadcast the change.
     */
    private void favoriteContent(String contentId, final ShareItemViewUpdater viewWarpper) {
        final LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        NGRequest.createMtop("mtop.brivovia.cscore.content.favorite")
                .put("contentId", contentId)
                .put("cancel", false)
                .execute(new DataCallback<BooleanResult>() {
                    @Override
                    public void onSuccess(BooleanResult booleanResult) {
                        loadingDialog.dismiss();
                        // A false result toasts and logs success 0 but leaves the favorited flag
                        // and the item as they were.
                        if (booleanResult.result) {
                            ToastUtil.showToast("收藏成功，在我的收藏里可查看");
                            contentDetail.favorited = true;
                            if(viewWarpper != null){
                                viewWarpper.apply(true);
                            }
                            // Broadcasts forum_favorite_change with bundle_param_is_cancel false
                            // so that other screens showing favorite state can refresh.
                            Framework.getInstance().getEnvironment().sendNotification(
                                    Notification2
                                            .create("forum_favorite_change",
                                                    new BundleBuilder()
                                                            .putBoolean("bundle_param_is_cancel", false)
                                                            .create()));
                            BizLogBuilder.ofStat("btn_collect_success").putMap(buildStatParams(contentDetail))
                                    .put("success", 1).put("recid", contentDetail.getRecId())
                                    .commit();
                        } else {
                            ToastUtil.showToast("收藏失败, 请重试");
                            BizLogBuilder.ofStat("btn_collect_success").putMap(buildStatParams(contentDetail))
                                    .put("success", 0).put("recid", contentDetail.getRecId())
                                    .commit();
                        }
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        loadingDialog.dismiss();
                        NgLog.w((Object) ("favorite error " + s + " " + s1));
                    }
                });
    }
    //取消收藏

    private void cancelCollect(final ShareItemViewUpdater viewUpdater) {
        if (contentDetail != null) {
            AccountFacade.getService().ensureLogin(LoginTarget.create("collect"), new LoginListener() {
                @Override
                public void onLoginSucceed() {
                    cancelFavoriteContent(contentDetail.contentId, viewUpdater);
                }

                @Override
                public void onLoginFailed(String ucId, int resultCode, String msg) {
                    ToastUtil.showToast("登陆失败，请重试");
                }

                @Override
                public void onLoginCancel() {
                }
            });
        }
    }

    /**
     * Sends the same favorite endpoint with cancel=true. A true result clears the flag, unchecks
     * the item and broadcasts the change with bundle_param_is_cancel true.
     */
    private void cancelFavoriteContent(String contentId, final ShareItemViewUpdater viewUpdater) {
        final LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        NGRequest.createMtop("mtop.brivovia.cscore.content.favorite")
                .put("contentId", contentId)
                .put("cancel", true)
                .execute(new DataCallback<BooleanResult>() {
                    @Override
                    public void onSuccess(BooleanResult booleanResult) {
                        loadingDialog.dismiss();
                        if (booleanResult.result) {
                            ToastUtil.showToast("取消收藏成功");
                            contentDetail.favorited = false;
                            if(viewUpdater != null){
                                viewUpdater.apply(false);
                            }
                            Framework.getInstance().getEnvironment().sendNotification(Notification2.create("forum_favorite_change",
                                    new BundleBuilder().putBoolean("bundle_param_is_cancel", true).create()));
                        } else {
                            ToastUtil.showToast("取消收藏失败, 请重试");
                        }
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        loadingDialog.dismiss();
                        NgLog.w((Object) ("favorite error " + s + " " + s1));
                    }
                });

        // This cancel stat is recorded once the request has been issued, whatever its outcome.
        BizLogBuilder logBuilder = BizLogBuilder.ofStat("btn_collect_cancel").putMap(buildStatParams(contentDetail)).put("column_name", "dbgd")
                .put("recid", contentDetail.getRecId());
        if (videoView != null) {
            String columnElementName = videoView.isFullScreen() ? "qp" : "pt";
            logBuilder.put("column_element_name", columnElementName);
        }
        logBuilder.commit();
    }

    /**
     * Logs the delete click, then asks for confirmation. Only the positive button sends the delete
     * request; the negative button records success 0.
     */
    private void deleteContent() {
        BizLogBuilder logBuilder = BizLogBuilder.ofStat("btn_delete").putMap(buildStatParams(contentDetail)).put("column_name", "dbgd")
                .put("recid", contentDetail.getRecId());
        if (videoView != null) {
            String columnElementName = videoView.isFullScreen() ? "qp" : "pt";
            logBuilder.put("column_element_name", columnElementName);
        }
        logBuilder.commit();
        // Takes the id before the confirm dialog opens, so the request targets the content shown
        // when the click happened, even if setContentDetail runs in between.
        final String contentId = contentDetail.contentId;
        new ConfirmDialog.Builder()
                .setTitle((CharSequence) "提示")
                .setTitle((CharSequence) "确认删除？")
                .showWithListener(new ConfirmDialog.ActionListener() {
                    @Override
                    public void onPositive() {
                        final LoadingDialog loadingDialog = new LoadingDialog(getContext());
                        loadingDialog.show();
                        NGRequest.createMtop("mtop.brivovia.cscore.content.delete")
                                .put("contentId", contentId)
                                .execute(new DataCallback<BooleanResult>() {
                                    @Override
                                    public void onSuccess(BooleanResult booleanResult) {
                                        loadingDialog.dismiss();
                                        if (booleanResult.result) {
                                            ToastUtil.showToast("删除成功");
                                            // Moment content broadcasts notify_video_delete and
                                            // post content broadcasts forum_posts_deleted, each
                                            // keyed by the deleted id. Content that is neither
                                            // gets the toast and stat but no broadcast.
                                            if (contentDetail.isMomentContent()) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("content_id", contentId);
                                                Framework.getInstance().getEnvironment().sendNotification(Notification2.create("notify_video_delete", bundle));
                                            } else if (contentDetail.isPostContent()) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("forum_posts_deleted_id", contentId);
                                                Framework.getInstance().getEnvironment().sendNotification(Notification2.create("forum_posts_deleted", bundle));
                                            }
                                            BizLogBuilder.ofStat("btn_delete_success").putMap(buildStatParams(contentDetail))
                                                    .put("recid", contentDetail.getRecId())
                                                    .put("success", 1).commit();
                                        } else {
                                            ToastUtil.showToast("删除失败");
                                            BizLogBuilder.ofStat("btn_delete_success").putMap(buildStatParams(contentDetail))
                                                    .put("recid", contentDetail.getRecId())
                                                    .put("success", 0).commit();
                                        }
                                    }

                                    @Override
                                    public void onFailure(String s, String s1) {
                                        loadingDialog.dismiss();
                                        ToastUtil.showToast("删除失败");
                                        BizLogBuilder.ofStat("btn_delete_success").putMap(buildStatParams(contentDetail))
                                                .put("recid", contentDetail.getRecId())
                                                .put("success", 0).commit();
                                    }
                                });
                    }

                    @Override
                    public void onNegative() {
                        BizLogBuilder.ofStat("btn_delete_success").putMap(buildStatParams(contentDetail))
                                .put("recid", contentDetail.getRecId())
                                .put("success", 0).commit();
                    }
                });
    }

    /**
     * Logs the complain click and opens a reason picker. Cancelling it logs success 0, and
     * confirming with at least one reason sends the report.
     */
    private void reportContent(final Context context, final String contentId) {
        BizLogBuilder.ofStat("btn_complain").putMap(buildStatParams(contentDetail)).
                put("recid", contentDetail.getRecId()).commit();
        final SelectionConfirmDialog selectDialog = new SelectionConfirmDialog(context);
        // Only a cancel triggers this failure stat; a confirm with nothing selected sends no
        // request and logs nothing.
        selectDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                BizLogBuilder.ofStat("btn_complain_success").putMap(buildStatParams(contentDetail))
                        .put("recid", contentDetail.getRecId())
                        .put("success", 0).commit();
            }
        });
        selectDialog
                .setTitle("举报理由")
                .setConfirmText("举报")
                .setSingleChoice(false)
                .setItems(context.getResources().getStringArray(cn.brivovia.gamemanager.modules.community.CommunityResources.array.crime_report_options))
                .setListener(new SelectionConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(@NonNull Set<Integer> position) {
                        if (!position.isEmpty()) {
                            final LoadingDialog loadingDialog = new LoadingDialog(context);
                            loadingDialog.show();
                            // The server reason is the 0-based position plus one, so the first
                            // option is sent as 1. Only the first element the set's iterator
                            // returns is used, even when several options are selected.
                            int reason = position.iterator().next() + 1;
                            // Both callbacks close the loader and the picker together, and a
                            // success 1 or 0 stat records how the report went.
                            ContentReporter.reportContent(contentId, 1, reason, new DataCallback<BooleanResult>() {
                                @Override
                                public void onSuccess(BooleanResult booleanResult) {
                                    loadingDialog.dismiss();
                                    selectDialog.dismiss();
                                    ToastUtil.showToast("举报成功");
                                    BizLogBuilder.ofStat("btn_complain_success").putMap(buildStatParams(contentDetail))
                                            .put("recid", contentDetail.getRecId())
                                            .put("success", 1).commit();
                                }

                                @Override
                                public void onFailure(String s, String s1) {
                                    loadingDialog.dismiss();
                                    selectDialog.dismiss();
                                    ToastUtil.showToast("举报失败，请重试");
                                    BizLogBuilder.ofStat("btn_complain_success").putMap(buildStatParams(contentDetail))
                                            .put("recid", contentDetail.getRecId())
                                            .put("success", 0).commit();
                                }
                            });
                        }
                    }
                }).show();
    }
}
