/*
 * Public-field holder for service setup: app identity and version strings, an ExecutorService, an
 * Android Looper and a ConnectionOpener.
 */
package cn.uc.downloadlib.parameter;

import android.os.Looper;

import java.util.concurrent.ExecutorService;

/**
 * 下载服务初始化参数。
 */
public class InitParams {
	public String appKey;
	public String appName;
	public String appVersion;
	public String appSubVersion;
	public String partnerId;
	public ExecutorService executor;
	public Looper looper;
	public ConnectionOpener connectionOpener;
}
