/*
 * Adds a bitmask exclusion on top of the optional filter of FilteredConversationList.
 */
package cn.brivovia.im.base.conversation;

import cn.brivovia.im.core.callback.Filter;
import cn.brivovia.im.core.model.conversation.ConversationInfo;
import cn.brivovia.im.core.model.conversation.ConversationList;

/**
 * A filtered view that leaves out conversations carrying any of the given flags (none by default).
 */
public class FlaggedConversationList extends FilteredConversationList {

    private final int excludedFlags;

    public FlaggedConversationList(ConversationList delegate, Filter<ConversationInfo> filter, int excludedFlags) {
        super(delegate, filter);
        this.excludedFlags = excludedFlags;
        // The super constructor already reloaded while excludedFlags was still 0, so a second pass
        // is needed only when flags are set.
        if (excludedFlags != 0) {
            reload();
        }
    }

    @Override
    protected boolean accept(ConversationInfo conversation) {
        // Example: excludedFlags 0b0110 rejects flags 0b0100 (the AND gives 0b0100) but passes
        // flags 0b1001 on to the filter.
        return (conversation.getFlags() & excludedFlags) == 0 && super.accept(conversation);
    }

    public static FilteredConversationList createFiltered(ConversationList delegate, Filter<ConversationInfo> filter) {
        return new FlaggedConversationList(delegate, filter, 0);
    }
}
