package cn.brivovia.im.base.conversation;

import cn.brivovia.im.core.model.conversation.ConversationInfo;

import java.util.List;

/**
 * Supplies one aggregate entry of the conversation list (an assembler), made from the member
 * conversations it claims.
 */
public interface ConversationSource {

    /**
     * Fills the aggregate entry from its member conversations; true when it is to be shown.
     */
    boolean tryAdd(ConversationInfo destConv, List<ConversationInfo> refConvList);

    /**
     * A new aggregate entry (type Assembler, target id = the assembler id).
     */
    ConversationInfo current();

    /**
     * True when the conversation belongs to this aggregate rather than to the main list.
     */
    boolean isNotFollowed(ConversationInfo conv);
}
