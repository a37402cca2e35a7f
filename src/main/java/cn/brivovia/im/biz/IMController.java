/*
 * Routes string-keyed framework messages and notifications into the IM business layer, which it
 * reaches through the ImBizManager singleton. handleMessageSync answers query and factory messages
 * with a result Bundle. Every other message falls through to handleMessage, and the caller gets an
 * empty Bundle. handleMessage dispatches commands to the chat module, router, notification manager
 * and the voice and emoticon libraries, and answers asynchronous requests through an
 * IResultListener. One MessageForwarder, created on the first listener registration and then
 * reused, re-broadcasts message-center events as framework messages, while onNotify reacts to
 * group-info updates, block-config changes and forced close.
 */
package cn.brivovia.im.biz;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.brivovia.download.DownloadHelper2;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.genericframework.basic.BaseModule;
import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.genericframework.basic.HandledMessages;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.im.base.ImManager;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.base.chat.MessageSender.SendStatusListener;
import cn.brivovia.im.base.chat.serializer.AudioSerializer;
import cn.brivovia.im.base.chat.serializer.EmoticonSerializer.EmoticonContent;
import cn.brivovia.im.base.model.ChatGroupModel;
import cn.brivovia.im.base.model.ChatUserModel;
import cn.brivovia.im.base.model.LoadCallback;
import cn.brivovia.im.biz.block.DisturbBlockManager;
import cn.brivovia.im.biz.chat.FloatChatViewHandler;
import cn.brivovia.im.biz.conversation.presenter.FloatAssembledConversationListPresenterImpl;
import cn.brivovia.im.biz.conversation.presenter.FloatConversationListPresenterImpl;
import cn.brivovia.im.biz.friend.FriendListPresenterImpl;
import cn.brivovia.im.biz.group.GroupListPresenterImpl;
import cn.brivovia.im.biz.home.IMHomeFragment;
import cn.brivovia.im.push.listener.MessageListener;
import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.library.agoo.model.AgooMessage;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.emoticon.EmoticonManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.voice.VoiceDownloader;
import cn.brivovia.library.voice.VoiceManager;
import cn.brivovia.library.voice.VoiceConfig;
import cn.brivovia.library.voice.recorder.RecorderLoader;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.biz.notification.ImNotificationManager;
import cn.brivovia.modules.im.biz.pojo.BaseGroupInfo;
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;
import cn.brivovia.modules.im.common.helper.MessageSummary;
import cn.brivovia.modules.im.nav.NavigationHelper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天相关模块
 */
@HandledMessages(ids = {
        "im_invoke_on_login",
        "im_chat_init",
        "im_chat_agoo_push_message",
        "im_chat_set_current_conversation",
        "im_chat_start",
        "im_chat_pause",
        "im_chat_resume",
        "im_chat_stop",
        "im_chat_commit_user_action",
        "im_chat_enter_home",
        "im_chat_enter_chat",
        "im_chat_enter_group_notif_list",
        "im_chat_destroy",
        "im_chat_enter_url",
        "im_chat_enter_create_group",
        "im_chat_send_chat_message",
        "im_chat_load_base_target_info",
        "im_chat_is_in_disturb_block_list",
        "im_chat_get_get_im_start_time",
        "im_chat_reg_listener",
        "im_chat_un_reg_listener",
        "im_chat_instance_float_chat_views_handler",
        "im_chat_get_message_summary",
        "im_chat_decode_audio_message",
        "im_chat_instance_float_group_list_presenter",
        "im_chat_instance_float_assembled_conversation_list_presenter",
        "im_chat_instance_float_conversation_list_presenter",
        "im_chat_instance_float_friend_list_presenter",
        "im_chat_login_act_sync",
        "message_start_up"
})
@NotifyEvent(ids = {
        "im_group_update_info",
        "im_block_config_changed",
        "im_force_close"
})
public class IMController extends BaseModule {

