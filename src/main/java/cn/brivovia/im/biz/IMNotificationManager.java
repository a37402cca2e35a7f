package cn.brivovia.im.biz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.im.base.ImManager;
import cn.brivovia.im.base.contract.ConversationKey;
import cn.brivovia.im.base.contract.ConversationListener;
import cn.brivovia.im.base.model.ChatGroupMemberModel;
import cn.brivovia.im.base.model.ChatGroupModel;
import cn.brivovia.im.base.model.ChatPublicAccountModel;
import cn.brivovia.im.base.model.ChatUserModel;
import cn.brivovia.im.base.model.LoadCallback;
import cn.brivovia.im.core.model.conversation.ConversationInfo;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.ResultCallback2;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.biz.pojo.BaseGroupInfo;
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;
import cn.brivovia.modules.im.biz.pojo.GroupMemberInfo;
import cn.brivovia.modules.im.biz.pojo.PublicAccountInfo;

/**
 * Turns IM conversation events into broadcasts that only this app receives, each with an action
 * addressed to IMNotificationBroadcastReceiver: cancel-all on start, modify on end, send-failure,
 * and received-message. Updates pass a chain of filters in onConversationUpdated. A message that
 * passes is either broadcast at once or first given a nickname, title and icon by asynchronous
 * model fetches, chosen by biz type, whose callbacks end in sendReceivedBroadcast. The current
 * ConversationKey from imContext is checked before loading and again at broadcast time. The
 * loaders change the ConversationInfo they receive in place.
 */
public class IMNotificationManager implements ConversationListener {

    /**
     * Reused for every follow check. Each call overwrites targetUcid, so the bundle only holds the
     * last id looked up and this class puts no other keys in it.
     */
    private final Bundle extras = new Bundle();

    private final ImManager imContext;

    /**
     * Taken from imContext once, at construction. It supplies the package name that limits every
     * broadcast here to this app.
     */
    private final Context context;

    public IMNotificationManager(ImManager imContext) {
        this.imContext = imContext;
        this.context = imContext.getContext();
    }

    @Override
    public void onStart() {
        Intent intent = new Intent();
        intent.setAction("cn.brivovia.gamemanager.im.biz.notification.receiver.IMNotificationBroadcastReceiver.CANCEL_ALL_NOTIFICATION");
        // Setting the package makes the broadcast explicit, so only this app's own receivers get
        // it.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void onConversationUpdated(final ConversationInfo conversation, final int unReadCount) {
        // Null updates are ignored, so every later step can rely on having a conversation.
        if (conversation == null) return;

        NgLog.i("IMNotification sendChatNotification" + conversation.getMessageUid());

        ConversationKey conversationKey = imContext.getConversationKey();

        // Example: with own peer id 1001, a message with uid 1001 in a single chat is dropped,
        // while the same uid in a public-account conversation goes on.
        if (conversation.getMessageUid() == conversationKey.getPeerId()
                && conversation.getBizType() != MessageBizConst.MessageType.PublicAccount.value) {
            // 过滤自己发出的非公众号消息
            return;
        }

        int contentType = conversation.getMessageContentType();

        // Any content type other than 1, 2, 3, 4, 9 or 10 ends here with no broadcast.
        if (contentType != 1
                && contentType != 2
                && contentType != 3
                && contentType != 4
                && contentType != 9
                && contentType != 10
        ) {
            // 只展示这几种消息
            return;
        }

        // A message state of 1792 also suppresses the notification.
        if (conversation.getMessageState() == 1792) {
            return;
        }

        final int bizType = conversation.getBizType();

        final long targetId = conversation.getTargetId();

        // The conversation counts as currently open only when both the biz type and the target id
        // match the key; matching just one of them does not filter.
        if (bizType == conversationKey.getType() && targetId == conversationKey.getConversationId()) {
            // 已经在聊天界面的过滤
            return;
        }

        if (imContext.filterMessage(bizType, targetId)) {
            // IM 内部过滤
            return;
        }

        // Only single chats are checked, and a sender who is not followed gets no notification.
        if (isNotFollowed(bizType, targetId)) {
            return;
        }

        // 有 nickname 和 title 就不用再加载信息
        if (!TextUtils.isEmpty(conversation.getMessageNickname()) && !TextUtils.isEmpty(conversation.getMessageTitle())) {
            // When both nickname and title are already present, every lookup is skipped and the
            // broadcast goes out at once. If either is empty, the load path fills in what it can.
            sendReceivedBroadcast(conversation, unReadCount, bizType, targetId);
        } else {
            dispatchNotification(conversation, unReadCount, bizType, targetId);
        }


    }

