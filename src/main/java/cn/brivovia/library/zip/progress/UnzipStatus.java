package cn.brivovia.library.zip.progress;

/**
 * State of one extraction: whether it runs, how it ended and how far it got (0..100).
 */
public class UnzipStatus {
    public static final int STATE_READY = 0;
    public static final int STATE_BUSY = 1;

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_WORKING = 1;
    public static final int RESULT_ERROR = 2;
    public static final int RESULT_CANCELLED = 3;

    public volatile int state = STATE_READY;
    public volatile int result = RESULT_SUCCESS;
    public volatile int percentDone;
}
