/*
 * Runnable holding a code and message that, when run, passes them to the update callback of its
 * ErrorForwarder.
 */
package cn.brivovia.accountsdk.core;

final class ErrorDispatchTask implements Runnable {

    final ErrorForwarder forwarder;

    final int code;
    final String message;

    ErrorDispatchTask(ErrorForwarder forwarder, int code, String message) {
        this.forwarder = forwarder;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        this.forwarder.callback.onResult(code, message);
    }

}
