/*
 * Uploads the current time as the launch time with request type 8003. HomeDataInitTask receives
 * the result and stores pref_last_launch_time only on success, which keeps uploads to about one
 * per day.
 */
package cn.brivovia.gamemanager.startup.init.steps;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api.NetworkRequestManager;

final class LaunchTimeUploadTask implements Runnable {
    final HomeDataInitTask owner;

    LaunchTimeUploadTask(HomeDataInitTask homeDataInitTask) {
        owner = homeDataInitTask;
    }

    @Override
    public final void run() {
        NetworkRequestManager requestManager = NetworkRequestManager.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        Request request = new Request(8003);
        request.setRequestPath("/api/client.upload.launchTime");
        request.put("launchTime", currentTimeMillis);
        requestManager.execute(request, owner);
    }
}
