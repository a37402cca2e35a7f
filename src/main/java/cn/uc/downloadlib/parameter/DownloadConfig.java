/*
 * Bundles every setting for one download in public fields: source url, save path and file name,
 * request headers (referer, cookie, user agent, token), expected md5, thread and retry counts,
 * TaskOptions and a listener. Values can be set through a constructor, a setter or direct field
 * access. Nothing is validated here, and each setter stores the reference it is given.
 */
package cn.uc.downloadlib.parameter;

import android.os.Looper;

public class DownloadConfig {
	public String url;
	public String savePath;
	public String fileName;
	public String referer;
	public String cookie;
	public String userAgent;
	public String token;
	public String md5;
	public int threadCount;
	public int retryTimes;
	public TaskOptions options;
	public DownloadListener2 listener;
	public Constant.DownloadCfgFileType cfgFileType;
	/**
	 * No constructor or setter assigns this, so it stays 0 unless the field is written directly.
	 */
	public int createMode;
	public Looper looper;
	
	/**
	 * All fields start as null, zero or false.
	 */
	public DownloadConfig() {}
	/**
	 * Leaves listener, cfgFileType, createMode and looper unset. Use the twelve-argument form or
	 * setListener to attach a listener.
	 */
	public DownloadConfig(String url, String savePath, String fileName,
			String referer, String cookie, String userAgent, String token,
			String md5, int threadCount, int retryTimes, TaskOptions options) {
		this.url = url;
		this.savePath = savePath;
		this.fileName = fileName;
		this.referer = referer;
		this.cookie = cookie;
		this.userAgent = userAgent;
		this.token = token;
		this.md5 = md5;
		this.threadCount = threadCount;
		this.retryTimes = retryTimes;
		this.options = options;
	}
	/**
	 * Same as the eleven-argument form plus the listener, which comes before options in this
	 * parameter list.
	 */
	public DownloadConfig(String url, String savePath, String fileName,
			String referer, String cookie, String userAgent, String token,
			String md5, int threadCount, int retryTimes,
			DownloadListener2 listener, TaskOptions options) {
		this.url = url;
		this.savePath = savePath;
		this.fileName = fileName;
		this.referer = referer;
		this.cookie = cookie;
		this.userAgent = userAgent;
		this.token = token;
		this.md5 = md5;
		this.threadCount = threadCount;
		this.retryTimes = retryTimes;
		this.listener = listener;
		this.options = options;
	}
	
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}
	public void setReferer(String referer) {
		this.referer = referer;
	}
	public void setCookie(String cookie) {
		this.cookie = cookie;
	}
	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}
	public void setThreadCount(int threadCount) {
		this.threadCount = threadCount;
	}
	public void setRetryTimes(int retryTimes) {
		this.retryTimes = retryTimes;
	}
	public void setListener(DownloadListener2 listener) {
		this.listener = listener;
	}
	public void setOptions(TaskOptions options) {
		this.options = options;
	}
	public void setLooper(Looper looper) {
		this.looper = looper;
	}
	public void setCfgFileType(Constant.DownloadCfgFileType cfgFileType) {
		this.cfgFileType = cfgFileType;
	}
}
