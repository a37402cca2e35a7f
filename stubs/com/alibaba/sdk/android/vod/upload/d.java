// Stand-in for the cloud VOD upload SDK's upload callback (obfuscated name d). The names of the
// methods are the SDK's obfuscated ones; what each reports is said beside it.
package com.alibaba.sdk.android.vod.upload;

public interface d {
    /** A file's upload starts: the receiver hands it its upload auth and address. */
    void b(com.alibaba.sdk.android.vod.upload.model.d info);

    /** A file's upload failed. */
    void a(com.alibaba.sdk.android.vod.upload.model.d info, String code, String message);

    /** Bytes of a file sent so far. */
    void a(com.alibaba.sdk.android.vod.upload.model.d info, long uploadedSize, long totalSize);

    /** A file's upload finished. */
    void a(com.alibaba.sdk.android.vod.upload.model.d info);

    /** The upload auth expired: the receiver answers with a fresh one (e.c). */
    void a();

    /** A broken transfer is retried. */
    void a(String code, String message);

    /** The retried transfer goes on. */
    void b();
}
