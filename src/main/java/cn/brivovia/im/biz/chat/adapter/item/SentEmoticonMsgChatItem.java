/*
 * Renders a sent emoticon message as a sized animated image. bindViewHolder fills the shared sent
 * parts, sizes the view from the emoticon's dimensions within min and max dimens, and loads the
 * local emoticon file or a default picture. It keeps the loaded content in the view's plain tag to
 * skip reloads, and stores index and owner tags for the click handler. Long taps are enabled only
 * once the message is no longer sending.
 */
package cn.brivovia.im.biz.chat.adapter.item;

import android.view.View;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.base.chat.render.theme.ContentLayoutInfo;
import cn.brivovia.im.base.chat.serializer.EmoticonSerializer.EmoticonContent;
import cn.brivovia.library.emoticon.EmoticonManager;
import cn.brivovia.library.emoticon.ui.EmoticonAnimatedImageView;
import cn.brivovia.library.imageload.ImageLoader;
import cn.brivovia.library.util.ImageUtils;

public class SentEmoticonMsgChatItem extends SentMsgChatItem implements View.OnClickListener, View.OnLongClickListener {
    private static final String TAG = "SentEmoticonMsgChatItem";

    @Override
    public ContentLayoutInfo[] getContentLayouts() {
        return new ContentLayoutInfo[]{
                new ContentLayoutInfo(ImResourceIds.id.layout_content,
                        ImResourceIds.layout.im_chat_list_item_sent_emoticon_content, "cn.brivovia.im.THEME_DEFAULT")
        };
    }

    @Override
    public ChatViewHolder createHolder(View convertView, ChatMessage msgItem) {
        return new EmoticonViewHolder(convertView, msgItem);
    }

    @Override
    public void bindViewHolder(ChatViewHolder holder, ChatMessage msgItem) {
        EmoticonViewHolder viewHolder = (EmoticonViewHolder) holder;
        bindMessage(viewHolder, msgItem);

        EmoticonContent emoticonSerializer = (EmoticonContent) msgItem.getMessageContentInfo();
        // Any missing layer of the payload is replaced with an empty content. The ext and emoticon
        // check further down then picks either the emoticon file or the default picture.
        if (emoticonSerializer == null || emoticonSerializer.ext == null || emoticonSerializer.ext.emoticon == null) {
            emoticonSerializer = new EmoticonContent("", null);
        }
        EmoticonAnimatedImageView emoticonView = viewHolder.emoticonView;
        int maxSize = (int) emoticonView.getResources().getDimension(ImResourceIds.dimen.emoticon_max_size);
        int minSize = (int) emoticonView.getResources().getDimension(ImResourceIds.dimen.emoticon_min_size);
        // calculateScaledSize returns the width at index 0 and the height at index 1. It takes the
        // payload's dimensions and the two dimens as bounds.
        int[] size = ImageUtils.calculateScaledSize(emoticonSerializer.width, emoticonSerializer.height, maxSize, minSize);
        emoticonView.setSize(size[0], size[1]);

        // 发送中的消息不响应长按
        if (msgItem.isSending()) {
            emoticonView.setTag(ImResourceIds.id.im_chat_image_item_long_click_tag, null);
            emoticonView.setOnLongClickListener(null);
        } else {
            // Only non-sending messages get the long-click tag and listener. Clearing both while
            // sending keeps a recycled view from long-tapping a stale message.
            emoticonView.setTag(ImResourceIds.id.im_chat_image_item_long_click_tag, msgItem);
            emoticonView.setOnLongClickListener(this);
        }

        if (emoticonSerializer.ext != null && emoticonSerializer.ext.emoticon != null) {
            // If the view's plain tag already equals this content, the image is not loaded again
            // on rebind. The tag is written after this step for that comparison.
            if (!emoticonSerializer.equals(emoticonView.getTag())) {
                String uri = EmoticonManager.getInstance().getLocalFileName(emoticonSerializer.ext.emoticon.origUrl);
                uri = EmoticonManager.getInstance().getLocalFileName(uri);
                emoticonView.setImageURL(uri, EmoticonManager.getInstance().getImageOptions());
            }
        } else {
            // Without emoticon data, the default picture resource is loaded through a resource
            // uri.
            emoticonView.setImageURL(ImageLoader.resIdToUri(ImResourceIds.drawable.default_pic_9patch));
        }
        // Stored after loading, so the next bind can compare against what is on screen.
        emoticonView.setTag(emoticonSerializer);

        // Index and owner tags travel with the view to the click listener.
        emoticonView.setTag(ImResourceIds.id.im_chat_message_index, msgItem.getIndex());
        emoticonView.setTag(ImResourceIds.id.im_chat_message_owner, msgItem.isOwner());

        // Taps go to SentMsgChatItem.onClick, which forwards the view to the item listener.
        emoticonView.setOnClickListener(this);
    }

    class EmoticonViewHolder extends SentViewHolder {

        EmoticonAnimatedImageView emoticonView;

        EmoticonViewHolder(View convertView, ChatMessage msgItem) {
            super(convertView, msgItem);
        }

        @Override
        void findViews(View convertView, ChatMessage msgItem) {
            // The view passed in is the layout_content container, not the whole row.
            emoticonView = (EmoticonAnimatedImageView) convertView.findViewById(ImResourceIds.id.iv_content_emoticon);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // The long tap is consumed only when a listener exists. Otherwise it returns false so the
        // system may handle it.
        if (listener != null) {
            listener.onItemLongClick(v);
            return true;
        } else {
            return false;
        }
    }

}
