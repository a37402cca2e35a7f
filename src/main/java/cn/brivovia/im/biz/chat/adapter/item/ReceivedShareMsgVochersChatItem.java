/*
 * Renders a received voucher share in the shared received-message frame. It uses one content
 * layout per theme and a holder that looks up the voucher container, title and summary. Binding
 * reads a CardContent from the message, using an empty one if none is present. It shows title and
 * summary with no image, and tags the container with the card URL under a keyed tag and the
 * message as the plain tag. Clicks and long clicks on the container go to handlers inherited from
 * ReceivedMsgChatItem.
 */
package cn.brivovia.im.biz.chat.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.base.chat.render.theme.ContentLayoutInfo;
import cn.brivovia.im.base.chat.serializer.CardSerializer;

public class ReceivedShareMsgVochersChatItem extends ReceivedMsgChatItem implements View.OnLongClickListener {
    @Override
    public ContentLayoutInfo[] getContentLayouts() {
        return new ContentLayoutInfo[]{
                new ContentLayoutInfo(ImResourceIds.id.layout_content,
                        ImResourceIds.layout.im_chat_list_item_received_share_content_vochers_view,
                        "cn.brivovia.im.THEME_DEFAULT"),
                new ContentLayoutInfo(ImResourceIds.id.layout_content, ImResourceIds.layout.im_chat_list_item_received_share_content_float_vochers_view, "cn.brivovia.im.THEME_FLOAT_WINDOW")
        };
    }

    @Override
    public ChatViewHolder createHolder(View root, ChatMessage message) {
        return new VouchersShareViewHolder(root, message);
    }

    @Override
    public void bindViewHolder(ChatViewHolder viewHolder, ChatMessage message) {
        VouchersShareViewHolder holder = (VouchersShareViewHolder) viewHolder;
        bindMessage(holder, message);

        // The cast expects a CardContent; another type throws ClassCastException, and null is
        // handled below.
        CardSerializer.CardContent contentInfo = (CardSerializer.CardContent) message.getMessageContentInfo();

        if (contentInfo == null) {
            contentInfo = new CardSerializer.CardContent();
        }

        // The content root is made visible on every bind, whatever state a recycled view left it
        // in.
        holder.rootView.setVisibility(View.VISIBLE);
        holder.titleView.setText(contentInfo.title);
        // A null or empty title is hidden instead of leaving a blank line.
        holder.titleView.setVisibility(TextUtils.isEmpty(contentInfo.title) ? View.GONE : View.VISIBLE);
        holder.summaryView.setText(contentInfo.summary);
        // The URL is stored under its own key, so the plain tag set next can hold the message.
        holder.vouchersContainer.setTag(ImResourceIds.id.im_chat_share_item_url_span, contentInfo.url);

        holder.vouchersContainer.setTag(message);
        holder.vouchersContainer.setOnClickListener(this);
        holder.vouchersContainer.setOnLongClickListener(this);
    }


    static class VouchersShareViewHolder extends ReceivedMsgHolder {
        TextView titleView;
        TextView summaryView;
        View vouchersContainer;
        View rootView;

        VouchersShareViewHolder(View itemView, ChatMessage message) {
            super(itemView, message);
        }

        @Override
        void bindContent(View itemView, ChatMessage message) {
            bindViews(itemView);
        }

        void bindViews(View root) {
            rootView = root;
            // The voucher layout uses its own container id but reuses the share_title and
            // share_summary ids of the default share layout.
            vouchersContainer = root.findViewById(ImResourceIds.id.vochers_container);
            titleView = root.findViewById(ImResourceIds.id.share_title);
            summaryView = root.findViewById(ImResourceIds.id.share_summary);
        }
    }
}
