/*
 * Loads the conversations of one assembler id from the conversation manager and routes item taps
 * to opening group and single chats.
 */
package cn.brivovia.im.biz.conversation.presenter;

import cn.brivovia.im.base.ImManager;
import cn.brivovia.im.biz.conversation.ConversationListBinder;
import cn.brivovia.im.core.model.conversation.ConversationInfo;
import cn.brivovia.im.core.model.conversation.ConversationList;
import cn.brivovia.modules.im.MessageBizConst;

/**
 * 分类对话列表页面Presenter
 */
public class AssembledConversationListPresenterImpl extends AbsConversationListPresenter {

    public AssembledConversationListPresenterImpl(ImManager runtime) {
        super(runtime);
    }

    @Override
    public void loadConversationList(final int assemblerId) {
        // The caller's assemblerId picks the list, unlike the full-list presenter, which reads the
        // whole store.
        ConversationList conversationDataList = mIMRuntime.getChatSession().getConversationManager().getList(assemblerId);

        // Nothing happens unless the list exists and both the adapter wrapper and the views are
        // set; then the binder is built with @ message and announcement display on, and onShow
        // runs.
        if (null != conversationDataList && null != mAdapterWrapper && null != mConversationListViews) {
            final ConversationListBinder adapter = createConvsAdapter(conversationDataList, mAdapterWrapper);
            adapter.setAtMessageEnabled(true);
            adapter.setAnnouncementEnabled(true);

            mConversationListViews.onShow();
        }
    }

    @Override
    public void delegateItemEvent(int eventType, int position, Object object) {
        // eventType and position are not consulted, so a long click opens the chat just as a click
        // does.
        if (!(object instanceof ConversationInfo)) {
            return;
        }
        final ConversationInfo conv = (ConversationInfo) object;
        final long groupID = conv.getTargetId();
        final MessageBizConst.MessageType type = MessageBizConst.MessageType.valueOf(conv.getBizType());
        // Only group and single chats open; other biz types are ignored.
        if ((conv.getBizType() == MessageBizConst.MessageType.GroupChat.value
                || conv.getBizType() == MessageBizConst.MessageType.SingleChat.value)
                && null != mConversationListViews) {
            mConversationListViews.onConversationOpened(type.value, groupID, conv.getMessageTitle(), conv.getIconUrl(),
                    conv.getUnreadCount());
        }
    }

}
