/*
 * Reports payment-screen opening and payment outcomes to StatsReporter as an event name plus six
 * string fields. startOpenPay sets the single static start time that both succeedOpenPay and
 * succeedPay measure from. As a result, the pay duration counts from when the screen began
 * opening.
 */
package cn.uc.paysdk;

import cn.uc.paysdk.face.commons.ResultInfo;
import cn.uc.paysdk.face.commons.SDKError;
import cn.uc.paysdk.log.StatsReporter;

public class PayStats {
	public static final int STEP_1 = 1;
	public static final int STEP_2 = 2;
	public static final int STEP_3 = 3;
	public static final int STEP_4 = 4;
	public static final int STEP_5 = 5;
	public static final int STEP_6 = 6;
	public static final int STEP_7 = 7;
	public static final int STEP_8 = 8;
	public static final int STEP_9 = 9;

	private static long startTime;

	public static void startOpenPay() {
		startTime = System.currentTimeMillis();
		StatsReporter.report("open_pay_start", "", "", "", "", "", "");
	}

	public static void failOpenPay(int errcode, String info) {
		StatsReporter.report("open_pay_fail", String.valueOf(errcode), info, "", "", "", "");

	}

	public static void succeedOpenPay() {
		StatsReporter.report("open_pay_suc", String.valueOf(System.currentTimeMillis() - startTime), "", "", "", "",
				"");
	}

	public static void succeedPay(ResultInfo result) {
		String extra = "";
		// A null result reports an empty extra field instead of failing.
		if (result != null) {
			extra = result.getExtra();
		}
		StatsReporter.report("pay_suc", extra, String.valueOf(System.currentTimeMillis() - startTime), "", "", "", "");

	}

	public static void failPay(SDKError error) {
		String code = "";
		String desc = "";
		// A null error sends an empty code and description.
		if (null != error) {
			code = String.valueOf(error.getCode());
			desc = error.getMessage();

		}
		StatsReporter.report("pay_fail", code, desc, "", "", "", "");
	}
}
