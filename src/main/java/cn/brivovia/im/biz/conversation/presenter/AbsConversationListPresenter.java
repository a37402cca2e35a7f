/*
 * Shared base for the conversation list presenters: it keeps the IM runtime and its context, owns
 * the one ConversationListBinder built by createConvsAdapter, and forwards list queries and
 * observer calls to it. Subclasses supply loadConversationList and delegateItemEvent. Each
 * forwarder here handles a missing binder by doing nothing or by returning 0, null or 0L. Once
 * enableDataReceivedListener registers this presenter, binder count changes come back through
 * onListCountChanged to the views' onHide.
 */
package cn.brivovia.im.biz.conversation.presenter;

import android.content.Context;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.im.base.ImManager;
import cn.brivovia.im.biz.conversation.ConversationListBinder;
import cn.brivovia.im.core.IMManager;
import cn.brivovia.im.core.model.conversation.ConversationInfo;
import cn.brivovia.im.core.model.conversation.ConversationList;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.modules.im.biz.ConversationListPresenter;

/**
 * 对话列表Presenter抽象类
 */
public abstract class AbsConversationListPresenter extends ConversationListPresenter
        implements ConversationListBinder.OnListCountChangedListener {

    protected final Context mContext;
    protected final ImManager mIMRuntime;
    /**
     * Null until the first createConvsAdapter call with a non-null list; after that the same
     * instance is reused.
     */
    protected ConversationListBinder mAdapter;

    public AbsConversationListPresenter(ImManager runtime) {
        mIMRuntime = runtime;
        mContext = runtime.getContext();
    }

    @Override
    public boolean clearConversationList() {
        // Returns true whenever a binder exists, even one holding no conversations; each
        // conversation is removed through the IM core one at a time.
        if (mAdapter != null) {
            IMManager imCore = mIMRuntime.getChatSession().getImCore();
            for (ConversationInfo convs : mAdapter.getConversations()) {
                imCore.removeConversation(convs);
            }
            return true;
        }
        return false;
    }

    /**
     * 创建或者重置Adapter数据
     *
     * @param conversationList 待显示数据
     * @param callback         {@link AdapterListener}
     * @return 重置后的Adapter
     */
    public ConversationListBinder createConvsAdapter(final ConversationList conversationList, AdapterListener callback) {
        // A null list leaves any existing binder untouched and returns null.
        if (conversationList == null)
            return null;

        long currentUid = AccountFacade.getService().getCurrentUid();
        // A non-positive uid is only logged; the binder is still built with it.
        if (currentUid <= 0) {
            NgLog.warn("Invalid current uid: %d, IMCore may fail in this request", currentUid);
        }

        // The first call builds the binder; later calls put the new list and callback into the
        // same instance, so a view already holding it keeps working.
        if (null == mAdapter) {
            mAdapter = new ConversationListBinder(mIMRuntime, currentUid, conversationList, callback);
        } else {
            mAdapter.setData(conversationList, callback);
        }
        return mAdapter;
    }

    @Override
    public void enableDataReceivedListener() {
        if (mAdapter != null)
            mAdapter.setListCountListener(this);
    }

    @Override
    public void onListCountChanged() {
        // Lets the views redraw the empty or content state after the count changes.
        if (mConversationListViews != null)
            mConversationListViews.onHide();
    }

    @Override
    public void bindViewsHolder(AdapterListener.ItemHolder holder, int position) {
        if (mAdapter != null)
            mAdapter.bindItem(holder, position);
    }

    @Override
    public void registerListDataSetObserver() {
        if (mAdapter != null) {
            mAdapter.registerObserver();
        }
    }

    @Override
    public void unregisterListDataSetObserver() {
        if (mAdapter != null) {
            mAdapter.unregisterObserver();
        }
    }

    @Override
    public void notifyListDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyChanged();
        }
    }

    @Override
    public int getListItemCount() {
        return mAdapter != null ? mAdapter.getCount() : 0;
    }

    @Override
    public Object getListItemObject(int position) {
        return mAdapter != null ? mAdapter.getItem(position) : null;
    }

    @Override
    public long getListItemId(int position) {
        return mAdapter != null ? mAdapter.getItemId(position) : 0L;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

}
