/*
 * Reports SDK initialisation start, failure and success to StatsReporter, each as an event name
 * plus six string fields, with unused slots left empty. startInit stores the start time in shared
 * static state. succeedInit reports the milliseconds since the latest startInit, so calling it
 * without one first reports time since the epoch.
 */
package cn.uc.paysdk;

import cn.uc.paysdk.log.StatsReporter;

public class InitStats {
	public static final int STEP_1 = 1;
	public static final int STEP_2 = 2;
	public static final int STEP_3 = 3;
	public static final int STEP_4 = 4;
	public static final int STEP_5 = 5;
	public static final int STEP_6 = 6;
	public static final int STEP_7 = 6;
	public static final int STEP_8 = 8;
	public static final int STEP_9 = 9;

	private static long startTime;

	public static void startInit(String stat) {
		startTime = System.currentTimeMillis();
		StatsReporter.report("init_start", stat, "", "", "", "", "");
	}

	public static void failInit(String stat, int errcode, String info) {
		// The error code is sent as its decimal string, followed by the info text.
		StatsReporter.report("init_fail", stat, String.valueOf(errcode), info, "", "", "");
	}

	public static void succeedInit(String stat) {
		StatsReporter.report("init_suc", stat, String.valueOf(System.currentTimeMillis() - startTime), "", "", "", "");
	}
}
