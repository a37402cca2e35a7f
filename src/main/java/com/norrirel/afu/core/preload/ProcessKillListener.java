/*
 * Host hook with one call for a single named process and one call, given only the context, for all
 * processes.
 */
package com.norrirel.afu.core.preload;

import android.content.Context;

/**
 * 预加载完成后结束进程的方式，由宿主在 meta-data "afu_preload_complete_listener" 中指定；未指定时直接结束进程
 */
public interface ProcessKillListener {

    void onKillMyProcess(Context context, String processName);

    void onAllProcessesKilled(Context context);
}