    // Native library root inside the app's data directory; the voice recorder loader builds each
    // shared-library path from it.
    public static final String LIB_DIR = GlobalContext.getInstance().getApplication().getApplicationInfo().dataDir + "/lib1";

    // Null until the first im_chat_reg_listener, then kept, so unregistration passes the same
    // instance that was registered; while it is null, im_chat_un_reg_listener does nothing.
    private MessageForwarder messageListener;

    // Looks up the process-wide singleton on every call; nothing is cached on this module.
    public ImBizManager getImModule() {
        return ImBizManager.getInstance();
    }

    // Each recognised message returns its own Bundle, mostly under the key result. The factory
    // messages build a new handler or presenter on each call, so every caller receives its own
    // instance. Any other id is passed to handleMessage with a null listener, so results that
    // handleMessage delivers only through a listener (login check, send, target info) are dropped
    // on this path and the caller gets Bundle.EMPTY.
    @Override
    public Bundle handleMessageSync(String msg, Bundle data) {
        if ("im_chat_is_in_disturb_block_list".equals(msg)) {
            long targetId = data.getLong("target_id");
            int bizType = data.getInt("biz_type");
            // bizType is converted with MessageType.valueOf before the lookup; result is true when
            // the target is on the disturb-block list for that type.
            boolean isIn = DisturbBlockManager.getInstance(getContext()).isBlocked(MessageBizConst.MessageType.valueOf(bizType), targetId);

            return new BundleBuilder()
                    .put("result", isIn)
                    .build();
        }

        if ("im_chat_get_get_im_start_time".equals(msg)) {
            long startTime = getImModule().getChatModule().getMessageCenter().getStartTime();

            return new BundleBuilder()
                    .put("result", startTime)
                    .build();
        }

        if ("im_chat_instance_float_chat_views_handler".equals(msg)) {
            ImManager im = ImBizManager.getInstance().getImManager();

            return new BundleBuilder()
                    .put("result", new FloatChatViewHandler(im))
                    .build();
        }

        if ("im_chat_get_message_summary".equals(msg)) {
            int type = data.getInt("content_type");
            String content = data.getString("content");

            // MessageSummary turns the raw content of the given content type into display text,
            // which is returned under result.
            CharSequence summary = MessageSummary.getSummary(getContext(), type, content);

            return new BundleBuilder()
                    .put("result", summary)
                    .build();
        }

        // Parses the JSON body of an audio message and returns url and duration, where duration
        // comes from the content's length field. Malformed JSON is printed, and both that case and
        // a null parse result return Bundle.EMPTY, so callers should check for the url key.
        if ("im_chat_decode_audio_message".equals(msg)) {
            String content = data.getString("content");
            try {
                JSONObject jsonObject = new JSONObject(content);
                AudioSerializer.AudioContent audioContent = new AudioSerializer().fromAudioJson(jsonObject);
                if (audioContent != null) {
                    return new BundleBuilder()
                            .put("url", audioContent.url)
                            .put("duration", audioContent.length)
                            .build();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return Bundle.EMPTY;
        }

        if ("im_chat_instance_float_group_list_presenter".equals(msg)) {
            return new BundleBuilder()
                    .put("result", new GroupListPresenterImpl(getContext()))
                    .build();
        }

        if ("im_chat_instance_float_assembled_conversation_list_presenter".equals(msg)) {
            ImManager im = getImModule().getImManager();

            return new BundleBuilder()
                    .put("result", new FloatAssembledConversationListPresenterImpl(im))
                    .build();
        }

        if ("im_chat_instance_float_conversation_list_presenter".equals(msg)) {
            ImManager im = getImModule().getImManager();

            return new BundleBuilder()
                    .put("result", new FloatConversationListPresenterImpl(im))
                    .build();
        }

        if ("im_chat_instance_float_friend_list_presenter".equals(msg)) {
            return new BundleBuilder()
                    .put("result", new FriendListPresenterImpl(getContext()))
                    .build();
        }

        handleMessage(msg, data, null);

        return Bundle.EMPTY;
    }

    @Override
    public void handleMessage(String msg, Bundle data, IResultListener listener) {
        // If the singleton is unavailable, the message is logged with its id and dropped.
        if (getImModule() == null) {
            NgLog.e("Cannot get the IMModuleApplication, abort handleMessage(), messageId: %s", msg);
            return;
        }

        // With the shared empty Bundle in place, every branch can read keys without null checks;
        // absent keys read back as 0, false or null.
        if (data == null) {
            data = Bundle.EMPTY;
        }

        if ("im_invoke_on_login".equals(msg)) {
            invokeOnLogin(listener);
        } else if ("im_chat_set_current_conversation".equals(msg)) {
            // target_id is read with getInt here, so senders must store it as an int; a long
            // stored under this key reads back as 0.
            getImModule().getChatModule().setCurrentConversation(
                    data.getInt("biz_type"),
                    data.getInt("target_id")
            );
        } else if ("im_chat_start".equals(msg)) {
            getImModule().getChatModule().start(data);
        } else if ("im_chat_pause".equals(msg)) {
            getImModule().getChatModule().pause();
        } else if ("im_chat_resume".equals(msg)) {
            getImModule().getChatModule().resume();
        } else if ("im_chat_stop".equals(msg)) {
            getImModule().getChatModule().stop(data);
        } else if ("im_chat_commit_user_action".equals(msg)) {
            // ucid defaults to 0 when absent, and extra is null when the caller set none.
            getImModule().getChatModule().commitUserAction(
                    data.getString("action"),
                    data.getBundle("extra"),
                    data.getLong("ucid", 0)
                    , null
            );
        } else if ("im_chat_enter_home".equals(msg)) {
            getImModule().getRouter().enterHome(data.getBundle("extra"), data.getString("refer"));
        } else if ("im_chat_enter_chat".equals(msg)) {
            // back_to_home defaults to true and content_type to 1 when absent; biz_type is mapped
            // to a MessageType through valueOf.
            getImModule().getRouter().enterChat(
                    MessageBizConst.MessageType.valueOf(data.getInt("biz_type")),
                    data.getLong("target_id"),
                    data.getBoolean("back_to_home", true),
                    data.getInt("content_type", 1),
                    data.getString("content"),
                    data.getString("refer")
            );
        } else if ("im_chat_enter_group_notif_list".equals(msg)) {
            getImModule().getRouter().enterGroupNotifList(data.getString("refer"));
        } else if ("im_chat_enter_create_group".equals(msg)) {
            boolean pullUp = data.getBoolean("is_pull_up", false);
            String statBindAction = data.getString("stat_bind_action");
            int gameId = data.getInt("game_id");
            String gameName = data.getString("game_name");
            String summary = data.getString("bundle_group_summary");
            long imSubjectId = data.getLong("im_subject_id", 0);
            // imSubjectId defaults to 0 and game_id reads as 0 when missing; a missing is_pull_up
            // means false.
            getImModule().getRouter().enterCreateGroup(gameId, gameName, imSubjectId, summary, pullUp, statBindAction);
        } else if ("im_chat_init".equals(msg)) {
            ImBizManager.getInstance().getStartup().initialize();
        } else if ("im_chat_agoo_push_message".equals(msg)) {

            // A missing agoo_msg parcel is ignored and never reaches the notification manager.
            AgooMessage message = data.getParcelable("agoo_msg");
            if (message != null) {
                ImNotificationManager.getInstance(getContext()).onMessage(message);
            }

        } else if ("im_chat_destroy".equals(msg)) {

            getImModule().getChatModule().destroy();

        } else if ("im_chat_enter_url".equals(msg)) {
            final String url = data.getString("url");
            final boolean moveBackOnQuit = data.getBoolean("move_back_on_quit", false);
            // An empty or missing url does nothing. Otherwise, once the router reports ready, the
            // IM home page is started first, and the navigation to url is posted through
            // TaskRunner instead of running inline after startPage.
            if (!TextUtils.isEmpty(url)) {

                getImModule().getRouter().runWhenReady(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bd = new BundleBuilder()
                                .put("move_back_on_quit", moveBackOnQuit)
                                .build();
                        FrameworkFacade.getInstance().getEnvironment().startPage(IMHomeFragment.class.getName(), bd, false, 2);
                        TaskRunner.post(new Runnable() {
                            @Override
                            public void run() {
                                NavigationHelper.navigateTo(url);
                            }
                        });
                    }
                });
            }
        } else if ("message_start_up".equals(msg)) {

            // 启动消息库初始化
            FrameworkFacade.getInstance().getEnvironment().sendNotification("im_chat_init");

            // 做一些公共库的初始化工作
            Context c = getContext();

            // Emoticon setup runs after im_chat_init has been sent, and the voice manager is
            // configured last with both the recorder and the fetcher.
            EmoticonManager.getInstance().init(c, true);

            VoiceConfig.Builder builder = new VoiceConfig.Builder()
                    .withContext(c)
                    .withRecorder(new RecorderLoader() {
                        @Override
                        public void loadLibrary(String s) {
                            try {
                                // A library name s becomes libs.so under LIB_DIR/lib/armeabi; for
                                // example "foo" resolves to LIB_DIR/lib/armeabi/libfoo.so.
                                System.load(String.format(LIB_DIR + "/lib/armeabi/lib%s.so", s));
                            } catch (Throwable e) {
                                NgLog.e(e);
                            }
                        }
                    })
                    .withFetcher(new VoiceDownloader.FileFetcher() {
                        @Override
                        public boolean fetch(String s, File file, int i) {
                            // The retry count i is passed straight to DownloadHelper2, and its
                            // boolean result is the fetch outcome.
                            return DownloadHelper2.downloadToFileWithRetries(s, file, i, null);
                        }
                    });

            VoiceManager.getInstance(c).applyConfig(builder);

        } else if ("im_chat_send_chat_message".equals(msg)) {
            sendChatMessage(data, listener);
        } else if ("im_chat_load_base_target_info".equals(msg)) {
            long targetId = data.getLong("target_id");
            loadBaseTargetInfo(data.getInt("biz_type"), targetId, data.getBoolean("force_req"), listener);
        } else if ("im_chat_update_message_custom_flag".equals(msg)) {
            MessageInfo messageInfo = data.getParcelable("message_info");
            // The parceled MessageInfo goes to the message center unchanged so it can update the
            // custom flag.
            getImModule().getChatModule().getMessageCenter().updateCustomFlag(messageInfo);
        } else if ("im_chat_reg_listener".equals(msg)) {
            if (messageListener == null) {
                messageListener = new MessageForwarder();
            }
            // A missing message_types array skips registration, but the forwarder has already been
            // created by then.
            int[] msgTypes = data.getIntArray("message_types");
            if (msgTypes != null) {
                getImModule().getChatModule().getMessageCenter().registerListeners(msgTypes, messageListener);
            }
        } else if ("im_chat_un_reg_listener".equals(msg)) {
            if (messageListener != null) {
                int[] msgTypes = data.getIntArray("message_types");
                if (msgTypes != null) {
                    getImModule().getChatModule().getMessageCenter().unregisterListeners(msgTypes, messageListener);
                }
            }
        } else if ("im_chat_login_act_sync".equals(msg)) {
            Bundle bd = new Bundle();
            // The caller's manual flag becomes the forced flag of the follow-list notification; an
            // absent manual flag means forced is false.
            bd.putBoolean("forced", data.getBoolean("manual"));
            FrameworkFacade.getInstance().getEnvironment().sendNotification("sns_relationship_init_follow_list", bd);
        }
    }

