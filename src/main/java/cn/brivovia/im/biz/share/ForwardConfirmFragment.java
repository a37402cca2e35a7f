/*
 * Shows a dialog that confirms forwarding one message to a chosen chat target and, on confirm,
 * sends a new copy of it. onCreateView inflates the layout and wires the two buttons.
 * onActivityCreated reads the message, name, avatar URL, biz type and target id from the
 * arguments. Confirm runs forward, which validates these, records a stat, builds and sends a fresh
 * MessageInfo, then onForwardSent closes the dialog and posts RESULT_OK to the target fragment.
 * sendCanceledOnDestroy stays true unless that send happens, and decides whether destroying the
 * view calls hookContext.
 */
package cn.brivovia.im.biz.share;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.contract.ConversationKey;
import cn.brivovia.im.biz.ImBizManager;
import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.library.emoticon.EmoticonSpans;
import cn.brivovia.library.imageload.ImageLoader.LoadOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.im.MessageBizConst;

/**
 * 消息转发-确认浮层
 *
 */
public class ForwardConfirmFragment extends BaseDialogFragment {

    /**
     * Argument key for the parcelable MessageInfo that is forwarded.
     */
    public static final String MESSAGE_KEY = "message";

    protected MessageInfo message;

    /**
     * Filled from arguments; an absent "biz_type" or "target_id" reads as 0, which makes forward
     * stop early.
     */
    protected int bizType;

    protected long targetId;

    private NGImageView logo;

    private TextView nameView;

    /**
     * Tag passed to sendMessage; onCreateView sets it to "client-forward", replacing any value set
     * before the view was created.
     */
    private String source;

    /**
     * Avatar options for single chats; onActivityCreated picks these or defaultGroupOptions by
     * bizType.
     */
    public final LoadOptions defaultAvatarOptions = ImageLoader.getDefaultOptions()
            .setPlaceholderResId(ImResourceIds.drawable.user_default_avatar)
            .setErrorResId(ImResourceIds.drawable.user_default_avatar);

    public final LoadOptions defaultGroupOptions = ImageLoader.getDefaultOptions().setPlaceholderResId(ImResourceIds.drawable.logo_default_group).setErrorResId(ImResourceIds.drawable.default_pic);

    /**
     * Cleared only by onForwardSent; onDestroyView reads it to tell a completed send from a
     * dismissal.
     */
    private boolean sendCanceledOnDestroy = true;

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(ImResourceIds.layout.im_forward_confirm_dialog, container, false);
        nameView = (TextView) contentView.findViewById(ImResourceIds.id.name);
        logo = (NGImageView) contentView.findViewById(ImResourceIds.id.logo);
        contentView.findViewById(ImResourceIds.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        contentView.findViewById(ImResourceIds.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClicked();
            }
        });
        setSource("client-forward");
        return contentView;
    }

    /**
     * Runs from onDestroyView when no forward was sent; here it only logs, and subclasses may
     * override it.
     */
    protected void hookContext() {
        NgLog.w("onSentCanceled");
    }

    /**
     * The flag is cleared before close so that destroying the view after a successful send skips
     * hookContext.
     */
    protected void onForwardSent() {
        sendCanceledOnDestroy = false;
        close();
        deliverResult(Activity.RESULT_OK, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Bundle args = getBundleArguments();
        // The class loader must be set before getParcelable so the MessageInfo can be
        // unmarshalled.
        args.setClassLoader(MessageInfo.class.getClassLoader());
        message = args.getParcelable(MESSAGE_KEY);
        String name = args.getString("name");
        nameView.setText(name);
        String avatarUrl = args.getString("logo_url");
        bizType = args.getInt("biz_type");
        if (bizType == MessageBizConst.MessageType.GroupChat.value) {
            logo.setImageURL(avatarUrl, defaultGroupOptions);
        } else {
            logo.setImageURL(avatarUrl, defaultAvatarOptions);
        }
        targetId = args.getLong("target_id");
        // Touching outside does not dismiss, leaving the buttons as the way to close.
        getHostDialog().setCanceledOnTouchOutside(false);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (sendCanceledOnDestroy)
            hookContext();
        super.onDestroyView();
    }

    protected void onConfirmClicked() {
        forward();
    }

    protected void forward() {
        // Each check returns with only a log, leaving the dialog open and delivering no result.
        if (bizType <= 0 || targetId <= 0) {
            NgLog.w("bizType or targetId is invalid!");
            return;
        }

        if (message == null) {
            NgLog.w("the message info to forward is null!");
            return;
        }
        if (getActivity() == null) {
            return;
        }

        Resources res = getContext().getResources();
        // The limit comes from an integer resource; for example, with a limit of 500, content of
        // 501 characters shows a toast naming 500 and sends nothing.
        int maxForwardLength = res.getInteger(ImResourceIds.integer.chat_message_max_length);
        if (message.getContent().length() > maxForwardLength) {
            ToastUtil.showToast(res.getString(ImResourceIds.string.warning_for_msg_forward_over_max_length, maxForwardLength));
            return;
        }

        // 统计
        reportForwardClick();

        // 组装最终的消息内容
        ConversationKey ckey = ImBizManager.getInstance().getConversationManager().getConversationKey();
        // Only the content and content type are copied from the original; the target, owner flag,
        // timestamp and uid (peer id of the current conversation key) are set anew.
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setContent(message.getContent());
        messageInfo.setContentType(message.getContentType());
        messageInfo.setBizType(bizType);
        messageInfo.setTargetId(targetId);
        messageInfo.setUid(ckey.getPeerId());
        messageInfo.setOwner(true);
        messageInfo.setTimestamp(System.currentTimeMillis());
        messageInfo.setFromId(1);
        ImBizManager.getInstance().getMessageSender().sendMessage(messageInfo, true, source);
        onForwardSent();
    }

    private void reportForwardClick() {
        if (message == null)
            return;

        // Defaults are "txt" and "hy"; group chats give "q". Content type 1 becomes "fac" only if
        // it contains emoticons, 9 becomes "share", 3 becomes "pic", and any other type keeps
        // "txt".
        String type = "txt";
        String ge = "hy";
        if (bizType == MessageBizConst.MessageType.GroupChat.value)
            ge = "q";
        switch (message.getContentType()) {
            case 1:
                if (EmoticonSpans.containsEmoticon(getContext(), message.getContent())) {
                    type = "fac";
                }
                break;
            case 9:
                type = "share";
                break;
            case 3:
                type = "pic";
                break;
        }
        StatManager.getInstance().track("btn_conforward", "imltxqy_all", type, ge);
    }

    /**
     * The result is posted through TaskRunner instead of being called directly; with no target
     * fragment nothing is delivered.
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
    }
}
