/*
 * Runs one HTTP download into filePath and reports on it through a DownloadListener2. start()
 * submits an HttpHeadTask to the task's own thread pool; when a SegmentManager and a positive
 * contentLength are left from an earlier run, it starts range workers straight away instead. Each
 * RangeWorker takes segments, sends one Range request per segment and writes the bytes at their
 * file offset, counting them in record and receivedBytes. The volatile state changes only inside
 * synchronized blocks; workers check it and their Attempt.running flag between reads, and the last
 * worker to finish chooses between onComplete and onError. init() must run before start(),
 * otherwise url stays null and start fails at once.
 */
package cn.uc.downloadlib.logic;

import android.os.Looper;

import cn.uc.downloadlib.parameter.Constant;
import cn.uc.downloadlib.parameter.DownloadListener2;
import cn.uc.downloadlib.parameter.ResourceInfo;
import cn.uc.downloadlib.parameter.TaskInfo;
import cn.uc.downloadlib.parameter.TaskOptions;
import cn.uc.downloadlib.util.ConnectionManager;
import cn.uc.downloadlib.util.IoUtil;
import cn.uc.downloadlib.util.NgLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * One download: probes the server (HttpHeadTask), then writes the whole body over one connection
 * (StreamWriter) or, when the server answers ranges, fetches the ranges that a SegmentManager hands
 * out with up to maxThreads connections, each written at its offset of the file. A stopped task
 * keeps the ranges it has finished and goes on with the rest when started again.
 * States (TaskInfo.mTaskStatus): 0 stopped, 1 running, 2 finished, 3 failed.
 */
public class DownloadTask {
    static final NgLogger logger = NgLogger.getLogger(DownloadTask.class.getName());

    public static final int STATE_STOPPED = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_FINISHED = 2;
    public static final int STATE_FAILED = 3;

    /** The address downloaded now (the original one, or where it redirected). */
    URL url;
    /**
     * Also serves as statKey and as the path every RangeWorker opens, so all workers write into
     * the same file at different offsets.
     */
    final String filePath;
    final TaskOptions options;
    final DownloadListener2 listener;
    long taskId;
    /**
     * Starts as the URL's host and is replaced by onRedirect; fetch sends it as the Host header
     * only when the URL host is an IP address.
     */
    String hostHeader;
    volatile boolean rangeProbe = true;
    /**
     * Written by every range fetch and by onFailed, so it holds the code of the latest answer from
     * any worker, not from one particular connection.
     */
    volatile int lastResponseCode;
    /**
     * -1 means unknown; start skips the probe only when this is above 0 and segments exists.
     */
    volatile long contentLength = -1;
    /**
     * The first byte written by any worker clears this, so GetFirstByteDuration is recorded only
     * once until the flag is set true again.
     */
    volatile boolean awaitingFirstByte = true;
    final Progress record = new Progress();
    final Stats stats = new Stats();
    final String statKey;
    /**
     * Connections of the current run: startRanges adds one Attempt per worker, and stopAttempts
     * flags and cancels each one and then empties the list.
     */
    ArrayList<Attempt> attempts;
    /**
     * init switches this to CONTINUE_TASK when a non-empty file is already at filePath.
     */
    Constant.CreateTaskMode createMode = Constant.CreateTaskMode.NEW_TASK;

    public WeakReference<Looper> looperRef;
    public Constant.DownloadCfgFileType cfgFileType = Constant.DownloadCfgFileType.CFG_FILE;

    private final String originalUrl;
    /**
     * Holds at most one entry per ResourceType, because addServerResource removes any entry of the
     * same type first.
     */
    private final List<ResourceInfo> resources = new ArrayList<ResourceInfo>();
    private List contentTypeBlacklist;
    private String md5;
    /**
     * Built by prepare with maxThreads + 1 threads: startRanges submits maxThreads workers, and
     * the extra thread lets one more submitted task run alongside them.
     */
    private ExecutorService executor;
    /**
     * Null until ranges first start. stop keeps it so a later start resumes the unfinished ranges;
     * only reset drops it.
     */
    private SegmentManager segments;
    private volatile int state = STATE_STOPPED;
    private volatile int errorCode;
    /**
     * Counts probe retries for tryRetry; only reset sets it back to 0, so start does not renew the
     * allowance.
     */
    private int retries;
    private long startTime;
    /**
     * Milliseconds spent in finished runs; while a run is going, now minus startTime is added on
     * top, as getInfo computes.
     */
    private long duration;
    /**
     * Bytes received by this task, the basis of every speed figure; restartFrom sets it to the
     * resume offset.
     */
    private volatile long receivedBytes;
    /**
     * Incremented once for each RangeWorker submitted and decremented in onWorkerDone; reaching
     * zero triggers the completion check.
     */
    private int activeWorkers;