    // Builds an outgoing ChatMessage from the Bundle and sends it unless the chat module's filter
    // rejects it. Only content_type 3 (emoticon: file path plus thumb id) and 2 (audio: file path
    // plus duration) are built; any other type returns without sending and without answering the
    // listener. A filtered message also gets no reply. After a send, the listener receives result
    // true, or result false with result_code and result_msg.
    private void sendChatMessage(Bundle data, final IResultListener listener) {

        long ucid = data.getLong("ucid");
        long targetId = data.getLong("target_id");
        int fromId = data.getInt("message_from_id");
        int bizType = data.getInt("biz_type");
        int contentType = data.getInt("content_type");
        String refer = data.getString("refer");
        String path = data.getString("message_file_path");

        final ChatMessage message;

        // For emoticons, message_file_path is the content path and message_picture_thumb supplies
        // its media id.
        if (contentType == 3) {
            String mediaId = data.getString("message_picture_thumb");
            EmoticonContent content = new EmoticonContent(path, mediaId);
            // Each supported kind is built with the message type matching its content_type.
            message = ChatMessage.makeSendMessage(ucid, targetId, bizType, 3, content);
            message.setFromId(fromId);
        } else if (contentType == 2) {
            int duration = data.getInt("message_audio_duration");
            AudioSerializer.AudioContent content = new AudioSerializer.AudioContent(path, duration);
            message = ChatMessage.makeSendMessage(ucid, targetId, bizType, 2, content);
            message.setFromId(fromId);
        } else {
            return;
        }

        // The filter decides before sending; when it returns true the method ends silently.
        if (!getImModule().getChatModule().getMessageFilter().isFiltered(message)) {
            getImModule().getChatModule().sendMessage(message, new SendStatusListener() {
                @Override
                public void onSendSuccess(MessageInfo m) {
                    if (listener != null) {
                        Bundle bd = new BundleBuilder()
                                .put("result", true)
                                .build();
                        listener.onResult(bd);
                    }
                }

                // Intermediate changes are not reported; the listener hears only about final
                // success or failure.
                @Override
                public void onMessageChanged(MessageInfo m) {

                }

                @Override
                public void onSendFailure(MessageInfo m, int code, @NonNull String msg) {
                    if (listener != null) {
                        Bundle bd = new BundleBuilder()
                                .put("result", false)
                                .put("result_code", code)
                                .put("result_msg", msg)
                                .build();
                        listener.onResult(bd);
                    }
                }
            }, refer);
        }
    }

