package cn.brivovia.modules.im.biz.stat;

import cn.brivovia.framework.monitor.crash.stat.CrashStatHandler;

/**
 * Handler of the "ctIm" legacy stat events: the same handling as the crash-category events (each
 * event recorded as it is, with its error code when it has one).
 */
public final class ImStatHandler extends CrashStatHandler {
}