    public DownloadTask(String url, String filePath, TaskOptions options, DownloadListener2 listener) {
        this.originalUrl = url;
        this.filePath = filePath;
        this.options = options;
        this.listener = listener;
        this.statKey = filePath;
    }

    /** Checks the address and sees whether earlier data of the file exists (a continued task). */
    public void init() {
        try {
            url = new URL(originalUrl);
            hostHeader = url.getHost();
        } catch (MalformedURLException e) {
            // A malformed address is only logged and leaves url null; start then reports error 301
            // instead of throwing.
            logger.warnThrowable(e);
        }
        File file = new File(filePath);
        // An existing non-empty file marks the task as a continuation; its contents are not
        // checked here.
        if (file.exists() && file.length() > 0) {
            createMode = Constant.CreateTaskMode.CONTINUE_TASK;
        }
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public synchronized void addServerResource(ResourceInfo res) {
        removeServerResource(res.type);
        resources.add(res);
    }

    public synchronized void removeServerResource(Constant.ResourceType type) {
        // Walking backwards keeps the indices of entries not yet visited valid while entries are
        // removed.
        for (int i = resources.size() - 1; i >= 0; i--) {
            if (resources.get(i).type == type) {
                resources.remove(i);
            }
        }
    }

    public synchronized void setContentTypeBlacklist(List contentTypeList) {
        // Copied, so later changes to the caller's list do not change the filter.
        this.contentTypeBlacklist = new ArrayList(contentTypeList);
    }

    public boolean isActive() {
        return state == STATE_RUNNING;
    }

    boolean isRunning() {
        return state == STATE_RUNNING;
    }

    /** Makes the folder of the file and the task's worker threads. */
    public synchronized void prepare() {
        File parent = new File(filePath).getParentFile();
        // Creates missing parent folders so that the workers' RandomAccessFile can create the file
        // itself.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // This also rebuilds the pool after release has shut it down.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(UrlRewriter.getInstance().maxThreads + 1);
        }
    }

    /**
     * Starts (or goes on with) the download. A running task given a new network type checks the
     * server again for the ranges it still lacks.
     */
    public synchronized void start(int networkType) {
        if (url == null) {
            // State is set to RUNNING first because onFailed does nothing unless the task is
            // running; startTime is set so that the duration onFailed adds belongs to this
            // attempt.
            state = STATE_RUNNING;
            startTime = System.currentTimeMillis();
            onFailed(new DownloadException(301, "invalid url " + originalUrl), 0);
            return;
        }
        // A finished task stays finished; reset is needed before it can download again.
        if (state == STATE_FINISHED) {
            return;
        }
        if (executor == null || executor.isShutdown()) {
            prepare();
        }
        // Flags and cancels connections left from an earlier run before new ones start.
        stopAttempts();
        state = STATE_RUNNING;
        errorCode = 0;
        startTime = System.currentTimeMillis();
        stats.start();
        if (listener != null) {
            listener.onStart();
            listener.onStateChanged((int) taskId, STATE_RUNNING);
        }
        // Resume path: when ranges and a length are kept from an earlier run, the probe is skipped
        // and workers start on the remaining segments.
        if (segments != null && contentLength > 0) {
            startRanges();
        } else {
            executor.submit(new HttpHeadTask(this));
        }
    }

    public synchronized void stop() {
        // Only a running task changes state and has its run time added, but stopAttempts runs in
        // every case.
        if (state == STATE_RUNNING) {
            state = STATE_STOPPED;
            // Once state is no longer RUNNING, workers that end afterwards see isRunning false,
            // and onWorkerDone reports neither completion nor error.
            duration += System.currentTimeMillis() - startTime;
            if (listener != null) {
                listener.onStateChanged((int) taskId, STATE_STOPPED);
                listener.onCancel();
            }
        }
        stopAttempts();
    }

