/*
 * Presents the full conversation store rather than one assembler's list. loadConversationList
 * reads the store, builds the shared binder when the views are set, and records a first successful
 * load so that onResume can show the list again. Clicks (type 0) open any conversation, and long
 * clicks (type 1) ask the views to offer removal. The store is also kept as the filtered-list
 * wrapper whose delegate onDestroy clears, and onConversationListLoad is a hook that subclasses
 * may override.
 */
package cn.brivovia.im.biz.conversation.presenter;

import cn.brivovia.im.base.ImManager;
import cn.brivovia.im.base.conversation.ConversationAssembler;
import cn.brivovia.im.base.conversation.FilteredConversationList;
import cn.brivovia.im.biz.conversation.ConversationListBinder;
import cn.brivovia.im.core.model.conversation.ConversationInfo;

/**
 * 所有消息聚合列表页面Presenter
 */
public class ConversationListPresenterImpl extends AbsConversationListPresenter {

    // 标记会话列表首次加载成功
    private boolean mConversationListLoad = false;

    /**
     * Holds the store from the last load; it can be assigned to the FilteredConversationList
     * field, so ConversationAssembler is a subtype of it.
     */
    private ConversationAssembler mConversationDataList; // 完全资源数据
    protected FilteredConversationList mConversationListWrapper; // 经过过滤的数据

    public ConversationListPresenterImpl(ImManager imRuntime) {
        super(imRuntime);
    }

    @Override
    public void onDestroy() {
        if (null != mConversationListWrapper) {
            // Clears the wrapper's delegate before dropping the reference.
            mConversationListWrapper.clearDelegate();
        }
        mConversationListWrapper = null;
    }

    @Override
    public void loadConversationList(int assemblerId) {
        /** 不使用上层传来的assemblerId */
        mConversationDataList = mIMRuntime.getChatSession().getConversationManager().getStore();

        // assemblerId is ignored; every call reads the whole store from the conversation manager.
        if (null != mConversationDataList) {
            if (null != mAdapterWrapper && null != mConversationListViews) {
                final ConversationListBinder adapter = createConvsAdapter(mConversationDataList, mAdapterWrapper);
                adapter.setAtMessageEnabled(true);
                adapter.setAnnouncementEnabled(true);

                mConversationListViews.onShow();

            }
            // The hook and the loaded flag run whenever the store exists, even if the views were
            // not yet set and nothing was shown.
            onConversationListLoad();
            mConversationListLoad = true;
        }
        // Assigned even when the store is null, so a failed load also drops the previous wrapper.
        mConversationListWrapper = mConversationDataList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onShow is called again on resume only after a first successful load.
        if (mConversationListLoad) {
            mConversationListViews.onShow();
        }
    }

    @Override
    public void delegateItemEvent(int eventType, int position, Object object) {
        // Type 0 opens the conversation with its unread count; type 1 passes the list position so
        // the removal dialog can find the item again; other types are ignored.
        if (0 == eventType) {
            if (object instanceof ConversationInfo) {
                final ConversationInfo info = (ConversationInfo) object;
                if (null != mConversationListViews) {
                    mConversationListViews.onConversationOpened(info.getBizType(), info.getTargetId(), info.getMessageTitle(),
                            info.getIconUrl(), info.getUnreadCount());
                }
            }
        } else if (1 == eventType) {
            if (object instanceof ConversationInfo) {
                final ConversationInfo info = (ConversationInfo) object;
                if (null != mConversationListViews) {
                    mConversationListViews.onConversationRemoved(info.getBizType(), info.getTargetId(), info.getMessageTitle(),
                            info.getIconUrl(), position);
                }
            }
        }
    }

    /**
     * @return 全部资源数据
     */
    public ConversationAssembler getConversationList() {
        return mConversationDataList;
    }

    /**
     * 当ConversationList初始化成功调用回调
     */
    protected void onConversationListLoad() {
        // 子类复写实现功能
    }

}