    // Bridges message-center callbacks to the framework bus. Each new message or status change is
    // wrapped under message_info and sent from this module as im_msg_listener_on_new_msg or
    // im_msg_listener_on_msg_status_change.
    class MessageForwarder implements MessageListener {
        @Override
        public void onNewMessage(MessageInfo messageInfo) {
            Bundle bd = new BundleBuilder().put("message_info", messageInfo).build();
            IMController.this.sendMessage("im_msg_listener_on_new_msg", bd);
        }

        @Override
        public void onMessageStatusChanged(MessageInfo messageInfo) {
            Bundle bd = new BundleBuilder().put("message_info", messageInfo).build();
            IMController.this.sendMessage("im_msg_listener_on_msg_status_change", bd);
        }
    }

    // Without a callback nothing is loaded, because results are delivered only through cb. Group
    // chats use the group model, and single and official chats use the user model. Any other
    // bizType returns without ever calling cb.
    public void loadBaseTargetInfo(final int bizType, final long targetId, boolean forceRequest, final IResultListener cb) {

        if (cb == null) {
            return;
        }

        if (bizType == MessageBizConst.MessageType.GroupChat.value) {
            loadGroupTargetInfo(targetId, forceRequest, cb);
        } else if (bizType == MessageBizConst.MessageType.SingleChat.value
                || bizType == MessageBizConst.MessageType.OfficialChat.value) {
            loadUserTargetInfo(targetId, forceRequest, cb);
        }
    }