    public synchronized void release() {
        stopAttempts();
        if (executor != null) {
            // shutdownNow interrupts the pool threads; prepare or submit build a new pool if the
            // task is used again.
            executor.shutdownNow();
            executor = null;
        }
    }

    /** Forgets all progress and deletes the data written so far. */
    public synchronized void reset() {
        // Stopping first ends the workers' writes before the counters are cleared and the file is
        // deleted.
        stop();
        if (segments != null) {
            segments.reset();
            segments = null;
        }
        record.reset();
        receivedBytes = 0;
        contentLength = -1;
        rangeProbe = true;
        retries = 0;
        duration = 0;
        state = STATE_STOPPED;
        IoUtil.deleteFile(filePath);
    }

    public void getInfo(TaskInfo info) {
        info.mFileName = filePath;
        info.mDownloadUrl = url != null ? url.toString() : originalUrl;
        info.mTaskStatus = state;
        info.mErrorCode = errorCode;
        info.mHttpCode = lastResponseCode;
        info.mFileSize = contentLength;
        info.mDownloadBytes = record.getDownloadedLength();
        // Example: 3000 ms from earlier runs plus 1000 ms of the current run gives 4000 ms, and
        // with receivedBytes at 2,000,000 the speed is 2,000,000 * 1000 / 4000 = 500,000 bytes per
        // second.
        long elapsed = duration + (state == STATE_RUNNING ? System.currentTimeMillis() - startTime : 0);
        info.mDownloadDuration = elapsed;
        info.mDownloadSpeed = elapsed > 0 ? receivedBytes * 1000 / elapsed : 0;
    }

    public void getStat(Map listStat) {
        // The counters are copied first, so the fixed keys Url, FinalUrl, HttpCode and Md5
        // overwrite any counter with the same name.
        listStat.putAll(stats.counters);
        listStat.put("Url", originalUrl);
        listStat.put("FinalUrl", url != null ? url.toString() : "");
        listStat.put("HttpCode", (long) lastResponseCode);
        if (md5 != null) {
            listStat.put("Md5", md5);
        }
    }

    Future<?> submit(Runnable runnable) {
        // Holding the task's lock makes rebuilding the pool and submitting one step, so release
        // cannot shut the pool down in between.
        synchronized (this) {
            if (executor == null || executor.isShutdown()) {
                prepare();
            }
            return executor.submit(runnable);
        }
    }

    void setContentLength(long length) {
        contentLength = length;
    }

    void setRangeProbe(boolean rangeProbe) {
        this.rangeProbe = rangeProbe;
    }

    void setAwaitingFirstByte(boolean awaiting) {
        awaitingFirstByte = awaiting;
    }

    void setReceivedBytes(long bytes) {
        receivedBytes = bytes;
    }

    void addReceivedBytes(int bytes) {
        receivedBytes += bytes;
        if (listener != null) {
            // Speed is in bytes per second over all runs; an elapsed time of zero reports 0
            // instead of dividing by zero.
            long elapsed = duration + System.currentTimeMillis() - startTime;
            listener.onProgress(taskId, elapsed > 0 ? receivedBytes * 1000 / elapsed : 0, elapsed);
        }
    }

    void onRedirect(URL newUrl) {
        // The counter is set to 1, not added to, and only the Host header source changes here;
        // this method does not replace url.
        stats.record(statKey, "LastRedirect", 1L, false);
        hostHeader = newUrl.getHost();
    }

    /** Whether a written chunk still belongs to this run (the whole-body writer asks). */
    boolean acceptSegment(long start, long end, byte[] data) {
        // Example: a chunk whose end (99) is below its start (100) is rejected, as is a null
        // buffer or any chunk arriving after the task stopped.
        return state == STATE_RUNNING && data != null && end >= start;
    }

    void onSegmentRejected() {
        logger.debug("Download#DownloadTask - write stopped, task no longer running", new Object[0]);
    }

    /** Probes again from an offset (the whole-body writer saw nothing with ranges on). */
    void restartFrom(long offset) {
        // The written length and the speed counter both restart at offset, and the new probe is
        // submitted only while the task is still running.
        record.setDownloadedLength(offset);
        receivedBytes = offset;
        if (isRunning()) {
            submit(new HttpHeadTask(this));
        }
    }

