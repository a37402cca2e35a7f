/*
 * A reversible patch: install applies it and returns its cost in milliseconds, and uninstall
 * undoes it.
 */
package com.norrirel.afu.core.hook;

import com.norrirel.afu.core.env.PluginEnvironment;

public interface Hook {

    String getName();

    long install(PluginEnvironment hookEnvironment) throws Throwable;

    void uninstall(PluginEnvironment hookEnvironment);
}
