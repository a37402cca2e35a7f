/*
 * Picks the renderer for share messages, which this provider claims under the number 9. A message
 * the local user sent uses one sent-share renderer whatever its style; a received one is drawn by
 * the itemType of its CardContent as a default share, a voucher or a card. getItemViewClasses
 * lists the three received renderers and the sent one.
 */
package cn.brivovia.im.biz.chat.adapter.item.mapper;

import android.support.annotation.NonNull;

import cn.brivovia.im.base.chat.adapter.ChatItemProvider;
import cn.brivovia.im.base.chat.render.ChatItemRenderer;
import cn.brivovia.im.base.chat.serializer.CardSerializer;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.biz.chat.adapter.item.ReceivedShareMsgCardChatItem;
import cn.brivovia.im.biz.chat.adapter.item.ReceivedShareMsgDefaultChatItem;
import cn.brivovia.im.biz.chat.adapter.item.ReceivedShareMsgVochersChatItem;
import cn.brivovia.im.biz.chat.adapter.item.SentShareMsgChatItem;

/**
 * 分享
 */
public class ShareItemMapper extends ChatItemProvider {

    /**
     * 默认样式
     */
    public final static int TYPE_DEFAULT = 0;
    /**
     * 代金券
     */
    public final static int TYPE_VOUCHERS = 1;
    /**
     * 保留
     */
    public final static int TYPE_RESERVED = 2;
    /**
     * 名片
     */
    public final static int TYPE_CARD = 3;

    @Override
    public Class<? extends ChatItemRenderer>[] getItemViewClasses() {
        return new Class[]{
                // type = 0
                ReceivedShareMsgDefaultChatItem.class,
                // type =1
                ReceivedShareMsgVochersChatItem.class,
                // type =3
                ReceivedShareMsgCardChatItem.class,

                SentShareMsgChatItem.class
        };
    }

    @Override
    public int[] getViewTypes() {
        return new int[]{
                9,
        };
    }

    @Override
    protected Class<? extends ChatItemRenderer> getItemViewClass(@NonNull ChatMessage message) {
        Class<? extends ChatItemRenderer> itemRenderer;
        // The content info is cast to CardContent, and its itemType is read only when the message
        // was received.
        final CardSerializer.CardContent info = (CardSerializer.CardContent) message.getMessageContentInfo();
        if (message.isOwner()) {
            itemRenderer = SentShareMsgChatItem.class;
        } else {
            // TYPE_RESERVED has no case of its own, so itemType 2 falls to default and renders
            // like TYPE_DEFAULT, as does any unlisted value such as 7.
            switch (info.itemType) {
                case TYPE_DEFAULT:
                    itemRenderer = ReceivedShareMsgDefaultChatItem.class;
                    break;
                case TYPE_VOUCHERS:
                    itemRenderer = ReceivedShareMsgVochersChatItem.class;
                    break;
                case TYPE_CARD:
                    itemRenderer = ReceivedShareMsgCardChatItem.class;
                    break;
                default:
                    itemRenderer = ReceivedShareMsgDefaultChatItem.class;
                    break;

            }
        }
        return itemRenderer;
    }
}
