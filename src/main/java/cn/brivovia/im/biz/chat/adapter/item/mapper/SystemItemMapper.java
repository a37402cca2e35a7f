/*
 * Maps content types 6, 5, 7 and 8 to one renderer each, choosing by the content type alone with
 * no split between sent and received messages.
 */
package cn.brivovia.im.biz.chat.adapter.item.mapper;

import android.support.annotation.NonNull;

import cn.brivovia.im.base.chat.adapter.ChatItemProvider;
import cn.brivovia.im.base.chat.render.ChatItemRenderer;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.biz.chat.adapter.item.AnnouncementChatItem;
import cn.brivovia.im.biz.chat.adapter.item.NotificationChatItem;
import cn.brivovia.im.biz.chat.adapter.item.TimestampChatItem;
import cn.brivovia.im.biz.chat.adapter.item.UnReadDividerChatItem;

/**
 * 系统
 */
public class SystemItemMapper extends ChatItemProvider {

    @Override
    public Class<? extends ChatItemRenderer>[] getItemViewClasses() {
        // Listed in the same 6, 5, 7, 8 order that the switch below uses.
        return new Class[]{
                // type = 6
                TimestampChatItem.class,
                // type = 5
                NotificationChatItem.class,
                // type = 7
                AnnouncementChatItem.class,
                // type = 8
                UnReadDividerChatItem.class,
        };
    }

    @Override
    public int[] getViewTypes() {
        return new int[]{
                6,
                5,
                7,
                8,
                10,
        };
    }

    @Override
    protected Class<? extends ChatItemRenderer> getItemViewClass(@NonNull ChatMessage message) {
        Class<? extends ChatItemRenderer> render = null;
        // isOwner is never consulted here; for example a type-7 message gets AnnouncementChatItem
        // from either side, and any type other than 6, 5, 7 or 8 leaves render null, which is
        // returned as is.
        switch (message.getContentType()) {
            case 6:
                render = TimestampChatItem.class;
                break;
            case 5:
                render = NotificationChatItem.class;
                break;
            case 7:
                render = AnnouncementChatItem.class;
                break;
            case 8:
                render = UnReadDividerChatItem.class;
                break;
            default:
        }
        return render;
    }
}
