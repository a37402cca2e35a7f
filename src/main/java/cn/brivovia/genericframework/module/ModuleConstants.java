/*
 * Type codes from getType: annotated descriptors give TYPE_ONE, ModuleDefinition gives TYPE_TWO.
 */
package cn.brivovia.genericframework.module;

public interface ModuleConstants {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
}
