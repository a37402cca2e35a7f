package cn.brivovia.library.util.base;

/**
 * A function of two arguments.
 */
public interface BiFactory<A, B, R> {
    R apply(A a, B b);
}
