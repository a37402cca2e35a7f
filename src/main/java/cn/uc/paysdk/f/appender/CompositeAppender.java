/*
 * Fans each log entry out to a list of child appenders in list order, on both the asynchronous and
 * the synchronous path. A formatter set on it is pushed down to every child.
 */
package cn.uc.paysdk.f.appender;

import cn.uc.paysdk.log.Appender;
import cn.uc.paysdk.log.Formatter2;
import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.LogEntry;

import java.util.List;

/**
 * 将日志分发给多个Appender
 */
public class CompositeAppender extends BaseAppender {
  private List<Appender> appenders;

  public CompositeAppender(List<Appender> appenders) {
    this.appenders = appenders;
  }

  @Override
  public void setFormatter(Formatter2 formatter) {
    super.setFormatter(formatter);
    // The null check guards only formatter propagation; append and appendSync iterate the list
    // directly and need it to be non-null.
    if (appenders != null) {
      for (Appender appender : appenders) {
        appender.setFormatter(formatter);
      }
    }
  }

  @Override
  public void append(LogContext context, LogEntry log) {
    // A child that throws stops delivery to the children after it.
    for (Appender appender : appenders) {
      appender.append(context, log);
    }
  }

  /**
   * Returns the same list passed to the constructor, so changes to it affect later dispatch.
   */
  public List<Appender> getAppenders() {
    return appenders;
  }

  @Override
  public void appendSync(LogContext context, LogEntry log) {
    for (Appender appender : appenders) {
      appender.appendSync(context, log);
    }
  }
}
