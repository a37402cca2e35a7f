/*
 * Copies the whole body of one open connection into the task's file in chunks the size of one
 * buffer, for a server that sent the full content in one reply. Each full buffer, and the last
 * partial one, is offered to the owner before it is written. Progress is then pushed into the
 * record and the received-byte counter. At the end the record decides between completion, a
 * restart without range probing, or an error.
 */
package cn.uc.downloadlib.logic;

import cn.uc.downloadlib.util.IoUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class StreamWriter implements Runnable {
    private DownloadTask.Attempt at;

    StreamWriter(DownloadTask.Attempt attempt) {
        this.at = attempt;
    }

    public final void run() {
        // Only the segment's buffer and offsets are used; the buffer length, the configured align
        // size, sets the chunk size.
        BufferPool.Segment s = new BufferPool.Segment();
        byte[] data = s.data;
        int max = data.length;
        InputStream in = null;
        FileOutputStream os = null;

        try {
            long localBytes = 0;
            os = new FileOutputStream(this.at.owner.filePath);
            in = this.at.connection.getInputStream();
            int len = 0;
            int index = 0;

            while (this.at.running && len >= 0) {
                len = in.read(data, index, max - index);
                if (len > 0) {
                    if (this.at.owner.awaitingFirstByte) {
                        this.at.owner.stats.record(this.at.owner.statKey,
                                "GetFirstByteDuration",
                                this.at.owner.stats.elapsedTime(this.at.owner.statKey), false);
                        this.at.owner.setAwaitingFirstByte(false);
                    }

                    index += len;
                    // Reads keep filling the same buffer until it is full, and a read of -1 falls
                    // through so the partial tail is still handed over and written.
                    if (index < max) {
                        continue;
                    }
                } else if (len == 0) {
                    continue;
                }

                if (!this.at.owner.isRunning()
                        || !this.at.owner.acceptSegment(s.start, s.end, s.data)) {
                    this.at.owner.onSegmentRejected();
                    // stop without the completion checks below
                    return;
                }
                os.write(data, 0, index);
                localBytes += index;

                // Update the progress and segment offsets
                this.at.owner.record.setDownloadedLength(localBytes);

                // Both offsets advance by the bytes written, so the next chunk is reported at its
                // file position.
                s.start += index;
                s.end += index;

                this.at.owner.addReceivedBytes(index);

                index = 0;
            }

            if (this.at.owner.record.isComplete()) {
                this.at.owner.onComplete();
            } else if (this.at.owner.record.getDownloadedLength() == 0
                    && this.at.owner.rangeProbe) {
                // An empty result while probing restarts the download from byte 0 without the
                // Range header.
                this.at.owner.setRangeProbe(false);
                this.at.owner.restartFrom(0L);
            } else {
                this.at.owner.onError(new DownloadException(314, ""));
            }
        } catch (Exception e) {
            DownloadTask.logger.errorThrowable(e);
            this.at.owner.lastResponseCode = this.at.responseCode;
            if (e instanceof IOException) {
                this.at.owner.onError(new DownloadException(308, e));
            } else {
                this.at.owner.onError(e);
            }
        } finally {
            IoUtil.closeQuietly(in);
            IoUtil.closeQuietly(os);
            this.at.disconnect();
        }

    }
}
