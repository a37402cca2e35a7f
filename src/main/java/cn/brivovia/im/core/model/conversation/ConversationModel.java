/*
 * A MessageStore subclass for conversations that adds an adapt hook over lists.
 */
package cn.brivovia.im.core.model.conversation;

import cn.brivovia.im.core.model.MessageStore;

import java.util.List;

public class ConversationModel extends MessageStore {

    protected List<ConversationInfo> adapt(List<ConversationInfo> list) {
        return null;
    }
}
