/*
 * Thin static wrappers over android.util.Log. The wtf, error, info and warn methods join their
 * varargs message parts into one string and pass it, with any Throwable, to the matching Log call,
 * returning that call's result. formatSize renders byte counts for log text such as
 * CacheConfig.toString().
 */
package com.taobao.alivfssdk.util;

import android.util.Log;

import java.text.SimpleDateFormat;

public class LogUtils {
  private static SimpleDateFormat dateFormat;

  public static boolean isLoggable(String tag, int level) {
      return Log.isLoggable(tag, level);
  }

  public static int wtf(String tag, Throwable tr) {
      return Log.wtf(tag, tr);
  }

  public static int wtf(String tag, Throwable tr, Object... msg) {
      return Log.wtf(tag, joinArgs(msg), tr);
  }

  public static int wtf(String tag, Object... msg) {
      return Log.wtf(tag, joinArgs(msg));
  }

  private static String joinArgs(Object[] args) {
      String ret = "";
      // Each part is appended by string concatenation, so null shows as "null" and every part, the
      // last included, is followed by a space: ("put", 3) gives "put 3 ".
      for (Object object : args) {
          ret += object + " ";
      }
      return ret;
  }

  public static String formatSize(long size) {
      // Each range divides by its unit with integer division, which truncates: 1536 gives "1 KB"
      // and 10485760 gives "10 MB". Negative sizes, such as the -1 that CacheConfig uses for unset
      // fields, match no range and print as "-1 Bytes".
      if (size >= 0 && size < 1024) {
          return size + " B";
      } else if (size >= 1024 && size < 1024 * 1024) {
          return size / 1024 + " KB";
      } else if (size >= 1024 * 1024 && size < 1024 * 1024 * 1024) {
          return size / (1024 * 1024) + " MB";
      } else if (size >= 1024 * 1024 * 1024 && size < (long)1024 * 1024 * 1024 * 1024) {
          return size / (1024 * 1024 * 1024) + " GB";
      } else if (size >= (long)1024 * 1024 * 1024 * 1024) {
          return size / ((long)1024 * 1024 * 1024 * 1024) + " TB";
      } else {
          return size + " Bytes";
      }
  }

  public static int error(String tag, Throwable tr, Object... msg) {
      return Log.e(tag, joinArgs(msg), tr);
  }

    public static int error(String tag, Object... msg) {
        return Log.e(tag, joinArgs(msg));
    }

  public static int info(String tag, Object... msg) {
      return Log.i(tag, joinArgs(msg));
  }

  public static int info(String tag, Throwable t, Object... msg) {
      return Log.i(tag, joinArgs(msg), t);
  }


  public static int verbose(String tag, Object... msg) {
      return 0;
  }

  public static String formatSizeStub(long size) {
      return "";
  }

  public static String stackTraceString(Throwable tr) {
      return "";
  }

  public static int debug(String tag, Object... msg) {
      return 0;
  }

  public static int warn(String tag, Object... msg) {
      return Log.w(tag, joinArgs(msg));
  }

  public static int println(int priority, String tag, Object... msg) {
      return 0;
  }

  public static int verboseWithThrowable(String tag, Throwable e, Object... msg) {
      return 0;
  }

  public static int debugWithThrowable(String tag, Throwable e, Object... msg) {
      return 0;
    }

  public static int warn(String tag, Throwable tr, Object... msg) {
      return Log.w(tag, joinArgs(msg), tr);
  }

  public static int warn(String tag, Throwable tr) {
      return Log.w(tag, tr);
  }

}
