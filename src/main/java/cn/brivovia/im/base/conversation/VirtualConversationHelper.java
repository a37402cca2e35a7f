/*
 * Builds the virtual-item conversation entry and keeps two per-target values in the account's
 * preferences: an int of flag bits and a bypass boolean, each under a key suffixed with the target
 * id. addFlags, removeFlags and clearFlags persist the new value with a synchronous commit and
 * then copy it onto the matching conversation held by the assembler, so a list already on screen
 * is refreshed. createVirtualConversation reads the same stored flags when it builds a fresh
 * entry, so a new entry and an already loaded one carry the same value.
 */
package cn.brivovia.im.base.conversation;

import android.content.Context;
import android.content.SharedPreferences;

import cn.brivovia.im.base.ImManager;
import cn.brivovia.im.core.model.conversation.ConversationInfo;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.biz.prefs.ImPreferences;

public final class VirtualConversationHelper {

	private VirtualConversationHelper() {
	}

	/**
	 * Builds a new entry and ORs in the flags stored for this target, so bits set earlier through
	 * addFlags are present from the start.
	 */
	public static ConversationInfo createVirtualConversation(Context context,
			long targetId, String nickname, String iconUrl) {
		int flags;

		ConversationInfo conv = new ConversationInfo();
		conv.setBizType(MessageBizConst.MessageType.VirtualItem.value);
		conv.setTargetId(targetId);
		conv.setMessageTitle(nickname);
		conv.setMessageFlag(1L);
		flags = getFlags(context, targetId);
		conv.addFlag(flags);
		conv.setMessageState(1280);
		conv.setIconUrl(iconUrl);

		return conv;
	}

	public static void addFlags(ImManager session, long targetId, long flag) {
		String key = "virtual_conv_flag_prefix_" + targetId;
		SharedPreferences pref = ImPreferences.getAccountPreferences(session.getContext());
		// New bits are ORed into the stored value; stored 0b0010 with flag 0b0100 gives 0b0110.
		// The cast to int keeps only the low 32 bits of flag.
		int flags = (int) (flag | pref.getInt(key, 0));
		pref.edit().putInt(key, flags).commit();

		applyFlags(session, targetId, flags);
	}

	public static void removeFlags(ImManager session, long targetId, long flag) {
		String key = "virtual_conv_flag_prefix_" + targetId;
		SharedPreferences pref = ImPreferences.getAccountPreferences(session.getContext());
		// Clears only the given bits; stored 6 (0b110) with flag 2 (0b010) gives 4 (0b100), and
		// other bits stay set.
		int flags = (int) (~flag & pref.getInt(key, 0));
		pref.edit().putInt(key, flags).commit();

		applyFlags(session, targetId, flags);
	}

	public static void clearFlags(ImManager session, long targetId) {
		String key = "virtual_conv_flag_prefix_" + targetId;
		SharedPreferences pref = ImPreferences.getAccountPreferences(session.getContext());
		// Removing the key makes getFlags fall back to 0, which matches the 0 pushed to the loaded
		// conversation next.
		pref.edit().remove(key).commit();

		applyFlags(session, targetId, 0);
	}

	public static int getFlags(Context context, long targetId) {
		String key = "virtual_conv_flag_prefix_" + targetId;
		SharedPreferences pref = ImPreferences.getAccountPreferences(context);
		int flags = pref.getInt(key, 0);

		return flags;
	}

	// Copies the stored flags onto the already loaded virtual conversation, if any.
	private static void applyFlags(ImManager session, long targetId, int flags) {
		ConversationAssembler virtualAssembler = session.getChatSession().getConversationManager()
				.getConversationAssembler();
		ConversationInfo conv = virtualAssembler.findConversation(MessageBizConst.MessageType.VirtualItem.value,
				targetId);
		if (conv != null) {
			conv.setFlags(flags);
			virtualAssembler.notifyChanged();
		}
	}

	public static boolean isBypassed(Context context, long targetId) {
		String key = "virtual_conv_bypass_" + targetId;
		SharedPreferences pref = ImPreferences.getAccountPreferences(context);
		return pref.getBoolean(key, false);
	}

	public static void setBypassed(Context context, long targetId, boolean bypass) {
		String key = "virtual_conv_bypass_" + targetId;
		SharedPreferences pref = ImPreferences.getAccountPreferences(context);
		// The commit runs only when the value actually changes, so repeated calls with the same
		// value do not write.
		if (pref.getBoolean(key, false) != bypass) {
			pref.edit().putBoolean(key, bypass).commit();
		}
	}
}
