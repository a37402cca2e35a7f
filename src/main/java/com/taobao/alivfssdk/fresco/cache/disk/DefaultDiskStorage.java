/*
 * Keeps each resource in its own file under a versioned directory, named by the md5 of its id, so
 * ids of any characters map to valid file names. Because the name can't be turned back into the
 * id, each file begins with the id in modified UTF-8, followed by the data. read skips that header
 * and getResourceIds reads only the header. Writes go to a .tmp file that is then renamed onto the
 * target. No handles are held between calls, so close has nothing to do.
 */
package com.taobao.alivfssdk.fresco.cache.disk;

import com.taobao.alivfssdk.fresco.cache.common.e;
import com.taobao.alivfssdk.fresco.common.file.a_2;
import com.taobao.alivfssdk.util.CryptoUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * One file per resource under dir/v{version}, named by the md5 of its id; each file holds the id
 * (UTF) and then the data.
 */
public class DefaultDiskStorage implements DiskStorage {

    private static final String SUFFIX = ".cnt";

    private final File versionDir;
    private final e errorLogger;

    public DefaultDiskStorage(File rootDir, int version, e errorLogger) {
        // A new version points at a different, initially empty directory; this class never deletes
        // the directories of other versions.
        this.versionDir = new File(rootDir, "v" + version);
        this.errorLogger = errorLogger;
    }

    private File fileFor(String resourceId) {
        return new File(versionDir, CryptoUtils.md5Hex(resourceId) + SUFFIX);
    }

    @Override
    public synchronized byte[] read(String resourceId) throws IOException {
        File file = fileFor(resourceId);
        if (!file.exists()) {
            return null;
        }
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            in.readUTF();
            // The file length exceeds the data by the id header, so the buffer is trimmed to what
            // was read. An id "ab" takes 4 header bytes, so a 14-byte file gives a 14-byte buffer,
            // 10 bytes read and a 10-byte result.
            byte[] data = new byte[(int) file.length()];
            int total = 0;
            int n;
            // Stops on -1 at end of file, or on 0 once the buffer is full.
            while ((n = in.read(data, total, data.length - total)) > 0) {
                total += n;
            }
            return Arrays.copyOf(data, total);
        } finally {
            in.close();
        }
    }

    @Override
    public synchronized void write(String resourceId, byte[] data) throws IOException {
        // Created on first write, and again after clearAll has removed it.
        if (!versionDir.exists() && !versionDir.mkdirs()) {
            throw new IOException("can't create " + versionDir);
        }
        File file = fileFor(resourceId);
        File temp = new File(versionDir, file.getName() + ".tmp");
        DataOutputStream out = new DataOutputStream(new FileOutputStream(temp));
        try {
            // writeUTF throws for an id whose encoded form is longer than 65535 bytes.
            out.writeUTF(resourceId);
            out.write(data);
        } finally {
            out.close();
        }
        // Through the rename a reader sees either the old file or the complete new one. On failure
        // the temp file is dropped and the write is reported as failed.
        if (!temp.renameTo(file)) {
            temp.delete();
            throw new IOException("can't rename " + temp + " to " + file);
        }
    }

    @Override
    public synchronized boolean remove(String resourceId) {
        File file = fileFor(resourceId);
        return file.exists() && file.delete();
    }

    @Override
    public synchronized boolean contains(String resourceId) {
        return fileFor(resourceId).exists();
    }

    @Override
    public synchronized List<String> getResourceIds() {
        List<String> ids = new ArrayList<>();
        File[] files = versionDir.listFiles();
        if (files == null) {
            return ids;
        }
        // Oldest modification first, the order the contract gives for eviction.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            // Skips leftover .tmp files and anything else in the directory.
            if (!file.getName().endsWith(SUFFIX)) {
                continue;
            }
            try {
                DataInputStream in = new DataInputStream(new FileInputStream(file));
                try {
                    ids.add(in.readUTF());
                } finally {
                    in.close();
                }
            } catch (IOException ex) {
                // An unreadable file is logged and left out instead of failing the whole listing.
                errorLogger.a(DefaultDiskStorage.class, "unreadable entry " + file, ex);
            }
        }
        return ids;
    }

    @Override
    public synchronized long getSize(String resourceId) {
        File file = fileFor(resourceId);
        // The file length, so it counts the id header as well as the data.
        return file.exists() ? file.length() : -1;
    }

    @Override
    public synchronized long getTotalSize() {
        long total = 0;
        File[] files = versionDir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Counts every file in the directory, .tmp files included.
                total += file.length();
            }
        }
        return total;
    }

    @Override
    public synchronized long getLastModified(String resourceId) {
        // File.lastModified gives 0 for a missing file, which is the contract's value for no
        // resource.
        return fileFor(resourceId).lastModified();
    }

    @Override
    public synchronized void clearAll() {
        // Deletes the version directory itself along with its contents; write recreates it.
        a_2.a(versionDir);
    }

    @Override
    public void close() {
    }
}
