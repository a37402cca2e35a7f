/*
 * Contract for reporting an event as two strings and a raw HashMap.
 */
package cn.brivovia.library.app;

import java.util.HashMap;

public interface EventReporter {
    void report(String arg0, String arg1, HashMap arg2);
}
