package cn.brivovia.sns.user.relationship.model;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

/**
 * The delayed first request of the follow list (the list file did not exist yet).
 */
final class ForceSyncTask extends BaseTask {

    final RelationshipModel owner;

    ForceSyncTask(RelationshipModel owner, String name, ThreadType threadType) {
        super(name, threadType);
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.requestFollowList();
    }
}
