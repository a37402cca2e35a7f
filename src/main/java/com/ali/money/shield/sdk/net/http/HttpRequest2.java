/*
 * Holds the settings for one HTTP call, sends it synchronously in execute and reports the outcome
 * to a ResponseListener as a code and message pair. RequestBuilder fills the package-private
 * setters with the URL, method, encrypted body, headers and listener before execute runs. execute
 * writes the body, reads the whole reply and takes a numeric code from the reply's JSON code field
 * when present, then decrypts its data field with CodecUtils. Local failures map to codes 1001,
 * 1002, 1003 or 500.
 */
package com.ali.money.shield.sdk.net.http;

import android.net.Uri;

import com.ali.money.shield.sdk.cleaner.utils.NetworkUtils;
import com.ali.money.shield.sdk.codec.CodecUtils;
import com.ali.money.shield.sdk.config.Config;
import com.ali.money.shield.sdk.environment.EnvironmentUtils;
import com.ali.money.shield.sdk.utils.IoUtils;
import com.ali.money.shield.sdk.utils.LogHelper;
import com.ali.money.shield.sdk.utils.QdLog;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class HttpRequest2 {
	private static final String logTag = LogHelper.makeLogTag(HttpRequest2.class);

	private String method;
	private String url;
	private String body;
	private Map<String, String> headers;

	private int connectTimeout;
	private int readTimeout;

	/**
	 * Defaults are overwritten on every path through execute, so they only show before the first
	 * call.
	 */
	private int responseCode = 0;
	private String responseMessage = "success";
	private ResponseListener listener;

	TrustManager[] trustManagers = new TrustManager[] { new X509TrustManager() {
		public void checkClientTrusted(X509Certificate[] chain, String authType) {
		}

		public void checkServerTrusted(X509Certificate[] chain, String authType) {
			if (chain != null && authType != null) {
				QdLog.d(logTag, "daily&preview sever trust all.");
			}
		}

		public X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[0];
		}
	} };

	public HttpRequest2() {
		method = "GET";
		// Both timeouts are in milliseconds, 5000 each.
		connectTimeout = 5 * 1000;
		readTimeout = 5 * 1000;
		headers = new HashMap<String, String>();
	}

	void setListener(ResponseListener listener) {
		this.listener = listener;
	}

	void setMethod(String method) {
		this.method = method;
	}

	void addHeader(String key, String value) {
		headers.put(key, value);
	}

	void setUrl(String url) {
		this.url = url + new Uri.Builder().appendQueryParameter("ak", EnvironmentUtils.getAppKey())
				.appendQueryParameter("v", Config.getDataProvider().getProductVersion()).build().toString();
	}

	void setBody(String body) {
		this.body = body;
	}

	/**
	 * Used for the request log line at the start of execute.
	 */
	public String toString() {
		try {
			return "method=" + method + ";" + "url=" + url + ";\n" + "headers=" + headers + ";\n" + "body=" + body;
		} catch (Exception e) {
			e.printStackTrace();
			return super.toString();
		}
	}

	public void execute() {
		QdLog.d(logTag, "Request:" + toString());

		// Without a network no connection is made; the listener gets 1003 here and the finally
		// block below is never reached, so it is called only once.
		if (!NetworkUtils.isNetworkAvailable(Config.getApplicationContext())) {
			responseCode = 1003;
			responseMessage = "Network Unavailable";
			if (listener != null) {
				listener.onResponse(responseCode, responseMessage);
			}
			return;
		}
		HttpURLConnection conn = null;
		OutputStream outputStream = null;
		try {
			URL urlObject = new URL(url);
			conn = (HttpURLConnection)urlObject.openConnection();
			// non-online environments accept any server certificate and host name on this connection
			if (Config.getDataProvider().getEnvType() != 0 && conn instanceof HttpsURLConnection) {
                SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, trustManagers, new SecureRandom());
				((HttpsURLConnection) conn).setSSLSocketFactory(sslContext.getSocketFactory());
				((HttpsURLConnection) conn)
						.setHostnameVerifier(new HostnameVerifier() {
							public boolean verify(String hostname,
									SSLSession session) {
								if (hostname != null && session != null) {
									QdLog.d(logTag, "daily&pre host don't verify");
									return true;
								}
								return false;
							}
						});
			}

			conn.setRequestMethod(method);
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			for (String key : headers.keySet()) {
				conn.setRequestProperty(key, headers.get(key));
			}

			// If setBody was never called, body is null and the exception raised below ends in
			// code 500.
			outputStream = conn.getOutputStream();
			// getBytes uses the platform default charset.
			byte[] buffer = body.getBytes();
			outputStream.write(buffer);
			outputStream.flush();

			// The HTTP status is only a first value; a numeric code field in the JSON reply
			// replaces it, and a non-numeric one leaves the status in place.
			responseCode = conn.getResponseCode();
			// For a status of 400 or above getInputStream throws, so such replies end as 500 with
			// the exception message instead of a body.
			responseMessage = readStream(conn.getInputStream());
			JSONObject object = JSONObject.parseObject(responseMessage);
			try {
				if (object != null && object.containsKey("code")) {
					responseCode = Integer.parseInt(object.getString("code"));
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			if (object != null && object.containsKey("data")) {
				// When data is present the listener receives the decrypted data, not the raw JSON;
				// otherwise it receives the raw reply text.
				responseMessage = CodecUtils.decrypt(object.getString("data"));
			}
			QdLog.d(logTag, "responseCode:" + responseCode + " msg:" + responseMessage);
		} catch (MalformedURLException e) {
			responseCode = 1001;
			responseMessage = e.getMessage();
		} catch (ProtocolException e) {
			responseCode = 1002;
			responseMessage = e.getMessage();
		} catch (Exception e) {
			responseCode = 500;
			responseMessage = e.getMessage();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			IoUtils.closeQuietly(outputStream);

			// Runs after every outcome of the try, success or caught failure, so each execute that
			// reaches the connection reports exactly once.
			if (listener != null) {
				listener.onResponse(responseCode, responseMessage);
			}
		}
	}

	/**
	 * Lines are joined with no separator, so line breaks in the reply are dropped; an IOException
	 * mid-read returns what was read so far.
	 */
	private String readStream(InputStream is) {
		StringBuilder sb = new StringBuilder();
		String line;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(is));
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeQuietly(reader);
			IoUtils.closeQuietly(is);
		}
		return sb.toString();
	}

}
