/*
 * Turns a configuration stream into module descriptors for ModuleManager.loadModules.
 */
package cn.brivovia.genericframework.module;

import java.io.InputStream;

public interface ModuleParser {
    ModuleDescriptor[] parse(InputStream in);
}
