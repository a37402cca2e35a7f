/*
 * Accepts a file name only if every added filter accepts it, stopping at the first rejection; with
 * no filters added it accepts everything.
 */
package cn.uc.paysdk.f.appender;

/**
 * 所有过滤器都通过时才通过
 */
public class AndFilter extends CompositeFilter {

  @Override
  public boolean accepts(String fileName) {
    for (LogFileFilter filter : filters) {
      if (!filter.accepts(fileName)) {
        return false;
      }
    }

    return true;
  }

}
