/*
 * begin resets the error and percentage and sets busy. progress sets the percentage, and end
 * stores the error, sets 100 on success and returns to ready. Volatile fields let another thread
 * poll.
 */
package cn.brivovia.library.zip.progress;

/**
 * {@link UnzipStatus} with the error of a failed extraction.
 */
public class ProgressMonitor extends UnzipStatus {

    public volatile Throwable exception;

    public int getState() {
        return state;
    }

    public int getResult() {
        return result;
    }

    public int getPercentDone() {
        return percentDone;
    }

    public Throwable getException() {
        return exception;
    }

    public final void begin() {
        exception = null;
        percentDone = 0;
        result = RESULT_WORKING;
        state = STATE_BUSY;
    }

    public final void progress(long done, long total) {
        // 50 of 200 gives 25; a zero total gives 0.
        percentDone = total <= 0 ? 0 : (int) Math.min(100, done * 100 / total);
    }

    public final void end(Throwable error) {
        exception = error;
        if (error == null) {
            percentDone = 100;
        }
        result = error == null ? RESULT_SUCCESS : RESULT_ERROR;
        // state is written last, so a reader that sees READY also sees this result.
        state = STATE_READY;
    }
}
