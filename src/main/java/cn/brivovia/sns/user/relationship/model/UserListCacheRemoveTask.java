/*
 * Runnable that writes the given list as lines to the owner's follow file, passing true to
 * writeLines, under the owner's followLock.
 */
package cn.brivovia.sns.user.relationship.model;

import cn.brivovia.library.util.FileUtils2;

import java.util.List;

public final class UserListCacheRemoveTask implements Runnable {

    final RelationshipModel owner;
    final List users;

    public UserListCacheRemoveTask(RelationshipModel owner, List users) {
        this.owner = owner;
        this.users = users;
    }

    @Override
    public final void run() {
        synchronized (owner.followLock) {
            FileUtils2.writeLines(owner.getFollowFilePath(), users, true);
        }
    }
}
