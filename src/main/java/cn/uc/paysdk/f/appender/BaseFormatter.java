/*
 * Shared parent of the typed log formatters: it fixes how the base device block is built and
 * requires each subclass to name the key for its message text.
 */
package cn.uc.paysdk.f.appender;

import cn.uc.paysdk.log.LogContext.DeviceInfo;
import cn.uc.paysdk.f.report.DeviceInfoCollector;

import org.json.JSONObject;

/**
 * 日志适配器基类
 */
public abstract class BaseFormatter extends JsonLogFormatter {

	public BaseFormatter(int type) {
		super(type);
	}

	@Override
	protected JSONObject baseInfo(DeviceInfo deviceInfo) {
		// A new collector is created on every call, and its report for the given device info is
		// returned as is.
		DeviceInfoCollector deviceInfoCollector = new DeviceInfoCollector();
		return deviceInfoCollector.buildReport(deviceInfo);
	}

	/**
	 * 获取消息体对应的key
	 * 
	 * @return
	 */
	protected abstract String messageKey();

}
