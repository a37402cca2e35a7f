package cn.brivovia.agoo.adapt;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.IdProvider;

import com.taobao.accs.ACCSClient;

/**
 * Binds the push channel to the device's unique id once it is known; ACCS answers through the app
 * receiver's onBindUser. An id that cannot be had is answered there as a failed bind.
 */
final class DelayedBindTask implements IdProvider.IdCallback {

    private final AgooAppReceiver receiver;

    DelayedBindTask(AgooAppReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onSuccess(String id) {
        ACCSClient.bindUser(id);
    }

    @Override
    public void onFailure(Exception e) {
        StatLogger.debug("ACCS bind user: no unique id " + e);
        receiver.onBindUser(null, -1);
    }

    @Override
    public void onTimeout() {
        receiver.onBindUser(null, -1);
    }
}
