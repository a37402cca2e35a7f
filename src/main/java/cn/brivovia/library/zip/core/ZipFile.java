/*
 * Extraction state lives in the shared progressMonitor, not in return values. extractAll checks
 * its inputs, refuses to start while the monitor is busy, and calls begin. It then runs extract
 * inline or on a new thread. extract totals the entry sizes, copies each entry into the
 * destination while updating the percentage, and passes any failure to end. Callers learn the
 * outcome by polling the monitor.
 */
package cn.brivovia.library.zip.core;

import cn.brivovia.library.zip.exception.ZipException;
import cn.brivovia.library.zip.progress.ProgressMonitor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;

/**
 * A zip archive on disk that is extracted into a folder, on the calling thread or (runInThread)
 * on a thread of its own; the {@link ProgressMonitor} tells how far it got and how it ended.
 */
public class ZipFile {

    public final String path;
    public final ProgressMonitor progressMonitor = new ProgressMonitor();
    public boolean runInThread;

    public ZipFile(String path) throws ZipException {
        // Only emptiness is checked here; whether the file exists or is a zip is first tested by
        // isValidZipFile or extract.
        if (path == null || path.length() == 0) {
            throw new ZipException("no zip file path");
        }
        this.path = path;
    }

    public final ProgressMonitor getProgressMonitor() {
        return progressMonitor;
    }

    public final void setRunInThread(boolean runInThread) {
        this.runInThread = runInThread;
    }

    /**
     * Whether the file exists and opens as a zip archive.
     */
    public final boolean isValidZipFile() {
        // isFile is false for a missing path and for a directory, so neither is opened.
        if (!new File(path).isFile()) {
            return false;
        }
        java.util.zip.ZipFile zip = null;
        try {
            // A file that is not a zip throws java.util.zip.ZipException, an IOException, and
            // gives false.
            zip = new java.util.zip.ZipFile(path);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(zip);
        }
    }

    public final void extractAll(final String destPath) throws ZipException {
        if (destPath == null || destPath.length() == 0) {
            throw new ZipException("no destination folder");
        }
        // A second call during a running extraction throws instead of starting another one that
        // reports into the same monitor.
        if (progressMonitor.state == ProgressMonitor.STATE_BUSY) {
            throw new ZipException("an extraction of this file is running");
        }
        // begin runs before the thread starts, so a caller polling right after extractAll returns
        // sees BUSY, not the last result.
        progressMonitor.begin();
        if (runInThread) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    extract(destPath);
                }
            }, "ZipFile#extractAll").start();
        } else {
            // Inline, extractAll returns when extraction ends, but failures still go only to the
            // monitor.
            extract(destPath);
        }
    }

    private void extract(String destPath) {
        java.util.zip.ZipFile zip = null;
        Throwable error = null;
        try {
            zip = new java.util.zip.ZipFile(path);
            long total = 0;
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                // getSize is -1 when unknown and counts as 0; sizes 100, -1 and 300 give a total
                // of 400.
                total += Math.max(0, e.nextElement().getSize());
            }
            long done = 0;
            byte[] buffer = new byte[8192];
            // Canonical paths resolve ".." and links, so the containment test below compares real
            // locations.
            String root = new File(destPath).getCanonicalPath();
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                File target = new File(destPath, entry.getName());
                String canonical = target.getCanonicalPath();
                // The separator keeps root "/out/a" from accepting "/out/ab/x"; an entry "../x"
                // fails the whole extraction, and files already written stay.
                if (!canonical.equals(root) && !canonical.startsWith(root + File.separator)) {
                    throw new IOException("entry outside destination folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // A file entry may come before its folder's entry, or have none, so its parent is
                // made here.
                target.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                OutputStream out = new FileOutputStream(target);
                try {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // With a total of 400, after 200 bytes the monitor shows 50.
                        progressMonitor.progress(done, total);
                    }
                } finally {
                    closeQuietly(in);
                    closeQuietly(out);
                }
            }
        } catch (Throwable e) {
            // Any Throwable, runtime errors included, is recorded rather than thrown.
            error = e;
        } finally {
            closeQuietly(zip);
        }
        // end runs after the archive is closed, so READY is seen only once the file is released.
        progressMonitor.end(error);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
