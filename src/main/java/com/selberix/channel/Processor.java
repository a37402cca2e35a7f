package com.selberix.channel;

import com.selberix.channel.core.CheckContext;
import com.selberix.channel.core.CheckResult;

import java.util.Map;

/**
 * A write step: the first successful one ends the writing.
 */
public interface Processor {
    CheckResult process(String file, byte[] secretBytes, Map<String, String> extras, CheckContext context);
}
