/*
 * Mutable box for one string, null until assigned.
 */
package cn.uc.downloadlib.parameter;

public class StringHolder {
    public String value = null;
}
