/*
 * Builds and drives the menu dialog of a post detail page, which holds share platforms, the
 * author's or a reader's actions on the post and, for moderators, moderation actions. The
 * constructor assembles the menu groups into one dialog a single time, and every item reports back
 * through one ShareDispatcher. That dispatcher sends platform clicks through ShareHelper's
 * fetch-then-share path and sends operation clicks to the private handlers below. Those handlers
 * read and update the shared contentDetail, confirm or prompt through dialogs and log in where
 * needed. They then send network requests behind a loading dialog, update the tapped item through
 * its ShareItemViewUpdater, broadcast framework notifications and log stats; showShareDialog shows
 * the built menu.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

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
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.admin.AdminBanItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.admin.AdminCloseItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.admin.AdminDeleteItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.admin.AdminDigestItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.admin.AdminTopItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.post.PostDeleteItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.post.PostEditItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.post.PostFavoriteItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.post.PostReportItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform.CopyLinkShareItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform.ImShareItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform.QqShareItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform.QzoneShareItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform.WechatCircleShareItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform.WechatShareItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform.WeiboShareItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.list.ShareMenuGroup;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.menu.AdminMenu;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.menu.FilteredShareMenu;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.menu.PostMenu;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.model.content.result.BooleanResult;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.home.model.ContentReporter;
import cn.brivovia.gamemanager.modules.community.lib.selection.SelectionConfirmDialog;
import cn.brivovia.gamemanager.modules.community.post.detail.model.ContentModerationRequest;
import cn.brivovia.gamemanager.modules.community.post.edit.fragment.ForumEditFragmentLong;
import cn.brivovia.gamemanager.modules.community.post.edit.fragment.ForumEditFragmentShort;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NGLog;
import cn.brivovia.library.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Set;

/**
 * 帖子详情页菜单
 */

public class PostDetailMenu {
    /**
     * Host activity; it serves both as the Activity handed to menu items and as the Context for
     * every dialog and loading dialog created here.
     */
    private Activity activity;
    /**
     * Post the menu acts on; the handlers read it and write favorited, displayOrder, digest,
     * closed and banned back into it after successful requests, so the next confirmation shows the
     * new state.
     */
    private ContentDetail contentDetail;
    /**
     * Receives share results from ShareHelper and is told to dismiss whenever the share dialog is
     * shown.
     */
    private ShareView dialogShowListener;
    /**
     * Stays null when the constructor got no contentDetail; showShareDialog checks for this before
     * showing.
     */
    private Dialog shareDialog;

    /**
     * Builds the whole dialog at once, so the item states and the author-only items reflect the
     * detail passed here; a later setContentDetail changes what the handlers act on but does not
     * rebuild the menu.
     */
    PostDetailMenu(Activity activity, ContentDetail contentDetail, ShareView dialogShowListener) {
        this.activity = new WeakReference<>(activity).get();
        this.contentDetail = contentDetail;
        this.dialogShowListener = dialogShowListener;
        createShareDialog();
    }

