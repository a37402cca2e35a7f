/*
 * Base renderer for sent chat rows, with a default and a float-window row layout. bindMessage
 * fills the parts all sent rows share: sender info through a lazily created binder, avatar, send
 * state, multi-select checkbox and content tap. Subclasses call it first in bindViewHolder and
 * then fill their content views, which their holders find through findViews. Clicks on the avatar,
 * the resend button and content views all end in onClick, which forwards the view to the item
 * listener. recycle cancels the binder's pending work.
 */
package cn.brivovia.im.biz.chat.adapter.item;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.base.chat.render.ChatItemRenderer;
import cn.brivovia.im.base.chat.render.theme.ThemeLayoutInfo;
import cn.brivovia.im.biz.chat.adapter.item.util.ChatMessageBinder;
import cn.brivovia.im.biz.chat.adapter.item.util.GroupMemberBinder;
import cn.brivovia.im.biz.chat.adapter.item.util.GroupTitleUtil;
import cn.brivovia.im.biz.chat.adapter.item.util.NameSpanRenderer;
import cn.brivovia.im.biz.chat.adapter.item.util.UserInfoBinder;
import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.biz.pojo.GroupMemberInfo;

/**
 * 消息基类
 */
public abstract class SentMsgChatItem extends ChatItemRenderer implements View.OnClickListener {

    /**
     * Created on first bind and reused after that. Its kind, group member or user info, is fixed
     * by the biz type of the first message bound.
     */
    private ChatMessageBinder messageHelper;

    @Override
    public ThemeLayoutInfo[] getThemeLayouts() {
        return new ThemeLayoutInfo[]{
                new ThemeLayoutInfo(ImResourceIds.layout.im_chat_list_item_sent_base_layout, "cn.brivovia.im.THEME_DEFAULT"),
                new ThemeLayoutInfo(ImResourceIds.layout.im_chat_list_item_sent_base_layout_float, "cn.brivovia.im.THEME_FLOAT_WINDOW")
        };
    }

    @Override
    public void recycle() {
        // Nothing to cancel before the first bind.
        if (messageHelper != null) {
            messageHelper.cancel();
        }
    }

    public void bindMessage(SentViewHolder holder, ChatMessage msgItem) {
        // Group chats bind member info and group naming; all other types bind user info and then
        // the bindExtra hook. The binder is not swapped if a later message has another biz type.
        if (msgItem.getBizType() == MessageBizConst.MessageType.GroupChat.value) {
            if (messageHelper == null) {
                messageHelper = new GroupMemberBinder(this);
            }
            messageHelper.bind(msgItem);
            bindGroupMessage(holder, msgItem);
        } else {
            if (messageHelper == null) {
                messageHelper = new UserInfoBinder(this);
            }
            messageHelper.bind(msgItem);
            bindExtra(holder, msgItem);
        }
        // For group chats bindGroupMessage may have just replaced the logo url from the member
        // info. That is why this line comes after it.
        holder.avatarView.setImageURL(msgItem.getLogoUrl());
        //绑定自己的头像
        holder.avatarView.setTag(msgItem);
        holder.avatarView.setOnClickListener(this);

        // State 768 shows the resend button, with the message cast to MessageInfo; state 256 shows
        // progress. Any other value hides both.
        switch (msgItem.getMessageState()) {
            case 768:
                this.showResendButton(holder, (MessageInfo) msgItem);
                break;
            case 256:
                this.showSendingState(holder);
                break;
            default:
                this.hideSendingState(holder);
                break;
        }

        // The checkbox is re-synced on every bind, so a recycled row shows this message's
        // selection, not the last one.
        if (holder.checkBox != null) {
            holder.checkBox.setChecked(msgItem.isMultiSelectState());
        }
        if (holder.contentLayout != null) {
            holder.contentLayout.setOnClickListener(this);
        }
    }

    protected void bindGroupMessage(SentViewHolder holder, ChatMessage msgItem) {
        // The bottom title is drawn only in the default theme; the nickname renders in any theme
        // that has the view.
        boolean isDefaultTheme = "cn.brivovia.im.THEME_DEFAULT".equals(theme);
        if (holder.nickNameView != null) {
            NameSpanRenderer.renderNameSimple(holder.nickNameView, msgItem);
        }
        if (msgItem.getTag() instanceof GroupMemberInfo) {
            GroupMemberInfo info = (GroupMemberInfo) msgItem.getTag();
            msgItem.setLogoUrl(info.logoUrl);
            if (holder.bottomTitleView != null && isDefaultTheme) {
                //处理title
                GroupTitleUtil.bindGroupTitle(holder.bottomTitleView, msgItem, info);
            }
        }
    }

    /**
     * Empty hook for subclasses, called only for non-group messages.
     */
    protected void bindExtra(SentViewHolder holder, ChatMessage msgItem) {
    }

