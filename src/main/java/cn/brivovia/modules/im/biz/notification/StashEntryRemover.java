/*
 * Writes the stored entry string to the stash file as a single-line list, with true as the last
 * argument, while holding the stash's lock so the write cannot overlap other code synchronized on
 * that lock.
 */
package cn.brivovia.modules.im.biz.notification;

import cn.brivovia.library.util.FileUtils2;

import java.util.Collections;

final class StashEntryRemover implements Runnable {
    final NotificationStash stash;
    final String entryJson;

    StashEntryRemover(NotificationStash notificationStash, String str) {
        this.stash = notificationStash;
        this.entryJson = str;
    }

    @Override
    public final void run() {
        synchronized (this.stash.lock) {
            FileUtils2.writeLines(this.stash.getStashFilePath(), Collections.singletonList(this.entryJson), true);
        }
    }
}
