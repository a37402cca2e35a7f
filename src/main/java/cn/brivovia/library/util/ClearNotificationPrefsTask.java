/*
 * Clears notification-related entries from the key-value store returned by AppVersionStep: it
 * removes five fixed keys, then AppUtil.clearFromMsgId works on the same store. As a plain
 * Runnable, the caller chooses the thread.
 */
package cn.brivovia.library.util;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;

final class ClearNotificationPrefsTask implements Runnable {
	@Override
	public final void run() {
		KeyValueStore preference = AppVersionStep.getInstance().getStorage();
		preference.remove("pref_key_from_notifictions_upgrade");
		preference.remove("pref_key_from_notifictions_special");
		preference.remove("pref_key_from_notifictions_detail");
		preference.remove("pref_key_from_notifictions_id");
		preference.remove("pref_key_from_notifictions_alarm_type_detail");
		AppUtil.clearFromMsgId(preference);
	}
}
