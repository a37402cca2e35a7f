package cn.brivovia.im.base.conversation;

import android.util.SparseArray;

import cn.brivovia.im.core.model.conversation.ConversationInfo;
import cn.brivovia.im.core.model.conversation.ConversationList;
import cn.brivovia.modules.im.MessageBizConst;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation list shown on the IM home: the conversations of the delegate (all loaded
 * conversations), except those a registered source claims; these go into the source's bucket and
 * show as one aggregate entry (type Assembler, target id = assembler id).
 */
public class ConversationAssembler extends FilteredConversationList {

    private SparseArray<ConversationSource> sources;

    private SparseArray<ConversationList> buckets;

    private SparseArray<ConversationInfo> entries;

    public ConversationAssembler(ConversationList delegate) {
        super(delegate, null);
    }

    private void ensureMaps() {
        // Filled lazily: the super constructor already reloads before the fields are set.
        if (sources == null) {
            sources = new SparseArray<>();
            buckets = new SparseArray<>();
            entries = new SparseArray<>();
        }
    }

    public void registerSource(int assemblerId, ConversationSource source) {
        ensureMaps();
        sources.put(assemblerId, source);
        reload();
    }

    @Override
    protected boolean accept(ConversationInfo conversation) {
        ensureMaps();
        for (int i = 0; i < sources.size(); i++) {
            if (sources.valueAt(i).isNotFollowed(conversation)) {
                bucketOf(sources.keyAt(i)).add(conversation);
                return false;
            }
        }
        return super.accept(conversation);
    }

    @Override
    public void reload() {
        ensureMaps();
        for (int i = 0; i < buckets.size(); i++) {
            buckets.valueAt(i).clear();
        }
        super.reload();
    }

    @Override
    protected void collect(List<ConversationInfo> kept) {
        for (int i = 0; i < sources.size(); i++) {
            int assemblerId = sources.keyAt(i);
            ConversationList bucket = bucketOf(assemblerId);
            bucket.rebuildIndex();
            if (bucket.isEmpty()) {
                continue;
            }
            ConversationInfo entry = entries.get(assemblerId);
            if (entry == null) {
                entry = sources.valueAt(i).current();
                entries.put(assemblerId, entry);
            }
            List<ConversationInfo> members = bucket.copyToList();
            java.util.Collections.sort(members, DEFAULT_COMPARATOR);
            if (sources.valueAt(i).tryAdd(entry, members)) {
                kept.add(entry);
            }
        }
    }

    private ConversationList bucketOf(int assemblerId) {
        ConversationList bucket = buckets.get(assemblerId);
        if (bucket == null) {
            bucket = new ConversationList(new ArrayList<ConversationInfo>(), getIndexes());
            buckets.put(assemblerId, bucket);
        }
        return bucket;
    }

    /**
     * The member conversations of an assembler; null when it has none.
     */
    public ConversationList getBucket(int assemblerId) {
        ensureMaps();
        ConversationList bucket = buckets.get(assemblerId);
        return bucket == null || bucket.isEmpty() ? null : bucket;
    }

    public ConversationList getAssembledList(int assemblerId) {
        ensureMaps();
        return bucketOf(assemblerId);
    }

    /**
     * Drops an assembler's bucket and its aggregate entry from the list.
     */
    public void removeById(int assemblerId) {
        ensureMaps();
        ConversationList bucket = buckets.get(assemblerId);
        if (bucket != null) {
            bucket.clear();
        }
        removeEntry(assemblerId);
    }

    /**
     * Takes the aggregate entry of an assembler off the list (the next reload brings it back if the
     * bucket still has members).
     */
    public void removeEntry(int assemblerId) {
        ensureMaps();
        ConversationInfo entry = findByKey(MessageBizConst.MessageType.Assembler.value, assemblerId);
        if (entry != null) {
            remove(entry);
        }
    }

    public ConversationInfo findConversation(int bizType, long targetId) {
        return findByKey(bizType, targetId);
    }

    public void notifyChanged() {
        notifyRefresh();
    }

    /**
     * Adds the conversation to the delegate, or re-sorts it when it is there already.
     */
    public void addConversation(ConversationInfo conversation) {
        saveConversation(conversation);
    }

    public void saveConversation(ConversationInfo conversation) {
        if (delegate == null) {
            return;
        }
        ConversationInfo existing = delegate.findByKey(conversation.getBizType(), conversation.getTargetId());
        if (existing == null) {
            delegate.addInfo(conversation);
        } else {
            if (existing != conversation) {
                existing.merge(conversation);
            }
            delegate.updateItem(existing);
        }
    }

    public void updateConversation(ConversationInfo conversation) {
        saveConversation(conversation);
    }

    public void removeConversation(ConversationInfo conversation) {
        if (delegate == null) {
            return;
        }
        ConversationInfo existing = delegate.findByKey(conversation.getBizType(), conversation.getTargetId());
        if (existing != null) {
            delegate.remove(existing);
        } else {
            remove(conversation);
        }
    }
}
