/*
 * Empty holder class; it declares no constants.
 */
package cn.brivovia.library.util;

public final class Constants {
}
