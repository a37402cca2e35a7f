/*
 * Handles a successful follow-list response by replacing the model's followUcids with the default
 * UCIDs plus the returned ones. It then sends the follow-list-inited event and queues a
 * PersistFollowListTask to write the set to the follow file. A failure leaves the set as it was.
 */
package cn.brivovia.sns.user.relationship.model;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.task.WorkerExecutor;
import cn.brivovia.library.network.net.model.paging.PagedResult;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.ResultCallback;
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;

final class FollowListSyncCallback implements ResultCallback<PagedResult<BaseUserInfo>> {
    final RelationshipModel model;


    FollowListSyncCallback(RelationshipModel model) {
        this.model = model;
    }

    @Override
    public void onSuccess(PagedResult<BaseUserInfo> result) {
        // Clearing, adding the defaults and refilling all happen under followLock, so isFollowing
        // waits for the rebuilt set instead of seeing it half filled.
        synchronized (model.followLock) {
            model.followUcids.clear();

            model.loadDefaultFollowList();

            // Null entries are skipped, and a UCID that is also a default collapses into one
            // HashSet entry.
            for (BaseUserInfo userInfo : result.items) {
                if (userInfo != null) {
                    model.followUcids.add(userInfo.getUcid());
                }
            }

            StatLogger.info("Request follow list success, count=%d", model.followUcids.size());
        }

        // The event is sent after the lock is released, and before the file write has run.
        GenericFramework.getInstance().getDispatcher().dispatch(BizMessage.create("sns_relationship_follow_list_inited"));

        // 持久化关注列表数据
        WorkerExecutor.getInstance().execute(new PersistFollowListTask(this));
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
    }
}
