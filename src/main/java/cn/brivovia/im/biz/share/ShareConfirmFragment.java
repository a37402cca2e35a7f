/*
 * Shows a dialog that confirms sharing a link card (title, summary, thumbnail, url) to one chat
 * target, with an optional extra text message. onActivityFilled views from the arguments, hiding
 * parts whose values are empty. Confirm waits on the chat helper's runWhenReady, then sends the
 * card and optional text, closes, reports RESULT_OK and may open the chat. Cancel sends a
 * notification and reports RESULT_CANCELED. deliverResult hands each result both to the target
 * fragment and to the ShareResultListener, if one is set.
 */
package cn.brivovia.im.biz.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.ImBizManager;
import cn.brivovia.library.imageload.ImageLoader.LoadOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.modules.im.MessageBizConst;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享-确认浮层
 *
 */
public class ShareConfirmFragment extends BaseDialogFragment {

    /**
     * url, title, summary and thumbUrl are read from arguments and later serialized by
     * buildShareJson.
     */
    private String url;

    private String title;

    private String summary;

    private String thumbUrl;

    private NGImageView thumbView;

    private TextView titleView;

    private TextView summaryView;

    private EditText messageInput;

    /**
     * Read from arguments; 0 when absent, in which case sendShare sends nothing.
     */
    private long targetId;

    private int bizType;

    /**
     * Optional; set through setResultListener and called from deliverResult.
     */
    private ShareResultListener resultListener2;

    private NGImageView headerImage;

    private TextView nickNameView;

    private final LoadOptions defaultImageOptions = ImageLoader.getDefaultOptions()
            .setErrorResId(ImResourceIds.drawable.ic_default_attachment)
            .setPlaceholderResId(ImResourceIds.drawable.ic_default_attachment);

    private TextView shareToView;

    private LinearLayout shareToLayout;

