/*
 * Loads one assembler's conversations for a floating window, with @ message and announcement
 * display turned off, and opens group or single chats on a plain click.
 */
package cn.brivovia.im.biz.conversation.presenter;

import cn.brivovia.im.base.ImManager;
import cn.brivovia.im.biz.conversation.ConversationListBinder;
import cn.brivovia.im.core.model.conversation.ConversationInfo;
import cn.brivovia.im.core.model.conversation.ConversationList;
import cn.brivovia.modules.im.MessageBizConst;

/**
 * 悬浮窗聚合会话列表Presenter
 */
public class FloatAssembledConversationListPresenterImpl extends AbsConversationListPresenter {

    public FloatAssembledConversationListPresenterImpl(ImManager imRuntime) {
        super(imRuntime);
    }

    @Override
    public void loadConversationList(int assemblerId) {
        // 使用上层传来的assemblerId
        ConversationList conversationDataList = mIMRuntime.getChatSession().getConversationManager().getList(assemblerId);

        // The caller's assemblerId keys the lookup; the binder is built and shown only when the
        // list exists and both the adapter wrapper and the views are set.
        if (null != conversationDataList && null != mAdapterWrapper && null != mConversationListViews) {
            final ConversationListBinder adapter = createConvsAdapter(conversationDataList, mAdapterWrapper);
            adapter.setAtMessageEnabled(false);
            adapter.setAnnouncementEnabled(false);

            mConversationListViews.onShow();
        }
    }

    @Override
    public void delegateItemEvent(int eventType, int position, Object object) {
        // Only type 0 is handled; long clicks (type 1) do nothing here, so no removal dialog is
        // offered.
        if (0 == eventType) {
            if (!(object instanceof ConversationInfo)) {
                return;
            }
            final ConversationInfo conv = (ConversationInfo) object;
            final long groupID = conv.getTargetId();
            final MessageBizConst.MessageType type = MessageBizConst.MessageType.valueOf(conv.getBizType());
            // Any biz type other than group or single chat is ignored.
            if ((conv.getBizType() == MessageBizConst.MessageType.GroupChat.value
                    || conv.getBizType() == MessageBizConst.MessageType.SingleChat.value)
                    && null != mConversationListViews) {
                mConversationListViews.onConversationOpened(type.value, groupID, conv.getMessageTitle(), conv.getIconUrl(),
                        conv.getUnreadCount());
            }
        }
    }
}
