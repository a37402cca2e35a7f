/*
 * Runnable that writes one ucid as a single line to the owner's follow file, passing true to
 * writeLines. It holds the owner's followLock so the write does not interleave with other code
 * locking that object.
 */
package cn.brivovia.sns.user.relationship.model;

import cn.brivovia.library.util.FileUtils2;

import java.util.Collections;

final class SingleUserCacheRemoveTask implements Runnable {

    final RelationshipModel owner;
    final long ucid;

    SingleUserCacheRemoveTask(RelationshipModel owner, long ucid) {
        this.owner = owner;
        this.ucid = ucid;
    }

    @Override
    public final void run() {
        synchronized (owner.followLock) {
            FileUtils2.writeLines(owner.getFollowFilePath(), Collections.singletonList(String.valueOf(ucid)), true);
        }
    }
}
