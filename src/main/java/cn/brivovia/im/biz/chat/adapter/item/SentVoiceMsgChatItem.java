/*
 * Renders a sent voice clip. After the base row is bound, the parsed AudioContent drives the play
 * button, the width of the control and the duration label. The play button and the control area
 * both carry the message and call this renderer on click, but only the control area takes a long
 * press.
 */
package cn.brivovia.im.biz.chat.adapter.item;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.base.chat.render.theme.ContentLayoutInfo;
import cn.brivovia.im.base.chat.serializer.AudioSerializer.AudioContent;
import cn.brivovia.im.biz.chat.adapter.item.util.VoiceWidthUtil;
import cn.brivovia.im.biz.chat.voice.VoicePlayController;
import cn.brivovia.library.voice.ui.VoicePlayButton;

/**
 * Renders a voice message the user sent: the play button sized by the clip's length and its
 * duration.
 */
public class SentVoiceMsgChatItem extends SentMsgChatItem implements View.OnLongClickListener {

    @Override
    public ContentLayoutInfo[] getContentLayouts() {
        return new ContentLayoutInfo[]{
                new ContentLayoutInfo(ImResourceIds.id.layout_content,
                        ImResourceIds.layout.im_chat_list_item_received_voice_content, "cn.brivovia.im.THEME_DEFAULT")
        };
    }

    @Override
    public ChatViewHolder createHolder(View root, ChatMessage message) {
        return new VoiceViewHolder(root, message);
    }

    @Override
    public void bindViewHolder(ChatViewHolder viewHolder, ChatMessage message) {
        VoiceViewHolder holder = (VoiceViewHolder) viewHolder;
        bindMessage(holder, message);
        AudioContent audio = (AudioContent) message.getMessageContentInfo();
        // A missing parsed content becomes a placeholder AudioContent, so the url and length reads
        // below never see null.
        if (audio == null) {
            audio = new AudioContent("", 0);
        }
        // The controller from getInstance gets this button together with the clip's URL, length
        // and message index on every bind.
        VoicePlayController.getInstance(holder.playButton.getContext())
                .playVoice(holder.playButton, audio.url, audio.length, message.getIndex());
        holder.playButton.setTag(message);
        holder.playButton.setOnClickListener(this);
        // The control's width follows the clip length. The label appends an apostrophe, so a
        // length of 12 reads 12'.
        VoiceWidthUtil.setWidthByLevel(holder.controlLayout, audio.length);
        holder.durationView.setText(audio.length + "'");
        // The unread dot is always hidden on a sent clip.
        holder.unreadView.setVisibility(View.GONE);
        holder.controlLayout.setTag(message);
        holder.controlLayout.setOnClickListener(this);
        holder.controlLayout.setOnLongClickListener(this);
    }

    static class VoiceViewHolder extends SentViewHolder {
        View controlLayout;
        VoicePlayButton playButton;
        TextView durationView;
        View unreadView;

        VoiceViewHolder(View convertView, ChatMessage message) {
            super(convertView, message);
        }

        @Override
        void findViews(View convertView, ChatMessage message) {
            controlLayout = convertView.findViewById(ImResourceIds.id.layout_control);
            playButton = (VoicePlayButton) convertView.findViewById(ImResourceIds.id.voice_control);
            durationView = (TextView) convertView.findViewById(ImResourceIds.id.tv_duration);
            unreadView = convertView.findViewById(ImResourceIds.id.iv_unread);
        }
    }

    /**
     * Returns true only when a listener is set, which consumes the long press so no click follows.
     */
    @Override
    public boolean onLongClick(View v) {
        if (listener != null) {
            listener.onItemLongClick(v);
            return true;
        }
        return false;
    }
}