    /** Decides whether a failed probe is tried again (after retryIntervalMs). */
    boolean tryRetry(Exception e) {
        // Example with maxHttpRetries at 3: the fourth failed probe returns false, and a
        // DownloadException is not retried whatever the count.
        if (!isRunning() || retries >= UrlRewriter.getInstance().maxHttpRetries) {
            return false;
        }
        if (e instanceof DownloadException) {
            return false;
        }
        retries++;
        try {
            // Sleeps on the calling pool thread; an interrupt from cancel(true) or shutdownNow
            // ends retrying with false.
            Thread.sleep(UrlRewriter.getInstance().retryIntervalMs);
        } catch (InterruptedException ie) {
            return false;
        }
        submit(new HttpHeadTask(this));
        return true;
    }

    void onError(Exception e) {
        onFailed(e, lastResponseCode);
    }

    void onFailed(Exception e, int responseCode) {
        synchronized (this) {
            // Only the first failure of a run is reported; errors from other workers that come
            // later return here.
            if (state != STATE_RUNNING) {
                return;
            }
            state = STATE_FAILED;
            duration += System.currentTimeMillis() - startTime;
            // The code comes from a DownloadException, otherwise it is 300.
            errorCode = e instanceof DownloadException ? ((DownloadException) e).getCode() : 300;
            lastResponseCode = responseCode;
        }
        // Cancelling and the listener calls happen outside the lock, so listener code does not run
        // while the task's monitor is held.
        stopAttempts();
        if (listener != null) {
            listener.onStateChanged((int) taskId, STATE_FAILED);
            listener.onError(taskId, e, errorCode);
        }
    }

    void onComplete() {
        synchronized (this) {
            // Same guard as in onFailed: a completion after a stop or a failure is ignored.
            if (state != STATE_RUNNING) {
                return;
            }
            state = STATE_FINISHED;
            duration += System.currentTimeMillis() - startTime;
        }
        stats.record(statKey, "DownloadDuration", duration, false);
        if (listener != null) {
            listener.onStateChanged((int) taskId, STATE_FINISHED);
            // Average speed over all runs in bytes per second, or 0 when duration is 0.
            listener.onFinish(taskId, record.getDownloadedLength(), duration > 0 ? receivedBytes * 1000 / duration : 0);
        }
    }

    private void stopAttempts() {
        ArrayList<Attempt> list = attempts;
        if (list != null) {
            // Iterates over a copy so the list can be cleared afterwards; running is cleared
            // before cancel(true) so an interrupted worker sees the flag when it next checks.
            for (Attempt attempt : new ArrayList<Attempt>(list)) {
                attempt.running = false;
                if (attempt.future != null) {
                    attempt.future.cancel(true);
                }
            }
            list.clear();
        }
    }

