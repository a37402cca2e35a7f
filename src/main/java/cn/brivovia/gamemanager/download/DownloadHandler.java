/*
 * Main-thread Handler that resends the network check request on each message, with the download
 * service as the request's listener. It holds the service weakly so that queued retries don't keep
 * it alive.
 */
package cn.brivovia.gamemanager.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.brivovia.library.network.net.api.ApiRequests;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.network.net.dns.DomainProvider;

import java.lang.ref.WeakReference;

/**
 * 网络检测失败后的延时重试：消息到达时重新发起网络检测请求，结果回到下载服务
 */
final class DownloadHandler extends Handler {

    private final WeakReference<DownloadService> serviceRef;

    DownloadHandler(DownloadService service) {
        super(Looper.getMainLooper());
        this.serviceRef = new WeakReference<>(service);
    }

    @Override
    public void handleMessage(Message msg) {
        DownloadService service = serviceRef.get();
        // 服务已销毁时不再重试
        if (service == null || DownloadService.instance != service) {
            return;
        }
        // The domain is looked up again on every message, so each retry uses whatever domain the
        // provider gives at that moment.
        String domain = DomainProvider.get(1).getDomain();
        NetworkRequestManager.getInstance().execute(ApiRequests.createRequest(domain), service);
    }
}
