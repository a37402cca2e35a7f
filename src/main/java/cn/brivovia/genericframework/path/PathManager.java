package cn.brivovia.genericframework.path;

/**
 * The same paths as {@link cn.brivovia.genericframework.env.PathManager}, under the package some
 * callers import.
 */
public class PathManager extends cn.brivovia.genericframework.env.PathManager {
}
