package cn.brivovia.location;

import cn.brivovia.location.model.NGLocationInfo;

/**
 * 通知的侦听器
 * 
 */
public interface NGLocationListener {

	/**
	 * 地理位置接收
	 * 
	 * @param location
	 *            接收的位置信息
	 */
	void onLocationReceived(NGLocationInfo location);

	/**
	 * 地理位置收取失败
	 * 
	 * @param location
	 *            收取的过程中得到错误的位置
	 * @param status
	 *            当前具体错误状态码
	 * @param desc
	 *            错误的描述信息
	 */
	void onLocationFailed(NGLocationInfo location, int status, String desc);
}
