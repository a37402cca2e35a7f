/*
 * Runs the session's pending task and then releases the session; with no pending task it does
 * nothing and the session stays alive.
 */
package cn.brivovia.framework.urljump2;

public final class JumpSessionTask implements Runnable {
    final JumpSession session;

    public JumpSessionTask(JumpSession jumpSession) {
        this.session = jumpSession;
    }

    @Override
    public final void run() {
        if (this.session.pendingTask != null) {
            this.session.pendingTask.run();
            this.session.release();
        }
    }
}
