/*
 * Ties the notification remote API, command queue and item store together behind a holder-based
 * singleton. fetchCommands decides whether to ask the server for new commands. It always answers
 * through onSuccess with the commands due locally, so callers see a failed request only as an
 * unchanged command set.
 */
package cn.brivovia.gamemanager.modules.notice.model;

import cn.brivovia.gamemanager.business.common.global.DesktopMessageConfig;
import cn.brivovia.gamemanager.modules.notice.pojo.NotifyCmd;
import cn.brivovia.gamemanager.modules.notice.pojo.NotifyCmds;
import cn.brivovia.library.network.DataCallback;

import java.util.List;

/**
 * 管理通知数据，本地和远端
 */
public class NotifyModel {

    /**
     * The holder class loads on the first getInstance call, which builds the instance once under
     * the JVM's class-initialization locking.
     */
    private static class InstanceHolder {
        private static final NotifyModel INSTANCE = new NotifyModel();
    }

    private NotifyRemoteApi remoteApi;
    private NotifyCommandQueue commandQueue;
    private NotifyItemStore itemStore;

    public NotifyModel() {
        remoteApi = new NotifyRemoteApi();
        commandQueue = new NotifyCommandQueue();
        itemStore = new NotifyItemStore();
    }

    public static NotifyModel getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public NotifyCommandQueue getCommandQueue() {
        return commandQueue;
    }

    public NotifyRemoteApi getRemoteApi() {
        return remoteApi;
    }

    public NotifyItemStore getItemStore() {
        return itemStore;
    }

    /**
     * 拉取已到执行时间的通知指令，需要时先从远端更新
     */
    public void fetchCommands(final DataCallback<List<NotifyCmd>> callback) {
        // isExpired is sent as isDayFirstCheck, so it is true when the last successful request is
        // more than 24 hours old.
        if (DesktopMessageConfig.desktopHost.isTest()
                || commandQueue.isRequestDue()) {
            // 测试环境或已到请求间隔，从远端获取最新数据
            remoteApi.requestCommands(commandQueue.isExpired(), new DataCallback<NotifyCmds>() {
                @Override
                public void onSuccess(NotifyCmds notifyCmds) {
                    // The request time is stored before the new gap, so isRequestDue counts the
                    // server's next gap, in seconds, from this response. Both values are
                    // persisted.
                    commandQueue.markRequested();
                    commandQueue.addCommands(notifyCmds.cmds);
                    commandQueue.setNextRequestGap(notifyCmds.next);

                    callback.onSuccess(commandQueue.getDueCommands());
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    // 请求失败时返回本地指令
                    callback.onSuccess(commandQueue.getDueCommands());
                }
            });
        } else {
            // 未到请求间隔，返回本地数据
            callback.onSuccess(commandQueue.getDueCommands());
        }
    }
}
