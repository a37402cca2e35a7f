/*
 * Builds a plain-text report whenever the connection listener signals a network change, and passes
 * it to DumpLogger, which writes it to a dump file in the background. The report lists the error
 * details, the current and previous network state, the provider's network name if it has one, and
 * the number of messages sent successfully.
 */
package cn.brivovia.im.biz.monitor;

import cn.brivovia.im.core.callback.ConnectionListener;
import cn.brivovia.im.push.MessageContext;
import cn.brivovia.im.push.util.network.NetworkState;

public class NetErrorReporter implements ConnectionListener {

	@Override
	public void onNetworkChanged(MessageContext messageContext, int errorType, int errorCode,
								 String errorMsg, int succMsgNum, NetworkState lastState, NetworkState curState) {

		StringBuilder dumpHeader = new StringBuilder();

		dumpHeader.append("==== Net Error Info ====\n").append(
				String.format("ErrorType: %d\nErrorCode: %d\nError Msg: %s\n",
				errorType, errorCode, errorMsg));

		dumpHeader.append("====Current Net Status ====\n");

		// Name, proxy and signal-strength values that are null are written as empty strings. An
		// UNAVAILABLE state is written as a single "unavailable" line.
		if (curState != NetworkState.UNAVAILABLE) {
			String apn = curState.getName();
			apn = (apn == null ? "" : apn);

			String proxy = curState.getProxy();
			proxy = (proxy == null ? "" : proxy);

			String strength = curState.getSignalStrengthInfo();
			strength = (strength == null ? "" : strength);

			dumpHeader.append(
					String.format("APN: %s\nProxy: %s\nsignalStrength: %s\n", apn, proxy, strength));
		} else {
			dumpHeader.append("unavailable\n");
		}

		dumpHeader.append("====Last Net Status ====\n");
		if (lastState != NetworkState.UNAVAILABLE) {
			String apn = lastState.getName();
			apn = (apn == null ? "" : apn);

			String proxy = lastState.getProxy();
			proxy = (proxy == null ? "" : proxy);

			String strength = lastState.getSignalStrengthInfo();
			strength = (strength == null ? "" : strength);

			dumpHeader.append(
					String.format("APN: %s\nProxy: %s\nsignalStrength: %s\n", apn, proxy, strength));
		} else {
			dumpHeader.append("unavailable\n");
		}

		String currentSignalStrength = messageContext.getNetworkStateProvider().getNetworkName();

		// The heading and value are added only when the provider's network name is not an empty
		// string.
		if (!"".equals(currentSignalStrength)) {
			dumpHeader.append("====Current Signal Strength ====\n");
			dumpHeader.append(currentSignalStrength);
		}

		dumpHeader.append("====Success Send Msg Number====\n");
		dumpHeader.append(String.valueOf(succMsgNum));

		// 错误统计
		DumpLogger.write(dumpHeader.toString());
	}
}
