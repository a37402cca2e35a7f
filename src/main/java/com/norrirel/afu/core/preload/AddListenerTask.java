/*
 * Registers a preload listener on the helper only if it is not already in the list. If the
 * helper's binder is alive, the listener's onPageHidden is called right away. Otherwise it starts
 * a single bind to the preload service with a fresh connection.
 */
package com.norrirel.afu.core.preload;

/**
 * 增加监听器任务
 */
public final class AddListenerTask implements Runnable {

    final AfuPreloadHelper helper;
    final AfuPreloadHelper.PreloadListener listener;

    public AddListenerTask(AfuPreloadHelper helper,
            AfuPreloadHelper.PreloadListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (!this.helper.listeners.contains(this.listener)) {
            this.helper.listeners.add(this.listener);
            if (this.helper.binder != null
                    && this.helper.binder
                            .asBinder().isBinderAlive()) {
                this.listener.onPageHidden();
            } else {
                // binder is not connected
                if (!this.helper.binding) {
                    // The binding flag stops repeated add requests from starting a second bind
                    // while one is still pending.
                    this.helper.binding = true;
                    this.helper.connection = this.helper.new PreloadConnection();
                    AfuPreloadService.bind(
                            this.helper.context,
                            this.helper.connection);
                }
            }
        }
    }
}
