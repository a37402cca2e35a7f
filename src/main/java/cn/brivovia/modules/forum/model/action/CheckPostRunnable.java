/*
 * Builds and sends the post-check request from the parameters held by a CheckPostManager, which is
 * also the listener that receives the response.
 */
package cn.brivovia.modules.forum.model.action;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api.NetworkRequestManager;

final class CheckPostRunnable implements Runnable {
    final CheckPostManager owner;
    
    CheckPostRunnable(CheckPostManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        int fid;
        int gameId;
        // Without a forum nothing is sent and no listener callback fires.
        if (this.owner.forum != null) {
            fid = this.owner.forum.fid;
            gameId = this.owner.forum.gameId;
        } else {
            return;
        }
        int type = this.owner.type;
        int tid = this.owner.tid;
        NetworkRequestManager networkRequestManager = NetworkRequestManager.getInstance();
        Request request = new Request(12008);
        request.setRequestPath("/api/forum.client.checkPost");
        request.put("fid", fid);
        request.put("gameId", gameId);
        request.put("type", type);
        request.put("tid", tid);
        // allowSms is always sent as 1, whatever the caller set.
        request.put("allowSms", 1);
        networkRequestManager.execute(request, owner);
    }
}
