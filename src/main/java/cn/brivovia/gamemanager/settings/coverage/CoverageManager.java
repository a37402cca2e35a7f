/*
 * Holds coverage file path patterns in the application's files directory, each with a %s slot, and
 * one eagerly made instance; start, synchronized on the class, reads the build string and calls
 * cancelTimer.
 */
package cn.brivovia.gamemanager.settings.coverage;

import cn.brivovia.framework.BrivoViaClientApplication;

import java.util.Timer;
import java.util.TimerTask;

import elritia.wk.R;

/**
 * 代码覆盖率收集管理类
 */
public final class CoverageManager {
	/**
	 * Both paths are built once when the class loads, so the application must be available by
	 * then.
	 */
	private static final String coverageFile = BrivoViaClientApplication.getUpgradedApplication().getFilesDir() + "/coverage_%s.ec";
	private static final String backgroundCoverageFile = BrivoViaClientApplication.getUpgradedApplication().getFilesDir() + "/coverage_background_%s.ec";
	private static CoverageManager instance = new CoverageManager();
	private TimerTask timerTask = null;
	private Timer timer = null;

	private CoverageManager() {
		
	}
	
	public static synchronized void start() {
		
		BrivoViaClientApplication.getUpgradedApplication().getString(R.string.build);
		cancelTimer();
	}
	
	private static synchronized void cancelTimer() {
	}
}