    private void loadUserTargetInfo(final long targetId, boolean forceRequest, final IResultListener cb) {

        // When no user model is available, cb still gets a reply, with an empty name and logo.
        ChatUserModel userModel = getImModule().getImManager().getMessageModel().getModel(ChatUserModel.class);
        if (userModel == null) {
            replyTargetInfo(targetId, "", "", cb);
            return;
        }

        // Both onLoaded and onUpdated reply, so cb receives one result for each callback the model
        // makes; a null user is answered with empty strings.
        userModel.fetchUser(targetId, forceRequest, new LoadCallback() {

            @Override
            public void onLoaded(@Nullable Object result) {
                onUserLoaded((BaseUserInfo) result);
            }

            @Override
            public void onUpdated(@Nullable Object result) {
                onUserUpdated((BaseUserInfo) result);
            }

            public void onUserLoaded(@Nullable BaseUserInfo user) {
                replyUser(user);
            }

            public void onUserUpdated(@Nullable BaseUserInfo user) {
                replyUser(user);
            }

            private void replyUser(@Nullable BaseUserInfo user) {
                if (user != null) {
                    replyTargetInfo(targetId, user.name, user.logoUrl, cb);
                } else {
                    replyTargetInfo(targetId, "", "", cb);
                }
            }
        });
    }

