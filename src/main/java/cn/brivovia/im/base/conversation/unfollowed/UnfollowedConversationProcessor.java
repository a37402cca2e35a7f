/*
 * Supplies one aggregated conversation entry with target id 1 that folds in single chats with
 * users the account does not follow. current() builds the entry, and tryAdd fills it from the
 * member conversations: it takes the message preview from the first one and sums unread counts
 * unless flag 1 of the conversation manager is set. isNotFollowed decides membership by asking
 * another module synchronously whether a single-chat target is followed.
 */
package cn.brivovia.im.base.conversation.unfollowed;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.im.base.ImManager;
import cn.brivovia.im.base.conversation.ConversationManager;
import cn.brivovia.im.base.conversation.ConversationSource;
import cn.brivovia.im.core.model.conversation.ConversationInfo;
import cn.brivovia.modules.im.MessageBizConst;

import java.util.List;

public class UnfollowedConversationProcessor implements ConversationSource {

	private ConversationManager unreadPolicy = null;
	private ImManager session;
	private Context context;

	public UnfollowedConversationProcessor(ImManager sess) {
		this.session = sess;
		this.context = sess.getContext();
	}

	@Override
	public boolean tryAdd(ConversationInfo destConv, List<ConversationInfo> refConvList) {
		// With a null or empty list, the branch below resets the entry to no message and zero
		// unread; both paths return true.
		if (refConvList != null && !refConvList.isEmpty()) {
			ConversationInfo refConv = refConvList.get(0);
			destConv.merge(refConv);
			// After the merge, an entry without content also loses its sender uid and nickname.
			// Otherwise the first conversation's title is shown as the sender.
			if (destConv.getMessageContent() == null) {
				destConv.setMessageUid(0);
				destConv.setMessageNickname(null);
			} else {
				destConv.setMessageNickname(refConv.getMessageTitle());
			}
			destConv.setMessageState(refConv.getMessageState());
            destConv.setTimestamp(refConv.getTimestamp());

			// Fetched on first use and kept for later calls.
			if (unreadPolicy == null) {
				unreadPolicy = session.getChatSession().getConversationManager();
			}
			// When flag 1 is set, the entry always shows zero unread. Otherwise the counts are
			// summed, so members with 2 and 3 unread give 5.
			if (unreadPolicy.getFlag(1)) {
				destConv.setUnreadCount(0);
			} else {
				int unreadCount = 0;
				for (ConversationInfo conv : refConvList) {
					unreadCount += conv.getUnreadCount();
				}
				destConv.setUnreadCount(unreadCount);
			}
			return true;
		}
		destConv.setMessageContent(null);
		destConv.setMessageNickname(null);
		destConv.setMessageFlag(0L);
		destConv.setMessageIndex(0);
		destConv.setMessageUid(0);
		destConv.setMessageFlag(0);
		destConv.setMessageState(0);
		destConv.setUnreadCount(0);
		return true;
	}

	@Override
	public ConversationInfo current() {
		ConversationInfo conv = new ConversationInfo();
		conv.setTargetId(1L);
		conv.setBizType(MessageBizConst.MessageType.Assembler.value);
		conv.addFlag(32);
		conv.setTimestamp(System.currentTimeMillis());
		conv.setMessageTitle("未关注人消息");
		return conv;
	}

    /**
     * One Bundle is reused for every check, and each call overwrites targetUcid before the request
     * is sent.
     */
    final Bundle extras = new Bundle();

	@Override
	public boolean isNotFollowed(ConversationInfo conv) {
        if (conv.getBizType() == MessageBizConst.MessageType.SingleChat.value) {
        	extras.putLong("targetUcid", conv.getTargetId());
    		Bundle checkFollow = Framework.getInstance().getEnvironment()
    				.sendMessageSync("sns_relationship_check_follow", extras);
    		// A reply without "result" reads as false, so that conversation counts as not
    		// followed.
    		return !checkFollow.getBoolean("result", false);
        }
        // Only single chats can fall into this entry; every other biz type returns false.
        return false;
	}
}
