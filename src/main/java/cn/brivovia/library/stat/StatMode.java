/*
 * Source-retained annotation naming two upload mode strings: real time and offline.
 */
package cn.brivovia.library.stat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@interface StatMode {
    String MODE_REAL_TIME = "real_time";
    String MODE_OFFLINE = "offline";
}
