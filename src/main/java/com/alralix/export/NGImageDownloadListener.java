package com.alralix.export;

public interface NGImageDownloadListener {
	void onProgressUpdate(String url, int current, int total);

	/**
	 * @param filePath the cached file, as a file:// uri
	 */
	void onDownloadComplete(String filePath);

	void onDownloadFailed(String url, NGFailReason failReason);

	void onDownloadCancelled(String url);
}
