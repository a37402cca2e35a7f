/*
 * Presents a slide-up menu of moderation actions for one post and carries the chosen action
 * through confirmation, a network request and a local state update. Button labels come from the
 * current flags of the shared ContentDetail, and a tap maps to an operation code. confirmOperation
 * then either asks for a yes/no confirmation (undoing an active state, or opening and closing) or
 * opens PostTimeDialog to pick a duration (applying pin, digest or ban). Both paths end in
 * sendOperation, which on a true result flips the matching flag on that same ContentDetail,
 * dismisses the menu and may broadcast a notification. Delete has its own confirm dialog and
 * request, and it broadcasts the deleted content id.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.business.common.dialog.LoadingDialog;
import cn.brivovia.gamemanager.business.common.dialog.SlideUpDialog;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.model.content.result.BooleanResult;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.post.detail.model.ContentModerationRequest;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.ToastUtil;

/**
 * 帖子管理菜单
 */
public class PostManageDialog extends SlideUpDialog implements View.OnClickListener {
    /**
     * Mutable post state. The labels are read from it when the menu is built, and each successful
     * operation writes the new flag back into this same object, so any other holder of the
     * reference sees the change.
     */
    private final ContentDetail postDetail;

    public PostManageDialog(Context context, ContentDetail postDetail) {
        super(context);
        setBackgroundColor(Color.parseColor("#4D000000"));
        this.postDetail = postDetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(CommunityResources.Layouts.dialog_post_manage);
        contentView.setClickable(true);
        TextView btnTop = findViewById(CommunityResources.ViewIds.btn_top);
        // A zero displayOrder means not pinned, so the button offers to pin; any other value
        // offers to unpin.
        btnTop.setText(postDetail.displayOrder == 0 ? "置顶" : "取消置顶");
        btnTop.setOnClickListener(this);
        TextView btnDigest = findViewById(CommunityResources.ViewIds.btn_digest);
        btnDigest.setText(postDetail.digest ? "取消精华" : "精华");
        btnDigest.setOnClickListener(this);
        TextView btnClose = findViewById(CommunityResources.ViewIds.btn_close);
        btnClose.setText(postDetail.closed ? "打开" : "关闭");
        btnClose.setOnClickListener(this);
        TextView btnBan = findViewById(CommunityResources.ViewIds.btn_ban);
        btnBan.setText(postDetail.banned ? "取消禁言" : "禁言");
        btnBan.setOnClickListener(this);
        TextView btnDelete = findViewById(CommunityResources.ViewIds.btn_delete);
        btnDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Button ids map onto the operation codes listed at confirmOperation: close sends 2 and
        // ban sends 3, while delete takes a separate path.
        int id = v.getId();
        if (id == CommunityResources.ViewIds.btn_top) {
            confirmOperation(0);
        } else if (id == CommunityResources.ViewIds.btn_digest) {
            confirmOperation(1);
        } else if (id == CommunityResources.ViewIds.btn_ban) {
            confirmOperation(3);
        } else if (id == CommunityResources.ViewIds.btn_close) {
            confirmOperation(2);
        } else if (id == CommunityResources.ViewIds.btn_delete) {
            confirmDelete();
        }
    }

    // operation: 0 置顶，1 精华，2 关闭，3 禁言
    private void confirmOperation(final int operation) {
        // Nothing is shown when there is no current activity or when that activity is finishing.
        Activity activity = Framework.getInstance().getEnvironment().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        String title = null, message = null;
        // originState is true when the flag is currently on, meaning the operation would undo it.
        // Title and message stay null in the apply case, because that case goes to the time picker
        // instead of a confirm dialog.
        boolean originState = true;

        switch (operation) {
            case 0:
                // Here a post counts as pinned only when displayOrder is positive.
                originState = postDetail.displayOrder > 0;
                if (originState) {
                    title = "取消置顶";
                    message = "确定取消置顶么？";
                }
                break;
            case 1:
                originState = postDetail.digest;
                if (originState) {
                    title = "取消精华";
                    message = "确定取消精华么？";
                }
                break;
            case 3:
                originState = postDetail.banned;
                if (originState) {
                    title = "取消禁言";
                    message = "确定取消禁言么？";
                }
                break;
            // Closing takes no duration, so both directions get confirm text, and code 2 always
            // goes through the confirm dialog below.
            case 2:
                originState = postDetail.closed;
                title = originState ? "打开帖子" : "关闭帖子";
                message = originState ? "确定打开帖子么？" : "确定关闭帖子么？关闭后，该帖子将无法被回复！";
                break;
            // Unknown codes are ignored without showing anything.
            default:
                return;
        }

        // Example: with digest true and operation 1, originState is true, so the confirm dialog
        // sends (1, true, 0, false). With digest false, the time picker opens instead.
        if (originState || operation == 2) {
            // Final copy so the anonymous listener can capture the state.
            final boolean state = originState;
            ConfirmDialog.Builder.create()
                    .setTitle(title)
                    .setMessage(message)
                    .showWithListener(new ConfirmDialog.ActionListener() {
                        @Override
                        public void onPositive() {
                            sendOperation(operation, state, 0, false);
                        }

                        @Override
                        public void onNegative() {
                        }
                    });
        } else {
            // Applying pin, digest or ban. The picker supplies a duration in milliseconds and a
            // delete-all flag, and originState is fixed to false because this path only applies.
            new PostTimeDialog(getContext(), operation,
                    new PostTimeDialog.OnTimeSelectedListener() {
                        @Override
                        public void onTimeSelected(long time, boolean deleteAll) {
                            // Non-positive durations become 0, which is also what the picker
                            // returns for a label it does not recognise.
                            long endTime = time <= 0 ? 0 : time;
                            sendOperation(operation, false, endTime, deleteAll);
                        }
                    }).show();
        }
    }

