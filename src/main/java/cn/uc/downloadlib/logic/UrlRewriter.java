/*
 * Process-wide singleton holding download tuning values and two host maps used to rewrite URLs.
 * getInstance builds it lazily through double-checked locking on a volatile field, and
 * resetInstance drops it so the next call starts from the defaults. getNoDnsUrl and getHttpsUrl
 * look up the URL's host under that map's own lock. A non-empty replacement yields a new http or
 * https URL that keeps the port and file part; otherwise they return null.
 */
package cn.uc.downloadlib.logic;

import android.text.TextUtils;

import cn.uc.downloadlib.util.NgLogger;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * URL重写器
 */
public class UrlRewriter {
	
	int maxHttpRetries = 5;
	int maxHttpsRetries = 5;
	int connectTimeoutMs = 5000;
	int retryIntervalMs = 1000;
	int socketTimeoutMs = 5000;
	int readTimeoutMs = 30000;
	int maxThreads = 3;
	int minSegmentSize = 262144;
	int maxSegmentSize = 786432;
	/**
	 * Read by SegmentManager.nextSegment: only waiting ranges at least twice this size are split,
	 * and cuts are rounded up to multiples of it.
	 */
	int segmentAlignSize = 65536;
	int waitIntervalMs = 1000;
	int pollIntervalMs = 500;
	int maxSegmentsPerTask = 50;
	int maxRedirects = 10;
	
	private static final NgLogger LOG = NgLogger.getLogger(UrlRewriter.class.getName());
	
	/**
	 * The readers here synchronize on the map object itself, so code that fills it needs the same
	 * lock to stay consistent with them.
	 */
	public Map httpsHosts = new HashMap();
	
	public Map noDnsHosts = new HashMap();
	
	private UrlRewriter() {
	}

	private static volatile UrlRewriter instance = null;

	public static UrlRewriter getInstance() {
		if (instance == null) {
			synchronized (UrlRewriter.class) {
				if (instance == null) {
					instance = new UrlRewriter();
				}
			}
		}
		return instance;
	}

	public static void resetInstance() {
		instance = null;
	}
	
	public final URL getNoDnsUrl(URL originUrl) {
		if (originUrl != null) {
			String host = originUrl.getHost();
			synchronized (noDnsHosts) {
				host = (String) noDnsHosts.get(host);
			}
			if (!TextUtils.isEmpty(host)) {
				try {
					// A URL with no explicit port passes -1, so the rebuilt URL uses the default
					// port of the new scheme.
					URL url = new URL("http", host, originUrl.getPort(), originUrl.getFile());
					LOG.debug("getNoDNSUrl url:%s", url.toString());
					return url;
				} catch (MalformedURLException e) {
					LOG.warn(e.toString());
				}
			}
		}
		return null;
	}

	public final URL getHttpsUrl(URL originUrl) {
		if (originUrl != null) {
			String host = originUrl.getHost();
			synchronized (httpsHosts) {
				host = (String) httpsHosts.get(host);
			}
			if (!TextUtils.isEmpty(host)) {
				try {
					URL url = new URL("https", host, originUrl.getPort(), originUrl.getFile());
					LOG.debug("getHttpsURL url:%s", url.toString());
					return url;
				} catch (MalformedURLException e) {
					LOG.warn(e.toString());
				}
			}
		}
		return null;
	}

	public final boolean isHttpsHostsEmpty() {
		synchronized (httpsHosts) {
			return httpsHosts.isEmpty();
		}
	}
	
}
