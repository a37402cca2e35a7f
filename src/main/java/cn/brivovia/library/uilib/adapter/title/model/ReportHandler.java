/*
 * Single no-argument callback for a report action, with no result.
 */
package cn.brivovia.library.uilib.adapter.title.model;

public interface ReportHandler {
    void onReport();
}
