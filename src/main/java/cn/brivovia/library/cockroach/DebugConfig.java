/*
 * Holds one mutable global flag, which stays false until some code sets it.
 */
package cn.brivovia.library.cockroach;

public final class DebugConfig {
    public static boolean enabled;
}
