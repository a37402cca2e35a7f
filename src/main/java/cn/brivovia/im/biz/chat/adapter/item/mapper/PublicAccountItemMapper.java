/*
 * Picks the renderer for article messages, which this provider claims under the number 10. A
 * message the local user sent uses the sent-share renderer whatever its style, while a received
 * one is styled by the itemType of its ArticleContent, matched against the three TYPE constants.
 * getItemViewClasses lists only the three received renderers.
 */
package cn.brivovia.im.biz.chat.adapter.item.mapper;

import android.support.annotation.NonNull;

import cn.brivovia.im.base.chat.adapter.ChatItemProvider;
import cn.brivovia.im.base.chat.render.ChatItemRenderer;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.base.chat.serializer.ArticleSerializer;
import cn.brivovia.im.biz.chat.adapter.item.PublicAccountChatDefaultItem;
import cn.brivovia.im.biz.chat.adapter.item.PublicAccountChatMultiImagesItem;
import cn.brivovia.im.biz.chat.adapter.item.PublicAccountChatSingleImageItem;
import cn.brivovia.im.biz.chat.adapter.item.SentShareMsgChatItem;

/**
 * 公众号
 */
public class PublicAccountItemMapper extends ChatItemProvider {

    /**
     * 默认样式
     */
    public final static int TYPE_DEFAULT = 0;
    /**
     * 含有图片的单条样式
     */
    public final static int TYPE_SINGLE_IMAGE = 1;
    /**
     * 多条
     */
    public final static int TYPE_MULTI_IMAGES = 2;

    @Override
    public Class<? extends ChatItemRenderer>[] getItemViewClasses() {
        return new Class[]{
                // type = 0
                PublicAccountChatDefaultItem.class,
                // type = 1
                PublicAccountChatSingleImageItem.class,
                // type = 2
                PublicAccountChatMultiImagesItem.class,
        };
    }

    @Override
    public int[] getViewTypes() {
        return new int[]{
                10,
        };
    }

    @Override
    protected Class<? extends ChatItemRenderer> getItemViewClass(@NonNull ChatMessage message) {
        Class<? extends ChatItemRenderer> itemRenderer;
        // The content is cast to ArticleContent, and its itemType is read only for received
        // messages.
        final ArticleSerializer.ArticleContent info = (ArticleSerializer.ArticleContent) message.getMessageContentInfo();
        if (message.isOwner()) {
            itemRenderer = SentShareMsgChatItem.class;
        } else {
            // Any itemType outside 0 to 2 is drawn in the default style, so itemType 5 gives the
            // same row as itemType 0.
            switch (info.itemType) {
                case TYPE_DEFAULT:
                    itemRenderer = PublicAccountChatDefaultItem.class;
                    break;
                case TYPE_SINGLE_IMAGE:
                    itemRenderer = PublicAccountChatSingleImageItem.class;
                    break;
                case TYPE_MULTI_IMAGES:
                    itemRenderer = PublicAccountChatMultiImagesItem.class;
                    break;
                default:
                    itemRenderer = PublicAccountChatDefaultItem.class;
                    break;
            }
        }
        return itemRenderer;
    }
}
