/*
 * Keeps an observable, optionally sorted list of conversations together with a map from a key
 * built from target id and biz type to each entry, so findByKey is a hash lookup instead of a
 * scan. Each add and remove path, including the overridden List methods, updates the map and then
 * the wrapped list so the two stay in step. Code that changes the wrapped list any other way must
 * call rebuildIndex. The comparator, newest timestamp first by default, sorts the list at
 * construction and on each updateItem, which also sends the move or change notice.
 */
package cn.brivovia.im.core.model.conversation;

import cn.brivovia.im.core.callback.ObservableList;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ConversationList extends ObservableList<ConversationInfo> {

    /**
     * Maps keyOf(conversation) to the entry. Null entries are never put in it, though they may sit
     * in the list.
     */
    private ConcurrentHashMap<Long, ConversationInfo> indexMap;
    private int[] indexes;

    private Comparator<ConversationInfo> comparator;
    @SuppressWarnings("unchecked")
    public static final Comparator<ConversationInfo> DEFAULT_COMPARATOR = new TimestampComparator();

    public ConversationList(List<ConversationInfo> list, int[] indexes) {
        this(list, indexes, DEFAULT_COMPARATOR);
    }

    public ConversationList(List<ConversationInfo> list, int[] indexes, Comparator<ConversationInfo> comparator) {
        super(list);
        this.indexes = indexes;
        // Sized at 1.5 times the list plus 2; for example, 10 conversations give an initial
        // capacity of 17.
        indexMap = new ConcurrentHashMap<>((int) (1.5F * list.size()) + 2);

        for (ConversationInfo conversation : list) {
            indexMap.put(keyOf(conversation), conversation);
        }

        this.comparator = comparator;
        // Sorting is done only with two or more items. A null comparator keeps the given order.
        if (this.comparator != null && list.size() > 1) {
            Collections.sort(wrapped, this.comparator);
        }
    }

    @Override
    public void add(int i, ConversationInfo info) {
        insertItem(i, info);
    }

    @Override
    public boolean add(ConversationInfo info) {
        return addInfo(info);
    }

    @Override
    public ConversationInfo remove(int i) {
        return removeAt(i);
    }

    /**
     * Call after changing an item's fields. With a comparator the whole list is sorted again and a
     * move notice is sent. A lone item that is this item gets only a change notice, and an empty
     * list gets none.
     */
    public void updateItem(ConversationInfo info) {
        if (comparator != null) {
            if(size() > 1) {
                Collections.sort(wrapped, comparator);
                notifyItemMoved(info);
            } else if (size() == 1 && get(0) == info) {
                notifyItemChanged(info);
            }
        } else {
            notifyItemChanged(info);
        }
    }

    public boolean addInfo(ConversationInfo info) {
        if (info != null) {
            indexMap.put(keyOf(info), info);
        }
        // A null info still goes into the list but not into the map.
        return super.add(info);
    }

    @Override
    public boolean addAll(Collection collection) {
        @SuppressWarnings("unchecked")
        final Collection<ConversationInfo> c = (Collection<ConversationInfo>) collection;
        for (ConversationInfo conversationInfo : c) {
            if (conversationInfo != null) {
                indexMap.put(keyOf(conversationInfo), conversationInfo);
            }
        }
        return super.addAll(collection);
    }

    @Override
    public boolean addAll(int i, Collection collection) {
        @SuppressWarnings("unchecked")
        final Collection<ConversationInfo> c = (Collection<ConversationInfo>) collection;
        for (ConversationInfo conversationInfo : c) {
            if (conversationInfo != null) {
                indexMap.put(keyOf(conversationInfo), conversationInfo);
            }
        }
        return super.addAll(i, collection);
    }

    public void insertItem(int position, ConversationInfo info) {
        if (info != null) {
            indexMap.put(keyOf(info), info);
        }
        super.add(position, info);
    }

    public ConversationInfo removeAt(int position) {
        // Removes from the list first, so the key comes from the item actually removed.
        ConversationInfo information = super.remove(position);
        if (information != null) {
            indexMap.remove(keyOf(information));
        }
        return information;
    }

    @Override
    public boolean remove(Object object) {
        if (object != null) {
            // An argument that is not a ConversationInfo throws ClassCastException here, before
            // the list is touched.
            ConversationInfo conversationInfo = (ConversationInfo) object;
            indexMap.remove(keyOf(conversationInfo));
        }
        return super.remove(object);
    }

    @Override
    public boolean removeAll(Collection collection) {
        @SuppressWarnings("unchecked")
        final Collection<ConversationInfo> c = (Collection<ConversationInfo>) collection;
        for (ConversationInfo conversationInfo : c) {
            if (conversationInfo != null) {
                indexMap.remove(keyOf(conversationInfo));
            }
        }
        return super.removeAll(collection);
    }

    @Override
    public void clear() {
        super.clear();
        indexMap.clear();
    }

    public ConversationInfo findByKey(int type, long id) {
        // Uses the same formula as keyOf, so it finds an item whose getBizType() is type and
        // getTargetId() is id.
        long key = makeKey(type, id);
        return indexMap.get(key);
    }

    /**
     * Rebuilds the map from the list contents, skipping nulls.
     */
    public void rebuildIndex() {

        indexMap.clear();
        for (ConversationInfo conversation : wrapped) {
            if (conversation != null) {
                indexMap.put(keyOf(conversation), conversation);
            }
        }
    }

    public static long keyOf(ConversationInfo conversation) {
        // Example: target 5 with biz type 2 gives 5*31+2 = 157.
        return conversation.getTargetId() * 31 + conversation.getBizType();
    }

    public static long makeKey(int type, long id) {
        return id * 31 + type;
    }

    public static ConversationList createEmpty(int[] indexes) {
        List<ConversationInfo> underlyingList = Collections.emptyList();
        return new ConversationList(underlyingList, indexes);
    }

    public static class TimestampComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareByTimestamp((ConversationInfo) lhs, (ConversationInfo) rhs);
        }

        /**
         * Sorts in descending order: a timestamp of 200 against 100 returns -1, so the newer one
         * comes first. Equal timestamps return 0 and keep their order, since Collections.sort is
         * stable.
         */
        public int compareByTimestamp(ConversationInfo obj1, ConversationInfo obj2) {
            if (obj1.getTimestamp() > obj2.getTimestamp()) {
                return -1;
            } else if (obj1.getTimestamp() < obj2.getTimestamp()) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Returns the array itself, not a copy, so the caller's changes are seen here and by
     * getSortMode.
     */
    public int[] getIndexes() {
        return indexes;
    }

    /** A copy of the conversations, in list order. */
    public List<ConversationInfo> getConversations() {
        return copyToList();
    }

    /**
     * Same result as getConversations, as is asList.
     */
    public List<ConversationInfo> getData() {
        return copyToList();
    }

    public List<ConversationInfo> asList() {
        return copyToList();
    }

    /** The biz types the list is indexed by (what a copy of it is built with). */
    public int[] getSortMode() {
        return indexes;
    }
}
