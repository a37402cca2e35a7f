package com.norrirel.afu.core.stat;

import java.util.Map;

/**
 * 宿主提供的统计上报实现，类名配置在 AndroidManifest meta-data "afu_stat_reporter" 中
 */
public interface AfuStatReporter {
    void report(Map<String, String> paramMap);
}
