package com.selberix.android.videorecsdk.shell;

/**
 * The shell's load and upgrade state, shared by its set-up threads.
 */
final class SdkStateFlags {
    /** A load was asked for. */
    static volatile boolean loading;
    /** An engine download is going on. */
    static volatile boolean upgrading;
    /** A download task has finished set-up. */
    static volatile boolean setupDone;
    /** A download task is running now. */
    static volatile boolean taskRunning;

    private SdkStateFlags() {
    }
}
