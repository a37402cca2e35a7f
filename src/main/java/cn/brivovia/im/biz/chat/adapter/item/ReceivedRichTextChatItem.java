/*
 * Renders a received rich-text message inside the shared received-message frame, with one content
 * layout per theme and a holder that looks up the message text view. Binding draws the content
 * with clickable spans in a link color that is resolved once and then reused. In the default theme
 * the bubble background follows the sender's status, and in group chats an @-message plays a
 * background transition whose length shrinks as time passes since it started. A long click sets
 * ignoreNextClick, which both span listeners check, so one span click after it is swallowed.
 */
package cn.brivovia.im.biz.chat.adapter.item;

import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.base.chat.render.theme.ContentLayoutInfo;
import cn.brivovia.im.biz.chat.adapter.item.util.LinkTextRenderer;
import cn.brivovia.modules.im.biz.prefs.BubbleViewHelper;
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;
import cn.brivovia.modules.im.biz.pojo.GroupMemberInfo;
import cn.brivovia.modules.im.common.span.ColorClickSpan;

public class ReceivedRichTextChatItem extends ReceivedMsgChatItem implements View.OnLongClickListener {
    @Override
    public ContentLayoutInfo[] getContentLayouts() {
        // The two entries share the layout_content container id and differ only in layout and
        // theme key: default versus float window.
        return new ContentLayoutInfo[]{
                new ContentLayoutInfo(ImResourceIds.id.layout_content,
                        ImResourceIds.layout.im_chat_list_item_received_rich_text_content,
                        "cn.brivovia.im.THEME_DEFAULT"),
                new ContentLayoutInfo(ImResourceIds.id.layout_content,
                        ImResourceIds.layout.im_chat_list_item_received_rich_text_content_float,
                        "cn.brivovia.im.THEME_FLOAT_WINDOW")
        };
    }

    @Override
    public ChatViewHolder createHolder(View root, ChatMessage message) {
        return new RichTextViewHolder(root, message);
    }

    @Override
    public void bindViewHolder(ChatViewHolder viewHolder, ChatMessage message) {
        RichTextViewHolder holder = (RichTextViewHolder) viewHolder;
        bindMessage(holder, message);

        String content = message.getContent();
        TextView textView = holder.contentView;

        // -1 marks the color as not yet resolved, so the lookup runs once on the first bind and
        // the cached value serves all later binds. A resource that resolves to 0xFFFFFFFF (opaque
        // white) equals the sentinel and would be looked up again on every bind.
        if (textColor == -1) {
            textColor = textView.getContext().getResources().getColor(ImResourceIds.color.color_308);
        }

        // The two listeners are the span callbacks built in the constructor, and both check
        // ignoreNextClick before acting.
        LinkTextRenderer.renderLinkText(textView, content, textColor,
                onDefaultSpanClickListener, onNumberSpanClickListener);
        // The message becomes the plain view tag on each bind. A default-span click later replaces
        // it with the span text, and a number-span click sets it to null.
        textView.setTag(message);
        textView.setOnLongClickListener(this);
    }

    class RichTextViewHolder extends ReceivedMsgHolder {
        TextView contentView;

        RichTextViewHolder(View itemView, ChatMessage message) {
            super(itemView, message);
        }

        @Override
        void bindContent(View itemView, ChatMessage message) {
            // This id is the one onLongClick checks before it takes over the long click.
            contentView = itemView.findViewById(ImResourceIds.id.tv_rich_message_content);
        }
    }

    @Override
    protected void bindDefault(ReceivedMsgHolder holder, ChatMessage message) {
        super.bindDefault(holder, message);

        // Only the default theme colours the bubble by status; the float-window layout keeps the
        // background bindDefault leaves.
        if ("cn.brivovia.im.THEME_DEFAULT".equals(theme)) {
            RichTextViewHolder textViewHolder = (RichTextViewHolder) holder;

            BaseUserInfo info = null;

            // The sender info rides on the message tag; when the tag is null or of another type,
            // this method does not touch the bubble.
            if (message.getTag() instanceof BaseUserInfo) {
                info = (BaseUserInfo) message.getTag();
                BubbleViewHelper.setBubbleBackground(textViewHolder.contentView, info.mbStatus, false);
            }
        }
    }

