/*
 * An empty final class with no members, so nothing in it can be called.
 */
package cn.brivovia.gamemanager.home.index.model;

public final class UnusedIndexModel {
}
