package com.selberix.channel;

import com.selberix.channel.core.CheckContext;
import com.selberix.channel.core.CheckResult;

/**
 * A read step: the first successful one with values ends the reading.
 */
public interface Reader2 {
    CheckResult read(String file, CheckContext context);
}
