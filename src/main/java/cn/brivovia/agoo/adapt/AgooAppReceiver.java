/*
 * Receives bind results and service lookups through IAppReceiver. User and app bind results are
 * logged and reported as statistics events, with code 200 reported as "0". An app bind result also
 * requests a unique id, passing a DelayedBindTask. Service lookups read a static map shared by
 * every receiver, and the data, send and unbind callbacks do nothing.
 */
package cn.brivovia.agoo.adapt;

import cn.brivovia.agoo.report.AgooReporter;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.util.UniqueIdHolder;

import com.taobao.accs.IAppReceiver;

import java.util.Map;

public final class AgooAppReceiver implements IAppReceiver {
	private static final Map<String, String> serviceMap = new ServiceMap();

	@Override
	public final void onUnbindUser(final int errorCode) {
	}

	@Override
	public final void onBindUser(final String userId, final int errorCode) {
		// Bind user result.
		StatLogger.debug("ACCS onBindUser userId " + userId + " code " + errorCode);
		// 200 counts as success and becomes "0"; any other code is sent as its decimal text, so
		// 401 becomes "401".
		final String code = errorCode == 200 ? "0" : errorCode + "";

		final WaEvent wa = WaEvent.create("bind_result");
		wa.addParam("error_code", code != null && code.length() > 20 ? code.substring(0, 19) : code);
		wa.addParam("retry", "0");
		AgooReporter.report(wa);
	}

	@Override
	public final void onBindApp(final int errorCode) {
		// Bind app result.
		StatLogger.debug("ACCS onBindApp code " + errorCode);
		AgooReporter.reportResult("", "" + (errorCode == 200 ? 0 : errorCode));

		// The request gets a new DelayedBindTask holding this receiver on each app bind result.
		UniqueIdHolder.requestUniqueId(new DelayedBindTask(this), -1);
	}

	@Override
	public final String getService(final String serviceId) {
		return serviceMap.get(serviceId);
	}

	@Override
	public final Map<String, String> getAllServices() {
		return serviceMap;
	}

	@Override
	public final void onData(final String serviceId, final String dataId, final byte[] data) {

	}

	@Override
	public final void onSendData(final String serviceId, final int arg1) {

	}

	@Override
	public final void onUnbindApp(final int arg0) {
	}
}
