package com.taobao.alivfssdk.fresco.cache.disk;

import java.io.IOException;
import java.util.List;

/**
 * Bytes stored by resource id.
 */
public interface DiskStorage {

    /** @return the stored bytes, or null when there are none */
    byte[] read(String resourceId) throws IOException;

    void write(String resourceId, byte[] data) throws IOException;

    boolean remove(String resourceId);

    boolean contains(String resourceId);

    /** @return every resource id, the least recently written first */
    List<String> getResourceIds();

    /** @return the size in bytes of the resource, -1 when there is none */
    long getSize(String resourceId);

    long getTotalSize();

    /** @return when the resource was last written (ms), 0 when there is none */
    long getLastModified(String resourceId);

    void clearAll();

    void close();
}
