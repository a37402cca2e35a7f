/*
 * Public-field holder of app identity strings and a URLConnection factory.
 */
package cn.uc.downloadlib.parameter;

/**
 * IUCDownloadManager 的初始化参数。
 */
public class InitParam {
	public String mAppKey;
	public String mAppName;
	public String mAppVersion;
	public String mPartnerId;
	public IURLConnectionCreator mUrlConnectionCreator;
}
