/*
 * Periodic job scheduled by SidRefreshManager. Each run asks SidRefresher for an unforced refresh
 * with the ucid and ticket captured at start, and passes no callback.
 */
package cn.brivovia.accountadapter;

final class SidRefreshTask implements Runnable {
    final SidRefresher owner;
    final String serviceTicket;
    final int ucid;

    SidRefreshTask(SidRefresher sidRefresher, int i, String str) {
        this.owner = sidRefresher;
        this.ucid = i;
        this.serviceTicket = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.refresh(this.ucid, this.serviceTicket, false, null);
    }
}
