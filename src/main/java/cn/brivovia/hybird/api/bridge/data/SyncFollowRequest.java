/*
 * Listener for a type 7000 follow request that continues the follow sync once the request
 * finishes, and also the object FollowSyncHelper.syncFollowState uses to start that sync. The
 * three flags are fixed at construction; fromFollow and fromServer are passed on to every
 * FollowSyncChecker. continueSync either runs a checker directly in the foreground or delegates to
 * FollowSyncHelper.syncFollowIfForeground.
 */
package cn.brivovia.hybird.api.bridge.data;

import android.os.Bundle;

import cn.brivovia.framework.ipc.ProcessInfo;
import cn.brivovia.gamemanager.game.mygame.FollowManager;
import cn.brivovia.gamemanager.game.follow.model.InterestedGame;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.Iterator;

public final class SyncFollowRequest implements RequestManager.RequestListener2 {
    private boolean fromFollow;
    private boolean fromServer;
    private boolean useFollowSync;

    public SyncFollowRequest(boolean fromFollow, boolean fromServer, boolean useFollowSync) {
        this.fromFollow = false;
        this.fromServer = true;
        this.useFollowSync = false;
        this.fromFollow = fromFollow;
        this.fromServer = fromServer;
        this.useFollowSync = useFollowSync;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // Only a finished type 7000 request continues the sync. Its error is only logged, so a
        // failed request ends the sync there.
        switch (request.getRequestType()) {
            case 7000:
                StatLogger.debug("%s SyncFollowRequest REQUEST_FOLLOW_GAME onRequestFinished result : %s", "Follow", bundle.toString());
                continueSync();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorCode, int errorType, String errorMsg) {
        switch (request.getRequestType()) {
            case 7000:
                StatLogger.debug("%s SyncFollowRequest REQUEST_FOLLOW_GAME error, statusCode: %s, errorType: %s", "Follow", errorCode, errorType);
                return;
            default:
                return;
        }
    }

    /**
     * Each game id of user "0" is followed by a comma, so ids 12 and 34 give "12,34,". An empty
     * list gives "", which is what lets syncFollowState proceed.
     */
    static String getFollowedGameIds() {
        Iterator<InterestedGame> it = FollowManager.getInstance().getFollowedGamesByUser("0").iterator();
        String str = "";
        while (it.hasNext()) {
            str = str + it.next().gameId + ",";
        }
        return str;
    }

    void continueSync() {
        // With useFollowSync, the checker runs only in the foreground. Without it,
        // syncFollowIfForeground also lets it run when no sync value has been stored.
        if (useFollowSync) {
            FollowSyncChecker followSyncChecker = new FollowSyncChecker(this.fromFollow, this.fromServer);
            if (ProcessInfo.isAppForeground()) {
                followSyncChecker.syncFollowData();
            } else {
                StatLogger.debug("%s# foreground not alive", "Follow");
            }
        } else {
            FollowSyncHelper.syncFollowIfForeground(this.fromFollow, this.fromServer);
        }
    }
}
