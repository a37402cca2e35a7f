/*
 * Renders a received voice message as a bubble with a play button, a duration label and an unread
 * marker. bindViewHolder fills the shared received parts, then reads AudioContent and hands url,
 * length and message index to the shared VoicePlayController. The bubble width is set from the
 * duration, scaled down in the float-window theme. Taps and long taps on the bubble are redirected
 * to the play button before reaching the base handlers. In the default theme the bubble background
 * also follows the sender's mbStatus.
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
import cn.brivovia.library.voice.model.VoiceTag;
import cn.brivovia.library.voice.ui.VoicePlayButton;
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;
import cn.brivovia.modules.im.biz.pojo.GroupMemberInfo;
import cn.brivovia.modules.im.biz.prefs.BubbleViewHelper;

public class ReceivedVoiceMsgChatItem extends ReceivedMsgChatItem implements View.OnLongClickListener {

    @Override
    public ContentLayoutInfo[] getContentLayouts() {
        return new ContentLayoutInfo[]{
                new ContentLayoutInfo(ImResourceIds.id.layout_content,
                        ImResourceIds.layout.im_chat_list_item_received_voice_content, "cn.brivovia.im.THEME_DEFAULT"),
                new ContentLayoutInfo(ImResourceIds.id.layout_content,
                        ImResourceIds.layout.im_chat_list_item_received_voice_content_float, "cn.brivovia.im.THEME_FLOAT_WINDOW")
        };
    }

    @Override
    public ChatViewHolder createHolder(View convertView, ChatMessage msgItem) {
        return new VoiceViewHolder(convertView, msgItem);
    }

    @Override
    public void bindViewHolder(ChatViewHolder holder, ChatMessage msgItem) {
        VoiceViewHolder viewHolder = (VoiceViewHolder) holder;
        bindMessage(viewHolder, msgItem);
        // Custom flag 1 on the message hides the unread marker; without it the marker shows.
        if (msgItem.hasCustomFlag(1)) {
            viewHolder.unreadView.setVisibility(View.GONE);
        } else {
            viewHolder.unreadView.setVisibility(View.VISIBLE);
        }
        AudioContent audioInfo = (AudioContent) msgItem.getMessageContentInfo();
        // A missing payload becomes an empty url with length 0, so the steps below never see null
        // and the label reads "0'".
        if (audioInfo == null) {
            audioInfo = new AudioContent("", 0);
        }
        VoicePlayButton voiceButton = viewHolder.playButton;
        // The controller is a shared instance reached through the button's context; the message
        // index goes with the url and length.
        VoicePlayController.getInstance(voiceButton.getContext()).playVoice(voiceButton, audioInfo.url, audioInfo.length,
                msgItem.getIndex());
        // The button's plain tag carries the message for the click handlers.
        voiceButton.setTag(msgItem);
        voiceButton.setOnClickListener(this);


        // Float theme: width from the duration scaled by 0.75, and the VoiceTag stored on the
        // button under its own id is marked as in the float window. Other themes use the unscaled
        // width.
        if ("cn.brivovia.im.THEME_FLOAT_WINDOW".equals(theme)) {
            VoiceWidthUtil.setWidthByLevelScaled(viewHolder.controlLayout, audioInfo.length, 0.75f);
            VoiceTag voiceTag = (VoiceTag) voiceButton.getTag(voiceButton.getId());
            voiceTag.floatWindow = true;
        } else {
            VoiceWidthUtil.setWidthByLevel(viewHolder.controlLayout, audioInfo.length);
        }

        // 显示语音时长
        viewHolder.durationView.setText(audioInfo.length + "'");

        // Taps and long taps on the whole bubble come to this item, and onClick and onLongClick
        // turn them into events on the play button.
        viewHolder.controlLayout.setOnClickListener(this);
        viewHolder.controlLayout.setOnLongClickListener(this);
    }

    /**
     * Only the default theme restyles the bubble, and only when the message tag is a BaseUserInfo;
     * its mbStatus picks the background.
     */
    @Override
    protected void bindDefault(ReceivedMsgHolder holder, ChatMessage msgItem) {
        super.bindDefault(holder, msgItem);
        if ("cn.brivovia.im.THEME_DEFAULT".equals(theme)) {
            VoiceViewHolder voiceViewHolder = (VoiceViewHolder) holder;
            if (msgItem.getTag() instanceof BaseUserInfo) {
                BaseUserInfo userInfo = (BaseUserInfo) msgItem.getTag();
                //处理气泡
                BubbleViewHelper.setBubbleBackground(voiceViewHolder.controlLayout, userInfo.mbStatus, false);
            }
        }
    }

    /**
     * Same as bindDefault, but for group chats, taking mbStatus from a GroupMemberInfo tag.
     */
    @Override
    protected void bindGroupMember(ReceivedMsgHolder holder, ChatMessage msgItem) {
        super.bindGroupMember(holder, msgItem);
        if ("cn.brivovia.im.THEME_DEFAULT".equals(theme)) {
            VoiceViewHolder voiceViewHolder = (VoiceViewHolder) holder;
            if (msgItem.getTag() instanceof GroupMemberInfo) {
                GroupMemberInfo info = (GroupMemberInfo) msgItem.getTag();
                //处理气泡
                BubbleViewHelper.setBubbleBackground(voiceViewHolder.controlLayout, info.mbStatus, false);
            }
        }
    }

    static class VoiceViewHolder extends ReceivedMsgHolder {

        View controlLayout;
        VoicePlayButton playButton;
        TextView durationView;
        View unreadView;

        VoiceViewHolder(View convertView, ChatMessage msgItem) {
            super(convertView, msgItem);
        }

        @Override
        void bindContent(View convertView, ChatMessage msgItem) {
            controlLayout = convertView.findViewById(ImResourceIds.id.layout_control);
            // The play button is searched inside controlLayout, so layout_control must exist in
            // both voice layouts or this lookup fails.
            playButton = (VoicePlayButton) controlLayout.findViewById(ImResourceIds.id.voice_control);
            durationView = (TextView) convertView.findViewById(ImResourceIds.id.tv_duration);
            unreadView = convertView.findViewById(ImResourceIds.id.iv_unread);
        }
    }

    @Override
    public void onClick(View v) {
        // A bubble tap is passed to the base handler as the play button, so it looks the same as a
        // tap on the button.
        if (v.getId() == ImResourceIds.id.layout_control) {
            VoicePlayButton voiceButton = (VoicePlayButton) v.findViewById(ImResourceIds.id.voice_control);
            super.onClick(voiceButton);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // A bubble long tap reports the play button and is always consumed, even with no listener.
        // Other views go to the base handler.
        if (v.getId() == ImResourceIds.id.layout_control) {
            VoicePlayButton voiceButton = (VoicePlayButton) v.findViewById(ImResourceIds.id.voice_control);
            if (listener != null) {
                listener.onItemLongClick(voiceButton);
            }
            return true;
        }
        return super.onLongClick(v);
    }

}
