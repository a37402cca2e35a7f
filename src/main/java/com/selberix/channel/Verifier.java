package com.selberix.channel;

import com.selberix.channel.core.CheckContext;
import com.selberix.channel.core.CheckResult;

/**
 * A check step: a failed result ends the run, a successful one whose detail is not valid too.
 */
public interface Verifier {
    CheckResult verify(String file, CheckContext context);
}
