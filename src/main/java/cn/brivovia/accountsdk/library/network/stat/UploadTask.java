/*
 * Wraps one batch of event strings in a TrackRequest and sends it as log.track.up through
 * RequestSender. It then logs success or the returned state code. A failed batch is only logged;
 * its entries are not queued again.
 */
package cn.brivovia.accountsdk.library.network.stat;

import cn.brivovia.accountsdk.base.log.Logger;
import cn.brivovia.accountsdk.library.network.NetworkResponse;
import cn.brivovia.accountsdk.library.network.RequestSender;

import java.util.List;

final class UploadTask implements Runnable {

    final List entries;

    UploadTask(List entries) {
        this.entries = entries;
    }

    @Override
    public final void run() {
        TrackPayloads.TrackRequest request = new TrackPayloads.TrackRequest(entries);
        NetworkResponse response = RequestSender.request("log.track.up", request);
        if (response.isSuccess()) {
            Logger.info("BG-STAT", "上传成功");
        } else {
            Logger.info("BG-STAT", "上传失败，错误码:" + response.state.code);
        }
    }
}
