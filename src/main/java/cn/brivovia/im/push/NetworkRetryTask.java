/*
 * Each run rechecks connectivity while the monitor reports the network unavailable. A counter and
 * a growing factor, both static on MessageBroker, thin out how often the forced recheck happens.
 * When a recheck finds a usable state, the network type is pushed to CoreApi and the broker's
 * listener is notified.
 */
package cn.brivovia.im.push;

import cn.brivovia.im.push.api.NetworkMonitor;
import cn.brivovia.im.push.base.log.PushLogger;
import cn.brivovia.im.push.base.net.NetworkState;
import cn.brivovia.im.push.coreapi.CoreApi;

final class NetworkRetryTask implements Runnable {
    final MessageBroker broker;

    NetworkRetryTask(MessageBroker parent) {
        this.broker = parent;
    }

    @Override
    public void run() {
        try {
            NetworkMonitor networkMonitor = this.broker.context.networkMonitor;
            if (networkMonitor.getState() == NetworkState.UNAVAILABLE) {
                // 根据 retryCount, 当前的 backoffFactor 决定是否检查网络状态
                if (MessageBroker.retryCount % MessageBroker.backoffFactor == 0 || MessageBroker.backoffFactor == 1) {
                    if (MessageBroker.backoffFactor < 4) {
                        MessageBroker.backoffFactor++;
                    }

                    // 重新检测网络状态
                    NetworkState reCheckResult = networkMonitor.checkState(true);
                    // 如果是可连接上的状态, 则通知网络状态给 Listener
                    if (reCheckResult != NetworkState.UNAVAILABLE) {
                        PushLogger.info("MessageBroker", "重新检查网络状态后正常" + reCheckResult.label);
                        CoreApi.setNetworkType(reCheckResult);

                        if (this.broker.listener != null) {
                            this.broker.listener.onNetworkChanged(reCheckResult);
                        }
                    }
                }
            } else {
                // The network is reported available, so the next outage starts rechecking on every
                // run again.
                MessageBroker.backoffFactor = 1;
            }
        } catch (Exception ignore) {
            // 检测失败时忽略, 等待下一次执行
        }
        // The counter advances even when the check throws, and wraps to 0 before Integer.MAX_VALUE
        // so the modulo above never sees an overflowed value.
        MessageBroker.retryCount++;
        if (MessageBroker.retryCount >= Integer.MAX_VALUE - 1) {
            MessageBroker.retryCount = 0;
        }
    }
}