    /**
     * Taken from the "redirect_chat" argument; when true, confirming also opens the chat after
     * sending.
     */
    private boolean redirectToChat = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(ImResourceIds.layout.im_share_confirm_dialog, container, false);
        headerImage = (NGImageView) contentView.findViewById(ImResourceIds.id.header_image);
        nickNameView = (TextView) contentView.findViewById(ImResourceIds.id.nick_name);
        shareToView = (TextView) contentView.findViewById(ImResourceIds.id.tv_share_to);
        shareToLayout = (LinearLayout) contentView.findViewById(ImResourceIds.id.ll_share_to);
        titleView = (TextView) contentView.findViewById(ImResourceIds.id.share_title);
        summaryView = (TextView) contentView.findViewById(ImResourceIds.id.share_summary);
        thumbView = (NGImageView) contentView.findViewById(ImResourceIds.id.share_logo);
        messageInput = (EditText) contentView.findViewById(ImResourceIds.id.et_input);
        contentView.findViewById(ImResourceIds.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel posts the "msg_share_cancel" notification before closing, then reports
                // RESULT_CANCELED with an empty Intent.
                hookContext();
                closeAndHideInput();
                deliverResult(Activity.RESULT_CANCELED, new Intent());
            }
        });
        contentView.findViewById(ImResourceIds.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // runWhenReady receives two runnables. The first sends, closes, reports RESULT_OK
                // and may redirect, in that order. The second only closes and reports
                // RESULT_CANCELED.
                ImBizManager.getInstance().getChatHelper().runWhenReady(new Runnable() {
                    @Override
                    public void run() {
                        sendShare();
                        closeAndHideInput();
                        deliverResult(Activity.RESULT_OK, new Intent());
                        if (redirectToChat) {
                            forwardToChat();
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        closeAndHideInput();
                        deliverResult(Activity.RESULT_CANCELED, new Intent());
                    }
                });

            }
        });
        return contentView;
    }

    private void hookContext() {
        Framework.getInstance().getEnvironment().sendNotification("msg_share_cancel");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Bundle args = getBundleArguments();
        // Without arguments the views keep their inflated state and the ids stay 0.
        if (args == null) {
            super.onActivityCreated(savedInstanceState);
            return;
        }
        url = args.getString("url");
        title = args.getString("title");
        // An empty title hides its view; the summary is set even when it is null.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        summary = args.getString("summary");
        summaryView.setText(summary);
        thumbUrl = args.getString("thumb_url");
        if (TextUtils.isEmpty(thumbUrl)) {
            thumbView.setVisibility(View.GONE);
        } else {
            thumbView.setImageURL(thumbUrl, defaultImageOptions);
            thumbView.setVisibility(View.VISIBLE);
        }
        String attachText = args.getString("attach_text");
        // Prefills the input with "attach_text" so the user can edit it before sending.
        if (!TextUtils.isEmpty(attachText)) {
            messageInput.setText(attachText);
        }
        targetId = args.getLong("target_id");
        bizType = args.getInt("biz_type");
        redirectToChat = args.getBoolean("redirect_chat", false);
        String name = args.getString("name");
        if (!TextUtils.isEmpty(name)) {
            nickNameView.setText(name);
            nickNameView.setVisibility(View.VISIBLE);
        } else {
            nickNameView.setVisibility(View.GONE);
        }
        String headerUrl = args.getString("logo_url");
        if (!TextUtils.isEmpty(headerUrl)) {
            ImageLoader.displayRounded(headerImage, headerUrl);
            headerImage.setVisibility(View.VISIBLE);
        } else {
            headerImage.setVisibility(View.GONE);
        }


        // The "share to" row is hidden only when both avatar and name are hidden; for example, a
        // name with no logo URL keeps the row visible.
        if (headerImage.getVisibility() == View.GONE && nickNameView.getVisibility() == View.GONE) {
            shareToView.setVisibility(View.GONE);
            shareToLayout.setVisibility(View.GONE);
        } else {
            shareToView.setVisibility(View.VISIBLE);
            shareToLayout.setVisibility(View.VISIBLE);
        }

        super.onActivityCreated(savedInstanceState);
    }

    public void setResultListener(ShareResultListener listener) {
        resultListener2 = listener;
    }

    private void sendShare() {
        // Invalid ids or a null JSON card stop the send before any message, toast or notification.
        if (bizType <= 0 || targetId <= 0) {
            NgLog.w("bizType or targetId is invalid!");
            return;
        }

        JSONObject content = buildShareJson();
        if (content == null) {
            NgLog.w("Invalid share content!");
            return;
        }
        String isMsg = "n";
        String ge = "hy";
        if (MessageBizConst.MessageType.GroupChat.value == bizType) {
            ge = "q";
        }
        // The card goes out as content type 9 with the serialized JSON.
        ImBizManager.getInstance().getMessageSender().sendMessage(bizType, targetId, 9, content.toString(), false, "client-share");
        ToastUtil.showToast("分享成功");
        Framework.getInstance().getEnvironment().sendNotification(Notification2.create("im_share_success"));

        // "msg_share_submit" is posted 500 ms later, separate from the immediate
        // "im_share_success" notification.
        TaskRunner.postDelayed(500L, new Runnable() {
            @Override
            public void run() {
                Framework.getInstance().getEnvironment().sendNotification("msg_share_submit");
            }
        });

        // Trimming only decides whether to send; the untrimmed text is sent, so input "  hi " goes
        // out as "  hi " and sets isMsg to "y".
        String priMsg = messageInput.getText() != null ? messageInput.getText().toString().trim() : null;
        if (!TextUtils.isEmpty(priMsg)) {
            ImBizManager.getInstance().getMessageSender().sendMessage(bizType, targetId, 1, messageInput.getText().toString(), "client-share");
            isMsg = "y";
        }
        //埋点
        StatManager.getInstance().track("btn_conshare", "wdhyfx_all", isMsg, ge);
    }

    /**
     * org.json's put removes the key for a null value, so absent fields are left out. A
     * JSONException makes this return null, which sendShare treats as invalid content.
     */
    private JSONObject buildShareJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("title", title);
            json.put("summary", summary);
            json.put("thumb", thumbUrl);
            json.put("url", url);
            return json;
        } catch (JSONException e) {
            NgLog.w(e);
        }
        return null;
    }

    private void closeAndHideInput() {
        // The keyboard is hidden through messageInput before close.
        KeyboardUtil.hideSoftInput(messageInput);
        close();
    }

    /**
     * The target fragment gets its result asynchronously through TaskRunner, while the listener is
     * called at once. RESULT_OK goes to onConfirmed and any other code to onCancelled.
     */
    private void deliverResult(final int resultCode, final Intent data) {
        final Fragment fragment = getTargetFragment();
        if (fragment != null) {
            TaskRunner.post(new Runnable() {
                @Override
                public void run() {
                    fragment.onActivityResult(getTargetRequestCode(), resultCode, data);
                }
            });
        }

        if (resultListener2 != null) {
            if (Activity.RESULT_OK == resultCode) {
                resultListener2.onConfirmed(this, resultCode, data);
            } else {
                resultListener2.onCancelled(this, resultCode, data);
            }
        }
    }

    /**
     * Callback pair used by deliverResult; ShareController turns it into a result Bundle.
     */
    public interface ShareResultListener {

        void onCancelled(ShareConfirmFragment confirmFragment, int resultCode, Intent data);

        void onConfirmed(ShareConfirmFragment confirmFragment, int resultCode, Intent data);
    }

    /**
     * Opens the chat 500 ms later, converting bizType through MessageType.valueOf and passing
     * "share" as the source.
     */
    private void forwardToChat() {
        TaskRunner.postDelayed(500L, new Runnable() {
            @Override
            public void run() {
                ImBizManager.getInstance().getChatHelper().openChat(
                        MessageBizConst.MessageType.valueOf(bizType),
                        targetId,
                        true,
                        "share"
                );
            }
        });
    }

}
