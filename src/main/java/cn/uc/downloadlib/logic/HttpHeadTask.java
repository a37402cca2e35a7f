/*
 * Probes a download URL and starts the transfer that fits the server's reply. Each pass of a
 * bounded loop opens a connection to the owning task's current URL, may ask for a two-byte range,
 * and branches on the status code. A 200 reply hands the open connection to one StreamWriter, and
 * a 206 reply starts a ranged download. Redirects and some replies with no usable body loop again,
 * with a new URL or with range probing turned off. Any exception, including those thrown for bad
 * replies, goes to the owner's retry logic and then to its failure callback.
 */
package cn.uc.downloadlib.logic;

import cn.uc.downloadlib.parameter.Constant;
import cn.uc.downloadlib.util.ConnectionManager;
import cn.uc.downloadlib.util.IoUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

final class HttpHeadTask implements Runnable {
    private DownloadTask task;

    HttpHeadTask(DownloadTask downloadTask) {
        this.task = downloadTask;
    }

    public final void run() {
        // One Attempt is reused on every pass, so its connection and response code always hold the
        // latest request, and the failure handler reports that last code.
        DownloadTask.Attempt at = task.new Attempt();
        try {
            DownloadTask.logger.debug("Download#DownloadTask - tryDownloadHttpHead called", new Object[0]);
            int i = 0;
            // Redirects and probe fallbacks each use up one pass, so the bound counts requests,
            // not only redirects.
            while (i < UrlRewriter.getInstance().maxHttpRetries) {
                i++;

                at.connection = (HttpURLConnection) ConnectionManager.openConnection(at.owner.url);

                // Report connect count metric
                at.owner.stats.record(at.owner.statKey,
                        "ConnectCount", 1L, true);
                // Set host header
                if (IoUtil.isIpAddress(at.owner.url.getHost())) {
                    // When the URL names the server by IP address, that address would be sent as
                    // Host, so the owner's stored host name is sent instead.
                    at.connection.setRequestProperty("Host", at.owner.hostHeader);
                }

                if (at.owner.rangeProbe) {
                    at.applyHeaders(at.connection);
                    // Asking for bytes 0-1 tests range support cheaply: a server that honours it
                    // answers 206, and one that ignores it answers 200 with the full body.
                    at.connection.setRequestProperty("Range", "bytes=0-1");
                } else {
                    at.applyHeaders(at.connection);
                }
                // Establish connection
                at.responseCode = at.connection.getResponseCode();
                at.owner.lastResponseCode = at.responseCode;

                DownloadTask.logger.debug("Download#DownloadTask - tryDownloadHttpHead called responseCode:" + at.responseCode, new Object[0]);

                switch (at.responseCode) {
                    case HttpURLConnection.HTTP_OK:
                        if (!at.isValidContentType(at.connection.getContentType())) {
                            throw new DownloadException(302, "wrong content type");
                        }
                        at.owner.setContentLength(at.connection.getContentLength());

                        // A nonzero saved length from an earlier run must equal the length the
                        // server reports now, or the file would mix two downloads; zero means
                        // nothing was saved yet.
                        if (at.owner.record.getFileLength() != 0 //
                                && at.owner.record.getFileLength() != at.owner.contentLength) {
                            throw new DownloadException(309, "saved file length is not match with content length");
                        }

                        // A 200 reply delivers the body from byte 0, so earlier progress in the
                        // record is discarded.
                        at.owner.record.reset();
                        at.owner.record.setFileLength(at.owner.contentLength);

                        // Download the whole body over this connection
                        DownloadTask.logger.debug("Download#DownloadTask - singleThreadDownload called", new Object[0]);
                        at.owner.setReceivedBytes(0L);
                        if (at.owner.listener != null) {
                            at.owner.listener.onSizeKnown(at.owner.taskId, at.owner.contentLength);
                        }
                        // The list is left holding only this attempt, because the single stream
                        // replaces any earlier ones.
                        if (at.owner.attempts == null) {
                            at.owner.attempts = new ArrayList<>(1);
                        } else {
                            at.owner.attempts.clear();
                        }
                        StreamWriter writer = new StreamWriter(at);
                        // The connection stays open here; StreamWriter reads its body on the
                        // owner's executor and disconnects it when done.
                        at.future = at.owner.submit(writer);
                        at.owner.attempts.add(at);
                        return;
                    case HttpURLConnection.HTTP_PARTIAL:
                        if (!at.isValidContentType(at.connection.getContentType())) {
                            throw new DownloadException(302, "wrong content type");
                        }
                        // The length comes from the Attempt rather than the connection, because a
                        // 206 reply's Content-Length covers only the requested range.
                        at.owner.setContentLength(at.getContentLength());

                        if (at.owner.record.getFileLength() != 0 //
                                && at.owner.record.getFileLength() != at.owner.contentLength) {
                            throw new DownloadException(309, "saved file length is not match with content length");
                        }

                        at.owner.record.setFileLength(at.owner.contentLength);
                        at.startRangeDownload();
                        return;
                    case HttpURLConnection.HTTP_MOVED_PERM:
                    case HttpURLConnection.HTTP_SEE_OTHER:
                    case HttpURLConnection.HTTP_MOVED_TEMP:

                        String location = at.connection.getHeaderField("Location");
                        // Location may be relative, so it is resolved against the current URL, and
                        // the next pass connects to the result.
                        at.owner.url = new URL(at.owner.url, location);
                        at.owner.onRedirect(at.owner.url);
                        DownloadTask.logger.debug(
                                "Download#DownloadTask - redirecting to: "
                                        + at.owner.url.toString(), new Object[0]);
                        at.disconnect();
                        at.owner.stats.record(at.owner.statKey,
                                "RedirectTimes", 1L, true);
                        break;
                    case HttpURLConnection.HTTP_NO_CONTENT:
                    case HttpURLConnection.HTTP_RESET:
                        // These replies carry no usable body, so the next pass asks again without
                        // the Range header.
                        at.owner.setRangeProbe(false);
                        break;
                    case HttpURLConnection.HTTP_ACCEPTED:
                        at.owner.setRangeProbe(false);

                        break;
                    default:
                        // A failed range probe on a new task falls back to a plain request, while
                        // a continued task fails here instead.
                        if (at.owner.rangeProbe
                                && at.owner.createMode != Constant.CreateTaskMode.CONTINUE_TASK) {
                            at.owner.setRangeProbe(false);

                            break;
                        }
                        throw new DownloadException(300, "wrong response code:" + at.responseCode);
                }
            }
            // Reached only when every pass ended in a redirect or a fallback.
            throw new DownloadException(300, "redirect count over 5,wrong response code:" + at.responseCode);

        } catch (Exception e) {
            DownloadTask.logger.warnThrowable(e);
            // tryRetry decides whether the task tries again; only when it declines is the failure
            // reported.
            if (!task.tryRetry(e)) {
                task.onFailed(e, at.responseCode);
            }
        }
    }
}
