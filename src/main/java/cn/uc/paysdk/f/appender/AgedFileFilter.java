/*
 * Selects log files whose date, parsed from the file name, lies more than a given number of days
 * before a fixed reference date; accept delegates to isOlder with the values set at construction.
 */
package cn.uc.paysdk.f.appender;

import cn.uc.paysdk.f.report.LogFileUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.Date;

/**
 * 过滤早于指定日期至少多少天的日志文件
 * 
 */
public class AgedFileFilter implements FileFilter {

	private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

	private final Date cutoff;
	private final int maxDays;

	public AgedFileFilter(Date date, int days) {
		this.cutoff = date;
		this.maxDays = days;
	}

	@Override
	public boolean accept(File file) {
		return isOlder(file.getName(), cutoff, maxDays);
	}

	/**
	 * Names that yield no date are never selected. Raw milliseconds are compared, so maxDays 1
	 * selects a file 25 hours old (90,000,000 > 86,400,000). maxDays is a long, so the product is
	 * computed in long arithmetic.
	 */
	static boolean isOlder(String fileName, Date now, long maxDays) {
		Date date = LogFileUtil.parseFileDate(fileName);

		if (date == null) {
			return false;
		}

		return now.getTime() - date.getTime() > maxDays * ONE_DAY_MILLIS;
	}

}
