/*
 * Runnable that, when run, makes the owning RelationshipModel resync its follow list through
 * forceSyncFollowList.
 */
package cn.brivovia.sns.user.relationship.model;

final class CacheRefreshTask implements Runnable {

    final RelationshipModel owner;

    CacheRefreshTask(RelationshipModel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.forceSyncFollowList();
    }
}
