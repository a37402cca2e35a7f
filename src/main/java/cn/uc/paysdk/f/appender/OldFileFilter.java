/*
 * Selects files whose date, parsed from the name, lies more than maxDays whole days before the
 * reference date; names that yield no date are never selected.
 */
package cn.uc.paysdk.f.appender;

import cn.uc.paysdk.f.report.LogFileUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.Date;

/**
 * 过滤出早于指定日期之前的文件
 */
public class OldFileFilter implements FileFilter {

  private Date cutoff;
  private int maxDays;

  public OldFileFilter(Date date, int days) {
    this.cutoff = date;
    this.maxDays = days;
  }

  @Override
  public boolean accept(File file) {
    return isOlder(cutoff, file.getName(), maxDays);
  }

  static boolean isOlder(Date now, String fileName, int maxDays) {
    Date date = LogFileUtil.parseFileDate(fileName);

    if (date == null) {
      return false;
    }

    // Integer division drops partial days: with maxDays 1, a file 47 hours old gives 1 and is
    // kept, while one 48 hours old gives 2 and is selected.
    return (now.getTime() - date.getTime()) / 86400000L > maxDays;
  }

}