    /**
     * Returns false for every type except single chat, so those count as followed. For a single
     * chat it asks the framework synchronously through the sns_relationship_check_follow message.
     * A result without a result boolean defaults to false, which counts as not followed and
     * suppresses the notification.
     */
    private boolean isNotFollowed(int bizType, long targetId) {
        if (bizType != MessageBizConst.MessageType.SingleChat.value)  return false;

        extras.putLong("targetUcid", targetId);
        Bundle result = Framework.getInstance().getEnvironment().sendMessageSync("sns_relationship_check_follow", extras);
        boolean hasFollow = result.getBoolean("result", false);
        return !hasFollow;
    }

    /**
     * Chooses the loader by biz type. Each loader calls back with the same conversation, possibly
     * filled in, and that goes to sendReceivedBroadcast. Biz types other than group, single,
     * official and public account fall through and produce no broadcast.
     */
    private void dispatchNotification(final ConversationInfo conversation, final int unReadCount, final int bizType, final long targetId) {
        if (bizType == MessageBizConst.MessageType.GroupChat.value) {
            loadGroupInfo(conversation, new ResultCallback2<ConversationInfo>() {
                @Override
                public void onResult(ConversationInfo conversationInfo) {
                    sendReceivedBroadcast(conversationInfo, unReadCount, bizType, targetId);
                }
            });
        } else if (bizType == MessageBizConst.MessageType.SingleChat.value || bizType == MessageBizConst.MessageType.OfficialChat.value) {
            loadUserInfo(conversation, new ResultCallback2<ConversationInfo>() {
                @Override
                public void onResult(ConversationInfo conversationInfo) {
                    sendReceivedBroadcast(conversationInfo, unReadCount, bizType, targetId);
                }
            });
        } else if (bizType == MessageBizConst.MessageType.PublicAccount.value) {
            loadPublicAccountInfo(conversation, new ResultCallback2<ConversationInfo>() {
                @Override
                public void onResult(ConversationInfo conversationInfo) {
                    sendReceivedBroadcast(conversationInfo, unReadCount, bizType, targetId);
                }
            });
        }
    }

    /**
     * Without a ChatPublicAccountModel the callback runs at once with the conversation unchanged.
     * Otherwise only onLoaded acts and onUpdated is ignored: a non-null account sets the nickname
     * and icon, while a null one passes the conversation through as it is.
     */
    private void loadPublicAccountInfo(final ConversationInfo conversation, final ResultCallback2<ConversationInfo> callback) {
        long publicAccountId = conversation.getTargetId();

        ChatPublicAccountModel chatPublicAccountModel = imContext.getMessageModel().get(ChatPublicAccountModel.class);
        if (chatPublicAccountModel == null) {
            if (callback != null) callback.onResult(conversation);
            return;
        }
        chatPublicAccountModel.fetchPublicAccount(publicAccountId, false, new LoadCallback<PublicAccountInfo>() {
            @Override
            public void onUpdated(@Nullable PublicAccountInfo publicAccountInfo) {

            }

            @Override
            public void onLoaded(@Nullable PublicAccountInfo publicAccountInfo) {
                if (null != publicAccountInfo) {
                    conversation.setMessageNickname(publicAccountInfo.name);
                    conversation.setIconUrl(publicAccountInfo.logoUrl);
                }

                if (callback != null) callback.onResult(conversation);
            }
        });
    }

    /**
     * Uses the same fallback as the public-account loader. Fetched data is applied only when the
     * user's ucid equals the message's sender uid. For example, a user with ucid 2002 loaded for a
     * message whose uid is 3003 leaves the nickname and icon untouched, but the callback still
     * runs.
     */
    private void loadUserInfo(final ConversationInfo conversation, final ResultCallback2<ConversationInfo> callback) {
        long targetId = conversation.getTargetId();

        ChatUserModel chatUserModel = imContext.getMessageModel().get(ChatUserModel.class);
        if (chatUserModel == null) {
            if (callback != null) callback.onResult(conversation);
            return;
        }
        chatUserModel.fetchUser(targetId, false, new LoadCallback<BaseUserInfo>() {
            @Override
            public void onUpdated(BaseUserInfo baseUserInfo) {

            }

            @Override
            public void onLoaded(BaseUserInfo userInfo) {
                if (userInfo != null && userInfo.ucid == conversation.getMessageUid()) {
                    conversation.setMessageNickname(userInfo.getName());
                    conversation.setIconUrl(userInfo.getLogoUrl());
                }
                if (callback != null) callback.onResult(conversation);
            }
        });
    }

