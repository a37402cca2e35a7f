/*
 * Accepts a log file once the count returned by LogFileUtil.countFileEntries for it is strictly
 * above threshold; with threshold 10, a count of 10 is rejected and 11 is accepted.
 */
package cn.uc.paysdk.f.appender;

import cn.uc.paysdk.f.report.LogFileUtil;

/**
 * 逻辑过滤器
 */
public class AfterTimeFilter implements LogFileFilter {

	private final long threshold;

	public AfterTimeFilter(long threshold) {
		this.threshold = threshold;
	}

	@Override
	public boolean accepts(String fileName) {
		long total = LogFileUtil.countFileEntries(fileName);

		return total > threshold;
	}

}
