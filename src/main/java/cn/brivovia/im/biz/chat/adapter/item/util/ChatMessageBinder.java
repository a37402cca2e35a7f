package cn.brivovia.im.biz.chat.adapter.item.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.brivovia.im.base.chat.render.ChatItemRenderer;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.base.model.LoadCallback;

/**
 * 附加信息的绑定工具
 */
public abstract class ChatMessageBinder<T> {

    /**
     * 适配器
     */
    protected final ChatItemRenderer adapter;

    private BindCallback callback;

    public ChatMessageBinder(ChatItemRenderer adapter) {
        this.adapter = adapter;
    }

    /**
     * 绑定附加信息
     */
    public void bind(ChatMessage message) {
        // The callback is created once and reused, so its message field always holds the most
        // recently bound message; a late result for an earlier bind fails isInfoOf and is dropped.
        if (null == callback) {
            callback = new BindCallback();
        }
        callback.message = message;

        fetchInfo(message, callback);
    }

    public abstract void cancel();

    abstract void fetchInfo(ChatMessage message, LoadCallback<T> callback);

    abstract void applyInfo(ChatMessage message, T info);

    /**
     * Whether the info was fetched for this message. Binders keyed by the conversation, which all
     * its messages share, accept every result.
     */
    boolean isInfoOf(ChatMessage message, T info) {
        return true;
    }

    class BindCallback implements LoadCallback<T> {

        ChatMessage message;

        @Override
        public void onUpdated(@Nullable T t) {
            if (null != t) {
                deliver(t);
            }
        }

        @Override
        public void onLoaded(@Nullable T t) {
            if (null != t) {
                deliver(t);
            }
        }

        /**
         * Applies info only when it differs from the message's tag. Storing it as the tag
         * afterwards means a later load or update with an equal value skips the rebind.
         */
        protected void deliver(@NonNull T t) {
            if (!isInfoOf(message, t)) {
                return;
            }
            Object tag = message.getTag();
            if (null == tag || !tag.equals(t)) {
                applyInfo(message, t);

                message.setTag(t);

                // Rebinds the renderer's current holder so the fields just set on the message show
                // up.
                adapter.bindHolder(adapter.getHolder(), message);
            }
        }
    }
}
