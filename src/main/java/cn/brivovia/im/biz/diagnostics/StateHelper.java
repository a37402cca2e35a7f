package cn.brivovia.im.biz.diagnostics;

import cn.brivovia.library.stat.log.NgLog;

/**
 * Watches the state of a list page (the conversation list) while it is shown. Each start, resume
 * and refresh reads the provider's status bits and item count; a status other than 0 (not logged
 * in, nothing loaded, empty list, no account id) is logged once per change, so that a blank page can
 * be told apart from a failed login or load.
 */
public class StateHelper {

    public interface Provider {
        int getCount();

        int getStatus();
    }

    /**
     * Status bits collected by a provider; build() gives them as one int.
     */
    public static class Status {
        private int bits;

        public void add(int bit) {
            bits |= bit;
        }

        public int build() {
            return bits;
        }
    }

    private final Provider provider;
    private boolean active;
    private int lastStatus = -1;

    public StateHelper(Provider provider) {
        this.provider = provider;
    }

    public void start() {
        active = true;
        check();
    }

    public void resume() {
        active = true;
        check();
    }

    public void pause() {
        active = false;
    }

    public void refresh() {
        if (active) {
            check();
        }
    }

    public void destroy() {
        active = false;
        lastStatus = -1;
    }

    private void check() {
        int status = provider.getStatus();
        if (status == lastStatus) {
            return;
        }
        lastStatus = status;
        if (status != 0) {
            NgLog.w("list state 0x" + Integer.toHexString(status) + ", count " + provider.getCount());
        }
    }
}
