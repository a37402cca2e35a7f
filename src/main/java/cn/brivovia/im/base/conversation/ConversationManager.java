package cn.brivovia.im.base.conversation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;

import cn.brivovia.im.base.ImManager;
import cn.brivovia.im.base.conversation.unfollowed.UnfollowedConversationProcessor;
import cn.brivovia.im.core.IMManager;
import cn.brivovia.im.core.callback.ConversationFetchListener;
import cn.brivovia.im.core.callback.ConversationIdsListener;
import cn.brivovia.im.core.model.conversation.ConversationInfo;
import cn.brivovia.im.core.model.conversation.ConversationList;
import cn.brivovia.modules.im.MessageBizConst;

import java.util.ArrayList;

/**
 * Keeps the conversations of the signed-in account: loads them from the IM core, keeps them
 * registered there for updates, and shows them through the assembler (aggregate entries such as the
 * chats with people not followed, assembler id 1).
 */
public class ConversationManager implements ConversationIdsListener {

    public static final int ASSEMBLER_UNFOLLOWED = 1;

    private static final int[] BIZ_TYPES = new int[]{
            MessageBizConst.MessageType.GroupChat.value,
            MessageBizConst.MessageType.SingleChat.value,
            MessageBizConst.MessageType.OfficialChat.value,
            MessageBizConst.MessageType.PublicAccount.value
    };

    private final ImManager imManager;

    private IMManager imCore;

    private final ConversationList allConversations;

    private final ConversationAssembler assembler;

    private final SparseBooleanArray flags = new SparseBooleanArray();

    private boolean loaded;

    public ConversationManager(ImManager imManager) {
        this.imManager = imManager;
        this.allConversations = new ConversationList(new ArrayList<ConversationInfo>(), BIZ_TYPES);
        this.assembler = new ConversationAssembler(allConversations);
        assembler.registerSource(ASSEMBLER_UNFOLLOWED, new UnfollowedConversationProcessor(imManager));
    }

    /**
     * Binds the IM core of the session; the loaded conversations stay registered there so that
     * the core keeps them up to date.
     */
    public void attach(@Nullable IMManager core) {
        if (imCore == core) {
            return;
        }
        if (imCore != null) {
            imCore.unregisterConversationList(allConversations);
        }
        imCore = core;
        loaded = false;
        if (core != null) {
            core.registerConversationList(allConversations);
        }
    }

    /**
     * New name and logo of a conversation's target (group renamed, user changed).
     */
    public void updateTargetInfo(int bizType, long targetId, String name, String logoUrl) {
        if (imCore != null) {
            imCore.updateConversationInfo(bizType, targetId, name, logoUrl);
        }
    }

    /**
     * Loads every conversation of the account from the IM core.
     */
    public void load() {
        if (imCore != null) {
            imCore.loadConversations(BIZ_TYPES, ConversationList.DEFAULT_COMPARATOR, this);
        }
    }

    @Override
    public void onConversationsLoaded(@NonNull int[] ids, @NonNull ConversationList conversationList) {
        allConversations.getWrapped().clear();
        allConversations.getWrapped().addAll(conversationList.copyToList());
        allConversations.rebuildIndex();
        loaded = true;
        allConversations.refresh();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Drops the conversations of the previous account.
     */
    public void clear() {
        loaded = false;
        allConversations.clear();
        allConversations.refresh();
    }

    public ConversationAssembler getStore() {
        return assembler;
    }

    public ConversationAssembler getAssembler() {
        return assembler;
    }

    public ConversationAssembler getConversationAssembler() {
        return assembler;
    }

    public ConversationAssembler getConversationList() {
        return assembler;
    }

    public ConversationList getList(int assemblerId) {
        return assembler.getAssembledList(assemblerId);
    }

    public ConversationList getAssembledConversationList(int assemblerId) {
        return assembler.getAssembledList(assemblerId);
    }

    /**
     * Flags are kept per assembler id; e.g. flag 1 is raised while the unfollowed list is open, and
     * then the aggregate shows no unread count.
     */
    public void setFlag(int assemblerId, boolean value) {
        flags.put(assemblerId, value);
        assembler.reload();
    }

    public boolean getFlag(int assemblerId) {
        return flags.get(assemblerId, false);
    }

    /**
     * Takes the aggregate entry of an assembler off the shown list.
     */
    public void removeByType(int assemblerId) {
        assembler.removeEntry(assemblerId);
    }

    /**
     * Fetches one conversation from the IM core again and puts it into the list.
     */
    public void updateConversation(int bizType, long targetId) {
        if (imCore == null) {
            return;
        }
        imCore.queryConversation(bizType, targetId, new ConversationFetchListener() {
            @Override
            public void onConversationLoaded(int type, long id, @Nullable ConversationInfo info) {
                if (info != null) {
                    assembler.saveConversation(info);
                }
            }
        });
    }

    /** Same as removeConversation, under the name the group pages call. */
    public void deleteConversation(int bizType, long targetId) {
        removeConversation(bizType, targetId);
    }

    public void removeConversation(int bizType, long targetId) {
        ConversationInfo conversation = allConversations.findByKey(bizType, targetId);
        if (conversation != null) {
            allConversations.remove(conversation);
        }
        if (imCore != null) {
            imCore.removeConversation(bizType, targetId);
        }
    }

    public ImManager getImManager() {
        return imManager;
    }
}
