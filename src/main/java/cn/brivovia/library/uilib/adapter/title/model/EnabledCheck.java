/*
 * Single boolean query that reports whether something is enabled.
 */
package cn.brivovia.library.uilib.adapter.title.model;

public interface EnabledCheck {
    boolean isEnabled();
}