    private void createShareDialog() {
        // Without a post nothing is built and shareDialog stays null.
        if (contentDetail == null) {
            return;
        }
        // 创建 回调方式分发器
        ShareDispatcher shareDispatcher = new ShareDispatcher() {
            // One loading dialog is shared by every click routed through this dispatcher: it is
            // shown on item click and dismissed in share or onOperationClick.
            final LoadingDialog loadingDialog = new LoadingDialog(getContext());

            @Override
            public void onShareItemClick(String itemId, ShareCallback shareCallback) {
                // Platform ids first report the click to the ShareView and then fetch share data
                // for this content id, which later comes back into share; any other id is an
                // operation and gets a null result straight away.
                switch (itemId) {
                    // 异步拉取分享数据
                    case "weixin":
                    case "weixin_circle":
                    case "qq":
                    case "qzone":
                    case "sina":
                    case "im":
                    case "copy_link":
                        ShareHelper.notifyShareResult(itemId, dialogShowListener);
                        // The loading dialog opens here and is closed in share once the share
                        // result comes back.
                        loadingDialog.show();
                        ShareHelper.fetchShareByContentId(itemId, shareCallback, contentDetail.contentId);
                        break;
                    // 业务自己处理
                    default:
                        loadingDialog.show();
                        shareCallback.onResult(null);
                        break;
                }
            }

            @Override
            public void onOperationClick(String itemId, ShareItemViewUpdater updater) {
                // Closes the loading dialog opened by the default branch above and the menu itself
                // before acting, so the confirmation, report and edit screens that follow appear
                // without the menu behind them.
                loadingDialog.dismiss();
                shareDialog.dismiss();
                switch (itemId) {
                    case "post_edit":
                        openEditPage();
                        // 编辑
                        break;

                    case "post_delete":
                        // 删除
                        deletePost();
                        break;

                    case "post_report":
                        // 举报
                        reportPost(getContext(), contentDetail.contentId);
                        break;

                    case "post_favorite":
                        // 收藏/取消收藏
                        if (contentDetail.favorited) {
                            uncollectPost(updater);
                        } else {
                            collectPost(updater);
                        }
                        break;

                    case "admin_top":
                        // 置顶/取消置顶
                        confirmModeration(0, updater);
                        break;

                    case "admin_digest":
                        // 精华/取消精华
                        confirmModeration(1, updater);
                        break;

                    case "admin_close":
                        // 关闭/打开
                        confirmModeration(2, updater);
                        break;

                    case "admin_del":
                        // 管理员删除
                        adminDeletePost();
                        break;

                    case "admin_ban":
                        // 禁言/取消禁言
                        confirmModeration(3, updater);
                        break;
                }

            }

            @Override
            public void share(String itemId, Bundle data) {
                // Reached after ShareHelper.fetchShareByContentId delivers data, so the loading
                // dialog shown in onShareItemClick is closed here; ids outside the platform list
                // are ignored.
                loadingDialog.dismiss();
                // 分享
                switch (itemId) {
                    case "weixin":
                    case "weixin_circle":
                    case "qq":
                    case "qzone":
                    case "sina":
                    case "im":
                    case "copy_link":
                        ShareHelper.dispatchShareResult(itemId, data, dialogShowListener);
                        break;
                }


            }
        };

        // 创建分享配置
        ShareMenuGroup menuGroup = new ShareMenuGroup();

        // 管理员菜单
        if (contentDetail.moderator) {
            AdminMenu adminMenu = new AdminMenu();

            // 置顶按钮
            adminMenu.addItem(new AdminTopItem(getActivity(), shareDispatcher).applySelected(contentDetail.isTop()));

            // 精华按钮
            adminMenu.addItem(new AdminDigestItem(getActivity(), shareDispatcher).applySelected(contentDetail.digest));

            // 关闭/打开按钮
            adminMenu.addItem(new AdminCloseItem(getActivity(), shareDispatcher).applySelected(contentDetail.closed));

            // 禁言/取消禁言按钮
            adminMenu.addItem(new AdminBanItem(getActivity(), shareDispatcher).applySelected(contentDetail.banned));

            adminMenu.addItem(new AdminDeleteItem(getActivity(), shareDispatcher));

            menuGroup.addMenu(adminMenu);
        }

        // 分享平台菜单
        FilteredShareMenu shareMenu = new FilteredShareMenu();
        shareMenu.addItem(new WechatShareItem(getActivity(), shareDispatcher));
        shareMenu.addItem(new WechatCircleShareItem(getActivity(), shareDispatcher));
        shareMenu.addItem(new QqShareItem(getActivity(), shareDispatcher));
        shareMenu.addItem(new QzoneShareItem(getActivity(), shareDispatcher));
        shareMenu.addItem(new WeiboShareItem(getActivity(), shareDispatcher));
        shareMenu.addItem(new ImShareItem(getActivity(), shareDispatcher));
        shareMenu.addItem(new CopyLinkShareItem(getActivity(), shareDispatcher));
        menuGroup.addMenu(shareMenu);

        // 文章操作菜单
        PostMenu postMenu = new PostMenu();
        // The favorite item starts checked from favorited and is flipped through its updater after
        // a successful request.
        postMenu.addItem(new PostFavoriteItem(getActivity(), shareDispatcher).setChecked(contentDetail.favorited));
        // The author gets delete and edit; everyone else, including anyone viewing a post that has
        // no user, gets report.
        if (isAuthor(contentDetail)) {
            // 作者可以删除和编辑
            postMenu.addItem(new PostDeleteItem(getActivity(), shareDispatcher));
            postMenu.addItem(new PostEditItem(getActivity(), shareDispatcher));
        } else {
            // 非作者只能举报
            postMenu.addItem(new PostReportItem(getActivity(), shareDispatcher));
        }

        menuGroup.addMenu(postMenu);

        // The returned dialog is kept so showShareDialog can show it again later.
        shareDialog = ShareHelper.showShareDialog(getContext(), menuGroup);
        shareDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Runs every time the dialog is shown, not only the first time.
                dialogShowListener.dismiss();
            }
        });
    }

    /**
     * 编辑
     */
    private void openEditPage() {
        // Does nothing without a post body; when the content is neither short nor long, the stat
        // is still logged but no page is opened.
        if (contentDetail.post != null) {
            BizLogBuilder.ofStat("btn_edit")
                    .putMap(buildStatParams(contentDetail))
                    .put("recid", contentDetail.getRecId())
                    .commit();
            Bundle args = new Bundle();
            args.putString("content_id", contentDetail.contentId);
            // Board id and name are optional arguments, present only when the post has a board.
            if (contentDetail.board != null) {
                args.putInt("board_id", contentDetail.board.boardId);
                args.putString("board_name", contentDetail.board.boardName);
            }
            if (contentDetail.isShort()) {
                Navigation.navigate(ForumEditFragmentShort.class, args);
            } else if (contentDetail.isLong()) {
                Navigation.navigate(ForumEditFragmentLong.class, args);
            }

        }
    }

    public void showShareDialog() {
        // Shows a toast instead of failing when there is no post, including when setContentDetail
        // cleared it.
        if (contentDetail == null) {
            ToastUtil.showToast("找不到要操作的帖子内容，请重新打开帖子");
            return;
        }
        // Showing only when not already visible prevents a second show on repeated taps.
        if (shareDialog != null && !shareDialog.isShowing()) {
            shareDialog.show();
        }
    }

    /**
     * Compares the logged-in account's ucid with the author's; it returns false when either the
     * detail or its user is missing, which puts the report item in the menu.
     */
    private boolean isAuthor(ContentDetail contentDetail) {
        boolean isAuthor = false;
        if (contentDetail != null && contentDetail.user != null) {
            isAuthor = AccountFacade.getService().getUcid() == contentDetail.getAuthorUcid();
        }
        return isAuthor;
    }

    private Activity getActivity() {
        return activity;
    }

    public void setContentDetail(ContentDetail contentDetail) {
        this.contentDetail = contentDetail;
    }

    private Context getContext() {
        return activity;
    }

    /**
     * Shared stat fields for every event logged here; for example, a detail with topics, a board
     * and game id 0 yields content_id, topic_id of the first topic, forum_id and ac_element, with
     * game_id left out.
     */
    private HashMap buildStatParams(ContentDetail contentDetail) {
        HashMap statParam = new HashMap();
        if (contentDetail != null) {
            statParam.put("content_id", contentDetail.contentId);
            if (contentDetail.topicList != null && !contentDetail.topicList.isEmpty()) {
                statParam.put("topic_id", contentDetail.topicList.get(0).topicId + "");
            }
            if (contentDetail.board != null) {
                statParam.put("forum_id", contentDetail.board.boardId + "");
            }
            if (contentDetail.getGameId() != 0) {
                statParam.put("game_id", "" + contentDetail.getGameId());
            }
            statParam.put("ac_element", "nrxqy_zt");
        }
        return statParam;
    }

    /**
     * Logs the tap first, then runs the favorite request only once login succeeds; a failed or
     * cancelled login is logged as btn_collect_success with success 0.
     */
    private void collectPost(final ShareItemViewUpdater updater) {
        if (contentDetail != null) {
            BizLogBuilder.ofStat("btn_collect")
                    .putMap(buildStatParams(contentDetail))
                    .put("recid", contentDetail.getRecId())
                    .commit();
            AccountFacade.getService().login(LoginTarget.create("collect"), new LoginListener() {
                @Override
                public void onLoginSucceed() {
                    favoritePost(contentDetail.contentId, updater);
                }

                @Override
                public void onLoginFailed(String ucid, int errno, String explain) {
                    ToastUtil.showToast("登陆失败，请重试");
                    BizLogBuilder.ofStat("btn_collect_success")
                            .putMap(buildStatParams(contentDetail))
                            .put("success", 0)
                            .put("recid", contentDetail.getRecId())
                            .commit();
                }

                @Override
                public void onLoginCancel() {
                    BizLogBuilder.ofStat("btn_collect_success")
                            .putMap(buildStatParams(contentDetail))
                            .put("success", 0)
                            .put("recid", contentDetail.getRecId())
                            .commit();
                }
            });
        }
    }

    /**
     * Sends the favorite request with cancel=false; on a true result it updates the local flag and
     * the item, broadcasts forum_favorite_change with bundle_param_is_cancel false and logs
     * success 1.
     */
    private void favoritePost(final String contentId, final ShareItemViewUpdater updater) {
        final LoadingDialog loadingDialog = new LoadingDialog(this.getContext());
        loadingDialog.show();
        NGRequest.createMtop("mtop.brivovia.cscore.content.favorite")
                .put("contentId", contentId)
                .put("cancel", false)
                .execute(new DataCallback<BooleanResult>() {
                    @Override
                    public void onSuccess(BooleanResult flag) {
                        loadingDialog.dismiss();
                        // A false result only toasts and logs success 0; neither the flag nor the
                        // item changes.
                        if (flag.result) {
                            ToastUtil.showToast("收藏成功，在我的收藏里可查看");
                            contentDetail.favorited = true;
                            if (updater != null) {
                                updater.apply(true);
                            }
                            Framework.getInstance().getEnvironment().sendNotification(Notification2.create("forum_favorite_change",
                                    new BundleBuilder().putBoolean("bundle_param_is_cancel", false).create()));
                            BizLogBuilder.ofStat("btn_collect_success")
                                    .putMap(buildStatParams(contentDetail))
                                    .put("success", 1)
                                    .put("recid", contentDetail.getRecId())
                                    .commit();
                        } else {
                            ToastUtil.showToast("收藏失败, 请重试");
                            BizLogBuilder.ofStat("btn_collect_success")
                                    .putMap(buildStatParams(contentDetail))
                                    .put("success", 0)
                                    .put("recid", contentDetail.getRecId())
                                    .commit();
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        // A network failure only closes the loader and writes a warning, with no
                        // toast or stat.
                        loadingDialog.dismiss();
                        NGLog.w("favorite error " + errorCode + " " + errorMessage);
                    }
                });
    }

    /**
     * Same login gate as collectPost but without stats, and a cancelled login does nothing.
     */
    private void uncollectPost(final ShareItemViewUpdater updater) {
        if (contentDetail != null) {
            AccountFacade.getService().login(LoginTarget.create("collect"), new LoginListener() {
                @Override
                public void onLoginSucceed() {
                    cancelFavoritePost(contentDetail.contentId, updater);
                }

                @Override
                public void onLoginFailed(String ucid, int errno, String explain) {
                    ToastUtil.showToast("登陆失败，请重试");
                }

                @Override
                public void onLoginCancel() {

                }
            });
        }
    }

    /**
     * Same request as favoritePost with cancel=true; on success it clears favorited, unchecks the
     * item and broadcasts the change with bundle_param_is_cancel true.
     */
    private void cancelFavoritePost(final String contentId, final ShareItemViewUpdater updater) {
        final LoadingDialog loadingDialog = new LoadingDialog(this.getContext());
        loadingDialog.show();
        NGRequest.createMtop("mtop.brivovia.cscore.content.favorite")
                .put("contentId", contentId)
                .put("cancel", true)
                .execute(new DataCallback<BooleanResult>() {
                    @Override
                    public void onSuccess(BooleanResult flag) {
                        loadingDialog.dismiss();
                        if (flag.result) {
                            ToastUtil.showToast("取消收藏成功");
                            contentDetail.favorited = false;
                            if (updater != null) {
                                updater.apply(false);
                            }
                            Framework.getInstance().getEnvironment().sendNotification(Notification2.create("forum_favorite_change",
                                    new BundleBuilder().putBoolean("bundle_param_is_cancel", true).create()));
                        } else {
                            ToastUtil.showToast("取消收藏失败, 请重试");
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        loadingDialog.dismiss();
                        NGLog.w("favorite error " + errorCode + " " + errorMessage);
                    }
                });
    }

    /**
     * Assumes contentDetail is non-null; the tap is logged before the confirmation, so cancelling
     * still leaves a btn_delete stat.
     */
    private void deletePost() {
        BizLogBuilder.ofStat("btn_delete")
                .putMap(buildStatParams(contentDetail))
                .put("recid", contentDetail.getRecId())
                .commit();

        // Captured before the dialog opens so the request deletes the post shown when delete was
        // tapped.
        final String contentId = contentDetail.contentId;

        new ConfirmDialog.Builder()
                .setTitle("提示")
                .setMessage("确认删除？")
                .showWithListener(new ConfirmDialog.ActionListener() {
                    @Override
                    public void onPositive() {
                        final LoadingDialog loadingDialog = new LoadingDialog(getContext());
                        loadingDialog.show();
                        NGRequest.createMtop("mtop.brivovia.cscore.content.delete")
                                .put("contentId", contentId)
                                .execute(new DataCallback<BooleanResult>() {
                                    @Override
                                    public void onSuccess(BooleanResult flag) {
                                        loadingDialog.dismiss();
                                        if (flag.result) {
                                            ToastUtil.showToast("删除成功");
                                            // The notification depends on the content kind:
                                            // moments send notify_video_delete with content_id,
                                            // posts send forum_posts_deleted, and any other kind
                                            // sends none.
                                            if(contentDetail.isMomentContent()){
                                                Bundle bundle = new Bundle();
                                                bundle.putString("content_id", contentId);
                                                Framework.getInstance().getEnvironment().sendNotification(Notification2.create("notify_video_delete",bundle));

                                            }else if (contentDetail.isPostContent()){
                                                Bundle bundle = new Bundle();
                                                bundle.putString("forum_posts_deleted_id", contentId);
                                                Framework.getInstance().getEnvironment().sendNotification(Notification2.create("forum_posts_deleted",bundle));

                                            }
                                            BizLogBuilder.ofStat("btn_delete_success")
                                                    .putMap(buildStatParams(contentDetail))
                                                    .put("recid", contentDetail.getRecId())
                                                    .put("success", 1)
                                                    .commit();
                                        } else {
                                            ToastUtil.showToast("删除失败");
                                            BizLogBuilder.ofStat("btn_delete_success")
                                                    .putMap(buildStatParams(contentDetail))
                                                    .put("recid", contentDetail.getRecId())
                                                    .put("success", 0)
                                                    .commit();
                                        }
                                    }

                                    @Override
                                    public void onFailure(String errorCode, String errorMessage) {
                                        loadingDialog.dismiss();
                                        ToastUtil.showToast("删除失败");
                                        BizLogBuilder.ofStat("btn_delete_success")
                                                .putMap(buildStatParams(contentDetail))
                                                .put("recid", contentDetail.getRecId())
                                                .put("success", 0)
                                                .commit();
                                    }
                                });
                    }

                    @Override
                    public void onNegative() {

                    }
                });
    }

    /**
     * Opens a multi-choice reason dialog from the crime_report_options array; confirming with
     * nothing selected does nothing and leaves the dialog open.
     */
    private void reportPost(final Context context, final String contentId) {
        BizLogBuilder.ofStat("btn_complain")
                .putMap(buildStatParams(contentDetail))
                .put("column_element_name", "nrxqy_pl")
                .put("recid", contentDetail.getRecId())
                .commit();
        final SelectionConfirmDialog dialog = new SelectionConfirmDialog(context);
        dialog
                .setTitle("举报理由")
                .setConfirmText("举报")
                .setSingleChoice(false)
                .setItems(context.getResources().getStringArray(CommunityResources.array.crime_report_options))
                .setListener(new SelectionConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(@NonNull Set<Integer> selectedIndexes) {
                        if (!selectedIndexes.isEmpty()) {
                            final LoadingDialog loadingDialog = new LoadingDialog(context);
                            loadingDialog.show(); // 显示Loading弹层

                            // Only the first index the set's iterator yields is reported, shifted
                            // to start at 1; for example, choosing the first option sends reason
                            // 1.
                            int selectedIndex = selectedIndexes.iterator().next() + 1; // 选中项下标加1
                            ContentReporter.reportContent(contentId, 1, selectedIndex
                                    , new DataCallback<BooleanResult>() {
                                        @Override
                                        public void onSuccess(BooleanResult booleanResult) {
                                            loadingDialog.dismiss();
                                            // The reason dialog is closed only after the request
                                            // finishes, whether it succeeds or fails.
                                            dialog.dismiss();
                                            ToastUtil.showToast("举报成功");
                                            BizLogBuilder.ofStat("btn_complain_success")
                                                    .putMap(buildStatParams(contentDetail))
                                                    .put("recid", contentDetail.getRecId())
                                                    .put("success", 1)
                                                    .commit();
                                        }

                                        @Override
                                        public void onFailure(String errorCode, String errorMessage) {
                                            loadingDialog.dismiss();
                                            dialog.dismiss();
                                            ToastUtil.showToast("举报失败，请重试");
                                            BizLogBuilder.ofStat("btn_complain_success")
                                                    .putMap(buildStatParams(contentDetail))
                                                    .put("recid", contentDetail.getRecId())
                                                    .put("success", 0)
                                                    .commit();
                                        }
                                    });
                        }
                    }
                })
                .show();
    }

    /**
     * Returns silently when the framework has no live current activity; the operation codes are
     * those mapped in onOperationClick.
     */
    private void confirmModeration(final int operation, final ShareItemViewUpdater updater) {
        Framework framework = Framework.getInstance();
        Activity currentActivity = framework.getEnvironment().getCurrentActivity();
        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }
        String title = null;
        String message = null;
        boolean currentStatus = false;
        // Each case reads the post's current state; top counts as active when displayOrder is
        // above 0, and title and message are set only for cases that will use the confirmation
        // dialog.
        switch (operation) {
            case 0:
                currentStatus = contentDetail.displayOrder > 0;
                if (currentStatus) {
                    title = "取消置顶";
                    message = "确定取消置顶么？";
                }
                break;
            case 1:
                currentStatus = contentDetail.digest;
                if (currentStatus) {
                    title = "取消精华";
                    message = "确定取消精华么？";
                }
                break;
            case 2:
                currentStatus = contentDetail.closed;
                title = currentStatus ? "打开帖子" : "关闭帖子";
                message = currentStatus ? "确定打开帖子么？" : "确定关闭帖子么？关闭后，该帖子将无法被回复！";
                break;
            case 3:
                currentStatus = contentDetail.banned;
                if (currentStatus) {
                    title = "取消禁言";
                    message = "确定取消禁言么？";
                }
                break;
            default:
                return;
        }
        // An active state or the close operation asks for confirmation, and currentStatus becomes
        // the cancel flag; for example, a closed post gives "打开帖子" and moderatePost(2, true, 0,
        // false), which reopens it.
        if (currentStatus || operation == 2) {
            final boolean finalCurrentStatus = currentStatus;
            ConfirmDialog.Builder.create()
                    .setTitle(title)
                    .setMessage(message)
                    .showWithListener(new ConfirmDialog.ActionListener() {
                        @Override
                        public void onPositive() {
                            moderatePost(operation, finalCurrentStatus, 0, false, updater);
                        }

                        @Override
                        public void onNegative() {

                        }
                    });
        } else {
            // Setting top, digest or ban asks for a duration instead; for example, choosing digest
            // on a non-digest post calls moderatePost(1, false, overDate, forever).
            new PostTimeDialog(getContext(), operation, new PostTimeDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelected(long overDate, boolean forever) {
                    // Negative times are clamped to 0 before the request.
                    if (overDate < 0) {
                        overDate = 0;
                    }
                    moderatePost(operation, false, overDate, forever, updater);
                }
            }).show();
        }
    }

    /**
     * 帖子治理
     *
     * @param operation       操作类型
     * @param cancelOperation 是否为取消操作
     * @param invalidTime     选择的时间
     * @param isForever       是否永久
     */
    private void moderatePost(int operation, boolean cancelOperation, long invalidTime, boolean isForever, final ShareItemViewUpdater updater) {
        // Assumes contentDetail is non-null; the author's ucid goes with the request, and the
        // board id is sent as a string.
        String contentId = contentDetail.contentId;
        int boardId = contentDetail.getBoardId();
        long userUcid = contentDetail.getAuthorUcid();
        ContentModerationRequest request = new ContentModerationRequest(operation, String.valueOf(boardId), contentId, cancelOperation, invalidTime, userUcid, isForever);
        final LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();

        request.execute(new DataCallback<BooleanResult>() {
            @Override
            public void onSuccess(BooleanResult booleanResult) {
                loadingDialog.dismiss();
                if (booleanResult.result) {
                    String event = null;
                    switch (operation) {
                        case 0:
                            // After success the local state mirrors the request: top sets
                            // displayOrder to 1 or 0 and the boolean flags become the opposite of
                            // cancelOperation.
                            contentDetail.displayOrder = cancelOperation ? 0 : 1;
                            event = "forum_top_thread";
                            break;
                        case 1:
                            contentDetail.digest = (!cancelOperation);
                            event = "forum_digest_thread";
                            break;
                        case 2:
                            contentDetail.closed = (!cancelOperation);
                            event = "forum_close_thread";
                            break;
                        // Ban sets no event, so notifyPostChanged sends nothing for it.
                        case 3:
                            contentDetail.banned = (!cancelOperation);
                            break;
                        default:
                            break;
                    }
                    // Applied without a null check, unlike the favorite path, so callers must pass
                    // a non-null updater.
                    updater.apply(!cancelOperation);
                    notifyPostChanged(event, cancelOperation);
                    ToastUtil.showToast("操作成功");
                } else {
                    ToastUtil.showToast("操作失败，请重试");
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // Shows the server's message when it is present, otherwise a generic retry text.
                String toastMessage = TextUtils.isEmpty(errorMessage) ? "操作失败，请重试" : errorMessage;
                loadingDialog.dismiss();
                ToastUtil.showToast(toastMessage);
            }
        });
    }

    /**
     * 帖子操作发送通知消息
     * 置顶、精华、关闭及其取消操作
     *
     * @param state 是否为取消操作，true取消，false则是设为
     */
    private void notifyPostChanged(String event, boolean state) {
        // A null or empty event sends nothing; the bundle carries the updated contentDetail itself
        // along with the cancel flag.
        if (!TextUtils.isEmpty(event)) {
            Bundle args = new Bundle();
            args.putString("content_id", contentDetail.contentId);
            args.putParcelable("content_post", contentDetail);
            args.putBoolean("state", state);
            Framework.getInstance().getEnvironment().sendNotification(Notification2.create(event, args));
        }
    }

    /**
     * Returns silently without a live current activity, then asks for confirmation through the
     * delete dialog before sending moderation code 4 with only the content id.
     */
    private void adminDeletePost() {
        Framework framework = Framework.getInstance();
        Activity currentActivity = framework.getEnvironment().getCurrentActivity();
        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }

        final String contentId = contentDetail.contentId;
        ConfirmDialog.Builder.createDeleteDialog().showWithListener(new ConfirmDialog.ActionListener() {
            @Override
            public void onPositive() {
                final LoadingDialog loadingDialog = new LoadingDialog(getContext());
                loadingDialog.show();

                new ContentModerationRequest(4, contentId)
                        .execute(new DataCallback<BooleanResult>() {
                            @Override
                            public void onSuccess(BooleanResult booleanResult) {
                                loadingDialog.dismiss();
                                // Unlike the author's delete, a success always broadcasts
                                // forum_posts_deleted, whatever the content kind.
                                if (booleanResult.result) {
                                    // 通知帖子已删除
                                    Bundle bundle = new Bundle();
                                    bundle.putString("forum_posts_deleted_id", contentId);
                                    Framework.getInstance().getEnvironment().sendNotification(Notification2.create("forum_posts_deleted", bundle));
                                    ToastUtil.showToast("删除成功");

                                } else {
                                    ToastUtil.showToast("删除失败，请重试");
                                }
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMessage) {
                                // Failures are logged at debug level, and the toast prefers the
                                // server's message when there is one.
                                NGLog.d("ForumAuthDeleteTask error " + errorCode + " " + errorMessage);
                                String toastMessage = TextUtils.isEmpty(errorMessage) ? "删除失败，请重试" : errorMessage;
                                loadingDialog.dismiss();
                                ToastUtil.showToast(toastMessage);
                            }
                        });

            }

            @Override
            public void onNegative() {

            }
        });
    }
}
