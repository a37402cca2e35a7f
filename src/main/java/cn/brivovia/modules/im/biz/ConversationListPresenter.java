/*
 * Sets the contract between a conversation list screen and the logic that loads and shows it. A
 * concrete subclass receives a screen callback and an adapter callback through setup and keeps
 * both in protected fields. It then answers the adapter's questions about item count, ids and
 * objects, binds each row through an ItemHolder, and routes row events back. Lifecycle handling
 * and registering or unregistering the data set observer are left to subclasses. setup must run
 * before subclass code uses either callback field, since both start as null.
 */
package cn.brivovia.modules.im.biz;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 会话列表呈现逻辑处理器
 */
public abstract class ConversationListPresenter implements Serializable {

    /**
     * Event type codes: 0 for a click and 1 for a long click.
     */
    public static final int EVENT_TYPE_CLICK = 0;

    public static final int EVENT_TYPE_LONG_CLICK = 1;

    /**
     * Both fields stay null until setup is called, and each call to setup overwrites them.
     */
    protected ConversationListViews mConversationListViews;
    protected AdapterListener mAdapterWrapper;

    public void setup(ConversationListViews conversationListViews, AdapterListener adapterWrapper) {
        this.mConversationListViews = conversationListViews;
        this.mAdapterWrapper = adapterWrapper;
    }

    public interface AdapterListener {

        public void onItemText(ItemHolder holderObject, int type, CharSequence subject);

        public void onItemLabel(ItemHolder holderObject, CharSequence numOfMsg, int badgeType);

        public void onItemClick(ItemHolder holder, int pos);

        public void onItemLongClick(ItemHolder holder, int pos);

        public void onItemSelected(ItemHolder holderObject, boolean selected);

        public void onItemChecked(ItemHolder holderObject, boolean selected);

        public void onItemAction(ItemHolder holderObject, int actionId, long conversationId, String extraParams);

        public void onItemIdChanged(ItemHolder holderObject, long newConversationId);

        public void onDataSetChanged();

        abstract class ItemHolder {

            /**
             * Holds per-row values keyed by an integer type. Type 0 is the default slot used by
             * the one-argument setValue and getValue. Putting a value under a type that is already
             * present replaces the old value.
             */
            private HashMap<Integer, Object> values = new HashMap<Integer, Object>();

            public void setValue(Object value) {
                setValue(0, value);
            }

            public void setValue(int type, Object value) {
                values.put(type, value);
            }

            public Object getValue() {
                return getValue(0);
            }

            /**
             * Returns null when nothing was stored under the given type.
             */
            public Object getValue(Integer type) {
                return values.get(type);
            }
        }

    }


    public interface ConversationListViews {

        void onShow();

        void onHide();

        void onConversationOpened(int type, long id, String nickname, String msg, int msgType);

        void onConversationRemoved(int type, long id, String nickname, String msg, int msgType);
    }

    /**
     * Implements every callback as a no-op, for a presenter that needs views where nothing should
     * react.
     */
    public static class EmptyConversationListViews implements ConversationListViews {

        @Override
        public void onShow() {
        }

        @Override
        public void onHide() {
        }

        @Override
        public void onConversationOpened(int type, long id, String nickname, String msg, int msgType) {
        }

        @Override
        public void onConversationRemoved(int type, long id, String nickname, String msg, int msgType) {
        }
    }

    public abstract void bindViewsHolder(AdapterListener.ItemHolder holder, int pos);

    public abstract void loadConversationList(int timeGap);

    public abstract Object getListItemObject(int pos);

    public abstract long getListItemId(int pos);

    public abstract int getListItemCount();

    public abstract boolean clearConversationList();

    public abstract void delegateItemEvent(int clickType, int pos, Object holderObject);

    public abstract void notifyListDataSetChanged();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();

    public abstract void enableDataReceivedListener();

    public abstract void registerListDataSetObserver();

    public abstract void unregisterListDataSetObserver();
}
