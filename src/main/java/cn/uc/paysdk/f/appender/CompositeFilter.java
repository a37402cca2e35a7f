/*
 * Base for filters built from other LogFileFilter instances; subclasses combine the answers of the
 * filters held in the list.
 */
package cn.uc.paysdk.f.appender;

import java.util.ArrayList;
import java.util.List;

/**
 * 复合逻辑过滤器
 */
public abstract class CompositeFilter implements LogFileFilter {

  protected ArrayList<LogFileFilter> filters = new ArrayList<LogFileFilter>();

  public CompositeFilter() {
    super();
  }

  /**
   * 添加过滤器
   * 
   * @param filter
   */
  public CompositeFilter addFilter(LogFileFilter filter) {
    // Returns this so calls can be chained, e.g. new AndFilter().addFilter(a).addFilter(b);
    // duplicates are kept.
    filters.add(filter);
    return this;
  }

  public List<LogFileFilter> getFilters() {
    return filters;
  }

}