    private boolean isBlacklisted(String contentType) {
        List blacklist = contentTypeBlacklist;
        if (blacklist == null || contentType == null) {
            return false;
        }
        for (Object type : blacklist) {
            // Case-insensitive prefix match: the entry "text/html" blocks "Text/HTML;
            // charset=utf-8"; null entries are skipped.
            if (type != null && contentType.toLowerCase().startsWith(String.valueOf(type).toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /** Hands the missing ranges to up to maxThreads workers. */
    private synchronized void startRanges() {
        if (attempts == null) {
            attempts = new ArrayList<Attempt>();
        }
        int workers = UrlRewriter.getInstance().maxThreads;
        // Each worker gets its own Attempt, so stopAttempts can flag and cancel them one by one.
        for (int i = 0; i < workers; i++) {
            Attempt worker = new Attempt();
            worker.future = submit(new RangeWorker(worker));
            attempts.add(worker);
            activeWorkers++;
        }
    }

    private void onWorkerDone() {
        boolean last;
        synchronized (this) {
            activeWorkers--;
            // The decrement and the check share the lock, so only the worker that brings the count
            // to zero or below goes on to decide the outcome.
            last = activeWorkers <= 0;
        }
        if (last && isRunning()) {
            // If workers have all ended with ranges still open, the task ends with error 314.
            if (segments != null && segments.isFinished()) {
                onComplete();
            } else {
                onError(new DownloadException(314, "ranges left unfinished"));
            }
        }
    }

    /** One connection of the task. */
    final class Attempt {
        final DownloadTask owner = DownloadTask.this;
        HttpURLConnection connection;
        int responseCode;
        Future<?> future;
        /**
         * Cleared by stopAttempts; the worker checks it before each segment and before each read.
         */
        volatile boolean running = true;

        void applyHeaders(HttpURLConnection conn) {
            UrlRewriter rewriter = UrlRewriter.getInstance();
            conn.setConnectTimeout(rewriter.connectTimeoutMs);
            conn.setReadTimeout(rewriter.readTimeoutMs);
            // HttpURLConnection does not follow redirects here, so 3xx answers come back to the
            // caller.
            conn.setInstanceFollowRedirects(false);
            // Asking for identity encoding keeps the bytes of the body equal to the bytes of the
            // file, so ranges and lengths match file offsets.
            conn.setRequestProperty("Accept-Encoding", "identity");
            for (ResourceInfo res : resources) {
                // the original resource carries the referer in its path (see createTask)
                if (res.type == Constant.ResourceType.RES_TYPE_ORIGINAL && res.path != null && res.path.length() > 0) {
                    conn.setRequestProperty("Referer", res.path);
                }
            }
        }

        boolean isValidContentType(String contentType) {
            return !isBlacklisted(contentType);
        }

        /** The full length from "Content-Range: bytes a-b/total", else the body length. */
        long getContentLength() {
            String range = connection.getHeaderField("Content-Range");
            if (range != null) {
                int slash = range.lastIndexOf('/');
                if (slash >= 0 && slash + 1 < range.length()) {
                    try {
                        return Long.parseLong(range.substring(slash + 1).trim());
                    } catch (NumberFormatException e) {
                        logger.warnThrowable(e);
                    }
                }
            }
            // HttpURLConnection returns -1 when the length is unknown.
            return connection.getContentLength();
        }

        /** The probe saw range support: the probe connection is closed and the ranges start. */
        void startRangeDownload() {
            // The probe connection is closed before any range connection opens.
            disconnect();
            synchronized (DownloadTask.this) {
                // Created only once, under the task's lock, so a probe after a restart keeps the
                // existing manager and its finished ranges.
                if (segments == null) {
                    int size = UrlRewriter.getInstance().minSegmentSize;
                    segments = new SegmentManager(size);
                    segments.setFileLength(contentLength);
                }
            }
            if (listener != null) {
                // Reported on every call, resumed downloads included.
                listener.onSizeKnown(taskId, contentLength);
            }
            startRanges();
        }

        void disconnect() {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Fetches ranges one after another and writes each at its offset. */
    private final class RangeWorker implements Runnable {
        private final Attempt attempt;

        RangeWorker(Attempt attempt) {
            this.attempt = attempt;
        }

        @Override
        public void run() {
            try {
                Segment segment;
                // Stops when the task or this attempt is stopped, when the manager has no segment
                // left, or when fetch returns false.
                while (attempt.running && isRunning() && (segment = segments.nextSegment()) != null) {
                    if (!fetch(segment)) {
                        break;
                    }
                }
            } catch (Exception e) {
                logger.warnThrowable(e);
                // An IOException becomes error 308; any other exception is passed on as it is, and
                // onFailed gives it 300 unless it is a DownloadException.
                onError(e instanceof IOException ? new DownloadException(308, e) : e);
            } finally {
                // Runs on every exit, so each started worker is counted down.
                onWorkerDone();
            }
        }

        private boolean fetch(Segment segment) throws Exception {
            // A new connection for each segment; the previous one was closed at the end of the
            // last fetch.
            HttpURLConnection conn = (HttpURLConnection) ConnectionManager.openConnection(url);
            attempt.connection = conn;
            attempt.applyHeaders(conn);
            // When the address is a raw IP, the Host header carries the host name so the server
            // can tell which site is meant.
            if (IoUtil.isIpAddress(url.getHost())) {
                conn.setRequestProperty("Host", hostHeader);
            }
            // HTTP ranges are inclusive, so the segment [0, 65536) is requested as bytes=0-65535.
            conn.setRequestProperty("Range", "bytes=" + segment.start + "-" + (segment.end - 1));
            attempt.responseCode = conn.getResponseCode();
            lastResponseCode = attempt.responseCode;
            // Any answer other than 206 hands the segment back and fails the task, because a 200
            // answer carries the body from its first byte rather than the requested range.
            if (attempt.responseCode != HttpURLConnection.HTTP_PARTIAL) {
                segments.release(segment);
                throw new DownloadException(300, "wrong response code:" + attempt.responseCode);
            }
            InputStream in = conn.getInputStream();
            // Mode "rw" creates the file when it is missing; each fetch opens its own handle and
            // seeks to its own offset.
            RandomAccessFile out = new RandomAccessFile(filePath, "rw");
            try {
                // The segment object is the one the manager keeps as waiting: each written piece
                // is removed from it there (its start moves on), and another worker may cut its
                // end short meanwhile.
                long pos = segment.start;
                out.seek(pos);
                byte[] buffer = new byte[UrlRewriter.getInstance().segmentAlignSize];
                while (pos < segment.end) {
                    // Checked before every read, so a stop ends the range within one buffer and
                    // the unwritten rest goes back to the manager.
                    if (!attempt.running || !isRunning()) {
                        segments.release(segment);
                        return false;
                    }
                    // Recomputed on each pass because the manager may cut segment.end short while
                    // this worker reads.
                    int want = (int) Math.min(buffer.length, segment.end - pos);
                    int len = in.read(buffer, 0, want);
                    // If the stream ends before the range does, the segment goes back to the
                    // manager and the task fails with 314.
                    if (len < 0) {
                        segments.release(segment);
                        throw new DownloadException(314, "connection closed before range end");
                    }
                    if (awaitingFirstByte) {
                        stats.record(statKey, "GetFirstByteDuration", stats.elapsedTime(statKey), false);
                        awaitingFirstByte = false;
                    }
                    out.write(buffer, 0, len);
                    // Marks the written piece as done in the manager right after it is written.
                    segments.removeWaitingSegment(new Segment(pos, pos + len));
                    pos += len;
                    // record counts file bytes for progress, and receivedBytes feeds the speed.
                    record.addDownloadedLength(len);
                    addReceivedBytes(len);
                }
                return true;
            } finally {
                IoUtil.closeQuietly(in);
                out.close();
                attempt.disconnect();
            }
        }
    }

    /** How much of the file is known and written. */
    static final class Progress {
        private volatile long fileLength;
        private volatile long downloadedLength;

        long getFileLength() {
            return fileLength;
        }

        void setFileLength(long length) {
            fileLength = length;
        }

        long getDownloadedLength() {
            return downloadedLength;
        }

        void setDownloadedLength(long length) {
            downloadedLength = length;
        }

        /**
         * Synchronized because += on a volatile is not atomic and several workers add at the same
         * time.
         */
        synchronized void addDownloadedLength(long length) {
            downloadedLength += length;
        }

        boolean isComplete() {
            // Example: a fileLength of 1000 with 1000 downloaded is complete; with fileLength 0,
            // any downloaded byte counts as complete.
            return fileLength > 0 ? downloadedLength >= fileLength : downloadedLength > 0;
        }

        void reset() {
            fileLength = 0;
            downloadedLength = 0;
        }
    }

    /** The task's counters (connect count, redirects, first byte time ...). */
    static final class Stats {
        /**
         * Keyed by counter name; getStat copies the whole map.
         */
        final Map<String, Object> counters = new HashMap<String, Object>();
        private long startedAt = System.currentTimeMillis();

        void start() {
            startedAt = System.currentTimeMillis();
        }

        /** Adds to (accumulate) or sets a counter. */
        synchronized void record(String key, String name, long value, boolean accumulate) {
            Object old = counters.get(name);
            if (accumulate && old instanceof Long) {
                // Example: an existing 2 with value 3 and accumulate true stores 5; without
                // accumulate, the 3 replaces the 2.
                value += (Long) old;
            }
            counters.put(name, value);
        }

        long elapsedTime(String key) {
            // Milliseconds since the last start() call, or since construction if start has not
            // run.
            return System.currentTimeMillis() - startedAt;
        }
    }
}