    private void loadGroupTargetInfo(final long targetId, boolean forceRequest, final IResultListener cb) {

        // Mirrors the user path with the group model, reporting groupName and groupLogoUrl, or
        // empty strings when there is no model or no group.
        ChatGroupModel groupModel = getImModule().getImManager().getMessageModel().getModel(ChatGroupModel.class);

        if (groupModel == null) {
            replyTargetInfo(targetId, "", "", cb);
            return;
        }

        groupModel.fetchGroup(targetId, forceRequest, new LoadCallback() {
            @Override
            public void onLoaded(@Nullable Object result) {
                onGroupLoaded((BaseGroupInfo) result);
            }

            @Override
            public void onUpdated(@Nullable Object result) {
                onGroupUpdated((BaseGroupInfo) result);
            }

            public void onGroupLoaded(@Nullable BaseGroupInfo group) {
                replyGroup(group);
            }

            public void onGroupUpdated(@Nullable BaseGroupInfo group) {
                replyGroup(group);
            }

            private void replyGroup(@Nullable BaseGroupInfo group) {

                if (group != null) {
                    replyTargetInfo(targetId, group.groupName, group.groupLogoUrl, cb);
                } else {
                    replyTargetInfo(targetId, "", "", cb);
                }
            }
        });
    }

    private void replyTargetInfo(long targetId, String name, String logoUrl, IResultListener cb) {
        // The reply keys are target_id, name and url, where url carries the logo address.
        Bundle bd = new BundleBuilder()
                .put("target_id", targetId)
                .put("name", name)
                .put("url", logoUrl)
                .build();
        cb.onResult(bd);
    }

    // runOnLogin takes a success runnable and a failure runnable. The listener gets result true
    // from the first and false from the second, and a null listener simply discards the outcome.
    private void invokeOnLogin(final IResultListener listener) {
        getImModule().getRouter().runOnLogin(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    Bundle bd = new BundleBuilder()
                            .put("result", true)
                            .build();
                    listener.onResult(bd);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    Bundle bd = new BundleBuilder()
                            .put("result", false)
                            .build();
                    listener.onResult(bd);
                }
            }
        });
    }

    @Override
    public void onNotify(Notification2 notification) {
        if ("im_group_update_info".equals(notification.id)) {
            Bundle data = notification.data;
            long groupId = data.getLong("group_id");
            String groupName = data.getString("name");
            String logoUrl = data.getString("logo_url");

            // Non-positive ids are ignored, which also covers a missing group_id, since it reads
            // back as 0.
            if (groupId <= 0) {
                return;
            }

            getImModule().getChatModule().getConversationManager().updateTargetInfo(
                    MessageBizConst.MessageType.GroupChat.value, groupId, groupName, logoUrl);
        } else if ("im_block_config_changed".equals(notification.id)) {
            getImModule().getChatModule().onBlockConfigChanged(notification.data);
        } else if ("im_force_close".equals(notification.id)) {
            // A forced close sends the user to the home page type.
            PageType.HOME.jumpTo();
        }
    }
}
