/*
 * Takes the pending params from an AmdcRequest under its lock and clears them so they are used
 * once. It then submits an AmdcTask with them to TaskExecutor.
 */
package anet.channel.dispatch.amdc;

import java.util.Map;

final class AmdcTaskRunner implements Runnable {
    final AmdcRequest request;
    AmdcTaskRunner(AmdcRequest request) {
        this.request = request;
    }
    @Override
    public final void run() {
        // 取出参数并清空，避免重复使用
        Map<String, Object> amdcParams = null;
        synchronized(request) {
            amdcParams = request.params;
            request.params = null;
        }
        anet.channel.thread.TaskExecutor.submit(new AmdcRequest.AmdcTask(amdcParams));
    }
}
