/*
 * Sends chat messages through a ChatSession and reports progress to one SendStatusListener. On the
 * media path the session gets a MediaSendHandler. When the session calls that handler, it merges
 * the returned data into the local ChatMessage, reports onSendSuccess, then uploads the voice or
 * picture file through ChatFileUploader with the session's result callback. Without media, the
 * session's callbacks go straight to the listener. On the media path every session callback is
 * merged into the ChatMessage the caller passed, so the listener always sees that instance.
 */
package cn.brivovia.im.base.chat;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.brivovia.im.base.ChatSession;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.core.callback.MessageCallback;
import cn.brivovia.im.core.callback.MessageHandler;
import cn.brivovia.im.push.model.message.MessageInfo;

public class MessageSender {

    private final ChatSession session;

    /**
     * A single listener, read when each callback fires, so one set after a send still gets later
     * events; it may be null.
     */
    private SendStatusListener listener;

    public void setListener(SendStatusListener listener) {
        this.listener = listener;
    }

    public MessageSender(ChatSession session) {
        this.session = session;
    }

    /**
     * sendToken goes to the session unchanged; the handler built here runs the upload step for
     * content types 2 and 3.
     */
    public void send(Context context, final ChatMessage message, String sendToken) {
        session.sendMessage(message, new MessageCallback() {
                @Override
                public void onMessageReceived(@NonNull MessageInfo receivedMsg) {
                    // When the session hands back another object, its fields are merged into the
                    // caller's message, so UI holding that instance stays current.
                    if (message != receivedMsg) {
                        message.merge(receivedMsg);
                    }

                    if (listener != null) {
                        listener.onMessageChanged(message);
                    }
                }

                @Override
                public void onMessageUpdated(@NonNull MessageInfo failedMsg, int statusCode, @NonNull String reason) {
                    if (message != failedMsg) {
                        message.merge(failedMsg);
                    }

                    if (listener != null) {
                        listener.onSendFailure(message, statusCode, reason);
                    }

                }
            }, new MediaSendHandler(context, message),
            sendToken);
    }

    /**
     * Sends a message made of its target, content type and content from the signed-in account;
     * with withMedia its picture or voice file is uploaded first.
     */
    public void sendMessage(int bizType, long targetId, int contentType, String content, boolean withMedia, String refer) {
        // The sender id is the peer id of the manager's conversation key.
        long uid = session.getImManager().getConversationKey().getPeerId();
        sendMessage(ChatMessage.makeSendMessage(uid, targetId, content, bizType, contentType), withMedia, refer);
    }

    /**
     * Shortcut that always takes the media path.
     */
    public void sendMessage(int bizType, long targetId, int contentType, String content, String refer) {
        sendMessage(bizType, targetId, contentType, content, true, refer);
    }

    public void sendMessage(MessageInfo message, boolean withMedia, String refer) {
        // A plain MessageInfo is wrapped in a new ChatMessage; an existing ChatMessage is used as
        // it is.
        final ChatMessage chatMessage = message instanceof ChatMessage ? (ChatMessage) message : new ChatMessage(message);
        if (withMedia) {
            send(session.getImManager().getContext(), chatMessage, refer);
        } else {
            // This path passes no media handler and does no merge, so the listener gets the
            // session's own objects, which may differ from chatMessage.
            session.sendMessage(chatMessage, new MessageCallback() {
                @Override
                public void onMessageReceived(@NonNull MessageInfo receivedMsg) {
                    if (listener != null) {
                        listener.onMessageChanged(receivedMsg);
                    }
                }

                @Override
                public void onMessageUpdated(@NonNull MessageInfo failedMsg, int statusCode, @NonNull String reason) {
                    if (listener != null) {
                        listener.onSendFailure(failedMsg, statusCode, reason);
                    }
                }
            }, refer);
        }
    }

    /**
     * An inner class so it can reach listener; its callback field keeps the latest result callback
     * the session passed in.
     */
    class MediaSendHandler implements MessageHandler {
        final Context context;
        final ChatMessage message;
        MessageHandlerResult callback;

        MediaSendHandler(Context _context, ChatMessage _message) {
            this.context = _context;
            this.message = _message;
        }

        @Override public void handleMessage(MessageInfo msg, MessageHandlerResult _callback) {
            this.callback = _callback;

            if (message != msg) {
                message.merge(msg);
            }

            if (listener != null) {
                listener.onSendSuccess(message);
            }

            // Type 2 is uploaded as audio and type 3 as a picture; for any other type no upload
            // starts and the callback is not called here.
            if (msg.getContentType() == 2) {
                ChatFileUploader.sendAudio(context, message, this.callback);
            } else if (msg.getContentType() == 3) {
                ChatFileUploader.sendPicture(context, message, this.callback);
            }
        }
    }

    public interface SendStatusListener {
        void onSendSuccess(MessageInfo info);
        void onSendFailure(MessageInfo info, int statusCode, @NonNull String reason);
        void onMessageChanged(MessageInfo info);
    }
}
