package cn.brivovia.im.biz.chat.adapter.item;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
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
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.biz.pojo.GroupMemberInfo;

/**
 * 接收消息基类: the row of a message from someone else, with the sender's avatar (and, in group
 * chats, nickname and title) beside the content that each subclass inflates into layout_content.
 */
public abstract class ReceivedMsgChatItem extends ChatItemRenderer implements View.OnClickListener, View.OnLongClickListener {

    /**
     * One binder per renderer, created lazily by chat type on first bind and then reused;
     * cancelled in recycle.
     */
    private ChatMessageBinder messageHelper;

    @Override
    public ThemeLayoutInfo[] getThemeLayouts() {
        return new ThemeLayoutInfo[]{
                new ThemeLayoutInfo(elritia.wk.R.layout.im_chat_list_item_received_base_layout, "cn.brivovia.im.THEME_DEFAULT"),
                new ThemeLayoutInfo(elritia.wk.R.layout.im_chat_list_item_received_base_layout_float, "cn.brivovia.im.THEME_FLOAT_WINDOW")
        };
    }

    @Override
    public void recycle() {
        if (messageHelper != null) {
            // Cancelling stops pending lookups from updating views that have been reused.
            messageHelper.cancel();
        }
    }

    public void bindMessage(ReceivedMsgHolder holder, ChatMessage msgItem) {
        // Group chats bind the sender's member info and title; every other type binds user info.
        if (msgItem.getBizType() == MessageBizConst.MessageType.GroupChat.value) {
            if (messageHelper == null) {
                messageHelper = new GroupMemberBinder(this);
            }
            messageHelper.bind(msgItem);
            bindGroupMember(holder, msgItem);
        } else {
            if (messageHelper == null) {
                messageHelper = new UserInfoBinder(this);
            }
            messageHelper.bind(msgItem);
            bindDefault(holder, msgItem);
        }
        // Set after the branch because group binding may replace the logo URL from the member
        // info.
        holder.avatarView.setImageURL(msgItem.getLogoUrl());
        holder.avatarView.setTag(msgItem);
        holder.avatarView.setOnClickListener(this);
        holder.avatarView.setOnLongClickListener(this);

        if (holder.checkBox != null) {
            holder.checkBox.setChecked(msgItem.isMultiSelectState());
        }
        if (holder.contentLayout != null) {
            holder.contentLayout.setOnClickListener(this);
        }
    }

    /**
     * One-to-one chats: the user info binder has already put the sender's name and logo on the
     * message; subclasses add their bubble style.
     */
    protected void bindDefault(ReceivedMsgHolder holder, ChatMessage msgItem) {
        if (holder.nickNameView != null) {
            holder.nickNameView.setVisibility(View.GONE);
        }
    }

    /**
     * Group chats: the sender's nickname, logo and group title (title in the default theme only).
     */
    protected void bindGroupMember(ReceivedMsgHolder holder, ChatMessage msgItem) {
        boolean isDefaultTheme = "cn.brivovia.im.THEME_DEFAULT".equals(theme);
        if (holder.nickNameView != null) {
            holder.nickNameView.setVisibility(View.VISIBLE);
            NameSpanRenderer.renderNameSimple(holder.nickNameView, msgItem);
        }
        if (msgItem.getTag() instanceof GroupMemberInfo) {
            GroupMemberInfo info = (GroupMemberInfo) msgItem.getTag();
            msgItem.setLogoUrl(info.logoUrl);
            if (holder.bottomTitleView != null && isDefaultTheme) {
                GroupTitleUtil.bindGroupTitle(holder.bottomTitleView, msgItem, info);
            }
        }
    }

    /**
     * Both mask and checkbox must exist; layouts without them ignore multi-select.
     */
    @Override
    public void setMultiSelectMode(ChatViewHolder h, boolean isMultiSelect, final ChatMessage msgItem) {
        if (h instanceof ReceivedMsgHolder) {
            final ReceivedMsgHolder holder = (ReceivedMsgHolder) h;
            if (holder.maskView != null && holder.checkBox != null) {
                if (isMultiSelect) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.maskView.setVisibility(View.VISIBLE);
                    View.OnClickListener toggle = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            msgItem.setMultiSelectState(!msgItem.isMultiSelectState());
                            holder.checkBox.setChecked(msgItem.isMultiSelectState());
                        }
                    };
                    holder.maskView.setOnClickListener(toggle);
                    holder.checkBox.setOnClickListener(toggle);
                } else {
                    holder.checkBox.setVisibility(View.GONE);
                    holder.maskView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Avatar and content clicks go to the item listener, which tells them apart by view.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (listener != null) {
            listener.onItemLongClick(v);
            return true;
        }
        return false;
    }

    abstract static class ReceivedMsgHolder extends ChatViewHolder {

        @Nullable
        View contentLayout;
        NGImageView avatarView;
        @Nullable
        TextView nickNameView;
        @Nullable
        TextView bottomTitleView;
        @Nullable
        View maskView;
        @Nullable
        CheckBox checkBox;

        /**
         * Views are found in the constructor, so the subclass's bindContent runs before its own
         * field initializers finish.
         */
        ReceivedMsgHolder(View convertView, ChatMessage msgItem) {
            contentLayout = convertView.findViewById(ImResourceIds.id.layout_item_content);
            avatarView = (NGImageView) convertView.findViewById(ImResourceIds.id.iv_avatar);
            maskView = convertView.findViewById(ImResourceIds.id.view_mask);
            checkBox = (CheckBox) convertView.findViewById(ImResourceIds.id.cb);
            bottomTitleView = (TextView) convertView.findViewById(ImResourceIds.id.title_bottom);
            // Group rows inflate the title stub once; on a reused view the stub is gone.
            if (msgItem.getBizType() == MessageBizConst.MessageType.GroupChat.value) {
                ViewStub titleStub = (ViewStub) convertView.findViewById(ImResourceIds.id.layout_title);
                if (titleStub != null) {
                    View view = titleStub.inflate();
                    view.setVisibility(View.VISIBLE);
                    nickNameView = (TextView) view.findViewById(ImResourceIds.id.tv_nick_name);
                }
                if (bottomTitleView != null) {
                    bottomTitleView.setVisibility(View.VISIBLE);
                }
            }
            // Subclass views are looked up only inside the content container.
            bindContent(convertView.findViewById(ImResourceIds.id.layout_content), msgItem);
        }

        abstract void bindContent(View itemView, ChatMessage message);
    }
}
