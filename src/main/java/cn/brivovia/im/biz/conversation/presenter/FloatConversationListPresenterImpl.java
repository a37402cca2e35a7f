/*
 * Shows the whole conversation store in floating windows with public-account and virtual-item
 * conversations filtered out, reusing the parent's binder setup, event handling and destroy
 * cleanup.
 */
package cn.brivovia.im.biz.conversation.presenter;

import cn.brivovia.im.base.ImManager;
import cn.brivovia.im.base.conversation.FilteredConversationList;
import cn.brivovia.im.base.conversation.FlaggedConversationList;
import cn.brivovia.im.biz.conversation.ConversationListBinder;
import cn.brivovia.im.core.callback.Filter;
import cn.brivovia.im.core.model.conversation.ConversationInfo;
import cn.brivovia.modules.im.MessageBizConst;

/**
 * 各种悬浮窗的对话列表
 */
public class FloatConversationListPresenterImpl extends ConversationListPresenterImpl {

    public FloatConversationListPresenterImpl(ImManager runtime) {
        super(runtime);
    }

    @Override
    public void loadConversationList(int assemblerId) {
        // 调用公众号过滤
        FilteredConversationList conversationDataList = FlaggedConversationList.createFiltered(
                mIMRuntime.getChatSession().getConversationManager().getStore(),
                new Filter<ConversationInfo>() {
                    @Override
                    public boolean accept(ConversationInfo obj) {
                        // A conversation passes only if its biz type is neither PublicAccount nor
                        // VirtualItem; all others, including group and single chats, stay in the
                        // list.
                        return (obj.getBizType() != MessageBizConst.MessageType.PublicAccount.value) &&
                                (obj.getBizType() != MessageBizConst.MessageType.VirtualItem.value);
                    }
                });

        // Unlike the parent, this load never sets the private loaded flag, so the inherited
        // onResume does not call onShow again.
        if (null != conversationDataList) {
            if (null != mAdapterWrapper && null != mConversationListViews) {
                final ConversationListBinder adapter = createConvsAdapter(conversationDataList, mAdapterWrapper);
                adapter.setAtMessageEnabled(true);
                adapter.setAnnouncementEnabled(true);

                mConversationListViews.onShow();
            }
            onConversationListLoad();
        }
        // Stored in the parent's wrapper field so that the inherited onDestroy can clear its
        // delegate; the parent's full-store field is left unchanged.
        mConversationListWrapper = conversationDataList;
    }

}
