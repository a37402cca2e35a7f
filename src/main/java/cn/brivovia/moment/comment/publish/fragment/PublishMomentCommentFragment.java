/*
 * Bottom-anchored dialog for writing and submitting a moment comment. Arguments read in
 * onCreateView supply the content id, board id, rec id, author ucid and an optional comment being
 * replied to. The reply comment changes the input hint and which send event is tracked. onStart
 * sizes the window full-width at the bottom over a dimmed background, and the input field takes
 * focus with the soft keyboard requested. Submitting checks the network state and the trimmed text
 * length, then publishes through the thread comment model. Success posts
 * "notify_moment_publish_comment_success" and closes the dialog; failure leaves it open so the
 * user can try again.
 */
package cn.brivovia.moment.comment.publish.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.model.content.comment.ContentComment;
import cn.brivovia.gamemanager.model.content.post.PostItem;
import cn.brivovia.gamemanager.model.content.post.PostUnit;
import cn.brivovia.gamemanager.modules.community.comment.list.ThreadCommentListData;
import cn.brivovia.gamemanager.modules.community.comment.model.pojo.ThreadCommentVO;
import cn.brivovia.gamemanager.modules.moment.R;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.state.NetworkState;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.moment.comment.list.model.MomentCommentTracker;

import java.util.ArrayList;

/**
 * 评论发布框
 */
public class PublishMomentCommentFragment extends BaseDialogFragment {

    /**
     * Limits apply to the trimmed text: a length from 3 to 2000 inclusive is accepted.
     */
    public final static int MAX_LENGTH = 2000;
    public final static int MIN_LENGTH = 3;

    private EditText editText;
    private String contentId;
    private int boardId;
    private String recId;
    private String commentId;
    private ContentComment replyComment;
    private boolean submitting;
    private View rootView;
    private TextView publishButton;
    private long ucid;
    private View emptyView;
    private MomentCommentTracker tracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(1, R.style.PublishMomentCommentDialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        /**
         * SOFT_INPUT_STATE_VISIBLE 在窗口获取焦点时显示软键盘
         */
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        // The attributes object is edited and then written back with setAttributes, which is what
        // applies full width, bottom gravity and half dim to the window.
        WindowManager.LayoutParams params = window.getAttributes();


        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0.5f;

        window.setAttributes(params);
        /**
         * 启用背景变暗，配合dimAmount使用
         */
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_publish_monent_comment, container, false);
        // Arguments must be read before bindViews, because bindViews uses replyComment for the
        // hint and submitComment uses the tracker created there.
        initArguments();
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View view) {
        editText = (EditText) view.findViewById(R.id.edit_text);
        publishButton = (TextView) view.findViewById(R.id.tv_publish);
        emptyView = view.findViewById(R.id.empty);
        // Tapping the empty area closes the dialog, in addition to canceled-on-touch-outside set
        // in onStart.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        String hint = getBundleArguments().getString("hint_text");

        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }

        // Set after the hint_text argument, so when replying, the reply-prefix hint with the
        // nickname wins.
        if (replyComment != null && replyComment.user != null) {
            editText.setHint(getString(R.string.moment_comment_reply_prefix, replyComment.user.nickName));
        }

        editText.requestFocus();

        // Posting defers the keyboard request to the view's message queue, after the current pass
        // has attached the focused field.
        editText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (null != imm) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComment();
            }
        });
    }

    private void submitComment() {
        // The send event is tracked before any check, so taps that later fail on network or length
        // are still counted.
        if (null == replyComment) {
            tracker.trackSendComment();
        } else {
            tracker.trackSendReply();
        }
        if (NetworkStateManager.getNetworkState() == NetworkState.UNAVAILABLE) {
            ToastUtil.showToast("网络已断开,评论提交失败");
            return;
        }
        // Validation uses the trimmed text; for example, "  ab  " becomes "ab", whose length 2 is
        // below 3, so the too-short toast is shown and no request is made, while 2001 characters
        // gives the too-long toast.
        String message = editText.getText().toString().trim();

        if (message.length() >= MIN_LENGTH) {
            if (message.length() > MAX_LENGTH) {
                ToastUtil.showToast("文字太多啦,精简一些吧");
                return;
            }
        } else if (message.length() < MIN_LENGTH) {
            ToastUtil.showToast("评论字符太少哦~");
            return;
        }

        /* 点击评论发送 */
        sendTrack("btn_com_post");

        // A new ThreadCommentListData is created for each submit only to reach its model's
        // publishComment call.
        new ThreadCommentListData(contentId, 0L, 0L, null).getModel().publishComment(0, contentId,
                message, null, true, new DataCallback<ThreadCommentVO>() {
                    @Override
                    public void onSuccess(ThreadCommentVO data) {
                        ToastUtil.showToast("发表成功");
                        Bundle bundle = new BundleBuilder()
                                .put("content_id", contentId)
                                .put("ucid", ucid)
                                .build();
                        // The notification carries content_id and ucid so listeners can tell which
                        // moment got the new comment.
                        getEnvironment().sendNotification(Notification2.create("notify_moment_publish_comment_success", bundle));
                        /* 发表成功 */
                        BizLogBuilder.ofStat("btn_com_success")
                                .put("content_id", contentId)
                                .put("forum_id", boardId)
                                .put("success", "1")
                                .commit();
                        // The dialog closes only on success; the keyboard is hidden first through
                        // the overridden dismiss.
                        dismiss();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        // On failure the dialog stays open with the typed text intact.
                        ToastUtil.showToast("发表失败");
                        /* 发表失败 */
                        BizLogBuilder.ofStat("btn_com_success")
                                .put("content_id", contentId)
                                .put("forum_id", boardId)
                                .put("success", "0")
                                .commit();
                    }
                });
    }

    private void sendTrack(String page) {
        BizLogBuilder.ofStat(page)
                .put("content_id", contentId)
                .put("forum_id", boardId)
                .put("recid", recId)
                .commit();
    }

    @Override
    public void dismiss() {
        // Hides the keyboard before the dialog is torn down, while the field is still attached;
        // every close through dismiss, including the empty-area tap, goes this way.
        KeyboardUtil.hideKeyboard(editText);
        super.dismiss();
    }


    private ContentComment buildComment(String commentId, String message) {
        ContentComment contentComment = new ContentComment();
        contentComment.message = new ArrayList<>();
        final PostUnit postUnit = new PostUnit();
        postUnit.type = "text";
        postUnit.data = new PostItem();
        postUnit.data.text = message;
        contentComment.message.add(postUnit);
        contentComment.commentId = commentId;
        contentComment.publishTime = System.currentTimeMillis();
        return contentComment;
    }

    private void initArguments() {
        Bundle arguments = getBundleArguments();

        contentId = BundleArgs.getStringLegacy(arguments, "content_id");
        boardId = BundleArgs.getInt(arguments, "board_id");
        recId = BundleArgs.getStringLegacy(arguments, "rec_id");

        // Read directly from the Bundle, so a missing ucid becomes 0.
        this.ucid = arguments.getLong("ucid");

        this.replyComment = arguments.getParcelable("comment");

        // commentId stays null when no comment is being replied to.
        if (replyComment != null) {
            this.commentId = this.replyComment.commentId;
        }

        tracker = new MomentCommentTracker(contentId, null);
    }
}
