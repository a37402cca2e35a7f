/*
 * Provides one renderer, claimed under type 0 and returned for every message whatever its content
 * or sender.
 */
package cn.brivovia.im.biz.chat.adapter.item.mapper;

import android.support.annotation.NonNull;

import cn.brivovia.im.base.chat.adapter.ChatItemProvider;
import cn.brivovia.im.base.chat.render.ChatItemRenderer;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.biz.chat.adapter.item.ReceivedUnknownChatItem;

/**
 * 未知类型映射
 */
public class UnknownItemMapper extends ChatItemProvider {

    /**
     * Held in one constant so the listed renderer and the one returned per message stay the same
     * class.
     */
    private final static Class<? extends ChatItemRenderer> UNKNOWN_CHAT_ITEM = ReceivedUnknownChatItem.class;

    @Override
    public Class<? extends ChatItemRenderer>[] getItemViewClasses() {
        return new Class[]{
                UNKNOWN_CHAT_ITEM,
        };
    }

    @Override
    public int[] getViewTypes() {
        return new int[]{
                0,
        };
    }

    @Override
    protected Class<? extends ChatItemRenderer> getItemViewClass(@NonNull ChatMessage message) {
        return UNKNOWN_CHAT_ITEM;
    }
}
