/*
 * Accepts a log file path as soon as any of the inherited filters accepts it; with no filters it
 * rejects.
 */
package cn.uc.paysdk.f.appender;

public class AnyFileFilter extends CompositeFilter {

    @Override
    public boolean accepts(String path) {
        for (LogFileFilter filter : filters) {
            if (filter.accepts(path)) return true;
        }
        return false;
    }

}
