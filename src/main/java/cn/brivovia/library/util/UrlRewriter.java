package cn.brivovia.library.util;

import java.net.URL;

/**
 * Rewrites a download URL before its connection is opened (for example a host swapped for an
 * address); see {@link DownloadUtils#initDownloadManager(android.content.Context, UrlRewriter)}.
 */
public interface UrlRewriter {
    URL rewrite(URL url);
}