    @Override
    protected void bindGroupMember(ReceivedMsgHolder holder, ChatMessage message) {
        super.bindGroupMember(holder, message);

        RichTextViewHolder textViewHolder = (RichTextViewHolder) holder;

        // Default theme: the member's status is used only if the tag is a GroupMemberInfo,
        // otherwise nothing is drawn here. Any other theme always calls with status 0.
        if ("cn.brivovia.im.THEME_DEFAULT".equals(theme)) {
            if (message.getTag() instanceof GroupMemberInfo) {
                GroupMemberInfo info = (GroupMemberInfo) message.getTag();
                playAtMsgAnimation(message, textViewHolder.contentView, info.mbStatus);
            }
        } else {
            playAtMsgAnimation(message, textViewHolder.contentView, 0);
        }
    }

    /**
     * Transition length: if the animation has a start time and more than 1000 ms have passed, the
     * elapsed time replaces the full duration, or 0 once it reaches the full duration. Example
     * with duration 3000: started 1500 ms ago runs a 1500 ms transition; started 4000 ms ago gives
     * 0, so the plain bubble is drawn and the at flag is cleared. Within the first second the full
     * duration replays.
     */
    private void playAtMsgAnimation(ChatMessage message, TextView view, int status) {
        if (message.isAtMsg()) {
            long animDuration = message.getAnimDuration();

            if (message.getAnimStartTime() > 0) {
                long more = System.currentTimeMillis() - message.getAnimStartTime();

                // after the first second the elapsed time is used as the transition length
                if (more > 1000) {
                    if (more >= animDuration) {
                        animDuration = 0;
                    } else {
                        animDuration = more;
                    }
                }
            }

            if (animDuration > 0) {
                // Restarting stamps now as the new start, so the next bind measures elapsed time
                // from this restart.
                message.setAnimStartTime(System.currentTimeMillis());
                BubbleViewHelper.setBubbleBackground(view, status, false, true);

                // The transition is started only when the background just set is a
                // TransitionDrawable; otherwise the bubble is shown without animation.
                if (view.getBackground() instanceof TransitionDrawable) {
                    TransitionDrawable drawable = (TransitionDrawable) view.getBackground();
                    // Resetting to the first layer first means a recycled view does not resume a
                    // half-finished transition.
                    drawable.resetTransition();
                    drawable.startTransition((int) animDuration);
                }
            } else {
                BubbleViewHelper.setBubbleBackground(view, status, false);
                // Once no time is left, the plain bubble is drawn and the at flag is cleared
                // together.
                message.setAtMsgFlag(false);
            }
        } else {
            BubbleViewHelper.setBubbleBackground(view, status, false);
        }
    }

    /**
     * Set by onLongClick and cleared by whichever span listener fires next, so it drops exactly
     * one span click.
     */
    private boolean ignoreNextClick;
    final int maxLength = 1000;
    private int textColor = -1;
    ColorClickSpan.OnClickListener onDefaultSpanClickListener;
    ColorClickSpan.OnClickListener onNumberSpanClickListener;

    public ReceivedRichTextChatItem() {
        // Default span click: puts the span text in the plain tag, clears the number tag on the
        // holder from getHolder(), and reports the view through listener.onItemClick if one is
        // set.
        onDefaultSpanClickListener = new ColorClickSpan.OnClickListener() {
            @Override
            public void onClick(String text) {
                if (ignoreNextClick) {
                    ignoreNextClick = false;
                    return;
                }

                RichTextViewHolder holder = (RichTextViewHolder) getHolder();
                holder.contentView.setTag(text);
                holder.contentView.setTag(ImResourceIds.id.im_chat_text_item_number_span, null);

                if (listener != null) {
                    listener.onItemClick(holder.contentView);
                }
            }
        };

        // Number span click: puts the number under its keyed tag, clears the plain tag, and routes
        // the view through the inherited onClick instead of the listener.
        onNumberSpanClickListener = new ColorClickSpan.OnClickListener() {
            @Override
            public void onClick(String text) {
                if (ignoreNextClick) {
                    ignoreNextClick = false;
                    return;
                }

                RichTextViewHolder holder = (RichTextViewHolder) getHolder();
                holder.contentView.setTag(ImResourceIds.id.im_chat_text_item_number_span, text);
                holder.contentView.setTag(null);

                // The qualified super call reaches ReceivedMsgChatItem's onClick, not a method of
                // this class.
                ReceivedRichTextChatItem.super.onClick(holder.contentView);
            }
        };
    }

    @Override
    public boolean onLongClick(View v) {
        // Only the rich text view is handled here, and only when a listener exists; any other view
        // falls back to the base long-click handling.
        if (listener != null && v.getId() == ImResourceIds.id.tv_rich_message_content) {
            // The flag is set before notifying so that the span click that can follow the same
            // long press is dropped once.
            ignoreNextClick = true;
            listener.onItemLongClick(v);
            return true;
        }
        return super.onLongClick(v);
    }
}
