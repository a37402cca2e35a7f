// Stand-in for the cloud VOD upload SDK's upload client interface (obfuscated name e); f is the
// client. The names of the methods are the SDK's obfuscated ones; what each does is said beside it.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.b.a_2;

public interface e {
    /** Whether the client keeps its progress while it is stopped. */
    void b(boolean recordProgress);

    /** The HTTP client settings. */
    void a(a_2 config);

    /** The size of the pieces the file is sent in (progress is told after each). */
    void a(long partSize);

    /** The callback for every upload event. */
    void a(d callback);

    /** Starts sending a file whose upload began, with the auth and address the app's server gave. */
    void a(com.alibaba.sdk.android.vod.upload.model.d info, String uploadAuth, String uploadAddress);

    /** Goes on after an expired auth, with a fresh one. */
    void c(String uploadAuth);

    /** Stops the file being sent; no further events for it. */
    void d();

    /** Adds a file to the queue. */
    void a(String filePath, com.alibaba.sdk.android.vod.upload.model.f vodInfo);

    /** Starts the next waiting file of the queue. */
    void f();
}
