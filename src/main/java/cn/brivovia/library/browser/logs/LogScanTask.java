/*
 * Walks the LogUploader's encoded-log directory one level deep, reads each .log file fully into
 * memory, decrypts it with AesUtil and sends the text in a LogErrorRequest. A file that fails to
 * decrypt is deleted at once. A decrypted file stays on disk until UploadCallback sees the success
 * code. An exception on one file is recorded and the loop moves on, so one bad file does not stop
 * the scan. Files are handled one after another inside run, on the thread type passed in;
 * LogUploader passes IO.
 */
package cn.brivovia.library.browser.logs;

import android.util.Log;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.network.net.api2.LogErrorRequest;
import cn.brivovia.library.security.AesUtil;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.util.LogTags;
import cn.brivovia.library.util.StreamUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

final class LogScanTask extends BaseTask {
    final LogUploader uploader;

    /**
     * threadType is passed straight to the BaseTask constructor, and uploader supplies the
     * directory to scan.
     */
    LogScanTask(LogUploader logUploader, ThreadType threadType) {
        super(threadType);
        this.uploader = logUploader;
    }

    // Each subdirectory holds encoded .log files; every file is decoded and uploaded.
    @Override
    public final void run() {
        File file = new File(this.uploader.encodingLogDir);
        // A missing root, or a root that is a plain file, means there is nothing to upload and run
        // returns quietly.
        if (file.exists() && file.isDirectory()) {
            File[] dirs = file.listFiles(new DirFilter(this));
            // listFiles returns null on an I/O error, so the null checks skip that folder instead
            // of throwing.
            if (dirs != null) {
                for (File file2 : dirs) {
                    // Existence is checked again because a folder can vanish between listing and
                    // scanning.
                    if (file2.exists()) {
                        File[] listFiles = file2.listFiles(new LogFileFilter(this.uploader));
                        if (listFiles != null) {
                            for (File file3 : listFiles) {
                                if (LogTags.isTagEnabled(LogTags.printLogTag)) {
                                    Log.i(LogTags.printLogTag, "开始上传日志文件 " + file3.getName());
                                }
                                InputStream bufferedInputStream = null;
                                ByteArrayOutputStream byteArrayOutputStream = null;
                                try {
                                    bufferedInputStream = new BufferedInputStream(new FileInputStream(file3));
                                    byteArrayOutputStream = new ByteArrayOutputStream();
                                    // Copies the whole file in 1024-byte chunks. For example, a
                                    // 2500-byte file is read as 1024, 1024 and 452 bytes, then a
                                    // read of -1 ends the loop.
                                    byte[] buffer = new byte[1024];
                                    while (true) {
                                        int read = bufferedInputStream.read(buffer);
                                        if (read == -1) {
                                            break;
                                        }
                                        byteArrayOutputStream.write(buffer, 0, read);
                                    }
                                    // Decryption works on the complete ciphertext, which is why
                                    // the file is buffered first. A null result marks the file as
                                    // unreadable.
                                    byte[] bytes = AesUtil.decryptBytes(byteArrayOutputStream.toByteArray(), AesUtil.secretKey);
                                    // Closing here releases the file before it may be deleted
                                    // below. The finally block closes both streams again, which
                                    // also covers the exception path.
                                    StreamUtils.closeQuietly(byteArrayOutputStream);
                                    StreamUtils.closeQuietly(bufferedInputStream);
                                    if (bytes == null) {
                                        if (LogTags.isTagEnabled(LogTags.printLogTag)) {
                                            Log.i(LogTags.printLogTag, "无效的日志文件" + file3.getName() + ",直接删除掉了");
                                        }
                                        FileUtils2.deleteQuietly(file3);
                                    } else {
                                        // The file goes to UploadCallback, which deletes it only
                                        // on success, so a failed upload leaves it for a later
                                        // scan.
                                        new LogErrorRequest(new String(bytes)).requestWithBundleCallback(new UploadCallback(this.uploader, file3));
                                    }
                                } catch (Exception e) {
                                    // Any read, decrypt or request-setup exception for this file
                                    // is recorded, the file is kept, and the next file is tried.
                                    StatLogger.exception(e);
                                    if (LogTags.isTagEnabled(LogTags.printLogTag)) {
                                        Log.i(LogTags.printLogTag, e.getMessage());
                                    }
                                } finally {
                                    StreamUtils.closeQuietly(bufferedInputStream);
                                    StreamUtils.closeQuietly(byteArrayOutputStream);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
