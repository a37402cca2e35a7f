/*
 * Declares an empty interface that gives implementers no methods to provide.
 */
package cn.brivovia.gamemanager.home.main.listener;

public interface ScrollListenerContract {
}