    /**
     * A loaded group sets the icon and title, then hands off to the member lookup, which alone
     * triggers the callback on that path. A missing model or a null group calls back straight away
     * with no member lookup, so the nickname stays as it was.
     */
    private void loadGroupInfo(final ConversationInfo conversation, final ResultCallback2<ConversationInfo> callback) {
        long targetId = conversation.getTargetId();
        ChatGroupModel chatGroupModel = imContext.getMessageModel().get(ChatGroupModel.class);
        if (chatGroupModel == null) {
            if (callback != null) callback.onResult(conversation);
            return;
        }
        chatGroupModel.fetchGroup(targetId, false, new LoadCallback<BaseGroupInfo>() {
            @Override
            public void onUpdated(BaseGroupInfo baseGroupInfo) {

            }

            @Override
            public void onLoaded(BaseGroupInfo groupInfo) {
                if (groupInfo != null) {
                    conversation.setIconUrl(groupInfo.groupLogoUrl);
                    conversation.setMessageTitle(groupInfo.groupName);
                    loadGroupMemberInfo(conversation, callback);
                } else if (callback != null) {
                    callback.onResult(conversation);
                }
            }
        });
    }

    /**
     * Looks up the sender (the message uid) inside the group (the target id) to choose the
     * nickname that is shown.
     */
    private void loadGroupMemberInfo(final ConversationInfo conversation, final ResultCallback2<ConversationInfo> callback) {
        long ucid = conversation.getMessageUid();
        long targetId = conversation.getTargetId();

        ChatGroupMemberModel groupMemberModel = imContext.getMessageModel().get(ChatGroupMemberModel.class);
        if (groupMemberModel == null) {
            if (callback != null) callback.onResult(conversation);
            return;
        }
        groupMemberModel.fetchMember(ucid, targetId, false, new LoadCallback<GroupMemberInfo>() {
            @Override
            public void onUpdated(@Nullable GroupMemberInfo groupMemberInfo) {

            }

            @Override
            public void onLoaded(@Nullable GroupMemberInfo memberInfo) {
                if (memberInfo != null && memberInfo.ucid == conversation.getMessageUid()) {
                    // Nickname precedence is a displayed zone game nickname, then a non-empty
                    // group nickname, then the user name. Example: a null zoneInfo with an empty
                    // groupNickname gives userName; a zoneInfo that is not displayed, with
                    // groupNickname set, gives groupNickname.
                    if (memberInfo.zoneInfo != null && memberInfo.zoneInfo.isDisplayed) {
                        conversation.setMessageNickname(memberInfo.zoneInfo.gameNickName);
                    } else if (TextUtils.isEmpty(memberInfo.groupNickname)){
                        conversation.setMessageNickname(memberInfo.userName);
                    } else {
                        conversation.setMessageNickname(memberInfo.groupNickname);
                    }
                }
                if (callback != null) callback.onResult(conversation);
            }
        });
    }

    @Override
    public void onEnd() {
        // Ending the listener asks the receiver to modify notifications, and the intent carries no
        // extras.
        Intent intent = new Intent();
        intent.setAction("cn.brivovia.gamemanager.im.biz.notification.receiver.IMNotificationBroadcastReceiver.MODIFY_NOTIFICATION");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Sends the send-failure broadcast carrying the conversation id and biz type.
     */
    @Override
    public void onSendFailed(int bizType, long id) {
        NgLog.i("sendNotificationOnMessageSentFail "+ bizType + " / " + id);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        bundle.putInt("bizType", bizType);
        intent.putExtras(bundle);
        intent.setAction("cn.brivovia.gamemanager.im.biz.notification.receiver.IMNotificationBroadcastReceiver.SEND_MSG_FAIL_NOTIFICATION");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 发送消息到广播
     *
     * @param conversation
     */
    private void sendReceivedBroadcast(ConversationInfo conversation, int unReadCount, int bizType, long targetId) {

        // The key is read again here because loading is asynchronous, so a conversation opened
        // while its info was being fetched is also skipped. On the direct path this repeats the
        // earlier check.
        ConversationKey conversationKey = imContext.getConversationKey();
        if (conversationKey.getType() == bizType && conversationKey.getConversationId() == targetId) {
            // 已经处于对应的聊天界面，不需要接收消息的广播了
            return;
        }

        // Nickname, title and icon go out as the conversation holds them and may be null when no
        // lookup filled them in. msgCount is the unread count passed in, unchanged.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("bizType", bizType);
        bundle.putLong("targetId", targetId);
        bundle.putLong("timeStamp", conversation.getTimestamp());
        bundle.putString("messageContent", conversation.getMessageContent());
        bundle.putInt("messageContentType", conversation.getMessageContentType());
        bundle.putString("messageNickName", conversation.getMessageNickname());
        bundle.putString("messageTitle", conversation.getMessageTitle());
        bundle.putString("iconUrl", conversation.getIconUrl());
        bundle.putInt("msgCount", unReadCount);
        bundle.putString("servId", conversation.getMessageServId());
        intent.putExtras(bundle);
        intent.setAction("cn.brivovia.gamemanager.im.biz.notification.receiver.IMNotificationBroadcastReceiver.RECEIVED_MSG");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