    @Override
    public void setMultiSelectMode(ChatViewHolder h, boolean isMultiSelect, final ChatMessage msgItem) {
        if (h instanceof SentViewHolder) {
            final SentViewHolder holder = (SentViewHolder) h;
            // Rows whose layout lacks a mask or a checkbox are left as they are.
            if (holder.maskView != null && holder.checkBox != null) {
                if (isMultiSelect) {// 多选模式下的处理
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.maskView.setVisibility(View.VISIBLE);
                    // Tapping the mask or the checkbox flips the message's selection and the box
                    // together. Leaving multi-select hides both views but keeps these listeners.
                    holder.maskView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (msgItem.isMultiSelectState()) {
                                msgItem.setMultiSelectState(false);
                                holder.checkBox.setChecked(false);
                            } else {
                                msgItem.setMultiSelectState(true);
                                holder.checkBox.setChecked(true);
                            }
                        }
                    });
                    holder.checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (msgItem.isMultiSelectState()) {
                                msgItem.setMultiSelectState(false);
                                holder.checkBox.setChecked(false);
                            } else {
                                msgItem.setMultiSelectState(true);
                                holder.checkBox.setChecked(true);
                            }
                        }
                    });
                } else {
                    holder.checkBox.setVisibility(View.GONE);
                    holder.maskView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Optional views may be absent in some layouts. avatarView, resendButton and sendingProgress
     * are used with no null check, so every sent layout must hold them.
     */
    abstract static class SentViewHolder extends ChatViewHolder {

        @Nullable
        View contentLayout;
        NGImageView avatarView;
        @Nullable
        TextView nickNameView;
        @Nullable
        TextView bottomTitleView;
        ImageButton resendButton;
        View sendingProgress;
        @Nullable
        View maskView;
        @Nullable
        CheckBox checkBox;

        SentViewHolder(View convertView, ChatMessage msgItem) {
            // initViews runs the subclass's findViews from inside this constructor, before the
            // subclass's own field initializers. A subclass field given an initializer would
            // overwrite what findViews set.
            initViews(convertView, msgItem);
        }

        SentViewHolder initViews(View convertView, ChatMessage msgItem) {
            contentLayout = convertView.findViewById(ImResourceIds.id.layout_item_content);
            avatarView = (NGImageView) convertView.findViewById(ImResourceIds.id.iv_avatar);
            resendButton = (ImageButton) convertView.findViewById(ImResourceIds.id.btn_resend);
            sendingProgress = convertView.findViewById(ImResourceIds.id.pb_sending);
            maskView = convertView.findViewById(ImResourceIds.id.view_mask);
            checkBox = (CheckBox) convertView.findViewById(ImResourceIds.id.cb);
            bottomTitleView = (TextView) convertView.findViewById(ImResourceIds.id.title_bottom);
            // For group chats the title stub is inflated once to show the nickname.
            // bottomTitleView is then shown, so group layouts must contain title_bottom.
            if (msgItem.getBizType() == MessageBizConst.MessageType.GroupChat.value) {
                ViewStub mTitleStub = (ViewStub) convertView.findViewById(ImResourceIds.id.layout_title);
                if (mTitleStub != null) {
                    View view = mTitleStub.inflate();
                    view.setVisibility(View.VISIBLE);
                    nickNameView = (TextView) view.findViewById(ImResourceIds.id.tv_nick_name);
                }
                bottomTitleView.setVisibility(View.VISIBLE);
            }
            // Subclasses search only inside the layout_content container, so their ids need only
            // be unique within the content layout.
            findViews(convertView.findViewById(ImResourceIds.id.layout_content), msgItem);
            return this;
        }

        abstract void findViews(View convertView, ChatMessage msgItem);

    }

    private void showSendingState(SentViewHolder holder) {
        holder.sendingProgress.setVisibility(View.VISIBLE);

        // Clearing the resend tag and listener stops a recycled row from resending an earlier
        // message.
        holder.resendButton.setTag(null);
        holder.resendButton.setOnClickListener(null);
        holder.resendButton.setVisibility(View.GONE);
    }

    private void hideSendingState(SentViewHolder holder) {
        holder.sendingProgress.setVisibility(View.GONE);

        holder.resendButton.setTag(null);
        holder.resendButton.setOnClickListener(null);
        holder.resendButton.setVisibility(View.GONE);
    }

    private void showResendButton(SentViewHolder holder, MessageInfo msgItem) {
        holder.sendingProgress.setVisibility(View.GONE);

        // The resend button carries the failed message, so the listener can tell which one to
        // resend.
        holder.resendButton.setTag(msgItem);
        holder.resendButton.setOnClickListener(this);
        holder.resendButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps are dropped.
        if (listener != null) {
            listener.onItemClick(v);
        }
    }

}
