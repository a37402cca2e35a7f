/*
 * Gives the answer set at construction for every file name, acting as a fixed on or off switch
 * inside a composite filter.
 */
package cn.uc.paysdk.f.appender;

/**
 * 常量逻辑过滤器
 */
public class ConstantFilter implements LogFileFilter {
  private boolean enabled;

  public ConstantFilter(boolean enabled) {
    this.enabled = enabled;
  }

  @Override
  public boolean accepts(String fileName) {
    return enabled;
  }

}
