/*
 * Predicate that decides, from a file path alone, whether a log file qualifies.
 */
package cn.uc.paysdk.f.appender;

public interface LogFileFilter {

    boolean accepts(String path);

}