    /**
     * @param originState 是否是取消该操作
     */
    private void sendOperation(final int operation, final boolean originState, final long endTime, boolean deleteAll) {
        // The request is built from the post's id, board and author, with the board id sent as a
        // string.
        final String contentId = postDetail.contentId;
        final int boardId = postDetail.getBoardId();
        final long ucid = postDetail.getAuthorUcid();
        ContentModerationRequest request = new ContentModerationRequest(operation, String.valueOf(boardId), contentId, originState, endTime, ucid, deleteAll);
        // Each callback dismisses this loading dialog before showing any toast.
        final LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        request.execute(new DataCallback<BooleanResult>() {
            @Override
            public void onSuccess(BooleanResult data) {
                loadingDialog.dismiss();
                // A false result counts as failure and leaves postDetail and the menu unchanged.
                if (data.result) {
                    String intent = null;
                    switch (operation) {
                        case 3:
                            // Each flag is set to the opposite of originState: undoing turns it
                            // off and applying turns it on. Ban sets no intent, so no notification
                            // is sent for it.
                            postDetail.banned = !originState;
                            break;
                        case 0:
                            // Pinning stores 1, not a real order value. Unpinning resets it to 0,
                            // which matches the label check in onCreate.
                            postDetail.displayOrder = originState ? 0 : 1;
                            intent = "forum_top_thread";
                            break;
                        case 1:
                            postDetail.digest = !originState;
                            intent = "forum_digest_thread";
                            break;
                        case 2:
                            postDetail.closed = !originState;
                            intent = "forum_close_thread";
                            break;
                    }
                    dismiss();
                    dispatchResult(intent, originState);
                    ToastUtil.showToast("操作成功");
                } else {
                    ToastUtil.showToast("操作失败，请重试");
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // The server message is preferred; a null or empty message falls back to the
                // generic text.
                String toast = TextUtils.isEmpty(errorMessage) ? "操作失败，请重试" :
                        errorMessage;
                loadingDialog.dismiss();
                ToastUtil.showToast(toast);
            }
        });
    }

    /**
     * @param originState 是否是取消操作
     */
    private void dispatchResult(String intent, boolean originState) {
        // A null intent, as with ban, skips the broadcast. The broadcast carries the content id
        // and the state before the operation, so true means the operation was a cancel.
        if (!TextUtils.isEmpty(intent)) {
            Bundle args = new Bundle();
            args.putString("content_id", postDetail.contentId);
            args.putBoolean("state", originState);
            Framework.getInstance().getEnvironment().sendNotification(Notification2.create(intent, args));
        }
    }

    /**
     * 确认是否删除
     */
    private void confirmDelete() {
        Activity activity = Framework.getInstance().getEnvironment().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The id is captured before confirmation and reused by the request and by the broadcast.
        final String contentId = postDetail.contentId;
        ConfirmDialog.Builder.createDeleteDialog().showWithListener(new ConfirmDialog.ActionListener() {
            @Override
            public void onPositive() {
                final LoadingDialog loadingDialog = new LoadingDialog(getContext());
                loadingDialog.show();
                // Deletion sends operation code 4 with only the content id, separate from the four
                // toggle codes.
                new ContentModerationRequest(4, contentId).execute(new DataCallback<BooleanResult>() {
                    @Override
                    public void onSuccess(BooleanResult data) {
                        loadingDialog.dismiss();
                        if (data.result) {
                            dismiss();
                            Bundle bundle = new Bundle();
                            bundle.putString("forum_posts_deleted_id", contentId);
                            // Listeners learn of the deletion through this notification, keyed by
                            // the deleted id; postDetail itself is not changed.
                            Framework.getInstance().getEnvironment().sendNotification(Notification2.create("forum_posts_deleted", bundle));
                            ToastUtil.showToast("删除成功");
                        } else {
                            ToastUtil.showToast("删除失败，请重试");
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        // Failures are logged before the toast is shown.
                        NgLog.debug("ForumAuthDeleteTask error " + errorCode + " " + errorMessage);
                        String toast = TextUtils.isEmpty(errorMessage) ? "删除失败，请重试" :
                                errorMessage;
                        loadingDialog.dismiss();
                        ToastUtil.showToast(toast);
                    }
                });
            }

            @Override
            public void onNegative() {
            }
        });
    }
}
